/*
 * Checks under Robolectric that the packaged resources and the manifest agree with what the code
 * refers to. Each R field id must equal the id the resources resolve by name, and the launcher and
 * screening service entries must name the expected classes.
 */
package com.welbera.callblocker

import android.content.Intent
import com.welbera.callblocker.data.services.MyCallScreeningService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ManifestAndResourcesTest {
    private val app = TestSetup.app

    @Test
    fun everyResourceTheAppDefinesHasTheIdOfRJava() {
        var checked = 0
        for (type in R::class.java.declaredClasses) {
            for (field in type.declaredFields) {
                val id = app.resources.getIdentifier(field.name, type.simpleName, app.packageName)
                // getIdentifier gives 0 when no resource matches the field's name and type, and
                // those fields are skipped rather than compared.
                if (id != 0) {
                    assertEquals("${type.simpleName}/${field.name}", field.getInt(null), id)
                    checked++
                }
            }
        }
        // The floor keeps the test from passing when almost nothing matched.
        assertTrue("checked $checked", checked > 90)
    }

    @Test
    fun launcherIsMainActivityAndTheScreeningServiceIsDeclared() {
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        assertEquals(MainActivity::class.java.name, launch.component!!.className)

        val services = app.packageManager.queryIntentServices(Intent("android.telecom.CallScreeningService"), 0)
        // single() fails unless exactly one service answers the screening intent.
        val service = services.single().serviceInfo
        assertEquals(MyCallScreeningService::class.java.name, service.name)
        assertEquals("android.permission.BIND_SCREENING_SERVICE", service.permission)
    }
}
