/*
 * Drives the list and settings screens through MainActivity for a user who already holds the role
 * and the permissions. Contacts come from FakeContacts, which is registered under the contacts
 * authority so that the app's queries read the rows a test appends. Each test opens its screen
 * from the main screen with open and acts through the compose tree. It answers the contact,
 * gallery and time pickers through the activity's shadow or the latest dialog. It then compares
 * what is shown with the rows read straight from CallBlockerDatabase through read. The
 * w400dp-h800dp qualifiers give the screens a fixed size.
 */
package com.welbera.callblocker.ui.screens

import android.app.Activity
import android.app.TimePickerDialog
import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.content.DialogInterface
import android.content.Intent
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.provider.ContactsContract
import android.provider.ContactsContract.CommonDataKinds.Phone
import android.provider.ContactsContract.Contacts
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.SemanticsPropertyKey
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import com.welbera.callblocker.MainActivity
import com.welbera.callblocker.MyApplication
import com.welbera.callblocker.R
import com.welbera.callblocker.TestSetup
import com.welbera.callblocker.data.CallBlockerDatabase
import com.welbera.callblocker.data.model.BlackListScreenModel
import com.welbera.callblocker.data.model.CountryModel
import com.welbera.callblocker.data.model.HistoryListScreenModel
import com.welbera.callblocker.data.model.InternationalScreenUiModel
import com.welbera.callblocker.data.model.TimerScreenModel
import com.welbera.callblocker.data.model.WhiteListScreenModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** The list and settings screens, reached by taps from the start as a paid user. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h800dp")
class ListAndSettingsScreensTest {
    @get:Rule(order = 0)
    val paidUserReady = TestSetup.beforeLaunch {
        TestSetup.grantPermissions()
        TestSetup.holdScreeningRole()
        // ISPURCHASED is process-wide and is set before launch, so the app starts as a paid user.
        MyApplication.ISPURCHASED = true
    }

    @get:Rule(order = 1)
    val rule = createAndroidComposeRule<MainActivity>()

    /**
     * Registers one provider instance under ContactsContract.AUTHORITY and returns it, so tests
     * add contacts by appending to its rows.
     */
    private val contacts = Robolectric.setupContentProvider(FakeContacts::class.java, ContactsContract.AUTHORITY)

    @Test
    fun whiteListRejectsAnEmptyNumberAddsAPickedContactWithAGalleryPhotoAndDeletes() {
        // Contact 7 has a number and a photo, so the pick below fills both fields.
        contacts.rows += FakeContacts.Row(7, "Ann", "555 0101", "content://contacts/photo/7")
        // Bob is written straight to the table without the screens, and he has no photo.
        read { whiteListModelDao().insertWhiteListScreenModel(WhiteListScreenModel("555 0100", "Bob", null)) }
        open(R.string.allow_white_call)
        waitFor { shows("Bob") && shows("555 0100") }
        // Bob's row has no photo but still shows an image described as "Contact Image".
        rule.onNodeWithContentDescription("Contact Image").assertExists()

        rule.onNodeWithContentDescription("Add").performClick()
        // Saving with no number keeps the form open and puts the message into the number field.
        rule.onNodeWithText(text(R.string.save)).performClick()
        rule.onNode(hasSetTextAction() and hasText("Number is empty")).assertExists()

        // A text field shares this description, so the first node without a text action is the
        // picker button.
        rule.onAllNodes(hasContentDescription("Phone Book") and !hasSetTextAction())[0].performClick()
        // FakeContacts answers the contact URI for id 7 with Ann and her number.
        answer(Intent.ACTION_PICK, ContentUris.withAppendedId(Contacts.CONTENT_URI, 7))
        rule.onNode(hasSetTextAction() and hasText("Ann")).assertExists()
        rule.onNode(hasSetTextAction() and hasText("555 0101")).assertExists()
        // The photo area: the one clickable node with neither label nor text.
        rule.onNode(hasClickAction() and noKey(SemanticsProperties.ContentDescription) and noKey(SemanticsProperties.Text)
                and noKey(SemanticsProperties.EditableText)).performClick()
        val photo = Uri.parse("content://media/external/images/media/9")
        // Answered with a gallery image URI instead of the contact's own photo.
        answer(Intent.ACTION_OPEN_DOCUMENT, photo)
        // The read grant is kept, so the stored photo still opens after a restart.
        assertEquals(listOf(photo), TestSetup.app.contentResolver.persistedUriPermissions.map { it.uri })
        rule.onNodeWithText(text(R.string.save)).performClick()

        // The saved list is shown again, now with the new contact.
        waitFor { shows(text(R.string.whiteList)) && shows("Ann") }
        rule.onNodeWithContentDescription("Image description").assertExists()
        // The rows are sorted by number, and Ann keeps the gallery URI, not the contact's photo.
        assertEquals(
            listOf(WhiteListScreenModel("555 0100", "Bob", null), WhiteListScreenModel("555 0101", "Ann", "content://media/external/images/media/9")),
            read { whiteListModelDao().getWhiteListScreenModelStream().first() })

        // The delete button in Bob's row, found through its sibling text.
        rule.onNode(hasContentDescription(text(R.string.delete)) and hasAnySibling(hasText("Bob"))).performClick()
        waitFor { !shows("Bob") }
        assertEquals(listOf("555 0101"), read { whiteListModelDao().getWhiteListScreenModelStream().first() }.map { it.phoneNumber })
    }

