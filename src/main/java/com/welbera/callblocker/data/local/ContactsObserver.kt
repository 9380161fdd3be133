/*
 * Watches for contact changes and, on each change, re-reads every phone row from the contacts
 * provider, handing each to the callback as an UnknownScreenModel. The owner must register the
 * observer on a ContentResolver before onChange is ever called, and the Handler decides which
 * thread it runs on. Every row is reported on each change, so the callback receives existing
 * contacts again, not only added ones.
 */
package com.welbera.callblocker.data.local

import android.content.ContentResolver
import android.content.Context
import android.database.ContentObserver
import android.os.Handler
import android.provider.ContactsContract
import com.welbera.callblocker.data.model.UnknownScreenModel

class ContactsObserver(
    context: Context,
    handler: Handler,
    private val onContactAdded: (UnknownScreenModel) -> Unit
): ContentObserver(handler) {

    /**
     * Taken once from the context at construction and reused for each query.
     */
    private val contentResolver: ContentResolver = context.contentResolver

    override fun onChange(selfChange: Boolean) {
        super.onChange(selfChange)
        // Fetch contacts when a change is detected
        val projection = arrayOf(
            ContactsContract.CommonDataKinds.Phone._ID,
            ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
            ContactsContract.CommonDataKinds.Phone.NUMBER,
            ContactsContract.CommonDataKinds.Phone.PHOTO_URI
        )
        // No selection or sort order, so every phone row of every contact is read. A null cursor
        // skips the loop below.
        val cursor = contentResolver.query(
            ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
            projection,
            null,
            null,
            null
        )
        // use closes the cursor even if the callback throws.
        cursor?.use {
            while (it.moveToNext()) {
                val id =
                    it.getString(it.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Phone._ID))
                val name =
                    it.getString(it.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME))
                val phoneNumber =
                    it.getString(it.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Phone.NUMBER))
                // PHOTO_URI is null when a contact has no photo, and getString passes that null
                // on.
                val photo =
                    it.getString(it.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Phone.PHOTO_URI))
                onContactAdded(
                    UnknownScreenModel(
                        phoneNumber = phoneNumber,
                        name = name,
                        photoUri = photo
                    )
                )
            }
        }
    }
}
