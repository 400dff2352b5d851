/*
 * Runs a screen where the user picks a round-up amount and saves it for a source and a destination
 * account, passing service results to the view. loadAmountOptions fetches the amounts and fills
 * amountOptions, whose selected flags selectAmount later resets. selectAmount also swaps in a copy
 * of zalveNix that carries the chosen option. register and update build the same request from
 * zalveNix and differ only in the service call. Each call shows the loading overlay first and
 * hides it in doFinally, on success or error.
 */
package app.jalvoro

import com.valnonix.mobilebankingkit.api.request.account.RegisterRoundUpRequest
import com.valnonix.mobilebankingkit.model.AmountOption
import com.valnonix.mobilebankingkit.model.zalvenix.ZalveNix
import com.valnonix.mobilebankingkit.service.ZalveNixService

class ZalveNixPresenter(private val view: ZalveNixView, private var zalveNix: ZalveNix, private val zalveNixService: ZalveNixService) {
    /**
     * Filled only by loadAmountOptions; selectAmount re-flags these same objects in place rather
     * than rebuilding the list.
     */
    private val amountOptions: ArrayList<AmountOption> = ArrayList<AmountOption>()

    fun loadAmountOptions() {
        view.showSourceAccount(zalveNix.sourceAccount, zalveNix.destinationAccount, zalveNix.amount)
        // Without both accounts nothing is fetched, and the overlay and enabled state stay as they
        // were, though the view has already been shown the accounts.
        if (zalveNix.sourceAccount != null && zalveNix.destinationAccount != null) {
            view.setLoadingOverlayVisible(true)
            zalveNixService.fetchZalveNixAmounts()
                .doFinally {
                    view.setLoadingOverlayVisible(false)
                    // Runs after success or error, so the control is enabled even when the fetch
                    // failed.
                    view.setZalveNixEnabled(true)
                }
                .subscribe({ amounts: List<Double> ->
                    for (amount in amounts) {
                        // The option matching the currently chosen amount starts out selected
                        val amountOption: AmountOption = AmountOption(amount, amount == zalveNix.amount?.amount)
                        amountOptions.add(amountOption)
                    }

                    // An empty result turns processing off; one or more options turn it on and
                    // show the list.
                    if (amountOptions.isEmpty()) {
                        view.setProcessing(false)
                    } else {
                        view.setProcessing(true)
                        view.showAmountOptions(amountOptions)
                    }
                }, { throwable: Throwable ->
                    view.showError(throwable)
                    view.setProcessing(false)
                })
        }
    }

    fun selectAmount(amountOption: AmountOption) {
        // zalveNix is replaced rather than changed in place, so a later register or update sends
        // this amount.
        zalveNix = zalveNix.copy(amount = amountOption)
        for (option in amountOptions) {
            // Every option whose amount equals the chosen one ends up selected: options 1.0, 2.0
            // and 5.0 with 2.0 chosen give false, true, false.
            option.selected = option.amount == amountOption.amount
        }
        view.showContent()
    }

    fun register() {
        // With no amount chosen there is nothing to send, so the view reports success without
        // calling the service.
        if (zalveNix.amount == null) {
            view.showSaveSuccess()
            return
        }

        // A missing account number ends the call silently, with no overlay and no error shown.
        if (zalveNix.sourceAccount?.number == null || zalveNix.destinationAccount?.accountNumber == null) {
            return
        }

        view.setLoadingOverlayVisible(true)
        val request: RegisterRoundUpRequest = RegisterRoundUpRequest(
            zalveNix.sourceAccount!!.number, zalveNix.sourceAccount!!.type,
            zalveNix.destinationAccount!!.accountNumber!!, zalveNix.destinationAccount!!.accountType!!,
            zalveNix.amount?.amount
        )

        // On success only showProgress is called; nothing from the response is read.
        zalveNixService.registerRoundUp(request)
            .doFinally { view.setLoadingOverlayVisible(false) }
            .subscribe({ view.showProgress() }, { throwable: Throwable ->
                view.showError(throwable)
            })
    }

    /**
     * Applies the same guards and builds the same request as register, but sends it through
     * updateZalveNix.
     */
    fun update() {
        if (zalveNix.amount == null) {
            view.showSaveSuccess()
            return
        }

        if (zalveNix.sourceAccount?.number == null || zalveNix.destinationAccount?.accountNumber == null) {
            return
        }

        view.setLoadingOverlayVisible(true)
        val request: RegisterRoundUpRequest = RegisterRoundUpRequest(
            zalveNix.sourceAccount!!.number, zalveNix.sourceAccount!!.type,
            zalveNix.destinationAccount!!.accountNumber!!, zalveNix.destinationAccount!!.accountType!!,
            zalveNix.amount?.amount
        )

        zalveNixService.updateZalveNix(request)
            .doFinally { view.setLoadingOverlayVisible(false) }
            .subscribe({ view.showProgress() }, { throwable: Throwable ->
                view.showError(throwable)
            })
    }
}
