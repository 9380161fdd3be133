/*
 * Drives the purchase screen under Robolectric with StandInPlayStore. The user leaves the splash
 * and sees the offer with its price. In one test the user taps Buy Now and then X without paying;
 * in the other the user already owns the ad-free product. TestSetup's rule resets state and grants
 * the role and permissions before the activity starts.
 */
package com.welbera.callblocker.billings

import android.view.View
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.StandInPlayStore
import com.google.android.gms.ads.AdView
import com.welbera.callblocker.MainActivity
import com.welbera.callblocker.MyApplication
import com.welbera.callblocker.R
import com.welbera.callblocker.TestSetup
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PurchaseScreenTest {
    /**
     * Order 0 runs before the activity rule, so the reset and the grants are in place when
     * MainActivity launches.
     */
    @get:Rule(order = 0)
    val user = TestSetup.readyUserBeforeLaunch()

    @get:Rule(order = 1)
    val rule = createAndroidComposeRule<MainActivity>()

    /**
     * Polls for up to 10 seconds until a node with this text exists, and fails with a timeout
     * otherwise.
     */
    private fun waitFor(text: String) =
        rule.waitUntil(10_000) { rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    /** The splash's Get Started, past its interstitial, to the purchase screen. */
    private fun leaveSplash() {
        waitFor(rule.activity.getString(R.string.getStarted))
        rule.onNodeWithText(rule.activity.getString(R.string.getStarted)).performClick()
    }

    @Test
    fun offerWithPriceBuyNowEndsUnpaidAndXGoesToMainWithAds() {
        leaveSplash()
        waitFor("Price: ${StandInPlayStore.FORMATTED_PRICE}")
        rule.onNodeWithText(rule.activity.getString(R.string.in_app_purchase_ad_free_experience_title)).assertExists()

        rule.onNode(hasText("Buy Now") and hasClickAction()).performClick()
        rule.waitForIdle()
        // After Buy Now the flag stays false and the offer with its price is still shown.
        assertFalse(MyApplication.ISPURCHASED)
        rule.onNodeWithText("Price: ${StandInPlayStore.FORMATTED_PRICE}").assertExists()

        rule.onNodeWithText("X").performClick()
        waitFor(rule.activity.getString(R.string.welcomeText))
        rule.waitForIdle()
        val banner = rule.activity.bannerAdView!!
        assertEquals(View.VISIBLE, banner.visibility)
        assertTrue(banner.getChildAt(0) is AdView)
    }

    @Test
    fun anOwnedAdFreePurchaseIsFoundByBothChecks() {
        waitFor(rule.activity.getString(R.string.getStarted))
        // Added while the splash is up, before leaving it, so the purchase screen's check already
        // finds the owned purchase.
        StandInPlayStore.ownedPurchases += Purchase(listOf("ads_product_id"), "test-token", Purchase.PurchaseState.PURCHASED)

        leaveSplash()
        waitFor("You have the ad-free version.")

        // A second, separate check; ISPURCHASED turning true within 5 seconds shows that this
        // check found the purchase too.
        BillingManager(rule.activity).checkPurchaseStatus()
        rule.waitUntil(5_000) { MyApplication.ISPURCHASED }
    }
}
