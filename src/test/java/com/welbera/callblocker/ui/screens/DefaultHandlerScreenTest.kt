/*
 * Covers the screen that asks for the call-screening role. Nothing is prepared before launch, so
 * neither the role nor any permission is held. Each test moves the compose clock 7 s past the
 * splash wait and taps Get Started. It then uses allow to tap Allow and confirm that the started
 * intent is RoleManager's request for ROLE_CALL_SCREENING, and feeds the result back through the
 * activity's shadow. A refusal keeps the screen. A grant continues to the permission screen or the
 * purchase screen, depending on which permissions are held.
 */
package com.welbera.callblocker.ui.screens

import android.app.Activity
import android.app.role.RoleManager
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.welbera.callblocker.MainActivity
import com.welbera.callblocker.R
import com.welbera.callblocker.TestSetup
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DefaultHandlerScreenTest {
    @get:Rule(order = 0)
    val noRoleYet = TestSetup.beforeLaunch {}

    @get:Rule(order = 1)
    val rule = createAndroidComposeRule<MainActivity>()

    private fun text(id: Int) = TestSetup.app.getString(id)

    /** Taps Allow and returns the request the screen started, checked to be the role request. */
    private fun allow(): android.content.Intent {
        rule.onNodeWithText(text(R.string.allow)).performClick()
        // nextStartedActivityForResult takes the request off the shadow's queue, so each call sees
        // the next request.
        val request = shadowOf(rule.activity).nextStartedActivityForResult.intent
        val roleRequest = TestSetup.app.getSystemService(RoleManager::class.java)
            .createRequestRoleIntent(RoleManager.ROLE_CALL_SCREENING)
        // Intent has no value equality, so both intents are compared as URI strings.
        assertEquals(roleRequest.toUri(0), request.toUri(0))
        return request
    }

    @Test
    fun allowRequestsTheScreeningRoleAndGoesOnOnlyWhenGranted() {
        rule.mainClock.advanceTimeBy(7_000)
        rule.onNodeWithText(text(R.string.getStarted)).performClick()

        shadowOf(rule.activity).receiveResult(allow(), Activity.RESULT_CANCELED, null)
        rule.onNodeWithText(text(R.string.permissionText)).assertExists()   // refused: stays

        val request = allow()
        // The role is held before the OK result arrives.
        TestSetup.holdScreeningRole()
        shadowOf(rule.activity).receiveResult(request, Activity.RESULT_OK, null)
        // Granted: on as after the splash, here to the permission screen (none granted yet).
        rule.waitUntil(5_000) { rule.onAllNodesWithText(text(R.string.permissionNeedText)).fetchSemanticsNodes().isNotEmpty() }
    }

    @Test
    fun grantedWithThePermissionsInPlaceItLeadsToPurchaseAndBackDoesNotReturnToIt() {
        // The permissions are granted before the role, so the flow after the grant skips the
        // permission screen.
        TestSetup.grantPermissions()
        rule.mainClock.advanceTimeBy(7_000)
        rule.onNodeWithText(text(R.string.getStarted)).performClick()
        val request = allow()
        TestSetup.holdScreeningRole()
        shadowOf(rule.activity).receiveResult(request, Activity.RESULT_OK, null)
        rule.waitUntil(5_000) { rule.onAllNodesWithText(text(R.string.purchase_now)).fetchSemanticsNodes().isNotEmpty() }
        val activity = rule.activity
        // Back runs on the UI thread. The activity finishing shows that the role screen is no
        // longer behind the purchase screen.
        rule.runOnUiThread { activity.onBackPressedDispatcher.onBackPressed() }
        assertTrue(activity.isFinishing)
    }
}
