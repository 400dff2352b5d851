package app.products2

import ui.productlinks.ProductLinkCategory

class ProductLinksPresenter(private val view: ProductDetailsView) {

    fun onProductLoaded(product: ProductLinkCategory) {
        // The predicate ignores each link, so this yields the first link only when exactly one
        // exists; otherwise nothing is opened.
        val linkHome = product.links.find { link ->
            (product.links.count() == 1)
        }

        if (linkHome != null) {
            view.openProductLink(linkHome.linkUrl)
        }
    }


    fun onProductLinkClicked(productLink: ProductLinkCategory.ProductLink) {
        view.openLink(productLink.linkUrl)
    }
}
