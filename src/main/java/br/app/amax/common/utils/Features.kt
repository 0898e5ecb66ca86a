/*
 * Immutable value that bundles the push, multi-language and SIP settings, compared and copied
 * field by field.
 */
package br.app.amax.common.utils

data class Features (
    val push: Push,
    val multiLanguage: MultiLanguage,
    val sipInfo: SipInfo
)
