/*
 * Displays one VIP credential passed in the launching intent under the "vipCredential" key and
 * lets the user rename it, delete it, or open a help page. onCreate reads the credential, fills
 * the views from its status, ID and two timestamps, and wires the buttons; if the extra is missing
 * the activity finishes. Rename and delete go through the VIP service as Rx requests whose
 * subscriptions are collected in requests and cleared in onDestroy. The rename button's enabled
 * state comes from validateName, which runs after every edit and when the name field gains focus.
 */
package com.valnonix.mobilebankingkit

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.core.content.ContextCompat
import app.data.FeatureToggles
import app.deeplink.DeepLinkParser
import res.StringIds
import app.status.ItemStatus
import app.ui.binding.PasswordFormBinding
import app.util.DialogUtils
import app.util.intentForDeepLink
import app.util.nullIfBlank
import app.util.parseDate
import analytics.AnalyticsTracker
import com.valnonix.mobilebankingkit.api.request.vip.DeregisterCredentialRequest
import com.valnonix.mobilebankingkit.api.request.vip.RenameCredentialRequest
import com.valnonix.mobilebankingkit.model.vip.VipCredential
import com.valnonix.mobilebankingkit.service.ServiceLocator
import com.valnonix.mobilebankingkit.ui.BaseActivity
import com.valnonix.mobilebankingkit.ui.customview.asteredittext.AsterEditText
import io.reactivex.disposables.CompositeDisposable
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.regex.Pattern

/**
 * Shows a single VIP credential with its status, ID, last authentication time and bind time,
 * and lets the user rename or delete it.
 */

class CredentialActivity : BaseActivity() {
    /**
     * Null until onCreate reads the intent extra; every later use goes through a safe call, so a
     * null credential makes rename and delete do nothing.
     */
    private var credential: VipCredential? = null
    private lateinit var binding: PasswordFormBinding

    private val credentialRepository = ServiceLocator.getVipService()

    private val requests = CompositeDisposable()

    /**
     * Built at construction from the FeatureToggles pattern; Locale.ENGLISH keeps month and day
     * names in English whatever the device locale. Both timestamps below are formatted with it.
     */
    private val dateFormat = SimpleDateFormat(FeatureToggles.getInstance().dateFormatPattern,
        Locale.ENGLISH
    )

