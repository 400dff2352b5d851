package app.mapper

import account.Account
import app.util.formatCurrency
import com.valnonix.mobilebankingkit.model.account.AccountBasicData

/**
 * The account picker's row (account.Account) for one basic account: its description, its number
 * and both balances formatted as currency. A missing value shows as an empty string.
 */
fun toTransactionAccount(account: AccountBasicData): Account = Account(
    name = account.name.orEmpty(),
    number = account.accountNumber.orEmpty(),
    balance = account.currentBalance?.formatCurrency().orEmpty(),
    availableBalance = account.availableBalance?.formatCurrency().orEmpty()
)
