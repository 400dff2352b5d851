/*
 * Runs the dashboard shortcut selection screen and serves as the ProductListView for the
 * SelectionPresenter it creates. The help icon calls presenter.onStart, the toolbar action calls
 * onStop, and loadSelection runs at startup. Replies come back through the view callbacks: the
 * loading pair opens the help bottom sheet, or closes it or returns to the dashboard, and the
 * product pair fills the current and available shortcut lists. The chosen shortcuts are passed to
 * saveSelection and then onRefresh, both from closeScreen and from onDestroy.
 */
package com.valnonix.mobilebankingkit.ui.dashboardshortcuts

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import app.ui.binding.DashboardShortcutsBinding2
import com.valnonix.mobilebankingkit.service.ServiceLocator
import com.valnonix.mobilebankingkit.ui.BaseActivity
import com.google.android.material.bottomsheet.BottomSheetBehavior
import app.dashboard.DashboardShortcut
import app.data.FeatureToggles
import app.deeplink.DeepLinkParser
import app.products.ProductListView
import app.products.SelectionPresenter
import app.resources.ResourceIds
import app.resources.ResourceIdsSecondary
import app.resources.ViewIds2
import app.util.IntentUtils
import app.util.setHtmlText
import app.util.setTopBottomInsetPadding
import app.util.setTopBottomSystemBarPadding

class DashboardShortcutsActivity : BaseActivity(), ProductListView {

    private lateinit var viewBinding: DashboardShortcutsBinding2
    private lateinit var presenter: SelectionPresenter
    /**
     * The help sheet attached to the header's content layout; whether it is expanded decides which
     * branch hideLoading takes.
     */
    private lateinit var bottomSheetBehavior: BottomSheetBehavior<View>

    override fun getScreenName() = getString(ResourceIds.dashboard_shortcuts_screen_name)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = DashboardShortcutsBinding2.inflate(layoutInflater)
        setContentView(viewBinding.root)
        setSupportActionBar(viewBinding.toolbar.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        setAutoLogoutAllowed(true)
        setLogoutMenuEnabled(false)

        viewBinding.container.setTopBottomInsetPadding()

        // The presenter is built before the sheet, listeners and loadSelection, so every later
        // call can use the lateinit field.
        presenter = SelectionPresenter(this, FeatureToggles.getInstance(), ServiceLocator.createUserService())
        bottomSheetBehavior = BottomSheetBehavior.from(viewBinding.header.contentLayout)
        // The help sheet starts hidden and only appears once showLoading expands it.
        showEmpty()

        viewBinding.header.footerLayout.setTopBottomSystemBarPadding()
        viewBinding.header.titleView.setHtmlText(this, getString(ResourceIds.dashboard_shortcuts_help_content))
        viewBinding.header.includedSection.label.setText(getString(ResourceIds.dashboard_shortcuts_help_title))
        viewBinding.header.includedSection.icon.setOnClickListener {
            presenter.onStart()
        }
        // Loading comes last, after the presenter, sheet and help texts are set up, so any
        // callback it makes finds them ready.
        presenter.loadSelection()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(ResourceIdsSecondary.menu_dashboard_shortcuts, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onDestroy() {
        // Unless the toggle disables auto-save, leaving the screen saves the selection the same
        // way closeScreen does.
        if (!FeatureToggles.getInstance().isShortcutsAutoSaveDisabled()) {
            presenter.saveSelection(viewBinding.shortcutsSelection.selectedShortcuts)
            presenter.onRefresh()
        }
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Only this screen's own menu action reaches the presenter; other items, such as
        // home-as-up, go to the base class.
        if (item.itemId == ViewIds2.action_dashboard_shortcuts) {
            presenter.onStop()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun showLoading() {
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
        onMessage(getString(ResourceIds.dashboard_shortcuts_help_expanded))
    }

    override fun hideLoading() {
        // An open help sheet is closed first; otherwise go back to the dashboard and reload its shortcuts.
        if (bottomSheetBehavior.state == BottomSheetBehavior.STATE_EXPANDED) {
            showEmpty()
        } else {
            // If the dashboard link does not resolve, nothing happens and this screen stays open.
            val shortcutDeepLink = DeepLinkParser.resolve("mbk://dashboard") ?: return
            IntentUtils.intentForDeepLink(this, shortcutDeepLink).apply {
                // The extra asks the dashboard to reload its shortcuts, and clear-top removes the
                // activities above an existing dashboard instead of starting a second one.
                putExtra("reloadDashboardShortcut", true)
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            }.also {
                startActivity(it)
            }
        }
    }

    override fun showEmpty() {
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
    }

    /**
     * showProducts fills the current shortcuts and appendProducts fills the available ones, so the
     * two list callbacks map onto the two halves of the selection view.
     */
    override fun showProducts(products: List<DashboardShortcut>) {
        viewBinding.shortcutsSelection.setCurrentShortcuts(products)
    }

    override fun appendProducts(products: List<DashboardShortcut>) {
        viewBinding.shortcutsSelection.setAvailableShortcuts(products)
    }

    /**
     * This is the same save-then-refresh as in onDestroy, but it runs without the auto-save toggle
     * check.
     */
    override fun closeScreen() {
        presenter.saveSelection(viewBinding.shortcutsSelection.selectedShortcuts)
        presenter.onRefresh()
    }
}
