/*
 * Holds the device recognition verdict strings, and the list itself may be null.
 */
package com.valnonix.mobilebankingkit.api.response.integrity

data class DeviceIntegrity(
        val deviceRecognitionVerdict: List<String>?
)
