/*
 * Builds the screen for adding a number to the white list, with a picture, a name field, a number
 * field and a save button. State lives in remembered Compose variables, and two activity-result
 * launchers write to it: the contact picker passes its URI through getContactInfo and fills the
 * name, the number and the picture, and the document picker sets only the picture. Save checks
 * that the number is not empty. If it is, the number field turns red; otherwise it builds a
 * WhiteListScreenModel, hands it to the view model and navigates away.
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
import com.welbera.callblocker.data.model.WhiteListScreenModel
import com.welbera.callblocker.ui.AppViewModelProvider
import com.welbera.callblocker.ui.components.BackgroundShape
import com.welbera.callblocker.ui.components.widget.GetStartedButton
import com.welbera.callblocker.ui.utils.MockWhiteListScreenViewModel
import com.welbera.callblocker.ui.view_model.WhiteListScreenViewModel

/**
 * Every field is held in remember, so the values last across recompositions but start empty each
 * time the screen enters composition.
 */
@Composable
fun EnterWhiteNumberScreen(
    onBackClick: () -> Unit = {},
    model: WhiteListScreenViewModel=viewModel(factory = AppViewModelProvider.Factory),
    navigateToAdScreen:()->Unit
) {
    val context = LocalContext.current
    // Typing sets these values, and a contact pick overwrites both of them; a null from the
    // contact becomes an empty string.
    var name by remember { mutableStateOf("") }
    var number by remember { mutableStateOf("") }

    var selectedImageUri by remember { mutableStateOf<Uri?>(null) }
    var text by remember { mutableStateOf("") }
    // Only the save button changes this flag, so typing a number does not clear the red error
    // state until Save is pressed again.
    var showError by remember { mutableStateOf(false) }
    // Contact Picker
    val contactPickerLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.PickContact()
    ) { uri: Uri? ->
        uri?.let {
            // Both content queries in getContactInfo run synchronously inside this result
            // callback.
            val contactInfo = getContactInfo(context, it)
            name = contactInfo.name ?: ""
            number = contactInfo.phoneNumber ?: ""
            // A contact pick replaces the picture as well: a contact with no photo gives null,
            // which clears a picture chosen earlier from the gallery.
            selectedImageUri = contactInfo.photoUri?.let { photo -> Uri.parse(photo) }
        }
    }
    // Image Picker
    val galleryLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.OpenDocument()
    ) { uri: Uri? ->
        // A cancelled pick returns null and keeps the picture already chosen. The read grant is
        // kept, since the stored URI is opened again after a restart.
        uri?.let {
            context.contentResolver.takePersistableUriPermission(it, Intent.FLAG_GRANT_READ_URI_PERMISSION)
            selectedImageUri = it
        }
    }

    BackgroundShape()
    Column(
        modifier = Modifier.fillMaxSize(),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top
    ) {
        // Inside a Column, each fillMaxHeight fraction applies to the height still left. On a 1000
        // px screen the bar gets 100, the picture box 270 of the remaining 900, the field column
        // 441 of the remaining 630, and the button column the last 189.
        CallBlockerTopAppBar(
            title = stringResource(id = R.string.addWhiteNumber),
            canNavigateBack = true,
            Modifier.fillMaxHeight(0.1f),
            navigateUp = onBackClick
        )
        Box(
            modifier = Modifier
                .fillMaxHeight(0.3f)
                .fillMaxWidth()
                .clickable { galleryLauncher.launch(arrayOf("image/*")) }, contentAlignment = Alignment.BottomCenter
        ) {
            // A URI from either picker is drawn through Coil; when there is none, the Person
            // vector icon stands in.
            selectedImageUri?.let {
                Image(
                    painter = rememberAsyncImagePainter(it),
                    contentDescription = null,
                    modifier = Modifier
                        .fillMaxSize(),
                    contentScale = ContentScale.FillHeight
                )
            } ?: run {
                // Display a default image
                Image(
                    painter = rememberVectorPainter(Icons.Default.Person),
                    contentDescription = null,
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.FillHeight
                )
            }
        }
        Column(
            modifier = Modifier.fillMaxHeight(0.7f),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.SpaceEvenly

        ) {
            // Each spacer asks for a tiny fraction of the space, so SpaceEvenly mostly decides the
            // gaps between the two fields.
            Spacer(Modifier.fillMaxSize(0.004f))
            OutlinedTextField(
                value = name,
                onValueChange = { name = it },
                label = { Text("Name") },
                leadingIcon = { Icon(Icons.Default.Info, "Contact") },
                trailingIcon = {
                    Icon(
                        Icons.Default.Phone,
                        "Phone Book",
                        modifier = Modifier.clickable {
                            // PickContact takes no input, so the launch argument is null.
                            contactPickerLauncher.launch(null)
                        })
                }
            )

            Spacer(Modifier.fillMaxSize(0.004f))
            // On error, red replaces the theme colour on both the focused and unfocused borders,
            // which keeps the error visible whichever state the field is in.
            val mainColor = if (showError) Color.Red else MaterialTheme.colorScheme.primary
            val unFocusedMainColor=if(showError)
                Color.Red
            else
                MaterialTheme.colorScheme.onSurface.copy(alpha = TextFieldDefaults.UnfocusedIndicatorThickness.value)
            // Border, label and trailing icon colors that turn red on error
            val textFieldColors = OutlinedTextFieldDefaults.colors(
                focusedBorderColor = mainColor,
                unfocusedBorderColor = unFocusedMainColor,
                errorBorderColor = Color.Red,
                errorTrailingIconColor = Color.Red,
                errorLabelColor = Color.Red
            )
            // While showError is true, the label reads "Number is empty" and the leading icon
            // becomes a red warning; isError also switches on the error colours set above.
            OutlinedTextField(
                value = number,
                onValueChange = { number = it },
                label = {
                    Text(
                        if (showError)
                            "Number is empty"
                        else
                            "Number"
                    )
                },
                leadingIcon = {
                    if (showError) Icon(Icons.Default.Warning, "Error", tint = Color.Red)
                    else Icon(Icons.Default.Info, "Phone Book")
                },
                trailingIcon = {
                    Icon(
                        Icons.Default.Phone,
                        "Phone Book",
                        modifier = Modifier.clickable {
                            // Both trailing phone icons open the same contact picker, and the
                            // result fills both fields.
                            contactPickerLauncher.launch(null)
                        })
                },
                isError = showError,
                colors = textFieldColors
            )
            Spacer(Modifier.fillMaxSize(0.004f))
        }
        Column(modifier = Modifier.fillMaxHeight(), horizontalAlignment = Alignment.CenterHorizontally, verticalArrangement = Arrangement.Top) {
            GetStartedButton(
                modifier = Modifier
                    .padding(4.dp)
                    .fillMaxWidth(0.5f)
                    .fillMaxHeight(0.7f),
                text = stringResource(id = R.string.save),
                onClick = {
                    if(number.isEmpty()){
                        showError=true
                    }
                    else{
                        showError=false
                        // The picture is stored as its URI string or null, and an empty name is
                        // passed as is.
                        model.addContactToWhiteList(WhiteListScreenModel(name = name, phoneNumber = number, photoUri = selectedImageUri?.toString()))
                        // Navigation happens right after the hand-off, without waiting for any
                        // result from the view model.
                        navigateToAdScreen()
                    }
                }
            )
        }
    }
}

