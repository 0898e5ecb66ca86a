package br.app.amax.common.utils

/**
 * Whether the dark theme is on before the user sets it.
 */
data class DarkTheme (
    val default: Boolean
)
