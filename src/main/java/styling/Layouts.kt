package styling

import android.view.LayoutInflater
import android.view.View

/**
 * Gives this view the look that the layout [layoutRes] sets on its root: its padding and whether
 * it shows.
 */
fun View.applyLayout(layoutRes: Int) {
    val model = LayoutInflater.from(context).inflate(layoutRes, null, false)
    setPadding(model.paddingLeft, model.paddingTop, model.paddingRight, model.paddingBottom)
    visibility = model.visibility
}
