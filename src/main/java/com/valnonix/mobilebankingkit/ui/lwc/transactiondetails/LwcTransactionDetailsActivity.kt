/*
 * Shows one transaction's details on a bottom sheet. The transaction comes as a parcelled
 * TransactionDetail in the launching intent. A presenter receives it and drives the screen back
 * through the TransactionDetailsView callbacks: amount, labels, icon, info items, share, action
 * links and location. The activity is also the presenter's resource provider for strings and
 * spans. Bringing the sheet to its collapsed state finishes the screen, whether by dragging,
 * tapping the header image or stopping the activity. The map marker appears only once both the
 * async map and a location have arrived, in either order.
 */
package com.valnonix.mobilebankingkit.ui.lwc.transactiondetails

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import listeners.SafeClickListener
import com.valnonix.mobilebankingkit.model.transaction.history.TransactionDetail
import com.valnonix.mobilebankingkit.service.ServiceLocator
import com.valnonix.mobilebankingkit.ui.BaseActivity
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.material.bottomsheet.BottomSheetBehavior
import app.data.FeatureToggles
import app.ui.binding.TransactionDetailBinding2
import app.ui.widgets.GroupedBackgroundDecoration
import app.deeplink.DeepLink
import app.deeplink.DeepLinkParser
import app.transaction.TransactionInfo
import app.transaction.TransactionInfoAdapter
import coil.imageLoader
import coil.request.ErrorResult
import coil.request.ImageRequest
import coil.request.SuccessResult
import lwc.transactiondetails.LwcTransactionDetailsPresenter
import lwc.transactiondetails.TransactionDetailsListener
import lwc.transactiondetails.TransactionDetailsView
import app.resources.DrawableIds
import app.resources.ResourceIds
import app.resources.StringIds
import app.resources.StyleableAttrs
import app.resources.ViewIds2
import app.util.ActivityTransitions
import app.util.ViewInsets
import app.util.setBottomInsetPadding
import app.util.setBottomSystemBarPadding

/**
 * Acts as the presenter's view, its resource provider and the host of the bottom sheet and map.
 */
class LwcTransactionDetailsActivity: BaseActivity(false), TransactionDetailsView, TransactionDetailsListener {

    private lateinit var viewBinding: TransactionDetailBinding2

    private lateinit var presenter: LwcTransactionDetailsPresenter

    private lateinit var adapter: TransactionInfoAdapter

    /**
     * Stays empty unless the intent carries a "SourceAccount" extra; it is passed unchanged to the
     * share request.
     */
    private var sourceAccount: String = ""

    /**
     * Assigned once in onCreate, where the activity finishes before anything reads it if the extra
     * is missing.
     */
    private lateinit var originTransactionDetail: TransactionDetail

    /**
     * Filled by getMapAsync, independently of location; updateMap needs both.
     */
    private var map: GoogleMap? = null

    private var location: LatLng? = null

    /**
     * Assigned near the end of onCreate; the header click listener only reads it later, on a tap.
     */
    private lateinit var bottomSheetBehavior: BottomSheetBehavior<View>

    override fun getScreenName(): String {
        return getString(ResourceIds.screen_name)
    }

    override fun createAccentColorSpan(): ForegroundColorSpan {
        return ForegroundColorSpan(ContextCompat.getColor(this, StringIds.accent_color))
    }

    override fun createTitleSpan(): RelativeSizeSpan {
        // Scales the title to 1.2 times the size of the surrounding text.
        return RelativeSizeSpan(1.2f)
    }

    override fun getTitleText(): String {
        return getString(ResourceIds.details_title)
    }

    override fun getSubtitleText(): String {
        return getString(ResourceIds.details_subtitle)
    }

    override fun getDescriptionText(): String {
        return getString(ResourceIds.details_description)
    }

    override fun getCancelText(): String {
        return getString(ResourceIds.details_cancel)
    }

    override fun getConfirmText(): String {
        return getString(ResourceIds.details_confirm)
    }

    override fun getRetryText(): String {
        return getString(ResourceIds.details_retry)
    }

    override fun getCloseText(): String {
        return getString(ResourceIds.details_close)
    }

