package com.welbera.callblocker.ui.screens

import android.os.Looper
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.welbera.callblocker.MainActivity
import com.welbera.callblocker.MyApplication
import com.welbera.callblocker.TestSetup
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ExploreTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    private fun dump(tag: String) {
        shadowOf(Looper.getMainLooper()).idle()
        rule.waitForIdle()
        val t = rule.onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsProperties.Text), useUnmergedTree = true)
            .fetchSemanticsNodes().flatMap { it.config[SemanticsProperties.Text] }.map { it.text }
        println("DUMP $tag admob=${MyApplication.isInitializedGoogleAdmob} fb=${MyApplication.isInitializedAudienceNetwork}: $t")
    }

    @Test
    fun a_explore() {
        dump("start")
        TestSetup.holdScreeningRole(); TestSetup.grantPermissions()
        rule.mainClock.advanceTimeBy(1000)
        dump("1s")
        rule.mainClock.advanceTimeBy(7000)
        dump("8s")
        rule.onNodeWithText("Get Started").performClick()
        dump("click")
        rule.mainClock.advanceTimeBy(3000)
        dump("click+3")
    }

    @Test
    fun b_explore() {
        TestSetup.reset()
        MyApplication.ISPURCHASED = true
        TestSetup.holdScreeningRole(); TestSetup.grantPermissions()
        dump("start")
        rule.mainClock.advanceTimeBy(8000)
        dump("8s")
        rule.onNodeWithText("Get Started").performClick()
        dump("click")
        rule.mainClock.advanceTimeBy(3000)
        dump("click+3")
        rule.onNodeWithText("Block Known Calls").performClick()
        dump("known")
    }
}
