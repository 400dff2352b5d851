/*
 * Shows the PIN entry step of a PIN change. It builds a ChangePinPresenterImpl with services from
 * ServiceLocator and starts it, and start decides between the code input and the locked message.
 * When the CodeView reports a complete code, the presenter verifies it. A valid PIN comes back as
 * a ChangePinRequest, which the fragment forwards to the host through ChangeView.
 */
package app.changepin2

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.resources.ResourceIds
import changeflow.ChangeView
import app.ui.binding.CodeEntryBinding4
import com.valnonix.mobilebankingkit.api.request.device.ChangePinRequest
import com.valnonix.mobilebankingkit.service.ServiceLocator
import com.valnonix.mobilebankingkit.ui.customview.CodeView

class ChangePinFragment : Fragment(), ChangePinView, CodeView.CodeViewListener {
    companion object {
        /**
         * The arguments bundle is attached empty; this fragment reads nothing from it.
         */
        fun newInstance(): ChangePinFragment {
            val fragment = ChangePinFragment()
            val args = Bundle()

            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Set in onCreateView, so view callbacks must not run before it.
     */
    private lateinit var viewBinding: CodeEntryBinding4

    private lateinit var presenter: ChangePinPresenter
    private var listener: ChangeView? = null

    /**
     * The presenter calls this to read the PIN the user entered.
     */
    override fun getPin() = viewBinding.codeView.text.toString()

    override fun showCodeHint() {
        viewBinding.codeView.visibility = View.VISIBLE
        viewBinding.label.setText(ResourceIds.pin_code_hint)
    }

    override fun onCodeComplete() {
        // Called by CodeView once the code is fully entered. It starts the presenter's check of
        // the entered PIN.
        presenter.verifyPin()
    }

    override fun submitPinChange(request: ChangePinRequest) {
        // If the fragment is not attached or has been destroyed, listener is null and the request
        // is dropped.
        listener?.onPinRequestReady(request)
    }

    override fun onCodeChanged() {
        // Do nothing
    }

    override fun showError(error: String) {
        viewBinding.codeView.setError(error)
    }

    override fun setLoadingOverlayVisible(visible: Boolean) {
        viewBinding.loadingOverlay.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // The host must implement ChangeView, otherwise attaching fails at once with an
        // exception.
        if (context is ChangeView) {
            listener = context
        } else {
            throw RuntimeException(context.toString() + " must implement ChangeView")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToParent is false because the fragment manager adds the returned root itself.
        viewBinding = CodeEntryBinding4.inflate(inflater, container, false)
        viewBinding.codeView.setCodeViewListener(this)


        // A new presenter is made on each view creation, so it keeps no state across view
        // recreation.
        presenter = ChangePinPresenterImpl(
            this,
            ServiceLocator.createUserService(),
            ServiceLocator.createLocationService(),
            ServiceLocator.createAuthService())

        // This must follow the binding assignment, because start shows or hides the hint through
        // viewBinding.
        presenter.start()

        return viewBinding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cleared so a request arriving after destruction does not reach the old host.
        listener = null
    }

    override fun hideCodeHint() {
        // The input is hidden as well as relabelled, so no further code can be entered or
        // completed.
        viewBinding.codeView.visibility = View.GONE
        viewBinding.label.setText(ResourceIds.pin_locked_message)
    }

}
