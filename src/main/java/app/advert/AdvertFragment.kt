/*
 * Shows a single dashboard advert as a passive view driven by AdvertPresenter. bindAdvert must run
 * before the view is created so that the advert and bitmap are stored. onCreateView inflates the
 * layout and builds the presenter with this fragment as its view, and onViewCreated then passes
 * the advert to the presenter's bind. The AdvertView overrides fill in the layout, and all three
 * clickable views report to the same presenter onClick. openUrl logs an analytics event and opens
 * the address with an ACTION_VIEW intent.
 */
package app.advert

import advert.DashboardAdvert
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.model.alert.Alignment
import app.model.alert.VerticalAlignment
import app.ui.binding.GuidedLayoutBinding
import app.util.ViewInsets
import analytics.AnalyticsTracker

class AdvertFragment : Fragment(), AdvertView {

    /**
     * Both stay null until bindAdvert runs; if it never runs, onViewCreated passes a null advert
     * to the presenter.
     */
    private var advert: DashboardAdvert? = null
    private var image: Bitmap? = null
    /**
     * Set only in onCreateView; calling any view method before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var advertPresenter: AdvertPresenter
    private lateinit var viewBinding: GuidedLayoutBinding

    companion object {

        fun newInstance(): AdvertFragment {
            return AdvertFragment()
        }
    }

    fun bindAdvert(advert: AdvertWrapper) {
        this.advert = advert.advert
        this.image = advert.image
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        viewBinding = GuidedLayoutBinding.inflate(inflater, container, false)

        advertPresenter = AdvertPresenter(this)

        // Label, value and footer each get their own handler, but all three call the same
        // presenter onClick, so a tap on any of them has the same effect.
        viewBinding.label.setOnClickListener(this::onPrimaryClick)
        viewBinding.value.setOnClickListener(this::onSecondaryClick)
        viewBinding.footer.setOnClickListener(this::onTertiaryClick)

        return viewBinding.root
    }

    override fun setVerticalAlignment(verticalAlignment: VerticalAlignment) {
        when (verticalAlignment) {
            VerticalAlignment.TOP -> viewBinding.row.gravity = Gravity.TOP
            VerticalAlignment.BOTTOM -> viewBinding.row.gravity = Gravity.BOTTOM
            VerticalAlignment.CENTER -> viewBinding.row.gravity = Gravity.CENTER
        }
    }

    override fun showImage() {
        // With no bitmap, the icon keeps whatever image the layout gave it.
        image?.let { viewBinding.icon.setImageBitmap(it) }
    }

    override fun setHorizontalAlignment(horizontalAlignment: Alignment) {
        // The text views get both gravity and textAlignment; the footer gets gravity only, and for
        // CENTER only its horizontal gravity.
        when (horizontalAlignment) {
            Alignment.START -> {
                viewBinding.value.gravity = Gravity.START
                viewBinding.label.gravity = Gravity.START
                viewBinding.value.textAlignment = View.TEXT_ALIGNMENT_TEXT_START
                viewBinding.label.textAlignment = View.TEXT_ALIGNMENT_TEXT_START
                viewBinding.footer.gravity = Gravity.START
            }
            Alignment.END -> {
                viewBinding.value.gravity = Gravity.END
                viewBinding.label.gravity = Gravity.END
                viewBinding.value.textAlignment = View.TEXT_ALIGNMENT_TEXT_END
                viewBinding.label.textAlignment = View.TEXT_ALIGNMENT_TEXT_END
                viewBinding.footer.gravity = Gravity.END
            }
            Alignment.CENTER -> {
                viewBinding.value.gravity = Gravity.CENTER
                viewBinding.label.gravity = Gravity.CENTER
                viewBinding.value.textAlignment = View.TEXT_ALIGNMENT_CENTER
                viewBinding.label.textAlignment = View.TEXT_ALIGNMENT_CENTER
                viewBinding.footer.gravity = Gravity.CENTER_HORIZONTAL
            }
        }
    }

    override fun setSubtitle(subtitleText: String) {
        // Subtitle text goes into the label view, while setTitle writes the value view.
        viewBinding.label.text = subtitleText
    }

    private fun onPrimaryClick(view: View) {
        advertPresenter.onClick()
    }

    private fun onSecondaryClick(view: View) {
        advertPresenter.onClick()
    }

    private fun onTertiaryClick(view: View) {
        advertPresenter.onClick()
    }

    override fun openUrl(url: String) {
        // The event label is the title currently shown in the value view, read before the activity
        // starts.
        AnalyticsTracker.instance.trackEvent("Ad Screen", viewBinding.value.text.toString(), null)
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        advertPresenter.bind(advert)
    }

    override fun setTitle(advertText: String) {
        viewBinding.value.text = advertText
    }

    override fun setTertiaryVisible(visible: Boolean) {
        ViewInsets.setVisible(viewBinding.footer, visible)
    }
}
