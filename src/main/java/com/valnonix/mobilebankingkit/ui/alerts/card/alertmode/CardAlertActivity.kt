/*
 * Lets a user manage alerts for one card under a numeric mode read from the launching intent.
 * onCreate builds the screen, fills the frequency selector from a string array and calls
 * updateInformation. That method loads two things in the background: whether the plain alert for
 * the mode exists, shown on debounceSwitch, and whether a threshold alert exists, shown on
 * optionSwitch with its amount and frequency. Toggling debounceSwitch creates or deregisters the
 * plain alert, turning optionSwitch off deregisters the threshold alert, and the submit button
 * creates or updates it. The frequency index is shared state: selectedIndex is turned into a term
 * and period on save and rebuilt from them on load.
 */
package com.valnonix.mobilebankingkit.ui.alerts.card.alertmode

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.core.view.isVisible
import com.valnonix.mobilebankingkit.BankingApplication
import com.valnonix.mobilebankingkit.api.response.alert.MemberAlerts
import com.valnonix.mobilebankingkit.model.cards.Card
import com.valnonix.mobilebankingkit.service.ServiceLocator
import com.valnonix.mobilebankingkit.ui.BaseActivity
import com.valnonix.mobilebankingkit.ui.bottomsheetselector.BottomSheetAdapter
import com.valnonix.mobilebankingkit.ui.bottomsheetselector.GenericViewModel
import com.valnonix.mobilebankingkit.ui.bottomsheetselector.BottomSheetSelector
import app.ui.binding.CardEntryFormBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.logging.Logger2
import app.resources.LayoutResources
import app.resources.ResourceIds
import app.util.setTopSystemBarPadding
import app.util.setVisible

class CardAlertActivity : BaseActivity() {

    private lateinit var viewBinding: CardEntryFormBinding

