/*
 * Immutable layout settings: a DarkTheme value plus three non-null booleans for app bar logo,
 * background image and login logo.
 */
package br.app.amax.common.utils

data class Layout (
    val darkTheme: DarkTheme,
    val appBarLogo: Boolean,
    val backgroundImg: Boolean,
    val logoLogin: Boolean
)
