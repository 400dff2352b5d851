/*
 * Pads views by the system bar and keyboard insets on top of a base padding given by the caller.
 * Each setter installs a window-insets listener that recomputes the padding every time insets are
 * dispatched. The platform variants read typed bar and IME insets from API 30 (R) and fall back to
 * the deprecated system-window insets below that. The compat variants go through ViewCompat and
 * read only status or navigation bar insets. Each helper returns the insets it received unchanged,
 * and installing another setter replaces the previous listener on that view.
 */
package app.util

import android.content.Context
import android.os.Build
import android.view.View
import android.view.WindowInsets
import android.view.inputmethod.InputMethodManager
import androidx.annotation.RequiresApi
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import kotlin.math.max

/**
 * Register padding to system screen bar (phone nav)
 */
fun View.setBottomInsetPadding(padding: Int = 0) {
    // From API 30 on, the bottom padding follows whichever is taller, the navigation bar or the
    // keyboard.
    if (Build.VERSION_CODES.R <= Build.VERSION.SDK_INT) {
        setOnApplyWindowInsetsListener { view, insets -> applyImeAndNavBottomPadding(padding, view, insets) }
        return
    }
    @Suppress("deprecation")
    setOnApplyWindowInsetsListener { view, insets -> applySystemBottomPadding(padding, view, insets) }
}
@RequiresApi(Build.VERSION_CODES.R)
private fun applyImeAndNavBottomPadding(padding: Int, view: View, insets: WindowInsets): WindowInsets {
    val navBottom = insets.getInsets(WindowInsets.Type.navigationBars()).bottom
    val imeBottom = insets.getInsets(WindowInsets.Type.ime()).bottom
    // Example: padding 16, nav bar 48 and keyboard 300 give 16 + 300 = 316; with the keyboard
    // hidden its inset is 0, which gives 64.
    val bottomInset = padding + max(navBottom, imeBottom)
    // Only the bottom edge is replaced. The base comes from the argument, not the current padding,
    // so repeated dispatches do not pile up.
    view.setPadding(view.paddingLeft, view.paddingTop, view.paddingRight, bottomInset)
    return insets
}
@Suppress("deprecation")
private fun applySystemBottomPadding(padding: Int, view: View, insets: WindowInsets): WindowInsets {
    // Below API 30, one combined system-window bottom inset is added to the base.
    val bottomInset = padding + insets.systemWindowInsetBottom
    view.setPadding(view.paddingLeft, view.paddingTop, view.paddingRight, bottomInset)
    return insets
}

/**
 * Compat version of [setBottomInsetPadding]
 */
fun View.setBottomSystemBarPadding(padding: Int = 0) {
    // ViewCompat works on every API level, but this path reads only the navigation bar, so the
    // keyboard height is never added.
    ViewCompat.setOnApplyWindowInsetsListener(this) { view, insets ->
        applyBottomSystemBarPadding(padding, view, insets)
    }
}
private fun applyBottomSystemBarPadding(padding: Int, view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
    // Example: padding 8 and nav bar 48 give a bottom padding of 56.
    val bottomInset = padding + insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
    view.setPadding(view.paddingLeft, view.paddingTop, view.paddingRight, bottomInset)
    return insets
}

/**
 * Register padding to system screen bar (status bar, phone nav)
 */
