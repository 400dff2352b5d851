package wallet

import com.valnonix.mobilebankingkit.BankingApplication
import com.valnonix.mobilebankingkit.R
import com.valnonix.mobilebankingkit.api.wallet.SamsungPayApi
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Asks the wallet service (config_samsung_wallet_url) whether Samsung Wallet can be used on this
 * device model, and keeps the answer.
 */
object SamsungWalletSupport {

    /** False until a check has found Samsung Wallet available. */
    var isAvailable = false
        private set

    suspend fun fetch() {
        val context = BankingApplication.getInstance()
        val api = Retrofit.Builder()
            .baseUrl(context.getString(R.string.config_samsung_wallet_url))
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(SamsungPayApi::class.java)
        isAvailable = api.isSupportSamsungWallet().available
    }
}
