/*
 * Hosts the push registration screen as a Fragment that acts as the presenter's view, turning
 * presenter calls into list updates, visibility changes, toasts and navigation through the host
 * activity. The presenter is built and started in onViewCreated, and the retry button triggers a
 * new push registration. The visibility of the empty, filter and status areas marks the current
 * state: waiting for a response, expired or cancelled.
 */
package p9

import app.ui.binding.TransactionListBinding3
import app.util.ViewInsets
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.valnonix.mobilebankingkit.service.ServiceLocator
import navigation2.Navigation

class VipAuthFragment : Fragment(), VipAuthView {

  private var listener: Navigation? = null
  private lateinit var presenter: VipAuthPresenter
  private lateinit var viewBinding: TransactionListBinding3

  private val credentialAdapter = CredentialAdapter(ArrayList())

  /**
   * The host activity must implement Navigation, since onRetry and onCancel navigate through it;
   * otherwise attaching throws IllegalStateException.
   */
  override fun onAttach(context: Context) {
    if (context !is Navigation) {
      throw IllegalStateException("VIP Auth Listener not attached")
    }
    listener = context
    super.onAttach(context)
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    viewBinding = TransactionListBinding3.inflate(inflater, container, false)
    return viewBinding.root
  }

  /**
   * presenter is assigned in onViewCreated, so this relies on the view having been created before
   * the fragment is destroyed.
   */
  override fun onDestroy() {
    listener = null
    presenter.onDestroy()
    super.onDestroy()
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    // The presenter and its poller get their services from ServiceLocator here, so a new presenter
    // and poller are made each time the view is created.
    presenter = PushRegistrationPresenter(
        this,
        ServiceLocator.createUserService(),
        ServiceLocator.createAuthService(),
        ServiceLocator.getResendPushService(),
        PushAuthenticationPoller(ServiceLocator.createAuthService(), ServiceLocator.getVipService()),
        ServiceLocator.getVipService()
    )

    viewBinding.transactionList.adapter = credentialAdapter
    viewBinding.transactionList.layoutManager = LinearLayoutManager(activity)
    viewBinding.retryButton.setOnClickListener {
      presenter.registerForPush()
    }
    presenter.onCreate()
  }

  override fun showCredentials(credentialNames: List<String>) {
    for (name in credentialNames) {
      credentialAdapter.addCredential(name)
    }
    credentialAdapter.notifyDataSetChanged()
  }

  override fun showAvailableMessage() {
    ViewInsets.setVisible(viewBinding.emptyContainer, false)
    ViewInsets.setVisible(viewBinding.filterContainer, false)
    ViewInsets.setVisible(viewBinding.statusText, true)
  }

  override fun showAuthExpired() {
    ViewInsets.setVisible(viewBinding.emptyContainer, false)
    ViewInsets.setVisible(viewBinding.filterContainer, true)
    ViewInsets.setVisible(viewBinding.statusText, false)
  }

  /**
   * The cancelled state also hides the subtitle and the credential list, unlike the expired and
   * available states.
   */
  override fun showAuthCancelled() {
    ViewInsets.setVisible(viewBinding.emptyContainer, true)
    ViewInsets.setVisible(viewBinding.filterContainer, false)
    ViewInsets.setVisible(viewBinding.statusText, false)
    ViewInsets.setVisible(viewBinding.subtitleText, false)
    ViewInsets.setVisible(viewBinding.transactionList, false)
  }

  override fun showToast(message: String) {
    Toast.makeText(activity, message, Toast.LENGTH_SHORT)
        .show()
  }

  override fun onRetry() {
    listener?.goHome()
  }

  override fun onCancel() {
    listener?.goBack()
  }

  companion object {
    fun newInstance(): VipAuthFragment {
      val fragment = VipAuthFragment()
      fragment.arguments = Bundle()
      return fragment
    }
  }
}
