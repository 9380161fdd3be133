package com.welbera.callblocker

import android.Manifest
import android.app.role.RoleManager
import androidx.test.core.app.ApplicationProvider
import com.android.billingclient.api.StandInPlayStore
import com.welbera.callblocker.data.CallBlockerDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.robolectric.Shadows.shadowOf

/** Shared test setup: the app's permissions and role, an unpaid user and an empty store. */
object TestSetup {
    val app: MyApplication get() = ApplicationProvider.getApplicationContext()

    fun grantPermissions() = shadowOf(app).grantPermissions(
        Manifest.permission.READ_CONTACTS, Manifest.permission.CALL_PHONE, Manifest.permission.READ_PHONE_STATE
    )

    fun holdScreeningRole() =
        shadowOf(app.getSystemService(RoleManager::class.java)).addHeldRole(RoleManager.ROLE_CALL_SCREENING)

    /** The database and the flags are process-wide, so each test starts from an empty, unpaid state. */
    fun reset() {
        MyApplication.ISPURCHASED = false
        StandInPlayStore.ownedPurchases.clear()
        runBlocking(Dispatchers.IO) { CallBlockerDatabase.getDatabase(app).clearAllTables() }
    }

    /** A rule, ordered before createAndroidComposeRule, that readies an unpaid user with the role and permissions before MainActivity starts. */
    fun readyUserBeforeLaunch(): org.junit.rules.TestRule = beforeLaunch { grantPermissions(); holdScreeningRole() }

    /** A rule, ordered before createAndroidComposeRule, that resets the store and then sets [state] before MainActivity starts. */
    fun beforeLaunch(state: () -> Unit): org.junit.rules.TestRule = object : org.junit.rules.ExternalResource() {
        override fun before() { reset(); state() }
    }
}
