// Stand-in for the commercial SIP SDK (no registry serves it): it keeps the calls it is asked to
// start instead of placing them on a network.
package org.abtollc.sdk

class AbtoPhone {

    class OutgoingCall(val number: String, val isVideo: Boolean)

    val config = AbtoPhoneCfg()

    val calls = ArrayList<OutgoingCall>()

    /** Returns the new call's id. */
    fun startCall(number: String, isVideo: Boolean): Int {
        calls.add(OutgoingCall(number, isVideo))
        return calls.size
    }
}
