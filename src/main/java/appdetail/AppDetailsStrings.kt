package appdetail

/**
 * The labels and values that AppDetailPresenter puts on the app details rows.
 */
interface AppDetailsStrings {
    val onlineValue: String
    val offlineValue: String
    val historyValue: String
    val emptyHistoryValue: String
    val fingerprintEnabled: String
    val fingerprintDisabled: String
    val deviceSectionTitle: String
    val osVersionLabel: String
    val manufacturerLabel: String
    val brandLabel: String
    val deviceLabel: String
    val modelLabel: String
    val displayLabel: String
    val hardwareLabel: String
    val productLabel: String
    val networkStatusLabel: String
    val freeSpaceLabel: String
    val networkConnectivityLabel: String
    val historyLabel: String
    val externalLinkLabel: String
    val unregisteredStatus: String
    val authenticatedStatus: String
    val guestStatus: String
    val userSectionTitle: String
    val preferredNameLabel: String
    val appVersionLabel: String
    val manageSettingsLabel: String
    val userDisplayNameLabel: String
}
