/*
 * Lets the user enter a lower card limit on an in-app keypad, checks it against the card's
 * reduction info, asks for confirmation and then passes the request to ReduceCardLimitViewModel.
 * onCreate reads the card from the intent, fills the labels, wires the listeners and starts
 * collecting reductionState. It also binds keypad input to requestedLimit, which validation, the
 * confirm dialog and the success screen all read. The view model's loading, success and error
 * states drive the loading overlay, the success screen or an error dialog. When the success screen
 * returns RESULT_OK under request code 1511, this screen also returns RESULT_OK and closes.
 */
package com.valnonix.mobilebankingkit.ui.cards.reducecardlimitendtoend.reducelimit

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.Menu
import android.view.MenuItem
import android.view.WindowManager
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.auth.ErrorResponse
import app.auth.createViewModelFactory
import app.configchange.AuthWebViewHelper
import app.resources.R
import app.ui.binding.KeypadScreenBinding
import app.util.bindAmountInput
import app.util.DialogUtils
import app.util.formatCurrency
import app.util.nullIfBlank
import app.util.setVisible
import cards.reducelimit.ReduceCardLimitViewModel
import com.valnonix.mobilebankingkit.model.cards.Card
import com.valnonix.mobilebankingkit.model.information.HelpInformation
import com.valnonix.mobilebankingkit.service.LoadState
import com.valnonix.mobilebankingkit.service.ServiceLocator
import com.valnonix.mobilebankingkit.ui.BaseActivity
import com.valnonix.mobilebankingkit.ui.bottomsheet.InformationBottomSheetActivity
import com.valnonix.mobilebankingkit.ui.cards.reducecardlimitendtoend.success.ReduceCardLimitEndToEndSuccessActivity
import kotlinx.coroutines.launch

class ReduceCardLimitEndToEndActivity : BaseActivity() {
    private val viewModel: ReduceCardLimitViewModel by viewModels {
        createViewModelFactory { ReduceCardLimitViewModel(ServiceLocator.getCryptoService()) }
    }

    /**
     * Assigned in onCreate before any other method touches the views, so every binding and
     * listener method depends on onCreate running first.
     */
    private lateinit var viewBinding: KeypadScreenBinding

    /**
     * Registered in onCreate, since result launchers must be registered before the activity
     * starts; openSuccessScreen uses it to start the success screen.
     */
    private lateinit var resultLauncher: ActivityResultLauncher<Intent>

    /**
     * Stays null if the intent has no "card" extra or the extra is not a Card, and bindCardInfo
     * then closes the screen.
     */
    private var selectedCard: Card? = null
    /**
     * Updated on each keypad change; it stays 0.0 until the user types, and the confirm button is
     * disabled while it is 0.0.
     */
    private var requestedLimit: Double = 0.0

    private fun setLoading(isLoading: Boolean) {
        viewBinding.loadingOverlay.setVisible(isLoading)
    }

    private fun openSuccessScreen() {
        // Starts the success screen through resultLauncher, so its result comes back via
        // handleAuthResult with code 1511.
        launchWithResult(
            Intent(this, ReduceCardLimitEndToEndSuccessActivity::class.java).apply {
                putExtra("requestedLimit", requestedLimit)
            },
            resultLauncher
        )
    }

    private fun bindCardInfo() {
        // Without a card nothing can be shown or checked, so the user sees a message and the
        // activity finishes.
        val card = selectedCard ?: run {
            showMessage("Something went wrong. Please try again")
            finish()
            return
        }
        viewBinding.inputField.requestFocus()
        // Without reduction info the labels keep their layout defaults; validateAmount then falls
        // back to its defaults as well.
        val info = card.reduceCardLimitInfo ?: return

        val owing = info.amountOwing
        val buffer = info.bufferAmount
        val limit = info.currentCardLimit

        limit?.let {
            viewBinding.feeLabel.text = it.formatCurrency()
        }

        if (owing != null && buffer != null) {
            // The subtitle shows owing plus buffer; for example, owing 300 and buffer 200 shows
            // 500. This is also the lower bound validateAmount uses unless the minimum limit is
            // higher.
            viewBinding.subtitle.text = (owing + buffer).formatCurrency()
            viewBinding.amountValue.text = getString(
                R.string.reduce_card_limit_buffer_amount,
                buffer.formatCurrency()
            )
        }

        info.minimumCardLimit?.let {
            viewBinding.noteLabel.text = it.formatCurrency()
        }
    }

