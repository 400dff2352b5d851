/*
 * Shows the confirmation screen after a PayID is created, using the PayIdCreationDetails
 * parcelable passed under the "payidcreationdetails" extra. onCreate styles the toolbar, fills the
 * identifier and short name from those details, starts an account lookup that fills the account
 * name once it emits, and stamps the current date. The submit button opens PayIdManageActivity
 * with a "payidcreated" flag and then finishes this screen, so going back from the manage screen
 * does not return here.
 */
package com.valnonix.mobilebankingkit.ui.payid.confirmation

import analytics.AnalyticsTracker
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.Menu
import android.view.View
import androidx.core.content.ContextCompat
import app.data.FeatureToggles
import app.resources.DrawableIds
import app.resources.ResourceIds
import app.resources.ResourceIdsSecondary
import app.resources.StringIds
import app.ui.binding.FormBinding
import app.util.ViewInsets
import com.valnonix.mobilebankingkit.model.account.AccountBasicData
import com.valnonix.mobilebankingkit.model.payid.PayIdCreationDetails
import com.valnonix.mobilebankingkit.service.AccountService
import com.valnonix.mobilebankingkit.service.ServiceLocator
import com.valnonix.mobilebankingkit.ui.BaseActivity
import com.valnonix.mobilebankingkit.ui.payid.manage.PayIdManageActivity
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class PayIdConfirmationActivity : BaseActivity() {

    private lateinit var viewBinding: FormBinding

    companion object

    /**
     * Obtained when the activity object is constructed, before onCreate runs; it is used only for
     * the account-name lookup below.
     */
    private val accountService: AccountService =  ServiceLocator.createSessionManager()

    /**
     * Stays null when the extra is missing or holds another parcelable type.
     */
    private var creationDetails: PayIdCreationDetails? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        viewBinding = FormBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        setAutoLogoutAllowed(true)

        setSupportActionBar(viewBinding.includedRow.toolbar)
        val actionBar = supportActionBar
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true)
        }

        // Only the up-indicator drawable depends on the toggle; the back button itself is enabled
        // above in both cases.
        if (FeatureToggles.getInstance().isAlternateToolbarIcon()) {
            supportActionBar?.setHomeAsUpIndicator(DrawableIds.alternateUpIndicator)
        } else {
            supportActionBar?.setHomeAsUpIndicator(DrawableIds.defaultUpIndicator)
        }

        // The same toolbar background colour goes on both the app bar and the toolbar, so the two
        // surfaces match.
        viewBinding.includedRow.appBar.setBackgroundColor(ContextCompat.getColor(this, StringIds.toolbarBackground))
        viewBinding.includedRow.toolbar.setBackgroundColor(ContextCompat.getColor(this, StringIds.toolbarBackground))
        viewBinding.includedRow.toolbar.setTitleTextColor(ContextCompat.getColor(this, StringIds.toolbarTitleText))

        val layout = viewBinding.buttonsLayout
        ViewInsets.setBottomInsetPadding(layout)

        // The pattern comes from the toggles and is applied with the device's default locale, so
        // localized fields such as month names follow the user's language.
        val format: DateFormat = SimpleDateFormat(FeatureToggles.getInstance().dateFormatPattern, Locale.getDefault())

        // The typed getter is only available from API 33 on.
        @Suppress("DEPRECATION")
        val details: PayIdCreationDetails? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra("payidcreationdetails", PayIdCreationDetails::class.java)
        } else {
            // The safe cast turns a parcelable of the wrong type into null instead of throwing,
            // which matches what the typed getter returns on newer APIs.
            val parcelable: Parcelable? = intent.getParcelableExtra("payidcreationdetails")
            parcelable as? PayIdCreationDetails
        }
        creationDetails = details
        // Without details, the identifier, short name and account fields stay unset, but the date
        // is still shown.
        if (details != null) {
            viewBinding.nameLabel.text =  details.identifier
            viewBinding.firstValue.text = details.shortname
            // The account name appears only when the lookup emits, so the second value is empty
            // until then.
            accountService.fetchBasicAccount(details.accountNumber)
                .subscribe { accountBasicData: AccountBasicData ->
                    viewBinding.secondValue.text =  accountBasicData.name
                }
        }

        // This is the time the screen was created, not a value taken from the creation details.
        viewBinding.thirdValue.text =   format.format(Date())

        viewBinding.submitButton.setOnClickListener { openManagePayId(this, it) }
    }

    private fun openManagePayId(activity: PayIdConfirmationActivity, view: View) {
        // The event is logged before navigating, so it is recorded even though this screen
        // finishes right after.
        AnalyticsTracker.instance.trackEvent("PayId Creation", "Manage PayID", null)
        val intent = Intent(activity, PayIdManageActivity::class.java)
        intent.putExtra("payidcreated", true)
        activity.startActivity(intent)
        // Finishing after the new activity starts removes this screen from the back stack.
        activity.finish()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(ResourceIdsSecondary.payIdConfirmationMenu, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun getScreenName(): String {
        return getString(ResourceIds.payIdConfirmationScreenName)
    }
}
