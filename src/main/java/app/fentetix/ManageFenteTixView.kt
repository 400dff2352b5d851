package app.fentetix

import app.estatement.EmailAddressType
import app.startup.BaseView

/**
 * The screen that changes where eStatements are sent: the member's home and work e-mail
 * addresses, one of them selected, or the way to contact the bank when there is none.
 */
interface ManageFenteTixView : BaseView {

    fun setLoading(loading: Boolean)

    fun showHomeEmail(email: String)

    fun showWorkEmail(email: String)

    fun setHomeSelected(selected: Boolean)

    fun setBusinessSelected(selected: Boolean)

    fun getSelectedEmailType(): EmailAddressType

    fun showTerms()

    /** No e-mail address on file: the member is asked to contact the bank. */
    fun showManageOptions()

    fun callPhone()

    fun finish()
}
