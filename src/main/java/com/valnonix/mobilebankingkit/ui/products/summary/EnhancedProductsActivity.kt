package com.valnonix.mobilebankingkit.ui.products.summary

import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Text
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.data.FeatureToggles
import app.resources.ResourceIds
import app.theme.typography.TextStyles
import com.valnonix.mobilebankingkit.ui.BaseActivity
import com.valnonix.mobilebankingkit.ui.products.details.ProductDetailsActivity
import product.list.ProductView
import product.list.ProductPresenter
import ui.productlinks.ProductLinkCategory

/**
 * The product categories (side menu "Products", mbk://services/products) in their sort order, as
 * [ProductPresenter] hands them on; a category opens its links in [ProductDetailsActivity], which
 * takes it as the "product" ordinal.
 */
class EnhancedProductsActivity : BaseActivity(), ProductView {

    private val products = mutableStateListOf<ProductLinkCategory>()
    private val presenter by lazy { ProductPresenter(this, FeatureToggles.getInstance()) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setLogoutMenuEnabled(false)
        setContent {
            LazyColumn {
                items(products) { product ->
                    Row(
                        Modifier
                            .fillMaxWidth()
                            .clickable { presenter.openProduct(product) }
                            .padding(16.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Image(painterResource(product.iconRes), contentDescription = null)
                        Text(product.label, Modifier.padding(start = 16.dp), style = TextStyles.headline4Style)
                    }
                }
            }
        }
        presenter.loadProducts()
    }

    override fun showProducts(products: List<ProductLinkCategory>) {
        this.products.clear()
        this.products.addAll(products)
    }

    override fun openProductScreen(product: ProductLinkCategory) {
        startActivity(Intent(this, ProductDetailsActivity::class.java).putExtra("product", product.ordinal))
    }

    override fun getScreenName(): String = getString(ResourceIds.menu_products)
}
