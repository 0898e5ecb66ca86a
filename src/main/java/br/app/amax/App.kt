/*
 * At process start, creates the AbtoPhone engine, applies saved codec settings to it and then
 * builds the shared ContactsManager.
 */
package br.app.amax

import android.app.Application
import br.app.amax.common.managers.contacts.ContactsManager
import br.app.amax.ui.login.settings.codecs.CodecsUtil
import org.abtollc.sdk.AbtoPhone

class App : Application() {

    lateinit var abtoPhone: AbtoPhone

    override fun onCreate() {
        super.onCreate()
        // Set first: PrefUtil and the managers read App.app.
        app = this
        // Created before the codec step, which writes its priorities into this engine's config.
        abtoPhone = AbtoPhone()
        CodecsUtil.applyInitialCodecSettings()
        ContactsManager.manager = ContactsManager()
    }

    companion object {
        lateinit var app: App
    }
}
