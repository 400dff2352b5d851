/*
 * Shows a list of PayIds in a RecyclerView, diffing submitted lists with PayIdDiffCallback. Each
 * row is bound by PayIdViewHolder. It picks an icon from the alias type and status, and shows a
 * coloured status label for three of the statuses. It also fills in the identifier and name, and
 * sends clicks to the listener given when the adapter was built.
 */
package app.payid5

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.data.FeatureToggles
import app.resources.DrawableIds
import app.resources.StringIds
import app.status2.ContactType
import app.status2.PayIdStatus
import app.ui.binding.ItemTextImageBinding
import com.valnonix.mobilebankingkit.model.payid.PayId

/**
 * Lists PayIds, showing an icon and a status label for each.
 */
internal class PayIdAdapter(
    private val clickListener: (PayId) -> Unit
) : ListAdapter<PayId, PayIdAdapter.PayIdViewHolder>(PayIdDiffCallback()) {

    /**
     * Every row gets the same adapter-wide listener, paired with the item now at this position.
     */
    override fun onBindViewHolder(holder: PayIdViewHolder, position: Int) {
        holder.bind(getItem(position), clickListener)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PayIdViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        // attachToParent is false because RecyclerView adds the row view to the parent itself.
        val binding = ItemTextImageBinding.inflate(layoutInflater, parent, false)
        return PayIdViewHolder(binding)
    }

    /**
     * Treats two PayIds as the same item only when they are equal.
     */
    class PayIdDiffCallback : DiffUtil.ItemCallback<PayId>() {

        /**
         * Identity uses full equality, so an edited PayId counts as one item removed and another
         * inserted, not as a change. areContentsTheSame is therefore only reached for equal items,
         * where it returns true.
         */
        override fun areItemsTheSame(oldItem: PayId, newItem: PayId): Boolean = oldItem == newItem

        override fun areContentsTheSame(oldItem: PayId, newItem: PayId): Boolean = oldItem == newItem

    }

    internal class PayIdViewHolder(private val binding: ItemTextImageBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * Picks the icon by alias type and status; unknown types use the e-mail icons' default.
         */
        private fun getIconRes(payId: PayId, status: PayIdStatus?): Int {
            // A null alias or an unlisted type falls to the final branch and gets the plain e-mail
            // icon. Only isReadOnly == true picks the read-only icon. For example, PHONE with
            // DISABLED and isReadOnly null gives ic_payid_phone_locked.
            return when (payId.alias?.aliasType) {

                ContactType.ABN -> {
                    when (status) {
                        PayIdStatus.DISABLED -> if (payId.isReadOnly == true) {
                            DrawableIds.ic_payid_abn_read_only
                        } else {
                            DrawableIds.ic_payid_abn_locked
                        }
                        // Both transfer statuses share one icon per type; bind's label text is
                        // what tells them apart.
                        PayIdStatus.PORTABLE_REQUESTED -> DrawableIds.ic_payid_abn_transfer
                        PayIdStatus.PORTABLE -> DrawableIds.ic_payid_abn_transfer
                        else -> DrawableIds.ic_payid_abn
                    }
                }

                ContactType.ORGANISATION -> {
                    when (status) {
                        PayIdStatus.DISABLED -> if (payId.isReadOnly == true) {
                            DrawableIds.ic_payid_organisation_read_only
                        } else {
                            DrawableIds.ic_payid_organisation_locked
                        }
                        PayIdStatus.PORTABLE_REQUESTED -> DrawableIds.ic_payid_organisation_transfer
                        PayIdStatus.PORTABLE -> DrawableIds.ic_payid_organisation_transfer
                        else -> DrawableIds.ic_payid_organisation
                    }
                }

                ContactType.PHONE -> {
                    when (status) {
                        PayIdStatus.DISABLED -> if (payId.isReadOnly == true) {
                            DrawableIds.ic_payid_phone_read_only
                        } else {
                            DrawableIds.ic_payid_phone_locked
                        }
                        PayIdStatus.PORTABLE_REQUESTED -> DrawableIds.ic_payid_phone_transfer
                        PayIdStatus.PORTABLE -> DrawableIds.ic_payid_phone_transfer
                        else -> DrawableIds.ic_payid_phone
                    }
                }

                ContactType.EMAIL -> {
                    when (status) {
                        PayIdStatus.DISABLED -> if (payId.isReadOnly == true) {
                            DrawableIds.ic_payid_email_read_only
                        } else {
                            DrawableIds.ic_payid_email_locked
                        }
                        PayIdStatus.PORTABLE_REQUESTED -> DrawableIds.ic_payid_email_transfer
                        PayIdStatus.PORTABLE -> DrawableIds.ic_payid_email_transfer
                        else -> DrawableIds.ic_payid_email
                    }
                }

                else -> DrawableIds.ic_payid_email

            }
        }

        /**
         * Sets text, colour and visibility together so no label shows stale text or colour from an
         * earlier bind.
         */
        private fun TextView.showStatus(status: String, color: Int, visibility: Int) {
            this.text = status
            this.setTextColor(color)
            this.visibility = visibility
        }

        fun bind(item: PayId, clickListener: (PayId) -> Unit) {
            val alias = item.alias
            val status = alias?.status
            val iconRes = getIconRes(payId = item, status = status)

            with(binding) {
                iconView.setImageResource(iconRes)
                // Holders are recycled, so the label is hidden first. Only DISABLED,
                // PORTABLE_REQUESTED and PORTABLE make it visible again. Any other status,
                // including null, leaves it hidden.
                valueView.visibility = View.GONE

                when (status) {
                    PayIdStatus.DISABLED -> {
                        // Null counts as not read-only here, so such an item shows LOCKED. This
                        // matches the icon choice above.
                        if (item.isReadOnly == true) {
                            // The label embeds the support phone read from FeatureToggles at bind
                            // time.
                            valueView.showStatus(
                                "TO UPDATE PLEASE CALL ${FeatureToggles.getInstance().supportPhone}",
                                ContextCompat.getColor(itemView.context, StringIds.payid_status_read_only),
                                View.VISIBLE
                            )
                        } else {
                            valueView.showStatus(
                                "LOCKED",
                                ContextCompat.getColor(itemView.context, StringIds.payid_status_locked),
                                View.VISIBLE
                            )
                        }
                    }
                    PayIdStatus.PORTABLE_REQUESTED -> {
                        valueView.showStatus(
                            "TRANSFER REQUESTED",
                            ContextCompat.getColor(itemView.context, StringIds.payid_status_transfer),
                            View.VISIBLE
                        )
                    }
                    PayIdStatus.PORTABLE -> {
                        valueView.showStatus(
                            "TRANSFERABLE",
                            ContextCompat.getColor(itemView.context, StringIds.payid_status_transfer),
                            View.VISIBLE
                        )
                    }
                    else -> Unit
                }

                // With a null alias both texts are set to null, which clears any text left from a
                // recycled row.
                titleView.text = alias?.identifier
                subtitleView.text = alias?.name
            }

            // The listener is replaced on every bind, so a recycled row reports the item it now
            // shows.
            itemView.setOnClickListener { clickListener(item) }
        }

    }

}
