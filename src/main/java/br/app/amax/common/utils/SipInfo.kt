/*
 * Immutable pair of an editable flag and a non-null default string, compared by value.
 */
package br.app.amax.common.utils

data class SipInfo (
    val editable: Boolean,
    val default: String
)
