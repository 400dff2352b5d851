/*
 * Drives the quick transfer amount screen by holding the current QuickTransfer and a list of
 * AmountOption values, and pushing both to QuickTransferView2. setQuickTransfer must run first,
 * because init, createQuickTransfer and selectAmount all read the lateinit quickTransfer. init
 * loads amount options in a coroutine, selectAmount records the chosen amount and updates each
 * option's flag, and createQuickTransfer sends the result through QuickTransferService. Each async
 * step turns on the loading overlay and turns it off again in a NonCancellable finally block.
 */
package app.quicktransfer.amount

import app.data.FeatureToggles
import com.valnonix.mobilebankingkit.api.request.quicktransfer.SetQuickTransferRequest
import com.valnonix.mobilebankingkit.model.AmountOption
import com.valnonix.mobilebankingkit.model.quicktransfer.QuickTransfer
import com.valnonix.mobilebankingkit.service.QuickTransferService
import com.valnonix.mobilebankingkit.service.ServiceLocator
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 1. 초기화 : QuickTransfer 정보를 뷰에 표시하고, 두 계좌가 모두 설정되어 있으면 금액 옵션을 수집
 * 2. 거래 생성 : 사용자가 선택한 계좌와 금액을 기반으로 SetQuickTransferRequest를 생성
 *    QuickTransferService를 통해 거래를 설정하고,
 *    성공 시 비인증 사용이 가능하면 관련 설정값을 저장함
 * 3. 금액 선택 : 사용자가 금액을 선택하면 선택된 금액을 quickTransfer 객체에 반영하고,
 *    모든 AmountOption 객체의 선택 상태를 업데이트
 * 4. AmountOptions 수집 : QuickTransferService로부터 금액옵션데이터를 수집하고,
 *    이를 amountOptions 리스트에 추가한 후 뷰에 전달하여 사용자 인터페이스를 업데이트
 */
class QuickTransferAmountPresenter(
    private val view: QuickTransferView2,
    private val coroutineContext: CoroutineContext,
    private val quickTransferService: QuickTransferService,
    private val configProvider: FeatureToggles
) {

    /**
     * Set only through setQuickTransfer and replaced by a copy in selectAmount, never changed in
     * place; reading it before the first set throws UninitializedPropertyAccessException.
     */
    private lateinit var quickTransfer: QuickTransfer

    /**
     * Filled by init, walked by selectAmount to update each option's selected flag, and passed as
     * this same list instance to the view.
     */
    private val amountOptions = ArrayList<AmountOption>()

    /**
     * quickTransfer 설정이 적절하게 초기화 되었는지 확인하고, 필요한 데이터를 수집
     * 비동기 작업을 진행하여 금액 옵션 데이터를 가져오는 동안 로딩 표시를 제공
     */
    fun init() {
        view.showTransfer(quickTransfer)
        // Options load only when both accounts are present; otherwise the view just shows the
        // transfer and the overlay is never turned on.
        if (quickTransfer.sourceAccount != null && quickTransfer.destinationAccount != null) {
            view.setLoadingOverlayVisible(true)
            CoroutineScope(coroutineContext).launch {
                try {
                    // Each emission's amounts are appended to the existing list, so the switch
                    // state reflects everything collected so far, not just the latest emission.
                    quickTransferService.getAmountOptions().collect { options ->
                        options.amounts?.let { amounts ->
                            for (amount in amounts) {
                                // An option starts selected when it equals the current amount,
                                // e.g. amounts [10, 20] with a current amount of 20.0 give (10.0,
                                // false) and (20.0, true).
                                amountOptions.add(
                                    AmountOption(
                                        amount.toDouble(),
                                        amount.toDouble() == quickTransfer.amount?.amount
                                    )
                                )
                            }
                            // A null amounts list skips this whole block, leaving the switch as it
                            // was.
                            if (amountOptions.isEmpty()) {
                                view.setSwitchChecked(false)
                            } else {
                                view.setSwitchChecked(true)
                                view.showAmountOptions(amountOptions)
                            }
                        }
                    }
                } catch (e: Exception) {
                    // Any exception from the service or the view unchecks the switch.
                    view.showError(e)
                    view.setSwitchChecked(false)
                } finally {
                    // NonCancellable lets the overlay be hidden and the button enabled even if the
                    // scope is cancelled, whether the load succeeded or failed.
                    withContext(NonCancellable) {
                        view.setLoadingOverlayVisible(false)
                        view.setButtonEnabled(true)
                    }
                }
            }
        }
    }

    fun createQuickTransfer() {
        // With no chosen amount, no request is sent and the amount options are hidden instead.
        if (quickTransfer.amount == null) {
            view.hideAmountOptions()
        } else {
            view.setLoadingOverlayVisible(true)
            CoroutineScope(coroutineContext).launch {
                try {
                    // A missing account becomes an empty string and a missing amount becomes 0.0,
                    // and the amount text is read from the view.
                    val setQuickTransferRequest = SetQuickTransferRequest(
                        quickTransfer.sourceAccount?.accountNumber ?: "",
                        quickTransfer.destinationAccount?.accountNumber ?: "",
                        view.getAmountText(),
                        quickTransfer.amount?.amount ?: 0.0
                    )
                    quickTransferService.updateQuickTransfer(setQuickTransferRequest)
                    // These two values are written only after updateQuickTransfer returns without
                    // throwing.
                    if (configProvider.isNonAuthAvailable()) {
                        ServiceLocator.createTimeProvider().putBoolean("qtOnNonAuthAvailable", true)
                        ServiceLocator.createTimeProvider().putInt("qtSetupOnNonAUthViewCount", 0)
                    }
                    view.showCurrencies()
                } catch (e: Exception) {
                    view.showError(e)
                } finally {
                    withContext(NonCancellable) {
                        view.setLoadingOverlayVisible(false)
                    }
                }
            }
        }
    }

    fun selectAmount(amountOption: AmountOption) {
        this.quickTransfer = this.quickTransfer.copy(amount = amountOption)
        for (option in amountOptions) {
            // Options are matched by amount value, so only the options equal to the chosen amount
            // end up selected.
            option.selected = option.amount == amountOption.amount
        }
        view.showAmountError()
    }

    fun setQuickTransfer(quickTransfer: QuickTransfer) {
        this.quickTransfer = quickTransfer
    }
}
