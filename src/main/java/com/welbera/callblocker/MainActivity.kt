/*
 * Builds the screen from views and Compose: a vertical LinearLayout holds a hidden FrameLayout for
 * a banner ad, then a ComposeView with the app UI. onCreate starts AdMob and Facebook SDK setup on
 * the main dispatcher, creates the billing manager and checks purchase status, then sets the
 * content. If the user has not purchased, consent gathering runs once per composition and, when
 * ads may be requested, leads to AdMob initialization. One saved showBanner state drives the
 * native ad box, the banner container's visibility and CallBlockerApp.
 */
package com.welbera.callblocker

import android.annotation.SuppressLint
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.activity.ComponentActivity
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.windowsizeclass.ExperimentalMaterial3WindowSizeClassApi
import androidx.compose.material3.windowsizeclass.calculateWindowSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import androidx.lifecycle.viewmodel.compose.viewModel
import com.welbera.callblocker.billings.BillingManager
import com.welbera.callblocker.data.ads.AdRepository
import com.welbera.callblocker.data.ads.AdViewModel
import com.welbera.callblocker.data.ads.admob.GoogleAdmobManager
import com.welbera.callblocker.data.ads.admob.GoogleMobileAdsConsentManager
import com.welbera.callblocker.data.ads.admob.PopulateAdmobNativeAdView
import com.welbera.callblocker.data.ads.facebook.FacebookAdManager
import com.welbera.callblocker.data.ads.facebook.PopulateFacebookNativeAdView
import com.welbera.callblocker.data.local.dpToPx
import com.welbera.callblocker.ui.AdViewModelFactory
import com.welbera.callblocker.ui.theme.AppTheme
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MainActivity : ComponentActivity() {

    /**
     * Created in onCreate before any composition. JetPackComposeView toggles its visibility and
     * passes it to CallBlockerApp as layout.
     */
    var bannerAdView: FrameLayout? = null
    /**
     * Must be assigned before setContent composes, because JetPackComposeView passes it to
     * CallBlockerApp. Reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var billingManager: BillingManager
    /**
     * Assigned only in initializeAdsSdk, which runs only when the user has not purchased.
     */
    private lateinit var googleMobileAdsConsentManager: GoogleMobileAdsConsentManager

    /**
     * Reassigned on every recomposition of the setContent block. viewModel() inside this activity
     * returns the same instance for the same class, so this field and JetPackComposeView's default
     * argument end up with the same AdViewModel.
     */
    private var adViewModel: AdViewModel? = null

    @SuppressLint("VisibleForTests")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Dispatchers.Main posts this block, so it runs after onCreate returns. It is not gated on
        // the purchase check below.
        CoroutineScope(Dispatchers.Main).launch {
            GoogleAdmobManager.initialize(this@MainActivity)
            FacebookAdManager.initialize(this@MainActivity)
        }
        // On below line we are initializing our billing manager
        billingManager = BillingManager(this)
        // On below line we are calling a method from
        // our initialise billing manager to check purchase status.
        billingManager.checkPurchaseStatus()

        // Starts as GONE so it takes no space until showBanner turns true. Its height is
        // dpToPx(this, 55) pixels.
        this.bannerAdView = FrameLayout(this@MainActivity).apply {
            visibility = View.GONE
            setBackgroundColor(ContextCompat.getColor(this@MainActivity, R.color.defaultColor))
            layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                dpToPx(this@MainActivity, 55)
            )
        }


        // The banner is added first, so it sits above the ComposeView that is added as the second
        // child.
        val adContainerView: LinearLayout = LinearLayout(this@MainActivity).apply {
            orientation = LinearLayout.VERTICAL

            addView(bannerAdView)
        }

        setContentView(adContainerView)

        adContainerView.addView(ComposeView(this@MainActivity).apply {

            setContent {

                AppTheme {
                    // A surface container using the 'background' color from the theme
                    Surface(
                        modifier = Modifier.fillMaxSize(),
                        color = MaterialTheme.colorScheme.background
                    ) {
                        // rememberSaveable reads MyApplication.ISPURCHASED only on the first
                        // composition and restores the saved value after recreation. A later
                        // change to the flag does not reach this value.
                        val isPurchased by rememberSaveable { mutableStateOf(MyApplication.ISPURCHASED) }

                        val context = LocalContext.current
                        // A new repository is built on each recomposition. viewModel uses the
                        // factory only when no instance exists yet, so later repositories go
                        // unused.
                        val adRepository = AdRepository(context)

                        adViewModel =
                            viewModel(factory = AdViewModelFactory(adRepository))

                        // The Unit key makes this run once each time the composition is created.
                        // Recreating the activity runs consent gathering again.
                        LaunchedEffect(Unit) {
                            if (!isPurchased)
                                initializeAdsSdk()
                        }
                        MainContent()
                    }
                }
            }
        })
    }

    @Composable
    fun MainContent() {
        JetPackComposeView(bannerAdView)
    }

    @OptIn(ExperimentalMaterial3WindowSizeClassApi::class)
    @Composable
    private fun JetPackComposeView(
        ad: FrameLayout?,
        adViewModel: AdViewModel = viewModel(factory = AdViewModelFactory(AdRepository(this))),
    ) {
        // Starts false and survives recreation. Both AnimatedVisibility blocks read it, and
        // CallBlockerApp gets the MutableState itself as showBannerNative.
        val showBanner = rememberSaveable { mutableStateOf(false) }

        Column(modifier = Modifier.fillMaxSize()) {

            // The content stays composed while the exit animation plays, and by then
            // showBanner.value is already false. That lets the else branch set the banner
            // container to GONE.
            AnimatedVisibility(
                visible = showBanner.value,
            ) {
                // Mirror the banner state onto the view-based banner container
                if (showBanner.value) {
                    // This is a side effect during composition that changes the view-based
                    // container outside Compose.
                    bannerAdView?.visibility = View.VISIBLE
                } else {
                    bannerAdView?.visibility = View.GONE
                }
            }

            // weight(1f) gives the app content all the height left over after the 187 dp native ad
            // box when that box is shown.
            Box(modifier = Modifier
                .fillMaxWidth()
                .weight(1f)) {
                // windowSize is the width size class computed from this activity's window.
                CallBlockerApp(
                    billingManager = billingManager,
                    windowSize = calculateWindowSizeClass(activity = this@MainActivity).widthSizeClass,
                    modifier = Modifier
                        .fillMaxWidth()
                        .fillMaxHeight(),
                    adViewModel = adViewModel,
                    showBannerNative = showBanner,
                    layout = ad
                )
            }

            var isBottomBarVisible = rememberSaveable { mutableStateOf(ad?.visibility == View.VISIBLE) }

            // Shows the 187 dp native ad box under the app content whenever showBanner is true.
            AnimatedVisibility (visible = showBanner.value){

                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(187.dp)
                        .drawBehind {
                            // drawBehind comes before clip in the chain, so the dashed border is
                            // not cut by the clip. The stroke is 1 px wide, with 5 px dashes and
                            // 2.5 px gaps, and its corner radius matches the 4 dp clip.
                            drawRoundRect(
                                color = Color(0xFF236488),
                                style = Stroke(
                                    1f,
                                    pathEffect = PathEffect.dashPathEffect(
                                        intervals = floatArrayOf(5f, 2.5f),
                                    )
                                ),
                                cornerRadius = CornerRadius(4.dp.toPx())
                            )
                        }
                        .clip(shape = RoundedCornerShape(4.dp))
                        .background(
                            brush = Brush.linearGradient(
                                colors = listOf(
                                    Color(43, 182, 182, 55),
                                    Color(16, 93, 209, 55),
                                    Color(40, 157, 209, 55),
                                    Color(173, 187, 187, 55),
                                    Color(74, 122, 195, 55),
                                    Color(63, 127, 166, 55)
                                )
                            )
                        )
                        .padding(4.dp),
                    contentAlignment = Alignment.Center,
                ) {
                    // Renders nothing when the user has purchased or no ad has loaded, which
                    // leaves only the gradient box.
                    ShowNativeAdView(adViewModel)
                }
            }

        }
    }

    /**
     * Reads MyApplication.ISPURCHASED directly on each composition, not the saved isPurchased.
     * AdMob takes priority over Facebook. An ad is shown only when its state is non-null and its
     * loaded flag is set.
     */
    @Composable
    fun ShowNativeAdView(adViewModel: AdViewModel) {
        if (!MyApplication.ISPURCHASED) {

            val nativeInfoAdmob =
                adViewModel.adModelUiState.adModelItemDetailsUiState.nativeInfoAdmob
            val nativeInfoFacebook =
                adViewModel.adModelUiState.adModelItemDetailsUiState.nativeInfoFacebook

            if (nativeInfoAdmob.adStateNativeAdmob != null && nativeInfoAdmob.isLoadedNativeAdmob) {
                PopulateAdmobNativeAdView(
                    nativeInfoAdmob.adStateNativeAdmob,
                    modifier = Modifier.fillMaxSize()
                )
            } else if (nativeInfoFacebook.adStateNativeFacebook != null && nativeInfoFacebook.isLoadedNativeFacebook) {
                    PopulateFacebookNativeAdView(
                        nativeInfoFacebook.adStateNativeFacebook
                    )
            }
        }
    }

    // Initialize the Admob SDK.
    private fun initializeAdsSdk() {
        // Uses the application context to get the consent manager. The activity itself is passed
        // to gatherConsent below.
        googleMobileAdsConsentManager =
            GoogleMobileAdsConsentManager.getInstance(applicationContext)
        // The callback receives a consent error, or null when gathering succeeds. AdMob
        // initialization happens only inside this callback, after consent handling ends.
        googleMobileAdsConsentManager.gatherConsent(
            this
        ) { consentError ->
            if (consentError != null) {
                // Consent not obtained in current session.
                // A consent error is only logged. Whether ads may still be requested is decided by
                // canRequestAds just below, so an earlier session's consent can still allow ads.
                Log.e(MyApplication.TAG, "Admob SDK initialization failed:+ $consentError")
            }

            // When this is false, no initialization is attempted and isInitializedGoogleAdmob
            // stays unchanged.
            if (googleMobileAdsConsentManager.canRequestAds) {
                // Inside with, this refers to the consent manager, so the activity must be named
                // as this@MainActivity.
                with(googleMobileAdsConsentManager) {
                    // The first lambda runs on success and the trailing lambda runs on failure.
                    // They record the outcome in MyApplication.isInitializedGoogleAdmob for other
                    // code to check.
                    initializeAdmobSDK(this@MainActivity, {
                        MyApplication.isInitializedGoogleAdmob = true
                    }) {
                        MyApplication.isInitializedGoogleAdmob = false
                        Log.e(MyApplication.TAG, "Admob SDK initialization failed:+ $consentError")
                    }
                }
            }
        }
    }
}
