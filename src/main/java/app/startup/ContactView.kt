package app.startup

/**
 * A contact form screen (BaseContactActivity): it builds its own [ContactPresenter].
 */
interface ContactView {

    /** Builds the form's presenter, once, when the screen is created. */
    fun createPresenter(): ContactPresenter

    /** Shows [errorMessage] briefly. */
    fun showErrorMessage(errorMessage: String)
}
