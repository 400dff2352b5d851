package app.navigation

import app.data.FeatureToggles

class NavigationPresenter(
    private val view: NoticeView,
    private val configProvider: FeatureToggles,
) {

    /**
     * Hides the notice when the config asks for it, otherwise shows its body if there is one,
     * else its title.
     */
    fun updateNotice() {
        // The hide check comes first, so a hidden notice never gets body or title text even when
        // both exist.
        if (configProvider.shouldHideNotice()) {
            view.hideNotice()
        } else if (configProvider.hasBody()) {
            view.showBody(configProvider.bodyText())
        } else {
            view.showTitle(configProvider.titleText())
        }
    }

    fun display() = view.showNotice()

    fun close() = view.openRegistration()
}
