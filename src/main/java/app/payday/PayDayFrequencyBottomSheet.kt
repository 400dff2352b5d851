/*
 * Shows a bottom-sheet body that lists payment frequencies and reports the one the user taps. The
 * caller supplies the list, a coroutine scope and the sheet state, and this code keeps no state of
 * its own. Both ways out close the sheet by launching hide() in that scope. The toolbar's back
 * action goes through the private showSheet helper, while each row launches hide() inline and then
 * hands its frequency to onClickListener.
 */
package app.payday

import androidx.compose.foundation.LocalOverscrollConfiguration
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.Divider
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.compose.NoDoubleClickComposable
import app.settings.PaymentFrequency
import app.resources.ResourceIds
import app.resources.StringIds
import app.theme.typography.TextStyles
import app.toolbar.bottomSheetToolBar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Rows appear in the order of frequencyList, and every row reports the very PaymentFrequency
 * object it was built from.
 */
@Composable
fun PayDayFrequencyBottomSheetBody(
    frequencyList: List<PaymentFrequency>,
    coroutineScope: CoroutineScope,
    modalBottomSheetState: ModalBottomSheetState,
    onClickListener: (frequency: PaymentFrequency) -> Unit,
) {
    // An empty list draws nothing, toolbar included, so this body then offers no button that
    // closes the sheet.
    if (frequencyList.isEmpty()) return
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Back runs the same hide() call as picking a row, but never calls onClickListener.
        bottomSheetToolBar(
            title = stringResource(ResourceIds.payDayFrequencyTitle),
            onNavigationClick = {
                showSheet(coroutineScope, modalBottomSheetState)
            },
        )
        // Providing null here turns off the overscroll effect for the list inside this block only;
        // the toolbar above is outside it.
        CompositionLocalProvider(LocalOverscrollConfiguration provides null) {
            // There is no bottom padding, so the last row can scroll right up to the sheet's lower
            // edge.
            LazyColumn(modifier = Modifier.padding(start = 20.dp, top = 20.dp, end = 20.dp)) {
                // The index prefix keeps keys unique when two entries share a code, e.g. "0 - W"
                // and "1 - W". On a row click, onClickListener runs without waiting for hide() to
                // finish.
                itemsIndexed(
                    items = frequencyList,
                    key = { index: Int, item: PaymentFrequency -> "$index - ${item.code}" },
                ) { _: Int, frequency: PaymentFrequency ->
                    NoDoubleClickComposable(
                        modifier = Modifier,
                        onClick = {
                            coroutineScope.launch { modalBottomSheetState.hide() }
                            onClickListener.invoke(frequency)
                        },
                        content = {
                            Column(
                                modifier = Modifier.fillMaxWidth(),
                                verticalArrangement = Arrangement.Top,
                                horizontalAlignment = Alignment.Start,
                            ) {
                                // The label sits 40dp in from the list's left edge: 20dp of list
                                // padding plus 20dp of its own. The divider below spans the row's
                                // width and starts only 20dp in.
                                Text(
                                    text = frequency.label,
                                    modifier = Modifier.fillMaxWidth()
                                        .padding(horizontal = 20.dp, vertical = 18.dp),
                                    color = colorResource(StringIds.frequencyTextColor),
                                    style = TextStyles.headline4Style,
                                )
                                // Each item draws its own divider, so the last row also ends with
                                // one.
                                Divider(
                                    modifier = Modifier.fillMaxWidth(),
                                    color = colorResource(StringIds.frequencyDividerColor),
                                )
                            }
                        },
                    )
                }
            }
        }
    }
}

/**
 * Returns at once; hide() runs later in the caller's scope, so a cancelled scope can skip it.
 */
private fun showSheet(coroutineScope: CoroutineScope, sheetState: ModalBottomSheetState) {
    // The Job from launch is not kept, so two quick back presses start two separate hide() calls.
    coroutineScope.launch { sheetState.hide() }
}
