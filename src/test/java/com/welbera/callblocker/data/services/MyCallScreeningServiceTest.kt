/*
 * Screens single calls through MyCallScreeningService and checks both the CallResponse it sends
 * and the history rows it writes. Each test first stores settings, lists, timer or country choices
 * through the repositories, starting from rulesOff so that only the flags named in the copy apply,
 * and then calls assertRejected. screen builds a fresh service for every call and runs the main
 * looper until the service's own job has no running child. It then reads the answer Robolectric
 * recorded. The tests fix matching on the last seven digits, the forms of a country prefix, time
 * windows that cross midnight and the need for READ_CONTACTS.
 */
package com.welbera.callblocker.data.services

import android.Manifest
import android.net.Uri
import android.os.Looper
import android.telecom.CallScreeningService.CallResponse
import android.telecom.PhoneAccount
import com.welbera.callblocker.MyApplication
import com.welbera.callblocker.TestSetup
import com.welbera.callblocker.data.AppDataContainer
import com.welbera.callblocker.data.model.BlackListScreenModel
import com.welbera.callblocker.data.model.MainScreenModel
import com.welbera.callblocker.data.model.TimerScreenModel
import com.welbera.callblocker.data.model.WhiteListScreenModel
import com.welbera.callblocker.data.model.listOfCountries
import com.welbera.callblocker.ui.screens.CountrySelectionType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.CallDetailsBuilder
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowPausedLooper
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class MyCallScreeningServiceTest {
    /**
     * Each read builds a new AppDataContainer; the rows written through it are the ones the
     * service screens against.
     */
    private val container get() = AppDataContainer(TestSetup.app)

    /** Blocking on, every rule off: each test switches on the rules it checks. */
    private val rulesOff = MainScreenModel(
        isAllCallBlockActivate = false, isUnknownCallBlockActivate = false, isKnownCallBlockActivate = false,
        isPrivateCallBlockActivate = false, isBlackListBlockActivate = false, isAllowWhiteListActivate = false,
        isBlockCallTimeActivate = false, isBlockInternationalCallActivate = false
    )

    @Before
    fun setUp() {
        TestSetup.reset()
        // Permissions are granted here for every test; the READ_CONTACTS test withdraws one of
        // them afterwards.
        TestSetup.grantPermissions()
    }

    private fun io(block: suspend CoroutineScope.() -> Unit) = runBlocking(Dispatchers.IO, block)

    /**
     * One snapshot of the history table, read on IO after screening has finished.
     */
    private fun history() = runBlocking(Dispatchers.IO) {
        container.historyListScreenRepository.getHistoryListScreenModelStream().first()
    }

    /**
     * Screens one call from a `tel:` handle through a fresh service, as Telecom binds it, and returns
     * the answer, or null when none was sent. The screening runs on Dispatchers.IO as a child of the
     * service's job and answers on the main looper, so the looper is run until that job has no child.
     */
    private fun screen(number: String): CallResponse? {
        // create() runs only onCreate; onScreenCall is then called directly, as Telecom would call
        // it after binding.
        val service = Robolectric.buildService(MyCallScreeningService::class.java).create().get()
        service.onScreenCall(
            CallDetailsBuilder.newBuilder().setHandle(Uri.fromParts(PhoneAccount.SCHEME_TEL, number, null)).build()
        )
        // serviceJob is private, so it is read by reflection. Renaming that field in the service
        // makes getDeclaredField throw here.
        val job = MyCallScreeningService::class.java.getDeclaredField("serviceJob")
            .apply { isAccessible = true }.get(service) as Job
        // poll exists only on ShadowPausedLooper, so this cast needs the paused looper mode.
        val looper = shadowOf(Looper.getMainLooper()) as ShadowPausedLooper
        // At most 200 rounds of idle plus a 50 ms poll, which is about 10 s before giving up.
        repeat(200) {
            looper.idle()
            // When no child is left, the IO work has ended and idle has run the answer posted to
            // the main looper. lastRespondToCallInput is an Optional that is empty when
            // respondToCall was never called, and return leaves screen from inside the inline
            // repeat.
            if (job.children.none()) return shadowOf(service).lastRespondToCallInput.orElse(null)?.callResponse
            looper.poll(50)
        }
        fail("screening of $number did not finish")
        // fail throws, so this return only satisfies the compiler.
        return null
    }

    private fun assertRejected(number: String, rejected: Boolean) {
        // A missing answer fails the test; fail throws, so the elvis branch never yields a value.
        val response = screen(number) ?: return fail("no answer for $number")
        // rejectCall and disallowCall must both equal the expectation, while skipCallLog must be
        // false for every answer.
        assertEquals("reject $number", rejected, response.rejectCall)
        assertEquals("disallow $number", rejected, response.disallowCall)
        assertFalse(response.skipCallLog)
    }

    @Test
    fun callFromBlackListedNumberIsRejectedAndRecordedInHistory() {
        io {
            container.mainScreenRepository.insertOrUpdate(rulesOff.copy(isBlackListBlockActivate = true))
            container.blackListScreenRepository.insertBlackListScreenModel(BlackListScreenModel("+15550102000", "Spam"))
        }
        assertRejected("+15550102000", true)
        // The rejected call is recorded under the number exactly as the handle carried it.
        assertEquals(listOf("+15550102000"), history().map { it.phoneNumber })
    }

    @Test
    fun whiteListModeRejectsUnlistedNumbersAndLetsListedOnesThroughOnTheirLastSevenDigits() {
        io {
            // White-list mode comes first, so the all-calls rule is never reached.
            container.mainScreenRepository.insertOrUpdate(
                rulesOff.copy(isAllowWhiteListActivate = true, isAllCallBlockActivate = true)
            )
            // Stored with a country code and spaces; the allowed number screened below has another
            // format but shares the last seven digits "1234567".
            container.whiteListScreenRepository.insertWhiteListScreenModel(WhiteListScreenModel("+92 300 1234567", "Friend"))
        }
        assertRejected("03001234567", false)
        assertRejected("+15550102000", true)
        // Both calls are recorded, the allowed one as well as the rejected one.
        assertEquals(2, history().size)
    }

    @Test
    fun withBlockingOffOrNoSettingsTheCallIsAnsweredWithoutRejectingAndNotRecorded() {
        // No settings row exists yet, so the black-listed number is still not rejected.
        io { container.blackListScreenRepository.insertBlackListScreenModel(BlackListScreenModel("+15550102000")) }
        assertRejected("+15550102000", false)
        // Only the master switch is off here; every other flag keeps its default.
        io { container.mainScreenRepository.insertOrUpdate(MainScreenModel(isCallBlockerActivate = false)) }
        assertRejected("+15550102000", false)
        // Neither call was recorded.
        assertTrue(history().isEmpty())
    }

    @Test
    fun blockedCountryCodeIsRejectedAfterPlusOrDoubleZeroButADomesticNumberIsNot() {
        io {
            container.mainScreenRepository.insertOrUpdate(rulesOff.copy(isBlockInternationalCallActivate = true))
            container.internationalScreenRepository.insertCountryModel(
                listOfCountries.first { it.countryCode == "7" }.copy(selectFor = CountrySelectionType.BLOCK)
            )
        }
        // The code 7 after "+" or after "00" marks a call from the blocked country.
        for (number in listOf("+74951234567", "0074951234567")) assertRejected(number, true)
        // Domestic numbers that merely start with the code, or with zero and the code.
        for (number in listOf("7185550100", "07700900123", "+15550102000")) assertRejected(number, false)
    }

    @Test
    fun blackListAppliesOnlyInsideTheTimeWindowWhichMaySpanMidnight() {
        io {
            container.mainScreenRepository.insertOrUpdate(
                rulesOff.copy(isBlockCallTimeActivate = true, isBlackListBlockActivate = true)
            )
            container.blackListScreenRepository.insertBlackListScreenModel(BlackListScreenModel("+15550102000"))
        }
        // 00:00-23:59 holds every minute; a start after the end spans midnight.
        val now = Calendar.getInstance().run { get(Calendar.HOUR_OF_DAY) * 60 + get(Calendar.MINUTE) }
        fun window(fromNow: Int, toNow: Int): TimerScreenModel {
            // Adding 1440 before the modulo keeps negative offsets inside 0..1439. At now 0,
            // window(-1, -2) gives start 1439 (23:59) and end 1438 (23:58), a window across
            // midnight that holds now. At now 600, window(2, 3) gives 10:02 to 10:03, which does
            // not hold now.
            val (start, end) = listOf(fromNow, toNow).map { (now + it + 1440) % 1440 }
            // The fields are positional: id 0, start hour, start minute, end hour, end minute.
            // They are written unpadded, for example "10" and "2".
            return TimerScreenModel(0, "${start / 60}", "${start % 60}", "${end / 60}", "${end % 60}")
        }
        for ((timer, inRange) in listOf(TimerScreenModel() to true, window(-1, -2) to true, window(2, 3) to false)) {
            // Each insert replaces the single timer row.
            io { container.timerScreenRepository.insert(timer) }
            // Clearing the log makes the single() below see only this round's message.
            ShadowLog.clear()
            // The black-listed call is rejected only inside the window.
            assertRejected("+15550102000", inRange)
            // single fails if the flag is logged zero times or more than once.
            val flags = ShadowLog.getLogsForTag(MyApplication.TAG).single { it.msg.startsWith("isInBlockTimeListed") }
            // Only the first line is compared, because the message may carry more lines.
            assertEquals("isInBlockTimeListed: $inRange", flags.msg.lines().first())
        }
    }

    @Test
    fun withoutReadContactsTheCallIsAnsweredWithoutRejectingAndNotRecorded() {
        // Withdraws the grant made in setUp.
        shadowOf(TestSetup.app).denyPermissions(Manifest.permission.READ_CONTACTS)
        io {
            container.mainScreenRepository.insertOrUpdate(rulesOff.copy(isBlackListBlockActivate = true))
            container.blackListScreenRepository.insertBlackListScreenModel(BlackListScreenModel("+15550102000"))
        }
        assertRejected("+15550102000", false)
        assertTrue(history().isEmpty())
    }
}
