/*
 * Renders a card for one banking account: an icon, the description, an account-number line and one
 * or two balance lines, all colored by the account's type. Values that depend only on the account
 * (its type and formatted balances) are computed in remember blocks keyed on the account. A
 * LaunchedEffect then writes the account-number text, its spoken description and the two balance
 * lines into local state, which the Column reads. Because that effect runs after the first
 * composition, the first frame shows empty number and balance text and no bottom line.
 */
package ui.account

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.booleanResource
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.integerResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.account.actions.AccountType
import app.resources.LayoutResources
import app.resources.ResourceIds
import app.resources.ViewIds
import app.theme.typography.TextStyles
import app.util.TextConcat
import app.util.formatCurrencySpanned
import com.valnonix.mobilebankingkit.model.account.Account
import androidx.compose.foundation.Image
import androidx.compose.material.Text

/**
 * The default flags and code lists are read from resources at the call site; isSelected picks the
 * labeled account-number format, and both lists are matched against the account type's code to
 * choose the balance layout.
 */
@Composable
fun AccountOverviewView(
    modifier: Modifier = Modifier,
    account: Account,
    isSelected: Boolean = booleanResource(ViewIds.showAccountLabel),
    label: String = stringResource(ResourceIds.accountLabel),
    balanceCodes: List<Int> = listOf(integerResource(LayoutResources.balanceCode)),
    hiddenCodes: List<Int> = listOf(integerResource(LayoutResources.hiddenCode))
) {
    val context = LocalContext.current
    // Both id states start empty and are filled only by the effect below.
    val idValue = remember { mutableStateOf("") }
    val idContentDescription = remember { mutableStateOf("") }
    // A null account type falls back to Savings. It is keyed on the account, so it is recomputed
    // when a different account is shown.
    val accountType = remember(account) {
        account.accountType?.let {
            AccountType.fromCode(it.code)
        } ?: AccountType.Savings
    }
    // A missing balance becomes an empty string, so the line that uses it shows no amount.
    val availableFormatted = remember(account) {
        account.availableBalance?.let {
            it.formatCurrencySpanned()
        } ?: ""
    }
    val currentFormatted = remember(account) {
        account.currentBalance?.let {
            it.formatCurrencySpanned()
        } ?: ""
    }
    // bottomBalance is nullable because null is what tells the Column to leave out the fourth
    // Text.
    val topBalance = remember { mutableStateOf("") }
    val bottomBalance = remember { mutableStateOf<String?>(null) }

    // Keyed on its inputs, so later changes to isSelected, label, account or the code lists rerun
    // it.
    LaunchedEffect(account, isSelected, label, balanceCodes, hiddenCodes) {
        // When isSelected is true, the label and number go into both format strings; otherwise the
        // raw number is shown and only the spoken description uses a format string.
        if (isSelected) {
            idValue.value = context.getString(
                ResourceIds.labeledAccountNumber,
                label,
                account.accountNumber
            )
            idContentDescription.value = context.getString(
                ResourceIds.labeledAccountNumberDescription,
                label,
                account.accountNumber
            )
        } else {
            idValue.value = account.accountNumber
            idContentDescription.value = context.getString(
                ResourceIds.accountNumberDescription,
                account.accountNumber
            )
        }
        // These account types show the current balance on top and the available one below.
        val shouldUseBalances = balanceCodes.contains(accountType.code)
        if (shouldUseBalances) {
            // toString turns the formatted values and the concatenated text into plain Strings for
            // the state holders.
            topBalance.value = currentFormatted.toString()
            bottomBalance.value = TextConcat.concatText(
                context.getString(ResourceIds.availableBalanceLabel),
                " ",
                availableFormatted
            ).toString()
        } else {
            topBalance.value = availableFormatted.toString()
            bottomBalance.value = TextConcat.concatText(
                context.getString(ResourceIds.currentBalanceLabel),
                " ",
                currentFormatted
            ).toString()
        }
        // This runs after the branch above, so a code that is in both lists still ends with no
        // bottom line. For example, a code only in hiddenCodes shows the available balance on top
        // and nothing below it.
        if (hiddenCodes.contains(accountType.code)) {
            bottomBalance.value = null
        }
    }

    // Height is capped at 194 dp, and the background color comes from the type's title resource.
    Column(
        modifier = modifier
            .heightIn(max = 194.dp)
            .fillMaxWidth()
            .background(colorResource(accountType.title))
            .padding(start = 20.dp, top = 20.dp, end = 20.dp, bottom = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Image(
            painter = painterResource(accountType.payIcon),
            contentDescription = account.description,
            modifier = Modifier.size(48.dp),
            contentScale = ContentScale.FillWidth
        )
        Text(
            text = account.description,
            modifier = Modifier.padding(top = 15.dp),
            color = colorResource(accountType.iconColor),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = TextStyles.headline4Style
        )
        // The semantics block gives accessibility services the spoken description built in the
        // effect instead of the visible text.
        Text(
            text = idValue.value,
            modifier = Modifier
                .semantics {
                    contentDescription = idContentDescription.value
                }
                .padding(top = 3.dp),
            color = colorResource(accountType.textColor),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = TextStyles.emphasisStyle
        )
        Text(
            text = topBalance.value,
            modifier = Modifier.padding(top = 7.dp),
            color = colorResource(accountType.iconColor),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = TextStyles.quoteStyle
        )
        // This is only emitted when the effect left a non-null bottom balance.
        bottomBalance.value?.let {
            Text(
                text = it,
                modifier = Modifier.padding(top = 3.dp),
                color = colorResource(accountType.textColor),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = TextStyles.subtitleStyle
            )
        }
    }
}
