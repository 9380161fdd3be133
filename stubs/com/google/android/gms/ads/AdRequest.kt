// Stand-in for the Google Mobile Ads SDK class com.google.android.gms.ads.AdRequest (not served
// here): an empty request built by its Builder.
package com.google.android.gms.ads

class AdRequest private constructor() {
    class Builder {
        fun build(): AdRequest = AdRequest()
    }
}
