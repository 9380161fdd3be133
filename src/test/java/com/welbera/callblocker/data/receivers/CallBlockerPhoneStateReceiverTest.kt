package com.welbera.callblocker.data.receivers

import android.content.Intent
import android.os.Looper
import android.telephony.TelephonyManager
import com.welbera.callblocker.MyApplication
import com.welbera.callblocker.TestSetup
import com.welbera.callblocker.data.AppDataContainer
import com.welbera.callblocker.data.model.BlackListScreenModel
import com.welbera.callblocker.data.model.HistoryListScreenModel
import com.welbera.callblocker.data.model.MainScreenModel
import com.welbera.callblocker.data.services.CallBlockerService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class CallBlockerPhoneStateReceiverTest {
    private val app get() = TestSetup.app
    private val container get() = AppDataContainer(app)

    @Before
    fun setUp() {
        TestSetup.reset()
        TestSetup.grantPermissions()
        // Black list on, every other rule off.
        runBlocking(Dispatchers.IO) {
            container.mainScreenRepository.insertOrUpdate(
                MainScreenModel(
                    isAllCallBlockActivate = false, isUnknownCallBlockActivate = false, isKnownCallBlockActivate = false,
                    isPrivateCallBlockActivate = false, isAllowWhiteListActivate = false,
                    isBlockCallTimeActivate = false, isBlockInternationalCallActivate = false
                )
            )
            container.blackListScreenRepository.insertBlackListScreenModel(BlackListScreenModel("+92 300 1234567"))
        }
        // Started as MainScreen starts it; its onCreate registers the receiver.
        Robolectric.buildService(CallBlockerService::class.java).create().startCommand(0, 1)
    }

    /** The phone rings: telephony holds the ringing state and the system broadcasts it. */
    private fun ring(number: String) {
        shadowOf(app.getSystemService(TelephonyManager::class.java)).setCallState(TelephonyManager.CALL_STATE_RINGING, number)
        app.sendBroadcast(
            Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_RINGING)
                .putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, number)
        )
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The history once it holds [rows] rows (the handling runs on IO threads). */
    private fun history(rows: Int): List<HistoryListScreenModel> = runBlocking(Dispatchers.IO) {
        withTimeout(10_000) {
            container.historyListScreenRepository.getHistoryListScreenModelStream().first { it.size >= rows }
        }
    }

    private fun logs() = ShadowLog.getLogsForTag(MyApplication.TAG).map { it.msg }

    @Test
    fun ringingCallFromBlackListedNumberIsEndedAndRecorded() {
        ring("03001234567")
        assertEquals(listOf("03001234567"), history(1).map { it.phoneNumber })
        shadowOf(Looper.getMainLooper()).idle()
        // The black-list rule matched on the last seven digits and ending the call went to telephony
        // (here refused by the platform and logged, as the code's catch says).
        assertTrue(logs().toString(), "isBlockBlackCallListed" in logs())
        assertTrue(logs().toString(), "Rejected" in logs() || "Failed to reject call" in logs())
    }

    @Test
    fun eachRingIsHandledOnceAndANumberOneDigitOffIsNotTakenForAListedOne() {
        ring("03001234567")
        history(1)
        ring("03001234568")
        history(2)
        Thread.sleep(1_000)   // time for any repeated handling to be recorded too
        assertEquals(listOf("03001234567", "03001234568"), history(2).map { it.phoneNumber }.sortedBy { it })
        assertEquals(1, logs().count { it == "isBlockBlackCallListed" })
    }
}
