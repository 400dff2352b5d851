/*
 * Feeds a RecyclerView from a list of CardItemModel values that the activity replaces wholesale.
 * Each model's ViewType ordinal becomes the RecyclerView view type. onCreateViewHolder turns that
 * number back into a replacement banner holder or a credit card holder. Each holder then binds its
 * model and forwards taps to the one shared ClickListener.
 */
package com.valnonix.mobilebankingkit.ui.cards

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.ui.binding.CreditCardItemBinding
import app.ui.binding.IconTextBinding

class CardsAdapter(
    private val clickListener: CardItemViewHolder.ClickListener
) : RecyclerView.Adapter<CardsAdapter.CardItemViewHolder>() {
    private var items = emptyList<CardItemModel>()

    abstract class CardItemViewHolder(viewBinding: ViewBinding) :
        RecyclerView.ViewHolder(viewBinding.root) {
        abstract fun bind(model: CardItemModel, clickListener: ClickListener)

        fun interface ClickListener {
            fun onClick(model: CardItemModel)
        }
    }

    override fun onBindViewHolder(holder: CardItemViewHolder, position: Int) {
        holder.bind(items[position], clickListener)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CardItemViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        // Any ordinal other than the replacement one, including CARD_VIEW, gets the credit card
        // layout.
        if (viewType == ViewType.REPLACEMENT_CARD_VIEW.ordinal) {
            val binding: IconTextBinding = IconTextBinding.inflate(inflater, parent, false)
            return ReplacementCardViewHolder(binding)
        } else {
            val binding: CreditCardItemBinding = CreditCardItemBinding.inflate(inflater, parent, false)
            return CreditCardViewHolder(binding)
        }
    }

    /**
     * Only swaps the list reference, so the caller must notify the adapter afterwards, as
     * CardsActivity.showCards does with notifyDataSetChanged.
     */
    fun setItems(items: List<CardItemModel>) {
        this.items = items
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int {
        return items[position].viewType.ordinal
    }

    interface CardItemModel {
        val viewType: ViewType
    }

    enum class ViewType {
        // The ordinals are used as RecyclerView view types.
        REPLACEMENT_CARD_VIEW,
        CARD_VIEW,
    }
}
