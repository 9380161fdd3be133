/*
 * Gets the running MyApplication from the view model creation extras; the cast fails if the
 * application is another type.
 */
@file:JvmName("AppViewModelProviderKt")

package com.welbera.callblocker.ui

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import com.welbera.callblocker.MyApplication

fun CreationExtras.callBlockerApplication(): MyApplication =
    (this[ViewModelProvider.AndroidViewModelFactory.APPLICATION_KEY] as MyApplication)
