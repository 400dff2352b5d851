/*
 * Presenter that turns one Card, the feature toggles and the card services into calls on the view.
 * init pushes flags worked out from the toggles and the card status, then launches a coroutine
 * that fills in lock, linked-account, blocked and limit-reduction state. Click handlers either
 * navigate through a view method or call CardService in a coroutine on the given context, with
 * setAlertsEnabled(true) before the call and setAlertsEnabled(false) after it. The card field is
 * mutable: refreshCardData swaps in a new card and reruns init, and a lock change replaces the
 * card's controlGroups before the lock state is read again.
 */
package app.card.views

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import logging.Logger

import app.card.codes.CardStatus
import app.data.FeatureToggles
import app.util.formatCurrency

import com.valnonix.mobilebankingkit.model.cards.Card
import com.valnonix.mobilebankingkit.model.cards.CardControl
import com.valnonix.mobilebankingkit.model.cards.CardOverride
import com.valnonix.mobilebankingkit.service.CardService
import com.valnonix.mobilebankingkit.service.ConfigurationService
import com.valnonix.mobilebankingkit.service.MemberAlertsService
import com.valnonix.mobilebankingkit.ui.cards.controls.CardControlType

import kotlin.coroutines.CoroutineContext

/**
 * card is a var so refreshCardData can replace it; every later handler reads whichever card is
 * current.
 */
