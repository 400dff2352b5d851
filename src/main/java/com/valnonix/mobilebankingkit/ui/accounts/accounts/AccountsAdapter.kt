/*
 * Drives the accounts list: it keeps its own copy of the submitted rows, picks one of four view
 * holder kinds from each row's type ordinal, and applies drag and swipe changes to that copy. Two
 * subjects are shared with the holders. The reorder subject carries the reorder-mode flag to the
 * redesigned cards, and the swipe subject carries the swiped item to every holder that subscribed.
 * When a drag ends, the reordered copy goes back to the listener. It also remembers one redesigned
 * card so a later call can open and close its menu as a hint.
 */
package com.valnonix.mobilebankingkit.ui.accounts.accounts

import io.reactivex.subjects.BehaviorSubject
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.account.actions.AccountCardRedesignHolder
import app.account.actions.QuickPayIdTarget
import app.account.actions.QuickPayIdViewHolder
import app.data.FeatureToggles
import app.ui.binding.AccountBottomSheetBinding
import app.ui.binding.DetailFormBinding
import app.ui.binding.ImageRowBinding
import app.ui.binding.AccountCardBinding2
import com.valnonix.mobilebankingkit.service.ServiceLocator
import com.valnonix.mobilebankingkit.ui.accounts.accounts.AccountItemTouchCallback.ItemTouchContract
import com.valnonix.mobilebankingkit.ui.accounts.accounts.AccountsAdapter.AccountViewHolder
import com.valnonix.mobilebankingkit.ui.accounts.accounts.AccountsAdapter.AccountViewType
import com.valnonix.mobilebankingkit.ui.accounts.accounts.AccountsAdapter.ListItem

