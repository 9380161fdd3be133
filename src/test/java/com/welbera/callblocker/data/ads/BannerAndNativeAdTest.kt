/*
 * Runs an unpaid user from the splash through the purchase offer to the main screen and checks the
 * ads shown there. When ISPURCHASED is false the screen has a banner AdView and a NativeAdView;
 * when it is true it has neither. reachMainScreen holds the navigation steps and offers a hook to
 * set state on the offer screen before X is tapped. The last test drives AdMobRewardedManager
 * directly and keeps its state in a local AdDataClass.
 */
package com.welbera.callblocker.data.ads

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.android.billingclient.api.StandInPlayStore
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.nativead.NativeAdView
import com.welbera.callblocker.MainActivity
import com.welbera.callblocker.MyApplication
import com.welbera.callblocker.R
import com.welbera.callblocker.TestSetup
import com.welbera.callblocker.data.ads.admob.AdMobRewardedManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BannerAndNativeAdTest {
    /**
     * Order 0 resets state and grants the role and permissions before the activity rule launches
     * MainActivity.
     */
    @get:Rule(order = 0)
    val user = TestSetup.readyUserBeforeLaunch()

    @get:Rule(order = 1)
    val rule = createAndroidComposeRule<MainActivity>()

    private fun waitFor(text: String) =
        rule.waitUntil(10_000) { rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    /** Splash, its interstitial, the purchase offer; [beforeLeaving] runs there, then X opens the main screen. */
    private fun reachMainScreen(beforeLeaving: () -> Unit = {}) {
        waitFor(rule.activity.getString(R.string.getStarted))
        rule.onNodeWithText(rule.activity.getString(R.string.getStarted)).performClick()
        waitFor("Price: ${StandInPlayStore.FORMATTED_PRICE}")
        beforeLeaving()
        rule.onNodeWithText("X").performClick()
        waitFor(rule.activity.getString(R.string.welcomeText))
        rule.waitForIdle()
    }

    /**
     * Depth-first search: returns this view if it has the type, otherwise the first match among
     * the children in order, or null.
     */
    private fun View.find(type: Class<*>): View? = if (type.isInstance(this)) this
    else (this as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { group.getChildAt(it).find(type) } }

    @Test
    fun unpaidUserSeesBannerAndNativeAdOnTheMainScreen() {
        reachMainScreen()
        val banner = rule.activity.bannerAdView!!
        assertEquals(View.VISIBLE, banner.visibility)
        assertTrue(banner.getChildAt(0) is AdView)
        assertNotNull(rule.activity.window.decorView.find(NativeAdView::class.java))
    }

    @Test
    fun paidUserGetsNoBannerOrNativeAd() {
        // Set on the offer screen before X is tapped, so the main screen is built for a paid user.
        reachMainScreen { MyApplication.ISPURCHASED = true }
        val banner = rule.activity.bannerAdView!!
        // Zero children means no AdView was added to the banner container.
        assertEquals(0, banner.childCount)
        assertNull(rule.activity.window.decorView.find(NativeAdView::class.java))
    }

    @Test
    fun aLoadedRewardedAdIsShownAndEarnsItsReward() {
        var slot = AdDataClass()
        // The update lambda replaces slot with whatever the manager's change returns, so slot
        // holds the latest state.
        val manager = AdMobRewardedManager({ update -> slot = update(slot) }, AdRepository(rule.activity))
        manager.loadRewardedGoogleAdmob {}
        // Runs the tasks posted to the main looper, so the load finishes before show is called.
        shadowOf(Looper.getMainLooper()).idle()
        var earned = false
        manager.showRewardedGoogleAdmob(slot.rewardedInfoAdmob.rewardedAdMob, { earned = true }, {}, {})
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(earned)
        assertTrue(slot.rewardedInfoAdmob.isSuccessfulShownRewardedAdmob)
    }
}
