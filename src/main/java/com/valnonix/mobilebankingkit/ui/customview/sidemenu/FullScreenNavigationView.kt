/*
 * A full-screen navigation drawer whose flipper holds two pages: a primary list of menu items and
 * a secondary list for an opened submenu. Both SideMenuAdapters share one DeepLinkPreferences
 * cache and one DeepLinkResolver. A tap goes first to FullScreenNavigationPresenter and then to a
 * listener set by the host. The presenter drives the view back through the SideMenuView overrides,
 * which fill lists, flip pages, swap headers and launch deep links. A back stack of opened items
 * records the submenu path, and the back button pops it to re-show the level beneath.
 */
package com.valnonix.mobilebankingkit.ui.customview.sidemenu

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.NavigationDrawerBinding
import com.valnonix.mobilebankingkit.BankingApplication
import com.valnonix.mobilebankingkit.api.response.firestore.SideMenuItem
import com.valnonix.mobilebankingkit.service.ServiceLocator
import com.valnonix.mobilebankingkit.utils.navigation.SideMenuManager
import com.google.android.material.navigation.NavigationView
import app.data.FeatureToggles
import app.deeplink.DeepLink
import app.deeplink.DeepLinkParser
import app.deeplink2.DeepLinkPreferences
import app.auth2.DeepLinkResolver
import resource.AnimResources
import app.resources.ResourceIds
import app.sidemenu.FullScreenNavigationPresenter
import app.sidemenu.SideMenuAdapter
import app.sidemenu.SideMenuView
import app.util.setVisible
import app.util.dpToPx
import java.util.LinkedList

class FullScreenNavigationView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : NavigationView(context, attrs, defStyleAttr), SideMenuView {

    /**
     * lateinit, so setMenuContents must run before showHome is reached.
     */
    private lateinit var menuItems: MutableList<SideMenuItem>
    private val binding = NavigationDrawerBinding.inflateAndAttach(LayoutInflater.from(context), this, false)
    private val primaryAdapter: SideMenuAdapter
    private val secondaryAdapter: SideMenuAdapter
    private val presenter: FullScreenNavigationPresenter

    /**
     * The same cache instance goes to the presenter and both adapters.
     */
    private val menuCache = DeepLinkPreferences(BankingApplication.getInstance().preferences)

    /**
     * Each listener defaults to a no-op, so taps before the host sets one do nothing beyond the
     * presenter call.
     */
    private var onParentItemClick: (SideMenuItem) -> Unit = {}
    private var onActionItemClick: (SideMenuItem) -> Unit = {}
    private var onCloseClick: () -> Unit = {}
    private var onBackClick: (SideMenuItem) -> Unit = {}
    private var onBaseSearchClick: () -> Unit = {}
    private var onChildSearchClick: () -> Unit = {}
    /**
     * push, peek and pop all act at the head, so peek returns the most recently opened item.
     */
    private val backStack = LinkedList<SideMenuItem>()

    init {
        val deepLinkResolver = DeepLinkResolver(
            context,
            ServiceLocator.createUserService(),
            ServiceLocator.getDeviceRegistrationService(),
            ServiceLocator.securityService,
            ServiceLocator.getAccountService()
        )

        addView(binding.root)

        // Converts 15dp to pixels for the flipper's top padding.
        binding.flipper.setPadding(0, dpToPx(resources, 15), 0, 0)
        // The two search icons are made visible only for the small layout.
        if(FeatureToggles.getInstance().smallLayout){
            binding.firstIcon.setVisible(true)
            binding.secondIcon.setVisible(true)
        }
        // Built before the adapters, whose click lambdas call into it.
        presenter = FullScreenNavigationPresenter(this, DeepLinkParser, menuCache)

        // The first lambda handles item selection and the second handles opening an item.
        this.primaryAdapter = SideMenuAdapter({ onPrimaryItemSelected(it)}, { onPrimaryItemOpened(it) }, menuCache, deepLinkResolver)
        binding.firstList.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        binding.firstList.adapter = primaryAdapter

        this.secondaryAdapter = SideMenuAdapter({ onSecondaryItemSelected(it) }, { onSecondaryItemOpened(it) }, menuCache, deepLinkResolver)
        binding.secondList.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        binding.secondList.adapter = secondaryAdapter

        binding.thirdIcon.setOnClickListener { handleCloseClick() }
        binding.fourthIcon.setOnClickListener { handleBackClick() }
        binding.secondIcon.setOnClickListener { handleChildSearchClick() }
        binding.firstIcon.setOnClickListener { handleBaseSearchClick() }
    }

