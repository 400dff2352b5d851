/*
 * Derives the display state for an account card and passes it to a composable content lambda.
 * Account type and formatted balances are recomputed each composition, while title, subtitle and
 * the two balance lines live in remembered state that a LaunchedEffect fills once per distinct
 * account. Until that effect runs and triggers recomposition, those four values are empty.
 */
package ui.account

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.booleanResource
import androidx.compose.ui.res.integerResource
import androidx.compose.ui.res.stringResource
import app.account.actions.AccountType
import app.resources.LayoutResources
import app.resources.ResourceIds
import app.resources.ViewIds
import app.util.formatCurrencySpanned
import app.util.TextConcat
import com.valnonix.mobilebankingkit.model.account.AccountBasicData

@Composable
fun AccountBasicInteractor(
    account: AccountBasicData,
    showNickname: Boolean = booleanResource(id = ViewIds.showNickname),
    nickname: String = stringResource(id = ResourceIds.defaultNickname),
    codes: List<Int> = listOf(integerResource(id = LayoutResources.defaultCode)),
    clearedCodes: List<Int> = listOf(integerResource(id = LayoutResources.defaultClearedCode)),
    isLongLabel: Boolean = false,
    content: @Composable (AccountUiState) -> Unit
) {
    val context = LocalContext.current
    // Written only by the effect; if accountNumber is null they keep their previous values.
    var title by remember { mutableStateOf("") }
    var subtitle by remember { mutableStateOf("") }
    val accountType = account.accountType?.let { AccountType.fromCode(it.code) } ?: AccountType.Savings

    // A null balance becomes an empty string; later toString calls hand plain Strings to the
    // state.
    val available = account.availableBalance?.let {
        formatCurrencySpanned(it)
    } ?: ""
    val current = account.currentBalance?.let {
        formatCurrencySpanned(it)
    } ?: ""

    var topBalance by remember { mutableStateOf("") }
    var bottomBalance by remember { mutableStateOf<String?>(null) }

    // Keyed on account only, so a change to showNickname, nickname, codes, clearedCodes or
    // isLongLabel alone does not rerun it.
    LaunchedEffect(key1 = account) {

        account.accountNumber?.run {
            val format = if (isLongLabel) {
                ResourceIds.longTitleFormat
            } else {
                ResourceIds.titleFormat
            }
            if (showNickname) {
                title = context.getString(
                    format, nickname, this
                )
                subtitle = context.getString(
                    ResourceIds.nicknameSubtitleFormat, nickname, this
                )
            } else {
                title = this
                subtitle = context.getString(
                    ResourceIds.subtitleFormat, this
                )
            }
        }

        // Example: codes [3] with type code 3 puts current on top and the available label, a space
        // and the available balance below; type code 5 swaps them.
        if (codes.contains(accountType.code)) {
            topBalance = current.toString()
            bottomBalance = TextConcat.concatText(
                context.getString(ResourceIds.availableLabel), " ", available
            ).toString()
        } else {
            topBalance = available.toString()
            bottomBalance = TextConcat.concatText(
                context.getString(ResourceIds.currentLabel), " ", current
            ).toString()
        }

        // Checked after the swap, so the second line is dropped whichever balance it held; null
        // becomes "" in the state.
        if (clearedCodes.contains(accountType.code)) {
            bottomBalance = null
        }
    }

    // The state's subtitle receives title, and subtitleContentDescription receives subtitle.
    content(
        AccountUiState(
            accountType = accountType,
            subtitle = title,
            subtitleContentDescription = subtitle,
            availableBalance = available.toString(),
            currentBalance = current.toString(),
            topBalance = topBalance,
            bottomBalance = bottomBalance ?: ""
        )
    )
}
