package util

import androidx.recyclerview.widget.RecyclerView

/**
 * Readies a list whose rows are submitted again on every load: its size does not follow the
 * content, and resubmitted rows swap in place without change animations.
 */
fun RecyclerView.prepareForList() {
    setHasFixedSize(true)
    itemAnimator = null
}
