package br.app.amax.ui.main.tabs.contacts

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * Arguments of the contact info destination in nav_graph.xml, in Safe Args' generated form.
 */
data class ContactInfoFragmentArgs(val id: Long = -1L) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ContactInfoFragmentArgs {
            bundle.setClassLoader(ContactInfoFragmentArgs::class.java.classLoader)
            return ContactInfoFragmentArgs(if (bundle.containsKey("id")) bundle.getLong("id") else -1L)
        }
    }
}
