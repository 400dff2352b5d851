package tfn

/**
 * What the tax file number form asks of its presenter.
 */
interface LoginContract {
    /** Sends [tfn] as the member's tax file number. */
    fun login(tfn: String)
}
