@file:JvmName("TimerScreenViewModelKt")

package com.welbera.callblocker.ui.view_model

import com.welbera.callblocker.data.model.TimerScreenModel

/**
 * Extension function to convert [TimerScreenModel] to [TimerScreenModel].
 */
fun TimerScreenModel.toTimerScreenModel(): TimerScreenModel = TimerScreenModel(
    id = id,
    startHour = startHour,
    startMinute = startMinute,
    endHour = endHour,
    endMinute = endMinute
)
