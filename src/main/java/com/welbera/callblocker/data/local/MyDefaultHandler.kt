/*
 * Checks and requests the phone role the app needs to screen calls. From API 29 this is the
 * call-screening role through RoleManager, and below it is the default-dialer setting through
 * TelecomManager. The manager is fetched once at construction. setPhoneDefault sends the system
 * request through a Compose result launcher, isDefaultHandler reports whether the role is held,
 * and getInstance hands out one shared object.
 */
package com.welbera.callblocker.data.local

import android.app.role.RoleManager
import android.content.Context
import android.content.Intent
import android.os.Build
import android.telecom.TelecomManager
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult

/**
 * Only one of roleManager and telecomManager is set, chosen by SDK level. Callers below rely on
 * the same split.
 */
class MyDefaultHandler(private val context: Context) {
    private var telecomManager: TelecomManager? =  null
    private var roleManager: RoleManager? = null

    init {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            roleManager =
                context.getSystemService(Context.ROLE_SERVICE) as RoleManager
        } else {
            telecomManager =
                context.getSystemService(Context.TELECOM_SERVICE) as TelecomManager
        }
    }

    fun setPhoneDefault(
        context: Context,
        someActivityResultLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    ): Unit {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val intent = roleManager!!.createRequestRoleIntent(RoleManager.ROLE_CALL_SCREENING)
            someActivityResultLauncher.launch(intent)
        } else {

            // The extra names this package as the proposed default dialer, and the user's answer
            // arrives through the launcher's callback.
            val intent = Intent(TelecomManager.ACTION_CHANGE_DEFAULT_DIALER)
                .putExtra(
                    TelecomManager.EXTRA_CHANGE_DEFAULT_DIALER_PACKAGE_NAME,
                    context.packageName
                )
            someActivityResultLauncher.launch(intent)
        }
    }


    fun isDefaultHandler(): Boolean {
        var result = true
        // On API 23 and below it returns true without checking.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) { // 23
            return result
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) { // 29
            result = telecomManager!!.defaultDialerPackage == context.packageName
        } else {
            // The role must be both available on the device and held by this app.
            result = (roleManager != null
                    && roleManager!!.isRoleAvailable(RoleManager.ROLE_CALL_SCREENING)
                    && roleManager!!.isRoleHeld(RoleManager.ROLE_CALL_SCREENING))
        }
        return result
    }

    companion object{
        @Volatile
        private var instance: MyDefaultHandler? = null

        /**
         * synchronized lets concurrent first calls create only one instance. The context from the
         * first call is kept, and later arguments are ignored.
         */
        fun getInstance(context: Context): MyDefaultHandler {
            return synchronized(this) {
                instance ?: MyDefaultHandler(context).also { instance = it }
            }
        }


    }

}
