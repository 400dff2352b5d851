/*
 * Runs a paged PIN or password change flow whose pages come from ChangeTypePagerAdapter, while a
 * presenter from ChangeTypeActions drives the steps through the ChangeView and ChangeNavigator
 * callbacks. The intent flags Mandatory, ChangePassword and IsRegister decide the title, the input
 * mode and whether the combined flow is used. The combined flow is used only when the change is
 * both mandatory and a password change. Navigation callbacks move the pager, and onPinRequestReady
 * stores the built request before asking the presenter to submit it. closeScreen maps the page the
 * user leaves from to the activity result.
 */
package com.valnonix.mobilebankingkit.ui.change

import android.os.Bundle
import changeflow.ChangeNavigator
import changeflow.ChangePresenter
import app.tabs.ChangeType
import app.tabs.ChangeTypeActions
import app.tabs.ChangeTypePagerAdapter
import changeflow.ChangeView
import com.valnonix.mobilebankingkit.api.request.device.ChangePinRequest
import com.valnonix.mobilebankingkit.service.ServiceLocator
import com.valnonix.mobilebankingkit.ui.BaseActivity
import app.data.FeatureToggles
import app.ui.binding.ViewPagerBinding
import resources.R

class ChangeActivity :
    BaseActivity(),
    ChangeView,
    ChangeNavigator {

    override fun getScreenName(): String = getString(R.string.change_pin_screen_name)

    private lateinit var presenter: ChangePresenter
    private lateinit var viewBinding: ViewPagerBinding

    private var pagerAdapter: ChangeTypePagerAdapter? = null
    private var inputMode = ChangeType.PIN
    private var isMandatory = false
    private var isChangePassword = false
    private var isRegister = false
    private var isCombinedFlow = false

    private var changePinRequest: ChangePinRequest? = null

    override fun getChangePinRequest(): ChangePinRequest {
        // Before onPinRequestReady has run, callers get a request with empty fields rather than
        // null.
        return changePinRequest ?: ChangePinRequest("", newPin = "", deviceId = "")
    }

    override fun closeScreen() {
        // A mandatory change during registration also sets the user service's first-time-login
        // flag from the feature toggle before leaving.
        if (isMandatory && isRegister) {
            ServiceLocator.createUserService().setFirstTimeLogIn(!FeatureToggles.getInstance().isFirstLoginCompleted())
        }

        // In the combined flow, page 1 is the confirm page, so closing there counts as success.
        if (isCombinedFlow && viewBinding.pager.currentItem == 1) {
            setResult(RESULT_OK)
            finish()
            return
        }

        // Outside the combined flow, page 2 is the confirm page. Leaving from any other page
        // returns RESULT_CANCELED, or 106 when the change was mandatory.
        if (viewBinding.pager.currentItem != 2) {
            if (isMandatory) {
                // Mandatory flow left before the final page
                setResult(106)
            } else {
                setResult(RESULT_CANCELED)
            }
        } else {
            setResult(RESULT_OK)
        }
        finish()
    }

    /**
     * The first input page is index 0 in the combined flow and index 1 otherwise, so page indexes
     * are shifted by one between the two layouts.
     */
    override fun goToFirstPage() {
        if (isCombinedFlow) {
            viewBinding.pager.setCurrentItem(0)
        } else {
            viewBinding.pager.setCurrentItem(1)
        }
    }

    override fun goToConfirmPage() {
        if (isCombinedFlow) {
            viewBinding.pager.setCurrentItem(1)
        } else {
            viewBinding.pager.setCurrentItem(2)
        }
    }

    override fun onPinRequestReady(request: ChangePinRequest) {
        changePinRequest = request
        presenter.submitRequest()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = ViewPagerBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        setAutoLogoutAllowed(true)

        isMandatory = intent.getBooleanExtra("Mandatory", false)
        isChangePassword = intent.getBooleanExtra("ChangePassword", false)
        isRegister = intent.getBooleanExtra("IsRegister", false)

        // A mandatory change cannot be left through the logout menu or by the idle timeout.
        if (isMandatory) {
            setLogoutMenuEnabled(false)
            setIdleTimeoutEnabled(false)
        }

        setSupportActionBar(viewBinding.headerBinding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        supportActionBar?.setTitle(
            if (isChangePassword) {
                getString(R.string.change_password)
            } else {
                getString(R.string.change_pin)
            },
        )
        // This must be set before the adapter is built, because both the adapter and the
        // navigation methods depend on it.
        isCombinedFlow = isMandatory && isChangePassword
        inputMode = if (isChangePassword) ChangeType.PASSWORD else ChangeType.PIN

        pagerAdapter = ChangeTypePagerAdapter(
            this,
            inputMode,
            isChangePassword,
            isCombinedFlow,
        )
        viewBinding.pager.adapter = pagerAdapter
        // Swiping is disabled, so pages change only through goToFirstPage and goToConfirmPage.
        viewBinding.pager.setUserInputEnabled(false)

        // presenter is lateinit, so callbacks such as onConfirmClicked or onPinRequestReady must
        // not run before this line.
        presenter = ChangeTypeActions(this)
    }

    override fun onConfirmClicked() {
        presenter.onConfirm()
    }

    override fun finishWithSuccess() {
        setResult(RESULT_OK)
        finish()
    }

    companion object {
        const val PIN_LENGTH = 8
    }
}
