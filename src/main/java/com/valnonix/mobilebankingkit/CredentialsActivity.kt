/*
 * Lists the user's VIP credentials in a ListView backed by the credentials list, which onResume
 * refills from the VIP service each time the screen is shown. A tap opens CredentialActivity with
 * the credential under "vipCredential", or, while deleteMode is on, opens the deregister dialog; a
 * long press always opens it. A confirmed deregistration either clears stored credentials and
 * reloads the dashboard or removes the entry locally, depending on hasCredentialsFor.
 * invalidateOptionsMenu rebuilds the menu whenever deleteMode changes.
 */
package com.valnonix.mobilebankingkit

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import analytics.AnalyticsTracker
import app.deeplink.DeepLinkParser
import res.LayoutIds
import res.MenuIds
import res.StringIds
import res.ViewIds
import app.ui.binding.ListWithOverlayBinding
import app.util.DialogUtils
import app.util.intentForDeepLink
import app.util.setVisible
import appshortcuts.AppShortcutPublisher
import com.valnonix.mobilebankingkit.api.request.vip.DeregisterCredentialRequest
import com.valnonix.mobilebankingkit.model.vip.VipCredential
import com.valnonix.mobilebankingkit.service.ServiceLocator
import com.valnonix.mobilebankingkit.ui.BaseActivity

/**
 * Lists the user's VIP credentials with their status.
 * A credential can be opened for details or deregistered.
 */

class CredentialsActivity : BaseActivity() {
    override fun getScreenName(): String {
        return getString(StringIds.manageTokensTitle)
    }

    private lateinit var credentialsAdapter: CredentialsAdapter
    /**
     * Shared by the adapter, the click handlers and the dialog; it is changed in place so the
     * adapter always reads this same instance.
     */
    private val credentials = mutableListOf<VipCredential>()
    /**
     * While true, a tap deregisters instead of opening details; only menu selections change it.
     */
    private var deleteMode = false

    private lateinit var binding: ListWithOverlayBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ListWithOverlayBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setAutoLogoutAllowed(true)

        setSupportActionBar(binding.toolbar.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        credentialsAdapter = CredentialsAdapter()
        binding.listView.adapter = credentialsAdapter

        // Returning true consumes the long press, so the item click listener does not also fire.
        binding.listView.onItemLongClickListener =
            AdapterView.OnItemLongClickListener { _, _, position, _ ->
                showDeregisterDialog(position)
                true
            }
        binding.listView.onItemClickListener =
            AdapterView.OnItemClickListener { _, _, position, _ ->
                if (deleteMode) {
                    showDeregisterDialog(position)
                } else {
                    val intent = Intent(this, CredentialActivity::class.java)
                    // getItem returns an element of credentials, so this cast holds; the extra key
                    // must match the one CredentialActivity reads.
                    val credential = credentialsAdapter.getItem(position) as VipCredential
                    intent.apply {
                        putExtra("vipCredential", credential)
                    }
                    startActivity(intent)
                }
            }

    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(MenuIds.credentials, menu)

        val deleteItem = menu.findItem(ViewIds.menuDelete)
        val doneItem = menu.findItem(ViewIds.menuDone)

        // Delete is always hidden here and Done shows only while deleteMode is true;
        // invalidateOptionsMenu re-runs this method to apply a change.
        deleteItem.setVisible(false)
        doneItem.setVisible(deleteMode)

        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            ViewIds.menuDelete -> {
                deleteMode = true
                showToast("Tap a device to deregister it.")
                invalidateOptionsMenu()
            }
            ViewIds.menuDone -> {
                deleteMode = false
                invalidateOptionsMenu()
            }
        }
        // Selections are still passed to super after being handled here.
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()

