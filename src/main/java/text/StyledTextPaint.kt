/*
 * Extends TextPaint with setters that share shader and color state. A solid color clears any
 * shader, and a shader brush clears the stored color so the next color call is not skipped. The
 * object returned by paint() is created on first use and cached for the draw style, blend mode and
 * shader brush paths.
 */
package text

import android.graphics.Paint
import android.graphics.Shader
import android.text.TextPaint
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import w0.C1_2
import w0.S_2
import w0.c0_2
import w0.i0_2
import w0.m1_2
import w0.n1_2
import w0.t0_2
import w0.v0_2
import w0.y1_2
import w0.z1_2

/*
 * [TextPaint] that applies brush, color, draw style, shadow, text decoration and blend mode,
 * skipping values that are already set.
 */
class StyledTextPaint(
    flags: Int,
    density: Float
) : TextPaint(flags) {
    init {
        this.density = density
    }

    private var paint: m1_2? = null
    // last applied color; null while a shader brush is in use
    private var color: t0_2? = null
    private var brush: i0_2? = null
    private var shaderState: State<Shader?>? = null
    private var shaderSize: v0.k_2? = null
    private var drawStyle: y0.h_2? = null
    private var textDecoration: j1.k_2 = j1.k_2.b.c()
    private var blendMode: Int = y0.g_2.d0.a()
    private var shadow: z1_2 = z1_2.d.a()

    fun setBrush(brush: i0_2?, size: Long, alpha: Float) {
        // A null brush removes the shader and its cached brush and size; a brush of any type other
        // than C1_2 or y1_2 changes nothing.
        if (brush == null) {
            resetShader()
        } else {
            if (brush is C1_2) {
                setPaintColor(j1.m_2.c(brush.b(), alpha))
            } else if (brush is y1_2) {
                // same brush and same size: the current shader is kept
                val shaderReset = this.brush == brush &&
                    shaderSize != null &&
                    v0.k_2.f(shaderSize!!.m(), size)

                // if the area of the brush or the brush itself has changed
                // (9205357640488583168 marks an unspecified size)
                if (!shaderReset && size != 9205357640488583168L) {
                    this.brush = brush
                    shaderSize = v0.k_2.c(size)
                    // The shader is held in derivedStateOf so later calls with the same brush and
                    // size reuse it; with an unspecified size the earlier shaderState, possibly
                    // null, is applied.
                    shaderState = derivedStateOf { brush.b(size) }
                }
                paint().A(shaderState?.value)
                color = null
                applyAlpha(this, alpha)
            }
        }
    }

    fun setPaintColor(color: Long) {
        if (this.color?.u()?.let { t0_2.m(it, color) } == true) return
        // 16 marks an unspecified color
        if (color != 16L) {
            this.color = t0_2.g(color)
            setColor(v0_2.j(color))
            // Resetting the shader after setting the color keeps a previous shader brush from
            // drawing over the solid color.
            resetShader()
        }
    }

    fun setDrawStyle(drawStyle: y0.h_2?) {
        if (drawStyle != null && this.drawStyle != drawStyle) {
            this.drawStyle = drawStyle

            // Any other draw style is recorded in the field but leaves the paint unchanged.
            if (drawStyle == y0.l_2.a) {
                style = Paint.Style.FILL
            } else if (drawStyle is y0.m_2) {
                paint().F(n1_2.a.b())
                paint().G(
                    drawStyle.f()
                )
                paint().C(drawStyle.d())
                paint().t(drawStyle.c())
                paint().p(drawStyle.b())
                paint().y(drawStyle.e())
            }
        }
    }

    fun setShadow(shadow: z1_2?) {
        if (shadow != null && this.shadow != shadow) {
            this.shadow = shadow
            // The field starts at this default, so clearShadowLayer runs only after a different
            // shadow was set before.
            if (shadow == z1_2.d.a()) {
                clearShadowLayer()
            } else {
                // The offset Long packs two floats: the high 32 bits become dx and the low 32 bits
                // dy.
                setShadowLayer(
                    h1.f_2.b(shadow.b()).toFloat(),
                    Float.fromBits((shadow.d() shr 32).toInt()),
                    Float.fromBits((shadow.d() and 0xFFFFFFFFL).toInt()),
                    v0_2.j(shadow.c())
                )
            }
        }
    }

    fun setTextDecoration(textDecoration: j1.k_2?) {
        if (textDecoration != null && this.textDecoration != textDecoration) {
            this.textDecoration = textDecoration
            // Both flags are recomputed from the new value, so dropping one decoration clears its
            // flag while keeping the other.
            isUnderlineText = textDecoration.d(j1.k_2.b.d())
            isStrikeThruText = textDecoration.d(j1.k_2.b.b())
        }
    }

    private fun paint(): m1_2 {
        return paint ?: S_2.b(this).also { paint = it }
    }

    fun getBlendModeValue() = blendMode
    fun setBlendMode(value: Int) {
        if (c0_2.E(value, blendMode)) return
        paint().q(value)
        blendMode = value
    }

    private fun resetShader() {
        shaderState = null
        brush = null
        shaderSize = null
        shader = null
    }
}
