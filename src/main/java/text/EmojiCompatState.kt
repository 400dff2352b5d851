/*
 * Exposes whether EmojiCompat has finished loading as Compose State for the text layer. The state
 * is built once EmojiCompat is configured: true at once if loading already succeeded, otherwise
 * false until the init callback flips it.
 */
package text

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.text.platform.EmojiCompatStatusDelegate
import androidx.emoji2.text.EmojiCompat

/**
 * Allows to track [EmojiCompat] loading state
 */

internal class EmojiCompatState :
    EmojiCompatStatusDelegate {
    /**
     * State is built only if EmojiCompat is already configured. Otherwise fontLoaded retries
     * on each call.
     */
    private var loadedState: State<Boolean>? = if (EmojiCompat.isConfigured()) createLoadedState() else null

    private fun createLoadedState(): State<Boolean> {
        val emojiCompat = EmojiCompat.get()

        val state = when (emojiCompat.loadState) {
            EmojiCompat.LOAD_STATE_SUCCEEDED -> mutableStateOf(true)
            else -> {
                val result = mutableStateOf(false)
                // onInitialized sets the returned state to true, so readers of the earlier state
                // see the change; onFailed only replaces loadedState, leaving the returned state
                // false.
                emojiCompat.registerInitCallback(object : EmojiCompat.InitCallback() {
                    override fun onFailed(throwable: Throwable?) {
                        loadedState = mutableStateOf(false)
                    }

                    override fun onInitialized() {
                        result.value = true
                        loadedState = mutableStateOf(true)
                    }
                })
                result
            }
        }
        return state
    }

    override val fontLoaded: State<Boolean> get() {
        return loadedState ?: when {
            // The first state built after configuration is cached in loadedState.
            EmojiCompat.isConfigured() -> createLoadedState().also { loadedState = it }
            else -> mutableStateOf(false)
        }
    }
}
