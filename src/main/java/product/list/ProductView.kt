package product.list

import ui.productlinks.ProductLinkCategory

/**
 * The product list as [ProductPresenter] drives it: the categories to show, and the one to open.
 */
interface ProductView {
    fun showProducts(products: List<ProductLinkCategory>)

    fun openProductScreen(product: ProductLinkCategory)
}