fun View.setTopBottomInsetPadding(top: Int = 0, bottom: Int = 0) {
    if (Build.VERSION_CODES.R <= Build.VERSION.SDK_INT) {
        setOnApplyWindowInsetsListener { view, insets ->
            applyStatusAndBottomPadding(top, bottom, view, insets)
        }
        return
    }
    @Suppress("deprecation")
    setOnApplyWindowInsetsListener { view, insets ->
        applySystemTopBottomPadding(top, bottom, view, insets)
    }
}
@RequiresApi(Build.VERSION_CODES.R)
private fun applyStatusAndBottomPadding(top: Int, bottom: Int, view: View, insets: WindowInsets): WindowInsets {
    // The top adds the status bar height; the bottom follows the same larger-of nav bar or
    // keyboard rule as the bottom-only variant.
    val topInset = top + insets.getInsets(WindowInsets.Type.statusBars()).top

    val bottomInsets = insets.getInsets(WindowInsets.Type.navigationBars()).bottom
    val bottomIme = insets.getInsets(WindowInsets.Type.ime()).bottom
    val bottomInset = bottom + kotlin.math.max(bottomInsets, bottomIme)
    // The top padding is overwritten too, so any top padding the view had before is lost.
    view.setPadding(view.paddingLeft, topInset, view.paddingRight, bottomInset)
    return insets
}
@Suppress("deprecation")
private fun applySystemTopBottomPadding(top: Int, bottom: Int, view: View, insets: WindowInsets): WindowInsets {
    // Below API 30, the combined system-window top and bottom insets are added to the two bases.
    val topInset = top + insets.systemWindowInsetTop
    val bottomInset = bottom + insets.systemWindowInsetBottom
    view.setPadding(view.paddingLeft, topInset, view.paddingRight, bottomInset)
    return insets
}

/**
 * Compat version of [setTopBottomInsetPadding]
 */
fun View.setTopBottomSystemBarPadding(top: Int = 0, bottom: Int = 0) {
    ViewCompat.setOnApplyWindowInsetsListener(this) { view, insets ->
        applyTopBottomSystemBarPadding(top, bottom, view, insets)
    }
}
private fun applyTopBottomSystemBarPadding(top: Int, bottom: Int, view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
    // Only the status and navigation bars are read; keyboard height is ignored.
    val topInset = top + insets.getInsets(WindowInsetsCompat.Type.statusBars()).top
    val bottomInset = bottom + insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
    view.setPadding(view.paddingLeft, topInset, view.paddingRight, bottomInset)
    return insets
}

/**
 * Register padding to system screen bar (status bar)
 */
fun View.setTopSystemBarPadding(top: Int = 0) {
    ViewCompat.setOnApplyWindowInsetsListener(this) { view, insets ->
        applyTopSystemBarPadding(top, view, insets)
    }
}
private fun applyTopSystemBarPadding(top: Int, view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
    val topInset = top + insets.getInsets(WindowInsetsCompat.Type.statusBars()).top
    // The bottom padding is kept, but any other insets listener on this view is replaced.
    view.setPadding(view.paddingLeft, topInset, view.paddingRight, view.paddingBottom)
    return insets
}

fun View.hideKeyboard() {
    val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    // The token comes from this view, so the view must be attached to the window that holds the
    // keyboard.
    imm.hideSoftInputFromWindow(windowToken, 0)
}

fun View.setVisible(visible: Boolean) {
    // GONE rather than INVISIBLE, so a hidden view also gives up its layout space.
    this.visibility = if (visible) View.VISIBLE else View.GONE
}

/** The view helpers above, for callers that name them through the file (Java and Kotlin). */
object ViewInsets {
    @JvmStatic
    fun setVisible(view: View, visible: Boolean) = view.setVisible(visible)

    @JvmStatic
    @JvmOverloads
    fun setBottomInsetPadding(view: View, padding: Int = 0) = view.setBottomInsetPadding(padding)

    @JvmStatic
    @JvmOverloads
    fun setBottomSystemBarPadding(view: View, padding: Int = 0) = view.setBottomSystemBarPadding(padding)

    @JvmStatic
    @JvmOverloads
    fun setTopBottomInsetPadding(view: View, top: Int = 0, bottom: Int = 0) = view.setTopBottomInsetPadding(top, bottom)

    @JvmStatic
    @JvmOverloads
    fun setTopBottomSystemBarPadding(view: View, top: Int = 0, bottom: Int = 0) = view.setTopBottomSystemBarPadding(top, bottom)

    @JvmStatic
    @JvmOverloads
    fun setTopSystemBarPadding(view: View, top: Int = 0) = view.setTopSystemBarPadding(top)
}
