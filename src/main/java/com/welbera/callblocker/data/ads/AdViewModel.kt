/*
 * Keeps the state of AdMob and Facebook banner, interstitial and native ads in one Compose state
 * holder, and decides which network is requested first and which one is the fallback. Each load or
 * show call builds new manager objects and hands them updateField and the repository, which lets
 * the managers write loading, loaded and ad-object changes back into the shared AdUiState. Before
 * a request, each load call reads that state and skips a network whose ad is already held, loading
 * or loaded. AdMob also needs ad consent, and Facebook needs an initialized Audience Network. Show
 * calls use the stored or given ad objects and do nothing when no ad is ready.
 */
package com.welbera.callblocker.data.ads

import android.widget.FrameLayout
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.welbera.callblocker.MyApplication
import com.welbera.callblocker.data.ads.admob.AdMobBannerManager
import com.welbera.callblocker.data.ads.admob.AdMobInterstitialManager
import com.welbera.callblocker.data.ads.admob.AdmobNativeManager
import com.welbera.callblocker.data.ads.admob.GoogleMobileAdsConsentManager
import com.welbera.callblocker.data.ads.facebook.FacebookBannerManager
import com.welbera.callblocker.data.ads.facebook.FacebookInterstitialManager
import com.welbera.callblocker.data.ads.facebook.FacebookNativeManager
import com.welbera.callblocker.data.enums.AdsEnums
import kotlinx.coroutines.launch

class AdViewModel(private val adRepository: AdRepository) : ViewModel() {

    /**
     * Backed by Compose mutableStateOf, so composables that read adModelUiState see each new
     * AdUiState assigned through setAdModelUiState. The state is replaced as a whole.
     */
    private val adModelUiStateDelegate = mutableStateOf(AdUiState())

    init {

        viewModelScope.launch {
            // Runs only for users without a purchase. The copy carries each listed field over
            // unchanged, so this step sends the current data through updateField and toAdDataClass
            // and stores it again.
            if (!MyApplication.ISPURCHASED) updateField {
                it.copy(
                    isPurchased = it.isPurchased,
                    bannerInfoAdmob = it.bannerInfoAdmob,
                    bannerInfoFacebook = it.bannerInfoFacebook,
                    interstitialInfoAdMob = it.interstitialInfoAdMob,
                    interstitialInfoFacebook = it.interstitialInfoFacebook,
                    nativeInfoAdmob = it.nativeInfoAdmob,
                    nativeInfoFacebook = it.nativeInfoFacebook,
                )
            }
        }
    }

    private fun setAdModelUiState(itemDetailsUiState: AdUiState) {
        adModelUiStateDelegate.value = itemDetailsUiState
    }

    val adModelUiState: AdUiState
        get() = adModelUiStateDelegate.value

    /**
     * A read-modify-write on the nested AdDataClass. The transform gets the current data, its
     * result is rebuilt by toAdDataClass, and that is wrapped in a copy of AdUiState. Managers
     * receive this as a function reference. Each call reads the latest value, so two updates in a
     * row both take effect, in order.
     */
    fun updateField(update: (AdDataClass) -> AdDataClass) {
        setAdModelUiState(
            adModelUiState.copy(
                adModelItemDetailsUiState = update(adModelUiState.adModelItemDetailsUiState).toAdDataClass()
            )
        )
    }

    // Load and Show Banner Ad

