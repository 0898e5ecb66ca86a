package br.app.amax.common.utils

/**
 * Whether push is on before the user sets it.
 */
data class Push (
    val default: Boolean
)
