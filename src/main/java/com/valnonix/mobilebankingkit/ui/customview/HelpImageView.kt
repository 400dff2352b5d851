/*
 * An image view that works as a help icon. Its content description doubles as the help text, shown
 * in an alert dialog when tapped, and the optional contentTitle attribute becomes the dialog
 * title. The view hides itself whenever the description is null or blank, both when attributes are
 * read and on every later setContentDescription call.
 */
package com.valnonix.mobilebankingkit.ui.customview

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatImageView
import resources.R
import app.util.setVisible

class HelpImageView : AppCompatImageView {

    var contentTitle: String? = null

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        readAttributes(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr,
    ) {
        readAttributes(context, attrs)
    }

    private fun readAttributes(context: Context, attrs: AttributeSet?) {
        val typedArray = context.obtainStyledAttributes(
            attrs,
            R.styleable.HelpImageView,
        )
        contentTitle = typedArray.getString(R.styleable.HelpImageView_contentTitle)
        typedArray.recycle()
        setBackgroundResource(R.drawable.help_icon_background)

        this.setVisible(!contentDescription.isNullOrBlank()) // hide the view when no content desc

        // The listener reads contentDescription at tap time, so a description set later is what
        // the dialog shows. When it is null, the tap does nothing.
        this.setOnClickListener { view ->

            contentDescription?.let {
                val builder = AlertDialog.Builder(context)
                val title = contentTitle
                if (title != null) {
                    builder.setTitle(title)
                }
                builder.setMessage(it)
                // A null listener means the Close button only dismisses the dialog.
                builder.setNegativeButton("Close", null)
                val dialog = builder.create()
                dialog.show()
            } // else no-op
        }
    }

    /**
     * Overridden so visibility follows each description change made after inflation, not just the
     * initial one.
     */
    override fun setContentDescription(contentDescription: CharSequence?) {
        this.setVisible(!contentDescription.isNullOrBlank()) // hide the view when no content desc
        super.setContentDescription(contentDescription)
    }
}