    @Test
    fun blackListTakesAPickedContactWithoutNumberOnceANumberIsTypedAndDeletes() {
        // This contact has no number: the contact query reports HAS_PHONE_NUMBER 0, and the phone
        // query returns no row for it.
        contacts.rows += FakeContacts.Row(8, "Cid", null, null)
        open(R.string.block_black_list)
        rule.onNodeWithContentDescription("Add").performClick()
        rule.onAllNodes(hasContentDescription("Phone Book") and !hasSetTextAction())[0].performClick()
        answer(Intent.ACTION_PICK, ContentUris.withAppendedId(Contacts.CONTENT_URI, 8))
        rule.onNode(hasSetTextAction() and hasText("Cid")).assertExists()
        // The first save fails on the empty number; typing into that field and saving again
        // succeeds.
        rule.onNodeWithText(text(R.string.save)).performClick()
        rule.onNode(hasSetTextAction() and hasText("Number is empty")).performTextInput("555 0199")
        rule.onNodeWithText(text(R.string.save)).performClick()

        waitFor { shows(text(R.string.blackList)) && shows("Cid") && shows("555 0199") }
        // Stored with the typed number, the picked name and no photo.
        assertEquals(listOf(BlackListScreenModel("555 0199", "Cid", null)), read { blackListModelDao().getBlackListScreenModelStream().first() })
        rule.onNode(hasContentDescription(text(R.string.delete)) and hasAnySibling(hasText("Cid"))).performClick()
        waitFor { !shows("Cid") }
        assertEquals(emptyList<BlackListScreenModel>(), read { blackListModelDao().getBlackListScreenModelStream().first() })
    }

    @Test
    fun myContactNumbersCopiesThePhoneContactsAtOpenAndOnAChangeAndDeletes() {
        contacts.rows += listOf(FakeContacts.Row(1, "Ann", "555 0101", null), FakeContacts.Row(2, "Bob", "555 0102", null))
        // The unknown-calls option opens the screen that holds the user's contact numbers.
        open(R.string.block_unknown_calls)
        waitFor { shows(text(R.string.my_contact_number)) && shows("Ann") && shows("Bob") }

        contacts.rows += FakeContacts.Row(3, "Cid", "555 0103", null)
        // A change notification on the contacts URI makes the screen copy the phone's contacts
        // again.
        TestSetup.app.contentResolver.notifyChange(Contacts.CONTENT_URI, null)
        waitFor { shows("Cid") }
        // The stored copy now holds all three numbers, in text order.
        assertEquals(listOf("555 0101", "555 0102", "555 0103"), storedUnknownNumbers())

        // The clickable node beside Bob's name deletes his row.
        rule.onNode(hasClickAction() and hasAnySibling(hasText("Bob"))).performClick()
        waitFor { !shows("Bob") }
        assertEquals(listOf("555 0101", "555 0103"), storedUnknownNumbers())
    }

