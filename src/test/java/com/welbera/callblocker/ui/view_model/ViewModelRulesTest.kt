/*
 * Robolectric tests of the timer and international view models on the real database, reset before
 * each test. Their store work runs on IO threads, so await keeps idling the main looper until a
 * condition holds or five seconds pass. The timer test checks the default shown when no row
 * exists, the stored row once read, and that later store changes are not followed. The
 * international test makes a series of picks, and after each one compares the rows read straight
 * from the table with what the view model exposes. Together the picks show that at most one
 * country is current and each country sits in one list.
 */
package com.welbera.callblocker.ui.view_model

import android.os.Looper
import com.welbera.callblocker.TestSetup
import com.welbera.callblocker.data.CallBlockerDatabase
import com.welbera.callblocker.data.model.OfflineInternationalScreenRepository
import com.welbera.callblocker.data.model.TableList
import com.welbera.callblocker.data.model.TimerScreenModel
import com.welbera.callblocker.data.model.listOfCountries
import com.welbera.callblocker.data.repo.offline.OfflineTimerScreenRepository
import com.welbera.callblocker.ui.screens.CountrySelectionType
import com.welbera.callblocker.ui.screens.CountrySelectionType.ALLOW
import com.welbera.callblocker.ui.screens.CountrySelectionType.BLOCK
import com.welbera.callblocker.ui.screens.CountrySelectionType.CURRENT
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The view-model rules the timer and international screens rest on, on the real database. */
@RunWith(RobolectricTestRunner::class)
class ViewModelRulesTest {
    /**
     * A getter, so each use asks getDatabase again on the test application.
     */
    private val db get() = CallBlockerDatabase.getDatabase(TestSetup.app)

    @Before
    fun setUp() = TestSetup.reset()

    @Test
    fun timerReadsItsRowOnceAndShowsTheWholeDayWhenNoneIsStored() {
        val repository = OfflineTimerScreenRepository(db.timerScreenModelDao())
        val empty = TimerScreenViewModel(repository)
        await { !empty.isLoading }
        // With no stored row the view model shows the whole day, 00:00 to 23:59, under id 0 and
        // marks the entry invalid.
        assertEquals(TimerScreenUiState(TimerScreenModel(0, "00", "00", "23", "59"), isEntryValid = false), empty.timerScreenUiState)

        // A span from 22:15 to 6:45, which crosses midnight; the unpadded "6" must come back
        // exactly as stored.
        val stored = TimerScreenModel(0, "22", "15", "6", "45")
        runBlocking { repository.insert(stored) }
        val reader = TimerScreenViewModel(repository)
        await { !reader.isLoading }
        assertEquals(stored, reader.timerScreenUiState.timerScreenModelItemDetails)

        // Only the first read is taken: a later change in the store is not followed.
        runBlocking { repository.insert(stored.copy(startHour = "1")) }
        // Lets any emission from the second insert reach the view model; the value staying the
        // same shows it took only the first read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(stored, reader.timerScreenUiState.timerScreenModelItemDetails)
    }

    @Test
    fun internationalKeepsOneCurrentCountryAndMovesACountryToTheListLastPickedFor() {
        val model = InternationalScreenViewModel(OfflineInternationalScreenRepository(db.internationalScreenModelDao()))
        // What the screen shows: the current country (when one is set) and both lists, as (name, list) in id order.
        fun shown() = model.uiState.run { listOf(currentCountry).filter { it.countryName.isNotEmpty() } + allowedCountries + blockedCountries }
            .sortedBy { it.id }.map { it.countryName to it.selectFor }
        // Takes the country from listOfCountries by name, marks it for the given list, and waits
        // until the table and the screen both equal expected.
        fun pick(name: String, type: CountrySelectionType, vararg expected: Pair<String, CountrySelectionType>) {
            model.updateField { listOfCountries.first { it.countryName == name }.copy(selectFor = type) }
            await { storedRows() == expected.toList() && shown() == expected.toList() }
        }

        // Italy moves from the allow list to the block list and stays one row.
        pick("Italy", ALLOW, "Italy" to ALLOW)
        pick("Italy", BLOCK, "Italy" to BLOCK)
        // Egypt becomes current, and Italy stays blocked beside it.
        pick("Egypt", CURRENT, "Egypt" to CURRENT, "Italy" to BLOCK)
        // France replaces Egypt, because only one country can be current.
        pick("France", CURRENT, "France" to CURRENT, "Italy" to BLOCK)
        // Making the blocked Italy current takes it off the block list and drops France, leaving
        // one row.
        pick("Italy", CURRENT, "Italy" to CURRENT)
    }

    /** Every stored country row as (name, list), in id order. */
    private fun storedRows() = runBlocking(Dispatchers.IO) {
        // Reads the table with raw SQL instead of the DAO; select_for holds an enum name, which
        // valueOf turns back into the type.
        db.openHelper.readableDatabase
            .query("SELECT country_name, select_for FROM ${TableList.COUNTRY_LIST_TABLE_NAME} ORDER BY id").use { c ->
                generateSequence { if (c.moveToNext()) c.getString(0) to CountrySelectionType.valueOf(c.getString(1)) else null }.toList()
            }
    }

    /** Runs the main looper until [done] holds; the view models' store work runs on IO threads. */
    private fun await(done: () -> Boolean) {
        // Uses a wall-clock deadline because the IO work runs on real threads, not on the paused
        // looper.
        val deadline = System.currentTimeMillis() + 5_000
        while (!done()) {
            check(System.currentTimeMillis() < deadline) { "timed out" }
            // Runs the queued main-looper messages, where the view models post their results,
            // before the next check.
            shadowOf(Looper.getMainLooper()).idle()
        }
    }
}
