/*
 * Drives a payee picker for one payment. load() chooses a payee source from the payment type and
 * feature toggles, and each loader fetches in a coroutine on the given context, replaces the
 * shared payees list and renders it as view models. filterPayees searches that same list, and
 * deleteConfirmed removes entries from it after a successful service delete, so both depend on a
 * loader having filled it first. Choosing a payee validates it when NPP is enabled, then hands the
 * view a copy of the payment carrying the chosen payee.
 */
package com.valnonix.mobilebankingkit.ui.payment.payee

import analytics.AnalyticsTracker
import com.valnonix.mobilebankingkit.model.payee.bpay.BPayPayee
import com.valnonix.mobilebankingkit.model.payee.generic.ExternalPayee
import com.valnonix.mobilebankingkit.model.payee.generic.InstitutionPayee
import com.valnonix.mobilebankingkit.model.payee.generic.Payee
import com.valnonix.mobilebankingkit.model.payee.npp.AccountNppPayee
import com.valnonix.mobilebankingkit.model.payee.npp.AliasNppPayee
import com.valnonix.mobilebankingkit.model.payee.npp.NppPayee
import com.valnonix.mobilebankingkit.model.payment.Payment
import com.valnonix.mobilebankingkit.service.AliasService
import com.valnonix.mobilebankingkit.service.BPayService
import com.valnonix.mobilebankingkit.service.PaymentConfigService
import com.valnonix.mobilebankingkit.service.PayeeService
import com.valnonix.mobilebankingkit.service.TransactionService
import app.data.FeatureToggles
import app.util.nullIfBlank
import java.util.Locale
import java.util.Objects
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import logging.Logger
import app.status2.PaymentType
import app.auth.StringUtils

/**
 * A [PaymentPayeePresenter] handles loading, searching and selecting payees for [PaymentType.BPAY] or [PaymentType.PAY_ANYONE]
 */
