/*
 * Lists the scheduled transfers of one account and lets the user edit, pause or delete them, while
 * a presenter does the loading and the work. onCreate builds the views, registers two result
 * launchers, creates the presenter and adapter, and then asks the presenter to load. The presenter
 * answers through the ScheduledTransferView methods, which refill the items list, toggle the
 * overlay, or open dialogs and screens. Results from the two launched screens return through
 * handleAuthResult, keyed by request codes 3560 and 3561: an OK result for the first closes the
 * list, and for the second reloads it.
 */
package com.valnonix.mobilebankingkit.ui.pelsario

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MotionEvent
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.deeplink.DeepLinkParser
import io.reactivex.subjects.BehaviorSubject
import app.resources.ResourceIds
import app.ui.binding.DetailScreenBinding2
import app.util.IntentUtils
import app.util.setBottomInsetPadding
import app.util.setVisible
import app.ui.widgets.ToastDialog
import com.valnonix.mobilebankingkit.model.payment.Payment
import com.valnonix.mobilebankingkit.model.schedule.ScheduledTransfer
import com.valnonix.mobilebankingkit.ui.BaseActivity
import com.valnonix.mobilebankingkit.ui.pelsario.details.ScheduledTransferDetailActivity
import ui.pelsario.ScheduledTransferListPresenter
import ui.pelsario.ScheduledTransferView
import banking.model.Action as ScheduledTransferListItem
import banking.model.PelsaRioAdapter

/**
 * Scheduled Payments and Transfers Screen.
 *
 */
class ScheduledTransferListActivity : BaseActivity(), ScheduledTransferView {
    private lateinit var viewBinding: DetailScreenBinding2
    private lateinit var presenter: ScheduledTransferListPresenter
    private lateinit var adapter: PelsaRioAdapter
    private lateinit var resultLauncher: ActivityResultLauncher<Intent>

    /**
     * The isContext flag picks which of the two labels the visibility applies to; the other label
     * is left as it is.
     */
    override fun setAccountLabelsVisible(visible: Boolean, isContext: Boolean) {
        if (isContext) {
            viewBinding.labelOne.setVisible(visible)
        } else {
            viewBinding.labelTwo.setVisible(visible)
        }
    }

