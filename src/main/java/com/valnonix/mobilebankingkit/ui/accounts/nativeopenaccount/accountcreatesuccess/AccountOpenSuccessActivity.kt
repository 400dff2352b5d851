/*
 * Shows the success screen after an account is opened and turns the screen's two callbacks into
 * navigation, using the AccountBasicData parcelable from the launching intent. The first callback
 * goes to the transaction history for the account number or to the accounts list, depending on a
 * feature toggle, and both of those routes finish this activity. The second opens the
 * transfer-funds flow and leaves this activity on the back stack. accountData is set once in
 * onCreate and read later by the callbacks, so it stays null if the extra was missing.
 */
package com.valnonix.mobilebankingkit.ui.accounts.nativeopenaccount.accountcreatesuccess

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import androidx.activity.compose.setContent
import androidx.activity.result.ActivityResult
import com.valnonix.mobilebankingkit.AccountsActivity
import com.valnonix.mobilebankingkit.model.account.AccountBasicData
import com.valnonix.mobilebankingkit.ui.BaseActivity
import com.valnonix.mobilebankingkit.ui.accounts.nativeopenaccount.transferfunds.TransferFundAccountActivity
import com.valnonix.mobilebankingkit.ui.accounts.transactionhistory.TransactionHistoryActivity
import app.data.FeatureToggles
import resources.StringResources
import screens.AccountOpenSuccessScreen

class AccountOpenSuccessActivity : BaseActivity() {
    private val appConfig = FeatureToggles.getInstance()
    private var accountData: AccountBasicData? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setAutoLogoutAllowed(true)
        setLogoutMenuEnabled(false)
        // API 33 (TIRAMISU) added the typed getParcelableExtra; older versions use the untyped
        // call with a safe cast, so an extra of another type yields null instead of throwing.
        accountData = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra("AccountBasicData", AccountBasicData::class.java)
        } else {
            intent.getParcelableExtra<Parcelable>("AccountBasicData") as? AccountBasicData
        }

        setContent {
            AccountOpenSuccessScreen(
                {
                    if (appConfig.isTransactionHistoryAfterOpenEnabled()) {
                        // A null accountData still navigates, passing an empty account number.
                        openTransactionHistory(accountData?.accountNumber.orEmpty())
                    } else {
                        openAccounts(accountData)
                    }
                },
                {
                    // Does nothing when no account data was received.
                    accountData?.let { openTransferFunds(it) }
                }
            )
        }
    }

    /** Navigate to our transfer fund activity */
    private fun openTransferFunds(accountBasicData: AccountBasicData) {
        val intent =
            Intent(this, TransferFundAccountActivity::class.java)
        intent.putExtra("AccountBasicData", accountBasicData)
        startActivity(intent)
    }

    /** Navigate to our transaction history activity */
    private fun openTransactionHistory(accountNumber: String) {
        val intent =
            Intent(this, TransactionHistoryActivity::class.java)
        intent.putExtra("accountnumber", accountNumber)
        startActivity(intent)
        finish()
    }

    private fun openAccounts(accountBasicData: AccountBasicData?) {
        val intent = Intent(this, AccountsActivity::class.java)
        intent.putExtra("AccountBasicData", accountBasicData)
        startActivity(intent)
        finish()
    }

    override fun getScreenName(): String = getString(StringResources.successScreenName, getString(StringResources.nativeAccountOpening))

    override fun handleAuthResult(requestCode: Int, result: ActivityResult) {
        // On this result code the activity reports RESULT_OK and finishes; the base handler is
        // still called afterwards in every case.
        if (result.resultCode == 10186) {
            setResult(RESULT_OK)
            finish()
        }
        super.handleAuthResult(requestCode, result)
    }
}
