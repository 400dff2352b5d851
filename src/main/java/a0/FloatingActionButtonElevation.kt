/*
 * Animates a button's shadow elevation from user interactions and otherwise gives a fixed tonal
 * elevation. shadowElevation hands an interaction source to animateElevation. That method keeps
 * one animatable per source, pushes new elevation values to it when this object changes, and
 * retargets it from the stream of hover, focus and press events. The returned State follows the
 * animatable, so callers recompose as the value moves. equals and hashCode compare all four
 * elevations, which decides when the effect keyed on this object restarts.
 */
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
    private val defaultElevation: Dp,
    private val pressedElevation: Dp,
    private val focusedElevation: Dp,
    private val hoveredElevation: Dp
) {
    @Composable
    private fun animateElevation(interactionSource: InteractionSource): State<Dp> {
        // Keyed only on the source, so a new source starts a fresh animatable, while changed
        // elevation values reach the existing one through the effect below.
        val animatable = remember(interactionSource) {
            // The same order (default, pressed, hovered, focused) as updateElevation below.
            FloatingActionButtonElevationAnimatable(defaultElevation, pressedElevation, hoveredElevation, focusedElevation)
        }

        // Because equality is by value, an equal new instance does not rerun this, but one with
        // any different elevation does.
        LaunchedEffect(this) {
            animatable.updateElevation(defaultElevation, pressedElevation, hoveredElevation, focusedElevation)
        }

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
                // For example, hover enter then press gives [hover, press] and targets press;
                // releasing leaves [hover], and exiting leaves the list empty, so the target is
                // null.
                val animationTarget = interactions.lastOrNull()
                // Launched separately so collection keeps going while an animation runs.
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

    fun tonalElevation(): Dp = defaultElevation

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FloatingActionButtonElevation) return false
        if (defaultElevation != other.defaultElevation) return false
        if (pressedElevation != other.pressedElevation) return false
        if (focusedElevation != other.focusedElevation) return false
        return hoveredElevation == other.hoveredElevation
    }

    override fun hashCode(): Int {
        var result = defaultElevation.hashCode()
        result = 31 * result + pressedElevation.hashCode()
        result = 31 * result + focusedElevation.hashCode()
        result = 31 * result + hoveredElevation.hashCode()
        return result
    }
}
