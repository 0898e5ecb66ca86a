/*
 * Hosts the navigation graph, starting it with the launching intent's extras, asks for
 * READ_CONTACTS when missing and makes ContactsManager reload once it is granted. It also keeps
 * the number from the latest tel: intent, whether it came at launch or through onNewIntent.
 */
package br.app.amax.ui

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import br.app.amax.R
import br.app.amax.common.managers.contacts.ContactsManager

class MainActivity : FragmentActivity() {

    /**
     * Overwritten by each tel: intent and never cleared, so hasParsedTel stays true afterwards.
     */
    private var parsedTel: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        // The start destination takes this activity's extras as its arguments ("id": the contact).
        val host = supportFragmentManager.findFragmentById(R.id.navHost) as NavHostFragment
        host.navController.setGraph(R.navigation.nav_graph, intent.extras)
        parseTel(intent)
        if (checkSelfPermission(Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(arrayOf(Manifest.permission.READ_CONTACTS), REQUEST_CONTACTS)
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        parseTel(intent)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // firstOrNull treats an empty result array, as from a cancelled request, as denied.
        if (requestCode == REQUEST_CONTACTS && grantResults.firstOrNull() == PackageManager.PERMISSION_GRANTED) {
            ContactsManager.manager.loadContacts()
        }
    }

    fun hasParsedTel() = parsedTel != null

    private fun parseTel(intent: Intent) {
        val data = intent.data
        if (data?.scheme == "tel") {
            // For tel:5511999990001 this keeps 5511999990001; intents with other schemes leave the
            // last value in place.
            parsedTel = data.schemeSpecificPart
        }
    }

    companion object {
        private const val REQUEST_CONTACTS = 1
    }
}
