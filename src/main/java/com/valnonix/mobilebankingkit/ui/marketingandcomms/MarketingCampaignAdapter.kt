/*
 * Binds each marketing campaign to one card built from a shared screen binding. Each card shows an
 * image, a description, an optional link line and an optional action button, plus "do not show
 * again" and "not right now" controls. Every tap is forwarded to the MarketingMessageListener with
 * the campaign; the action button also passes the deep link parsed from the campaign's action
 * string. Because holders are recycled, most bind steps set a view in both branches so a reused
 * holder shows the current campaign.
 */
package com.valnonix.mobilebankingkit.ui.marketingandcomms

import android.content.Context
import android.content.res.Resources
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import campaign.CampaignAction
import com.valnonix.mobilebankingkit.api.response.marketingandcomms.MarketingCampaignResponse
import app.ui.binding.ConstraintScreenBinding
import app.deeplink.DeepLink
import app.deeplink.DeepLinkParser
import coil.load
import res.StringResources
import app.util.createSolidBitmap
import app.util.setHtmlText
import app.util.setVisible

class MarketingCampaignAdapter(
    private val context: Context,
    private var marketingCampaigns: List<MarketingCampaignResponse>,
    private val marketingMessageListener: MarketingMessageListener,
    private val resources: Resources) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Implemented by the host; the adapter calls one method per tap and does no other work in
     * response.
     */
    interface MarketingMessageListener {
        fun onCampaignAction(campaign: MarketingCampaignResponse, deepLink: DeepLink)
        fun onNotRightNow(campaign: MarketingCampaignResponse)
        fun onDoNotShowAgain(campaign: MarketingCampaignResponse)
    }

    private val inflater = LayoutInflater.from(context)

    // RecyclerView
    override fun getItemCount(): Int {
        return marketingCampaigns.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever creates CampaignViewHolder.
        val campaignHolder = holder as CampaignViewHolder
        // When imageUrl is null, loading null clears any image left in the recycled holder from an
        // earlier campaign.
        val campaign = marketingCampaigns[position]

        // Image Loader
        campaign.imageUrl?.let { imageUrl ->
            val view = campaignHolder.campaignImage
            // An image that can't be loaded is replaced by a plain one.
            view.load(imageUrl) {
                listener(onError = { _, _ -> view.setImageBitmap(createSolidBitmap(view.context)) })
            }
        } ?: campaignHolder.campaignImage.load(null as String?)

        // Description
        campaignHolder.campaignDescription.text = campaign.description ?: ""

        // URL
        if (campaign.url.isNullOrEmpty()) {
            // INVISIBLE rather than GONE keeps the link line's space in the layout.
            campaignHolder.campaignUrlHyperlink.visibility = View.INVISIBLE
        } else {
            campaignHolder.campaignUrlHyperlink.setVisible(true)

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // The focus highlight property exists only from Android O (API 26), hence the
                // version check.
                campaignHolder.campaignUrlHyperlink.defaultFocusHighlightEnabled = false
            }
            // The url is formatted into the campaignUrlLinkText string and rendered as HTML.
            resources.getString(StringResources.campaignUrlLinkText, campaign.url).let { description ->
                campaignHolder.campaignUrlHyperlink.setHtmlText(context, description)
            }
        }

        // Action Button
        if (campaign.action.isNullOrEmpty()) {
            campaignHolder.actionButton.setVisible(false)
        } else {
            // resolve may return null for an unrecognised action, in which case the label falls
            // back to "Next".
            val action = CampaignAction.resolve(campaign.action)
            campaignHolder.actionButton.text = action?.label() ?: "Next"
            campaignHolder.actionButton.setVisible(true)

            // The label and the click target are resolved separately. If DeepLinkParser returns
            // null, the button stays visible but its listener is cleared, so tapping it does
            // nothing.
            val deepLink = DeepLinkParser.resolve(campaign.action)
            deepLink?.let { link ->
                campaignHolder.actionButton.setOnClickListener {
                    marketingMessageListener.onCampaignAction(campaign, link)
                }
            } ?: campaignHolder.actionButton.setOnClickListener(null)
        }

        // Do not show again
        campaignHolder.doNotShowAgainButton.setOnClickListener {
            // This listener and the one below are set on every bind, whatever the campaign's other
            // fields hold.
            marketingMessageListener.onDoNotShowAgain(campaign)
        }

        // Not right now
        campaignHolder.notRightNowButton.setOnClickListener {
            marketingMessageListener.onNotRightNow(campaign)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val viewBinding = ConstraintScreenBinding.inflate(inflater, parent, false)
        // The view type is ignored because all items share one layout.
        return CampaignViewHolder(viewBinding)
    }

    /**
     * Exposes the binding's generic views under campaign-specific names.
     */
    class CampaignViewHolder(private val viewBinding: ConstraintScreenBinding) : RecyclerView.ViewHolder(viewBinding.root) {
        val campaignImage: ImageView = viewBinding.imageView
        val campaignDescription: TextView = viewBinding.titleView
        val campaignUrlHyperlink: TextView = viewBinding.subtitleView
        val actionButton: Button = viewBinding.button
        val doNotShowAgainButton: TextView = viewBinding.detailView
        val notRightNowButton: TextView = viewBinding.footerView
    }
}
