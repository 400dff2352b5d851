/*
 * Pairs the request details with the device integrity verdicts in one integrity response.
 */
package com.valnonix.mobilebankingkit.api.response.integrity

data class SafetyNetResponse(
        val requestDetails: RequestDetails,
        val deviceIntegrity: DeviceIntegrity,
)
