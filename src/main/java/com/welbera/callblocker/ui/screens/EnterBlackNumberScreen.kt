/*
 * Shows a Compose screen that collects a name, a phone number and an optional picture for a new
 * blacklist entry, and saves it through BlackListScreenViewModel. Values can be typed by hand,
 * filled from a picked contact through getContactInfo, or, for the picture, chosen from a document
 * picker. All inputs live in remembered state that the launcher callbacks and text fields write
 * and the save button reads. Saving first checks that the number is not empty, then calls
 * addContactToBlackList and only after that navigates on.
 */
package com.welbera.callblocker.ui.screens

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.ContactsContract
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.Person
import androidx.compose.material.icons.filled.Phone
import androidx.compose.material.icons.filled.Warning
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import coil.compose.rememberAsyncImagePainter
import com.welbera.callblocker.CallBlockerTopAppBar
import com.welbera.callblocker.R
import com.welbera.callblocker.data.model.BlackListScreenModel
import com.welbera.callblocker.ui.AppViewModelProvider
import com.welbera.callblocker.ui.components.BackgroundShape
import com.welbera.callblocker.ui.components.widget.GetStartedButton
import com.welbera.callblocker.ui.utils.MockBlackListScreenViewModel
import com.welbera.callblocker.ui.view_model.BlackListScreenViewModel

/**
 * The view model defaults to one built by AppViewModelProvider.Factory. The preview passes a mock
 * instead, so the screen can render without that factory.
 */
@Composable
fun EnterBlackNumberScreen(
    onBackClick: () -> Unit = {},
    model: BlackListScreenViewModel = viewModel(factory = AppViewModelProvider.Factory),
    navigateToAdScreen: () -> Unit
) {
    // The context is captured once and used by both launcher callbacks to reach the content
    // resolver.
    val context = LocalContext.current
    // These values use remember and not rememberSaveable, so they survive recomposition but are
    // reset on a configuration change such as rotation.
    var name by remember { mutableStateOf("") }
    var number by remember { mutableStateOf("") }
    var selectedImageUri by remember { mutableStateOf<Uri?>(null) }
    var photoUri by remember { mutableStateOf("") }
    var showError by remember { mutableStateOf(false) } // State variable for error highlighting

    // A cancelled contact pick returns null and changes nothing. A successful pick overwrites the
    // name, the number and the picture. For example, a contact with no photo clears an earlier
    // gallery picture, and a contact with no phone sets the number to "".
    val contactPickerLauncher =
        rememberLauncherForActivityResult(ActivityResultContracts.PickContact()) { uri ->
            uri?.let {
                val contactInfo = getContactInfo(context, it)
                name = contactInfo.name.orEmpty()
                number = contactInfo.phoneNumber.orEmpty()
                selectedImageUri = contactInfo.photoUri?.let { photo -> Uri.parse(photo) }
            }
        }

    // A cancelled gallery pick returns null and keeps any picture already chosen. The read grant
    // is kept, since the stored URI is opened again after a restart.
    val galleryLauncher = rememberLauncherForActivityResult(ActivityResultContracts.OpenDocument()) { uri ->
        uri?.let {
            context.contentResolver.takePersistableUriPermission(it, Intent.FLAG_GRANT_READ_URI_PERMISSION)
            selectedImageUri = it
        }
    }

    BackgroundShape()
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Inside the Column each fraction applies to the height still left, so the bar takes 10%
        // of the screen and the picture box takes 30% of the remaining 90%, which is 27%.
        CallBlockerTopAppBar(
            title = stringResource(id = R.string.addBlackNumber),
            canNavigateBack = true,
            modifier = Modifier.fillMaxHeight(0.1f),
            navigateUp = onBackClick
        )
        // Tapping anywhere in the picture area opens the document picker, limited to image MIME
        // types.
        Box(
            modifier = Modifier
                .fillMaxHeight(0.3f)
                .fillMaxWidth()
                .clickable { galleryLauncher.launch(arrayOf("image/*")) },
            contentAlignment = Alignment.BottomCenter
        ) {
            // A chosen picture is loaded asynchronously and scaled to fill the box height. With
            // none chosen, a person icon is drawn in its place.
            selectedImageUri?.let { uri ->
                Image(
                    painter = rememberAsyncImagePainter(uri),
                    contentDescription = null,
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.FillHeight
                )
            } ?: Image(
                painter = rememberVectorPainter(image = Icons.Default.Person),
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.FillHeight
            )
        }

        // This column gets 70% of what is left after the bar and picture box, which is about 44%
        // of the screen. The save column below fills the rest.
        Column(
            modifier = Modifier.fillMaxHeight(0.7f),
            verticalArrangement = Arrangement.SpaceEvenly,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Spacer(modifier = Modifier.fillMaxSize(0.004f))
            // The name is never validated, so an empty name is saved as "".
            OutlinedTextField(value = name,
                onValueChange = { name = it },
                label = {
                    Text(text = "Name")
                },
                leadingIcon = {
                    Icon(imageVector = Icons.Default.Person,
                        contentDescription = null)
                },
                trailingIcon = {
                    Icon(imageVector = Icons.Default.Phone,
                        contentDescription = "Phone Book",
                        modifier = Modifier.clickable { contactPickerLauncher.launch(null) })
                })


            Spacer(modifier = Modifier.fillMaxSize(0.004f))
            // The label, the leading icon and the border colours all switch on showError. That
            // flag is cleared only by a save with a non-empty number, not by typing, so the red
            // state stays until the next save.
            OutlinedTextField(value = number,
                onValueChange = { number = it },
                label = {
                    Text(text = if (showError) "Number is empty" else "Number")
                },
                leadingIcon = {
                    if (showError) {
                        Icon(
                            imageVector = Icons.Default.Warning,
                            contentDescription = "Error",
                            tint = Color.Red
                        )
                    } else {
                        Icon(imageVector = Icons.Default.Info,
                            contentDescription = "Phone Book")
                    }
                },
                trailingIcon = {
                    Icon(imageVector = Icons.Default.Phone,
                        contentDescription = "Phone Book",
                        modifier = Modifier.clickable { contactPickerLauncher.launch(null) })
                },
                isError = showError,
                colors = OutlinedTextFieldDefaults.colors(
                    focusedBorderColor = if (showError) Color.Red else MaterialTheme.colorScheme.primary,
                    unfocusedBorderColor = if (showError) Color.Red else MaterialTheme.colorScheme.onSurface.copy(
                        alpha = TextFieldDefaults.UnfocusedIndicatorThickness.value
                    ),
                    errorBorderColor = Color.Red,
                    errorTrailingIconColor = Color.Red,
                    errorLabelColor = Color.Red
                )
            )
            Spacer(modifier = Modifier.fillMaxSize(0.004f))

        }
        Column(
            modifier = Modifier.fillMaxHeight(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            GetStartedButton(
                modifier = Modifier
                    .padding(4.dp)
                    .fillMaxWidth(0.5f)
                    .fillMaxHeight(0.7f),
                text = stringResource(id = R.string.save),
                onClick = {
                    if (number.isEmpty()) {
                        showError = true // Number is empty, highlight in red
                    } else {
                        showError = false
                        // The picture is stored as the string form of its URI, or null when none
                        // is chosen. For a gallery pick this is the document URI whose read grant
                        // was persisted.
                        model.addContactToBlackList(
                            BlackListScreenModel(
                                phoneNumber = number,
                                name = name,
                                photoUri = selectedImageUri?.toString()
                            )
                        )
                        // Navigation follows the add call directly and does not wait for any
                        // result from it.
                        navigateToAdScreen()
                    }
                })
        }

    }
}

