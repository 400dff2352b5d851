package app.layout

import k1.e_2
import k1.v_2
import w0.c1_2

class LayoutScope : e_2 {

    /**
     * Size, layout direction and density are read through the current delegate on every access, so
     * reassigning it changes them.
     */
    var delegate: LayoutDelegate = EmptyLayoutDelegate

    val size: Long get() = delegate.size
    val layoutDirection: v_2 get() = delegate.layoutDirection

    override val density: Float get() = delegate.density.density

    override fun j1(): Float = delegate.density.j1()

    var layoutNode: LayoutNode? = null
    var drawScope: y0.c_2? = null

    var measureBlock: (() -> c1_2)? = null

    /**
     * Runs [block] and then draws the content.
     */
    fun drawWith(block: y0.g_2.() -> Unit) = drawWithContent {
        block()
        z1()
    }

    fun drawWithContent(block: y0.c_2.() -> Unit) = LayoutNode(block).also {
        // Each call replaces the previously stored node.
        layoutNode = it
    }
}
