/*
 * Sorts accounts flagged for balance into debt and credit groups and sums each group into the
 * three figures passed to a DashboardError. Four private predicates pick an account's group, and
 * calculateTotals adds up each group. Accounts of other types, or whose isForBalance is not true,
 * add nothing.
 */
package app.accounts

import app.account.enums.DashboardError
import app.resources.AccountType

import com.valnonix.mobilebankingkit.model.account.AccountBasicData

class AccountTotals {
    companion object {
        /**
         * A null isForBalance counts as false, so only accounts flagged explicitly are included.
         */
        private fun isLoanAccount(account: AccountBasicData): Boolean {
            return account.isForBalance == true && account.accountType in listOf(AccountType.PersonalLoan, AccountType.HomeLoan, AccountType.CommercialLoan)
        }

        /**
         * Null balance and overdraft are read as 0.0, and isSavingsInCredit takes the >= 0 side of
         * the same test, so each flagged savings account lands in exactly one of the two groups.
         */
        private fun isOverdrawnSavings(account: AccountBasicData): Boolean {
            if (account.isForBalance == true && account.accountType == AccountType.Savings) {
                val balance = account.currentBalance ?: 0.0
                val overdraft = account.overdraft ?: 0.0
                if (balance - overdraft < 0) {
                    return true
                }
            }
            return false
        }

        private fun isInvestmentAccount(account: AccountBasicData): Boolean {
            return account.isForBalance == true && account.accountType in listOf(AccountType.Share, AccountType.Investment)
        }

        private fun isSavingsInCredit(account: AccountBasicData): Boolean {
            if (account.isForBalance == true && account.accountType == AccountType.Savings) {
                val balance = account.currentBalance ?: 0.0
                val overdraft = account.overdraft ?: 0.0
                if (balance - overdraft >= 0) {
                    return true
                }
            }
            return false
        }

        fun calculateTotals(accounts: List<AccountBasicData>): DashboardError {
            // Calculate the position
            val totalLoans = (0.0 - accounts.asSequence().filter { isLoanAccount(it) }.sumOf { it.currentBalance ?: 0.0 })
            val totalOverdraftAccounts = accounts.asSequence().filter { isOverdrawnSavings(it) }
                .fold(0.0) { total, account -> total + (account.currentBalance ?: 0.0) - (account.overdraft ?: 0.0) }
            val totalDebtAccounts = totalLoans + totalOverdraftAccounts

            val totalInvestmentAccounts = accounts.asSequence().filter { isInvestmentAccount(it) }.sumOf { it.currentBalance ?: 0.0 }
            val totalAddAccounts = 0.0 + totalInvestmentAccounts
            val totalCreditAccounts =
                accounts.asSequence().filter { isSavingsInCredit(it) }
                    .fold(0.0) { total, account -> total + (account.currentBalance ?: 0.0) - (account.overdraft ?: 0.0) }
            val totalCreditTransactions = totalAddAccounts + totalCreditAccounts

            // Example: loans of 1000 and 500 (-1500) and an overdrawn savings account at 100 with
            // overdraft 300 (-200) give debt -1700. Investments of 2000 and in-credit savings of
            // 500 give credit 2500, so the first argument is 800.
            return DashboardError(totalCreditTransactions + totalDebtAccounts, totalDebtAccounts, totalCreditTransactions)
        }
    }
}
