/*
 * Groups the package name, timestamp string and nonce that describe an integrity request.
 */
package com.valnonix.mobilebankingkit.api.response.integrity

data class RequestDetails(
        val requestPackageName: String,
        val timestampMillis: String,
        val nonce: String
)
