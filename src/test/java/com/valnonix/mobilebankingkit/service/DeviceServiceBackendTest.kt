package com.valnonix.mobilebankingkit.service

import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.backend.BackendServer

/**
 * A call from the service layer, built as the app builds it (ServiceLocator, ServiceBuilder,
 * OkHttpClients, the base URL and key in config.xml), reaches the backend stand-in: the stand-in
 * refuses DA_DV3 calls without the configured MP-API-KEY, and the device id comes back under the
 * JSON name the response model reads ("Body").
 */
@RunWith(RobolectricTestRunner::class)
class DeviceServiceBackendTest {

    private lateinit var server: BackendServer

    @Before
    fun startBackend() {
        server = BackendServer.start(BackendServer.DEFAULT_PORT)
    }

    @After
    fun stopBackend() {
        server.stop()
    }

    @Test
    fun generatedDeviceIdComesFromTheBackend() {
        val devices = ServiceLocator.createAuthService()

        runBlocking { devices.coGenerateDeviceId() }

        val deviceId = devices.getDeviceId()
        assertTrue("device id: $deviceId", deviceId != null && deviceId.matches(Regex("[0-9a-f-]{36}")))
    }
}
