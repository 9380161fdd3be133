@file:JvmName("MainScreenViewModelKt")

package com.welbera.callblocker.ui.view_model

import com.welbera.callblocker.data.model.MainScreenModel

/**
 * Extension function to convert [MainScreenModel] to [MainScreenModel].
 */
fun MainScreenModel.toMainScreenModel(): MainScreenModel = MainScreenModel(
    id = id,
    isCallBlockerActivate = isCallBlockerActivate,
    isAllCallBlockActivate = isAllCallBlockActivate,
    isUnknownCallBlockActivate = isUnknownCallBlockActivate,
    isKnownCallBlockActivate = isKnownCallBlockActivate,
    isPrivateCallBlockActivate = isPrivateCallBlockActivate,
    isBlackListBlockActivate = isBlackListBlockActivate,
    isAllowWhiteListActivate = isAllowWhiteListActivate,
    isBlockCallTimeActivate = isBlockCallTimeActivate,
    isBlockInternationalCallActivate = isBlockInternationalCallActivate
)
