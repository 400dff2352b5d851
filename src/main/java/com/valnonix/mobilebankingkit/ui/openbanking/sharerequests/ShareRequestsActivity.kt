/*
 * Shows a one-time sharing code with a live countdown, or a screen explaining why the code was
 * refused, depending on the state the view model emits. onCreate reads how the screen was entered,
 * wires the buttons, then collects uiState. Each state goes to the loading overlay,
 * showErrorState, showOneTimePassword or showOtpDenied. The error and denied paths also swap the
 * help text through updateHelpInfo. The one running countdown lives in otpCountdownTimer, which
 * showOneTimePassword replaces and onDestroy cancels.
 */
package com.valnonix.mobilebankingkit.ui.openbanking.sharerequests

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.os.CountDownTimer
import android.text.method.LinkMovementMethod
import android.widget.Toast
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import authentication.Session
import com.valnonix.mobilebankingkit.api.response.openbanking.OtpInvalidReasonEnum
import com.valnonix.mobilebankingkit.model.information.HelpInformation
import com.valnonix.mobilebankingkit.service.LoadState
import com.valnonix.mobilebankingkit.service.ServiceLocator
import com.valnonix.mobilebankingkit.ui.BaseActivity
import app.data.FeatureToggles
import app.ui.binding.TransactionDetailBinding
import app.util.htmlToSpannable
import app.util.nullIfBlank
import app.util.setBottomSystemBarPadding
import app.util.setVisible
import kotlinx.coroutines.launch
import res.R
import org.threeten.bp.Duration
import org.threeten.bp.LocalTime
import org.threeten.bp.format.DateTimeFormatter
import openbanking.sharerequests.ShareRequestsViewModel
import java.util.Locale
import kotlin.jvm.internal.Ref

class ShareRequestsActivity : BaseActivity() {

    private lateinit var viewBinding: TransactionDetailBinding
    /**
     * True only when the "entern_point" extra equals "AuthenticationFlow". It decides whether the
     * footer appears in the error and denied states, and whether the action button appears while a
     * code is shown.
     */
    private var isAuthenticationFlow: Boolean = false
    private val viewModel: ShareRequestsViewModel by viewModels()
    /**
     * The pattern comes from the feature toggles at construction. Locale.ENGLISH keeps the
     * countdown text the same whatever the device language is.
     */
    private val timeFormatter =
        DateTimeFormatter.ofPattern(FeatureToggles.getInstance().otpCountdownPattern, Locale.ENGLISH)

    /**
     * A var so updateHelpInfo can swap in the denied text while keeping the same title.
     */
    private var helpInformation = HelpInformation(
        titleId = R.string.text_help_otp_request_general,
        contentId = R.string.text_help_otp_request_specific
    )

    override fun getHelpInformation() = helpInformation

    private var otpCountdownTimer: CountDownTimer? = null

    override fun getScreenName() = getString(R.string.value_screen_manage_consent_otp)

    // Counts the remaining OTP validity down once per second and greys the code out when it expires
    private inner class OtpCountdownTimer(
        private val remaining: Ref.ObjectRef<Duration>,
        private val binding: TransactionDetailBinding,
        private val drawable: Drawable?,
        millis: Long
    ) : CountDownTimer(millis, 1000L) {

        override fun onFinish() {
            with(binding) {
                noteText.background = drawable
                noteText.setTextColor(getColor(R.color.foreground_button_primary))
                dateText.text = getString(R.string.transaction_otp_expired)
                dateText.setTextColor(
                    getColor(R.color.foreground_text_light)
                )
                // With the listener removed, the expired code can no longer be copied by a long
                // press.
                noteText.setOnLongClickListener(null)
            }
        }

        override fun onTick(millisUntilFinished: Long) {
            // Each tick removes one second from the shared duration, whatever millisUntilFinished
            // says. It then formats that duration as a time of day after midnight: 90 seconds
            // becomes 00:01:30 before the pattern is applied. Durations of 24 hours or more wrap
            // around in LocalTime.
            remaining.element = remaining.element.minusSeconds(1)
            binding.dateText.text = getString(
                R.string.transaction_otp_remaining,
                timeFormatter.format(LocalTime.MIDNIGHT.plus(remaining.element))
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = TransactionDetailBinding.inflate(layoutInflater).apply {
            setContentView(root)
        }
        setAutoLogoutAllowed(true)
        setSupportActionBar(viewBinding.toolbarBinding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(false)
        viewBinding.footerLayout.setBottomSystemBarPadding(viewBinding.footerLayout.paddingBottom)

        // Any other value, or a missing extra, shows the Up arrow. The authentication flow keeps
        // it hidden, as set just above.
        when (intent.getStringExtra("entern_point")) {
            "AuthenticationFlow" -> isAuthenticationFlow = true
            else -> supportActionBar?.setDisplayHomeAsUpEnabled(true)
        }

        viewBinding.buttonLabel.setOnClickListener {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse(getString(R.string.url_get_in_touch))
                )
            )
        }

        viewBinding.actionButton.setOnClickListener {
            // Reports success to the caller. The button is only visible in the authentication flow
            // while a code is shown, and in the error and denied states it reads Close.
            setResult(Activity.RESULT_OK)
            finish()
        }

        lifecycleScope.launch {
            // Collection starts once the activity reaches CREATED and is cancelled when it is
            // destroyed, so the states are handled even while the screen is stopped.
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                launch {
                    viewModel.uiState.collect {
                        when (it) {
                            is LoadState.Error -> {
                                showErrorState()
                                updateHelpInfo()
                            }

                            is LoadState.Loading -> setLoadingOverlayVisible(it.isLoading)

                            is LoadState.Success -> it.data.let { data ->
                                if (data.otpInvalidReason == null) {
                                    showOneTimePassword(
                                        oneTimePassword = data.oneTimePassword,
                                        seconds = data.secondsUntilExpiry.toInt()
                                    )
                                } else {
                                    val session = ServiceLocator
                                        .createUserService()
                                        .getSession()
                                    showOtpDenied(
                                        reason = data.otpInvalidReason,
                                        session = session
                                    )
                                    updateHelpInfo()
                                }
                            }

                            is LoadState.None -> Unit
                        }
                    }
                }
            }
        }
        // The view model receives this activity's lifecycle events.
        lifecycle.addObserver(viewModel)
    }

