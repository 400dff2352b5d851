/*
 * Lets the user reorder, remove and add dashboard widgets on one tab, and choose login and
 * dashboard wallpapers on another. The activity is the DashboardWidgetView for
 * DashboardWidgetPresenter. The presenter fills currentWidgets and addMoreWidgets, and the refresh
 * methods then redraw the adapters built over those lists. Adapter callbacks and drag gestures
 * send changes back to the presenter and set refreshNeeded, which closeScreen turns into
 * RESULT_OK. Wallpaper choices stay in two index fields and are written to the user service only
 * when the action button is pressed. The presenter is created last in onCreate, so the adapters
 * and wallpaper views already exist when presenter.refreshWidgets() runs.
 */
package com.valnonix.mobilebankingkit.ui.dashboardv2.personalise

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import analytics.AnalyticsTracker
import app.annotations.MarkerAnnotation
import app.auth.VibrationHelper
import app.data.FeatureToggles
import resources.ColorResources
import resources.DimenResources
import resources.StringResources
import app.settings.DashboardWidgetSetting
import app.ui.binding.TabbedListBinding2
import app.util.setBottomInsetPadding
import app.util.setVisible
import app.widget.list.RemovableWidgetAdapter
import app.widget.list.WidgetOptionAdapter
import dashboard.widgets.DashboardWidgetPresenter
import widgets.DashboardWidgetView
import dashboard.widgets.WallpaperViews
import com.valnonix.mobilebankingkit.service.ServiceLocator
import com.valnonix.mobilebankingkit.ui.BaseActivity
import com.valnonix.mobilebankingkit.ui.dashboardv2.calreren.onboarding.CalreRenOnboardingActivity
import com.valnonix.mobilebankingkit.ui.dashboardv2.calreren.setup.CalreRenSetupActivity
import com.google.android.material.imageview.ShapeableImageView
import java.util.Collections

@MarkerAnnotation
class WidgetsActivity : BaseActivity(), DashboardWidgetView {

    private lateinit var binding: TabbedListBinding2
    private lateinit var presenter: DashboardWidgetPresenter

    private lateinit var currentWidgetAdapter: RemovableWidgetAdapter
    private lateinit var addMoreWidgetAdapter: WidgetOptionAdapter

    /**
     * Set on any add, remove or finished drag. It is saved across recreation under REFRESH_NEEDED,
     * and closeScreen reports it as RESULT_OK.
     */
    private var refreshNeeded = false

    private lateinit var loginWallpaperViews: WallpaperViews
    /**
     * Starts from the stored index in onCreate and changes on every tap. It is persisted only by
     * the action button, so leaving any other way drops the choice.
     */
    private var selectedLoginWallpaper = 0

    private lateinit var dashboardWallpaperViews: WallpaperViews
    private var selectedDashboardWallpaper = 0

    /**
     * Changed in place, by clearing and refilling or by swapping during a drag, and never
     * reassigned, because RemovableWidgetAdapter was given this list at construction. Each change
     * is followed by a notify call.
     */
    private val currentWidgets = arrayListOf<DashboardWidgetSetting>()

    private val addMoreWidgets = arrayListOf<DashboardWidgetSetting>()

    private val settings = FeatureToggles.getInstance()
    private val repository = ServiceLocator.createUserService()

    override fun getScreenName(): String = getString(StringResources.widgetsScreenName)

    /**
     * Long press starts a drag. Each step over a neighbour calls onWidgetMoved. onSelectedChanged
     * and clearView tint the row and, on release, push the final order to the presenter.
     */
    private val touchCallback = object : ItemTouchHelper.Callback() {
        override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
            // Drag up and down only, no swiping.
            return makeMovementFlags(ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0)
        }

        override fun isLongPressDragEnabled() = true

        override fun onMove(recyclerView: RecyclerView, source: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
            // Passes adapter positions of the dragged row and the row it passes over. Returning
            // true tells ItemTouchHelper the move was applied, so it keeps tracking the drag.
            onWidgetMoved(source.bindingAdapterPosition, target.bindingAdapterPosition)
            return true
        }