        // doFinally hides the overlay on success and on error. Refetching on every resume picks up
        // renames and deletions made in CredentialActivity.
        setLoading(true)
        ServiceLocator.getVipService().fetchUserCredentials()
            .doFinally {
                setLoading(false)
            }
            .subscribe({
                // Clearing then adding keeps the instance the adapter reads; on error the previous
                // entries stay shown and LoadFailureListener logs the failure.
                credentials.clear()
                credentials.addAll(it)
                credentialsAdapter.notifyDataSetChanged()
            }, LoadFailureListener)
    }

    inner class CredentialsAdapter : BaseAdapter() {
        override fun getCount(): Int {
            return credentials.size
        }

        override fun getItem(position: Int): Any? {
            return credentials[position]
        }

        /**
         * Positions double as IDs, so an ID names a row index, not a credential.
         */
        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
            // A recycled view is reused only if it contains credentialRow; otherwise a fresh row
            // is inflated with no parent, hence the lint suppression.
            @SuppressLint("InflateParams") val view: View =
                if (convertView != null && (convertView.findViewById<View>(ViewIds.credentialRow) != null)) {
                    convertView
                } else {
                    View.inflate(this@CredentialsActivity, LayoutIds.layout_credentials_row, null)
                }

            // The non-null assertions require the row layout to hold all four of these views.
            val nameText: TextView = view.findViewById<TextView>(ViewIds.nameText)!!
            val idText: TextView = view.findViewById<TextView>(ViewIds.idText)!!
            val statusText: TextView = view.findViewById<TextView>(ViewIds.statusText)!!
            val statusIcon: ImageView = view.findViewById<ImageView>(ViewIds.statusIcon)!!

            if (credentials.isNotEmpty()) {
                val credential = credentials[position]

                nameText.text = credential.credentialFriendlyName
                idText.text = "Credential ID ${credential.credentialId}"
                // Reset before applying the status because a recycled row keeps old values: a row
                // that showed LOCKED, reused for a credential with no status, ends up blank.
                statusText.text = ""
                statusIcon.setImageDrawable(null)

                credential.credentialStatus?.let { status ->
                    statusText.text = status.toString()
                    statusIcon.setImageResource(status.colorRes)
                    statusText.setTextColor(ContextCompat.getColor(this@CredentialsActivity, status.textRes))
                }
            }

            return view
        }
    }

    fun showDeregisterDialog(position: Int) {
        DialogUtils.builder(this)?.apply {
            setTitle("Deregister Credential")
            setMessage("Deregister the credential?")
            setNegativeButton("Cancel", null)
            setPositiveButton("Deregister") { _, _ ->
                if (position >= credentials.size) {
                    return@setPositiveButton
                }
                val credential = credentials[position]
                setLoading(true)
                ServiceLocator.getVipService().deregisterCredential(
                    DeregisterCredentialRequest(credential.credentialId, credential.credentialType)
                )
                    .doFinally {
                        setLoading(false)
                    }
                    .subscribe({
                        // Same branch as in CredentialActivity, plus clearing app shortcuts and
                        // adding SINGLE_TOP, so an existing dashboard instance receives the intent
                        // instead of being recreated.
                        if (ServiceLocator.getVipService().hasCredentialsFor(credential.credentialId)) {
                            AnalyticsTracker.instance.trackEvent("Devices", "Current Device deleted", null)
                            val msg = getString(StringIds.currentDeletedToken)
                            showToast(msg)

                            ServiceLocator.getVipService().clearVaultCredentials()
                            ServiceLocator.createUserService().clearUserCache()

                            AppShortcutPublisher.clearShortcuts()

                            //reload screen
                            DeepLinkParser.resolve("mbk://dashboard")?.let { deepLink ->
                                intentForDeepLink(deepLink)
                                    .apply {
                                        putExtra("reloadDashboardShortcut", true)
                                        addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or
                                                Intent.FLAG_ACTIVITY_SINGLE_TOP)
                                    }.also {
                                        startActivity(it)
                                    }
                            }
                        } else {
                            AnalyticsTracker.instance.trackEvent("Devices", "Device deleted", null)
                            // Removes the credential locally without refetching the list.
                            credentials.remove(credential)
                            // remove drops the first element equal to the dialog's credential, and
                            // this redraws the rows.
                            credentialsAdapter.notifyDataSetChanged()
                            showToast("Credential has been deregistered.")
                        }
                    }, DeregisterFailureListener(this@CredentialsActivity))
            }
        }?.create()?.show()
    }

    /**
     * Toggles the overlay covering the list during the fetch and deregister requests.
     */
    private fun setLoading(show: Boolean) {
        binding.loadingOverlay.setVisible(show)
    }
}
