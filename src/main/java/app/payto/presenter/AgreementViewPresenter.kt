/*
 * On applyConfig, launches join auth with the agreements config when agreements are enabled, and
 * otherwise opens the fallback config as a URL.
 */
package app.payto.presenter

import app.data.FeatureToggles

class AgreementViewPresenter(
    private val view: ConfigView,
    private val configProvider: FeatureToggles
) {
    fun applyConfig() {
        if (configProvider.isAgreementsEnabled()) {
            view.launchJoinAuth(configProvider.getAgreementsConfig())
        } else {
            view.openUrl(configProvider.getFallbackConfig())
        }
    }
}
