package a0

import androidx.compose.foundation.interaction.FocusInteraction
import androidx.compose.foundation.interaction.HoverInteraction
import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.unit.Dp
import kotlinx.coroutines.launch

open class FloatingActionButtonElevation(
    private val a: Dp,
    private val b: Dp,
    private val c: Dp,
    private val d: Dp
) {
    @Composable
    private fun animateElevation(interactionSource: InteractionSource): State<Dp> {
        val animatable = remember(interactionSource) {
            // The order a, b, d, c must match the order passed to updateElevation below.
            FloatingActionButtonElevationAnimatable(a, b, d, c)
        }

        // Keyed on this, so a new instance that is equal does not restart the effect; otherwise
        // new values go into the existing animatable.
        LaunchedEffect(this) {
            animatable.updateElevation(a, b, d, c)
        }

        // A new interaction source restarts collection with an empty list.
        LaunchedEffect(interactionSource) {
            // Interactions still in progress; the latest one is the animation target
            val interactions = mutableListOf<Interaction>()
            interactionSource.interactions.collect { interaction ->
                when (interaction) {
                    is HoverInteraction.Enter -> interactions.add(interaction)
                    is HoverInteraction.Exit -> interactions.remove(interaction.enter)
                    is FocusInteraction.Focus -> interactions.add(interaction)
                    is FocusInteraction.Unfocus -> interactions.remove(interaction.focus)
                    is PressInteraction.Press -> interactions.add(interaction)
                    is PressInteraction.Release -> interactions.remove(interaction.press)
                    is PressInteraction.Cancel -> interactions.remove(interaction.press)
                }
                // Null when nothing is in progress, so the elevation returns to rest.
                val animationTarget = interactions.lastOrNull()
                // Launched so collecting is not held up while the animation runs.
                launch {
                    animatable.animateElevation(animationTarget)
                }
            }
        }

        return animatable.asState()
    }

    @Composable
    fun shadowElevation(interactionSource: InteractionSource): State<Dp> {
        return animateElevation(interactionSource)
    }

    fun g(): Dp = a

    /**
     * All four values count, since equality decides whether the first effect restarts.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FloatingActionButtonElevation) return false
        if (a != other.a) return false
        if (b != other.b) return false
        if (c != other.c) return false
        return d == other.d
    }

    override fun hashCode(): Int {
        var result = a.hashCode()
        result = 31 * result + b.hashCode()
        result = 31 * result + c.hashCode()
        result = 31 * result + d.hashCode()
        return result
    }
}
