/*
 * Keeps a phone-state broadcast receiver registered while this unbound, sticky service lives:
 * onCreate registers it and onDestroy unregisters it.
 */
package com.welbera.callblocker.data.services

import android.app.Service
import android.content.Intent
import android.content.IntentFilter
import android.os.IBinder
import com.welbera.callblocker.data.receivers.CallBlockerPhoneStateReceiver

class CallBlockerService : Service() {
    private var callBlockerPhoneStateReceiver : CallBlockerPhoneStateReceiver? = null

    override fun onCreate() {
        super.onCreate()
        callBlockerPhoneStateReceiver = CallBlockerPhoneStateReceiver()
        val intentFilter = IntentFilter()
        intentFilter.addAction("android.intent.action.PHONE_STATE")
        // The receiver is registered at runtime, so it only gets PHONE_STATE broadcasts while the
        // service exists.
        registerReceiver(callBlockerPhoneStateReceiver, intentFilter)
    }

    override fun onDestroy() {
        super.onDestroy()
        callBlockerPhoneStateReceiver?.let {
            unregisterReceiver(it)
        }
    }

    override fun onBind(intent: Intent): IBinder? {
        return null
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // START_STICKY asks the system to recreate the service after killing it, and recreation
        // registers the receiver again in onCreate.
        return START_STICKY
    }
}
