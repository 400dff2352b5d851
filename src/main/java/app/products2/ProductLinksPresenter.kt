/*
 * Opens a product's only link and closes the screen at once. Otherwise it waits for a clicked link
 * and opens that link's URL.
 */
package app.products2

import ui.productlinks.ProductLinkCategory

class ProductLinksPresenter(private val view: ProductDetailsView) {

    fun onProductLoaded(product: ProductLinkCategory) {
        // The predicate ignores the link, so it matches the first link only when there is exactly
        // one; zero or several links give null.
        val linkHome = product.getLinks().find { link ->
            (product.getLinks().count() == 1)
        }

        if (linkHome != null) {
            view.openUrlAndClose(linkHome.linkUrl)
        }
    }


    fun onProductLinkClicked(productLink: ProductLinkCategory.ProductLink) {
        view.openUrl(productLink.linkUrl)
    }
}
