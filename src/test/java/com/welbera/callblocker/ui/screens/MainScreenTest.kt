/*
 * Compose UI tests, run under Robolectric, for the main screen of the call blocker. A setup rule
 * gives the app the screening role, the permissions and the paid flag before the activity starts.
 * The switch test keeps a running expected MainScreenModel and taps each control in turn. After
 * every tap it waits until the one stored row and the shown checkbox states both match that model.
 * It then relaunches the activity to see the values read back. Other tests follow option labels
 * into their screens and back, and check which navigation layout appears at three window widths.
 */
package com.welbera.callblocker.ui.screens

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.state.ToggleableState
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.getBoundsInRoot
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.espresso.Espresso
import com.welbera.callblocker.MainActivity
import com.welbera.callblocker.MyApplication
import com.welbera.callblocker.R
import com.welbera.callblocker.TestSetup
import com.welbera.callblocker.data.model.MainScreenModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Tall enough that both option columns show all their rows. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1000dp")
class MainScreenTest {
    /**
     * Order 0 runs this before the compose rule at order 1 launches MainActivity. Without the
     * role, the permissions and ISPURCHASED, Get Started would not reach the main screen.
     */
    @get:Rule(order = 0)
    val paidUserReady = TestSetup.beforeLaunch {
        TestSetup.holdScreeningRole()
        TestSetup.grantPermissions()
        MyApplication.ISPURCHASED = true
    }

    @get:Rule(order = 1)
    val rule = createAndroidComposeRule<MainActivity>()

    private fun text(id: Int) = TestSetup.app.getString(id)

    private fun openMainScreen() {
        // Moves the paused compose clock past the splash so Get Started can be tapped; the splash
        // test shows it is still absent at 6.9 s.
        rule.mainClock.advanceTimeBy(7_000)
        rule.onNodeWithText(text(R.string.getStarted)).performClick()
        rule.onNodeWithText(text(R.string.welcomeText)).assertExists()
    }

    /**
     * Blocks on an IO thread and takes the first emission, the rows stored at that moment.
     */
    private fun storedRows() = runBlocking(Dispatchers.IO) {
        TestSetup.app.container.mainScreenRepository.getAllMainScreenModelsStream().first()
    }

    /** The checkboxes as shown: left column (known, white list, all, timer), then right (unknown, black list, private, international). */
    private fun shownChecks() = rule.onAllNodes(isToggleable()).fetchSemanticsNodes()
        .map { it.config[SemanticsProperties.ToggleableState] == ToggleableState.On }

    /**
     * The index follows the order in shownChecks: 0 to 3 are the left column, 4 to 7 the right.
     */
    private fun checkbox(index: Int) = rule.onAllNodes(isToggleable())[index]

    /**
     * Kept in the same order as shownChecks, so the two lists compare element by element.
     */
    private fun MainScreenModel.checks() = listOf(
        isKnownCallBlockActivate, isAllowWhiteListActivate, isAllCallBlockActivate, isBlockCallTimeActivate,
        isUnknownCallBlockActivate, isBlackListBlockActivate, isPrivateCallBlockActivate, isBlockInternationalCallActivate
    )

    /**
     * Each tap applies its change here, so this always holds the settings the test expects in
     * storage.
     */
    private var expected = MainScreenModel()

    /**
     * Waits until the one stored settings row is [expected] and the checkboxes show it. waitUntil
     * alone does not run the main looper, where the view model resumes between its count and its write.
     */
    private fun assertStoredAndShown() {
        // runCatching swallows the timeout so that the two asserts below report which list differs
        // and how.
        runCatching {
            // waitForIdle inside the condition pumps the main looper on each poll, letting the
            // view model finish its write.
            rule.waitUntil(5_000) { rule.waitForIdle(); storedRows() == listOf(expected) && shownChecks() == expected.checks() }
        }
        assertEquals(listOf(expected), storedRows())
        assertEquals(expected.checks(), shownChecks())
    }

    /** Taps [node], which should change the settings by [change]. */
    private fun tap(node: SemanticsNodeInteraction, change: MainScreenModel.() -> MainScreenModel) {
        node.performClick()
        expected = expected.change()
        assertStoredAndShown()
    }

