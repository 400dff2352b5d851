package com.valnonix.mobilebankingkit.ui.accounts.brivotro.details

import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.auth.createViewModelFactory
import app.data.FeatureToggles
import app.ui.binding.RecyclerScreenBinding4
import app.util.formatCurrency
import app.util.formatPercent
import app.util.setTopBottomSystemBarPadding
import app.util.setVisible
import com.valnonix.mobilebankingkit.R
import com.valnonix.mobilebankingkit.api.request.account.PendingJointAccountStatus
import com.valnonix.mobilebankingkit.api.response.account.PendingJointAccountDetails
import com.valnonix.mobilebankingkit.api.response.account.UpdatePendingJointAccountResponse
import com.valnonix.mobilebankingkit.service.LoadState
import com.valnonix.mobilebankingkit.service.ServiceLocator
import com.valnonix.mobilebankingkit.ui.BaseActivity
import com.valnonix.mobilebankingkit.ui.accounts.brivotro.cancelledordeclined.PendingJointAccountDeclinedOrCancelledActivity
import com.valnonix.mobilebankingkit.ui.accounts.brivotro.receipt.PendingJointAccountReceiptActivity
import details.PendingJointAccountDetailsViewModel
import kotlinx.coroutines.launch
import org.threeten.bp.format.DateTimeFormatter
import java.util.Locale

/**
 * One pending joint-account application, started by the pending list with its id under
 * "pendingJointAccountId". The invited member accepts it (choosing a debit card when the product
 * offers one) or declines it; the member who asked cancels it. An accepted application goes on to
 * PendingJointAccountReceiptActivity, a declined or cancelled one to
 * PendingJointAccountDeclinedOrCancelledActivity, and this screen closes.
 */
class PendingJointAccountDetailsActivity : BaseActivity() {

    private val viewModel: PendingJointAccountDetailsViewModel by viewModels { viewModelFactory() }
    private lateinit var binding: RecyclerScreenBinding4
    private val adapter = AccountDetailsAdapter()

    /**
     * The loaded application. The debit card switch writes its choice into isAddDebitCardSelected,
     * which the view model sends as the joint owner's card choice.
     */
    private var details: PendingJointAccountDetails? = null

    override fun getScreenName(): String = getString(R.string.pending_joint_account_details_title)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setAutoLogoutAllowed(true)
        binding = RecyclerScreenBinding4.inflate(layoutInflater)
        setContentView(binding.root)
        binding.root.setTopBottomSystemBarPadding()
        setSupportActionBar(binding.included.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        setTitle(R.string.pending_joint_account_details_title)

        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = adapter
        // The layout's card and image are not used here; the rest shows once the details arrive.
        listOf(binding.card, binding.image, binding.title, binding.subtitle, binding.caption, binding.icon,
            binding.primaryButton, binding.secondaryButton, binding.actionButton)
            .forEach { it.setVisible(false) }

        // A missing id (the list puts a null id too) leaves nothing to load.
        val pendingJointAccountId = intent.getDoubleExtra("pendingJointAccountId", Double.NaN)
        if (pendingJointAccountId.isNaN()) {
            finish()
            return
        }

        binding.primaryButton.text = getString(R.string.pending_joint_account_accept)
        binding.secondaryButton.text = getString(R.string.pending_joint_account_decline)
        binding.actionButton.text = getString(R.string.pending_joint_account_cancel_request)
        // The view model sends the third value as the request's JointOwnerTermsAndConditionsAccepted
        // (accepting agrees to the terms the caption names) and the card choice from
        // details.isAddDebitCardSelected.
        binding.primaryButton.setOnClickListener {
            viewModel.updatePendingJointAccount(details, PendingJointAccountStatus.APPROVED, true)
        }
        binding.secondaryButton.setOnClickListener {
            viewModel.updatePendingJointAccount(details, PendingJointAccountStatus.DECLINED, false)
        }
        binding.actionButton.setOnClickListener {
            viewModel.updatePendingJointAccount(details, PendingJointAccountStatus.CANCELLED)
        }

        // The view model ends every request with Loading(false), so the details are read when
        // Success arrives and kept here; they are loaded again whenever the screen is created.
        lifecycleScope.launch {
            viewModel.details.collect { state ->
                when (state) {
                    is LoadState.Loading -> setLoading(state.isLoading)
                    is LoadState.Success -> showDetails(state.data)
                    is LoadState.Error -> showError(state.error)
                    is LoadState.None -> Unit
                }
            }
        }
        lifecycleScope.launch {
            viewModel.updateResult.collect { state ->
                when (state) {
                    is LoadState.Loading -> setLoading(state.isLoading)
                    is LoadState.Success -> showResult(state.data)
                    is LoadState.Error -> showError(state.error)
                    is LoadState.None -> Unit
                }
            }
        }
        viewModel.fetchDetails(pendingJointAccountId)
    }

