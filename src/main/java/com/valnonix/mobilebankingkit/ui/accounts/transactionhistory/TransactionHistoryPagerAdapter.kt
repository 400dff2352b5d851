/*
 * Supplies one TransactionHistoryFragment page per account string, in list order. Each page is
 * built from the string at its position, and the page count is the list size.
 */
package com.valnonix.mobilebankingkit.ui.accounts.transactionhistory

import adapters.BasePagerAdapter
import androidx.fragment.app.Fragment
import com.valnonix.mobilebankingkit.ui.BaseActivity

class TransactionHistoryPagerAdapter(parent: BaseActivity, private val accounts: List<String>) :
        BasePagerAdapter(parent) {
    override fun getItem(position: Int): Fragment {
        return TransactionHistoryFragment.newInstance(accounts[position])
    }

    override fun getCount(): Int {
        return accounts.size
    }
}
