/*
 * Keeps the unknown-screen entries in the repository and mirrors them into a StateFlow for the UI.
 * On creation it registers a contacts content observer, launches a one-time bulk insert of
 * whatever fetchContacts returns, and starts collecting the repository stream. Each emission
 * replaces the whole UI state. Contacts reported by the observer are inserted one at a time,
 * deletions go straight to the repository, and the observer is unregistered when the ViewModel is
 * cleared.
 */
package com.welbera.callblocker.ui.view_model

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.provider.ContactsContract
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.welbera.callblocker.data.local.ContactsObserver
import com.welbera.callblocker.data.model.UnknownScreenModel
import com.welbera.callblocker.data.repo.UnknownScreenRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class UnknownScreenViewModel(
    private val context: Context,
    private val unknownScreenRepository: UnknownScreenRepository,
    private val fetchContacts: suspend () -> List<UnknownScreenModel>
) : ViewModel() {

    private val _unknownScreenUiState = MutableStateFlow(UnknownScreenUiState())
    val unknownScreenUiState: StateFlow<UnknownScreenUiState> = _unknownScreenUiState

    /**
     * Assigned in registerContactsObserver, which runs first in init, so it is set before
     * onCleared can unregister it.
     */
    private lateinit var contactsObserver: ContactsObserver

    init {
        registerContactsObserver()

        // Load the contacts once and store them, then keep the UI state in sync with the stored list.
        viewModelScope.launch {
            // fetchContacts finishes in viewModelScope before the insert job is launched on the IO
            // dispatcher.
            insertAllUnKnownScreenModel(fetchContacts())
        }
        getUnKnownScreenModelStream()
    }


    private fun registerContactsObserver() {
        // Tying the observer to the main looper delivers its change callbacks on the main thread.
        val handler = Handler(Looper.getMainLooper())
        contactsObserver = ContactsObserver(context, handler) { contact ->
            addContactToUnknownList(contact)
        }
        // Passing true also reports changes to URIs that descend from the contacts URI.
        context.contentResolver.registerContentObserver(
            ContactsContract.Contacts.CONTENT_URI,
            true,
            contactsObserver
        )
    }


    override fun onCleared() {
        super.onCleared()
        context.contentResolver.unregisterContentObserver(contactsObserver)
    }

    private fun addContactToUnknownList(unknownScreenModel: UnknownScreenModel) {
        viewModelScope.launch(Dispatchers.IO) {
            unknownScreenRepository.insertUnKnownScreenModel(unknownScreenModel)
        }
    }


    private fun insertAllUnKnownScreenModel(contacts: List<UnknownScreenModel>): Job {
        return viewModelScope.launch(Dispatchers.IO) {
            unknownScreenRepository.insertAllUnKnownScreenModel(contacts)
        }
    }

    private fun getUnKnownScreenModelStream() {
        viewModelScope.launch {
            unknownScreenRepository.getUnKnownScreenModelStream().collect { unknownList ->
                _unknownScreenUiState.value =
                    UnknownScreenUiState(unknownList, unknownList.isNotEmpty())
            }
        }
    }


    fun deleteUnKnownScreenModel(contact: UnknownScreenModel) {
        viewModelScope.launch {
            unknownScreenRepository.deleteUnKnownScreenModel(contact)
        }
    }
}
