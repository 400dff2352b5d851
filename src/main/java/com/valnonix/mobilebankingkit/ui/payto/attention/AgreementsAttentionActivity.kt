/*
 * Shows a confirmation screen for pausing, cancelling or approving a payment agreement, then hands
 * the user's choice to a presenter. onCreate reads an AgreementDetails parcel and an "action_key"
 * string from the launching intent. The key picks the title, subtitle, bullet points, button
 * styling and which presenter call the main button makes. The activity is passed to the presenter
 * as its AgreementDetailsView, and the overrides at the bottom implement that interface.
 * showAgreement opens SuccessActivity with the same two extras and closes this screen.
 */
package com.valnonix.mobilebankingkit.ui.payto.attention

import app.agreements.AgreementApproverListener
import app.agreements.AgreementDetailsView
import app.agreements.AgreementsAttentionPresenter
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import bulletpoint.ui.BulletPointAdapter
import bulletpoint.ui.BulletPointTextViewModel
import com.valnonix.mobilebankingkit.api.request.velnolix.AgreementMultiSignApproverActionType
import com.valnonix.mobilebankingkit.api.request.velnolix.AgreementStatusChange
import com.valnonix.mobilebankingkit.api.response.velnolix.AgreementDetails
import com.valnonix.mobilebankingkit.service.ServiceLocator
import com.valnonix.mobilebankingkit.ui.BaseActivity
import com.valnonix.mobilebankingkit.ui.payto.SuccessActivity
import app.ui.binding.RecyclerScreenBinding3
import app.ui.widgets.ToastDialog
import app.resources.DrawableIds
import app.resources.ResourceIds
import app.resources.StringIds
import app.util.setBottomSystemBarPadding
import app.util.setVisible

/**
 * Acts as both the host screen and the AgreementDetailsView handed to
 * AgreementsAttentionPresenter, so the presenter's outcome can drive navigation, the loading
 * overlay and dialogs here.
 */
