/*
 * Shows the success screen that follows a PayTo agreement action. onCreate reads the
 * AgreementDetails parcelable from the "agreement_details" extra and picks a title and bullet
 * lines by the "action_key" extra. It fills the items field with those lines and hands both to the
 * PayToSuccess composable. When the details extra is absent or of another type, the activity
 * finishes without drawing anything. The button handler first routes to the dashboard through
 * closeScreen, then opens the pay deep link, then finishes this activity, so closeScreen and the
 * later startActivity run in that order on every tap.
 */
package com.valnonix.mobilebankingkit.ui.payto

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import androidx.activity.compose.setContent
import bulletpoint.ui.BulletPointTextViewModel
import com.valnonix.mobilebankingkit.api.response.velnolix.AgreementDetails
import com.valnonix.mobilebankingkit.ui.BaseActivity
import app.deeplink.DeepLinkParser
import app.payto.PayToSuccess
import app.resources.ResourceIds
import app.util.IntentUtils

/**
 * Inherits lifecycle hooks from BaseActivity. It overrides closeScreen and getScreenName, and
 * builds its whole UI once in onCreate rather than from saved state.
 */
class SuccessActivity : BaseActivity() {
    /**
     * Collects bullets in display order as onCreate appends them. For the three warning cases,
     * heading lines come before message lines. The same list instance goes to PayToSuccess, and
     * nothing clears it, so only the single pass in onCreate fills it.
     */
    private val items: ArrayList<BulletPointTextViewModel> = ArrayList()

    /**
     * Does nothing when DeepLinkParser.resolve returns null for the dashboard link. It does not
     * call finish itself; the button handler in onCreate does that after opening the next screen.
     */
    override fun closeScreen() {
        DeepLinkParser.resolve("mbk://dashboard")?.let { deepLink ->
            val intent = IntentUtils.intentForDeepLink(this, deepLink)
            // With CLEAR_TOP, if the dashboard activity is already in the task, the activities
            // above it are removed instead of a second dashboard being stacked on top.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            startActivity(intent)
        }
    }