/**
 * Resolves a picked contact URI into a display name, its first phone number and a photo URI. An
 * empty number string stands for "none found", while the name and photo stay null.
 */
private fun getContactInfo(
    context: Context,
    contactUri: Uri
): WhiteListScreenModel {
    var name: String? = null
    var phoneNumber: String? = null
    var photoUri: Uri? = null

    // A null projection returns every column. use closes the cursor, and a null cursor or an empty
    // result leaves all three values null.
    context.contentResolver.query(contactUri, null, null, null, null)?.use { cursor ->
        if (cursor.moveToFirst()) {
            // The contact's _ID is what ties it to its rows in the Phone data table in the query
            // below.
            val contactId = cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.Contacts._ID))
            name = cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.Contacts.DISPLAY_NAME))

            // The second query runs only when the contact row reports at least one number.
            if (cursor.getInt(cursor.getColumnIndexOrThrow(ContactsContract.Contacts.HAS_PHONE_NUMBER)) > 0) {
                context.contentResolver.query(
                    ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    null,
                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?",
                    arrayOf(contactId),
                    null
                )?.use { phoneCursor ->
                    if (phoneCursor.moveToFirst()) {
                        phoneNumber =
                            phoneCursor.getString(phoneCursor.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Phone.NUMBER))
                    }
                }
            }

            // Retrieve the photo URI if available
            val photoUriString = cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.Contacts.PHOTO_URI))
            // PHOTO_URI is null for a contact without a photo, and that null passes through to the
            // model.
            photoUri = photoUriString?.let { Uri.parse(it) }
        }
    }
    // The parsed photo Uri is turned back into a string, and a missing number becomes an empty
    // string.
    return WhiteListScreenModel(phoneNumber = phoneNumber?:"", name = name, photoUri = photoUri?.toString())
}



/**
 * The preview passes a mock view model, so the default factory-backed viewModel() is never
 * created.
 */
@Preview(apiLevel = 34)
@Composable
fun ImagePickerScreenPreview() {

    EnterWhiteNumberScreen(onBackClick = {}, model=MockWhiteListScreenViewModel(), navigateToAdScreen = {})
}
