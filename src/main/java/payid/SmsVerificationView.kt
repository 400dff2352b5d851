package payid

import app.startup.BaseView
import com.valnonix.mobilebankingkit.model.payid.PayIdCreationDetails

/**
 * The PayID code verification screen as PayIdCreationPresenter drives it;
 * PayIdSmsVerificationActivity implements it.
 */
interface SmsVerificationView : BaseView {
    fun showSmsMode()
    fun showEmailMode()
    fun showResendButton()
    fun hideResendButton()
    fun enableResendButton()
    fun disableResendButton()
    fun showErrorMessage()
    fun getPayIdCreationDetails(): PayIdCreationDetails?
    fun getEnteredCode(): String
    fun showLoading()
    fun hideLoading()
    fun navigateToConfirmation()
}
