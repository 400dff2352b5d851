package app.ui.fentetix

import app.estatement.EStatement
import app.estatement.EmailAddressType
import java.io.InputStream

/**
 * The eStatements screen: the member's statements once registered, otherwise the registration
 * prompt with the e-mail address to send them to (or the way to add one), and the downloaded PDF.
 */
interface FenteTixView {

    fun setLoading(show: Boolean)

    /** The e-mail address that registration sends statements to. */
    fun getSelectedEmailType(): EmailAddressType

    fun setHomeSelected(selected: Boolean)

    fun showHomeEmail(email: String)

    fun setBusinessSelected(selected: Boolean)

    fun showWorkEmail(email: String)

    fun showStatements(statements: List<EStatement>)

    fun showLoadError()

    /** No e-mail address to register: the member is asked to contact the bank. */
    fun showRegisterLink()

    fun showRegisterPrompt()

    fun showRegisterTerms()

    fun hideRegisterContainer()

    /** Saves a downloaded statement; returns the file's path. */
    suspend fun saveStatementPdf(statementPdf: InputStream, statementName: String): String?

    fun openPdf(filePath: String)

    fun callSupport()

    fun showManageMenuItem()

    fun showSearchMenuItem()
}