    /**
     * The presenter sees the tap before the host listener; the secondary handlers below follow the
     * same order.
     */
    private fun onPrimaryItemSelected(item: SideMenuItem) {
        presenter.onItemSelected(item)
        onActionItemClick(item)
    }

    private fun onPrimaryItemOpened(item: SideMenuItem) {
        presenter.onItemOpened(item)
        onParentItemClick(item)
    }

    private fun onSecondaryItemSelected(item: SideMenuItem) {
        presenter.onItemSelected(item)
        onActionItemClick(item)
    }

    private fun onSecondaryItemOpened(item: SideMenuItem) {
        presenter.onItemOpened(item)
        onParentItemClick(item)
    }

    private fun handleCloseClick() {
        onCloseClick()
    }

    private fun handleBackClick() {
        navigateBack2()
    }

    private fun handleChildSearchClick() {
        onChildSearchClick()
    }

    private fun handleBaseSearchClick() {
        onBaseSearchClick()
    }

    /**
     * Empties only the secondary list; the back stack itself is left unchanged.
     */
    override fun popBackStack() {
        secondaryAdapter.submitList(emptyList())
        secondaryAdapter.refresh()
    }

    /**
     * Treats the string as a URI to view; if no activity handles it, the tap is ignored.
     */
    override fun setTitle(uri: String) {
        try {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse(uri)
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            // No action
        }

    }

    /**
     * Slides right and shows the previous flipper page, returning to the primary list.
     */
    override fun showMainMenu() {
        binding.flipper.setInAnimation(context, AnimResources.slide_in_right)
        binding.flipper.setOutAnimation(context, AnimResources.slide_out_right)
        binding.flipper.showPrevious()
    }

    /**
     * Shows the second header container with the given text and hides the first; navigateBack
     * reverses this.
     */
    override fun setSubtitle(headerTitle: String) {
        binding.firstText.text = headerTitle
        binding.secondContainer.visibility = VISIBLE
        binding.firstContainer.visibility = GONE
    }

    override fun showHome() {
        primaryAdapter.submitList(menuItems)
    }

    /**
     * An action plus URI takes priority and is launched as an implicit intent. Otherwise an
     * explicit intent to targetClass is launched, carrying the bundle as extras when one is
     * present.
     */
    override fun setNavigationListener(deepLink: DeepLink) {
        if(deepLink.action != null && deepLink.uri != null) {
            context.startActivity(Intent(deepLink.action, deepLink.uri))
            return
        }

        val intent = Intent(context, deepLink.targetClass)
        deepLink.bundle?.let { intent.putExtras(it) }
        context.startActivity(intent)
    }

    override fun navigateBack() {
        binding.secondContainer.visibility = GONE
        binding.firstContainer.visibility = VISIBLE
    }

    override fun getBackStackSize(): Int {
        return backStack.size
    }

    /**
     * Slides left to the next flipper page, where the secondary list lives.
     */
    override fun showContent() {
        binding.flipper.setInAnimation(context, AnimResources.slide_in_left)
        binding.flipper.setOutAnimation(context, AnimResources.slide_out_left)
        binding.flipper.showNext()
    }

    override fun showLoading() {
        primaryAdapter.submitList(emptyList())
        primaryAdapter.refresh()
    }

    /**
     * Suspends until the presenter has loaded the flattened menu and returns the presenter's
     * result.
     */
    suspend fun loadMenuItems(): Boolean {
        return presenter.loadItems(SideMenuManager.flatMenuItems)
    }

