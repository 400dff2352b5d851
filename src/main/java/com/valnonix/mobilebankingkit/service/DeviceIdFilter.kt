package com.valnonix.mobilebankingkit.service

import app.auth.OptionalValue
import app.device2.DeviceInfo

/**
 * Filters a list of devices on deviceId
 */
class DeviceIdFilter constructor(private val deviceId: String?) {
    
    /**
     * Returns an Optional containing the device info matching the given deviceId
     */
    fun findById(devices: List<DeviceInfo>): OptionalValue<DeviceInfo> = 
        OptionalValue.of(devices.firstOrNull { it.deviceId == deviceId })
}
