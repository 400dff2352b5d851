package app.payto.presenter

/**
 * Where [AgreementViewPresenter] sends a member who wants to join: the join web flow in the app,
 * or the same address in the browser.
 */
interface ConfigView {
    fun launchJoinAuth(joinUrl: String)

    fun openUrl(url: String)
}
