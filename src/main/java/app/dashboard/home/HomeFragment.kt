/*
 * Renders the home screen header and acts as the DialogView that HomePresenter drives.
 * onCreateView inflates the binding and builds the presenter, and onResume asks it to refresh and
 * reloads the bank logo. When PayTo notifications are enabled, the fragment collects AppEventStore
 * state for the lifetime of its view and shows the notification count. The presenter's callbacks
 * either restyle the header texts or start another activity, and most of them return early once
 * the fragment is detached.
 */
package app.dashboard.home

import android.content.Intent
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.branding.BankLogoProvider
import app.dashboard.DashboardTimeState
import app.data.FeatureToggles
import app.deeplink.DeepLinkParser
import app.state.AppEventStore
import app.ui.binding.DetailHeaderBinding
import app.util.setVisible
import com.valnonix.mobilebankingkit.R
import com.valnonix.mobilebankingkit.service.ServiceLocator
import com.valnonix.mobilebankingkit.ui.cards.CardsActivity
import com.valnonix.mobilebankingkit.ui.payto.notification.AgreementsNotificationsActivity
import com.valnonix.mobilebankingkit.ui.registration.RegistrationActivity
import kotlinx.coroutines.launch

class HomeFragment : Fragment(), DialogView {

    /**
     * Assigned in onCreateView, and every other member reads it, so none of them may run before
     * the view exists.
     */
    private lateinit var viewBinding: DetailHeaderBinding
    /**
     * Stays null until onCreateView, and callers use safe calls, so a refresh or tap before then
     * does nothing.
     */
    private var presenter: HomePresenter? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        viewBinding = DetailHeaderBinding.inflate(inflater, container, false)
        presenter = HomePresenter(
            this,
            ServiceLocator.createUserService(),
            ServiceLocator.getRegistrationService(),
            FeatureToggles.getInstance(),
        )
        viewBinding.imagination.setOnClickListener { this.onLoginClick(it) }
        return viewBinding.root
    }

    override fun onResume() {
        super.onResume()
        // Runs on every return to the foreground, so changes in the hour of day and in login state
        // reach the header.
        presenter?.refresh()
        loadBankLogo()
    }

    /**
     * Shows the bank logo from [BankLogoProvider], or its default image when no logo URI is available.
     */
    fun loadBankLogo() {
        val logo = BankLogoProvider.logoFor(requireContext())
        // Clearing first makes the image load again even when the same URI is set twice in a row.
        viewBinding.acquires.setImageURI(null)
        if (logo?.uri != null) {
            viewBinding.acquires.setImageURI(logo.uri)
        } else {
            viewBinding.acquires.setImageResource(BankLogoProvider.placeholderResId())
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The toggle is read once per view creation. When it is off, no listener is set and
        // nothing is collected, so the notification layout keeps its layout default.
        if (FeatureToggles.getInstance().isPayToNotificationsEnabled) {
            viewBinding.monthLayout.setOnClickListener { this.onNotificationsClick(it) }
            // This scope belongs to the fragment's view, so this collection stops when the view
            // is destroyed.
            viewLifecycleOwner.lifecycleScope.launch {
                // Each emitted state repaints the count. For example, three notifications show the
                // layout with "3", and zero hides it.
                AppEventStore.state.collect { state ->
                    showNotificationCount(state.payToNotifications.size)
                }
            }
        }
    }

    private fun onLoginClick(view: View) {
        presenter?.onActionTapped()
    }

    private fun onNotificationsClick(view: View) {
        openNotifications()
    }

    private fun openNotifications() {
        startActivity(Intent(activity, AgreementsNotificationsActivity::class.java))
    }

    fun refreshState() {
        presenter?.refresh()
    }

    /**
     * Lets a click run the lambda passed in by the presenter. The clicked view is ignored.
     */
    private fun onNotificationAction(onClickListener: () -> Unit, view: View) = onClickListener()

    private fun showNotificationCount(count: Int) {
        viewBinding.monthLayout.setVisible(count > 0)
        // The count is passed into the format resource as a string.
        viewBinding.recordText.text = getString(R.string.payto_notifications_count, "$count")
    }

    override fun showProgress() {
        // Presenter callbacks can arrive after asynchronous work finishes, and resources and
        // getString need an attached fragment, so a detached fragment skips the update.
        if (activity == null || !isAdded) {
            return
        }
        viewBinding.imagination.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
    }

    override fun showMessage(name: String) {
        if (activity == null || !isAdded) {
            return
        }
        // In the name state the greeting is small and the name is large. dismiss and onConfirm use
        // the reverse sizes.
        viewBinding.headLay.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.home_header_text_small))
        viewBinding.imagination.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.home_header_text_large))
        viewBinding.imagination.text = name
    }

    override fun hideProgress() {
        // The presenter calls this from the non-active card action to open the cards screen.
        startActivity(Intent(activity, CardsActivity::class.java))
    }

    override fun showError(timeState: DashboardTimeState) {
        if (activity == null || !isAdded) {
            return
        }
        // The greeting label comes from the time state chosen in HomePresenter.refresh.
        viewBinding.headLay.text = getString(timeState.labelRes)
    }

    override fun setEnabled(visible: Boolean) {
        if (activity == null || !isAdded) {
            return
        }
        viewBinding.visitorTest.setVisible(visible)
    }

    override fun showConfirm(showIcon: Boolean, resId: Int, onClickListener: () -> Unit) {
        if (activity == null || !isAdded) {
            return
        }
        viewBinding.liveStation.setVisible(showIcon)
        viewBinding.secondMonth.text = resources.getText(resId)
        // Each call replaces the earlier listener, so only the latest presenter lambda runs on a
        // tap.
        viewBinding.visitorTest.setOnClickListener { this.onNotificationAction(onClickListener, it) }
    }

    override fun showDialog() {
        viewBinding.imagination.text = ""
    }

    override fun dismiss() {
        if (activity == null || !isAdded) {
            return
        }
        viewBinding.headLay.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.home_header_text_large))
        viewBinding.imagination.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.home_header_text_small))
        viewBinding.imagination.text = getString(R.string.home_login_prompt)
        // Puts the arrow on the end side. showProgress removes it again when a logged-in user's
        // name is loading.
        viewBinding.imagination.setCompoundDrawablesWithIntrinsicBounds(
            null,
            null,
            ResourcesCompat.getDrawable(resources, R.drawable.ic_home_header_arrow, null),
            null,
        )
    }

    override fun onCancel() {
        // The presenter calls this when a logged-out user taps the header on an unregistered
        // device.
        startActivity(Intent(activity, RegistrationActivity::class.java))
    }

    override fun onConfirm() {
        if (activity == null || !isAdded) {
            return
        }
        viewBinding.headLay.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.home_header_text_large))
        viewBinding.imagination.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.home_header_text_small))
        viewBinding.imagination.text = getString(R.string.home_register_prompt)
        viewBinding.imagination.setCompoundDrawablesWithIntrinsicBounds(
            null,
            null,
            ResourcesCompat.getDrawable(resources, R.drawable.ic_home_header_arrow, null),
            null,
        )
    }

    override fun onRefresh() {
        // If the link does not resolve, nothing is started.
        DeepLinkParser.resolve("mbk://pinlogin")?.let {
            startActivity(Intent(activity, it.targetClass))
        }
    }

    companion object {
        fun createFragment(): Fragment {
            return HomeFragment()
        }
    }
}