/**
 * Looks up the picked contact row and, if it has a phone, the first phone row of that contact. It
 * returns the display name, that number (or "" when there is none) and the photo URI string. Name
 * and photo may be null.
 */
private fun getContactInfo(context: Context, contactUri: Uri): BlackListScreenModel {
    // A null projection asks the provider for every column.
    val projection = null
    var phoneNumber: String? = null
    var name: String? = null
    var photoUri: Uri? = null

    val cursor =
        context.contentResolver.query(contactUri, projection, null, null, null)
    cursor?.use {
        // If the contact query returns no row, all three values stay null. The result is then a
        // model with number "" and a null name and photo.
        if (it.moveToFirst()) {
            // The contact _ID is the selection argument matched against the phone table's
            // CONTACT_ID.
            val contactId = it.getString(it.getColumnIndexOrThrow(ContactsContract.Contacts._ID))
            name =
                it.getString(it.getColumnIndexOrThrow(ContactsContract.Contacts.DISPLAY_NAME))
            // HAS_PHONE_NUMBER is read as an integer flag. When it is 0, the second query is
            // skipped and the number stays null.
            if (it.getInt(it.getColumnIndexOrThrow(ContactsContract.Contacts.HAS_PHONE_NUMBER)) > 0) {
                val phoneCursor = context.contentResolver.query(
                    ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    projection,
                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?",
                    arrayOf(contactId),
                    null
                )
                phoneCursor?.use { pCursor ->
                    if (pCursor.moveToFirst()) {
                        phoneNumber =
                            pCursor.getString(pCursor.getColumnIndexOrThrow(
                                ContactsContract.CommonDataKinds.Phone.NUMBER))
                    }
                }

            }
            // PHOTO_URI is null for a contact without a photo, and the let then leaves photoUri
            // null.
            val photoUriString =
                it.getString(it.getColumnIndexOrThrow(ContactsContract.Contacts.PHOTO_URI))
            photoUri = photoUriString?.let { uri -> Uri.parse(uri) }
        }
    }
    // The parsed photo Uri is turned back into a string here, because the model stores it as text.
    return BlackListScreenModel(
        phoneNumber = phoneNumber.orEmpty(), name = name, photoUri = photoUri?.toString()
    )
}

@Preview(showBackground = true)
@Composable
fun BlackScreenPreview() {
    // The mock view model and empty callbacks let the preview render without the real factory or
    // navigation.
    EnterBlackNumberScreen(onBackClick = {},
        model = MockBlackListScreenViewModel(),
        navigateToAdScreen = {})
}
