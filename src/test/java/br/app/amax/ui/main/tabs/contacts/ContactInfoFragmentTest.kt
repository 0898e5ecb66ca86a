/*
 * Drives MainActivity on the contact info screen for contact 1 against an in-memory contacts
 * provider. Each test seeds phone rows and a small PNG photo, then grants READ_CONTACTS so
 * ContactsManager loads them. The tests check the shown name, numbers and photo, and what taps on
 * a number, edit and back do. They also check that deleting the contact or receiving a tel: intent
 * closes the screen.
 */
package br.app.amax.ui.main.tabs.contacts

import android.Manifest
import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.content.Intent
import android.content.pm.PackageManager
import android.database.MatrixCursor
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Looper
import android.provider.ContactsContract
import android.provider.ContactsContract.CommonDataKinds.Phone
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import br.app.amax.App
import br.app.amax.R
import br.app.amax.ui.MainActivity
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The system contacts provider's stand-in: phone rows kept in memory. */
class FakeContactsProvider : ContentProvider() {
    val rows = mutableListOf<Map<String, Any?>>()

    override fun onCreate() = true
    /**
     * Returns every row in insertion order with only the requested columns, whatever the URI,
     * selection or sort; projection must be non-null.
     */
    override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sort: String?) =
        MatrixCursor(projection).apply { rows.forEach { row -> addRow(projection!!.map { row[it] }) } }
    override fun delete(uri: Uri, selection: String?, args: Array<String>?): Int {
        // Drops rows whose contact id is the URI's last segment, 1 for contacts/1, then notifies
        // that URI, which lies under the authority ContactsManager observes.
        rows.removeAll { it[Phone.CONTACT_ID] == ContentUris.parseId(uri) }
        context!!.contentResolver.notifyChange(uri, null)
        return 1
    }
    override fun getType(uri: Uri): String? = null
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
}

@RunWith(RobolectricTestRunner::class)
class ContactInfoFragmentTest {

    /**
     * contacts/1: the URI the edit intent must carry and the one the delete test targets.
     */
    private val contactUri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, 1L)

    private fun start(): Pair<org.robolectric.android.controller.ActivityController<MainActivity>, FakeContactsProvider> {
        // Registered under the contacts authority, so queries through the app's contentResolver
        // reach this provider.
        val provider = Robolectric.setupContentProvider(FakeContactsProvider::class.java, ContactsContract.AUTHORITY)
        // A real 4x4 PNG, so BitmapFactory can decode the photo from its file URI.
        val photo = File.createTempFile("photo", ".png").apply { ImageIO.write(BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", this) }
        fun row(id: Long, name: String, number: String, type: Int, image: String?) = mapOf(Phone.CONTACT_ID to id,
            Phone.DISPLAY_NAME to name, Phone.PHOTO_URI to image, Phone.NUMBER to number, Phone.TYPE to type, Phone.LABEL to null)
        // Two rows for contact 1 become one contact with two numbers; contact 2 only fills out the
        // list.
        provider.rows += row(1L, "Ana Lima", "+5511999990001", Phone.TYPE_MOBILE, Uri.fromFile(photo).toString())
        provider.rows += row(1L, "Ana Lima", "+551133330002", Phone.TYPE_WORK, Uri.fromFile(photo).toString())
        provider.rows += row(2L, "Bruno Reis", "+5521988880003", Phone.TYPE_HOME, null)

        val intent = Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java).putExtra("id", 1L)
        val controller = Robolectric.buildActivity(MainActivity::class.java, intent).setup()
        // The user grants the permission that MainActivity asked for.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS)
        // Request code 1 matches MainActivity's REQUEST_CONTACTS, so this reload now reads the
        // provider.
        controller.get().onRequestPermissionsResult(1, arrayOf(Manifest.permission.READ_CONTACTS), intArrayOf(PackageManager.PERMISSION_GRANTED))
        // Runs pending main-thread work, such as LiveData dispatch, before the checks.
        shadowOf(Looper.getMainLooper()).idle()
        return controller to provider
    }

    private fun rows(activity: MainActivity): List<TextView> {
        val list = activity.findViewById<RecyclerView>(R.id.rvList)!!
        return (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.tvNumber)!! }
    }

    @Test
    fun showsNameNumbersAndPhoto() {
        val activity = start().first.get()
        assertEquals("Ana Lima", activity.findViewById<TextView>(R.id.tvName)!!.text.toString())
        assertEquals(listOf("+5511999990001", "+551133330002"), rows(activity).map { it.text.toString() })
        val types = rows(activity).map { (it.parent as android.view.View).findViewById<TextView>(R.id.tvType)!!.text.toString() }
        // Labels come from Phone.getTypeLabel, since LABEL is null in every row.
        assertEquals(listOf("Mobile", "Work"), types)

        val avatar = activity.findViewById<ImageView>(R.id.ivAvatar)!!
        // The photo may arrive only after a background decode posts back, so this polls up to 100
        // times, 20 ms apart, idling the looper each round.
        for (i in 0 until 100) {
            if (avatar.drawable is BitmapDrawable) break
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertTrue(avatar.drawable is BitmapDrawable)
    }

    @Test
    fun tappingNumberStartsAudioCall() {
        val activity = start().first.get()
        (rows(activity)[1].parent as android.view.View).performClick()
        val call = App.app.abtoPhone.calls.single()
        assertEquals("+551133330002", call.number)
        assertFalse(call.isVideo)
    }

    @Test
    fun editOpensSystemEditor() {
        val activity = start().first.get()
        activity.findViewById<android.view.View>(R.id.ibEdit)!!.performClick()
        // The edit intent must be started for a result, not with plain startActivity.
        val started = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(Intent.ACTION_EDIT, started.action)
        assertEquals(contactUri, started.data)
    }

    @Test
    fun deletedContactClosesScreen() {
        val (controller, _) = start()
        RuntimeEnvironment.getApplication().contentResolver.delete(contactUri, null, null)
        // Delivers the observer's reload; with contact 1 gone, the screen is expected to close.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(controller.get().isFinishing)
    }

    @Test
    fun backButtonLeaves() {
        val activity = start().first.get()
        activity.findViewById<android.view.View>(R.id.ibBack)!!.performClick()
        // As the graph's start destination, leaving the screen finishes the activity.
        assertTrue(activity.isFinishing)
    }

    @Test
    fun telIntentLeavesOnResume() {
        val (controller, _) = start()
        assertFalse(controller.get().isFinishing)
        // The tel: intent arrives while the activity is paused, and the screen is expected to have
        // left by the time it resumes.
        controller.pause().newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("tel:5511999990001"))).resume()
        assertTrue(controller.get().isFinishing)
    }
}
