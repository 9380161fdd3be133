// Stand-in for the Google Mobile Ads SDK type
// com.google.android.gms.ads.initialization.InitializationStatus (not served here).
package com.google.android.gms.ads.initialization

class InitializationStatus
