package app.products2

/**
 * The product details screen as ProductLinksPresenter drives it.
 */
interface ProductDetailsView {
    /** Opens [url]: a link of this app, or else a web page. */
    fun openUrl(url: String)

    /** Opens [url] in place of this screen. */
    fun openUrlAndClose(url: String)
}
