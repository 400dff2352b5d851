/*
 * Shows account states in a RecyclerView beneath one fixed header row at position 0, so item n
 * sits at position n+1. updateItems replaces the whole backing list and redraws every row. The
 * context is captured on attach and cleared on detach, and item rows fill their number, background
 * and balance fields only while it is set. Tapping an item row passes that row's state to the
 * Listener.
 */
package payments.ui.payee

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.RecyclerView
import app.data.FeatureToggles
import app.resources.DrawableIds
import app.resources.ResourceIds
import app.ui.binding.SimpleTextBinding2
import app.ui.binding.SummaryBinding2
import app.util.setVisible
import transaction.listing.JalsaRaAccountState

public class PayeeListAdapter(
  private val listener: Listener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val items = mutableListOf<JalsaRaAccountState>()
    private var context: Context? = null
    /**
     * Position 0 is the header slot; every other position is an item.
     */
    private val Int.isTop: Boolean
        get() = this == 0

    /**
     * Clears and refills the list, then triggers a full redraw instead of per-row change events.
     */
    fun updateItems(updatedList: List<JalsaRaAccountState>) {
        items.clear()
        items.addAll(updatedList)
        notifyDataSetChanged()
    }

    /**
     * The extra row is the header, so 3 items give a count of 4 and an empty list still shows the
     * header.
     */
    override fun getItemCount(): Int = items.size + 1

    override fun getItemViewType(position: Int): Int {
        return if (position.isTop) 0 else 1
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)

        context = recyclerView.context
    }

    /**
     * Items are read at position minus one to skip the header, so position 3 binds items[2].
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is HeaderViewHolder) {
            // no op
        } else {
            (holder as ItemViewHolder).bind(items[position - 1])
        }
    }

    /**
     * View type 0 comes only from position 0 and gets the header layout; any other value gets the
     * summary row.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == 0) {
            val binding = SimpleTextBinding2.inflate(LayoutInflater.from(parent.context), parent, false)
            return HeaderViewHolder(binding)
        } else {
            val binding = SummaryBinding2.inflate(LayoutInflater.from(parent.context), parent, false)
            return ItemViewHolder(binding)
        }
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)

        // After detach, later binds skip every context-dependent field.
        context = null
    }

    inner class HeaderViewHolder(binding: SimpleTextBinding2) : RecyclerView.ViewHolder(binding.root)

    inner class ItemViewHolder(private val binding: SummaryBinding2) : RecyclerView.ViewHolder(binding.root) {

        fun bind(state: JalsaRaAccountState) {
            binding.titleView.text = state.account.name

            // Without a context, only the title and click listener are set, and a recycled row
            // keeps its earlier number, background and balances.
            context?.let { ctx ->
                binding.dateView.text = ctx.getString(
                  ResourceIds.accountNumberFormat,
                  FeatureToggles.getInstance().accountNumberPrefix,
                  state.account.number
                )
                binding.dividerView.background = AppCompatResources.getDrawable(ctx,
                  if (state.isSelected) DrawableIds.selectedBackground else DrawableIds.unselectedBackground)
                
                // When this flag is true, available balance leads in the first label/value pair
                // and balance fills the second; otherwise the two swap places.
                if (state.isCurrentOverAvailableAccountTypes) {
                    binding.detailView.text = ctx.getString(ResourceIds.availableBalanceLabel)
                    binding.timeView.text = ctx.getString(ResourceIds.balanceLabel)
                    binding.statusView.text = state.account.availableBalance
                    binding.amountView.text = state.account.balance
                } else {
                    binding.detailView.text = ctx.getString(ResourceIds.balanceLabel)
                    binding.timeView.text = ctx.getString(ResourceIds.availableBalanceLabel)
                    binding.statusView.text = state.account.balance
                    binding.amountView.text = state.account.availableBalance
                }

                // The second label/value pair is shown only when isTopBalanceOnlyAccountType is
                // true.
                binding.timeView.setVisible(state.isTopBalanceOnlyAccountType)
                binding.amountView.setVisible(state.isTopBalanceOnlyAccountType)
            }
            // The click listener is replaced on each bind, so a recycled row reports the state it
            // was most recently bound to.
            itemView.setOnClickListener { listener.onItemSelected(state) }
        }
    }

    interface Listener {

        fun onItemSelected(state: JalsaRaAccountState)
    }
}
