package com.welbera.callblocker.data.receivers

import android.content.Intent
import android.os.Looper
import android.telephony.TelephonyManager
import com.welbera.callblocker.MyApplication
import com.welbera.callblocker.TestSetup
import com.welbera.callblocker.data.AppDataContainer
import com.welbera.callblocker.data.model.BlackListScreenModel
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
    @Before
    fun setUp() {
        TestSetup.reset()
        TestSetup.grantPermissions()
    }

    @Test
    fun ringingCallFromBlackListedNumberIsEndedAndRecorded() {
        val app = TestSetup.app
        val container = AppDataContainer(app)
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

        // The phone rings: telephony holds the ringing state and the system broadcasts it.
        shadowOf(app.getSystemService(TelephonyManager::class.java))
            .setCallState(TelephonyManager.CALL_STATE_RINGING, "03001234567")
        app.sendBroadcast(
            Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_RINGING)
                .putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, "03001234567")
        )
        shadowOf(Looper.getMainLooper()).idle()

        val history = runBlocking(Dispatchers.IO) {
            withTimeout(10_000) {
                container.historyListScreenRepository.getHistoryListScreenModelStream().first { it.isNotEmpty() }
            }
        }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("03001234567"), history.map { it.phoneNumber })
        // The black-list rule matched on the last seven digits and ending the call went to telephony
        // (here refused by the platform and logged, as the code's catch says).
        val logs = ShadowLog.getLogsForTag(MyApplication.TAG).map { it.msg }
        assertTrue(logs.toString(), "isBlockBlackCallListed" in logs)
        assertTrue(logs.toString(), "Rejected" in logs || "Failed to reject call" in logs)
    }
}
