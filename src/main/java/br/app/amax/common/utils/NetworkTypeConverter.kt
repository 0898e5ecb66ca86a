package br.app.amax.common.utils

object NetworkTypeConverter {

    /**
     * The config's network text to the stored form of PrefUtil.getNetworkTypeList. Any other text
     * is "ANY".
     */
    fun fromString(value: String): String = when (value) {
        "Wi-Fi only" -> "WIFI"
        "Mobile data only" -> "MOBILE"
        else -> "ANY"
    }
}
