/*
 * Builds the screen's top bar by handing visibility flags, colours and icons to ToolBarFrame and
 * filling its content slot. The slot shows either a search field or a title with action icons,
 * depending on isSearching. The caller owns the query state: it passes in the current
 * TextFieldValue and receives each edit through queryInput, so the field shows only what the
 * caller feeds back. The single actionsEnabled flag enables or disables both action icons
 * together.
 */
package app.renlefen.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.booleanResource
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.resources.R
import app.theme.typography.TextStyles
import app.toolbar.ToolBarFrame
import app.toolbar.ToolbarIcon
import app.util.toTitleCase

/**
 * query, title and the four callbacks have no defaults and must be supplied. The lightStatusBar
 * default is read from a boolean resource during composition.
 */
@Composable
fun RenleFenToolBar(
    modifier: Modifier = Modifier,
    actionsEnabled: Boolean = true,
    showBack: Boolean = true,
    showLeading: Boolean = false,
    showTrailing: Boolean = false,
    showQueryAction: Boolean = true,
    showMenu: Boolean = true,
    editActive: Boolean = false,
    isSearching: Boolean = false,
    query: TextFieldValue,
    title: String,
    backgroundColor: Int = R.color.secure_mail_toolbar_background,
    titleColor: Int = R.color.secure_mail_toolbar_title,
    leadingIcon: Int = R.drawable.ic_secure_mail_leading,
    trailingIcon: Int = R.drawable.ic_secure_mail_trailing,
    queryIcon: Int = R.drawable.ic_secure_mail_query,
    menuIcon: Int = R.drawable.ic_secure_mail_menu,
    lightStatusBar: Boolean = booleanResource(R.bool.secure_mail_toolbar_light_status_bar),
    queryClicked: () -> Unit,
    queryInput: (TextFieldValue) -> Unit,
    editClicked: () -> Unit,
    onBackPress: () -> Unit
) {
    // Most arguments are passed by position, so their order must match ToolBarFrame's parameters.
    // Swapping two Boolean or Int arguments would still compile. showQueryAction, editActive,
    // isSearching, titleColor and queryIcon are not passed here because only the content below
    // uses them.
    ToolBarFrame(
        modifier,
        showBack,
        showLeading,
        showTrailing,
        showMenu,
        backgroundColor,
        leadingIcon,
        trailingIcon,
        menuIcon,
        lightStatusBar,
        onBackClick = onBackPress,
    ) {
        // While searching, the input field takes the place of the title and the actions.
        if (isSearching) {
            // The 20dp end padding keeps the field off the frame's trailing edge. Every edit goes
            // straight to queryInput and is not stored here.
            RenleFenSearchField(
                Modifier.padding(end = 20.dp),
                query,
                { queryInput(it) },
            )
        } else {
            // weight(1f) gives the title only the width left beside the 52dp icons, so long titles
            // ellipsize instead of pushing the icons off. fillMaxHeight followed by
            // wrapContentHeight centres the single line vertically. toTitleCase runs only when the
            // boolean resource is true.
            Text(
                text = if (booleanResource(R.bool.secure_mail_format_title)) title.toTitleCase() else title,
                modifier = Modifier
                    .fillMaxHeight()
                    .weight(1f)
                    .wrapContentHeight(Alignment.CenterVertically),
                color = colorResource(titleColor),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = TextStyles.headline4Style,
            )

            // The edit icon is present whenever the bar is not searching. Its drawable switches on
            // editActive, and it gets no content description.
            ToolbarIcon(
                Modifier.fillMaxHeight().width(52.dp),
                if (editActive) R.drawable.ic_secure_mail_edit_active else R.drawable.ic_secure_mail_edit,
                Arrangement.Center,
                null,
                actionsEnabled,
                { editClicked() },
            )

            // When showQueryAction is false this icon is left out entirely, and the weighted title
            // takes the freed 52dp.
            if (showQueryAction) {
                // Unlike the edit icon, this one carries a content description string.
                ToolbarIcon(
                    Modifier.fillMaxHeight().width(52.dp),
                    queryIcon,
                    Arrangement.Center,
                    stringResource(R.string.secure_mail_query_content_description),
                    actionsEnabled,
                    { queryClicked() },
                )
            }
        }
    }
}