    override fun formatFiName(fiName: String): String {
        // Inserts the given name into the resource format string.
        return getString(ResourceIds.details_fi_name, fiName)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = TransactionDetailBinding2.inflate(layoutInflater)
        setContentView(viewBinding.root)
        setAutoLogoutAllowed(true)
        setLogoutMenuEnabled(false)

        viewBinding.contentLayout.setBottomSystemBarPadding()
        viewBinding.root.setBottomInsetPadding()

        // This activity is passed as both the view and the resource provider, so presenter
        // callbacks land on the methods below.
        presenter = LwcTransactionDetailsPresenter(
            view = this,
            coroutineContext = coroutineContext,
            configProvider = FeatureToggles.getInstance(),
            deepLinkParser = DeepLinkParser,
            merchantService = ServiceLocator.getTaxService(),
            nppService = ServiceLocator.createPaymentService(),
            configService = ServiceLocator.getNetworkMonitor(),
            resourceProvider = this
        )
        // Created before presenter.init so a showItems call during init already has a list to
        // fill; it is attached to the RecyclerView further down.
        adapter = TransactionInfoAdapter()

        // From API 33 the typed lookup is used. Older versions use the deprecated untyped lookup,
        // and the safe cast turns an extra of another type into null.
        val transactionDetail = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra("transactionDetail", TransactionDetail::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getParcelableExtra<Parcelable>("transactionDetail") as? TransactionDetail
        }
        if (transactionDetail != null) {
            originTransactionDetail = transactionDetail
        } else {
            // A missing or wrongly typed extra closes the screen, and the return keeps the rest of
            // setup from running without a transaction.
            finish()
            return
        }

        // Must follow the assignment above, since init receives the transaction that the share
        // action also reuses.
        presenter.init(originTransactionDetail)

        sourceAccount = intent.getStringExtra("SourceAccount") ?: sourceAccount

        // The safe cast leaves mapFragment null if the fragment is absent or of another type; the
        // map then never loads and the card stays hidden.
        val mapFragment = supportFragmentManager.findFragmentById(ViewIds2.map_fragment) as? SupportMapFragment

        mapFragment?.getMapAsync { googleMap ->
            map = googleMap
            updateMap()
        }

        // Converts 1dp to whole pixels. For example, density 2.75 gives 2.75, which truncates to 2
        // px.
        val gap = (1 * resources.displayMetrics.density).toInt()
        val itemDecoration = GroupedBackgroundDecoration(
            ContextCompat.getColor(this, StringIds.divider_color),
            gap,
            gap,
            gap
        )
        viewBinding.itemList.addItemDecoration(itemDecoration)
        viewBinding.itemList.adapter = adapter

        viewBinding.headerImage.setOnClickListener {
            // Collapsing triggers the sheet callback below, which finishes the activity.
            bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
        }

        viewBinding.actionLayout.setOnClickListener(object : SafeClickListener() {
            override fun onSafeClick(v: View) {
                // Sharing goes through the presenter, which builds the text and calls shareText
                // back.
                presenter.shareTransaction(originTransactionDetail, sourceAccount)
            }
        })

        bottomSheetBehavior = BottomSheetBehavior.from<View>(viewBinding.contentLayout).apply {
            addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                override fun onStateChanged(bottomSheet: View, newState: Int) {
                    // Every route to the collapsed state ends here, so collapsing the sheet always
                    // closes the screen.
                    if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                        finish()
                    }
                }

                override fun onSlide(bottomSheet: View, slideOffset: Float) {
                }
            })
        }
        // Set after the callback is registered; expanding does not match the collapsed check, so
        // the screen stays open.
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    override fun onStop() {
        // Collapsing before super.onStop makes the callback finish the activity whenever it stops.
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
        super.onStop()
    }

    override fun setLoading(loading: Boolean) {
        // The overlay's visibility follows the loading flag directly: true shows it, false hides
        // it.
        ViewInsets.setVisible(viewBinding.loadingOverlayView, loading)
    }

    override fun setIconResource(iconRes: Int) {
        viewBinding.closeIcon.setImageResource(iconRes)
    }

    override fun setAmount(amount: CharSequence, highlight: Boolean) {
        viewBinding.detailValue.text = amount
        // The highlight flag picks one of two colour resources for the amount text.
        if (highlight) {
            viewBinding.detailValue.setTextColor(ContextCompat.getColor(this, StringIds.amount_highlight_color))
        } else {
            viewBinding.detailValue.setTextColor(ContextCompat.getColor(this, StringIds.amount_default_color))
        }
    }

    override fun setCategory(category: String) {
        // The label stays hidden until the presenter supplies a category.
        viewBinding.detailLabel.isVisible = true
        viewBinding.detailLabel.text = category
    }

    override fun setSubCategory(subCategory: String) {
        viewBinding.listTitle.isVisible = true
        viewBinding.listTitle.text = subCategory
    }

    override fun setShareVisible(visible: Boolean) {
        ViewInsets.setVisible(viewBinding.actionLayout, visible)
    }

    override fun loadImage(url: String, placeholderRes: Int) {
        // Skips starting a load for a screen that is already closing.
        if (!isFinishing) {
            val closeIcon = viewBinding.closeIcon
            val requestBuilder = ImageRequest.Builder(closeIcon.context).data(url).target(closeIcon)
            // Both view arguments are the same icon view. A failed load falls back to
            // placeholderRes; a successful one sets the loaded drawable.
            requestBuilder.listener(ImageLoadCallback(closeIcon, placeholderRes, closeIcon))
            closeIcon.context.imageLoader.enqueue(requestBuilder.build())
        }
    }

    override fun shareText(shareContent: String, shareSubject: String) {
        val sendIntent = Intent(Intent.ACTION_SEND)
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, shareSubject)
        sendIntent.putExtra(Intent.EXTRA_TEXT, shareContent)
        sendIntent.type = getString(ResourceIds.share_mime_type)

        // Wraps the send intent in a chooser, with the title from resources, so the user picks the
        // target app.
        val shareIntent = Intent.createChooser(sendIntent, getString(ResourceIds.share_chooser_title))
        startActivity(shareIntent)
    }

    override fun showErrorView() {
        viewBinding.statusText.isVisible = true
    }

    override fun showFastPayment() {
        // Replaces the current icon with the fixed drawable.
        viewBinding.closeIcon.setImageResource(DrawableIds.osko)
    }

    override fun showPrimaryAction(deepLink: DeepLink) {
        // The primary and secondary actions share titleText, so whichever is shown last owns its
        // click listener.
        viewBinding.titleText.isVisible = true
        viewBinding.titleText.setOnClickListener {
            // Builds an explicit intent to the link's target class; the link's bundle, if any,
            // replaces all extras.
            val intent = Intent(this, deepLink.targetClass!!).apply {
                deepLink.bundle?.let { replaceExtras(it) }
            }
            startActivity(intent)
        }
    }

    override fun showSecondaryAction(deepLink: DeepLink) {
        viewBinding.titleText.isVisible = true
        viewBinding.titleText.setOnClickListener {
            // Builds an implicit intent from the link's action and URI, leaving the system to
            // resolve the handler.
            val intent = Intent(deepLink.action, deepLink.uri)
            startActivity(intent)
        }
    }

    override fun openUri(uri: Uri) {
        Intent(Intent.ACTION_VIEW, uri).also { intent ->
            startActivity(intent)
        }
    }

    private fun updateMap() {
        // Returns early until both the map and the location exist. Whichever of getMapAsync and
        // onLocationChanged arrives second does the drawing.
        val googleMap = map ?: return
        val mapLocation = location ?: return

        googleMap.addMarker(
            MarkerOptions()
                .position(mapLocation)
                .icon(
                    BitmapDescriptorFactory.fromResource(
                        DrawableIds.map_marker
                    )
                )
        )

        // Centres on the marker at zoom level 14.
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(mapLocation, 14f))
        googleMap.setOnMapClickListener {
            // A map tap puts a full LocationMapFragment for the same point into the container. The
            // commit adds no back stack entry.
            supportFragmentManager.beginTransaction()
                .replace(ViewIds2.fragment_container, LocationMapFragment.newInstance(mapLocation))
                .commit()
        }
        // The map card is revealed only after the marker has been placed.
        viewBinding.detailCard.isVisible = true
    }


    override fun showItems(list: List<TransactionInfo>) {
        adapter.submitList(list)
    }

    override fun onLocationChanged(latitude: Double, longitude: Double) {
        // Stores the point before calling updateMap, so the point is still available if the map
        // arrives later.
        location = LatLng(latitude, longitude)
        updateMap()
    }

    override fun finish() {
        super.finish()
        // Runs after super.finish, so every close path, including a sheet collapse, applies this
        // transition.
        ActivityTransitions.overrideOpenTransition(
            this,
            0,
            StyleableAttrs.attrRes1
        )
    }

    /**
     * Routes the outcome of a Coil request: an error sets imageView to placeholderRes, and a
     * success puts the loaded drawable into targetView.
     */
    private class ImageLoadCallback(
        private val imageView: ImageView,
        private val placeholderRes: Int,
        private val targetView: ImageView
    ) : ImageRequest.Listener {

        override fun onError(request: ImageRequest, result: ErrorResult) {
            imageView.setImageResource(placeholderRes)
        }

        override fun onSuccess(request: ImageRequest, result: SuccessResult) {
            targetView.setImageDrawable(result.drawable)
        }
    }
}
