package com.valnonix.mobilebankingkit.ui.support

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.activity.result.ActivityResult
import app.annotations.MarkerAnnotation
import app.data.FeatureToggles
import app.resources.ResourceIds
import app.startup.ContactPresenter
import app.support.SupportPresenter
import app.support.SupportView
import app.ui.binding.MultiFieldFormBinding
import app.util.setBottomInsetPadding
import app.util.setVisible
import com.valnonix.mobilebankingkit.service.ServiceLocator
import com.valnonix.mobilebankingkit.ui.BaseContactActivity
import com.valnonix.mobilebankingkit.ui.support.success.SupportSuccessActivity
import deviceinfo.DeviceInfo

/**
 * Support request screen with name, email and message fields and an optional BSB text.
 */
@MarkerAnnotation
class SupportActivity : BaseContactActivity(), SupportView {
    private lateinit var viewBinding: MultiFieldFormBinding

    /** Returns the screen name. */
    override fun getScreenName(): String = getString(ResourceIds.support_screen_name)

    /** Returns the support hint text. */
    override fun getSupportHint(): String = getString(ResourceIds.support_hint)

    /** Returns the support description text. */
    override fun getDescriptionText(): String = getString(
        ResourceIds.support_description,
        getString(ResourceIds.support_display_name)
    )

    /** Creates the support presenter. */
    override fun createPresenter(): ContactPresenter = SupportPresenter(
        this,
        coroutineContext,
        userService = ServiceLocator.createUserService(),
        deviceInfoUtil = DeviceInfo(
            FeatureToggles.getInstance(),
            ServiceLocator.createUserService(),
            ServiceLocator.getHttpClientFactory()
        ),
        configProvider = FeatureToggles.getInstance(),
        inboxService = ServiceLocator.securityService,
        emailService = ServiceLocator.createParseRepository()
    )

    /** Inflates the layout, sets up the toolbar, BSB text, message watcher and submit listener. */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = MultiFieldFormBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        setSupportActionBar(viewBinding.keypad.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        viewBinding.clMainContent.setBottomInsetPadding()
        // The text is formatted with the display name and the support email from feature toggles;
        // setBsbVisible decides whether it shows.
        viewBinding.tvInput3Label.text = getString(
            ResourceIds.support_bsb_text,
            getString(ResourceIds.support_display_name),
            FeatureToggles.getInstance().getSupportEmail()
        )
        // secondInput is the message field, and every edit re-runs validateBsb with its whole
        // text.
        viewBinding.etInput2.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) = Unit

            override fun afterTextChanged(s: Editable) {
                presenter.validateBsb(s.toString())
            }
        })
        // Binding names do not match their roles: thirdInput is the name, firstInput the email and
        // secondInput the message. The handler casts presenter to SupportPresenter, the type that
        // createPresenter builds.
        viewBinding.btnSubmit.setOnClickListener {
            onSubmitClicked(it)
        }
    }

    /** Converts input fields into presenter submit call. */
    private fun onSubmitClicked(view: View) {
        (presenter as SupportPresenter).sendButtonClicked(
            name = viewBinding.etInput3.text.toString(),
            contact = viewBinding.etInput1.text.toString(),
            message = viewBinding.etInput2.text.toString()
        )
    }

    /** Shows/hides optional BSB row. */
    override fun setBsbVisible(visible: Boolean) {
        viewBinding.tvInput3Label.setVisible(visible)
    }

    /** Updates submit-button enabled state. */
    override fun setSubmitEnabled(enabled: Boolean) {
        viewBinding.btnSubmit.isEnabled = enabled
    }

    /** Shows or hides the loading container. */
    override fun setLoadingVisible(visible: Boolean) {
        viewBinding.pbIndicator.setVisible(visible)
    }

    /** Sets prefilled name value. */
    override fun setNameText(name: String?) {
        // A null name leaves the field empty.
        viewBinding.etInput3.setText(name)
    }

    /** Sets prefilled email value. */
    override fun setEmailText(email: String?) {
        // As with the name, a null email leaves the field empty.
        viewBinding.etInput1.setText(email)
    }

    /** Displays name-field validation error. */
    override fun showNameError() {
        // TextView clears this error once the user changes the text.
        viewBinding.etInput3.error = getString(ResourceIds.support_name_error)
    }

    /** Displays email-field validation error. */
    override fun showEmailError() {
        viewBinding.etInput1.error = getString(ResourceIds.support_email_error)
    }

    /** Displays message validation error. */
    override fun showMessageError() {
        viewBinding.etInput2.error = getString(ResourceIds.support_message_error)
    }

    /** Finishes with RESULT_OK. */
    override fun handleAuthResult(requestCode: Int, result: ActivityResult) {
        // requestCode and the result are ignored, so any auth result closes the form with
        // RESULT_OK.
        setResult(Activity.RESULT_OK)
        finish()
    }

    /** Opens the URL in a viewer and finishes. */
    override fun openUrl(url: String) {
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        // The form closes after handing off the URL, while openSuccessScreen leaves it on the back
        // stack.
        finish()
    }

    /** Opens success confirmation screen. */
    override fun openSuccessScreen() {
        startActivity(Intent(this, SupportSuccessActivity::class.java))
    }
}