    @Test
    fun historyListsTheRecordedCallsAndDeletesThemDownToTheEmptyState() {
        // A history row is inserted directly into the table.
        read { historyListModelDao().insertHistoryListScreenModel(HistoryListScreenModel(name = "Dan", phoneNumber = "555 0104")) }
        open(R.string.history)
        waitFor { shows("Dan") && shows("555 0104") }
        rule.onNode(hasClickAction() and hasAnySibling(hasText("Dan"))).performClick()
        waitFor { !shows("Dan") }
        assertEquals(emptyList<HistoryListScreenModel>(), read { historyListModelDao().getHistoryListScreenModelStream().first() })
    }

    @Test
    fun timerStoresThePickedStartAndEndTimesInItsOneRowAndShowsThemAgain() {
        open(R.string.auto_timer)
        // With no stored timer, the screen shows 00:00 to 23:59.
        waitFor { shows("00:00") && shows("23:59") }
        // The first Set button edits the start time and the second edits the end time.
        pickTime(0, 21, 30)
        waitFor { shows("21:30") && shows("23:59") }
        pickTime(1, 6, 5)
        // The end time is shown unpadded, as it is stored.
        waitFor { shows("21:30") && shows("6:5") }
        // A single row with id 0, holding the hour and minute strings as picked.
        assertEquals(TimerScreenModel(0, "21", "30", "6", "5"), read { timerScreenModelDao().getItem(0).first() })
    }

    @Test
    fun internationalStoresTheCurrentAllowedAndBlockedCountriesPickedInTheDialog() {
        open(R.string.international_blocker)
        waitFor { shows(text(R.string.select_country)) }
        // Select sets the current country, and the allow-list and block-list buttons add countries
        // to those roles.
        pickCountry(R.string.select, "Egypt")
        pickCountry(R.string.allow_list, "South Africa")
        pickCountry(R.string.blockList, "Russia")
        // Each country is shown as its flag, its name and its code in parentheses.
        waitFor { listOf("🇪🇬 Egypt (+20)", "🇿🇦 South Africa (+27)", "🇷🇺 Russia/Kazakhstan (+7)").all { shows(it) } }
        // Each role holds exactly the one country picked for it.
        assertEquals(
            InternationalScreenUiModel(
                CountryModel(3, "20", "Egypt", "🇪🇬", CountrySelectionType.CURRENT),
                blockedCountries = listOf(CountryModel(2, "7", "Russia/Kazakhstan", "🇷🇺", CountrySelectionType.BLOCK)),
                allowedCountries = listOf(CountryModel(4, "27", "South Africa", "🇿🇦", CountrySelectionType.ALLOW))
            ),
            read { internationalScreenModelDao().getInternationalScreenUiModel() })
    }

    /** Waits (the store's work runs on IO threads) until [shown] holds. */
    private fun waitFor(shown: () -> Boolean) = rule.waitUntil(10_000, shown)

    private fun text(id: Int) = rule.activity.getString(id)

    /**
     * With substring true, a node whose text only contains the string also matches.
     */
    private fun shows(text: String, substring: Boolean = false) =
        rule.onAllNodes(hasText(text, substring)).fetchSemanticsNodes().isNotEmpty()

    /**
     * Matches nodes on which the given semantics property is not set.
     */
    private fun noKey(key: SemanticsPropertyKey<*>) = SemanticsMatcher.keyNotDefined(key)

    /**
     * Gets the database through getDatabase, runs the DAO block on IO and returns the block's
     * result.
     */
    private fun <T> read(block: suspend CallBlockerDatabase.() -> T): T =
        runBlocking(Dispatchers.IO) { CallBlockerDatabase.getDatabase(TestSetup.app).block() }

    private fun storedUnknownNumbers() = read { unknownModelDao().getUnKnownScreenModelStream().first() }.map { it.phoneNumber }

