package com.valnonix.mobilebankingkit.ui.feedback

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import androidx.activity.result.ActivityResult
import app.annotations.MarkerAnnotation
import app.data.FeatureToggles
import app.resources.LayoutResources
import resources.StringResources
import app.ui.binding.BottomSheetFormBinding
import app.feedback.FeedbackPresenter
import app.feedback.FeedbackView
import app.util.setBottomInsetPadding
import app.util.setVisible
import com.valnonix.mobilebankingkit.service.ServiceLocator
import com.valnonix.mobilebankingkit.ui.BaseContactActivity
import com.valnonix.mobilebankingkit.ui.bottomsheetselector.BottomSheetAdapter
import com.valnonix.mobilebankingkit.ui.bottomsheetselector.GenericViewModel
import com.valnonix.mobilebankingkit.ui.feedback.success.AppFeedbackSuccessActivity
import deviceinfo.DeviceInfo

@MarkerAnnotation
class AppFeedbackActivity : BaseContactActivity(), FeedbackView {
    private lateinit var viewBinding: BottomSheetFormBinding
    /**
     * Stays empty until a bank is picked from the sheet and is submitted as it stands, so a
     * submission without a pick sends an empty bank.
     */
    private var selectedBank: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = BottomSheetFormBinding.inflate(layoutInflater).also { setContentView(it.root) }

        setLogoutMenuEnabled(false)
        setSupportActionBar(viewBinding.toolbarLyt.toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
        }

        viewBinding.inputLayout.setBottomInsetPadding()

        // Combines the label string with the BSB value from the feature toggles.
        viewBinding.infovieTxt.text = getString(
            StringResources.feedback_bsb_text,
            getString(StringResources.feedback_bsb_label),
            FeatureToggles.getInstance().getBsb()
        )

        // Runs after every edit, so the presenter sees the whole current details text on each
        // keystroke.
        viewBinding.inputSecond.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                presenter.onMessageChanged(s.toString())
            }
        })

        // The sheet starts closed and opens only when the input field is tapped.
        viewBinding.originReferrence.hide()
        viewBinding.originReferrence.setAdapter(BottomSheetAdapter{
            // Clicks on anything other than a BottomSheetItem are ignored.
            if (it is GenericViewModel) {
                selectedBank =it.label
                viewBinding.procceesbtn.setText(selectedBank)
                viewBinding.originReferrence.hide()
            }
        })

        // Each item's id is its position in the string array; null entries become empty titles.
        val arrayItems = resources.getStringArray(LayoutResources.layoutRes4).mapIndexed { index, s ->
            GenericViewModel(index, s ?: "")
        }
        viewBinding.originReferrence.setList(arrayItems)

        viewBinding.procceesbtn.setOnClickListener {
            viewBinding.originReferrence.expand()
        }
        // The cast relies on getPresenter returning the object built by createPresenter; any other
        // type throws ClassCastException. thirdField is sent as pan, firstField as email and
        // secondField as details.
        viewBinding.supportBtn.setOnClickListener {
            (presenter as FeedbackPresenter).submitFeedback(
                type = selectedBank,
                name = viewBinding.inputCustom.text.toString(),
                contact = viewBinding.inputFirst.text.toString(),
                message = viewBinding.inputSecond.text.toString()
            )
        }

    }

    override fun setDetailsHint() {
        viewBinding.inputFirst.setHint(StringResources.feedback_details_hint)
    }

    override fun setEmailHint() {
        viewBinding.inputFirst.setHint(StringResources.feedback_email_hint)
    }

    override fun setNameText(text: String?) {
        viewBinding.inputCustom.setText(text)
    }
    override fun setEmailText(text: String?) {
        viewBinding.inputFirst.setText(text)
    }

    override fun setBsbVisible(isVisible: Boolean) {
        isVisible.let { viewBinding.infovieTxt.setVisible(it) }
    }

    override fun setSubmitEnabled(isEnabled: Boolean) {
        viewBinding.supportBtn.isEnabled= isEnabled
    }

    override fun setLoading(isLoading: Boolean) {
        viewBinding.progressView.setVisible(isLoading)
    }

    override fun showDetailsError() {
        viewBinding.inputSecond.error = getString(StringResources.feedback_details_error)
    }

    override fun showEmailError() {
        viewBinding.inputFirst.error = getString(StringResources.feedback_email_error)
    }

    override fun showNameError() {
        viewBinding.inputCustom.error = getString(StringResources.feedback_name_error)
    }

    override fun openSuccessScreen() {
        startActivity(Intent(this, AppFeedbackSuccessActivity::class.java))
    }

    override fun closeScreen() {
        // With the sheet open, a close request only collapses the sheet; a second one leaves the
        // screen.
        if(viewBinding.originReferrence.isExpanded()) {
            viewBinding.originReferrence.hide()
        } else {
            super.closeScreen()
        }
    }

    override fun createPresenter(): FeedbackPresenter {
        return FeedbackPresenter(
            view= this,
            coroutineContext= coroutineContext,
            userService= ServiceLocator.createUserService(),
            deviceInfoUtil= DeviceInfo(FeatureToggles.getInstance(), ServiceLocator.createUserService(), ServiceLocator.getHttpClientFactory()),
            configProvider= FeatureToggles.getInstance(),
            emailService = ServiceLocator.createParseRepository()
        )
    }

    override fun getScreenName(): String {
        return getString(StringResources.app_feedback_title)
    }

    override fun handleAuthResult(requestCode: Int, result: ActivityResult) {
        super.handleAuthResult(requestCode, result)
        // Any result from any request, after the base handling, ends this screen with RESULT_OK.
        setResult(RESULT_OK)
        finish()
    }

}
