/*
 * Shows side menu entries as rows with an icon, a label, an icon view shown only for rows with
 * children, an indicator frame and a count text. onBindViewHolder decides per row whether it has
 * children and whether an indicator shows, asking InputValidator about the item's value or about
 * its descendants, then passes everything to SideMenuViewHolder.bind. For leaf rows with a shown
 * indicator, a click also passes the value to InputValidator.onInput. The count is a Single from
 * TokenProvider.fetchToken, subscribed on each bind and disposed on the next.
 */
package app.sidemenu

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.valnonix.mobilebankingkit.api.response.firestore.SideMenuItem
import app.ui.binding.ListItemBinding2
import io.reactivex.rxjava3.functions.Consumer
import listeners.SafeClickListener
import app.logging.Logger2
import app.auth2.TokenProvider
import app.deeplink2.InputValidator
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.Disposable
import app.resources.DrawableIds
import app.util.setVisible

internal class SideMenuAdapter(
    private val actionItemClickListener: (SideMenuItem) -> Unit,
    private val parentItemClickListener: (SideMenuItem) -> Unit,
    private val menuIndicatorUtil: InputValidator,
    private val menuCountIndicatorUtil: TokenProvider
) : ListAdapter<SideMenuItem, SideMenuAdapter.SideMenuViewHolder>(SideMenuItemDiffCallback()) {

    /**
     * Set in onCreateViewHolder, which RecyclerView runs before the first onBindViewHolder, so it
     * is set before onBindViewHolder reads it.
     */
    private lateinit var context: Context

    /**
     * True only when newIndicator is true, value is non-null and isValid rejects that value; a
     * null newIndicator or null value gives false.
     */
    private fun hasIndicator(sideMenuItem: SideMenuItem): Boolean {
        return sideMenuItem.newIndicator
            ?.takeIf { it }
            ?.let { sideMenuItem.value }
            ?.let { menuIndicatorUtil.isValid(it).not() }
            ?: false
    }

    /**
     * Looks only at descendants, never the item itself: first each direct child with hasIndicator,
     * then a recursion into each child. Null or empty children give false. Example: A has child B
     * with no indicator, and B has child C with one; A's first loop fails on B, then the second
     * loop recurses into B, whose first loop finds C, so A returns true.
     */
    fun hasIndicatorInTree(sideMenuItem: SideMenuItem): Boolean {
        val children = sideMenuItem.childrenItems

        if (children.isNullOrEmpty()) {
            return false
        }

        for (item in children) {
            if (hasIndicator(item))
                return true
        }

        for (item in children) {
            if (hasIndicatorInTree(item))
                return true
        }

        return false
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SideMenuViewHolder {
        context = parent.context
        val inflater = LayoutInflater.from(context)
        val viewBinding = ListItemBinding2.inflate(inflater, parent, false)
        return SideMenuViewHolder(viewBinding, menuIndicatorUtil)
    }

    override fun onBindViewHolder(holder: SideMenuViewHolder, position: Int) {
        val menuItem = getItem(position)

        // A null children list counts as no children, so the row is handled as a leaf.
        val hasMoreOptions = menuItem.childrenItems?.isNotEmpty() ?: false
        val groupIndicatorShown = hasIndicatorInTree(menuItem)
        // A row with children never shows its own indicator, only one found in its tree; a leaf
        // has no tree, so only hasIndicator decides.
        val itemIndicatorShown = !hasMoreOptions && hasIndicator(menuItem)
        val indicatorShown = groupIndicatorShown || itemIndicatorShown

        // Falls back to the default icon when no drawable matches the item's icon name
        val iconId = context.resources.getIdentifier(menuItem.icon, "drawable", context.applicationInfo.packageName)
            .takeUnless { it == 0 }
            ?: DrawableIds.defaultMenuIcon

        holder.bind(
            menuItem = menuItem,
            actionItemClickListener = actionItemClickListener,
            parentItemClickListener = parentItemClickListener,
            hasMoreOptions = hasMoreOptions,
            itemIndicatorShown = itemIndicatorShown,
            indicatorShown = indicatorShown,
            count = menuItem.value?.let { menuCountIndicatorUtil.fetchToken(it) },
            iconId = iconId
        )
    }

    /** Rebinds every row, so indicators and counts are read again. */
    fun refresh() {
        notifyDataSetChanged()
    }

    class SideMenuViewHolder(
        private val viewBinding: ListItemBinding2,
        private val menuIndicatorUtil: InputValidator
    ) : RecyclerView.ViewHolder(viewBinding.root) {

        /**
         * Kept so that a rebind of this recycled holder can drop the previous item's pending
         * count.
         */
        private var countDisposable: Disposable? = null

        fun bind(
            menuItem: SideMenuItem,
            actionItemClickListener: (SideMenuItem) -> Unit,
            parentItemClickListener: (SideMenuItem) -> Unit,
            hasMoreOptions: Boolean,
            itemIndicatorShown: Boolean,
            indicatorShown: Boolean,
            count: Single<String>?,
            iconId: Int
        ) {
            itemView.setOnClickListener(object : SafeClickListener() {
                override fun onSafeClick(v: View) {
                    if (hasMoreOptions) {
                        parentItemClickListener(menuItem)
                    } else {
                        actionItemClickListener(menuItem)
                        val value = menuItem.value
                        // Only leaves whose own indicator showed at bind time pass their value to
                        // onInput.
                        if (value != null && itemIndicatorShown) {
                            menuIndicatorUtil.onInput(value)
                        }
                    }
                }
            })

            viewBinding.badgeIcon.setImageResource(iconId)
            viewBinding.subtitleText.text = menuItem.label
            viewBinding.iconView.setVisible(hasMoreOptions)
            viewBinding.frameContainer.setVisible(indicatorShown)

            // Disposing and hiding first stops a recycled row from showing, or later receiving,
            // the count of the item it held before.
            countDisposable?.dispose()
            countDisposable = null
            viewBinding.titleText.visibility = View.GONE
            if (count != null) {
                // A blank result hides the count; an error is logged and the text stays hidden.
                countDisposable = count.subscribe(
                    Consumer {
                        if (it.isNotBlank()) {
                            viewBinding.titleText.visibility = View.VISIBLE
                            viewBinding.titleText.text = it
                        } else {
                            viewBinding.titleText.visibility = View.GONE
                        }
                    },
                    Consumer { Logger2.error("Side menu count failed", it) }
                )
            } else {
                viewBinding.titleText.visibility = View.GONE
            }
        }
    }
}
