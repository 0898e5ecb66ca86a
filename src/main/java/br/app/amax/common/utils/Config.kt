package br.app.amax.common.utils

/**
 * The white-label config shipped as assets/config.json, read by ConfigManager.
 */
data class Config (
    val layout: Layout,
    val id: Id,
    val features: Features,
    val settings: Settings
)