    override fun getScreenName(): String {
        return getString(StringIds.chooseTokenTitle)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = PasswordFormBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // API 33 and above use the typed getParcelableExtra; older versions use the deprecated
        // untyped call plus a safe cast, so an extra of another type also yields null and the
        // activity finishes.
        credential =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                intent.getParcelableExtra("vipCredential", VipCredential::class.java)
            else
                @Suppress("DEPRECATION") intent.getParcelableExtra<Parcelable>("vipCredential") as? VipCredential

        setAutoLogoutAllowed(true)

        setSupportActionBar(binding.toolbar.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        credential?.let {
            binding.helperText.text = it.credentialFriendlyName

            val status = it.credentialStatus

            // Cleared first so a credential with no status shows an empty status label instead of
            // the layout's default text.
            binding.counterText.text = ""

            if (status != null) {
                binding.counterText.text = status.toString()
                binding.iconImage.setImageResource(status.colorRes)
                binding.counterText.setTextColor(ContextCompat.getColor(this, status.textRes))

                // Show the help link that matches the status
                when (status) {
                    // DISABLED and INACTIVE reveal buttonLayout, LOCKED reveals inputLayout; both
                    // open the same help page, and any other status leaves both as the layout file
                    // sets them.
                    ItemStatus.DISABLED, ItemStatus.INACTIVE -> binding.buttonLayout.visibility =
                        View.VISIBLE
                    ItemStatus.LOCKED -> binding.inputLayout.visibility = View.VISIBLE
                    else -> {}
                }
            }

            binding.labelText.text = it.credentialId

            // Stays "Unknown" when lastAuthnTime is null or parseDate returns null; only a parsed
            // date is formatted. The bind time below follows the same rule.
            var lastSyncValue = "Unknown"
            val lastSyncDateStr = it.lastAuthnTime
            if (lastSyncDateStr != null) {
                val lastSyncDate = lastSyncDateStr.parseDate(true)
                if (lastSyncDate != null) {
                    lastSyncValue = dateFormat.format(lastSyncDate)
                }
            }
            binding.messageText.text = lastSyncValue

            var lastBindValue = "Unknown"
            val lastBindDateStr = it.lastBindTime
            if (lastBindDateStr != null) {
                val lastBindDate = lastBindDateStr.parseDate(true)
                if (lastBindDate != null) {
                    lastBindValue = dateFormat.format(lastBindDate)
                }
            }
            binding.errorText.text = lastBindValue

        } ?: run {
            // finish() does not return from onCreate, so the listeners below are still attached
            // before the activity closes.
            finish()
        }

        // Each handler takes the clicked View, which lets these function references stand in for
        // View.OnClickListener.
        binding.submitButton.setOnClickListener(::onRenameClicked)
        binding.cancelButton.setOnClickListener(::onDeleteClicked)
        binding.inputLayout.setOnClickListener(::onPrimaryLinkClicked)
        binding.buttonLayout.setOnClickListener(::onSecondaryLinkClicked)

        // Validating on focus gain sets the rename button's state as soon as the field is entered,
        // before any typing.
        binding.passwordInput.onFocusChangeListener =
            View.OnFocusChangeListener { view: View, hasFocus: Boolean ->
                onNameFocusChanged(
                    binding.passwordInput,
                    view,
                    hasFocus
                )
            }
        binding.passwordInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                s?.let {
                    onNameEditableChanged(it)
                }
            }
        })
    }

    override fun onDestroy() {
        // Clearing disposes pending rename and delete subscriptions so their callbacks no longer
        // reach this destroyed activity; unlike dispose, clear leaves the container usable.
        requests.clear()
        super.onDestroy()
    }

    private fun openHelpPage() {
        // Both status links open this one URL from the tokenDeleteHelp string in whatever app
        // handles ACTION_VIEW.
        val webIntent = Intent(
            Intent.ACTION_VIEW,
            Uri.parse(getString(StringIds.tokenDeleteHelp))
        )
        startActivity(webIntent)
    }

    private fun showDeleteConfirmation() {
        // If DialogUtils.builder returns null the safe-call chain shows nothing. Only OK calls
        // deleteCredential; Cancel has no listener and just closes the dialog.
        DialogUtils.builder(this)?.apply {
            setTitle("Are you sure you want to delete this credential?")
            setMessage(getString(StringIds.deleteTokenMessage).nullIfBlank())
            setNegativeButton("Cancel", null)
            setPositiveButton("OK") { _, _ -> deleteCredential() }
        }?.create()?.show()
    }

    /**
     * Sends the credential's ID and type and adds the subscription to requests; on error only a
     * toast appears and the screen stays open.
     */
    private fun deleteCredential() {
        credential?.let {
            credentialRepository.deregisterCredential(
                DeregisterCredentialRequest(
                    it.credentialId,
                    it.credentialType
                )
            )
                .subscribe({
                    // When hasCredentialsFor is true for the ID, vault credentials and user cache
                    // are cleared and the dashboard deep link opens with the reload extra;
                    // otherwise this activity finishes and the list screen underneath refetches in
                    // its onResume.
                    if (credentialRepository.hasCredentialsFor(it.credentialId)) {
                        AnalyticsTracker.instance.trackEvent("Devices", "Current Device deleted", null)
                        val msg = getString(StringIds.currentDeletedToken)
                        showToast(msg)

                        credentialRepository.clearVaultCredentials()
                        ServiceLocator.createUserService().clearUserCache()

                        //reload screen
                        DeepLinkParser.resolve("mbk://dashboard")?.let { deepLink ->
                            intentForDeepLink(deepLink)
                                .apply {
                                    putExtra("reloadDashboardShortcut", true)
                                    // If a dashboard instance is already in the task, CLEAR_TOP
                                    // removes the activities above it, including this one.
                                    addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                                }.also {
                                    startActivity(it)
                                }
                        }
                    } else {
                        AnalyticsTracker.instance.trackEvent("Devices", "Credential deleted", null)
                        showToast("Credential has been deleted.")
                        finish()
                    }
                }, {
                    showToast("Credential deletion failed. Please check your internet connection.")
                }).also { requests.add(it) }
        }
    }

    private fun renameCredential() {
        val newName = binding.passwordInput.text.toString()
        // The comparison is case-insensitive on the raw text: with a current name "Phone", both
        // "phone" and a blank entry are rejected, while the request carries the trimmed text.
        if (newName.isBlank() || newName.equals(credential?.credentialFriendlyName, ignoreCase = true)) {
            showToast("Please enter a different name.")
            return
        }
        credential?.let {
            credentialRepository.renameCredential(
                RenameCredentialRequest(
                    it.credentialId,
                    it.credentialType,
                    newName.trim()
                )
            )
                .subscribe({
                    AnalyticsTracker.instance.trackEvent("Devices", "Credential renamed", null)
                    // Only the header changes here; the list screen shows the new name after its
                    // onResume refetch.
                    binding.helperText.text = newName
                    showToast("Credential has been renamed.")
                }, {
                    showToast("Credential rename failed. Please check your internet connection.")
                }).also { requests.add(it) }
        }
    }

    private fun onNameEditableChanged(editable: Editable?) {
        validateName(editable)
    }

    private fun onNameFocusChanged(text: AsterEditText, v: View, hasFocus: Boolean) {
        if (hasFocus) {
            validateName(text.editableText)
        }
    }

    private fun onRenameClicked(v: View) {
        renameCredential()
    }

    private fun onDeleteClicked(v: View) {
        showDeleteConfirmation()
    }

    private fun onPrimaryLinkClicked(v: View) {
        openHelpPage()
    }

    private fun onSecondaryLinkClicked(v: View) {
        openHelpPage()
    }

    private fun validateName(editable: Editable?) {
        // let passes the possibly null value through, and isNullOrBlank covers null. For example
        // "1234" matches the digits-only pattern and disables the button, "Phone-2" fails the
        // letters, digits and spaces pattern, while "12 34" and "My Phone" enable it.
        binding.submitButton.isEnabled = editable.let {
            // Enable only for a non-blank name that is not purely numeric
            // and contains only letters, digits and spaces
            !it.isNullOrBlank() && !Pattern.matches(
                "^[0-9]*$",
                it
            ) && Pattern.matches("^[A-Za-z0-9 ]*$", it)
        }
    }
}
