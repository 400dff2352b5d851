package text

import android.graphics.Typeface
import androidx.compose.runtime.State

/**
 * TypefaceResult holds a [Typeface] result and tells whether its state has changed since
 */
internal class TypefaceResult(
    private val typefaceState: State<Any>,
    private val parent: TypefaceResult?
) {
    /**
     * The value is captured once at construction, and isStale compares against it by identity.
     */
    private val cachedValue = typefaceState.value

    fun getTypeface(): Typeface = cachedValue as Typeface

    /**
     * Stale if this state has changed or any ancestor in the parent chain is stale.
     */
    fun isStale(): Boolean =
        typefaceState.value !== cachedValue || parent?.isStale() == true
}
