/*
 * Orders devices by lastUsedDate, newest first, because rhs and lhs are compared in swapped order.
 */
package com.valnonix.mobilebankingkit.service

import app.device2.DeviceInfo

class DeviceComparator : Comparator<DeviceInfo> {
    override fun compare(lhs: DeviceInfo, rhs: DeviceInfo): Int =
        compareValues(rhs.lastUsedDate, lhs.lastUsedDate)
}