    override fun onDestroy() {
        // Stops the ticks so they no longer write to the views of a destroyed activity.
        otpCountdownTimer?.cancel()
        otpCountdownTimer = null
        super.onDestroy()
    }

    private fun updateHelpInfo() {
        helpInformation = helpInformation.copy(
            contentId = R.string.text_help_otp_denied_request
        )
        // The content id is replaced while titleId stays, so calling this twice gives the same
        // result. The options menu is then requested to be recreated.
        invalidateOptionsMenu()
    }

    private fun setLoadingOverlayVisible(isVisible: Boolean) {
        viewBinding.loadingOverlay.setVisible(isVisible)
    }

    private fun showOtpDenied(reason: OtpInvalidReasonEnum, session: Session?) {
        setTitle(R.string.action_address_payment)
        viewBinding.actionButton.text = getString(R.string.action_close)
        viewBinding.detailsLayout.setVisible(true)
        // An underage member always gets the fixed music_lessons text. Every other reason lists
        // the names from the session's revoked authorisations.
        when (reason) {
            OtpInvalidReasonEnum.MEMBERUNDERAGE -> {
                viewBinding.detailsText.text =
                    getString(
                        R.string.message_otp_request_denied,
                        getString(R.string.music_lessons)
                    )
                viewBinding.titleText.text = getString(
                    R.string.text_share_request_denied_underage
                ).htmlToSpannable()
            }

            else -> {
                // Joins the names with commas and puts "and" before the last one
                val names = session?.openBankingStaffRevokedAuthorisations
                    ?.joinToString(", ") { it.recipientName }
                    ?.replace("(.*), (.*)".toRegex(), "$1 and $2")
                    .nullIfBlank()
                    ?: getString(R.string.music_lessons)
                viewBinding.detailsText.text = getString(
                    R.string.message_otp_request_denied,
                    names
                )
                viewBinding.titleText.text = getString(
                    R.string.text_member_temporarily_denied_sharing
                ).htmlToSpannable()
            }
        }
        // Lets the links in the HTML title be tapped.
        viewBinding.titleText.movementMethod = LinkMovementMethod.getInstance()
        viewBinding.footerLayout.setVisible(isAuthenticationFlow)
        viewBinding.buttonLabel.setVisible(false)
    }

    private fun showErrorState() {
        viewBinding.actionButton.text = getString(R.string.action_close)
        viewBinding.bottomLayout.setVisible(true)
        viewBinding.footerLayout.setVisible(isAuthenticationFlow)
        viewBinding.buttonLabel.setVisible(false)
    }

    private fun showOneTimePassword(oneTimePassword: String, seconds: Int) {
        viewBinding.contentLayout.setVisible(true)
        // Splits the code into characters separated by three spaces, so "1234" shows as "1   2   3
        // 4". The clipboard still receives the unspaced value.
        viewBinding.noteText.text = oneTimePassword.chunked(1).joinToString("   ")
        val drawable = ContextCompat.getDrawable(this, R.drawable.rectangle_otp_frame)
        // A mutable holder that the timer reads and decrements on each tick.
        val remaining = Ref.ObjectRef<Duration>().apply {
            element = Duration.ofSeconds(seconds.toLong())
        }

        // Cancels the previous timer so only one countdown writes to the views when a new success
        // state arrives.
        otpCountdownTimer?.cancel()
        otpCountdownTimer = OtpCountdownTimer(
            remaining = remaining,
            binding = viewBinding,
            drawable = drawable,
            millis = seconds.toLong() * 1000
        ).start()

        viewBinding.noteText.setOnLongClickListener {
            val clipboard =
                getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
            val clip = ClipData.newPlainText("text", oneTimePassword)
            clipboard.setPrimaryClip(clip)
            Toast.makeText(this, "Copied", Toast.LENGTH_LONG).show()
            true
        }
        viewBinding.footerLayout.setVisible(true)
        viewBinding.actionButton.setVisible(isAuthenticationFlow)
    }
}
