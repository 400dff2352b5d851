/*
 * A bottom-sheet panel whose title, HTML subtitle and subtitle top drawable come from XML
 * attributes. Setters replace the title and subtitle text at runtime. The close icon first
 * notifies closeListener, then collapses the sheet through the behavior attached to the container
 * view. The subtitle gets a link movement method, so links in the spanned HTML can be tapped.
 */
package com.valnonix.mobilebankingkit.ui.customview.informationsheet

import android.content.Context
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.valnonix.mobilebankingkit.ui.customview.LockedBottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetBehavior
import app.ui.binding.GuidedItemBinding
import app.resources.AttrResources
import app.util.htmlToSpannable

/**
 * attrs is non-null, so the view can only be created with an attribute set, such as from XML.
 */
class InformationBottomSheetView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet,
        defStyleAttr: Int = 0
): CoordinatorLayout(context, attrs, defStyleAttr) {
    private val binding = GuidedItemBinding.inflate(LayoutInflater.from(context), this, false)
    private lateinit var bottomSheetBehavior: LockedBottomSheetBehavior<View>

    var closeListener: (() -> Unit)? = null

    init {
        addView(binding.root)
        // Must follow addView, and the container must carry a LockedBottomSheetBehavior.
        bottomSheetBehavior = LockedBottomSheetBehavior.findBehavior(binding.container)

        val typedArray = context.theme.obtainStyledAttributes(
                attrs, AttrResources.attrIds14, 0, 0)

        // Each attribute is applied only when present. A missing one keeps the layout's default.
        typedArray.getString(AttrResources.attrId043)?.let{ string->
            binding.titleText.text = string
        }

        typedArray.getString(AttrResources.attrId039)?.let{ string->
            binding.subtitleText.text = string.htmlToSpannable()
        }

        typedArray.getDrawable(AttrResources.attrId041)?.let { img->
            binding.subtitleText.setCompoundDrawablesWithIntrinsicBounds(null, img, null, null)
        }
        // Recycled once all reads are done, as TypedArray requires.
        typedArray.recycle()

        binding.subtitleText.movementMethod = LinkMovementMethod.getInstance()
        binding.iconImage.setOnClickListener { handleCloseClick() }
    }

    private fun handleCloseClick() {
        closeListener?.invoke()
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED)
    }

    /**
     * Sets plain text. Unlike the XML attribute, it is not parsed as HTML.
     */
    fun setContent(content: String) {
        binding.subtitleText.text = content
    }

    fun setTitle(title: String) {
        binding.titleText.text = title
    }
}