    fun loadBannerAd(
        adContainer: FrameLayout,
        googleMobileAdsConsentManager: GoogleMobileAdsConsentManager,
        isInitializedAudienceNetwork: Boolean
    ) {
        // Banners are requested only when MyApplication.ISPURCHASED is false. A purchased user
        // gets no load and no callback.
        if (!MyApplication.ISPURCHASED) {
            // Create AdManagers instances
            val admobBannerManager = AdMobBannerManager(::updateField, adRepository)
            // Managers are created again on every call, so nothing held inside them lasts to the
            // next loadBannerAd. What carries over between calls is the ad state they write
            // through updateField.
            val facebookBannerManager = FacebookBannerManager(::updateField, adRepository)

            // Ad states for AdMob and Facebook
            val bannerInfoAdmob = adModelUiState.adModelItemDetailsUiState.bannerInfoAdmob
            val bannerInfoFacebook = adModelUiState.adModelItemDetailsUiState.bannerInfoFacebook

            // Condition for AdMob
            val shouldLoadAdmob = googleMobileAdsConsentManager.canRequestAds &&
                    bannerInfoAdmob.adViewStateBannerAdmob == null &&
                    !bannerInfoAdmob.isLoadedBannerAdmob &&
                    !bannerInfoAdmob.isLoadingBannerAdmob

            // A network qualifies only when no view is stored and it is neither loaded nor
            // loading. Repeated calls while a request is in flight therefore do not start a second
            // one.
            val shouldLoadFacebook = isInitializedAudienceNetwork &&
                    bannerInfoFacebook.adViewStateBannerFacebook == null &&
                    !bannerInfoFacebook.isLoadedBannerFacebook &&
                    !bannerInfoFacebook.isLoadingBannerFacebook

            // Example: firstAD is GoogleAdMob but an AdMob banner view is already stored, so
            // shouldLoadAdmob is false and neither branch runs, Facebook included. The second
            // network is reached only through the first network's callback. If firstAD is neither
            // value, nothing loads.
            if (MyApplication.firstAD == AdsEnums.GoogleAdMob && shouldLoadAdmob) {
                admobBannerManager.loadBannerGoogleAdmob(adContainer) {
                    // shouldLoadFacebook was computed before the AdMob request started, so this
                    // callback uses that snapshot, not the state at the time the callback runs.
                    if (shouldLoadFacebook) {
                        facebookBannerManager.loadBannerFacebook(adContainer) {}
                    }
                }
            }

            if (MyApplication.firstAD == AdsEnums.Facebook && shouldLoadFacebook) {
                facebookBannerManager.loadBannerFacebook(adContainer) {
                    // Mirrors the AdMob-first path: the AdMob condition is the one captured before
                    // the Facebook request began.
                    if (shouldLoadAdmob) {
                        admobBannerManager.loadBannerGoogleAdmob(adContainer) {}
                    }
                }
            }
        }
    }

    // Load and Show InterstitialAd Ad

    fun loadInterstitialAdmob(
        googleMobileAdsConsentManager: GoogleMobileAdsConsentManager,
        onAdLoadedInterstitialGoogleAdmob: () -> Unit,
        onAdFailedInterstitialGoogleAdmob: () -> Unit
    ) {
        // Unlike the banner path, this makes no purchase check. Only consent and the AdMob
        // interstitial state gate the request.
        val admobInterstitialManager = AdMobInterstitialManager(::updateField, adRepository)
        val interstitialInfoAdMob =
            adModelUiState.adModelItemDetailsUiState.interstitialInfoAdMob
        // Condition for loading AdMob Interstitial ad
        val shouldLoadAdmob = googleMobileAdsConsentManager.canRequestAds &&
                interstitialInfoAdMob.interstitialAdMob == null &&
                !interstitialInfoAdMob.isLoadedInterstitialAdmob &&
                !interstitialInfoAdMob.isLoadingInterstitialAdmob

        // When the request is skipped because an ad is held, loaded or loading, neither caller
        // callback fires. Callers cannot count on hearing back from every call.
        if (shouldLoadAdmob) {
            // Load AdMob Interstitial ad first
            admobInterstitialManager.loadInterstitialGoogleAdmob(
                onAdLoadedInterstitialGoogleAdmob = { onAdLoadedInterstitialGoogleAdmob() },
                onAdFailedInterstitialGoogleAdmob = { onAdFailedInterstitialGoogleAdmob() }
            )
        }
    }

    fun showInterstitialAdmob(
        interstitialAdmob: InterstitialAd?,
        onDismissedInterstitialGoogleAdmob: () -> Unit,
        onFailedGoogleAdmob: () -> Unit
    ) {
        val admobInterstitialManager = AdMobInterstitialManager(::updateField, adRepository)
        // Shows the ad passed in by the caller, not the one in state. With null, nothing is shown
        // and neither callback runs.
        if (interstitialAdmob != null) {
            admobInterstitialManager.showInterstitialGoogleAdmob(
                interstitialGoogleAdmob = interstitialAdmob,
                onDismissedInterstitialGoogleAdmob = onDismissedInterstitialGoogleAdmob,
                onFailedGoogleAdmob = onFailedGoogleAdmob,
            )
        }
    }

    fun loadInterstitialFacebook(
        adUnitIdInterstitialFacebook: String,
        onAdFailedInterstitialFacebook: () -> Unit,
        onAdDismissedInterstitialFacebook: () -> Unit,
        isInitializedAudienceNetwork: Boolean
    ) {
        val facebookInterstitialManager = FacebookInterstitialManager(::updateField, adRepository)
        val interstitialInfoFacebook =
            adModelUiState.adModelItemDetailsUiState.interstitialInfoFacebook

        // Needs an initialized Audience Network, no stored Facebook interstitial, and neither the
        // loaded nor the loading flag set.
        val shouldLoadFacebook =
            isInitializedAudienceNetwork &&
                    interstitialInfoFacebook.interstitialFacebook == null &&
                    (interstitialInfoFacebook.interstitialFacebook?.isAdLoaded != true) &&
                    !interstitialInfoFacebook.isLoadedInterstitialFacebook &&
                    !interstitialInfoFacebook.isLoadingInterstitialFacebook

        if (shouldLoadFacebook) {
            // Arguments are positional: the dismissed callback goes second and the failed callback
            // third, which is the slot loadInterstitialAd names onAdFailedInterstitialFacebook.
            facebookInterstitialManager.loadInterstitialFacebookAd(
                adUnitIdInterstitialFacebook,
                onAdDismissedInterstitialFacebook,
                onAdFailedInterstitialFacebook
            )
        }
    }

