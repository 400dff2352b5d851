/*
 * Holds two mutable DashboardShortcut lists, shortcuts and payOptions, each starting empty.
 */
package app.home.widget

import app.dashboard.DashboardShortcut

data class ShortCutsPayOptions(
    val shortcuts: ArrayList<DashboardShortcut> = arrayListOf(),
    val payOptions: ArrayList<DashboardShortcut> = arrayListOf()
)
