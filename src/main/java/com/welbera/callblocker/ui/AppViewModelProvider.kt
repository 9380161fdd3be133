/*
 * Holds one shared factory that maps each screen's view model class to a builder that takes its
 * repository from the application's container. An initializer runs only when a view model of its
 * class is requested, and it reads the application from the creation extras at that moment.
 */
package com.welbera.callblocker.ui

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.welbera.callblocker.data.ads.AdViewModel
import com.welbera.callblocker.data.local.fetchContacts
import com.welbera.callblocker.ui.view_model.BlackListScreenViewModel
import com.welbera.callblocker.ui.view_model.HistoryListScreenViewModel
import com.welbera.callblocker.ui.view_model.InternationalScreenViewModel
import com.welbera.callblocker.ui.view_model.MainScreenViewModel
import com.welbera.callblocker.ui.view_model.TimerScreenViewModel
import com.welbera.callblocker.ui.view_model.UnknownScreenViewModel
import com.welbera.callblocker.ui.view_model.WhiteListScreenViewModel

object AppViewModelProvider {
    /**
     * The factory is built once with the object, and a request for a class with no initializer
     * here makes it throw.
     */
    val Factory: ViewModelProvider.Factory = viewModelFactory {
        initializer {
            AdViewModel(callBlockerApplication().container.adRepository)
        }
        initializer {
            MainScreenViewModel(callBlockerApplication().container.mainScreenRepository)
        }
        initializer {
            TimerScreenViewModel(callBlockerApplication().container.timerScreenRepository)
        }
        // Besides its repository, this view model gets the application context and a lambda that
        // calls fetchContacts only when the view model invokes it, not when the view model is
        // built.
        initializer {
            UnknownScreenViewModel(
                callBlockerApplication().applicationContext,
                callBlockerApplication().container.unknownScreenRepository,
                { fetchContacts(callBlockerApplication().applicationContext) }
            )
        }
        initializer {
            InternationalScreenViewModel(callBlockerApplication().container.internationalScreenRepository)
        }
        initializer {
            WhiteListScreenViewModel(callBlockerApplication().container.whiteListScreenRepository)
        }
        initializer {
            BlackListScreenViewModel(callBlockerApplication().container.blackListScreenRepository)
        }
        initializer {
            HistoryListScreenViewModel(callBlockerApplication().container.historyListScreenRepository)
        }
    }
}
