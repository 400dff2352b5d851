package app.braravio.widget

/** The outcome of the quick-balance widget's last refresh. */
enum class UpdateStatus {
    /** Balances fetched. */
    SUCCESS,

    /** The fetch failed with no balances to show. */
    FAILURE,

    /** The fetch failed; the last balances stay with their time. */
    UPDATE_FAILURE,

    /** No account is registered for quick balance. */
    EMPTY
}
