/*
 * Shows the stored unknown-number entries as a scrollable card list with a delete button on each.
 * Entries flow from the view model's unknownScreenUiState through ContactList into one
 * UnknownContactListItem per entry. A delete tap passes that entry back up the same chain to
 * deleteUnKnownScreenModel, and the collected state then recomposes the list. The preview builds
 * the view model over an offline repository backed by MockUnknownScreenModelDao.
 */
package com.welbera.callblocker.ui.screens

import android.net.Uri
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Person
import androidx.compose.material.icons.filled.Warning
import androidx.compose.material3.Card
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import coil.compose.AsyncImage
import com.welbera.callblocker.CallBlockerTopAppBar
import com.welbera.callblocker.R
import com.welbera.callblocker.data.local.fetchContacts
import com.welbera.callblocker.data.model.UnknownScreenModel
import com.welbera.callblocker.data.repo.offline.OfflineUnknownScreenRepository
import com.welbera.callblocker.ui.AppViewModelProvider
import com.welbera.callblocker.ui.components.BackgroundShape
import com.welbera.callblocker.ui.components.ComposeLottieAnimation
import com.welbera.callblocker.ui.components.widget.GetStartedButton
import com.welbera.callblocker.ui.theme.AppTheme
import com.welbera.callblocker.ui.utils.MockUnknownScreenModelDao
import com.welbera.callblocker.ui.view_model.UnknownScreenViewModel

/**
 * By default the view model comes from AppViewModelProvider.Factory, and the top bar's back action
 * calls navigateToMainScreen.
 */
@Composable
fun UnknownListScreen(
    model: UnknownScreenViewModel = viewModel(
        factory = AppViewModelProvider.Factory
    ),
    navigateToMainScreen: () -> Unit = {},
) {
    // Emitted ahead of the Column as a separate child of whatever layout hosts this screen.
    BackgroundShape()
    Column {
        // fillMaxHeight(0.1f) gives the top bar a tenth of the available height, leaving the rest
        // to the list.
        CallBlockerTopAppBar(
            title = stringResource(R.string.my_contact_number),
            canNavigateBack = true,
            modifier = Modifier.fillMaxHeight(0.1f),
            navigateUp = navigateToMainScreen
        )
        // collectAsState subscribes to the ui state, so a new unknownScreenModelList after a
        // delete recomposes ContactList with the updated entries.
        ContactList(
            contacts = model.unknownScreenUiState.collectAsState().value.unknownScreenModelList,
            onDeleteContact = {
                model.deleteUnKnownScreenModel(it)
            },
            navigateToMainScreen = navigateToMainScreen
        )
    }
}

/**
 * An empty list shows the animation from R.raw.empty instead of the LazyColumn, so no cards are
 * composed then.
 */
@Composable
fun ContactList(
    contacts: List<UnknownScreenModel>,
    onDeleteContact: (UnknownScreenModel) -> Unit,
    navigateToMainScreen: () -> Unit
) {
    Column(modifier = Modifier.padding(8.dp)) {
        if (contacts.isEmpty()) {
            ComposeLottieAnimation(rawRes = R.raw.empty)
        } else {
            LazyColumn {
                // Items are keyed by list position because no key lambda is given.
                items(contacts) { contact ->
                    UnknownContactListItem(
                        contact = contact,
                        onDeleteContact = onDeleteContact
                    )
                }
            }
        }
    }
}

/**
 * One card row: a photo or fallback icon, then name and number, then the delete button.
 */
@Composable
fun UnknownContactListItem(
    contact: UnknownScreenModel,
    onDeleteContact: (UnknownScreenModel) -> Unit
) {
    Card(
        modifier = Modifier
            .padding(8.dp)
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The two checks on photoUri are exclusive, so each row shows exactly one of the
            // loaded photo or the Person icon.
            if (contact.photoUri != null) {
                // Coil loads the parsed Uri, showing the Person icon while loading and the Warning
                // icon if the load fails, clipped to a 45dp circle.
                AsyncImage(
                    model = contact.photoUri?.let { Uri.parse(contact.photoUri) } ?: rememberVectorPainter(image = Icons.Default.Person),
                    contentDescription = "Image description",
                    modifier = Modifier
                        .size(45.dp)
                        .clip(CircleShape),
                    placeholder = rememberVectorPainter(image = Icons.Default.Person),
                    error = rememberVectorPainter(image = Icons.Default.Warning)
                )
            }
            if (contact.photoUri == null) {
                // With no photo, a 48dp Person icon stands in.
                Icon(
                    painter = rememberVectorPainter(image = Icons.Default.Person),
                    contentDescription = "Contact Image",
                    modifier = Modifier.size(48.dp)
                )
            }
            // weight(1f) gives the text column whatever width the image and button leave, so long
            // names do not push the button out of the row.
            Column(
                modifier = Modifier
                    .padding(start = 12.dp)
                    .weight(1f)
            ) {
                // Null fields fall back to fixed text, so an entry with no name or number still
                // renders.
                Text(
                    text = contact.name ?: "No Name",
                    style = MaterialTheme.typography.displayMedium,
                    modifier = Modifier.padding(bottom = 4.dp)
                )
                Text(
                    text = contact.phoneNumber ?: "No Phone Number",
                    style = MaterialTheme.typography.bodyLarge
                )
            }
            // Row measures unweighted children first, so fillMaxWidth(0.1f) makes the button a
            // tenth of the row width; its click sends this contact to onDeleteContact.
            GetStartedButton(
                modifier = Modifier.padding(start = 8.dp).fillMaxWidth(0.1f),
                showIcon = true,
                onClick = { onDeleteContact(contact) }
            )
        }
    }
}


/**
 * Constructs the view model directly rather than through the factory, with fetchContacts wrapped
 * in a lambda that calls fetchContacts with the preview's context.
 */
@Preview
@Composable
fun UnknownScreenPreview() {
    val context = LocalContext.current
    AppTheme {
        UnknownListScreen(
            model = UnknownScreenViewModel(
                context = context,
                unknownScreenRepository = OfflineUnknownScreenRepository(
                    MockUnknownScreenModelDao()
                ),
                fetchContacts = {
                    fetchContacts(context)
                }
            ),
            navigateToMainScreen = { }
        )
    }
}
