/*
 * Shows the app-detail rows in a RecyclerView and picks a layout for each row from its
 * AppDetailType. getItemViewType passes each item's type code to onCreateViewHolder. That method
 * inflates one of four holder kinds and hides the divider for borderless codes. onBindViewHolder
 * then sends the item to the matching holder's bind. DiffCallback lets ListAdapter work out what
 * changed when a new list is submitted.
 */
package appdetail

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.DetailRowBinding
import app.ui.binding.DividerBinding
import app.ui.binding.IconTextBinding2
import app.ui.binding.ViewTextsBinding
import app.util.setVisible
import appdetail.AppDetailItem.AppDetailType

class AppDetailAdapter : ListAdapter<AppDetailItem, RecyclerView.ViewHolder>(DiffCallback()) {

  /**
   * Each type has its own code, so a LABEL holder is never recycled for a LABEL_BORDERLESS row.
   * That is why divider visibility can be set once at creation rather than in bind.
   */
  override fun getItemViewType(position: Int) =
      getItem(position).type.code

  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    val item = getItem(position)
    // There is no else branch because every holder made by onCreateViewHolder is one of these four
    // classes, so every row gets bound.
    when (holder) {
      is TextViewHolder -> holder.bind(item)
      is KeyValueViewHolder -> holder.bind(item)
      is InternalLinkViewHolder -> holder.bind(item)
      is ExternalLinkViewHolder -> holder.bind(item)
    }
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    val inflater = LayoutInflater.from(parent.context)

    // Borderless variants hide the row divider
    return when (viewType) {
      // HEADER rows use the caption-only holder. The else branch below does the same for any code
      // outside the enum.
      AppDetailType.HEADER.code -> {
        TextViewHolder(DividerBinding.inflate(inflater, parent, false))
      }
      AppDetailType.LABEL.code,
      AppDetailType.LABEL_BORDERLESS.code -> {
        KeyValueViewHolder(
          ViewTextsBinding.inflate(inflater, parent, false).also { binding ->
            binding.divider.setVisible(
                AppDetailType.LABEL_BORDERLESS.code != viewType)
          })
      }
      AppDetailType.INTERNAL_LINK.code,
      AppDetailType.INTERNAL_LINK_BORDERLESS.code -> {
        InternalLinkViewHolder(
          DetailRowBinding.inflate(inflater, parent, false).also { binding ->
            binding.divider.setVisible(
                AppDetailType.INTERNAL_LINK_BORDERLESS.code != viewType)
          })
      }
      AppDetailType.EXTERNAL_LINK.code,
      AppDetailType.EXTERNAL_LINK_BORDERLESS.code -> {
        ExternalLinkViewHolder(
          IconTextBinding2.inflate(inflater, parent, false).also { binding ->
            binding.divider.setVisible(
                AppDetailType.EXTERNAL_LINK_BORDERLESS.code != viewType)
          })
      }
      else -> {
        TextViewHolder(DividerBinding.inflate(inflater, parent, false))
      }
    }
  }

  class TextViewHolder(private val binding: DividerBinding) : RecyclerView.ViewHolder(binding.root) {
    fun bind(item: AppDetailItem) {
      binding.caption.text = item.title
    }
  }

  class KeyValueViewHolder(private val binding: ViewTextsBinding) : RecyclerView.ViewHolder(binding.root) {
    fun bind(item: AppDetailItem) {
      binding.firstText.text = item.title
      binding.secondText.text = item.value
    }
  }

  class InternalLinkViewHolder(private val binding: DetailRowBinding) : RecyclerView.ViewHolder(binding.root) {
    fun bind(item: AppDetailItem) {
      binding.labelText.text = item.title
      binding.valueText.text = item.value
      // The listener is set again on every bind, so a recycled holder calls the onClick of the
      // item it now shows, not the item it was created for.
      binding.container.setOnClickListener{
        item.onClick()
      }
    }
  }

  class ExternalLinkViewHolder(private val binding: IconTextBinding2) : RecyclerView.ViewHolder(binding.root) {
    /**
     * Only the title is shown; any value on an external link item is ignored.
     */
    fun bind(item: AppDetailItem) {
      binding.labelText.text = item.title
      binding.innerLayout.setOnClickListener{
        item.onClick()
      }
    }
  }

  class DiffCallback : DiffUtil.ItemCallback<AppDetailItem>() {
    /**
     * This is data-class equality, so type, title, value and onClick must all match. Lambdas
     * compare by instance, so two items built with separate lambdas never count as the same item,
     * even when their text is identical.
     */
    override fun areItemsTheSame(oldItem: AppDetailItem, newItem: AppDetailItem) =
        oldItem == newItem

    /**
     * Only the text fields that the holders display are compared; type and onClick are left out.
     */
    override fun areContentsTheSame(oldItem: AppDetailItem, newItem: AppDetailItem) =
        oldItem.title == newItem.title && oldItem.value == newItem.value
  }
}
