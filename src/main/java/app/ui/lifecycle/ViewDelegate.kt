package app.ui.lifecycle

/**
 * Forwards [refresh] to the view's [LifecycleCallback.onLifecycleResume].
 */
class ViewDelegate(private val view: LifecycleCallback) : ViewPresenter {
    /**
     * Each refresh is passed to the view as a lifecycle resume.
     */
    override fun refresh() {
        view.onLifecycleResume()
    }
}