class AgreementsAttentionActivity :
    BaseActivity(),
    AgreementDetailsView {

    /**
     * Assigned at the start of onCreate, before anything reads it; the view callbacks below assume
     * onCreate has already run.
     */
    private lateinit var viewBinding: RecyclerScreenBinding3
    private lateinit var adapter: BulletPointAdapter
    /**
     * Assigned only after the details extra is found; click listeners read this field when
     * clicked, so they never touch it before assignment.
     */
    private lateinit var presenter: AgreementApproverListener
    /**
     * Filled once by the chosen action branch and then submitted to the adapter; it stays empty
     * when no branch matches.
     */
    private val items = ArrayList<BulletPointTextViewModel>()

    companion object {}

    /**
     * Formats the screen name from the same action key that onCreate switches on. If the extra is
     * missing, null is passed as the format argument.
     */
    override fun getScreenName(): String = getString(
        ResourceIds.screen_name_format,
        intent.getStringExtra("action_key"),
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = RecyclerScreenBinding3.inflate(layoutInflater)

        setContentView(viewBinding.root)

        applyEdgeToEdge()
        setSupportActionBar(viewBinding.includedBinding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // Uses the toolbar's current bottom padding as the base value for the system bar inset
        // adjustment.
        viewBinding.toolbar.setBottomSystemBarPadding(viewBinding.toolbar.paddingBottom)

        adapter = BulletPointAdapter()

        with(viewBinding.recyclerView) {
            layoutManager = LinearLayoutManager(
                this@AgreementsAttentionActivity,
                RecyclerView.VERTICAL,
                false,
            )
            // The qualified reference is needed because inside with(recyclerView) a bare adapter
            // would mean the RecyclerView's own adapter property, making the assignment a no-op.
            adapter = this@AgreementsAttentionActivity.adapter
        }

        // API 33 and newer use the type-checked getParcelableExtra. Older versions use the
        // deprecated untyped call with a safe cast, so an extra of the wrong type becomes null
        // instead of throwing.
        val details: AgreementDetails? =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                intent.getParcelableExtra(
                    "agreement_details",
                    AgreementDetails::class.java,
                )
            } else {
                @Suppress("DEPRECATION")
                intent.getParcelableExtra<Parcelable>(
                    "agreement_details",
                ) as? AgreementDetails
            }

        // Without details nothing can be shown or submitted, so the screen closes at once and the
        // presenter is never created.
        if (details == null) {
            finish()
            return
        }

        // The second element of the payee name pair fills the placeholder in each bullet-point
        // string below.
        val payeeName: String = details.fullPayeeNamePair.second
        // The presenter gets this activity as its view, the activity's coroutine context, the
        // parsed details and the account service from ServiceLocator.
        presenter =
            AgreementsAttentionPresenter(
                this,
                coroutineContext,
                details,
                ServiceLocator.getAccountService(),
            )

        // An unknown or missing key matches no branch. The title and subtitle keep their layout
        // text, the list stays empty and the action button gets no listener, so only the close
        // control does anything.
        when (intent.getStringExtra("action_key")) {
            "m2s_pause" -> {
                viewBinding.subtitleView.text = getString(ResourceIds.pause_subtitle)
                viewBinding.titleView.text = getString(ResourceIds.pause_title)
                // Each newline-separated line of the formatted resource becomes one bullet. For
                // example, "A\nB" yields two items, and a trailing newline would add an empty
                // bullet.
                getString(ResourceIds.m2s_pause_points, payeeName)
                    .split("\n")
                    .forEach {
                        items.add(BulletPointTextViewModel(value = it))
                    }
                viewBinding.actionButton.text =
                    getString(ResourceIds.pause_button)
                viewBinding.actionButton.setOnClickListener {
                    // The plain and multi-sign variants of pause use different bullet text but
                    // send the same PAUSE status change.
                    presenter.onStatusChange(
                        AgreementStatusChange.PAUSE,
                    )
                }
            }

            "pause" -> {
                viewBinding.subtitleView.text = getString(ResourceIds.pause_subtitle)
                viewBinding.titleView.text = getString(ResourceIds.pause_title)
                getString(ResourceIds.pause_points, payeeName)
                    .split("\n")
                    .forEach {
                        items.add(BulletPointTextViewModel(value = it))
                    }
                viewBinding.actionButton.text =
                    getString(ResourceIds.pause_button)
                viewBinding.actionButton.setOnClickListener {
                    presenter.onStatusChange(
                        AgreementStatusChange.PAUSE,
                    )
                }
            }

            "m2s_cancel" -> {
                viewBinding.subtitleView.text = getString(ResourceIds.m2s_cancel_subtitle)
                viewBinding.titleView.text = getString(ResourceIds.m2s_cancel_title)
                getString(ResourceIds.m2s_cancel_points, payeeName)
                    .split("\n")
                    .forEach {
                        items.add(BulletPointTextViewModel(value = it))
                    }
                viewBinding.actionButton.text =
                    getString(ResourceIds.cancel_button)
                // Cancel branches restyle the button with the cancel background and text colour;
                // pause and authorise branches keep the layout's default look.
                viewBinding.actionButton.setBackgroundResource(
                    DrawableIds.cancel_button_background,
                )
                viewBinding.actionButton.setTextColor(
                    ContextCompat.getColorStateList(
                        this,
                        StringIds.cancel_button_text_color,
                    ),
                )
                viewBinding.actionButton.setOnClickListener {
                    presenter.onStatusChange(
                        AgreementStatusChange.CANCEL,
                    )
                }
            }

            "cancel" -> {
                viewBinding.subtitleView.text = getString(ResourceIds.cancel_subtitle)
                viewBinding.titleView.text = getString(ResourceIds.cancel_title)
                getString(ResourceIds.cancel_points, payeeName)
                    .split("\n")
                    .forEach {
                        items.add(BulletPointTextViewModel(value = it))
                    }
                viewBinding.actionButton.text =
                    getString(ResourceIds.cancel_button)
                viewBinding.actionButton.setBackgroundResource(
                    DrawableIds.cancel_button_background,
                )
                viewBinding.actionButton.setTextColor(
                    ContextCompat.getColorStateList(
                        this,
                        StringIds.cancel_button_text_color,
                    ),
                )
                viewBinding.actionButton.setOnClickListener {
                    presenter.onStatusChange(
                        AgreementStatusChange.CANCEL,
                    )
                }
            }

            "m2s_authorise_cancel" -> {
                viewBinding.subtitleView.text = getString(ResourceIds.m2s_cancel_subtitle)
                viewBinding.titleView.text = getString(ResourceIds.m2s_cancel_title)
                getString(ResourceIds.m2s_authorise_cancel_points, payeeName)
                    .split("\n")
                    .forEach {
                        items.add(BulletPointTextViewModel(value = it))
                    }
                viewBinding.actionButton.text =
                    getString(ResourceIds.authorise_button)
                viewBinding.actionButton.setOnClickListener {
                    // Authorise branches record an approver decision through onApproverAction
                    // rather than changing the agreement status directly.
                    presenter.onApproverAction(
                        AgreementMultiSignApproverActionType
                            .APPROVE,
                    )
                }
            }

            "m2s_authorise_cancel_complete" -> {
                viewBinding.subtitleView.text = getString(ResourceIds.cancel_subtitle)
                // Reuses the cancel subtitle but shows its own title and points, while the button
                // still sends an APPROVE approver action.
                viewBinding.titleView.text = getString(ResourceIds.m2s_authorise_cancel_complete_title)
                getString(ResourceIds.m2s_authorise_cancel_complete_points, payeeName)
                    .split("\n")
                    .forEach {
                        items.add(BulletPointTextViewModel(value = it))
                    }
                viewBinding.actionButton.text =
                    getString(ResourceIds.authorise_button)
                viewBinding.actionButton.setOnClickListener {
                    presenter.onApproverAction(
                        AgreementMultiSignApproverActionType
                            .APPROVE,
                    )
                }
            }

            "m2s_authorise_migrate_cancel" -> {
                // Shares all text resources with "m2s_cancel_paused" below; the two differ only in
                // button label, styling and which presenter call is made.
                viewBinding.subtitleView.text = getString(ResourceIds.m2s_cancel_paused_subtitle)
                viewBinding.titleView.text = getString(ResourceIds.m2s_cancel_paused_title)
                getString(ResourceIds.m2s_cancel_paused_points, payeeName)
                    .split("\n")
                    .forEach {
                        items.add(BulletPointTextViewModel(value = it))
                    }
                viewBinding.actionButton.text =
                    getString(ResourceIds.authorise_button)
                viewBinding.actionButton.setOnClickListener {
                    presenter.onApproverAction(
                        AgreementMultiSignApproverActionType
                            .APPROVE,
                    )
                }
            }

            "m2s_cancel_paused" -> {
                viewBinding.subtitleView.text = getString(ResourceIds.m2s_cancel_paused_subtitle)
                viewBinding.titleView.text = getString(ResourceIds.m2s_cancel_paused_title)
                getString(ResourceIds.m2s_cancel_paused_points, payeeName)
                    .split("\n")
                    .forEach {
                        items.add(BulletPointTextViewModel(value = it))
                    }
                viewBinding.actionButton.text =
                    getString(ResourceIds.cancel_button)
                viewBinding.actionButton.setBackgroundResource(
                    DrawableIds.cancel_button_background,
                )
                viewBinding.actionButton.setTextColor(
                    ContextCompat.getColorStateList(
                        this,
                        StringIds.cancel_button_text_color,
                    ),
                )
                viewBinding.actionButton.setOnClickListener {
                    // Unlike "m2s_authorise_migrate_cancel", this branch sends a CANCEL status
                    // change with cancel styling instead of an approver approval.
                    presenter.onStatusChange(
                        AgreementStatusChange.CANCEL,
                    )
                }
            }
        }

        // Submitted once, after the matching branch has added every bullet; an empty list is
        // submitted when no branch matched.
        adapter.submitList(items)

        // The empty view is reused as the close control, so the user can leave without acting.
        viewBinding.emptyView.text =
            getString(ResourceIds.close_button)
        viewBinding.emptyView.setOnClickListener { finish() }
    }

    /**
     * Forwards the details and key under the same extra names this screen reads, then finishes so
     * Back does not return to the confirmation. The with block's last call, finish(), supplies the
     * Unit result of this expression-bodied override.
     */
    override fun showAgreement(agreementDetails: AgreementDetails, key: String) =
        with(Intent(this, SuccessActivity::class.java)) {
            putExtra(
                "agreement_details",
                agreementDetails,
            )
            putExtra(
                "action_key",
                key,
            )
            startActivity(
                this,
            )
            finish()
        }

    override fun setLoadingOverlayVisible(visible: Boolean) {
        // Toggles the overlay that covers the screen while the presenter has a request in flight.
        viewBinding.loadingOverlay.setVisible(visible)
    }

    override fun showProgress() {
        // ToastDialog.show returns a nullable dialog, and the safe call skips display when it is
        // null.
        ToastDialog
            .show(this, getString(ResourceIds.progress_message))
            ?.show()
    }

    override fun showRetry() {
        // Uses the same dialog path as showProgress, with the retry message instead.
        ToastDialog
            .show(this, getString(ResourceIds.retry_message))
            ?.show()
    }
}