    private fun setupKeyboard() {
        // Routes the in-app keypad into inputField, and the soft-input flag keeps the system
        // keyboard hidden.
        viewBinding.keyboard.setEditText(viewBinding.inputField)
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
    }

    // The new limit must cover the amount owing plus buffer (at least the minimum limit)
    // and stay below the current limit.
    private fun validateAmount(): Boolean {
        val info = selectedCard?.reduceCardLimitInfo
        // These fallbacks apply only when the card has no reduction info. With all of them in
        // place the lower bound equals the current limit, so the unavailable dialog is always
        // shown.
        val minLimit = info?.minimumCardLimit ?: 100000.0
        val currentLimit = info?.currentCardLimit ?: 100000.0
        val owing = info?.amountOwing ?: 0.0
        val buffer = info?.bufferAmount ?: 100000.0

        val owingWithBuffer = owing + buffer
        var lowerBound = owingWithBuffer
        // The lower bound is the larger of owing plus buffer and the minimum limit. For example,
        // owing 300, buffer 200 and minimum 1000 give 1000, while owing 2000, buffer 500 and
        // minimum 1000 give 2500.
        if (owingWithBuffer < minLimit) {
            lowerBound = minLimit
        }

        if (!(requestedLimit >= lowerBound && requestedLimit < currentLimit)) {
            // Branch order decides the message. If the range is empty (lower bound at or above the
            // current limit), the unavailable dialog wins. Otherwise an amount at or above the
            // current limit gets the above-current message. Otherwise the amount is too low, and
            // the message cites whichever value set the lower bound: with bound 1000 from the
            // minimum, 800 shows the minimum message, and with bound 2500 from owing plus buffer,
            // 2400 shows the owing message.
            when {
                lowerBound >= currentLimit -> {
                    showErrorDialog(
                        title = getString(R.string.reduce_card_limit_unavailable_title),
                        message = getString(R.string.reduce_card_limit_unavailable_message)
                    )
                }

                requestedLimit >= currentLimit -> {
                    showErrorDialog(
                        title = getString(R.string.reduce_card_limit_invalid_amount_title),
                        message = getString(
                            R.string.reduce_card_limit_above_current_message,
                            currentLimit.formatCurrency()
                        )
                    )
                }

                owingWithBuffer < minLimit -> {
                    showErrorDialog(
                        title = getString(R.string.reduce_card_limit_invalid_amount_title),
                        message = getString(
                            R.string.reduce_card_limit_out_of_range_minimum_message,
                            minLimit.formatCurrency(),
                            currentLimit.formatCurrency()
                        )
                    )
                }

                else -> {
                    showErrorDialog(
                        title = getString(R.string.reduce_card_limit_invalid_amount_title),
                        message = getString(
                            R.string.reduce_card_limit_out_of_range_owing_message,
                            owingWithBuffer.formatCurrency(),
                            currentLimit.formatCurrency()
                        )
                    )
                }
            }
            return false
        }
        return true
    }

    private fun bindClickListeners() {
        viewBinding.detailsLayout.setOnClickListener {
            openHelpInformation(
                R.string.reduce_card_limit_details_help_title,
                R.string.reduce_card_limit_details_help_description,
                false
            )
        }
        // The confirm dialog opens only after validation passes, so the view model is never asked
        // to apply an amount that is out of range.
        viewBinding.confirmButton.setOnClickListener {
            if (validateAmount()) {
                showConfirmDialog()
            }
        }
    }

    private fun setSubmitEnabled(enabled: Boolean) {
        viewBinding.confirmButton.isEnabled = enabled
    }