    /** Splash, Get Started after the 7 s wait, then the main screen's option label. */
    private fun open(label: Int) {
        // Advancing the compose test clock lets the splash's timed wait pass without real
        // sleeping.
        rule.mainClock.advanceTimeBy(7_000)
        rule.onNodeWithText(text(R.string.getStarted)).performClick()
        rule.onNodeWithText(text(label)).performClick()
        // Waits until the chosen option's screen has composed.
        rule.waitForIdle()
    }

    /** Answers the activity the screen started for a result (contact or gallery picker) with [data]. */
    private fun answer(action: String, data: Uri) {
        // Waits for idle first, so the tap's activity start has been recorded.
        rule.waitForIdle()
        val activity = shadowOf(rule.activity)
        // Takes the pending request off the shadow's queue; its action must match the expected
        // picker.
        val started = activity.nextStartedActivityForResult.intent
        assertEquals(action, started.action)
        // An OK result with the URI as data goes to the screen's result handler.
        activity.receiveResult(started, Activity.RESULT_OK, Intent().setData(data))
        rule.waitForIdle()
    }

    private fun pickTime(setButton: Int, hour: Int, minute: Int) {
        rule.onAllNodes(hasText(text(R.string.set)))[setButton].performClick()
        rule.waitForIdle()
        // The tap opens a platform TimePickerDialog, and the latest shown dialog is the one just
        // opened.
        val dialog = ShadowDialog.getLatestDialog() as TimePickerDialog
        dialog.updateTime(hour, minute)
        // The positive button delivers the new time to the dialog's listener, just as a user
        // confirming it would.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        rule.waitForIdle()
    }

    private fun pickCountry(opener: Int, country: String) {
        rule.onNodeWithText(text(opener)).performClick()
        // Rows are found by the name inside the longer label, for example "Egypt" in "🇪🇬 Egypt
        // (+20)".
        rule.onNode(hasText(country, substring = true) and hasClickAction()).performClick()
        rule.waitForIdle()
        // Waits until the dialog has closed back to the international screen with the country
        // listed.
        waitFor { shows(text(R.string.international_blocker)) && shows(country, substring = true) }
    }
}

/** Stand-in for the phone's contacts provider: contacts (one phone number or none) as the app's queries read them. */
class FakeContacts : ContentProvider() {
    /**
     * A null number marks a contact without any phone number.
     */
    data class Row(val id: Long, val name: String, val number: String?, val photo: String?)

    /**
     * Mutable and public, so tests can add contacts before or during a run.
     */
    val rows = mutableListOf<Row>()

    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sort: String?): Cursor {
        /**
         * A URI whose first segment equals the last segment of Contacts.CONTENT_URI is a lookup of
         * one contact by the id at its end.
         */
        if (uri.pathSegments[0] == Contacts.CONTENT_URI.lastPathSegment) {
            val cursor = MatrixCursor(arrayOf(Contacts._ID, Contacts.DISPLAY_NAME, Contacts.HAS_PHONE_NUMBER, Contacts.PHOTO_URI))
            rows.filter { it.id == ContentUris.parseId(uri) }
                .forEach { cursor.addRow(arrayOf(it.id, it.name, if (it.number == null) 0 else 1, it.photo)) }
            return cursor
        }
        /**
         * Any other URI is read as a phone-number query.
         */
        val cursor = MatrixCursor(arrayOf(Phone._ID, Phone.CONTACT_ID, Phone.DISPLAY_NAME, Phone.NUMBER, Phone.PHOTO_URI))
        /**
         * Contacts without a number are left out. With selection args, the first one must equal
         * the contact id; without args, every contact with a number is returned.
         */
        rows.filter { it.number != null && (args == null || args[0] == it.id.toString()) }
            .forEach { cursor.addRow(arrayOf(it.id * 10, it.id, it.name, it.number, it.photo)) }
        return cursor
    }

    override fun onCreate() = true
    override fun getType(uri: Uri): String? = null
    /**
     * Writes do nothing: insert returns null, and delete and update report zero rows.
     */
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0
}
