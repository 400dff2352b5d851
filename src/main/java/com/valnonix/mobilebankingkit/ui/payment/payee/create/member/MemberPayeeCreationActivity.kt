/*
 * Runs the screen for adding a member payee. It collects an account number, last name and optional
 * nickname, and hands validation and saving to MemberPayeeCreationPresenter, which drives the
 * screen through the MemberPayeeCreationView methods. onCreate reads an optional Payment from the
 * "transaction" extra and builds the presenter with it. It wires the toggle, row and save button
 * to the presenter and then calls onViewReady. When the presenter asks to navigate, the Payment is
 * forwarded to the payment-creation deep link. A non-cancelled result from that screen is passed
 * back to the caller and closes this one.
 */
package com.valnonix.mobilebankingkit.ui.payment.payee.create.member

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import app.payment.payee.MemberPayeeCreationPresenter
import app.payment.payee.MemberPayeeCreationView
import resourceids.IntegerIds
import app.resources.StringIds
import resourceids.ViewIds
import app.data.FeatureToggles
import app.deeplink.DeepLinkParser
import app.util.setMaxLength
import app.ui.binding.EditFormBinding
import app.util.IntentUtils
import app.util.ViewInsets
import com.valnonix.mobilebankingkit.model.payment.Payment
import com.valnonix.mobilebankingkit.service.ServiceLocator
import com.valnonix.mobilebankingkit.ui.BaseActivity

class MemberPayeeCreationActivity : BaseActivity(), MemberPayeeCreationView {
    override fun getScreenName(): String = getString(StringIds.memberPayeeCreationTitle)
    private lateinit var binding: EditFormBinding
    private lateinit var presenter: MemberPayeeCreationPresenter
    /**
     * Registered in onCreate and used only by navigateToPayment; its callback sends every returned
     * result to handleAuthResult under request code 3141.
     */
    private lateinit var resultLauncher: ActivityResultLauncher<Intent>

    override fun setNicknameVisible(visible: Boolean) {
        binding.thirdInput.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun getAccountNumber(): String {
        return binding.firstInput.text.toString()
    }

    override fun setContentVisible(visible: Boolean) {
        // Despite the name, true shows the loading overlay and false hides it; handleAuthResult
        // calls it with false whenever a launched screen returns.
        binding.loadingOverlay.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun navigateToPayment(payment: Payment) {
        // If the link does not resolve, nothing is launched and no message is shown; the payment
        // goes under the same "transaction" key that onCreate reads.
        DeepLinkParser.resolve("mbk://pay/create")?.let {
            val intent = IntentUtils.intentForDeepLink(this, it)
            intent.putExtra("transaction", payment)
            launchWithResult(intent, resultLauncher)
        }
    }

    override fun formatScreenTitle(title: CharSequence) = title.toString()
    override fun getLastName(): String {
        return binding.secondInput.text.toString()
    }
    override fun showInvalidLastName() {
        binding.secondInput.error =  "Invalid last name."
    }
    override fun showInvalidAccountNumber() {
        binding.firstInput.error = "Invalid account number."
    }
    override fun showDisclaimer() {
        ViewInsets.setVisible(binding.firstLabel, true)
    }
    override fun showMessage(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }
    override fun getNickname(): String {
        return binding.thirdInput.text.toString()
    }
    override fun isToggleChecked(): Boolean {
        return binding.toggle.isChecked
    }
    override fun setToggleChecked(checked: Boolean) {
        binding.toggle.isChecked = checked
    }
    override fun limitNicknameLength() {
        // The limit comes from an integer resource, so it can differ per build or configuration
        // without code changes.
        binding.thirdInput.setMaxLength(resources.getInteger(IntegerIds.nicknameMaxLength))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = EditFormBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        setAutoLogoutAllowed(true)
        setLogoutMenuEnabled(false)
        // 3141 is the request code of the payment creation launch
        resultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            handleAuthResult(3141, it)
        }
        ViewInsets.setTopBottomInsetPadding(binding.firstContainer)
        // On Android 13 and later the typed overload is used; older versions use the deprecated
        // call plus a safe cast, so a missing or wrongly typed extra gives null, which is passed
        // to the presenter as is.
        val payment = if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra("transaction", Payment::class.java)
        } else {
            @Suppress("DEPRECATION") intent.getParcelableExtra<Parcelable>("transaction") as? Payment
        }
        val toggles = FeatureToggles.getInstance()
        presenter = MemberPayeeCreationPresenter(
            this,
            coroutineContext,
            payment,
            ServiceLocator.createPushService(),
            toggles.getAppSettings(),
            toggles
        )
        // the config can hide the nickname fields
        if (toggles.getAppSettings().isPayeeNicknameHidden()) {
            // This runs before onViewReady, so a later setNicknameVisible(true) from the presenter
            // would show the input again but leave this header hidden.
            findViewById<View>(ViewIds.nicknameHeader)?.visibility = View.GONE
            binding.thirdInput.visibility = View.GONE
        }
        binding.toggle.setOnCheckedChangeListener { _, _ -> presenter.onSelectionChanged() }
        // Flipping the toggle fires the listener above, so tapping the row reaches
        // presenter.onSelectionChanged just as a direct tap would.
        binding.thirdContainer.setOnClickListener {
            binding.toggle.isChecked = !binding.toggle.isChecked
        }
        binding.actionButton.setOnClickListener { presenter.onSaveClicked() }
        // Called last so the presenter and every listener are in place before the presenter starts
        // updating the view.
        presenter.onViewReady()
    }

    override fun handleAuthResult(requestCode: Int, result: ActivityResult) {
        // The overlay is hidden on every result, cancelled ones included.
        setContentVisible(false)
        // For example, RESULT_OK from the payment screen is passed to the caller and this screen
        // closes, while RESULT_CANCELED keeps it open and leaves the result to the base class.
        if (requestCode == 3141 && result.resultCode != RESULT_CANCELED) {
            setResult(result.resultCode)
            finish()
        } else super.handleAuthResult(requestCode, result)
    }
}
