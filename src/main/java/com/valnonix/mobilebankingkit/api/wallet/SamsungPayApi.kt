/*
 * Retrofit GET that asks whether the wallet works on this device; both query values have defaults,
 * WALLET and the device's Build.MODEL, and the JSON reply maps to SupportSamsungWalletResponse.
 */
package com.valnonix.mobilebankingkit.api.wallet

import retrofit2.http.GET
import retrofit2.http.Query
import android.os.Build
import com.valnonix.mobilebankingkit.api.response.wallet.SupportSamsungWalletResponse

interface SamsungPayApi {
    /**
     * SPay 사용가능여부 조회
     */
    @GET("wallet/cmn/v2.0/device/available")
    suspend fun isSupportSamsungWallet(@Query("serviceType") serviceType:String="WALLET", @Query("modelName") modelName: String = Build.MODEL) : SupportSamsungWalletResponse
}
