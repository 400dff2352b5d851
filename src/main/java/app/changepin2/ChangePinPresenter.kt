package app.changepin2

/**
 * What the current-PIN page asks of its presenter ([ChangePinPresenterImpl]).
 */
interface ChangePinPresenter {
    fun start()

    fun verifyPin()
}