    /**
     * Mode picks both the title and which alert service calls run; 5 to 8 have their own branches,
     * and the intent default is 5.
     */
    private var mode = 0
    private var card: Card? = null
    private val options = mutableListOf<GenericViewModel>()
    /**
     * Zero-based position in options of the chosen frequency; -1 means none is chosen, which
     * saveClicked rejects.
     */
    private var selectedIndex = -1
    private val alertService = ServiceLocator.getLocaleService()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        viewBinding = CardEntryFormBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)

        setAutoLogoutAllowed(true)
        setSupportActionBar(viewBinding.toolbar.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        viewBinding.formLayout.setTopSystemBarPadding()

        mode = intent.getIntExtra("mode", 5)

        // From API 33 the typed getParcelableExtra overload is used; older versions take the
        // untyped one and cast with as?, so a missing or mismatched extra leaves card null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            card = intent.getParcelableExtra("card", Card::class.java)
        } else {
            @Suppress("DEPRECATION")
            card = intent.getParcelableExtra<Parcelable>("card") as? Card
        }
        card?.let { mCard ->
            viewBinding.creditCardView.setCard(mCard)
        }

        // Any mode outside 5 to 8 falls back to the default title.
        val title = when (mode) {
            5 -> getString(ResourceIds.titleMode5)
            6 -> getString(ResourceIds.titleMode6)
            7 -> getString(ResourceIds.titleMode7)
            8 -> getString(ResourceIds.titleMode8)
            else -> getString(ResourceIds.titleDefault)
        }

        supportActionBar?.title = formatScreenTitle(title)

        // Each option's value is its array index, which onFrequencySelected stores as
        // selectedIndex and getTermMonths and getPeriodType translate.
        for ((index, option) in resources.getStringArray(LayoutResources.layoutRes6).withIndex()) {
            options.add(GenericViewModel(index, option))
        }

        viewBinding.bottomSheetSelector.setAdapter(BottomSheetAdapter(::onFrequencySelected))
        viewBinding.bottomSheetSelector.setList(options)

        viewBinding.inputEditText.setOnClickListener(::onFrequencyClicked)
        // The submit button starts hidden; updateInformation shows it only when a threshold alert
        // is registered.
        viewBinding.submitButton.visibility = View.GONE

        // Bind listeners
        bindListeners()

        // Update information
        updateInformation()

        viewBinding.submitButton.setOnClickListener(::onSaveClicked)
    }

    override fun getScreenName(): String = getString(ResourceIds.screenTitle)

    /**
     * Back navigation first collapses an expanded frequency sheet and closes the screen only when
     * the sheet is not expanded.
     */
    override fun closeScreen() {
        if (viewBinding.bottomSheetSelector.isExpanded()) {
            viewBinding.bottomSheetSelector.hide()
            return
        }
        super.closeScreen()
    }

    private fun bindListeners() {
        viewBinding.debounceSwitch.subscribe { onAlertSwitchChanged(it) }
        viewBinding.optionSwitch.setOnCheckedChangeListener { _, isChecked -> onAlertCheckedChanged(isChecked) }
    }

    /**
     * The switch stays disabled while the request runs, so repeated toggles cannot start
     * overlapping calls; the branch reads isChecked again rather than using the parameter.
     */
    private fun onAlertSwitchChanged(isChecked: Boolean) {
        viewBinding.debounceSwitch.isEnabled = false
        CoroutineScope(coroutineContext).launch {
            try {
                if (viewBinding.debounceSwitch.isChecked) {
                    updateAlertForMode()
                    showMessage(getString(ResourceIds.alertSaved))
                    viewBinding.debounceSwitch.isEnabled = true
                } else {
                    val alert = getCardAlertForMode()
                    // With no registrationId there is nothing to deregister, and the removed
                    // message still shows.
                    alert.registrationId?.let { alertService.deregisterAlert(it.toLong()) }
                    showMessage(getString(ResourceIds.alertRemoved))
                    viewBinding.debounceSwitch.isEnabled = true
                }
            } catch (e: Exception) {
                // On failure the switch is set back to its state before the toggle. The change is
                // wrapped in setEventsSuspended so the reverted value is not handled as a new
                // toggle. Only the removal branch logs the exception.
                if (viewBinding.debounceSwitch.isChecked) {
                    showMessage(getString(ResourceIds.alertSaveFailed))
                    viewBinding.debounceSwitch.setEventsSuspended(true)
                    viewBinding.debounceSwitch.isChecked = false
                    viewBinding.debounceSwitch.setEventsSuspended(false)
                    viewBinding.debounceSwitch.isEnabled = true
                } else {
                    showMessage(getString(ResourceIds.alertRemoveFailed))
                    viewBinding.debounceSwitch.setEventsSuspended(true)
                    viewBinding.debounceSwitch.isChecked = true
                    viewBinding.debounceSwitch.setEventsSuspended(false)
                    viewBinding.debounceSwitch.isEnabled = true
                    Logger2.logError(e)
                }
            }
        }
    }

    /**
     * Turning the option on only reveals the form and bounces the two inputs; nothing is saved
     * until submit. Turning it off deregisters the threshold alert at once.
     */
    private fun onAlertCheckedChanged(isChecked: Boolean) {
        if (isChecked) {
            showFormFields(true)

            BankingApplication.getInstance().animateBounce(viewBinding.asterEditText)
            BankingApplication.getInstance().animateBounce(viewBinding.inputEditText)
        } else {
            // Without a card the switch stays off but the form is left as it was.
            val mCard = card ?: return

            setSavingState(true)

            CoroutineScope(coroutineContext).launch {
                try {
                    val alert = alertService.getCardThresholdAlert(mCard.id, mode)

                    alert.registrationId?.let {
                        alertService.deregisterAlert(it.toLong())
                        showMessage(getString(ResourceIds.alertRemoved))
                    }

                    setSavingState(false)
                    showFormFields(false)
                } catch (e: Exception) {
                    showMessage(getString(ResourceIds.alertRemoveFailed))
                    // Setting the switch back to checked fires this listener again with true,
                    // which shows the form again and repeats the bounce.
                    viewBinding.optionSwitch.isChecked = true
                    setSavingState(false)
                    showFormFields(true)
                }
            }
        }
    }

    // Fetches the card alert for the current mode
    private suspend fun getCardAlertForMode(): MemberAlerts.CardAlert {
        // A missing card, an unhandled mode or a null service result all give an empty CardAlert,
        // whose registrationId callers treat as meaning there is no alert.
        val mCard = card ?: return MemberAlerts.CardAlert()
        return when (mode) {
            5 -> alertService.getAtmWithdrawalAlert(mCard.id)
            6 -> alertService.getEftposAlert(mCard.id)
            7 -> alertService.getCreditCardAlert(mCard.id)
            8 -> alertService.getPayWaveAlert(mCard.id)
            else -> null
        } ?: MemberAlerts.CardAlert()
    }

    // Saves the card alert for the current mode
    private suspend fun updateAlertForMode() {
        // Modes outside 5 to 8 match no branch, so nothing is created, and the caller then shows
        // the saved message.
        val mCard = card ?: return
        when (mode) {
            5 -> alertService.createAtmWithdrawalAlert(mCard.id)
            6 -> alertService.createEftposAlert(mCard.id)
            7 -> alertService.createCreditCardAlert(mCard.id)
            8 -> alertService.createPayWaveAlert(mCard.id)
        }
    }

    // Helper for frequency selection
    private fun getPeriodType(index: Int): Int {
        // Period code for a frequency index: 1 and 2 give 1, 3 to 6 give 2, and index 0 or any
        // other value gives 0. Together with getTermMonths, index 4 becomes term 3 with period 2.
        return when (index) {
            1, 2 -> 1
            3, 4, 5, 6 -> 2
            else -> 0
        }
    }

    /**
     * Term for a frequency index; index 0 and out-of-range values give 1. updateInformation
     * inverts these pairs, so term 2 with period 1 maps back to index 2.
     */
    private fun getTermMonths(index: Int): Int {
        return when (index) {
            1 -> 1
            2 -> 2
            3 -> 1
            4 -> 3
            5 -> 6
            6 -> 12
            else -> 1
        }
    }

    /**
     * Selections that are not a GenericViewModel are ignored; the value is cast to Int because
     * options are built with their index as value.
     */
    private fun onFrequencySelected(selection: BottomSheetSelector.BottomSheetSelection) {
        if (selection !is GenericViewModel) return
        selectedIndex = selection.value as Int
        viewBinding.inputEditText.setText(selection.label)
        viewBinding.bottomSheetSelector.hide()
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onFrequencyClicked(view: View) {
        viewBinding.bottomSheetSelector.expand()
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onSaveClicked(view: View) {
        saveClicked()
    }

    private fun saveClicked() {
        // Empty input or input starting with a dot counts as no amount, so ".5" is refused as if
        // blank while "0.5" parses to 0.5.
        val alias = viewBinding.asterEditText
            .text
            .toString()
            .takeUnless { it.isEmpty() || it.startsWith(".", true) }

        val amount = alias?.toFloat() ?: 0f

        // Zero, negative and missing amounts all stop here, before the frequency check.
        if (amount <= 0) {
            showMessage(getString(ResourceIds.amountRequired))
            return
        }

        // Term and period are computed before the index check; with selectedIndex -1 they would be
        // 1 and 0, but the check below returns first.
        val term = getTermMonths(selectedIndex)
        val period = getPeriodType(selectedIndex)

        if (selectedIndex < 0) {
            showMessage(getString(ResourceIds.frequencyRequired))
            return
        }

        // Without a card the save does nothing after passing validation and shows no message.
        val mCard = card ?: return

        setSavingState(true)

        CoroutineScope(coroutineContext).launch {
            try {
                // The existing threshold alert decides between create and update: no
                // registrationId means create, otherwise that id, converted to Long, is updated
                // with the new amount, term and period.
                val alert = alertService.getCardThresholdAlert(mCard.id, mode)

                val registrationId = alert.registrationId
                if (registrationId == null) {
                    alertService.createCardThresholdAlert(mCard.id, mode, amount, term, period)
                } else {
                    alertService.updateCardThresholdAlert(registrationId.toLong(), mCard.id, mode, amount, term, period)
                }

                showMessage(getString(ResourceIds.alertSaved))
            } catch (e: Exception) {
                showMessage(getString(ResourceIds.alertSaveFailed))
                Logger2.logError(e)
            } finally {
                // NonCancellable lets the form be re-enabled even when the coroutine is cancelled
                // during the request.
                withContext(NonCancellable) {
                    setSavingState(false)
                }
            }
        }
    }

    private fun showFormFields(visible: Boolean) {
        viewBinding.asterEditText.setVisible(visible)
        viewBinding.inputLayout.setVisible(visible)
        viewBinding.submitButton.setVisible(visible)
    }

    /**
     * While saving, the inputs and the switch are disabled and the submit button is swapped for
     * the progress bar.
     */
    private fun setSavingState(saving: Boolean) {
        viewBinding.optionSwitch.isEnabled = !saving
        viewBinding.asterEditText.isEnabled = !saving
        viewBinding.inputEditText.isEnabled = !saving

        viewBinding.submitButton.setVisible(!saving)
        viewBinding.progressBar.setVisible(saving)
    }

    /**
     * Two separate try blocks mean a failure loading the plain alert still lets the threshold
     * alert load, and the reverse.
     */
    private fun updateInformation() {
        CoroutineScope(coroutineContext).launch {
            try {
                // Get alert status for the current mode
                val alert = getCardAlertForMode()
                // Suspending events keeps the loaded state from being taken as a user toggle that
                // would create or deregister the alert.
                viewBinding.debounceSwitch.setEventsSuspended(true)
                viewBinding.debounceSwitch.isChecked = alert.registrationId != null
                viewBinding.debounceSwitch.setEventsSuspended(false)
            } catch (e: Exception) {
                viewBinding.debounceSwitch.setEventsSuspended(true)
                viewBinding.debounceSwitch.isChecked = false
                viewBinding.debounceSwitch.setEventsSuspended(false)
                Logger2.logError(e)
            }

            try {
                // A null card throws here and is caught below, which hides the form.
                val card = card!!

                // Get mode-specific alert information
                val modeAlert = alertService.getCardThresholdAlert(card.id, mode)

                if (modeAlert.registrationId != null) {
                    // Checking optionSwitch fires its listener, which calls showFormFields(true)
                    // and bounces the inputs.
                    viewBinding.optionSwitch.isChecked = true

                    val term = modeAlert.term ?: 0
                    val period = modeAlert.period ?: 0

                    // Map the stored term and period back to a frequency option (1-based)
                    var index = if (term == 1 && period == 0) 1 else 0

                    // Each known pair overrides the default; for example, term 6 with period 2
                    // gives index 6, selectedIndex 5, the sixth option. Unknown pairs leave index
                    // 0 and selectedIndex -1, so no option is preselected.
                    if (term == 1 && period == 1) {
                        index = 2
                    }

                    if (term == 2 && period == 1) {
                        index = 3
                    }

                    if (term == 1 && period == 2) {
                        index = 4
                    }

                    if (term == 3 && period == 2) {
                        index = 5
                    }

                    if (term == 6 && period == 2) {
                        index = 6
                    }

                    if (term == 12 && period == 2) {
                        index = 7
                    }

                    // The index is one-based so that 0 can mean no match; subtracting one gives
                    // the option position used by the selector and by save.
                    selectedIndex = index - 1

                    if (index > 0) {
                        options[index - 1].setSelected(true)
                        viewBinding.inputEditText.setText(options[index - 1].label)
                    }

                    // A whole amount printed with a trailing ".0" is trimmed, so 50.0 fills the
                    // input as "50".
                    var amount = modeAlert.amount.toString()

                    if (amount.endsWith(".0")) {
                        amount = amount.replace(".0", "")
                    }

                    viewBinding.asterEditText.setText(amount)
                    // The form is shown directly here rather than through showFormFields, so the
                    // inputs are not bounced by this step.
                    viewBinding.inputLayout.isVisible = true
                    viewBinding.asterEditText.isVisible = true
                    viewBinding.submitButton.isVisible = true
                } else {
                    // Hide form fields for unregistered mode
                    viewBinding.inputLayout.isVisible = false
                    viewBinding.asterEditText.isVisible = false
                    viewBinding.submitButton.isVisible = false
                }
            } catch (e: Exception) {
                // Hide form fields on error
                viewBinding.inputLayout.isVisible = false
                viewBinding.asterEditText.isVisible = false
                viewBinding.submitButton.isVisible = false
                Logger2.logError(e)
            }
        }
    }

    companion object
}
