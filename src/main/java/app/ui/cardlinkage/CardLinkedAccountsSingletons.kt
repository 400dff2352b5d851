package app.ui.cardlinkage

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.resources.ColorIDs
import app.resources.ResourceIds
import app.theme.typography.TextStyles

/* Shared composable content for the card linked accounts list. */

public object CardLinkedAccountsSingletons {
    // Header item shown above the linked accounts.
    private val `tag-lambda`: @Composable LazyItemScope.() -> Unit = {
        Text(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 40.dp, top = 30.dp, end = 40.dp, bottom = 20.dp),
            text = stringResource(ResourceIds.linkedAccountsHeader),
            style = TextStyles.headline4Style,
            color = colorResource(ColorIDs.colorPrimary),
            textAlign = TextAlign.Center
        )
    }

    /**
     * Getter hands out the single private lambda created when the object initializes, so every
     * read yields the same instance instead of a new lambda. Callers invoke it with a LazyItemScope receiver
     * in scope.
     */
    public val `lambda-1`: @Composable LazyItemScope.() -> Unit
        get() = `tag-lambda`
}
