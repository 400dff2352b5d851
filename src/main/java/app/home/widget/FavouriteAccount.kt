/*
 * Holds an account together with a selection flag and an integer order.
 */
package app.home.widget

import com.valnonix.mobilebankingkit.model.account.AccountBasicData

data class FavouriteAccount(
    val account: AccountBasicData,
    val isSelected: Boolean,
    val order: Int
)
