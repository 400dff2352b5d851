/*
 * A card tile that shows a masked card number, card art styled for the active or inactive state, a
 * status badge, a temporary-lock icon and a count bubble. setCard is the main entry point: it
 * stores the card, which the style methods later reread through CardDesign.fromCard, then applies
 * the number, style, status icon and lock state in that order. Measurement caps the offered width
 * and height at android:maxWidth and android:maxHeight taken from the layout attributes.
 */
package com.valnonix.mobilebankingkit.ui.customview.cardview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import app.card.codes.CardStatus
import app.resources.DrawableIds
import app.ui.binding.RelativeImageBinding
import app.util.setVisible
import com.valnonix.mobilebankingkit.model.cards.Card

class CreditCardView @JvmOverloads constructor(
    context: Context,
    private val attributes: AttributeSet? = null,
    private val defStyleAttr: Int = 0
) : ConstraintLayout(context, attributes, defStyleAttr) {

    /**
     * Inflated without attaching to a parent, then added in init, so the bound layout becomes a
     * child of this ConstraintLayout.
     */
    private val binding = RelativeImageBinding.inflate(LayoutInflater.from(context), this, false)
    private var currentCard: Card? = null

    private val maxH: Int
        get() {
            // Re-read from the attributes on every access. With no attributes, or when maxHeight
            // is not set, the value is Int.MAX_VALUE, which means no capping.
            if (attributes == null || attributes.attributeCount <= 0) return Int.MAX_VALUE
            return context.obtainStyledAttributes(attributes, intArrayOf(android.R.attr.maxHeight))
                .run { getDimensionPixelSize(0, Int.MAX_VALUE).also { recycle() } }
        }

    private val maxW: Int
        get() {
            if (attributes == null || attributes.attributeCount <= 0) return Int.MAX_VALUE
            return context.obtainStyledAttributes(attributes, intArrayOf(android.R.attr.maxWidth))
                .run { getDimensionPixelSize(0, Int.MAX_VALUE).also { recycle() } }
        }

    init {
        addView(binding.root)
    }

    private fun groupDigits(cardNumber: String): String {
        // Keeps only digits and the mask character '#', then groups them by four:
        // "####-####-####-1234" becomes "#### #### #### 1234".
        return cardNumber.replace(Regex("[^\\d#]"), "")
            .chunked(4)
            .joinToString(separator = " ")
    }

    fun applyActiveStyle() {
        // Does nothing until setCard has stored a card. Only the shadow colour changes; the
        // existing radius and offsets are kept.
        currentCard?.let {
            with(CardDesign.fromCard(it)) {
                binding.firstImage.setImageResource(activeImage)
                binding.firstText.setTextColor(ContextCompat.getColor(context, activeTextColor))
                binding.firstText.setShadowLayer(binding.firstText.shadowRadius,
                    binding.firstText.shadowDx,
                    binding.firstText.shadowDy,
                    ContextCompat.getColor(context, activeShadowColor)
                )
            }
        }
    }

    fun applyInactiveStyle() {
        currentCard?.let {
            with(CardDesign.fromCard(it)) {
                binding.firstImage.setImageResource(inactiveImage)
                binding.firstText.setTextColor(ContextCompat.getColor(context, inactiveTextColor))
                binding.firstText.setShadowLayer(binding.firstText.shadowRadius,
                    binding.firstText.shadowDx,
                    binding.firstText.shadowDy,
                    ContextCompat.getColor(context, inactiveShadowColor)
                )
            }
        }
    }

    fun setAlertsBubble(value: Int?) {
        // A null count is shown as the text "null", since toString is called on the nullable Int.
        binding.textView.text = value.toString()
    }

    fun setCard(card: Card) {
        currentCard = card
        setCardNumber(card.number)
        if (card.status == CardStatus.ACTIVE) applyActiveStyle() else applyInactiveStyle()
        setStatusIcon(card.status)
        with(card) {
            // Lost and stolen cards are never treated as temporarily locked. For any other card,
            // the first control of control group 1 must hold "1", and a missing group or control
            // counts as "0".
            if(!listOf(CardStatus.LOST, CardStatus.STOLEN).contains(status)) {
                findControlGroup(1) ?.controls ?.get(0) ?.value ?: "0" == "1"
            } else false
        }.also { isTempLocked ->
            binding.thirdImage.setVisible(isTempLocked)
            // Runs after the status-based style, so a locked card that is active still ends up
            // with the inactive look.
            if (isTempLocked) applyInactiveStyle()
        }
    }

    fun setCardNumber(cardNumber: String) {
        // Each '#' becomes a bullet followed by a space, so a masked group of four takes eight
        // characters.
        binding.firstText.text = groupDigits(cardNumber).replace("#", "\u2022 ")
    }

    fun setNumberBubbleVisible(isVisible: Boolean) {
        binding.textView.setVisible(isVisible)
    }

    fun setStatusIcon(status: CardStatus) {
        when (status) {
            CardStatus.ACTIVE -> {
                binding.secondImage.isVisible = false
            }

            CardStatus.INACTIVE -> {
                binding.secondImage.isVisible = true
                binding.secondImage.setImageResource(DrawableIds.cardStatusInactive)
            }

            CardStatus.LOST -> {
                binding.secondImage.isVisible = true
                binding.secondImage.setImageResource(DrawableIds.cardStatusLost)
            }

            CardStatus.STOLEN -> {
                binding.secondImage.isVisible = true
                binding.secondImage.setImageResource(DrawableIds.cardStatusStolen)
            }

            else -> binding.secondImage.isVisible = false
        }
    }

    fun setTemporaryLocked(isTempLocked: Boolean) {
        binding.thirdImage.setVisible(isTempLocked)
        // Unlike setCard, unlocking here applies the active style whatever the card's status is.
        if (isTempLocked) applyInactiveStyle() else applyActiveStyle()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(
            if (MeasureSpec.getSize(widthMeasureSpec) > maxW) {
                MeasureSpec.makeMeasureSpec(maxW, MeasureSpec.getMode(widthMeasureSpec))
            } else {
                widthMeasureSpec
            },
            if (MeasureSpec.getSize(heightMeasureSpec) > maxH) {
                MeasureSpec.makeMeasureSpec(maxH, MeasureSpec.getMode(heightMeasureSpec))
            } else {
                heightMeasureSpec
            }
        )
    }
}