    @Test
    fun switchesAreStoredInTheOneSettingsRowAndShownAgainAfterRestart() {
        openMainScreen()
        // The round image flips the overall isCallBlockerActivate switch rather than one checkbox.
        val image = rule.onNodeWithContentDescription("Example Image")
        tap(image) { copy(isCallBlockerActivate = false) }
        tap(checkbox(0)) { copy(isKnownCallBlockActivate = false) }
        tap(checkbox(1)) { copy(isAllowWhiteListActivate = false) }
        tap(checkbox(2)) { copy(isAllCallBlockActivate = false) }
        tap(checkbox(3)) { copy(isBlockCallTimeActivate = false) }
        tap(checkbox(4)) { copy(isUnknownCallBlockActivate = false) }
        tap(checkbox(5)) { copy(isBlackListBlockActivate = false) }
        tap(rule.onNodeWithText(text(R.string.block_private_calls))) { copy(isPrivateCallBlockActivate = false) }  // its label toggles it too
        tap(checkbox(7)) { copy(isBlockInternationalCallActivate = false) }

        // Closing this scenario and launching a new one builds a fresh activity, so the assert
        // below can only pass if the settings come back from the repository.
        rule.activityRule.scenario.close()
        ActivityScenario.launch(MainActivity::class.java).use {
            openMainScreen()
            assertStoredAndShown()
            // The round image starts from the stored "off", so one tap turns blocking back on.
            tap(image) { copy(isCallBlockerActivate = true) }
        }
    }

    @Test
    fun optionLabelsOpenTheirScreens() {
        openMainScreen()
        // Each label maps to the title expected on the screen it opens; the international item
        // uses the same string for both.
        mapOf(
            R.string.allow_white_call to R.string.whiteList,
            R.string.block_black_list to R.string.blackList,
            R.string.auto_timer to R.string.timer,
            R.string.block_unknown_calls to R.string.my_contact_number,
            R.string.international_blocker to R.string.international_blocker,
        ).forEach { (label, title) ->
            rule.onNodeWithText(text(label)).performClick()
            // The welcome text being gone shows the app left the main screen, not just that the
            // title appears somewhere.
            rule.onNodeWithText(text(R.string.welcomeText)).assertDoesNotExist()
            rule.onNodeWithText(text(title)).assertExists()
            rule.onNodeWithContentDescription(text(R.string.back_button)).assertExists()   // the top bar's back arrow
            // The next label is looked up on the main screen, so each round must come back to it
            // first.
            Espresso.pressBack()
            rule.onNodeWithText(text(R.string.welcomeText)).assertExists()
        }
    }

    /**
     * Matches by text or by content description, so an icon-only item is found too; hasClickAction
     * leaves out plain text with the same words.
     */
    private fun navItem(name: Int) =
        rule.onNode((hasText(text(name)) or hasContentDescription(text(name))) and hasClickAction())

    /** Checks how the White List and Black List items stand, whether they show labels, and that one leads on. */
    private fun assertNavigation(sideBySide: Boolean, labelled: Boolean) {
        openMainScreen()
        // If the two items have equal top edges they sit in one row; otherwise they are stacked.
        val (white, black) = listOf(R.string.whiteList, R.string.blackList).map { navItem(it).getBoundsInRoot() }
        assertEquals("side by side", sideBySide, white.top == black.top)
        // Labelled means some node shows the White List text at all, not only a description.
        assertEquals("labelled", labelled, rule.onAllNodesWithText(text(R.string.whiteList)).fetchSemanticsNodes().isNotEmpty())
        // Tapping Black List checks that the items navigate and not only render.
        navItem(R.string.blackList).performClick()
        rule.onNodeWithText(text(R.string.welcomeText)).assertDoesNotExist()
        rule.onNodeWithText(text(R.string.blackList)).assertExists()
    }

    /**
     * At 400 dp the items sit in one row with their labels.
     */
    @Test
    @Config(qualifiers = "w400dp-h800dp")
    fun compactWidthHasTheBottomBar() = assertNavigation(sideBySide = true, labelled = true)

    /**
     * At 700 dp the items are stacked and show no text labels.
     */
    @Test
    @Config(qualifiers = "w700dp-h800dp")
    fun mediumWidthHasTheRail() = assertNavigation(sideBySide = false, labelled = false)

    /**
     * At 900 dp the items are stacked and show their labels again.
     */
    @Test
    @Config(qualifiers = "w900dp-h800dp")
    fun expandedWidthHasThePermanentDrawer() = assertNavigation(sideBySide = false, labelled = true)
}
