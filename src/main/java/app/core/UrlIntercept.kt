package app.core

/**
 * Marks a WebViewClient callback through which the screen's presenter intercepts a URL before the
 * WebView loads it.
 */
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.SOURCE)
annotation class UrlIntercept
