/*
 * Stores a LifecycleOwner in a view tag and finds it again by walking from a view up through its
 * View parents.
 */
package app.lifecycle

import android.view.View
import androidx.lifecycle.LifecycleOwner

internal fun View.findViewTreeLifecycleOwner(): LifecycleOwner? {
    var current: View? = this
    while (current != null) {
        val candidate = current.getTag(ViewTreeIds.ownerTag)
        val owner = if (candidate is LifecycleOwner) candidate else null
        if (owner != null) return owner

        val parent = current.parent
        // A tag value that is not a LifecycleOwner is skipped. The walk returns null once the
        // parent is not a View, as at the tree's root.
        current = (parent as? View)
        if (current == null) return null
    }
    return null
}

internal fun View.setViewTreeLifecycleOwner(owner: LifecycleOwner?) {
    setTag(ViewTreeIds.ownerTag, owner)
}