        override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
            /* unused */
        }

        override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
            // On release the state becomes idle, usually with a null holder, so this only starts
            // feedback when a removable row is picked up.
            if (actionState != ItemTouchHelper.ACTION_STATE_IDLE && viewHolder is RemovableWidgetAdapter.RemovableViewHolder) {
                onDragStarted(viewHolder)
            }

            super.onSelectedChanged(viewHolder, actionState)
        }

        // Runs once when the dragged row is released, so the order reaches the presenter once per
        // drag rather than on every intermediate step.
        override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
            super.clearView(recyclerView, viewHolder)

            if (viewHolder is RemovableWidgetAdapter.RemovableViewHolder) {
                onDragEnded(viewHolder)
            }
        }
    }

    override fun setTitleVisible(visible: Boolean) {
        binding.primaryTitle.visibility = if (visible) View.VISIBLE else View.INVISIBLE
    }

    /**
     * Refills the existing instance instead of replacing it so the adapter keeps seeing it.
     * Nothing is redrawn until a refresh method is called.
     */
    override fun setCurrentWidgets(currentWidgets: List<DashboardWidgetSetting>) {
        this.currentWidgets.clear()
        this.currentWidgets.addAll(currentWidgets)
    }

    override fun setAddMoreWidgets(addMoreWidgets: List<DashboardWidgetSetting>) {
        this.addMoreWidgets.clear()
        this.addMoreWidgets.addAll(addMoreWidgets)
    }

    override fun refreshCurrentWidgets() {
        currentWidgetAdapter.notifyDataSetChanged()
    }

    /**
     * Both adapters are rebound because an add or remove moves an item from one list to the other.
     */
    override fun refreshAdapters() {
        currentWidgetAdapter.notifyDataSetChanged()
        addMoreWidgetAdapter.notifyDataSetChanged()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = TabbedListBinding2.inflate(layoutInflater)
        setContentView(binding.root)

        setLogoutMenuEnabled(false)
        setAutoLogoutAllowed(true)

        setSupportActionBar(binding.toolbar.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // The same toggle also decides below whether the tab bar, and with it the wallpaper tab,
        // is shown.
        title = if (settings.isPersonaliseEnabled()) {
            getString(StringResources.personaliseTitle)
        } else {
            getString(StringResources.widgetsTitle)
        }

        binding.scrollableCard.root.setBottomInsetPadding()

        // Restores the flag after recreation, so a change made before a rotation still yields
        // RESULT_OK on exit.
        savedInstanceState?.let {
            refreshNeeded = it.getBoolean(REFRESH_NEEDED)
        }

        selectedLoginWallpaper = repository.getLoginWallpaperIndex()
        selectedDashboardWallpaper = repository.getDashboardWallpaperIndex()

        // The first callback marks a change and removes the tapped widget. The second forwards a
        // tap to presenter.onCalreRenTap without marking a change.
        currentWidgetAdapter = RemovableWidgetAdapter(currentWidgets,
            {
                refreshNeeded = true
                presenter.removeItem(it)
            },
            {
                presenter.onCalreRenTap()
            })

        addMoreWidgetAdapter = WidgetOptionAdapter(addMoreWidgets) {
            refreshNeeded = true
            presenter.addItem(it)
        }

        binding.tabLayout.setVisible(settings.isPersonaliseEnabled())

        binding.secondaryList.adapter = currentWidgetAdapter
        binding.secondaryList.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        // Only the current-widgets list (secondaryList) gets drag reordering. primaryList holds
        // the addable widgets and has no drag support.
        ItemTouchHelper(touchCallback).attachToRecyclerView(binding.secondaryList)

        binding.primaryList.adapter = addMoreWidgetAdapter
        binding.primaryList.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)

        binding.tabLayout.apply {
            // Each tab shows one container and hides the other: the widget lists in scrollView, or
            // the wallpaper card.
            addTab(getString(StringResources.widgetsTabTitle)) {
                binding.scrollView.setVisible(true)
                binding.scrollableCard.root.setVisible(false)
            }
            addTab(getString(StringResources.wallpaperTabTitle)) {
                binding.scrollView.setVisible(false)
                binding.scrollableCard.root.setVisible(true)
            }
        }

        setupWallpaperViews()

        presenter = DashboardWidgetPresenter(this, settings)
        presenter.refreshWidgets()
    }

    override fun closeScreen() {
        // Without a change the result is left untouched. Saving wallpapers alone does not set this
        // flag.
        if (refreshNeeded)
            setResult(Activity.RESULT_OK)

        super.closeScreen()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putBoolean(REFRESH_NEEDED, refreshNeeded)
        super.onSaveInstanceState(outState)
    }

    override fun openCalreRenSetup() {
        startActivity(Intent(this, CalreRenSetupActivity::class.java))
    }

    override fun openCalreRenOnboarding() {
        startActivity(Intent(this, CalreRenOnboardingActivity::class.java))
    }

    /**
     * Moves the item one slot at a time with adjacent swaps, so rows in between shift by one,
     * matching notifyItemMoved. Example: moving from 1 to 3 in [A,B,C,D] swaps (1,2) then (2,3),
     * giving [A,C,D,B]. When from equals to, the list is unchanged.
     */
    private fun onWidgetMoved(from: Int, to: Int) {
        if (from < to) {
            for (x in from until to) {
                Collections.swap(currentWidgets, x, x + 1)
            }
        } else if (from > to) {
            for (x in from downTo (to + 1)) {
                Collections.swap(currentWidgets, x, x - 1)
            }
        }

        binding.secondaryList.adapter?.notifyItemMoved(from, to)
    }

    /**
     * Restores the row background and sends the whole new order to the presenter, then flags the
     * change for the result.
     */
    private fun onDragEnded(holder: RemovableWidgetAdapter.RemovableViewHolder) {
        holder.binding.root.setBackgroundColor(Color.parseColor("#F9F9F9"))

        presenter.reorderItems(currentWidgets)
        refreshNeeded = true
    }

    private fun onDragStarted(holder: RemovableWidgetAdapter.RemovableViewHolder) {
        // A short vibration and a highlight colour show that the row was picked up.
        VibrationHelper.vibrate(50)

        holder.binding.root.setBackgroundColor(this.getColor(ColorResources.widgetDragBackground))
    }

    /**
     * Each WallpaperViews holds three parallel lists of four views: image, border overlay and
     * tick. Position i must mean the same wallpaper in all three, because the select methods read
     * all three at the same index.
     */
    private fun setupWallpaperViews() {
        binding.scrollableCard.apply {
            loginWallpaperViews = WallpaperViews(
                imageViews = listOf(previewImage, bannerImage, hintShapeImage, thumbShapeImage),
                borderImageViews = listOf(statusIconImage, dotImage, noteImage, prevImage),
                tickImageViews = listOf(markerImage, hintImage, noteIconImage, nextImage)
            )

            // Applies the stored index before listeners are attached. If the stored index is
            // outside 0..3, no item is highlighted but the value is still kept.
            selectLoginWallpaper(selectedLoginWallpaper)

            // Each image selects its own position when clicked, since the listener captures its
            // loop index.
            loginWallpaperViews.imageViews.forEachIndexed { index, _ ->
                loginWallpaperViews.imageViews[index].setOnClickListener {
                    selectLoginWallpaper(index)
                }
            }
        }

        binding.scrollableCard.apply {
            dashboardWallpaperViews = WallpaperViews(
                imageViews = listOf(avatarImage, thumbnailImage, coverImage, photoImage),
                borderImageViews = listOf(badgeImage, iconThreeImage, iconFiveImage, iconOneImage),
                tickImageViews = listOf(logoImage, iconFourImage, iconSixImage, iconTwoImage)
            )

            selectDashboardWallpaper(selectedDashboardWallpaper)

            dashboardWallpaperViews.imageViews.forEachIndexed { index, _ ->
                dashboardWallpaperViews.imageViews[index].setOnClickListener {
                    selectDashboardWallpaper(index)
                }
            }

            // Logs the analytics event, stores both indices, then closes. The result depends only
            // on refreshNeeded.
            actionButton.setOnClickListener {
                showDialog()

                // Save wallpaper indexes.
                repository.setLoginWallpaperIndex(selectedLoginWallpaper)
                repository.setDashboardWallpaperIndex(selectedDashboardWallpaper)

                closeScreen()
            }
        }
    }

    /**
     * Shows the border and tick for the matching slot only and hides them on the rest.
     * selectedLoginWallpaper ends equal to index.
     */
    private fun selectLoginWallpaper(index: Int) {
        loginWallpaperViews.imageViews.forEachIndexed { i, _ ->
            updateWallpaperItem(loginWallpaperViews.imageViews[i], loginWallpaperViews.borderImageViews[i], loginWallpaperViews.tickImageViews[i], i == index)
            selectedLoginWallpaper = index
        }
    }

    /**
     * Same as selectLoginWallpaper but for the dashboard set. The chosen index is kept even if it
     * matches no slot.
     */
    private fun selectDashboardWallpaper(index: Int) {
        dashboardWallpaperViews.imageViews.forEachIndexed { i, _ ->
            updateWallpaperItem(dashboardWallpaperViews.imageViews[i], dashboardWallpaperViews.borderImageViews[i], dashboardWallpaperViews.tickImageViews[i], i == index)
            selectedDashboardWallpaper = index
        }
    }

    /**
     * A selected item gets wallpaperSelectedMargin on its left and right and none on top or
     * bottom. An unselected item gets zero margins. The cast assumes the image's parent uses
     * margin layout params.
     */
    private fun updateWallpaperItem(image: ShapeableImageView, border: ImageView, tick: ImageView, isSelected: Boolean) {
        val params = image.layoutParams as ViewGroup.MarginLayoutParams
        val length = resources.getDimensionPixelSize(DimenResources.wallpaperSelectedMargin)

        if (isSelected) {
            border.setVisible(true)
            tick.setVisible(true)
            params.setMargins(length, 0, length, 0)
        } else {
            border.setVisible(false)
            tick.setVisible(false)
            params.setMargins(0, 0, 0, 0)
        }

        // Setting layoutParams again requests a new layout, so the changed margins take effect.
        image.layoutParams = params
    }

    /**
     * Records one analytics event with a category and action string and no extra value. Nothing is
     * displayed.
     */
    private fun showDialog() {
        AnalyticsTracker.instance.trackEvent(getString(StringResources.wallpaperEventCategory), getString(StringResources.wallpaperEventAction), null)
    }

    companion object {
        /**
         * Bundle key for refreshNeeded in onSaveInstanceState and onCreate.
         */
        private const val REFRESH_NEEDED = "REFRESH_NEEDED"
    }
}
