/*
 * Starts outgoing calls on App's AbtoPhone; the companion holds a shared instance.
 */
package br.app.amax.sip

import androidx.fragment.app.Fragment
import br.app.amax.App

class CallManager {

    fun startOutCall(fragment: Fragment, number: String, isVideo: Boolean) {
        App.app.abtoPhone.startCall(number, isVideo)
    }

    companion object {
        val manager = CallManager()
    }
}
