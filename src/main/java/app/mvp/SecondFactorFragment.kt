/*
 * Runs the security-code entry screen and passes its clicks and text edits to a presenter, which
 * drives the screen back through the ScreenView callbacks here. onAttach requires a Navigation
 * host, and onViewCreated builds the presenter, wires the listeners and then calls
 * presenter.onCreate. Each callback makes a widget change or a navigation step that its name may
 * not suggest: for example, showError only records that an SMS code was sent, and hideLoading and
 * showContent navigate home and back. The otpSent flag is the only state shared between callbacks,
 * and isChecked reads it back.
 */
package app.mvp

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import app.data.FeatureToggles
import app.resources.StringResources
import app.ui.binding.VerificationCodeBinding
import app.util.ViewInsets
import com.valnonix.mobilebankingkit.service.ServiceLocator
import com.valnonix.mobilebankingkit.ui.webview.InformationActivity
import navigation2.Navigation

class SecondFactorFragment : Fragment(), ScreenView {

    private lateinit var presenter: ScreenPresenter
    private var listener: Navigation? = null
    /**
     * Set to true by showError after an SMS code request succeeds and never reset here; the
     * presenter reads it through isChecked to choose which service validates a code.
     */
    private var otpSent = false
    private lateinit var viewBinding: VerificationCodeBinding
    companion object {
        /**
         * The argument bundle is empty and nothing reads it back.
         */
        fun createInstance(): SecondFactorFragment {
            val fragment = SecondFactorFragment()
            val args = Bundle()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onAttach(context: Context) {
        // Failing here keeps listener set until onDestroy clears it; after that, the navigation
        // callbacks reach it through ?. and do nothing.
        if (context !is Navigation) {
            throw IllegalStateException("VIP Auth Listener not attached")
        }
        listener = context
        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        viewBinding = VerificationCodeBinding.inflate(inflater, container, false)
        return viewBinding.root
    }

    override fun onDestroy() {
        listener = null
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The presenter is rebuilt each time the view is created, so it cannot be used before
        // onViewCreated; the listener lambdas below reach it through the lateinit field.
        presenter = SecondFactorPresenterImpl(
            this,
            FeatureToggles.getInstance(),
            ServiceLocator.getVipService(),
            ServiceLocator.getResendPushService(),
            ServiceLocator.createAuthService(),
            ServiceLocator.createUserService()
        )
        viewBinding.confirmButton.setOnClickListener { onSubmitClicked(it) }
        viewBinding.hintText.setOnClickListener { onSendOtpClicked(it) }
        viewBinding.infoText.setOnClickListener { onInfoClicked(it) }
        viewBinding.codeView.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(code: Editable?) {
                // Fires on every edit; the presenter enables the confirm button only at exactly
                // six characters and may submit at once.
                presenter.onInputChanged(code.toString())
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(pin: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
        presenter.onCreate()
    }

    /**
     * The three clicks go to presenter methods with lifecycle names: submit to onStart, the hint
     * text to onStop (request an SMS code), and the info text to onRetry (open the info page).
     */
    private fun onSubmitClicked(view: View) {
        presenter.onStart()
    }

    private fun onSendOtpClicked(view: View) {
        presenter.onStop()
    }
    private fun onInfoClicked(view: View) {
        presenter.onRetry()
    }
    override fun hideLoading() {
        listener?.goHome()
    }

    override fun setButtonEnabled(show: Boolean) {
        ViewInsets.setVisible(viewBinding.infoText, show)
    }

    override fun showError() {
        otpSent = true
    }

    override fun getInputText(): String {
        return viewBinding.codeView.text.toString()
    }

    override fun showLoading() {
        Toast.makeText(activity, "Please enter security code.", Toast.LENGTH_SHORT).show()
    }

    override fun setProgressVisible(visible: Boolean) {
        viewBinding.confirmButton.isEnabled = visible
    }

    override fun showContent() {
        listener?.goBack()
    }

    /**
     * True only after an SMS code request has succeeded; verifyCode uses it to pick device OTP
     * validation over registration-code validation.
     */
    override fun isChecked(): Boolean {
        return otpSent
    }

    override fun setChecked(checked: Boolean) {
        ViewInsets.setVisible(viewBinding.progressBar, checked)
    }

    override fun showMessage(message: String) {
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show()
    }

    override fun clearInput() {
        ViewInsets.setVisible(viewBinding.hintText, true)
    }

    override fun showSuccess() {
        val intent = Intent(context, InformationActivity::class.java)
        intent.putExtra("Title", "About 2-Factor Security")
        // Opens a page bundled in the app's assets, shown in InformationActivity under the given
        // title.
        intent.putExtra("URL", "file:///android_asset/factor2.html")
        startActivity(intent)
    }

    override fun setInputText(phoneNumber: String) {
        // Receives the phone number returned by a successful SMS request and formats it into the
        // heading.
        viewBinding.headingText.text = getString(StringResources.otp_phone_number_message, phoneNumber)
    }

}