    /**
     * The flow is: read the details, build title and items from the action key, then call
     * setContent. If the details are missing, the activity finishes instead.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setAutoLogoutAllowed(true)
        // API 33 (TIRAMISU) and newer use the typed getParcelableExtra overload. Older releases
        // use the deprecated untyped call plus a safe cast, so an extra of another Parcelable type
        // yields null rather than throwing.
        val details =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) intent.getParcelableExtra(
                "agreement_details",
                AgreementDetails::class.java
            )
            else
                @Suppress("DEPRECATION")
                intent.getParcelableExtra<Parcelable>("agreement_details") as? AgreementDetails

        // Everything that draws the screen sits inside this check. A null details value skips
        // setContent and ends in finish below.
        if (details != null) {
            // Only the second element of fullPayeeNamePair is used. It is passed as the format
            // argument to most title and message resources.
            val description = details.fullPayeeNamePair.second
            // Stays empty when the action_key extra is missing or matches no branch below. The
            // screen is still drawn, then with an empty title and an empty bullet list.
            var title = ""

            // Each line of a message resource becomes its own bullet point
            intent.getStringExtra("action_key")?.let {
                // The when has no else branch. An unknown key changes neither title nor items, and
                // no error is raised.
                when (it) {
                    "authorise_change" -> {
                        // Each branch sets title from a resource formatted with description, then
                        // appends one bullet per message line. Branches differ only in which
                        // resource IDs they read and whether the message is formatted.
                        title = getString(ResourceIds.payto_success_authorise_change_title, description)
                        getString(ResourceIds.payto_success_authorise_change_message, description).split("\n")
                            .forEach { item -> items.add(BulletPointTextViewModel(value = item)) }
                    }
                    "auth_paused_cancel_m2s_complete" -> {
                        title = getString(ResourceIds.payto_success_auth_paused_cancel_m2s_complete_title, description)
                        getString(ResourceIds.payto_success_auth_paused_cancel_m2s_complete_message, description).split("\n")
                            .forEach { item -> items.add(BulletPointTextViewModel(value = item)) }
                    }
                    "decline_cancel_migrated_m2s" -> {
                        title = getString(ResourceIds.payto_success_decline_cancel_migrated_m2s_title, description)
                        getString(ResourceIds.payto_success_decline_cancel_migrated_m2s_message, description).split("\n")
                            .forEach { item -> items.add(BulletPointTextViewModel(value = item)) }
                    }
                    "auth_cancel_m2s_complete" -> {
                        title = getString(ResourceIds.payto_success_auth_cancel_m2s_complete_title, description)
                        getString(ResourceIds.payto_success_auth_cancel_m2s_complete_message, description).split("\n")
                            .forEach { item -> items.add(BulletPointTextViewModel(value = item)) }
                    }
                    "decline_paused_to_eligible_account_m2s" -> {
                        title = getString(ResourceIds.payto_success_decline_paused_to_eligible_account_m2s_title, description)
                        // This is the first of three branches (with those at 166 and 193) that
                        // read a heading resource. Its lines are added with isWarning set to true,
                        // passed positionally ahead of the text, and they go in before the
                        // ordinary message lines, so warnings are listed first.
                        getString(ResourceIds.payto_success_decline_paused_to_eligible_account_m2s_heading).split("\n")
                            .forEach { item -> items.add(BulletPointTextViewModel(isWarning = true, item)) }
                        // The heading and the message in this branch are both read without a
                        // format argument. Description appears only in the title here.
                        getString(ResourceIds.payto_success_decline_paused_to_eligible_account_m2s_message).split("\n")
                            .forEach { item -> items.add(BulletPointTextViewModel(value = item)) }
                    }
                    "decline_cancel_m2s" -> {
                        title = getString(ResourceIds.payto_success_decline_cancel_m2s_title, description)
                        getString(ResourceIds.payto_success_decline_cancel_m2s_message, description).split("\n")
                            .forEach { item -> items.add(BulletPointTextViewModel(value = item)) }
                    }
                    "auth_paused_cancel_m2s_pending" -> {
                        title = getString(ResourceIds.payto_success_auth_paused_cancel_m2s_pending_title, description)
                        // The pending-message resources in this branch and the branches at 91, 101
                        // and 126 are read without description. Any placeholder in those strings
                        // is therefore not filled by this code.
                        getString(ResourceIds.payto_success_auth_paused_cancel_m2s_pending_message).split("\n")
                            .forEach { item -> items.add(BulletPointTextViewModel(value = item)) }
                    }
                    "auth_m2s_complete" -> {
                        title = getString(ResourceIds.payto_success_auth_m2s_complete_title, description)
                        getString(ResourceIds.payto_success_auth_m2s_complete_message, description).split("\n")
                            .forEach { item -> items.add(BulletPointTextViewModel(value = item)) }
                    }
                    "auth_cancel_m2s_pending" -> {
                        title = getString(ResourceIds.payto_success_auth_cancel_m2s_pending_title, description)
                        getString(ResourceIds.payto_success_auth_cancel_m2s_pending_message).split("\n")
                            .forEach { item -> items.add(BulletPointTextViewModel(value = item)) }
                    }
                    "cancel" -> {
                        title = getString(ResourceIds.payto_success_cancel_title, description)
                        getString(ResourceIds.payto_success_cancel_message, description).split("\n")
                            .forEach { item -> items.add(BulletPointTextViewModel(value = item)) }
                    }
                    "auth_resume_m2s_pending" -> {
                        title = getString(ResourceIds.payto_success_auth_resume_m2s_pending_title, description)
                        getString(ResourceIds.payto_success_auth_resume_m2s_pending_message).split("\n")
                            .forEach { item -> items.add(BulletPointTextViewModel(value = item)) }
                    }
                    "auth_m2s_pending" -> {
                        title = getString(ResourceIds.payto_success_auth_m2s_pending_title, description)
                        getString(ResourceIds.payto_success_auth_m2s_pending_message, description).split("\n")
                            .forEach { item -> items.add(BulletPointTextViewModel(value = item)) }
                    }
                    "auth_resume_m2s_complete" -> {
                        title = getString(ResourceIds.payto_success_auth_resume_m2s_complete_title, description)
                        getString(ResourceIds.payto_success_auth_resume_m2s_complete_message, description).split("\n")
                            .forEach { item -> items.add(BulletPointTextViewModel(value = item)) }
                    }
                    "resume" -> {
                        title = getString(ResourceIds.payto_success_resume_title, description)
                        getString(ResourceIds.payto_success_resume_message, description).split("\n")
                            .forEach { item -> items.add(BulletPointTextViewModel(value = item)) }
                    }
                    "auth_active_to_eligible_account_m2s_complete" -> {
                        title = getString(ResourceIds.payto_success_auth_active_to_eligible_account_m2s_complete_title, description)
                        getString(ResourceIds.payto_success_auth_active_to_eligible_account_m2s_complete_message, description).split("\n")
                            .forEach { item -> items.add(BulletPointTextViewModel(value = item)) }
                    }
                    "re_auth_m2s_pending" -> {
                        title = getString(ResourceIds.payto_success_re_auth_m2s_pending_title, description)
                        getString(ResourceIds.payto_success_re_auth_m2s_pending_message).split("\n")
                            .forEach { item -> items.add(BulletPointTextViewModel(value = item)) }
                    }
                    "decline_change_account_m2s" -> {
                        title = getString(ResourceIds.payto_success_decline_change_account_m2s_title, description)
                        getString(ResourceIds.payto_success_decline_change_account_m2s_message, description).split("\n")
                            .forEach { item -> items.add(BulletPointTextViewModel(value = item)) }
                    }
                    "re_auth_m2s_complete" -> {
                        title = getString(ResourceIds.payto_success_re_auth_m2s_complete_title, description)
                        getString(ResourceIds.payto_success_re_auth_m2s_complete_message, description).split("\n")
                            .forEach { item -> items.add(BulletPointTextViewModel(value = item)) }
                    }
                    "auth_paused_to_eligible_account_m2s_pending" -> {
                        title = getString(ResourceIds.payto_success_auth_paused_to_eligible_account_m2s_pending_title, description)
                        getString(ResourceIds.payto_success_auth_paused_to_eligible_account_m2s_pending_message, description).split("\n")
                            .forEach { item -> items.add(BulletPointTextViewModel(value = item)) }
                    }
                    "auth_change_account_m2s_pending" -> {
                        title = getString(ResourceIds.payto_success_auth_change_account_m2s_pending_title, description)
                        getString(ResourceIds.payto_success_auth_change_account_m2s_pending_message, description).split("\n")
                            .forEach { item -> items.add(BulletPointTextViewModel(value = item)) }
                    }
                    "pause" -> {
                        title = getString(ResourceIds.payto_success_pause_title, description)
                        getString(ResourceIds.payto_success_pause_message, description).split("\n")
                            .forEach { item -> items.add(BulletPointTextViewModel(value = item)) }
                    }
                    "decline_resume_m2s" -> {
                        title = getString(ResourceIds.payto_success_decline_resume_m2s_title, description)
                        getString(ResourceIds.payto_success_decline_resume_m2s_message, description).split("\n")
                            .forEach { item -> items.add(BulletPointTextViewModel(value = item)) }
                    }
                    "auth_to_eligible_account_m2s_pending" -> {
                        title = getString(ResourceIds.payto_success_auth_to_eligible_account_m2s_pending_title, description)
                        getString(ResourceIds.payto_success_auth_to_eligible_account_m2s_pending_message, description).split("\n")
                            .forEach { item -> items.add(BulletPointTextViewModel(value = item)) }
                    }
                    "decline_to_eligible_account_m2s" -> {
                        title = getString(ResourceIds.payto_success_decline_to_eligible_account_m2s_title, description)
                        // Same two-part layout as the branch at 69: warning bullets from the
                        // heading first, then plain bullets from the message. Neither of these two
                        // reads uses description.
                        getString(ResourceIds.payto_success_decline_to_eligible_account_m2s_heading).split("\n")
                            .forEach { item -> items.add(BulletPointTextViewModel(isWarning = true, item)) }
                        getString(ResourceIds.payto_success_decline_to_eligible_account_m2s_message).split("\n")
                            .forEach { item -> items.add(BulletPointTextViewModel(value = item)) }
                    }
                    "decline_re_authorise_m2s" -> {
                        title = getString(ResourceIds.payto_success_decline_re_authorise_m2s_title, description)
                        getString(ResourceIds.payto_success_decline_re_authorise_m2s_message, description).split("\n")
                            .forEach { item -> items.add(BulletPointTextViewModel(value = item)) }
                    }
                    "decline_change" -> {
                        title = getString(ResourceIds.payto_success_decline_change_title, description)
                        getString(ResourceIds.payto_success_decline_change_message, description).split("\n")
                            .forEach { item -> items.add(BulletPointTextViewModel(value = item)) }
                    }
                    "auth_change_account_m2s_complete" -> {
                        title = getString(ResourceIds.payto_success_auth_change_account_m2s_complete_title, description)
                        getString(ResourceIds.payto_success_auth_change_account_m2s_complete_message, description).split("\n")
                            .forEach { item -> items.add(BulletPointTextViewModel(value = item)) }
                    }
                    "authorise" -> {
                        title = getString(ResourceIds.payto_success_authorise_title, description)
                        getString(ResourceIds.payto_success_authorise_message, description).split("\n")
                            .forEach { item -> items.add(BulletPointTextViewModel(value = item)) }
                    }
                    "decline_active_to_eligible_account_m2s" -> {
                        title = getString(ResourceIds.payto_success_decline_active_to_eligible_account_m2s_title, description)
                        // The third heading-plus-message branch. Heading lines become warning
                        // bullets, and message lines become plain bullets after them.
                        getString(ResourceIds.payto_success_decline_active_to_eligible_account_m2s_heading).split("\n")
                            .forEach { item -> items.add(BulletPointTextViewModel(isWarning = true, item)) }
                        getString(ResourceIds.payto_success_decline_active_to_eligible_account_m2s_message).split("\n")
                            .forEach { item -> items.add(BulletPointTextViewModel(value = item)) }
                    }
                    "auth_paused_to_eligible_account_m2s_complete" -> {
                        title = getString(ResourceIds.payto_success_auth_paused_to_eligible_account_m2s_complete_title, description)
                        getString(ResourceIds.payto_success_auth_paused_to_eligible_account_m2s_complete_message, description).split("\n")
                            .forEach { item -> items.add(BulletPointTextViewModel(value = item)) }
                    }
                    "decline" -> {
                        title = getString(ResourceIds.payto_success_decline_title, description)
                        getString(ResourceIds.payto_success_decline_message, description).split("\n")
                            .forEach { item -> items.add(BulletPointTextViewModel(value = item)) }
                    }
                    "migrated_resume_m2s_pending" -> {
                        title = getString(ResourceIds.payto_success_migrated_resume_m2s_pending_title, description)
                        getString(ResourceIds.payto_success_migrated_resume_m2s_pending_message, description).split("\n")
                            .forEach { item -> items.add(BulletPointTextViewModel(value = item)) }
                    }
                    "decline_m2s_complete" -> {
                        title = getString(ResourceIds.payto_success_decline_m2s_complete_title, description)
                        getString(ResourceIds.payto_success_decline_m2s_complete_message, description).split("\n")
                            .forEach { item -> items.add(BulletPointTextViewModel(value = item)) }
                    }
                    "auth_active_to_eligible_account_m2s_pending" -> {
                        title = getString(ResourceIds.payto_success_auth_active_to_eligible_account_m2s_pending_title, description)
                        getString(ResourceIds.payto_success_auth_active_to_eligible_account_m2s_pending_message, description).split("\n")
                            .forEach { item -> items.add(BulletPointTextViewModel(value = item)) }
                    }
                    "auth_to_eligible_account_m2s_complete" -> {
                        title = getString(ResourceIds.payto_success_auth_to_eligible_account_m2s_complete_title, description)
                        getString(ResourceIds.payto_success_auth_to_eligible_account_m2s_complete_message, description).split("\n")
                            .forEach { item -> items.add(BulletPointTextViewModel(value = item)) }
                    }
                }
            }

            // This is reached only when details were read. title and items are captured as they
            // stand after the when block, and nothing changes them later.
            setContent {
                // On tap, closeScreen starts the dashboard intent with CLEAR_TOP first. The pay
                // deep link is then started after it, so it is requested on top of the dashboard.
                // finish runs last to remove this screen. If either deep link fails to resolve,
                // that step is skipped and the others still run.
                PayToSuccess(
                    title = title,
                    items = items,
                    onClick = {
                        closeScreen()
                        DeepLinkParser.resolve("mbk://pay/velnolix")?.let { deepLink ->
                            startActivity(IntentUtils.intentForDeepLink(this, deepLink))
                        }
                        finish()
                    },
                )
            }
        } else {
            // Closes the screen straight away when the agreement details could not be read, since
            // there is nothing to show.
            finish()
        }
    }

    /**
     * Reads the screen name from a string resource, so each call returns the text for the current
     * locale.
     */
    override fun getScreenName(): String = getString(ResourceIds.payto_success_screen_name)

    companion object
}
