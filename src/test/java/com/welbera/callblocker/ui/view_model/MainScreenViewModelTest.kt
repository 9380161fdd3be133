/*
 * Robolectric tests of MainScreenViewModel against the app's own repository, reset before each
 * test. The view model's store work resumes on the main looper, so awaitStored keeps running that
 * looper until the stored rows match. One test follows the first insert, the later update in
 * place, and what a new view model shows when two rows exist. The other feeds a hand-driven flow
 * to check that a late emission of an older save leaves a newer edit in place.
 */
package com.welbera.callblocker.ui.view_model

import android.os.Looper
import com.welbera.callblocker.TestSetup
import com.welbera.callblocker.data.model.MainScreenModel
import com.welbera.callblocker.data.repo.MainScreenRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowPausedLooper

@RunWith(RobolectricTestRunner::class)
class MainScreenViewModelTest {
    /**
     * A getter, so the repository is read from the container on each use rather than once.
     */
    private val repository get() = TestSetup.app.container.mainScreenRepository

    @Before
    fun setUp() = TestSetup.reset()

    private fun stored() = runBlocking(Dispatchers.IO) { repository.getAllMainScreenModelsStream().first() }

    /** Runs the main looper (where the view model resumes between its reads and writes) until [rows] are stored and [alsoUntil] holds. */
    private fun awaitStored(vararg rows: MainScreenModel, alsoUntil: () -> Boolean = { true }) {
        // The cast gives access to poll, used between rounds to wait for new messages.
        val looper = shadowOf(Looper.getMainLooper()) as ShadowPausedLooper
        // At most 100 rounds; if the rows never match, the asserts below report the difference.
        repeat(100) {
            looper.idle()
            if (stored() == rows.toList() && alsoUntil()) return
            looper.poll(50)
        }
        assertEquals(rows.toList(), stored())
        assertTrue(alsoUntil())
    }

    @Test
    fun updateFieldInsertsTheFirstRowThenUpdatesItAndANewViewModelShowsTheFirstRow() {
        val first = MainScreenViewModel(repository)
        first.updateField { copy(isKnownCallBlockActivate = false) }      // nothing stored: inserted
        awaitStored(MainScreenModel(isKnownCallBlockActivate = false))
        first.updateField { copy(isAllCallBlockActivate = false) }        // one row: updated in place
        val settings = MainScreenModel(isKnownCallBlockActivate = false, isAllCallBlockActivate = false)
        awaitStored(settings)

        // A second row goes straight in through the repository, so the next view model must pick
        // the first row, settings, out of two.
        runBlocking(Dispatchers.IO) { repository.insertMainScreenModel(MainScreenModel(id = 1)) }
        val next = MainScreenViewModel(repository)                         // shows the first stored row
        awaitStored(settings, MainScreenModel(id = 1)) { next.mainScreenUiState.mainScreenModelItemDetails == settings }
    }

    @Test
    fun aSavedCopyEmittedAfterANewerEditDoesNotRevertIt() {
        val emitted = MutableStateFlow(emptyList<MainScreenModel>())
        // Delegation sends every call but the stream to the real repository, so writes still reach
        // storage while the view model only sees what the test emits.
        val store = object : MainScreenRepository by repository {
            override fun getAllMainScreenModelsStream() = emitted
        }
        val viewModel = MainScreenViewModel(store)
        // Idling first lets the view model start collecting and take the empty list before any
        // edit.
        shadowOf(Looper.getMainLooper()).idle()
        viewModel.updateField { copy(isKnownCallBlockActivate = false) }
        // updateField changes the UI state at once, so each edit can be read back right after its
        // call.
        val older = viewModel.mainScreenUiState.mainScreenModelItemDetails
        viewModel.updateField { copy(isAllCallBlockActivate = false) }
        val newer = viewModel.mainScreenUiState.mainScreenModelItemDetails
        emitted.value = listOf(older)                  // the first save's emission arrives late
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(newer, viewModel.mainScreenUiState.mainScreenModelItemDetails)
    }
}
