/*
 * Data classes that Gson fills from the settings section of the config JSON, matching field names
 * such as default.
 */
package br.app.amax.common.utils

/**
 * Defaults of the settings screen. Sections of one shape share a class.
 */
data class Settings (
    val ipv6: BooleanSetting,
    val statusBar: BooleanSetting,
    val stun: Stun,
    val ice: BooleanSetting,
    val sipPort: NumberSetting,
    val signalingTransport: TextSetting,
    val connectionType: TextSetting,
    val authenticationId: TextSetting,
    val srtp: BooleanSetting,
    val ringtone: BooleanSetting,
    val liveInterval: NumberSetting,
    val inviteInterval: NumberSetting,
    val endInterval: NumberSetting,
    val registerInterval: NumberSetting,
    val expireInterval: NumberSetting
)

/**
 * One holder per value type, shared by every section that has only a default.
 */
data class BooleanSetting (
    val default: Boolean
)

data class NumberSetting (
    val default: Int
)

data class TextSetting (
    val default: String
)

/**
 * Unlike the other sections, STUN carries its server and port alongside the switch.
 */
data class Stun (
    val enabled: Boolean,
    val stunserver: String,
    val stunport: Int
)
