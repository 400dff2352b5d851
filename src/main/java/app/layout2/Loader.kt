package app.layout2

import android.view.View

/**
 * Supplies the [Size] to load an image at; [RealSizeResolver] returns a fixed one.
 */
interface Loader {
    suspend fun load(): Size
}

/**
 * A [Loader] that measures [view]; [isVisible] says whether its padding is subtracted.
 */
interface ViewLoader<out T : View> : Loader {
    val view: T

    val isVisible: Boolean
}
