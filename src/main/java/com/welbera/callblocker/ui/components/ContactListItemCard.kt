/*
 * Renders one blacklisted contact as a card row: an avatar, the name and phone number stacked in a
 * column, and an icon-only button that hands the same contact back to the caller's delete
 * callback. The card holds no state, so removing the contact is left entirely to onDeleteContact.
 * A preview helper draws the full blacklist screen inside the app theme with a mock view model.
 */
package com.welbera.callblocker.ui.components

import android.net.Uri
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Person
import androidx.compose.material.icons.filled.Warning
import androidx.compose.material3.Card
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.welbera.callblocker.data.model.BlackListScreenModel
import com.welbera.callblocker.ui.components.widget.GetStartedButton
import com.welbera.callblocker.ui.screens.BlackListScreen
import com.welbera.callblocker.ui.theme.AppTheme
import com.welbera.callblocker.ui.utils.MockBlackListScreenViewModel

@Composable
fun ContactListItemCard(
    contact: BlackListScreenModel,
    onDeleteContact: (BlackListScreenModel) -> Unit,
) {
    Card(
        modifier = Modifier.padding(8.dp)
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(8.dp), horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // This branch and the next test opposite conditions, so exactly one avatar appears: a
            // loaded image when a photo URI exists, otherwise a plain person icon.
            if (contact.photoUri != null) {
                // The person icon shows while the image loads, and the warning icon replaces it if
                // loading fails.
                AsyncImage(
                    model = Uri.parse(contact.photoUri)
                        ?: rememberVectorPainter(image = Icons.Default.Person),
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

            // The weight gives the text column whatever width remains after the avatar and button
            // are measured, which pushes the button to the end of the row.
            Column(
                modifier = Modifier
                    .padding(start = 12.dp)
                    .weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {

                // A null name or phone number falls back to fixed text, so a contact with neither
                // still shows two lines.
                Text(
                    text = contact.name ?: "No Name",
                    style = MaterialTheme.typography.displayMedium,
                    modifier = Modifier.padding(bottom = 4.dp)
                )
                Text(
                    text = contact.phoneNumber ?: "No Phone Number",
                    style = MaterialTheme.typography.bodyLarge,
                )
            }

            // Clicking passes the whole contact, not an identifier, to the delete callback.
            GetStartedButton(
                showText = false,
                onClick = { onDeleteContact(contact) },
                showIcon = true,
                modifier = Modifier
                    .padding(start = 8.dp)
                    .fillMaxWidth(0.1f)
            )
        }
    }
}

@Composable
fun BlackListScreenPreview() {
    // BlackListScreen receives the mock view model directly, so the list it exposes is what gets
    // drawn.
    val mockViewModel = MockBlackListScreenViewModel()

    AppTheme {
        BlackListScreen(model = mockViewModel)
    }
}
