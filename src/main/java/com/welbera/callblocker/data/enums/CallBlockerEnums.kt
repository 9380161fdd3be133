/*
 * Enumerates the app's screens, each carrying the resource id of its title string.
 */
package com.welbera.callblocker.data.enums

import com.welbera.callblocker.R

/**
 * title is an R.string resource id, not text, so it must be resolved through resources before
 * display.
 */
enum class CallBlockerEnums(val title: Int) {
    SplashScreen(R.string.splash),
    DefaultHandlerScreen(R.string.default_handler),
    RequestPermissionsScreen(R.string.permission),
    MainScreen(R.string.main),
    White_List(R.string.whiteList),
    Black_List(R.string.blackList),
    History(R.string.history),
    Purchase(R.string.purchase),
    Timer(R.string.timer),
    BlockInternationalNumber(R.string.international_blocker),
    Unknown(R.string.unknown),
    AdScreen(R.string.ad_screen),
    EnterWhiteNumberScreen(R.string.addWhiteNumber),
    AddBlackNumberScreen(R.string.addBlackNumber),
}
