package br.app.amax.common.utils

object SignalingTransportTypeConverter {

    /**
     * The config's transport name to the Int that PrefUtil stores: UDP 0, TCP 1, TLS 2. Any other
     * text is UDP.
     */
    fun fromString(value: String): Int = when (value) {
        "TCP" -> 1
        "TLS" -> 2
        else -> 0
    }
}