    private fun setLoading(loading: Boolean) {
        binding.loadingOverlay.setVisible(loading)
        binding.primaryButton.isEnabled = !loading
        binding.secondaryButton.isEnabled = !loading
        binding.actionButton.isEnabled = !loading
    }

    private fun showDetails(loaded: PendingJointAccountDetails) {
        details = loaded
        val requester = loaded.isRequester
        binding.icon.setImageResource(
            if (requester) R.drawable.ic_pending_joint_accounts_requester
            else R.drawable.ic_pending_joint_accounts_invitee
        )
        binding.title.text = loaded.productName.orEmpty()
        binding.subtitle.text = getString(
            if (requester) R.string.label_status_pending_approval
            else R.string.label_status_accept_invitation
        )
        binding.caption.text = if (requester) {
            getString(R.string.pending_joint_account_awaiting_caption, loaded.jointOwnerNameForDisplayInNotificationBanner)
        } else {
            getString(R.string.pending_joint_account_invited_caption, loaded.primaryOwnerName.orEmpty())
        }
        listOf(binding.title, binding.subtitle, binding.caption, binding.icon).forEach { it.setVisible(true) }
        // The invited member answers the request; the member who asked can only withdraw it.
        binding.primaryButton.setVisible(!requester)
        binding.secondaryButton.setVisible(!requester)
        binding.actionButton.setVisible(requester)

        val dateFormatter = DateTimeFormatter.ofPattern(FeatureToggles.getInstance().dateFormat, Locale.ENGLISH)
        val items = mutableListOf<AccountDetailsAdapter.DetailsItem>(
            LabelTextItem(label = getString(R.string.pending_request_product_name), detail = loaded.productName),
            LabelTextItem(label = getString(R.string.receipt_description), detail = loaded.accountDescription),
            LabelTextItem(label = getString(R.string.receipt_primary_owner), detail = loaded.primaryOwnerName),
            LabelTextItem(label = getString(R.string.receipt_joint_owner), detail = loaded.jointOwnerName),
            LabelTextItem(
                label = getString(R.string.receipt_signature_quorum_required),
                detail = loaded.noOfRequiredSignatures?.toString()
            ),
            LabelTextItem(label = getString(R.string.receipt_opening_amount), detail = loaded.openingAmount?.formatCurrency()),
            LabelTextItem(label = getString(R.string.receipt_interest_rate), detail = loaded.interestRate?.let { formatPercent(it) }),
            LabelTextItem(
                label = getString(R.string.expiry_date),
                detail = loaded.expiryDate?.let { dateFormatter.format(it) },
                isDividerVisible = false
            )
        )
        if (!loaded.depositFromAccountNumber.isNullOrBlank()) {
            items.add(
                DepositAccountItem(
                    label = getString(R.string.pending_joint_account_deposit_from),
                    accountName = loaded.depositFromAccountName.orEmpty(),
                    formattedAccBsb = loaded.depositFromAccountNumber,
                    availableBalance = loaded.depositFromAvailableBalance.orEmpty()
                )
            )
        }
        if (!requester && loaded.isDebitCardAvailable) {
            items.add(
                AddDebitCardItem(getString(R.string.pending_joint_account_add_debit_card), loaded.isAddDebitCardSelected) { isChecked, _ ->
                    details = details?.copy(isAddDebitCardSelected = isChecked)
                }
            )
        }
        adapter.setItems(items)
        adapter.notifyDataSetChanged()
    }

    /**
     * An approval goes to the receipt (which closes itself when no account was created); any other
     * answer goes to the declined-or-cancelled screen, which tells the two apart by the status.
     */
    private fun showResult(response: UpdatePendingJointAccountResponse) {
        val next = if (response.updatePendingJointAccountStatus == PendingJointAccountStatus.APPROVED) {
            PendingJointAccountReceiptActivity::class.java
        } else {
            PendingJointAccountDeclinedOrCancelledActivity::class.java
        }
        val intent = Intent(this, next)
            .putExtra("pendingJointAccountDetails", details)
            .putExtra("updatePendingJointAccountResponse", response)
        startActivity(intent)
        finish()
    }

    companion object {

        private fun viewModelFactory(): ViewModelProvider.Factory = createViewModelFactory {
            PendingJointAccountDetailsViewModel(ServiceLocator.createSessionManager(), ServiceLocator.createAuthService())
        }
    }
}