class AccountsAdapter(
    private val reorderListener: ReorderListener,
    private val onPayClickListener: AccountViewHolder.OnCardClickListener,
    private val onAccountClickListener: (ListItem) -> Unit,
    private val onShareClickListener: (ListItem) -> Unit,
    private val onScheduledClickListener: (ListItem) -> Unit,
    private val onAlertsClickListener: (ListItem) -> Unit,
    private val onAccountInfoClickListener: (ListItem) -> Unit,
    private val onMyPayIDClickListener: (ListItem) -> Unit,
    private val onQuickPayIdCreateButtonClickListener: (ListItem) -> Unit,
    private val onQuickPayIdCancelButtonClickListener: (ListItem) -> Unit,
    private val reorderModePublishSubject: BehaviorSubject<Boolean>,
    private val swipePublishSubject: BehaviorSubject<Pair<AccountItem?, Boolean>>
) : ListAdapter<ListItem, AccountViewHolder>(DiffCallback()), ItemTouchContract {

    /**
     * Adapter-owned copy of the rows; dismissItem and moveItem change it in place and then hand it
     * back to the base class.
     */
    private var items = mutableListOf<ListItem>()
    /**
     * Set only while still null, so the first redesigned card bound keeps the slot and later
     * bindings do not replace it.
     */
    private var activeHolder: AccountViewHolder? = null

    interface ReorderListener {
        fun onReorder(items: List<ListItem>)
    }

    abstract class AccountViewHolder(
        private val viewBinding: ViewBinding
    ) : RecyclerView.ViewHolder(viewBinding.root) {

        abstract fun bind(model: ListItem)

        open fun onRecycled() {}

        interface OnCardClickListener {
            fun onClick(view: View, model: ListItem)
        }

        /**
         * The cast succeeds only for holders built on an AccountCardBinding2, such as the
         * redesigned card from onCreateViewHolder; any other binding makes it throw.
         */
        fun getCardBinding(): AccountCardBinding2 = viewBinding as AccountCardBinding2
    }

    override fun submitList(list: List<ListItem>?) {
        // Emitting (null, true) first tells every subscribed holder that no item is swiped, so
        // existing cards close their menus before the new rows arrive.
        swipePublishSubject.onNext(Pair(null, true))

        // Copies into a fresh list so that later dismisses and moves change the adapter's list
        // rather than the caller's; a null list leaves it empty.
        items = mutableListOf<ListItem>()
        list?.let { items.addAll(it) }
        super.submitList(items)
    }

    override fun onBindViewHolder(holder: AccountViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item)
        holder.itemView.invalidate()
        holder.itemView.forceLayout()

        // Remember the first redesigned card so its menu can be animated later
        if (activeHolder == null && holder is AccountCardRedesignHolder) {
            activeHolder = holder
        }
    }

    /**
     * viewType is the enum ordinal from getItemViewType. ACTIVE_ACCOUNT (2), INACTIVE_ACCOUNT (3)
     * and the -1 fallback have no branch of their own and take the else branch.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AccountViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            AccountViewType.NET_POSITION.ordinal -> {
                val viewBinding = DetailFormBinding.inflate(inflater, parent, false)
                NetPositionViewHolder(viewBinding)
            }

            AccountViewType.ACTIVE_ACCOUNT_REDESIGN.ordinal -> {
                val viewBinding = AccountCardBinding2.inflate(inflater, parent, false)
                AccountCardRedesignHolder(
                    viewBinding,
                    reorderModePublishSubject,
                    swipePublishSubject,
                    ServiceLocator.createSessionManager(),
                    FeatureToggles.getInstance(),
                    onAccountClickListener,
                    onShareClickListener,
                    onPayClickListener,
                    onAlertsClickListener,
                    onScheduledClickListener,
                    onAccountInfoClickListener,
                    onMyPayIDClickListener
                )
            }

            AccountViewType.QUICK_PAYID_TARGETED_CONTENT.ordinal -> {
                val viewBinding = ImageRowBinding.inflate(inflater, parent, false)
                QuickPayIdViewHolder(
                    viewBinding,
                    onQuickPayIdCreateButtonClickListener,
                    onQuickPayIdCancelButtonClickListener
                )
            }

            else -> {
                // Each holder built here gets its own session manager from the service locator.
                val viewBinding = AccountBottomSheetBinding.inflate(inflater, parent, false)
                ActiveAccountViewHolder(
                    viewBinding,
                    swipePublishSubject,
                    ServiceLocator.createSessionManager(),
                    FeatureToggles.getInstance(),
                    onPayClickListener,
                    onAccountClickListener,
                    onScheduledClickListener,
                    onAlertsClickListener,
                    onAccountInfoClickListener
                )
            }
        }
    }

    override fun onViewRecycled(holder: AccountViewHolder) {
        holder.onRecycled()
    }

    /**
     * The subject is a BehaviorSubject, so cards created later still receive the last mode on
     * subscribing.
     */
    fun setReorderMode(enabled: Boolean) {
        reorderModePublishSubject.onNext(enabled)
    }


    private fun triggerCardReset(adapter: AccountsAdapter) {
        adapter.activeHolder?.getCardBinding()?.card?.collapseMenu()
    }

    private fun expandActiveCard(adapter: AccountsAdapter) {
        adapter.activeHolder?.getCardBinding()?.card?.expandMenu()
    }

    // Briefly opens the remembered card's menu as a hint, then closes it again
    fun scheduleCardAnimations() {
        // The menu opens 300 ms after the call and closes at 1800 ms, so it stays open for about
        // 1.5 s; with no remembered card, both posts do nothing.
        Handler(Looper.getMainLooper()).postDelayed({ expandActiveCard(this) }, 300)
        Handler(Looper.getMainLooper()).postDelayed({ triggerCardReset(this) }, 1800)
    }

    /**
     * Removes the row from the adapter's own list and reports the removal at the same position.
     */
    override fun dismissItem(position: Int) {
        items.removeAt(position)
        super.submitList(items)
        notifyItemRemoved(position)
    }

    /**
     * Shifts the row rather than swapping it; for example, [A, B, C] with from 0 and to 2 becomes
     * [B, A, C] after the remove and then [B, C, A] after the insert.
     */
    override fun moveItem(from: Int, to: Int) {
        val item = items[from]
        items.remove(item)
        items.add(to, item)
        super.submitList(items)
        notifyItemMoved(from, to)
    }

    override fun onDragFinished() {
        // Hands the listener the adapter's live list, which later moves and dismisses keep
        // changing.
        reorderListener.onReorder(items)
    }

    override fun getItemViewType(position: Int): Int {
        // Returns the ordinal of the row's type; for example, a NET_POSITION row gives 4, which
        // onCreateViewHolder maps back to the net position holder.
        return getItem(position)?.getType()?.ordinal ?: -1
    }

    interface ListItem {
        fun getType(): AccountViewType
        fun isSameAs(other: ListItem): Boolean
    }

    class DiffCallback : DiffUtil.ItemCallback<ListItem>() {
        override fun areContentsTheSame(oldItem: ListItem, newItem: ListItem): Boolean {
            return oldItem.isSameAs(newItem)
        }

        /**
         * Identity for the differ: accounts match by account number, net position rows match by
         * alignment so the top and bottom cards stay separate, any two QuickPayIdTarget rows count
         * as the same single slot, and rows of different kinds never match.
         */
        override fun areItemsTheSame(oldItem: ListItem, newItem: ListItem): Boolean {
            if (oldItem is AccountItem && newItem is AccountItem) {
                return oldItem.account.accountNumber == newItem.account.accountNumber
            }

            if (oldItem is NetPositionItem && newItem is NetPositionItem) {
                return oldItem.alignment == newItem.alignment
            }

            if (oldItem is QuickPayIdTarget && newItem is QuickPayIdTarget) {
                return true
            }

            return false
        }
    }

    /**
     * The declaration order sets the view type numbers, from ACTIVE_ACCOUNT_REDESIGN = 0 to
     * NET_POSITION = 4, so reordering the constants changes which number each type is given.
     */
    enum class AccountViewType {
        ACTIVE_ACCOUNT_REDESIGN,
        QUICK_PAYID_TARGETED_CONTENT,
        ACTIVE_ACCOUNT,
        INACTIVE_ACCOUNT,
        NET_POSITION
    }
}