    /**
     * This is the list handed to the adapter in onCreate; showTransfers refills this same instance
     * rather than replacing it, so the adapter's list is the one that changes.
     */
    private val items = ArrayList<ScheduledTransferListItem>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = DetailScreenBinding2.inflate(
            layoutInflater
        )
        setContentView(viewBinding.root)
        setAutoLogoutAllowed(true)
        setSupportActionBar(viewBinding.summaryBinding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // Both launchers are registered during onCreate because activity result registration is
        // only allowed before the activity is started; that is also why detailLauncher can be
        // lateinit.
        resultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            result -> onPaymentResult(result)
        }
        detailLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            result -> onDetailLauncherResult(result)
        }

        // getStringExtra returns null when the extra is missing, and that null goes to the
        // presenter as it is.
        val accountNumber = intent.getStringExtra("accountnumber")
        presenter = ScheduledTransferListPresenter(this, accountNumber, coroutineContext)

        val clickSubject = BehaviorSubject.create<ScheduledTransferListItem.Transfer>()
        // The three function references wire each row action to its presenter call: edit, pause
        // and delete.
        adapter = PelsaRioAdapter(this, clickSubject, items,
                ::onItemClickEdit,
                ::onItemClickPause,
                ::onItemClickDelete)

        val recyclerView = viewBinding.recyclerList
        recyclerView.setBottomInsetPadding()
        recyclerView.adapter = adapter
        recyclerView.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        recyclerView.addItemDecoration(DividerItemDecoration(this, DividerItemDecoration.VERTICAL))
        recyclerView.addOnItemTouchListener(ListTouchListener())

        // Loading starts only after the adapter is attached, so the first showTransfers call has
        // an adapter to notify.
        presenter.loadTransfers()
    }

    private lateinit var detailLauncher: ActivityResultLauncher<Intent>

    private fun onPaymentResult(result: ActivityResult) {
        // Request code 3560 tags results from the payment screen opened by showPayment; an OK
        // result finishes this list.
        handleAuthResult(3560, result)
    }

    private fun onDetailLauncherResult(result: ActivityResult) {
        // Request code 3561 tags results from the detail screen opened by openTransferDetail; an
        // OK result reloads the list.
        handleAuthResult(3561, result)
    }

    private fun onItemClickEdit(transfer: ScheduledTransferListItem.Transfer) {
        presenter.showTransfer(transfer)
    }

    private fun onItemClickPause(transfer: ScheduledTransferListItem.Transfer) {
        presenter.notifyMatchingTransfer(transfer)
    }

    private fun onItemClickDelete(transfer: ScheduledTransferListItem.Transfer) {
        presenter.openMatchingTransfer(transfer)
    }

    override fun setLoadingOverlayVisible(visible: Boolean) {
        viewBinding.loadingOverlay.setVisible(visible)
    }

    override fun showTransfer(scheduledTransfer: ScheduledTransfer) {
        // Asks for delete confirmation; the message uses the lodgement reference, else the
        // description, else an empty string, so a null reference with description "Rent" shows
        // "Rent". Confirming deletes and then reloads through the callback; cancelling only closes
        // the dialog.
        AlertDialog.Builder(this)
                .setMessage(getString(ResourceIds.deleteScheduledTransferMessage, scheduledTransfer.getLodgementReference() ?: scheduledTransfer.getDescription() ?: ""))
                .setCancelable(true)
                .setPositiveButton(ResourceIds.deleteScheduledTransferConfirm) { _, _ ->
                    presenter.deleteItem(scheduledTransfer) { presenter.loadTransfers() }
                }
                .setNegativeButton(ResourceIds.deleteScheduledTransferCancel, null)
                .show()
    }

    override fun openTransferDetail(transfer: ScheduledTransfer) {
        val intent = Intent(this, ScheduledTransferDetailActivity::class.java)
        intent.putExtra("scheduled_transfer", transfer)
        launchWithResult(intent, detailLauncher)
    }

    override fun showTransfers(list: List<ScheduledTransferListItem>) {
        // Contents are replaced, not appended, so each load shows exactly what the presenter sent,
        // and an empty list clears all rows.
        items.clear()
        items.addAll(list)
        adapter.notifyDataSetChanged()
    }

    override fun showPayment(payment: Payment) {
        val deepLink = DeepLinkParser.resolve("mbk://pay/create")
        // When the link does not resolve, the method returns without opening anything.
        if (deepLink != null) {
            val intent = IntentUtils.intentForDeepLink(this, deepLink)
            intent.putExtra("existingscheduled", payment)
            launchWithResult(intent, resultLauncher)
        }
    }

    override fun refreshList() {
        // Shows the load-error text as a long toast dialog; the ?. skips the second show call when
        // ToastDialog.show returns null.
        val toastDialog = ToastDialog.show(
                this,
                getString(ResourceIds.pelsaRioLoadError),
                ToastDialog.Duration.LONG)
        toastDialog?.show()
    }

    override fun showEmptyState() {
        showMessage(getString(ResourceIds.pelsaRioEmptyMessage))
    }

    /**
     * Only OK results are handled here, and an OK result with any other request code is ignored;
     * every non-OK result, whatever its request code, goes to the base class.
     */
    override fun handleAuthResult(requestCode: Int, result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                3560 -> finish()
                3561 -> {
                    // refresh the transfer list.
                    presenter.loadTransfers()
                }
            }
        } else {
            super.handleAuthResult(requestCode, result)
        }
    }

    /**
     * Stops a settling scroll when the list is touched, without intercepting the touch.
     */
    class ListTouchListener : RecyclerView.OnItemTouchListener {
        override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) = Unit

        override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) = Unit

        /**
         * Returning false never intercepts, so after a settling scroll is stopped the gesture
         * still goes on to the rows as usual.
         */
        override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
            if (e.action == MotionEvent.ACTION_DOWN && rv.scrollState == RecyclerView.SCROLL_STATE_SETTLING) {
                // The list is still settling; stop it on touch down.
                rv.stopScroll()
            }
            return false
        }
    }

    override fun getScreenName(): String = getString(ResourceIds.pelsaRioTitle)

    companion object
}
