/*
 * Reads every phone row from the contacts provider, groups the rows by contact id into
 * PhoneContact objects and publishes them through LiveData. An observer on the contacts authority
 * reloads on each change, and MainActivity reloads after READ_CONTACTS is granted; findContact
 * searches the last published list.
 */
package br.app.amax.common.managers.contacts

import android.Manifest
import android.content.pm.PackageManager
import android.database.ContentObserver
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.provider.ContactsContract
import android.provider.ContactsContract.CommonDataKinds.Phone
import androidx.lifecycle.MutableLiveData
import br.app.amax.App
import br.app.amax.common.managers.contacts.models.PhoneContact
import kotlin.concurrent.thread

/**
 * The phone's contacts with their numbers, read from the system contacts provider while
 * READ_CONTACTS is granted, and again each time the provider reports a change.
 */
class ContactsManager {

    /**
     * Null until a load passes the permission check; each later load replaces it with a new list
     * in display-name order.
     */
    val contactsLiveData = MutableLiveData<List<PhoneContact>>()

    /**
     * Main-looper handler, so observer callbacks and photo hand-overs run on the thread where
     * LiveData.setValue is allowed.
     */
    private val handler = Handler(Looper.getMainLooper())

    init {
        // notifyForDescendants is true, so a change to one contact's URI under this authority also
        // reloads.
        App.app.contentResolver.registerContentObserver(ContactsContract.AUTHORITY_URI, true,
            object : ContentObserver(handler) {
                override fun onChange(selfChange: Boolean) = loadContacts()
            })
        loadContacts()
    }

    fun loadContacts() {
        if (App.app.checkSelfPermission(Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            return
        }
        val contacts = LinkedHashMap<Long, PhoneContact>()
        val projection = arrayOf(Phone.CONTACT_ID, Phone.DISPLAY_NAME, Phone.PHOTO_URI, Phone.NUMBER, Phone.TYPE, Phone.LABEL)
        App.app.contentResolver.query(Phone.CONTENT_URI, projection, null, null, Phone.DISPLAY_NAME)?.use {
            while (it.moveToNext()) {
                // A contact id's first row creates the PhoneContact with its name and photo; later
                // rows only add numbers, so two rows for id 1 give one contact with two numbers.
                val contact = contacts.getOrPut(it.getLong(0)) { PhoneContact(it.getLong(0), it.getString(1) ?: "", it.getString(2)) }
                val type = Phone.getTypeLabel(App.app.resources, it.getInt(4), it.getString(5))
                contact.numbers.add(PhoneContact.Number(it.getString(3), type.toString()))
            }
        }
        contactsLiveData.value = contacts.values.toList()
    }

    fun findContact(id: Long): PhoneContact? = contactsLiveData.value?.find { it.id == id }

    /**
     * Decodes the photo off the main thread and hands it over on the main thread.
     */
    fun loadImageContactInfo(image: String, onLoaded: (Bitmap) -> Unit) {
        thread {
            // With no stream or undecodable data, nothing is posted and onLoaded never runs.
            val bitmap = App.app.contentResolver.openInputStream(Uri.parse(image))?.use { BitmapFactory.decodeStream(it) }
            if (bitmap != null) {
                handler.post { onLoaded(bitmap) }
            }
        }
    }

    companion object {
        /** Created by App at start. */
        lateinit var manager: ContactsManager
    }
}