    fun showInterstitialFacebook(
        interstitialAdFacebook: com.facebook.ads.InterstitialAd?
    ) {
        val facebookInterstitialManager =
            FacebookInterstitialManager(::updateField, adRepository)

        // The ad to show is taken from the stored state. It is shown only when present and when
        // the SDK's isAdLoaded reports true. Otherwise the call returns without any effect.
        val interstitialFacebook =
            adModelUiState.adModelItemDetailsUiState.interstitialInfoFacebook.interstitialFacebook
        if (interstitialFacebook != null) {
            if (interstitialFacebook.isAdLoaded) {
                facebookInterstitialManager.showInterstitialFacebook(
                    interstitialFacebook
                )
            }
        }
    }

    fun loadInterstitialAd(
        adUnitIdInterstitialFacebook: String,
        onAdDismissedInterstitialFacebook: () -> Unit,
        googleMobileAdsConsentManager: GoogleMobileAdsConsentManager,
        isInitializedAudienceNetwork: Boolean
    ) {
        // Works as a waterfall. firstInterstitialAD picks the network that tries first. The other
        // network is tried only from the first one's failure callback, once, with empty callbacks
        // so the chain stops there.
        val admobInterstitialManager = AdMobInterstitialManager(::updateField, adRepository)
        val facebookInterstitialManager = FacebookInterstitialManager(::updateField, adRepository)

        val interstitialInfoAdMob = adModelUiState.adModelItemDetailsUiState.interstitialInfoAdMob
        val interstitialInfoFacebook =
            adModelUiState.adModelItemDetailsUiState.interstitialInfoFacebook

        // Conditions for loading ads
        val shouldLoadAdmob = googleMobileAdsConsentManager.canRequestAds &&
                interstitialInfoAdMob.interstitialAdMob == null &&
                !interstitialInfoAdMob.isLoadedInterstitialAdmob &&
                !interstitialInfoAdMob.isLoadingInterstitialAdmob

        // Both conditions are snapshots taken at entry and are reused inside the failure callbacks
        // below.
        val shouldLoadFacebook = isInitializedAudienceNetwork &&
                interstitialInfoFacebook.interstitialFacebook == null &&
                (interstitialInfoFacebook.interstitialFacebook?.isAdLoaded != true) &&
                !interstitialInfoFacebook.isLoadedInterstitialFacebook &&
                !interstitialInfoFacebook.isLoadingInterstitialFacebook

        // Use nested callbacks for retry logic
        if (MyApplication.firstInterstitialAD == AdsEnums.GoogleAdMob && shouldLoadAdmob) {
            // Example: firstInterstitialAD is GoogleAdMob, consent is granted and nothing is held.
            // AdMob is requested. If it fails and shouldLoadFacebook was true at entry, Facebook
            // is requested, and a Facebook failure ends the chain through the empty lambda.
            admobInterstitialManager.loadInterstitialGoogleAdmob(
                onAdLoadedInterstitialGoogleAdmob = {
                    // AdMob ad loaded successfully, no need to retry Facebook
                },
                onAdFailedInterstitialGoogleAdmob = {
                    // AdMob failed, retry with Facebook if needed
                    if (shouldLoadFacebook) {
                        facebookInterstitialManager.loadInterstitialFacebookAd(
                            adUnitIdInterstitialFacebook,
                            onAdDismissedInterstitialFacebook,
                            onAdFailedInterstitialFacebook = {
                            }
                        )
                    }
                }
            )
        }

        // This callback is the fallback path, so AdMob is retried here, but only when
        // shouldLoadAdmob found no AdMob interstitial loaded or loading.
        if (MyApplication.firstInterstitialAD == AdsEnums.Facebook && shouldLoadFacebook) {
            facebookInterstitialManager.loadInterstitialFacebookAd(
                adUnitIdInterstitialFacebook,
                onAdDismissedInterstitialFacebook,
                onAdFailedInterstitialFacebook = {
                    // Facebook failed, retry with AdMob if needed
                    if (shouldLoadAdmob) {
                        // The AdMob fallback gets empty success and failure lambdas, so no caller
                        // callback reports its outcome.
                        admobInterstitialManager.loadInterstitialGoogleAdmob(
                            onAdLoadedInterstitialGoogleAdmob = {
                            },
                            onAdFailedInterstitialGoogleAdmob = {
                            }
                        )
                    }
                }
            )
        }
    }

