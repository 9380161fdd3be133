/*
 * Builds an AdViewModel from the given repository when asked for that class or a supertype, and
 * throws IllegalArgumentException for any other class.
 */
package com.welbera.callblocker.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.welbera.callblocker.data.ads.AdRepository
import com.welbera.callblocker.data.ads.AdViewModel

class AdViewModelFactory(private val adRepository: AdRepository): ViewModelProvider.Factory  {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if(modelClass.isAssignableFrom(AdViewModel::class.java)){
            @Suppress("UNCHECKED_CAST")
            return AdViewModel(adRepository) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
