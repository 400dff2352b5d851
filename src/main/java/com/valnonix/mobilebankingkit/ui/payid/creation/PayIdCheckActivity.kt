/*
 * Routes the user into the PayID flow once the screen opens. It first asks the PayID service
 * whether a first PayID can be registered. If it can, it fetches a quick PayID and opens
 * PayIdQuickActivity on success. Every other outcome opens PayIdOnboardingActivity: a false
 * answer, or an error from either call. This screen does not finish itself after launching either
 * target; it finishes only in handleAuthResult, passing the result code back to its caller.
 */
package com.valnonix.mobilebankingkit.ui.payid.creation

import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResult
import app.resources.ResourceIds
import app.ui.binding.HeaderLayoutBinding
import com.valnonix.mobilebankingkit.api.response.payid.PayIdQuickResponse
import com.valnonix.mobilebankingkit.service.PayIdService
import com.valnonix.mobilebankingkit.service.ServiceLocator
import com.valnonix.mobilebankingkit.ui.BaseActivity
import com.valnonix.mobilebankingkit.ui.payid.onboarding.PayIdOnboardingActivity

class PayIdCheckActivity : BaseActivity() {

    private lateinit var viewBinding: HeaderLayoutBinding

    private lateinit var payIdService: PayIdService

    /**
     * Only success or failure matters here; the response body is ignored.
     */
    private fun fetchQuickPayId() {
        payIdService.getQuickPayId()
            .subscribe({ _: PayIdQuickResponse ->
                startQuickActivity();
            }, { _: Throwable ->
                startOnboardingActivity()
            })
    }

    private fun startQuickActivity() {
        // Callbacks can arrive after the screen has started closing, and this guard stops a late
        // navigation from launching another screen.
        if (isFinishing) return
        val intent = Intent(this, PayIdQuickActivity::class.java)
        startActivity(intent);
    }

    private fun startOnboardingActivity() {
        if (isFinishing) return
        val intent = Intent(this, PayIdOnboardingActivity::class.java)
        startActivity(intent)
    }

    /**
     * A true answer leads to the second call; a false answer or an error falls straight through to
     * onboarding.
     */
    private fun checkPayIdStatus() {
        payIdService.getCanRegisterFirstPayId()
            .subscribe({ canRegister: Boolean ->
                if (canRegister) {
                    fetchQuickPayId()
                } else {
                    startOnboardingActivity()
                }
            }, { _: Throwable ->
                startOnboardingActivity()
            })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = HeaderLayoutBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        setAutoLogoutAllowed(true)

        setSupportActionBar(viewBinding.header.toolbar)
        val actionBar = supportActionBar
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true)
        }

        // This must be assigned before checkPayIdStatus runs, because the lateinit property is
        // read inside it.
        payIdService =
            ServiceLocator.createBillService()

        checkPayIdStatus()

    }

    override fun getScreenName(): String {
        return getString(ResourceIds.payIdCheckScreenName)
    }

    /**
     * The request code is ignored, and any result code is forwarded unchanged to whoever started
     * this screen.
     */
    override fun handleAuthResult(
        requestCode: Int,
        activityResult: ActivityResult
    ) {
        setResult(activityResult.resultCode)
        finish()
    }

}
