/*
 * Declares the set of repositories the data layer exposes: one ad repository plus one repository
 * per screen, each read-only, so callers depend on this contract rather than on how the instances
 * are built or stored.
 */
package com.welbera.callblocker.data

import com.welbera.callblocker.data.ads.AdRepository
import com.welbera.callblocker.data.repo.BlackListScreenRepository
import com.welbera.callblocker.data.repo.HistoryListScreenRepository
import com.welbera.callblocker.data.repo.InternationalScreenRepository
import com.welbera.callblocker.data.repo.MainScreenRepository
import com.welbera.callblocker.data.repo.TimerScreenRepository
import com.welbera.callblocker.data.repo.UnknownScreenRepository
import com.welbera.callblocker.data.repo.WhiteListScreenRepository

/**
 * Implemented by AppDataContainer, which creates each repository on first access.
 */
interface AppContainer {
    val adRepository: AdRepository
    val mainScreenRepository: MainScreenRepository
    val internationalScreenRepository: InternationalScreenRepository
    val timerScreenRepository: TimerScreenRepository
    val unknownScreenRepository: UnknownScreenRepository
    val whiteListScreenRepository: WhiteListScreenRepository
    val blackListScreenRepository: BlackListScreenRepository
    val historyListScreenRepository: HistoryListScreenRepository
}
