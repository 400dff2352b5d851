/*
 * Holder for the header row: it puts the item's content into the title through a string resource
 * whose format takes that content as its argument.
 */
package app.device

import app.resources.R
import app.ui.binding.IconTwoLabelBinding

class DeviceViewHolder(
    private val viewBinding: IconTwoLabelBinding,
) : DeviceListAdapter.BaseViewHolder(viewBinding.root) {

    override fun bind(deviceItem: DeviceItem) {
        viewBinding.tvTitle.text = itemView.context.getString(
            R.string.forgot_label,
            deviceItem.content
        )
    }
}
