/*
 * Robolectric UI test of the permission screen, reached through Get Started once the role is held.
 * request taps Request and reads the permission request the activity made from its shadow. answer
 * feeds back chosen results by position. A denial must show the denied dialog, whose Open Settings
 * button starts the app-details settings screen. After that, granting all three must go on to the
 * purchase screen.
 */
package unnamed

import android.Manifest
import android.content.pm.PackageManager.PERMISSION_DENIED
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.provider.Settings
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.welbera.callblocker.MainActivity
import com.welbera.callblocker.R
import com.welbera.callblocker.TestSetup
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowActivity

@RunWith(RobolectricTestRunner::class)
class RequestPermissionsScreenTest {
    /**
     * Only the role is given, with no permissions and no purchase, so Get Started leads to the
     * permission screen.
     */
    @get:Rule(order = 0)
    val roleHeld = TestSetup.beforeLaunch { TestSetup.holdScreeningRole() }

    @get:Rule(order = 1)
    val rule = createAndroidComposeRule<MainActivity>()

    private fun text(id: Int) = TestSetup.app.getString(id)

    /** Taps Request and checks the three permissions are asked for. */
    private fun request(): ShadowActivity.PermissionsRequest {
        rule.onNodeWithText(text(R.string.request)).performClick()
        rule.waitForIdle()
        // The activity's shadow records the last permission request the activity made, with its
        // code and names.
        val asked = shadowOf(rule.activity).lastRequestedPermission
        // The order matters, because answer matches results to permissions by position.
        assertEquals(
            listOf(Manifest.permission.READ_CONTACTS, Manifest.permission.CALL_PHONE, Manifest.permission.READ_PHONE_STATE),
            asked.requestedPermissions.toList()
        )
        return asked
    }

    /** The system's answer to [asked]. */
    private fun answer(asked: ShadowActivity.PermissionsRequest, vararg results: Int) =
        rule.runOnUiThread { rule.activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, results) }

    @Test
    fun aDenialShowsTheDeniedDialogAndAllGrantedGoesOn() {
        rule.mainClock.advanceTimeBy(7_000)
        rule.onNodeWithText(text(R.string.getStarted)).performClick()

        // The middle result denies CALL_PHONE while the other two are granted.
        answer(request(), PERMISSION_GRANTED, PERMISSION_DENIED, PERMISSION_GRANTED)
        rule.onNodeWithText("Permission Denied").assertExists()
        rule.onNodeWithText("Open Settings").performClick()
        // The shadow application records the started activity, so its action can be checked
        // without a settings app.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(TestSetup.app).nextStartedActivity.action)
        rule.onNodeWithText("Permission Denied").assertDoesNotExist()

        rule.onNodeWithText(text(R.string.permissionNeedText)).assertExists()
        val again = request()
        // Grants the permissions in the shadow's state as well, not only in the callback's
        // results.
        TestSetup.grantPermissions()
        answer(again, PERMISSION_GRANTED, PERMISSION_GRANTED, PERMISSION_GRANTED)
        // All granted, unpaid: the purchase screen.
        rule.waitUntil(5_000) { rule.onAllNodesWithText(text(R.string.purchase_now)).fetchSemanticsNodes().isNotEmpty() }
    }
}
