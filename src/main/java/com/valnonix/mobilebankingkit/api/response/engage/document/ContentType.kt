package com.valnonix.mobilebankingkit.api.response.engage.document

/**
 * How an Engage document comes: a page to load from its url, or HTML given as its content.
 */
enum class ContentType {
    WEB,
    NATIVE
}