    fun hideSubHeader() {
        binding.thirdText.visibility = GONE
    }

    override fun openItem(menuItem: SideMenuItem) {
        backStack.push(menuItem)
    }

    fun currentMenuItem(): SideMenuItem? {
        return if (!backStack.isEmpty()) backStack.peek() else null
    }

    /**
     * Jumps straight to page 0 after clearing both animations; showMainMenu and showContent set
     * them again before their next flip.
     */
    override fun showEmptyState() {
        showHome()
        binding.flipper.outAnimation = null
        binding.flipper.inAnimation = null
        binding.flipper.displayedChild = 0
        backStack.clear()
    }

    fun popMenuItem(): SideMenuItem? {
        return if (backStack.isNotEmpty()) backStack.pop() else null
    }

    override fun refresh() {
        primaryAdapter.refresh()
        secondaryAdapter.refresh()
    }

    fun resetMenu() {
        presenter.reset()
        binding.firstList.scrollToPosition(0)
    }

    /**
     * With the stack [C, B, A] (C most recent), this pops C, shows B's children under B's label,
     * then reports C to the back listener. With one item, the presenter receives nulls. With an
     * empty stack, the listener is not called.
     */
    fun navigateBack2() {
        val menuItem = popMenuItem()
        val currentMenuItem = currentMenuItem()
        presenter.showMenuLevel(currentMenuItem?.childrenItems, currentMenuItem?.label)
        menuItem?.let(onBackClick)
    }

    fun setActionItemClickListener(clickListener: (SideMenuItem) -> Unit) {
        onActionItemClick = clickListener
    }

    fun setBackButtonClickListener(clickListener: (SideMenuItem) -> Unit) {
        onBackClick = clickListener
    }

    fun setBaseMenuGlobalSearchIconClickListener(clickListener: () -> Unit){
        onBaseSearchClick = clickListener
    }

    fun setChildMenuGlobalSearchIconClickListener(clickListener: ()-> Unit){
        onChildSearchClick = clickListener
    }

    fun setCloseButtonClickListener(clickListener :() -> Unit) {
        onCloseClick = clickListener
    }

    /**
     * The submenu is matched by label among items that have children. If none matches, the
     * secondary list keeps its old contents.
     */
    fun setMenuContents(menuItems: MutableList<SideMenuItem>) {
        this.menuItems = menuItems
        primaryAdapter.submitList(menuItems)

        // if a submenu is open, show the children of the matching item from the new menu items
        val currentMenuItem = currentMenuItem()
        if (currentMenuItem != null) {
            val menuItem = menuItems.find { it.label == currentMenuItem.label && it.childrenItems != null }
            menuItem?.let {
                secondaryAdapter.submitList(it.childrenItems)
                secondaryAdapter.refresh()
            }
        }
    }

    fun setMenuHeaderText(headerText: String?) {
        binding.secondText.text = headerText
    }

    /**
     * If the format resource is blank, the raw text is shown; otherwise the text fills the
     * format's argument.
     */
    fun setMenuSubHeaderText(text: String) {
        val t = context.getString(ResourceIds.menu_sub_header_format).let { format ->
            if (format.isNotBlank())
                context.getString(ResourceIds.menu_sub_header_format, text)
            else
                text
        }
        binding.thirdText.apply {
            setText(t)
            visibility = VISIBLE
        }
    }

    fun setParentItemClickListener(clickListener: (SideMenuItem) -> Unit) {
        onParentItemClick = clickListener
    }

    /**
     * A refresh is forced only when the new list is empty.
     */
    override fun setPrimaryAdapterContents(menuItems: MutableList<SideMenuItem>) {
        primaryAdapter.submitList(menuItems)
        if (menuItems.isEmpty()) {
            primaryAdapter.refresh()
        }
    }

    override fun setSecondaryAdapterContents(menuItems: MutableList<SideMenuItem>) {
        secondaryAdapter.submitList(menuItems)
    }
}
