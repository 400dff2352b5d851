package com.ramcosta.composedestinations.manualcomposablecalls

import androidx.compose.runtime.Composable
import com.ramcosta.composedestinations.annotation.internal.InternalDestinationsApi
import com.ramcosta.composedestinations.scope.BottomSheetDestinationScope
import com.ramcosta.composedestinations.spec.TypedDestinationSpec

/*
 * STAND-IN for compose-destinations' bottom-sheet module (not served by Maven Central): the one
 * call TravelOverseasActivity makes. It registers [content] as the manual call of [destination],
 * as the module does, through the core module's ManualComposableCallsBuilder.
 */

/** Calls [content] (with a bottom-sheet scope) when [destination] is shown. */
@OptIn(InternalDestinationsApi::class)
fun <T> ManualComposableCallsBuilder.bottomSheetComposable(
    destination: TypedDestinationSpec<T>,
    content: @Composable BottomSheetDestinationScope<T>.() -> Unit
) {
    add(DestinationLambda.BottomSheet(content), destination)
}