class CardManagementPresenter(
  private val view: CardView2,
  private val coroutineContext: CoroutineContext,
  private var card: Card,
  private val configProvider: FeatureToggles,
  private val alertsService: MemberAlertsService,
  private val cardService: CardService,
  private val configService: ConfigurationService
) : CardManagementActions {

  override fun init() {
    view.showCardBlock(card)

    // Search needs both the new-flow toggle and the card's own permission to show sensitive
    // details.
    val shouldSearchCard = configProvider.isNewCardFlowEnabled() && card.canShowSensitiveDetails
    view.setSearchEnabled(shouldSearchCard)

    // Lock is offered only for an ACTIVE card with at least one control group, because
    // onTemporaryLockToggled reads the lock from a control group.
    val shouldLockCard =
      configProvider.isCardLockEnabled() && card.status == CardStatus.ACTIVE && card.controlGroups.isNotEmpty()
    view.setCardEnabled(shouldLockCard)

    val shouldActiveCard = configProvider.isCardActiveToggleEnabled() && card.status == CardStatus.ACTIVE
    view.setCardActive(shouldActiveCard)

    view.setLoadingVisible(configProvider.isCardLoadingEnabled())

    // If card refresh is enabled and the card is active then showEmptyState or reloadCards
    if (configProvider.isCardRefreshEnabled() && card.status == CardStatus.ACTIVE) {
      if (configProvider.isNewCardFlowEnabled() || configProvider.isCardLockEnabled()) {
        view.reloadCards()
      } else {
        view.showEmptyState()
      }
    }

    // The switch is on only for INACTIVE status; ACTIVE and every other status leave it off.
    val cardVisible = card.status == CardStatus.INACTIVE
    view.setCardSwitchOn(cardVisible)

    // Paired with setAlertsEnabled(false) at the end of the coroutine below, so it stays true
    // until the async steps finish.
    view.setAlertsEnabled(true)

    CoroutineScope(coroutineContext).launch {
      if (configProvider.isCardLockEnabled() && card.status == CardStatus.ACTIVE) {
        updateTemporaryLockState()
      }

      if (configProvider.isLinkedAccountsEnabled()) {
        try {
          // A null linkedAccounts list is shown as empty; an exception thrown while showing the
          // accounts goes to showFailure and does not stop the steps after it.
          view.showLinkedAccounts(card.linkedAccounts ?: emptyList())
        } catch (ex: Exception) {
          view.showFailure(ex)
        }
      }

      view.setAlertsEnabled(false)
      view.setCardLimitEnabled(true)
      // These run after the lock and account steps, on the same card snapshot that init read.
      applyBlockedState()
      applyLimitReductionState()
    }
  }

  override fun onDetailsClicked() {
    view.showCardPin(card)
  }

  override fun sensitiveDetailsTermsAccepted() {
    view.setAlertsEnabled(true)

    CoroutineScope(coroutineContext).launch {
      try {
        val response = cardService.getSensitiveDetails(card.id, true)
        view.setAlertsEnabled(false)
        view.showCardDetail(card, response.cardDetail)
      } catch (e: Exception) {
        view.setAlertsEnabled(false)
        view.showFailure(e)
      }
    }
  }

  /**
   * Reloads the card by number. On success it replaces card and reruns init, so every flag is set
   * again and another init coroutine starts; a null result only shows a message. The finally block
   * clears the alerts flag on every path.
   */
  override fun refreshCardData() {
    view.setAlertsEnabled(true)

    CoroutineScope(coroutineContext).launch {
      try {
        val updatedCard = cardService.getCard(card.number)
        if (updatedCard != null) {
          card = updatedCard
          init()
        } else {
          view.showMessage("Failed to refresh card.")
        }
      } catch (ex: Exception) {
        view.showFailure(ex)
      } finally {
        view.setAlertsEnabled(false)
      }
    }
  }

  override fun onCardSettingsClicked() {
    view.showCardTransactions(card)
  }

  override fun onTermsClicked() {
    view.hideProgress()
  }

  override fun onLimitsClicked() {
    view.showMireLix(card)
  }

  override fun onTemporaryLockToggled() {
    // Nothing happens when there is no temporary-block group or the group has no controls. Only
    // the first control is treated as the lock.
    val controlGroup = card.findControlGroup(CardControlType.TEMPORARY_CARD_BLOCK.code)
    if (controlGroup != null && controlGroup.controls.isNotEmpty()) {
      val lockControl = controlGroup.controls[0]
      // Flips the value on a copy, so the card stays unchanged until the server replies. "1"
      // becomes "0", and any other value, including "0", becomes "1".
      val hapticLockControl = lockControl.copy(value = if (lockControl.value == "1") "0" else "1")
      val onDone = { updateLockControl(hapticLockControl) }

      // A dialog is shown only when the group has both a title and a description
      val headline = controlGroup.name ?: ""
      val description = controlGroup.description ?: ""

      // Example: a current value of "0" gives "1" (lock), which asks for confirmation only when
      // the title and description are both non-blank. Otherwise it applies at once.
      if (hapticLockControl.value == "1") {
        if (headline.isBlank() || description.isBlank()) {
          onDone.invoke()
        } else {
          view.requestConfirmation(headline, description, onDone)
        }
      } else {
        // Unlocking asks for verification with the view's card token only when the toggle requires
        // it and both texts are non-blank.
        if (configProvider.isLockConfirmationRequired()) {
          if (headline.isBlank() || description.isBlank()) {
            onDone.invoke()
          } else {
            view.requestVerification(headline, view.cardToken, onDone)
          }
        } else onDone.invoke()
      }
    }
  }

  override fun onChangePinClicked() {
    // With a null cardLimit this click does nothing.
    if (card.cardLimit != null) {
      view.showCardReplace(card)
    }
  }

  override fun onReplaceCardClicked() {
    view.showCardOptions(card)
  }

  override fun onCardSecurityClicked() {
    view.showCardRenew(card)
  }

  override fun onOnlineStatementClicked() {
    view.showCardDetailsScreen(card)
  }

  override fun checkRegistration() {
    // Errors are only logged; the view gets no update on failure.
    alertsService.isMemberRegistered()
      .subscribe(
        { registered ->
          if (registered) {
            view.showCardActivated(card)
          } else {
            view.hideCardDetails()
          }
        },
        { Logger.log(it) }
      )
  }

  override fun activateCardClicked() {
    // Activates directly, passing null for both extra arguments, only under the new flow when
    // month and year are not required; every other case opens showCardCancel instead.
    if (configProvider.isNewCardFlowEnabled() && !card.requiresMonthYearForActivate) {
      view.setAlertsEnabled(true)

      CoroutineScope(coroutineContext).launch {
        try {
          val response = cardService.activateCard(card, null, null)
          view.setAlertsEnabled(false)
          val activatedCard = response.activatedCard
          // A response without an activated card clears the alerts flag and shows nothing else.
          if (activatedCard != null) {
            view.showCardSettings(activatedCard)
          }
        } catch (ex: Exception) {
          view.setAlertsEnabled(false)
          view.showFailure(ex)
        }
      }
    } else {
      view.showCardCancel(card)
    }
  }

  /**
   * Does nothing when the toggle is off. A null canRequestCancellation turns autopay off. A
   * CANCELLATION_REQUEST override uses the flag for display and forces secure mode and autopay on.
   * Otherwise autopay mirrors the flag.
   */
  private fun applyBlockedState() {
    if (configProvider.isCardBlockEnabled()) {
      val cardBlocked = card.canRequestCancellation
      if (cardBlocked != null) {
        val cardOverride = card.cardOverride
        if (cardOverride != null) {
          if (cardOverride.overrideStatus == CardOverride.OverrideStatus.CANCELLATION_REQUEST) {
            view.setCardDisplayed(cardBlocked)
            view.setSecureModeEnabled(true)
            view.setAutoPayEnabled(true)
          } else {
            view.setAutoPayEnabled(cardBlocked)
          }
        } else {
          view.setAutoPayEnabled(cardBlocked)
        }
      } else {
        view.setAutoPayEnabled(false)
      }
    }
  }

  private fun applyLimitReductionState() {
    // This follows the same table as applyBlockedState. A pending LIMIT_REDUCTION_REQUEST also
    // shows the formatted pending limit and forces the lock on.
    if (configProvider.isMireLixEnabled()) {
      val canRequestLimitReduction = card.canRequestLimitReduction
      if (canRequestLimitReduction != null) {
        val cardOverride = card.cardOverride
        if (cardOverride != null) {
          if (cardOverride.overrideStatus == CardOverride.OverrideStatus.LIMIT_REDUCTION_REQUEST) {
            view.setCardNotified(canRequestLimitReduction)
            val confirmationText =
              formatCurrency(cardOverride.pendingLimit)
            view.showConfirmation(confirmationText, true)
            view.setCardLocked(true)
          } else {
            view.setCardLocked(canRequestLimitReduction)
          }
        } else {
          view.setCardLocked(canRequestLimitReduction)
        }
      } else {
        view.setCardLocked(false)
      }
    }

    // This is checked apart from the toggle above. It needs both the local toggle and the remote
    // config flag, and a null config counts as disabled.
    if (configProvider.isEndToEndReductionEnabled()) {
      val cardConfig = configService.getConfig()
      if (cardConfig?.cardCreditLimitEndToEndReductionEnabled == true) {
        val cardSetting = card.reduceCardLimitInfo
        // The switch is checked only when every reduce-limit field is present and both booleans
        // are exactly true; a null Boolean counts as false.
        val showToggle =
          cardSetting != null &&
            cardSetting.isCreditCardAccount == true &&
            cardSetting.isLimitChangesAllowed == true &&
            cardSetting.currentCardLimit != null &&
            cardSetting.bufferAmount != null &&
            cardSetting.minimumCardLimit != null
        view.setSwitchChecked(showToggle)
      }
    }
  }

  private fun updateLockControl(control: CardControl) {
    view.setAlertsEnabled(true)

    CoroutineScope(coroutineContext).launch {
      try {
        val response = cardService.setCardControls(card, listOf(control))
        // The card's groups are replaced with the server's before updateTemporaryLockState reads
        // them, so the view reflects the saved value.
        card.controlGroups = response.controlGroups
        updateTemporaryLockState()
      } catch (ex: Exception) {
        view.showFailure(ex)
      } finally {
        view.setAlertsEnabled(false)
      }
    }
  }

  /**
   * The card is first made visible. A value of "1" dismisses the dialog and "0" hides the
   * confirmation, while any other value hides the card again. Without a lock control nothing
   * changes.
   */
  fun updateTemporaryLockState() {
    val controlGroup = card.findControlGroup(CardControlType.TEMPORARY_CARD_BLOCK.code)
    if (controlGroup != null && controlGroup.controls.isNotEmpty()) {
      val lockControl = controlGroup.controls[0]
      view.setCardVisible(true)
      when (lockControl.value) {
        "1" -> view.dismissDialog()
        "0" -> view.hideConfirmation()
        else -> view.setCardVisible(false)
      }
    }
  }
}
