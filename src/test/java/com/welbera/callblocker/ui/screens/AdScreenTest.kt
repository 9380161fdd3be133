/*
 * Launches MainActivity for an unpaid user who holds the screening role and the permissions, with
 * the AdMob flag cleared beforehand. The test waits for the splash, for consent and SDK init to
 * set the flag, and for the interstitial to load into the activity's AdViewModel. It then taps Get
 * Started and checks that the purchase offer appears, the interstitial was shown and released, and
 * neither wait message is left.
 */
package com.welbera.callblocker.ui.screens

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.ViewModelProvider
import com.android.billingclient.api.StandInPlayStore
import com.welbera.callblocker.MainActivity
import com.welbera.callblocker.MyApplication
import com.welbera.callblocker.R
import com.welbera.callblocker.TestSetup
import com.welbera.callblocker.data.ads.AdViewModel
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AdScreenTest {
    // The AdMob flag is process-wide: cleared so that this start's consent and SDK init must set it.
    @get:Rule(order = 0)
    val user = TestSetup.beforeLaunch {
        TestSetup.grantPermissions()
        TestSetup.holdScreeningRole()
        MyApplication.isInitializedGoogleAdmob = false
    }

    @get:Rule(order = 1)
    val rule = createAndroidComposeRule<MainActivity>()

    private fun waitFor(text: String) =
        rule.waitUntil(10_000) { rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    @Test
    fun consentAndInitLetTheSplashInterstitialLoadAndItsDismissalOnTheAdScreenOpensTheNextScreen() {
        // Asking the activity's provider returns the AdViewModel instance that the activity's
        // screens use.
        val ads = ViewModelProvider(rule.activity)[AdViewModel::class.java]
        val getStarted = rule.activity.getString(R.string.getStarted)
        waitFor(getStarted)
        rule.waitUntil { MyApplication.isInitializedGoogleAdmob }
        // The ad must already be loaded before the tap.
        assertNotNull(ads.adModelUiState.adModelItemDetailsUiState.interstitialInfoAdMob.interstitialAdMob)

        rule.onNodeWithText(getStarted).performClick()

        // The splash's next screen for an unpaid user with role and permissions: the purchase offer.
        waitFor("Price: ${StandInPlayStore.FORMATTED_PRICE}")
        val interstitial = ads.adModelUiState.adModelItemDetailsUiState.interstitialInfoAdMob
        // The ad was shown once, and its reference was dropped after dismissal.
        assertTrue(interstitial.isSuccessfulShownInterstitialAdmob)
        assertNull(interstitial.interstitialAdMob)
        rule.onNodeWithText(rule.activity.getString(R.string.loading_ad_please_wait)).assertDoesNotExist()
        rule.onNodeWithText(rule.activity.getString(R.string.closing_ad_please_wait)).assertDoesNotExist()
    }
}
