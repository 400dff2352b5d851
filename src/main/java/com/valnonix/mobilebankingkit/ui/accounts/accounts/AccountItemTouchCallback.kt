/*
 * Connects drag-reordering of account cards in a RecyclerView to an ItemTouchContract through
 * ItemTouchHelper. Only ActiveAccountViewHolder and AccountCardRedesignHolder rows can be dragged,
 * and only vertically. Swipe flags are zero and long-press drag is off, so a drag starts only when
 * the caller invokes ItemTouchHelper.startDrag. Each move between two rows of the same type is
 * forwarded as adapter positions. When the interaction ends, the drag tint on a redesigned card is
 * cleared and the contract is told the drag finished.
 */
package com.valnonix.mobilebankingkit.ui.accounts.accounts

import app.account.actions.AccountCardRedesignHolder
import android.content.res.ColorStateList
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import resources.R

class AccountItemTouchCallback(private val contract: ItemTouchContract) : ItemTouchHelper.Callback() {


    /**
     * Forwards the row's bindingAdapterPosition. This is RecyclerView.NO_POSITION (-1) if the
     * holder is no longer bound to the adapter.
     */
    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        val position = viewHolder.bindingAdapterPosition
        contract.dismissItem(position)
    }

    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        super.clearView(recyclerView, viewHolder)
        // Removing the tint list restores the card's own background. This undoes the tint that
        // onSelectedChanged sets.
        if (viewHolder is AccountCardRedesignHolder) {
            viewHolder.viewBinding.card.viewBinding.topCard.backgroundTintList = null
        }
        // onDragFinished fires for every card type when the interaction ends.
        contract.onDragFinished()
    }

    override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
        super.onSelectedChanged(viewHolder, actionState)
        // Tint the redesigned card while it is being dragged
        if (viewHolder is AccountCardRedesignHolder && actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
            viewHolder.viewBinding.card.viewBinding.topCard.backgroundTintList =
                ColorStateList.valueOf(
                    ContextCompat.getColor(
                        viewHolder.itemView.context,
                        R.color.account_card_drag_tint
                    )
                )
        }
    }


    /**
     * The drag tint applied in onSelectedChanged stays on the card until clearView resets it when the interaction
     * ends.
     */
    override fun getMovementFlags(view: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
        // Rows of any other holder type get 0 here, so they cannot be dragged and also do not move
        // out of the way of a dragged card.
        val dragFlags = when (viewHolder) {
            is ActiveAccountViewHolder -> ItemTouchHelper.DOWN or ItemTouchHelper.UP
            is AccountCardRedesignHolder -> ItemTouchHelper.DOWN or ItemTouchHelper.UP
            else -> 0
        }
        val swipeFlags = 0
        return makeMovementFlags(dragFlags, swipeFlags)
    }

    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean {
        // A move is forwarded only when both rows are the same holder type, so an active-account
        // card and a redesigned card never swap through this path.
        when {
            viewHolder is ActiveAccountViewHolder && target is ActiveAccountViewHolder ->
                contract.moveItem(
                    viewHolder.bindingAdapterPosition,
                    target.bindingAdapterPosition
                )
            viewHolder is AccountCardRedesignHolder && target is AccountCardRedesignHolder -> contract.moveItem(
                viewHolder.bindingAdapterPosition,
                target.bindingAdapterPosition
            )
        }
        // Returns true for every pair, including mixed-type pairs where nothing was forwarded.
        return true
    }


    override fun isLongPressDragEnabled() = false

    interface ItemTouchContract {
        fun dismissItem(position: Int)
        fun moveItem(from: Int, to: Int)
        fun onDragFinished()
    }
}
