/*
 * Pushes sorted address types from ConfigProvider to the view on loadProducts, and hands a chosen
 * product back for opening.
 */
package product.list

import config.ConfigProvider
import ui.productlinks.ProductLinkCategory

class ProductPresenter(
    private val view: ProductView,
    private val configProvider: ConfigProvider
) {
    fun loadProducts() {
        view.showProducts(configProvider.getSortedAddressTypes())
    }

    fun openProduct(product: ProductLinkCategory) {
        view.openProductScreen(product)
    }
}
