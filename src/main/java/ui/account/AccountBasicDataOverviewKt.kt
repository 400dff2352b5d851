/*
 * Renders a summary card for one account: AccountBasicInteractor turns the AccountBasicData and
 * display options into an AccountUiState, and the lambda lays that state out as a centred column
 * of icon, name, subtitle and two balance lines. Colours and icon come from resource ids on the
 * resolved accountType, so the card's look follows the account type. isLongLabel is not passed, so
 * the interactor's short title format applies.
 */
package ui.account

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.booleanResource
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.integerResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.resources.LayoutResources
import app.resources.ResourceIds
import app.resources.ViewIds
import app.theme.typography.TextStyles
import com.valnonix.mobilebankingkit.model.account.AccountBasicData

/**
 * codes lists type codes whose card leads with the current balance, clearedCodes those whose
 * second balance line is blanked; each defaults to a one-element list read from an integer
 * resource during composition.
 */
@Composable
fun AccountBasicDataOverviewView(
    modifier: Modifier = Modifier,
    account: AccountBasicData,
    showNickname: Boolean = booleanResource(id = ViewIds.showNickname),
    nickname: String = stringResource(id = ResourceIds.defaultNickname),
    codes: List<Int> = listOf(integerResource(id = LayoutResources.defaultCode)),
    clearedCodes: List<Int> = listOf(integerResource(id = LayoutResources.defaultClearedCode)),
) {
    AccountBasicInteractor(
        account = account,
        showNickname = showNickname,
        nickname = nickname,
        codes = codes,
        clearedCodes = clearedCodes
    ) { accountUiState ->
        with(accountUiState) {
            // Background comes before padding, so the accountType.title colour fills the whole
            // card including the 20dp inset, and the 194dp minimum keeps short cards a fixed
            // height.
            Column(
                modifier = modifier
                    .defaultMinSize(minHeight = 194.dp)
                    .fillMaxWidth()
                    .background(color = colorResource(id = accountType.title))
                    .padding(20.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.Top
            ) {
                // Fixed 48x48dp; the description is the account name, which may be null.
                Image(
                    painter = painterResource(id = accountType.payIcon),
                    contentDescription = account.name, modifier = Modifier.width(48.dp).height(48.dp),
                    contentScale = ContentScale.FillWidth
                )
                // A null name shows as empty text; every line here is cut to one line with an
                // ellipsis.
                Text(
                    text = account.name ?: "",
                    color = colorResource(id = accountType.iconColor),
                    style = TextStyles.headline4Style,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    modifier = Modifier.padding(top = 15.dp)
                )
                // The visible text is the interactor's title string, while the semantics block
                // attaches the separately formatted subtitle as the content description.
                Text(
                    text = subtitle,
                    color = colorResource(id = accountType.textColor),
                    style = TextStyles.emphasisStyle,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    modifier = Modifier
                        .semantics {
                            contentDescription = subtitleContentDescription
                        }
                        .padding(top = 3.dp),
                )
                // Current balance when the type code is in codes, otherwise the available balance.
                Text(
                    text = topBalance,
                    color = colorResource(id = accountType.iconColor),
                    style = TextStyles.quoteStyle,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    modifier = Modifier.padding(top = 7.dp)
                )
                // Empty for types in clearedCodes, but the Text still composes and keeps its 3dp
                // top padding.
                Text(
                    text = bottomBalance,
                    color = colorResource(id = accountType.textColor),
                    style = TextStyles.subtitleStyle,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    modifier = Modifier.padding(top = 3.dp)
                )
            }
        }
    }
}
