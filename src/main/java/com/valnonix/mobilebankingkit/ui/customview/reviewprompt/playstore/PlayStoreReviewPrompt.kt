/*
 * A dismissible banner that asks the user to rate the app, with a title built from the app's own
 * display label. Tapping the button opens the store listing through a market: URI and falls back
 * to a web URL if no activity accepts it. It then logs a rate event and removes the banner.
 * Tapping the message text removes the banner, updates a feature-toggle flag and logs a dismiss
 * event. Both paths cast the parent to ViewManager, so the banner must still be attached when
 * either is tapped.
 */
package com.valnonix.mobilebankingkit.ui.customview.reviewprompt.playstore

import analytics.AnalyticsTracker
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewManager
import androidx.appcompat.widget.LinearLayoutCompat
import app.ui.binding.IconButtonTextBinding
import app.data.FeatureToggles
import app.resources.ResourceIds

class PlayStoreReviewPrompt @JvmOverloads constructor(
    context: Context,
    private val attributeSet: AttributeSet? = null,
    private val defStyleAttr: Int = 0) : LinearLayoutCompat(context, attributeSet, defStyleAttr) {

    /**
     * Inflated without attaching, so init must add the root itself before any binding view is
     * shown.
     */
    private val binding = IconButtonTextBinding.inflate(LayoutInflater.from(context), this, false)

    init {
        addView(binding.root)

        // The app label comes from the package manager, so the title names whichever app hosts
        // this view.
        binding.tvTitle.text = context.getString(ResourceIds.review_prompt_title,
            context.applicationInfo.loadLabel(context.packageManager).toString())
        binding.btnAction.setOnClickListener { onRateClick() }
        binding.tvMessage.setOnClickListener { onDismissClick(context) }
    }

    private fun onRateClick() {
        openStore()
    }

    /**
     * The parent cast fails if the view was already removed, so a second tap after removal would
     * throw.
     */
    private fun onDismissClick(context: Context) {
        (parent as ViewManager).removeView(this)
        FeatureToggles.getInstance().isDebugEnabled = false
        AnalyticsTracker.instance.trackEvent(context.getString(ResourceIds.review_prompt_dismiss_event), "", "")
    }

    private fun openStore() {
        val playStoreUrl = "market://details?id=com.example.demo"
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(playStoreUrl)).apply {
            // NO_HISTORY keeps the store out of the back stack, and NEW_DOCUMENT with
            // MULTIPLE_TASK opens it as its own task.
            addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY or Intent.FLAG_ACTIVITY_NEW_DOCUMENT or
                    Intent.FLAG_ACTIVITY_MULTIPLE_TASK)
        }
        // Only the market: launch is guarded; the web fallback runs only when no store app
        // resolves the first intent.
        try {
            context.startActivity(intent, null)
        } catch (e: ActivityNotFoundException) {
            val webPlayStoreUrl = "http://play.google.com/store/apps/details?id=com.example.demo"
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(webPlayStoreUrl)), null)
        }
        // The event is logged after whichever launch succeeded, then the banner removes itself as
        // the dismiss path does.
        AnalyticsTracker.instance.trackEvent(context.getString(ResourceIds.review_prompt_rate_event), "", "")
        (parent as ViewManager).removeView(this)
    }
}
