package br.app.amax.common.utils

/**
 * Whether the language can be chosen in the app.
 */
data class MultiLanguage (
    val default: Boolean
)
