/*
 * Renders the call history screen with Jetpack Compose. HistoryScreen collects the view model's UI
 * state, then shows either an empty-state animation or a scrolling list of cards, one per history
 * entry. Each card's button hands its entry back through a callback to the view model's delete
 * method, so rows stay free of view model access. The preview feeds the screen a mock view model
 * inside the app theme.
 */
package com.welbera.callblocker.ui.screens

import android.net.Uri
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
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
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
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
import com.welbera.callblocker.data.model.HistoryListScreenModel
import com.welbera.callblocker.ui.AppViewModelProvider
import com.welbera.callblocker.ui.components.BackgroundShape
import com.welbera.callblocker.ui.components.ComposeLottieAnimation
import com.welbera.callblocker.ui.components.widget.GetStartedButton
import com.welbera.callblocker.ui.theme.AppTheme
import com.welbera.callblocker.ui.utils.MockHistoryListScreenViewModel
import com.welbera.callblocker.ui.view_model.HistoryListScreenViewModel

@Composable
fun HistoryScreen(
    model: HistoryListScreenViewModel = viewModel(factory = AppViewModelProvider.Factory),
    navigateToMainScreen:()->Unit={}
) {
    // collectAsState recomposes the screen on every new state value, so the empty check and the
    // list always reflect the latest list.
    val uiState by model._historyScreenUiState.collectAsState()
    val contacts = uiState.historyListScreenModelList


    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
        Surface(
            modifier = Modifier.fillMaxSize()
        ) {
            // Surface lays its children out in a box, so this background is drawn first and the
            // column below is painted over it.
            BackgroundShape(modifier = Modifier.fillMaxSize())
            Column {
                // The bar is capped at 10% of the screen height, and its up action runs
                // navigateToMainScreen, which does nothing by default.
                CallBlockerTopAppBar(title = stringResource(id = R.string.history)
                    ,true,
                    modifier=Modifier.fillMaxHeight(0.1f),
                    navigateUp=navigateToMainScreen)
                Column(modifier = Modifier.padding(8.dp)) {
                    // An empty list swaps the whole list area for the empty animation, so no list
                    // is built.
                    if (contacts.isEmpty()) {
                        ComposeLottieAnimation(rawRes = R.raw.empty)
                    } else {
                        LazyColumn {
                            // Rows only report which entry to delete; removing it is left to the
                            // view model.
                            items(contacts) { contact ->
                                HistoryContactListItem(contact = contact,
                                    onDeleteContact = { contact ->
                                        model.deleteHistoryListScreenModel(contact)
                                    })
                            }
                        }
                    }
                }
            }
        }
    }

}

@Composable
fun HistoryContactListItem(contact: HistoryListScreenModel, onDeleteContact: (HistoryListScreenModel) -> Unit) {
    Card(modifier = Modifier.padding(8.dp)) {
        Row(modifier = Modifier.fillMaxWidth().padding(8.dp), verticalAlignment = Alignment.CenterVertically) {
            // This check and the one below are exact opposites, so each row shows either the
            // loaded photo or the fallback icon, never both.
            if (contact.photoUri != null) {
                // While the image loads, the person icon is shown; if loading fails, the warning
                // icon replaces it.
                AsyncImage(
                    model = Uri.parse(contact.photoUri) ?: rememberVectorPainter(Icons.Default.Person),
                    contentDescription = "Image description",
                    modifier = Modifier
                        .size(45.dp)
                        .clip(CircleShape),
                    placeholder = rememberVectorPainter(Icons.Default.Person),
                    error = rememberVectorPainter(Icons.Default.Warning),
                )
            }
            if (contact.photoUri == null) {
                Icon(
                    painter = rememberVectorPainter(Icons.Default.Person),
                    contentDescription = "Contact Image",
                    modifier = Modifier.size(48.dp)
                )
            }
            // Row measures children without weight first, so the button gets its width before this
            // column, and weight(1f) gives the text whatever is left.
            Column(modifier = Modifier.padding(start = 12.dp).weight(1f)) {
                // A null name or number shows fixed fallback text instead of an empty line.
                Text(contact.name ?: "No Name", modifier = Modifier.padding(bottom = 4.dp), style = MaterialTheme.typography.displayMedium)
                Text(contact.phoneNumber ?: "No Phone Number", style = MaterialTheme.typography.bodyLarge)
            }
            // Measured before the weighted column, this button takes 10% of the row's width.
            // Tapping it passes this row's entry to onDeleteContact.
            GetStartedButton(
                modifier = Modifier.padding(start = 8.dp).fillMaxWidth(0.1f),
                showIcon = true,
                onClick = {
                    onDeleteContact(contact)
                },
            )
        }
    }
}

@Preview(showBackground = true)
@Composable
fun HistoryListScreenPreview() {
    // The mock stands in for the factory-built view model, so the preview runs without the real
    // app wiring.
    val mockViewModel = MockHistoryListScreenViewModel()

    AppTheme {
        HistoryScreen(model = mockViewModel)
    }
}
