/*
 * Fetches an open banking one-time password from the API on request, with no caching or extra
 * handling.
 */
package com.valnonix.mobilebankingkit.service

import com.valnonix.mobilebankingkit.api.OpenBankingApi
import com.valnonix.mobilebankingkit.api.response.openbanking.OpenBankingOtpResponse

class OpenBankingService(private val openBankingApi: OpenBankingApi) {

    suspend fun requestOtp() : OpenBankingOtpResponse = openBankingApi.getOpenBankingOtp()
}
