package app.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer

/** Whether the screen is at least 600 dp wide, for Kotlin callers of TabletUtilsKt's compiled form. */
@Composable
fun isTablet(): Boolean = TabletUtilsKt.isTablet(currentComposer, 0)
