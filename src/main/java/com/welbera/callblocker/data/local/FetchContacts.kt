/*
 * Loads every phone-number row from the contacts provider on the IO dispatcher and returns them as
 * UnknownScreenModel entries. A contact with several numbers yields one entry per number, because
 * the query reads per-phone rows. An empty list comes back when there are no rows or the cursor is
 * null.
 */
package com.welbera.callblocker.data.local

import android.content.Context
import android.provider.ContactsContract
import com.welbera.callblocker.data.model.UnknownScreenModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun fetchContacts(context: Context): List<UnknownScreenModel> {
    // withContext moves the blocking query off the caller's thread, and the caller suspends until
    // the list is built.
    return withContext(Dispatchers.IO) {
        val contacts = mutableListOf<UnknownScreenModel>()
        val contentResolver = context.contentResolver

        val projection = arrayOf(
            ContactsContract.CommonDataKinds.Phone._ID,
            ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
            ContactsContract.CommonDataKinds.Phone.NUMBER,
            ContactsContract.CommonDataKinds.Phone.PHOTO_URI
        )

        val cursor = contentResolver.query(
            ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
            projection,
            null,
            null,
            null
        )

        // The cursor is closed when the block ends, including on exception.
        cursor?.use {
            while (it.moveToNext()) {
                val id =
                    it.getString(it.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Phone._ID))
                val name =
                    it.getString(it.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME))
                val phoneNumber =
                    it.getString(it.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Phone.NUMBER))
                val photo =
                    it.getString(it.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Phone.PHOTO_URI))

                contacts.add(
                    UnknownScreenModel(
                        phoneNumber = phoneNumber,
                        name = name,
                        photoUri = photo
                    )
                )
            }
        }
        // Last expression of the withContext block, so it becomes the function's result.
        contacts
    }
}
