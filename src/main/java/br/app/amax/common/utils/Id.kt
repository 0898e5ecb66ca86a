/*
 * Immutable value holding three identifying strings: app name, user agent and project_id, all
 * required and non-null.
 */
package br.app.amax.common.utils

data class Id (
    val appName: String,
    val userAgent: String,
    val project_id: String
)
