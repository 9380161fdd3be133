/*
 * Renders the blocked-contact list by collecting the view model's UI state and recomposing
 * whenever it emits a new value. The screen shows an empty-state animation when the list is empty;
 * otherwise it shows a lazy list of cards, and each card's delete icon forwards its contact to the
 * view model's deleteBlackListScreenModel. The floating button hands the same view model instance
 * to the caller. A preview renders the screen with a mock view model.
 */
package com.welbera.callblocker.ui.screens

import android.net.Uri
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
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
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Card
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
import com.welbera.callblocker.data.model.BlackListScreenModel
import com.welbera.callblocker.ui.AppViewModelProvider
import com.welbera.callblocker.ui.components.BackgroundShape
import com.welbera.callblocker.ui.components.ComposeLottieAnimation
import com.welbera.callblocker.ui.theme.AppTheme
import com.welbera.callblocker.ui.utils.MockBlackListScreenViewModel
import com.welbera.callblocker.ui.view_model.BlackListScreenViewModel

/**
 * The default model comes from AppViewModelProvider.Factory, so callers normally pass only the two
 * callbacks. onFabClick receives the observed instance rather than a fresh one, so whatever the
 * caller does with it acts on the state shown here.
 */
@Composable
fun BlackListScreen(
    model: BlackListScreenViewModel = viewModel(
        factory = AppViewModelProvider.Factory
    ),
    onBackClick: () -> Unit= {},
    onFabClick:(BlackListScreenViewModel)->Unit = {}
) {
    // Reading .value inside this composable subscribes it to the flow, so each new emission
    // re-runs the code below with the latest list.
    val uiState = model.blackScreenUiState.collectAsState()

    val blackListScreenModelList = uiState.value.blackListScreenModelList
    // Box draws its children in order: the background first, the content column over it, and the
    // floating button last so it stays on top at the bottom end.
    Box {
        BackgroundShape(factor = .1f)
        Column {
            // The bar is given a tenth of the available height, leaving the rest to the list
            // column below it.
            CallBlockerTopAppBar(
                title = stringResource(id = R.string.blackList),
                canNavigateBack = true,
                modifier = Modifier.fillMaxHeight(.1f),
                navigateUp = onBackClick
            )
            Column(modifier = Modifier.padding(8.dp)) {
                if (blackListScreenModelList.isEmpty()) {
                    ComposeLottieAnimation(rawRes = R.raw.empty)
                } else {
                    LazyColumn {
                        // Each list element becomes one card, and its delete callback passes the
                        // clicked contact straight to the view model; the card leaves the screen
                        // only once the view model emits a state without it.
                        items(blackListScreenModelList) {
                            BlackContactListItem(
                                it
                            ){contact -> model.deleteBlackListScreenModel(contact) }
                        }
                    }
                }
            }

        }
        FloatingActionButton(
            onClick = { onFabClick(model) },
            modifier = Modifier
                .align(Alignment.BottomEnd)
                .padding(16.dp),
            content = ComposableSingletonsBlackListScreenKt.addIcon
        )
    }
}

@Composable
fun BlackContactListItem(
    contact: BlackListScreenModel,
    onDeleteContact: (BlackListScreenModel) -> Unit
) {
    // Each card shows an avatar, the name and number, and a delete control in a single row.
    Card(modifier = Modifier.padding(8.dp)) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(8.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // This branch and the null check below exclude each other, so a card shows either the
            // loaded photo at 45 dp or a 48 dp person icon. It never shows both, and it is never
            // left without an avatar.
            contact.photoUri?.let {
                AsyncImage(
                    model = Uri.parse(contact.photoUri) ?: rememberVectorPainter(Icons.Default.Person),
                    contentDescription = "Image description",
                    modifier = Modifier
                        .size(45.dp)
                        .clip(CircleShape),
                    placeholder = rememberVectorPainter(Icons.Default.Person),
                    error = rememberVectorPainter(Icons.Default.Warning)
                )
            }
            if(contact.photoUri == null){
                Icon(
                    painter = rememberVectorPainter(Icons.Default.Person),
                    contentDescription = "Contact Image",
                    modifier = Modifier.size(48.dp)
                )
            }
            // weight(1f) lets the text column take the leftover width, keeping the delete icon
            // pinned to the row's end.
            Column(modifier = Modifier
                .padding(start = 12.dp)
                .weight(1f)) {
                Text(
                    text = contact.name ?: "No Name",
                    modifier = Modifier.padding(bottom = 4.dp),
                    style = MaterialTheme.typography.displayMedium.copy(fontSize = MaterialTheme.typography.displayMedium.fontSize * 0.72f)
                )
                Text(
                    text = contact.phoneNumber ?: "No Phone Number",
                    style = MaterialTheme.typography.bodyLarge
                )
            }
            // The whole box is the tap target, and a tap removes the contact immediately with no
            // confirmation step.
            Box(
                modifier = Modifier
                    .clickable { onDeleteContact(contact) },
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
fun BlackListScreenPreview(){
    // The mock stands in for the factory default, so the preview renders without the app's view
    // model provider.
    val mockViewModel = MockBlackListScreenViewModel()
    AppTheme {
        BlackListScreen(model = mockViewModel)
    }
}
