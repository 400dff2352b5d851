package security

/**
 * Handed to the legacy side menu (ui.dashboard.DashboardMenu), which keeps it for the entries that
 * depend on the device's security state; no entry reads it yet.
 */
class SecurityHelper
