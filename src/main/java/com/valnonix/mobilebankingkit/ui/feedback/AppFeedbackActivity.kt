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
import util.applyInsetsPadding
import util.setVisible
import com.valnonix.mobilebankingkit.service.ServiceLocator
import com.valnonix.mobilebankingkit.ui.BaseContactActivity
import com.valnonix.mobilebankingkit.ui.bottomsheetselector.BottomSheetAdapter
import com.valnonix.mobilebankingkit.ui.bottomsheetselector.BottomSheetItem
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
        setSupportActionBar(viewBinding.footerBinding.toolbar)
        supportActionBar?.apply {
            t(true)
        }

        applyInsetsPadding(viewBinding.appFeedbackRoot)

        // Combines the label string with the BSB value from the feature toggles.
        viewBinding.feedbackBsbTextView.text = getString(
            StringResources.feedback_bsb_text,
            getString(StringResources.feedback_bsb_label),
            FeatureToggles.getInstance().getBsb()
        )

        // Runs after every edit, so the presenter sees the whole current details text on each
        // keystroke.
        viewBinding.secondField.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                getPresenter().onDetailsTextChanged(s.toString())
            }
        })

        // The sheet starts closed and opens only when the input field is tapped.
        viewBinding.sheetSelector.close()
        viewBinding.sheetSelector.setAdapter(BottomSheetAdapter{
            // Clicks on anything other than a BottomSheetItem are ignored.
            if (it is BottomSheetItem) {
                selectedBank =it.title
                viewBinding.inputField.setText(selectedBank)
                viewBinding.sheetSelector.close()
            }
        })

        // Each item's id is its position in the string array; null entries become empty titles.
        val arrayItems = resources.getStringArray(LayoutResources.layoutRes4).mapIndexed { index, s ->
            BottomSheetItem(index, s ?: "")
        }
        viewBinding.sheetSelector.setList(arrayItems)

        viewBinding.inputField.setOnClickListener {
            viewBinding.sheetSelector.open()
        }
        // The cast relies on getPresenter returning the object built by createPresenter; any other
        // type throws ClassCastException. thirdField is sent as pan, firstField as email and
        // secondField as details.
        viewBinding.submitButton.setOnClickListener {
            (getPresenter() as AppFeedbackPresenter).submitFeedback(
                bank = selectedBank,
                pan = viewBinding.thirdField.text.toString(),
                email = viewBinding.firstField.text.toString(),
                details = viewBinding.secondField.text.toString()
            )
        }

    }

    override fun setDetailsHint() {
        viewBinding.firstField.setHint(StringResources.feedback_details_hint)
    }

    override fun setEmailHint() {
        viewBinding.firstField.setHint(StringResources.feedback_email_hint)
    }

    override fun setNameText(text: String?) {
        viewBinding.thirdField.setText(text)
    }
    override fun setEmailText(text: String?) {
        viewBinding.firstField.setText(text)
    }

    override fun setBsbVisible(isVisible: Boolean) {
        isVisible.let { setVisible(viewBinding.feedbackBsbTextView, it) }
    }

    override fun setSubmitEnabled(isEnabled: Boolean) {
        viewBinding.submitButton.isEnabled= isEnabled
    }

    override fun setLoading(isLoading: Boolean) {
        setVisible(viewBinding.feedbackLoadingContainer, isLoading)
    }

    override fun showDetailsError() {
        viewBinding.secondField.error = getString(StringResources.feedback_details_error)
    }

    override fun showEmailError() {
        viewBinding.firstField.error = getString(StringResources.feedback_email_error)
    }

    override fun showNameError() {
        viewBinding.thirdField.error = getString(StringResources.feedback_name_error)
    }

    override fun openSuccessScreen() {
        startActivity(Intent(this, AppFeedbackSuccessActivity::class.java))
    }

    override fun closeScreen() {
        // With the sheet open, a close request only collapses the sheet; a second one leaves the
        // screen.
        if(viewBinding.sheetSelector.isOpen()) {
            viewBinding.sheetSelector.close()
        } else {
            super.closeScreen()
        }
    }

    override fun createPresenter(): AppFeedbackPresenter {
        return AppFeedbackPresenter(
            view= this,
            coroutineContext= coroutineContext,
            userService= ServiceLocator.createUserService(),
            deviceInfo= DeviceInfo(FeatureToggles.getInstance(), ServiceLocator.createUserService(), ServiceLocator.getHttpClientFactory()),
            toggles= FeatureToggles.getInstance(),
            parseRepository = ServiceLocator.createParseRepository()
        )
    }

    override fun getScreenName(): String {
        return getString(StringResources.app_feedback_title)
    }

    override fun handleActivityResult(requestCode: Int, result: ActivityResult) {
        super.handleActivityResult(requestCode, result)
        // Any result from any request, after the base handling, ends this screen with RESULT_OK.
        setResult(RESULT_OK)
        finish()
    }

}
