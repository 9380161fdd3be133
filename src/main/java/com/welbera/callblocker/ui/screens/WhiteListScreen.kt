/*
 * Renders the whitelist screen: a background, a top bar with back navigation, and either an
 * empty-state animation or a scrolling list of whitelisted contacts, with a floating button for
 * adding more. Contacts come from the view model's UI state and flow down into one row each. A row
 * reports a delete tap through a callback that calls the view model's delete method, and the next
 * state emission recomposes the list. Adding is left to the caller through onAddClick, which
 * receives the same view model. A preview renders the screen with a mock view model.
 */
package com.welbera.callblocker.ui.screens

import android.net.Uri
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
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
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Person
import androidx.compose.material.icons.filled.Warning
import androidx.compose.material3.Card
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import coil.compose.AsyncImage
import com.welbera.callblocker.CallBlockerTopAppBar
import com.welbera.callblocker.R
import com.welbera.callblocker.data.model.WhiteListScreenModel
import com.welbera.callblocker.ui.AppViewModelProvider
import com.welbera.callblocker.ui.components.BackgroundShape
import com.welbera.callblocker.ui.components.ComposeLottieAnimation
import com.welbera.callblocker.ui.theme.AppTheme
import com.welbera.callblocker.ui.utils.MockWhiteListScreenViewModel
import com.welbera.callblocker.ui.view_model.WhiteListScreenViewModel

@Composable
fun WhiteListScreen(
    model: WhiteListScreenViewModel = viewModel(factory = AppViewModelProvider.Factory),
    onBackClick: () -> Unit = {},
    onAddClick: (WhiteListScreenViewModel) -> Unit = {}
) {
    // collectAsState subscribes to the view model's state flow, so every new emission recomposes
    // this screen with the latest contact list.
    val whiteScreenUiState = model.whiteScreenUiState.collectAsState().value
    val whiteListScreenModelList = whiteScreenUiState.whiteListScreenModelList


    // The Box stacks its children in order: the background shape first, then the content column,
    // then the floating button drawn over the content.
    Box(modifier = Modifier
    ) {

        //Background
        BackgroundShape()

        Column {

            // The top bar is limited to a tenth of the height it is offered, and its back arrow
            // calls onBackClick.
            CallBlockerTopAppBar(
                title = stringResource(R.string.whiteList),
                canNavigateBack = true,
                modifier = Modifier
                    .fillMaxHeight(0.1f),
                navigateUp = onBackClick
            )

            Column(
                modifier = Modifier.padding(start = 8.dp, end = 8.dp)
            ) {
                // When there are no contacts, the animation replaces the list entirely, so an
                // empty LazyColumn is never shown.
                if (whiteListScreenModelList.isEmpty()) {
                    ComposeLottieAnimation(rawRes = R.raw.empty)
                } else {
                    LazyColumn(
                        modifier = Modifier
                    ) {
                        // Rows are keyed by position because no key is given, and each row's
                        // delete callback goes straight to the view model.
                        items(whiteListScreenModelList) { contact ->
                            WhiteContactListItem(
                                contact = contact,
                                onDeleteContact = {
                                    model.deleteWhiteListScreenModel(it)
                                }
                            )
                        }
                    }
                }
            }
        }
        // The button passes the screen's own view model to onAddClick, so whatever the caller
        // opens adds entries to the same state this list observes.
        FloatingActionButton(
            modifier = Modifier
                .align(alignment = Alignment.BottomEnd)
                .padding(16.dp),
            onClick = { onAddClick(model) },
            content = ComposableSingletonsWhiteListScreenKt.addIcon
        )
    }

}

@Composable
fun WhiteContactListItem(
    contact: WhiteListScreenModel,
    onDeleteContact: (WhiteListScreenModel) -> Unit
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
            // For a non-null photoUri, the string is parsed into a Uri for Coil to load; the
            // person icon shows while it loads, and the warning icon shows if loading fails.
            contact.photoUri?.let {
                AsyncImage(
                    model = Uri.parse(it) ?: rememberVectorPainter(Icons.Default.Person),
                    contentDescription = "Image description",
                    modifier = Modifier
                        .size(45.dp)
                        .clip(CircleShape),
                    placeholder = rememberVectorPainter(Icons.Default.Person),
                    error = rememberVectorPainter(Icons.Default.Warning)
                )
            }
            // This branch and the one above never both render: a contact with no photo URI gets
            // the generic person icon instead.
            if (contact.photoUri == null) {
                Icon(
                    painter = rememberVectorPainter(Icons.Default.Person),
                    contentDescription = "Contact Image",
                    modifier = Modifier.size(48.dp)
                )
            }
            Column(
                modifier = Modifier
                    .padding(start = 12.dp)
                    .weight(1f)
            ) {
                // The name is scaled down from displayMedium to 72 percent of its size; for
                // example, a 45sp display size renders the name at 32.4sp.
                Text(
                    text = contact.name ?: "No Name",
                    modifier = Modifier.padding(bottom = 4.dp),
                    style = MaterialTheme.typography.displayMedium.copy(
                        fontSize = MaterialTheme.typography.displayMedium.fontSize * 0.72f,
                    )
                )
                Text(
                    text = contact.phoneNumber ?: "No Phone Number",
                    style = MaterialTheme.typography.bodyLarge
                )
            }
            // The whole Box is the tap target, and a single tap removes the contact with no
            // confirmation step.
            Box(
                modifier = Modifier
                    .clickable {
                        onDeleteContact(contact)
                    },
                contentAlignment = Alignment.Center
            ) {
                Icon(
                    painter = rememberVectorPainter(Icons.Default.Delete),
                    contentDescription = stringResource(R.string.delete),
                    tint = MaterialTheme.colorScheme.primary
                )
            }
        }

    }
}

@Preview
@Composable
fun WhiteListScreenPreview() {
    val mockViewModel = MockWhiteListScreenViewModel()
    // AppTheme supplies the colour scheme and typography that the screen reads through
    // MaterialTheme, so the preview matches the app's styling.
    AppTheme {
            // The mock view model is passed explicitly, so the default factory-built view model is
            // never created during the preview.
            WhiteListScreen(model = mockViewModel)
    }
}
