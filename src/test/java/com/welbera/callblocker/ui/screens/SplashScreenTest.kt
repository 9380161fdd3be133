package com.welbera.callblocker.ui.screens

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import com.welbera.callblocker.MainActivity
import com.welbera.callblocker.MyApplication
import com.welbera.callblocker.R
import com.welbera.callblocker.TestSetup
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SplashScreenTest {
    @get:Rule(order = 0)
    val freshStore = TestSetup.beforeLaunch {}

    @get:Rule(order = 1)
    val rule = createAndroidComposeRule<MainActivity>()

    private var relaunched: ActivityScenario<MainActivity>? = null

    private fun text(id: Int) = TestSetup.app.getString(id)

    @After
    fun closeRelaunched() {
        relaunched?.close()
    }

    /** Starts the app again from its launcher activity, as the user would after changing the setup. */
    private fun restart() {
        (relaunched ?: rule.activityRule.scenario).close()
        relaunched = ActivityScenario.launch(MainActivity::class.java)
    }

    /** Waits out the splash, taps Get Started and waits for the screen showing [expected]. */
    private fun getStartedLeadsTo(expected: Int) {
        rule.mainClock.advanceTimeBy(7_000)
        rule.onNodeWithText(text(R.string.getStarted)).performClick()
        rule.waitUntil(5_000) { rule.onAllNodesWithText(text(expected)).fetchSemanticsNodes().isNotEmpty() }
    }

    @Test
    fun getStartedRoutesByRoleThenPermissionsThenPurchase() {
        getStartedLeadsTo(R.string.permissionText)          // role not held: default-handler screen
        TestSetup.holdScreeningRole()
        restart()
        getStartedLeadsTo(R.string.permissionNeedText)      // a permission missing: permission screen
        TestSetup.grantPermissions()
        restart()
        getStartedLeadsTo(R.string.purchase_now)            // all set, unpaid: purchase screen
        MyApplication.ISPURCHASED = true
        restart()
        // A paid user gets no splash interstitial, so the button waits the full 7 s.
        rule.mainClock.advanceTimeBy(6_900)
        rule.onNodeWithText(text(R.string.getStarted)).assertDoesNotExist()
        getStartedLeadsTo(R.string.welcomeText)             // paid: main screen
    }
}
