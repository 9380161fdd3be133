/*
 * Lists two ad provider identifiers, GoogleAdMob and Facebook.
 */
package com.welbera.callblocker.data.enums

enum class AdsEnums {
    GoogleAdMob,
    Facebook
}
