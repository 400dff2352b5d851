/*
 * Shows keyboard keys in a RecyclerView. Items whose keyValue is null or blank get the overlay
 * layout, and all others get the key layout. Each key click pushes that key's keyValue into the
 * shared PublishSubject. Items are diffed with KeyboardItemDiffCallback. onBindViewHolder works
 * out each position's divider flag and passes it to the holder, which shows or hides its divider
 * or overlay.
 */
package app.keyboard

import android.view.HapticFeedbackConstants
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.ui.binding.ItemCardBinding
import app.ui.binding.OverlayBinding
import app.util.setVisible
import io.reactivex.subjects.PublishSubject

/**
 * dividerRowCount is the number of trailing positions that show no divider when dividers are
 * enabled.
 */
class KeyboardAdapter(
    private val source: PublishSubject<String>,
    private val dividerEnabled: Boolean,
    private val dividerRowCount: Int
) : ListAdapter<KeyboardItem, KeyboardAdapter.KeyboardViewHolder>(
    KeyboardItemDiffCallback()
) {
    override fun onBindViewHolder(holder: KeyboardViewHolder, position: Int) {
        // Divider shows on positions below itemCount - dividerRowCount. With 12 keys
        // and dividerRowCount 3, positions 0..8 get one.
        val isDividerVisible = dividerEnabled && (position < (itemCount - dividerRowCount))

        val keyboardItem = getItem(position)
        holder.bind(keyboardItem, source, isDividerVisible)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): KeyboardViewHolder =
        LayoutInflater.from(parent.context).let { inflater ->
            if (viewType == KeyType.BLANK_KEY.ordinal) {
                OverlayBinding.inflate(inflater, parent, false).let { binding ->
                    DividerViewHolder(binding)
                }
            } else {
                ItemCardBinding.inflate(inflater, parent, false).let { binding ->
                    KeyViewHolder(binding)
                }
            }
        }

    /**
     * Null, empty or whitespace-only keyValue counts as blank; for example KeyboardItem() with no
     * arguments is a BLANK_KEY.
     */
    override fun getItemViewType(position: Int): Int =
        (if (getItem(position).keyValue.isNullOrBlank()) KeyType.BLANK_KEY else KeyType.INPUT_KEY).ordinal

    // <editor-fold desc="View Holders and types">
    private enum class KeyType {
        BLANK_KEY,
        INPUT_KEY
    }

    abstract class KeyboardViewHolder(viewBinding: ViewBinding) :
        RecyclerView.ViewHolder(viewBinding.root) {
        abstract fun bind(
            keyboardItem: KeyboardItem,
            source: PublishSubject<String>,
            isDividerVisible: Boolean
        )
    }

    /**
     * Renders a key as either an icon or a text label, and emits its value on click.
     */
    class KeyViewHolder(private val binding: ItemCardBinding) : KeyboardViewHolder(binding) {

        override fun bind(
            keyboardItem: KeyboardItem,
            source: PublishSubject<String>,
            isDividerVisible: Boolean
        ) {
            // iconRes wins over keyValue: an item with both shows only the icon, but a click still
            // emits keyValue.
            if (keyboardItem.iconRes != null) {
                binding.labelText.setVisible(false)
                binding.iconView.setVisible(true)
                binding.iconView.setImageResource(keyboardItem.iconRes)
                keyboardItem.accessibilityDescRes?.let { accessibilityDescId ->
                    binding.iconView.contentDescription = itemView.context.getString(
                        accessibilityDescId
                    )
                }
            } else {
                binding.labelText.setVisible(true)
                binding.iconView.setVisible(false)
                binding.labelText.text = keyboardItem.keyValue
                keyboardItem.accessibilityDescRes?.let { accessibilityDescId ->
                    binding.labelText.contentDescription = itemView.context.getString(
                        accessibilityDescId
                    )
                }
            }
            // performHapticFeedback in onKeyClicked only takes effect when haptic feedback is
            // enabled on the view.
            itemView.isHapticFeedbackEnabled = true
            // The listener is replaced on every bind, so it always captures the item currently
            // bound.
            binding.contentPanel.setOnClickListener { onKeyClicked(this, keyboardItem, source, it) }
            binding.dividerView.setVisible(isDividerVisible)
        }

        // <editor-fold desc="Private Methods">
        // <editor-fold desc="Event Handler">
        private fun onKeyClicked(
            viewHolder: KeyViewHolder,
            keyboardItem: KeyboardItem,
            source: PublishSubject<String>,
            view: View
        ) {
            viewHolder.itemView.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP)
            // getItemViewType routes only non-blank keyValue items to this holder, so every click
            // here emits a value.
            keyboardItem.keyValue?.let {
                source.onNext(it)
            }
        }
        // </editor-fold>
        // </editor-fold>
    }

    /**
     * Blank cells show only the overlay, which follows the divider flag, and take no clicks.
     */
    class DividerViewHolder(private val binding: OverlayBinding) : KeyboardViewHolder(binding) {

        override fun bind(
            keyboardItem: KeyboardItem,
            source: PublishSubject<String>,
            isDividerVisible: Boolean
        ) {
            binding.overlayView.setVisible(isDividerVisible)
        }
    }
    // </editor-fold>
}
