// Stand-in for the Audience Network SDK class com.facebook.ads.AdError (not served here). The
// stand-in loads never fail, so nothing here builds one.
package com.facebook.ads

class AdError(val errorMessage: String)