    private fun showConfirmDialog() {
        // DialogUtils.builder returns a nullable builder; if it is null, the ?. chain ends and no
        // dialog appears.
        DialogUtils.builder(this)
            ?.setTitle(
                getString(
                    R.string.reduce_card_limit_confirm_title,
                    requestedLimit.formatCurrency()
                )
            )
            ?.setMessage(getString(R.string.reduce_card_limit_confirm_message).nullIfBlank())
            ?.setPositiveButton(R.string.reduce_card_limit_confirm_positive) { _, _ ->
                viewModel.reduceCardLimitButtonConfirmClicked(requestedLimit, selectedCard)
            }
            ?.setNegativeButton(R.string.reduce_card_limit_confirm_negative, null)
            ?.show()
    }

    internal fun showErrorDialog(title: String? = null, message: String? = null) {
        // An empty title becomes null, so the dialog shows only the message.
        DialogUtils.builder(this)?.setTitle(title?.ifEmpty { null })
            ?.setMessage(message)
            ?.setPositiveButton(R.string.reduce_card_limit_error_ok, null)
            ?.show()
    }

    private fun openHelpInformation(title: Int, description: Int, isHtml: Boolean) {
        launchIntent(
            Intent(this, InformationBottomSheetActivity::class.java).apply {
                // The bottom sheet receives string resource ids, not resolved text, together with
                // the isHtml flag.
                putExtra(
                    "helpinformation",
                    HelpInformation(title, description, isHtml)
                )
            },
            AuthWebViewHelper.callback(this)
        )
    }

    private fun subscribeUi() {
        lifecycleScope.launch {
            // Collection runs while the activity is at least CREATED and stops when it is
            // destroyed; each state either toggles the overlay or leads to the success screen or
            // an error dialog.
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                viewModel.reductionState.collect { state ->
                    when (state) {
                        is LoadState.Loading -> setLoading(state.isLoading)
                        is LoadState.Success -> {
                            val response = state.data
                            // A Success state whose response is not successful still counts as a
                            // failure and shows the generic failed message.
                            if (response.successful) {
                                openSuccessScreen()
                            } else {
                                showErrorDialog(
                                    message = getString(R.string.reduce_card_limit_failed_message)
                                )
                            }
                        }

                        is LoadState.Error -> {
                            // ErrorResponse turns the thrown error into a localized message for
                            // the dialog.
                            val details = ErrorResponse.fromThrowable(state.error)
                            showErrorDialog(message = details.getLocalizedMessage())
                        }

                        else -> Unit
                    }
                }
            }
        }
        // The view model is registered as a lifecycle observer, so it receives this activity's
        // lifecycle events.
        lifecycle.addObserver(viewModel)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = KeypadScreenBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)

        setAutoLogoutAllowed(true)
        setLogoutMenuEnabled(false)
        setSupportActionBar(viewBinding.includedBinding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        resultLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                handleAuthResult(1511, result)
            }

        // On API 33 and above, the typed overload returns a Card. Older versions use the
        // deprecated call with an as? cast, so an extra of the wrong type yields null.
        selectedCard = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra("card", Card::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getParcelableExtra<Parcelable>("card") as? Card
        }

        setupKeyboard()
        bindCardInfo()
        bindClickListeners()
        subscribeUi()

        // Each keypad change enables the confirm button only for a non-zero amount and stores the
        // amount for validation, the confirm dialog and the success screen.
        viewBinding.inputField.bindAmountInput {
            setSubmitEnabled(it != 0.0)
            requestedLimit = it
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.reduce_card_limit, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The help item opens the bottom sheet, and the event is still passed to super afterwards.
        if (item.itemId == R.id.action_help) {
            openHelpInformation(
                title = R.string.reduce_card_limit_help_title,
                description = R.string.reduce_card_limit_help_description,
                isHtml = false
            )
        }
        return super.onOptionsItemSelected(item)
    }

    override fun getScreenName(): String {
        return getString(R.string.reduce_card_limit_screen_name)
    }

    override fun handleAuthResult(requestCode: Int, result: ActivityResult) {
        // Only a RESULT_OK from the success screen under code 1511 makes this screen return
        // RESULT_OK and finish; super is called in every case.
        if (result.resultCode == Activity.RESULT_OK && requestCode == 1511) {
            setResult(Activity.RESULT_OK)
            finish()
        }
        super.handleAuthResult(requestCode, result)
    }
}