class PaymentPayeePresenter(
  private val view: PaymentPayeeView,
  private val coroutineContext: CoroutineContext,
  private val payment: Payment,
  private val transactionService: TransactionService,
  private val bPayService: BPayService,
  private val payeeService: PayeeService,
  private val nppService: PaymentConfigService,
  private val aliasService: AliasService,
  private val analyticsManager: AnalyticsTracker,
  private val stringUtils: StringUtils,
  private val configProvider: FeatureToggles
) {

  // Full list of payees. This is filtered when searching
  private val payees = mutableListOf<Payee>()

  // Loads BPAY payees
  private fun loadBpayPayees() {
    // The list is replaced only after the fetch returns; on failure the previous contents stay,
    // the overlay is hidden and no error is shown to the user.
    CoroutineScope(coroutineContext).launch {
      try {
        val response = bPayService.getBpayFavourites()

        // Clearing before adding makes a repeat load replace the list rather than append
        // duplicates.
        payees.clear()
        payees.addAll(response)
        showPayeeList(response)

        view.setLoadingOverlayVisible(false)
      } catch (e: Exception) {
        Logger.log(e)
        view.setLoadingOverlayVisible(false)
      }
    }
  }

  // Loads legacy payees from the transaction service
  private fun loadLegacyPayees() {
    CoroutineScope(coroutineContext).launch {
      try {
        // The coroutine scope itself is passed to the service here, unlike the BPAY and
        // saved-favourite loaders.
        val response = transactionService.fetchLegacyPayees(this)

        payees.clear()
        payees.addAll(response)
        showPayeeList(response)

        view.setLoadingOverlayVisible(false)
      } catch (e: Exception) {
        Logger.log(e)
        view.setLoadingOverlayVisible(false)
      }
    }
  }

  // Loads NPP and member payees from the transaction service
  private fun loadNppAndMemberPayees() {
    CoroutineScope(coroutineContext).launch {
      try {
        // Same replace-then-render pattern as the other loaders, with the combined NPP and member
        // source.
        val response = transactionService.fetchNppAndMemberPayees(this)

        payees.clear()
        payees.addAll(response)
        showPayeeList(response)

        view.setLoadingOverlayVisible(false)
      } catch (e: Exception) {
        Logger.log(e)
        view.setLoadingOverlayVisible(false)
      }
    }
  }

  // Loads NPP payees from the payee service
  private fun loadNppPayees() {
    CoroutineScope(coroutineContext).launch {
      try {
        // Saved favourites come from the payee service rather than the transaction service.
        val response = payeeService.fetchSavedFavourites()

        payees.clear()
        payees.addAll(response)
        showPayeeList(response)

        view.setLoadingOverlayVisible(false)
      } catch (e: Exception) {
        Logger.log(e)
        view.setLoadingOverlayVisible(false)
      }
    }
  }

  // Shows a list of [Payee]
  private fun showPayeeList(list: List<Payee>) {
    // The first matching type branch wins, and types with no view model become null and are
    // dropped, so such a payee stays searchable in payees but is never displayed.
    val viewModels = list.map { payee ->
      when (payee) {
        is AliasNppPayee -> AliasNppPayeeViewModel(payee)
        is AccountNppPayee -> AccountNppPayeeViewModel(payee)
        is ExternalPayee -> ExternalPayeeViewModel(payee)
        is InstitutionPayee -> InstitutionPayeeViewModel(payee)
        is BPayPayee -> BPayPayeeViewModel(payee)
        else -> null
      }
    }.filterNotNull()

    view.showPayees(viewModels)
  }

  // Validates a payee and navigates to payment view. An [AccountNppPayee] without an
  // NPP overlay type is replaced by an [ExternalPayee]; alias payees take the validated alias
  private fun validatePayee(payee: Payee) {
    CoroutineScope(coroutineContext).launch {
      try {
        if (payee is AccountNppPayee) {
          val response = nppService.validateAccount(payee.accountNumber, payee.bsb)
          // A null overlay type counts as NONE. NONE rebuilds the payee as an ExternalPayee from
          // the same account fields, while any other speed keeps the NPP payee with the returned
          // overlay id and type.
          val resolvedPayee = when (response.nppOverlayType ?: NppPayee.NppSpeed.NONE) {
            NppPayee.NppSpeed.NONE -> ExternalPayee(
              id = payee.amount,
              accountNumber = payee.accountNumber,
              accountTitle = payee.accountTitle,
              description = payee.description,
              nickname = payee.nickname,
              bsb = payee.bsb,
              bsbName = payee.bsbName,
              isValidated = payee.isValidated,
              savePayee = payee.savePayee
            )
            else -> payee.copy(
              overlayTypeId = response.preferredNppOverlayId,
              overlayType = response.nppOverlayType ?: NppPayee.NppSpeed.NONE
            )
          }

          // Every branch hides the overlay before navigating, so the view is not left blocked.
          view.setLoadingOverlayVisible(false)
          navigateToPayment(resolvedPayee)
        } else if (payee is AliasNppPayee) {
          // A null aliasType throws here, which lands in the catch below as a load error.
          val response = aliasService.validateAlias(payee.aliasType!!, payee.aliasIdentifier)
          // The identifier and type returned by the service replace the entered ones, so the
          // payment carries the validated alias.
          val aliasPayee = payee.copy(
            overlayTypeId = response.preferredOverlayId,
            overlayType = response.preferredOverlayType,
            aliasIdentifier = response.alias.identifier,
            aliasType = response.alias.aliasType,
            validatedAlias = response.alias
          )

          view.setLoadingOverlayVisible(false)
          navigateToPayment(aliasPayee)
        } else {
          view.setLoadingOverlayVisible(false)
          navigateToPayment(payee)
        }
      } catch (e: Exception) {
        // Any validation failure logs, hides the overlay and shows the error without navigating.
        Logger.log(e)
        view.setLoadingOverlayVisible(false)
        view.showLoadError(e)
      }
    }
  }

  // Updates the payment with the selected payee and passes it to the view
  private fun navigateToPayment(payee: Payee) {
    // The stored payment is never changed; each selection copies the original, so earlier
    // selections do not carry over.
    val updatedPayment = payment.copy(payee = payee)
    view.showPaymentPending(updatedPayment)
  }

  /**
   * Selects a [Payee] to be included in the [Payment].
   *
   * @param payee the [Payee] to be selected
   */
  fun selectPayee(payee: Payee) {
    view.setLoadingOverlayVisible(true)
    when (payee) {
      is BPayPayee -> {
        // BPAY payees skip validation and are handled synchronously.
        val updatedPayment = payment.copy(payee = payee)

        // A null or empty CRN still attaches the payee but routes to the error screen instead of
        // the pending one.
        if (payee.billerCrn.isNullOrEmpty()) {
          view.showPaymentError(updatedPayment)
        } else {
          view.showPaymentPending(updatedPayment)
        }
      }
      else -> {
        // The NPP toggle decides whether non-BPAY payees go through async validation or straight
        // to the payment.
        if (configProvider.isNppEnabled()) {
          validatePayee(payee)
        } else {
          navigateToPayment(payee)
        }
      }
    }
  }

  /**
   * Filters payees based on a search query.
   *
   * @param query the search query
   */
  fun filterPayees(query: String?) {
    // A null query leaves the shown list unchanged. An empty string is still processed, and what
    // it matches depends on stringUtils.matches.
    if (query == null) {
      return
    }

    // The query is lowercased and trimmed, while fields are only lowercased below.
    val lowerQuery = query.lowercase(Locale.getDefault()).trim()
    val filteredPayees = arrayListOf<Payee>()

    payees.forEach { payee ->
      val fields = when (payee) {
        is AliasNppPayee -> listOf(payee.identifier, payee.nickname, payee.aliasIdentifier)
        is AccountNppPayee -> listOf(payee.identifier, payee.nickname, payee.accountNumber, payee.bsb)
        is ExternalPayee -> listOf(payee.identifier, payee.nickname, payee.accountNumber, payee.bsb)
        is InstitutionPayee -> listOf(payee.identifier, payee.nickname, payee.accountNumber)
        is BPayPayee -> listOf(payee.identifier, payee.description, payee.billerCode, payee.billerCrn, payee.billerName)
        else -> listOf()
      }.filterNotNull()

      // A payee with no non-null fields can never match and is skipped.
      if (Objects.nonNull(fields) && fields.isEmpty()) {
        return@forEach
      }

      // Breaking on the first matching field adds each payee at most once and keeps the original
      // order.
      for (field in fields) {
        val searchField = field.lowercase(Locale.getDefault())

        if (stringUtils.matches(lowerQuery, searchField)) {
          filteredPayees.add(payee)
          break
        }
      }
    }

    // Only the display is filtered; payees keeps the full list, so the next search starts from
    // everything.
    showPayeeList(ArrayList(filteredPayees))
  }

  fun deleteConfirmed(payee: Payee) {
    view.setLoadingOverlayVisible(true)

    CoroutineScope(coroutineContext).launch {
      try {
        // Only BPAY and NPP payees can be deleted. Other types hide the overlay and return with
        // the list untouched.
        when (payee) {
          is BPayPayee -> bPayService.delete(payee.amount, "")
          is NppPayee -> payeeService.deleteFavourite(payee)
          else -> {
            view.setLoadingOverlayVisible(false)
            return@launch
          }
        }

        // The local list changes only after the service call succeeds. remove drops the first
        // equal entry, and the live list is then re-rendered.
        payees.remove(payee)
        showPayeeList(payees)

        view.setLoadingOverlayVisible(false)
      } catch (e: Exception) {
        Logger.log(e)
        view.setLoadingOverlayVisible(false)
        view.showLoadError(e)
      }
    }
  }

  fun requestDelete(payee: Payee) {
    // A blank or null reference falls back to the identifier as the label handed to the view.
    val identifier = payee.reference.nullIfBlank() ?: payee.identifier
    view.showPayeeUpdated(identifier, payee)
    // The event is tracked when deletion is requested, before any confirmation or service call.
    analyticsManager.trackEvent("Manage Payees", "Payee Deleted", null)
  }

  fun editPayee(payee: Payee) {
    // Analytics are tracked before the view opens the payee.
    analyticsManager.trackEvent("Manage Payees", "Payee Edited", null)
    view.showPayee(payee)
  }

  fun getPrimaryActionText(): String {
    // BPAY uses the view's payee id text and Pay Anyone uses the payee name text; other types get
    // an empty string.
    return when (payment.paymentType) {
      PaymentType.BPAY -> view.getPayeeId()
      PaymentType.PAY_ANYONE -> view.getPayeeName()
      else -> ""
    }
  }

  fun load() {
    view.setLoadingOverlayVisible(true)

    when (payment.paymentType) {
      PaymentType.BPAY -> {
        view.hideProgress()

        // When app settings are not allowed, BPAY only adds a cancel action leading to the error
        // screen; loading proceeds either way.
        if (!configProvider.getAppSettings().isAllowed()) {
          view.showCancelAction({ view.showPaymentError(payment) })
        }

        loadBpayPayees()
      }
      PaymentType.PAY_ANYONE -> {
        view.showProgress()

        // With NPP on, the settings choose which actions are offered, and the member toggle both
        // adds a retry action and picks which loader runs.
        if (configProvider.isNppEnabled()) {
          if (!configProvider.getAppSettings().isAllowed()) {
            view.showEmptyState()
            view.showDialogActions({ view.showPaymentSuccess(payment) }, { view.showPaymentCancelled(payment) })

            if (configProvider.isNppAndMemberEnabled()) {
              view.showRetryAction({ view.showPaymentDetails(payment) })
            }
          } else {
            view.showDeleteConfirmation { view.showPaymentCancelled(payment) }
          }

          if (configProvider.isNppAndMemberEnabled()) {
            loadNppAndMemberPayees()
          } else {
            loadNppPayees()
          }
        } else {
          // Without NPP, the same settings check picks between the choice actions and a single
          // confirmation before the legacy payees load.
          if (!configProvider.getAppSettings().isAllowed()) {
            view.showEmptyState()
            view.showChoiceActions({ view.showPaymentDetails(payment) }, { view.showPaymentCancelled(payment) })
          } else {
            view.showConfirmation { view.showPaymentDetails(payment) }
          }

          loadLegacyPayees()
        }
      }
      else -> {
        // Other payment types load nothing, so payees stays empty and only the overlay is cleared.
        view.setLoadingOverlayVisible(false)
      }
    }
  }
}
