/*
 * Builds the concrete repositories behind AppContainer from an Android Context. Each property is
 * created on first access through a lazy delegate and then reused, so a screen that is never
 * opened never builds its repository. Every screen repository wraps one DAO taken from the shared
 * CallBlockerDatabase instance, while the ad repository takes the context directly.
 */
package com.welbera.callblocker.data

import android.content.Context

import com.welbera.callblocker.data.ads.AdRepository
import com.welbera.callblocker.data.model.OfflineInternationalScreenRepository
import com.welbera.callblocker.data.repo.BlackListScreenRepository
import com.welbera.callblocker.data.repo.HistoryListScreenRepository
import com.welbera.callblocker.data.repo.InternationalScreenRepository
import com.welbera.callblocker.data.repo.MainScreenRepository
import com.welbera.callblocker.data.repo.TimerScreenRepository
import com.welbera.callblocker.data.repo.UnknownScreenRepository
import com.welbera.callblocker.data.repo.WhiteListScreenRepository
import com.welbera.callblocker.data.repo.offline.OfflineBlackListScreenRepository
import com.welbera.callblocker.data.repo.offline.OfflineHistoryListScreenRepository
import com.welbera.callblocker.data.repo.offline.OfflineMainScreenRepository
import com.welbera.callblocker.data.repo.offline.OfflineTimerScreenRepository
import com.welbera.callblocker.data.repo.offline.OfflineUnknownScreenRepository
import com.welbera.callblocker.data.repo.offline.OfflineWhiteListScreenRepository

/**
 * The context is held for the container's lifetime and passed to getDatabase; because the database
 * is a process-wide singleton, the context of whichever call builds it first is the one used to
 * create it.
 */
class AppDataContainer(private val context: Context) : AppContainer {

    //1- AdRepository
    override val adRepository: AdRepository by lazy {
        AdRepository(context)
    }

    //2-Main Page Repository
    override val mainScreenRepository: MainScreenRepository by lazy {
        // getDatabase is called once per repository, but after the first build it returns the same
        // instance, so all seven DAOs here come from one database.
        OfflineMainScreenRepository(CallBlockerDatabase.getDatabase(context).mainModelDao())
    }
    //3-International Page Repository
    override val internationalScreenRepository: InternationalScreenRepository by lazy {
        OfflineInternationalScreenRepository(CallBlockerDatabase.getDatabase(context).internationalScreenModelDao())
    }
    //4-Timer Page Repository
    override val timerScreenRepository: TimerScreenRepository by lazy {
        OfflineTimerScreenRepository(CallBlockerDatabase.getDatabase(context).timerScreenModelDao())
    }
    //5-Unknown Page Repository
    override val unknownScreenRepository: UnknownScreenRepository by lazy {
        OfflineUnknownScreenRepository(CallBlockerDatabase.getDatabase(context).unknownModelDao())
    }

    //6-Whitelist Page Repository
    override val whiteListScreenRepository: WhiteListScreenRepository by lazy {
        OfflineWhiteListScreenRepository(CallBlockerDatabase.getDatabase(context).whiteListModelDao())
    }
    //7-BlackList Page Repository
    override val blackListScreenRepository: BlackListScreenRepository by lazy {
        OfflineBlackListScreenRepository(CallBlockerDatabase.getDatabase(context).blackListModelDao())
    }
    //8-HistoryList Page Repository
    override val historyListScreenRepository: HistoryListScreenRepository by lazy {
        OfflineHistoryListScreenRepository(CallBlockerDatabase.getDatabase(context).historyListModelDao())
    }
}