    fun showInterstitialAd(
        onDismissedInterstitialGoogleAdmob: () -> Unit,
        onFailedGoogleAdmob: () -> Unit
    ) {
        val admobInterstitialManager = AdMobInterstitialManager(::updateField, adRepository)
        val facebookInterstitialManager = FacebookInterstitialManager(::updateField, adRepository)

        val facebookInterstitial =
            adModelUiState.adModelItemDetailsUiState.interstitialInfoFacebook.interstitialFacebook
        val admobInterstitial =
            adModelUiState.adModelItemDetailsUiState.interstitialInfoAdMob.interstitialAdMob

        // AdMob comes first: a stored AdMob interstitial is shown even when a Facebook one is also
        // ready.
        if (admobInterstitial != null) {
            admobInterstitialManager.showInterstitialGoogleAdmob(
                interstitialGoogleAdmob = admobInterstitial,
                onDismissedInterstitialGoogleAdmob = onDismissedInterstitialGoogleAdmob,
                onFailedGoogleAdmob = onFailedGoogleAdmob
            )
        } else if (facebookInterstitial != null && facebookInterstitial.isAdLoaded) {
            // The Facebook path gets neither caller callback, so
            // onDismissedInterstitialGoogleAdmob and onFailedGoogleAdmob run only for AdMob. With
            // no ad in either slot, the call does nothing.
            facebookInterstitialManager.showInterstitialFacebook(
                facebookInterstitial
            )
        }
    }

    // Load and Show Native Ad

    fun loadNativeAd(
        googleMobileAdsConsentManager: GoogleMobileAdsConsentManager,
        isInitializedAudienceNetwork: Boolean
    ) {
        // Ad states for AdMob and Facebook
        val nativeInfoAdmob = adModelUiState.adModelItemDetailsUiState.nativeInfoAdmob
        val nativeInfoFacebook = adModelUiState.adModelItemDetailsUiState.nativeInfoFacebook

        // Same gating as banners but with no purchase check. It needs consent or Audience Network
        // initialization, plus no stored native ad and no loaded or loading flag.
        val shouldLoadAdmob = googleMobileAdsConsentManager.canRequestAds &&
                nativeInfoAdmob.adStateNativeAdmob == null &&
                !nativeInfoAdmob.isLoadedNativeAdmob &&
                !nativeInfoAdmob.isLoadingNativeAdmob

        val shouldLoadFacebook = isInitializedAudienceNetwork &&
                nativeInfoFacebook.adStateNativeFacebook == null &&
                !nativeInfoFacebook.isLoadingNativeFacebook &&
                !nativeInfoFacebook.isLoadedNativeFacebook

        val admobNativeManager = AdmobNativeManager(::updateField, adRepository)
        val facebookNativeManager = FacebookNativeManager(::updateField, adRepository)
        // The lambda passed to loadNativeGoogleAdmob starts Facebook using the shouldLoadFacebook
        // value computed above. A Facebook-first setting is handled by the branch below. At most
        // one branch runs, because firstAD holds a single value.
        if (MyApplication.firstAD == AdsEnums.GoogleAdMob && shouldLoadAdmob) {
            admobNativeManager.loadNativeGoogleAdmob(
                {
                    if (shouldLoadFacebook) {
                        facebookNativeManager.loadNativeFacebook {}
                    }
                }
            )
        }

        if (MyApplication.firstAD == AdsEnums.Facebook && shouldLoadFacebook) {
            facebookNativeManager.loadNativeFacebook {
                if (shouldLoadAdmob) {
                    admobNativeManager.loadNativeGoogleAdmob {}
                }
            }
        }
    }
}
/**
 * Builds a new AdDataClass from the receiver's eight listed fields, with isPurchased passed by
 * position. updateField applies it to every transform result before storing.
 */
fun AdDataClass.toAdDataClass(): AdDataClass {
    return AdDataClass(
        isPurchased,
        bannerInfoAdmob = bannerInfoAdmob,
        bannerInfoFacebook = bannerInfoFacebook,
        rewardedInfoAdmob = rewardedInfoAdmob,
        interstitialInfoAdMob = interstitialInfoAdMob,
        interstitialInfoFacebook = interstitialInfoFacebook,
        nativeInfoAdmob = nativeInfoAdmob,
        nativeInfoFacebook = nativeInfoFacebook
    )
}
