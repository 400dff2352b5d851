/*
 * Shows the links of one product category in a vertical list with dividers, and sends link taps to
 * a ProductLinksPresenter. The activity acts as the presenter's ProductDetailsView through openUrl
 * and openUrlAndClose. The category arrives as an enum ordinal extra. When it is missing, the
 * title is left alone, the presenter gets no product and the list is given null. openUrl prefers
 * an in-app deep link and otherwise hands the URL to the system.
 */
package com.valnonix.mobilebankingkit.ui.products.details

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.annotations.MarkerAnnotation
import app.deeplink.DeepLinkParser
import app.products2.ProductDetailsView
import app.products2.ProductLinkAdapter
import app.products2.ProductLinksPresenter
import resources.StringResources
import app.ui.binding.RecyclerPanelBinding
import app.util.setBottomSystemBarPadding
import com.valnonix.mobilebankingkit.ui.BaseActivity
import ui.productlinks.ProductLinkCategory

@MarkerAnnotation
class ProductDetailsActivity : BaseActivity(), ProductDetailsView {

    private lateinit var viewBinding: RecyclerPanelBinding
    private lateinit var presenter: ProductLinksPresenter
    private lateinit var adapter: ProductLinkAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        viewBinding = RecyclerPanelBinding.inflate(layoutInflater)

        setContentView(viewBinding.root)

        setLogoutMenuEnabled(false)

        // The product is passed as the ordinal of its category, -1 when absent
        val productOrdinal = intent.getIntExtra("product", -1)
        // The ordinal indexes values() directly. For example, 2 selects the third constant and -1
        // gives null. A value past the last constant throws instead.
        val product = if (productOrdinal >= 0) ProductLinkCategory.values()[productOrdinal] else null

        setSupportActionBar(viewBinding.mylayPassport.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        product?.let { supportActionBar?.title = it.label }

        viewBinding.recyclerView.setBottomSystemBarPadding(viewBinding.recyclerView.paddingBottom)

        // The presenter is created before the adapter, so dispatchProductLink always has a
        // presenter to forward taps to.
        presenter = ProductLinksPresenter(this)
        product?.let { presenter.onProductLoaded(it) }

        val layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)

        viewBinding.recyclerView.layoutManager = layoutManager

        adapter = ProductLinkAdapter(this::dispatchProductLink)

        viewBinding.recyclerView.adapter = adapter
        viewBinding.recyclerView.addItemDecoration(DividerItemDecoration(viewBinding.recyclerView.context, layoutManager.orientation))

        // Without a product, null is submitted in place of a list of links.
        adapter.submitList(product?.getLinks())
    }

    override fun getScreenName(): String {
        return getString(StringResources.productDetailsScreenName)
    }

    override fun openUrl(url: String) {
        val deepLink = DeepLinkParser.resolve(url)

        // A link is resolved in this order: a parsed deep link with both an action and a uri, then
        // a parsed deep link's target class, then a plain view of the URL.
        if (deepLink != null) {
            if (deepLink.action != null && deepLink.uri != null) {
                startActivity(Intent(deepLink.action, deepLink.uri))

            } else {
                // There is no action/uri pair here, so an explicit intent opens the parsed target
                // activity and adds the bundle only when there is one.
                val intent = Intent(this, deepLink.targetClass)

                deepLink.bundle?.let {
                    intent.putExtras(it)
                }

                startActivity(intent)
            }

        } else {
            // The URL was not recognised as a deep link, so an ACTION_VIEW intent lets the system
            // choose a handler.
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        }
    }

    override fun openUrlAndClose(url: String) {
        openUrl(url)
        // The activity finishes after the new screen has been started, so pressing back does not
        // return to these links.
        finish()
    }

    private fun dispatchProductLink(productLink: ProductLinkCategory.ProductLink) {
        presenter.onProductLinkClicked(productLink)
    }
}
