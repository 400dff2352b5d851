/*
 * Lists the transaction-type filters, each with an integer code (0 all, 1 credit, -1 debit) and a
 * toString that returns a localized label from string resources. fromCode turns a stored code back
 * into an entry.
 */
package app.transactionhistory

import app.auth.StringUtils
import app.resources.ResourceIds

enum class TransactionFilter(private val code: Int) {
    ALL(0) {
        override fun toString(): String {
            return StringUtils.getString(ResourceIds.transaction_filter_all)
        }
    },
    CREDIT(1) {
        override fun toString(): String {
            return StringUtils.getString(ResourceIds.transaction_filter_credit)
        }
    },
    DEBIT(-1) {
        override fun toString(): String {
            return StringUtils.getString(ResourceIds.transaction_filter_debit)
        }
    };

    companion object {
        /**
         * Built once from all entries, so fromCode returns null for any code other than 0, 1 and
         * -1.
         */
        private val byCode = TransactionFilter.entries.associateBy(TransactionFilter::code)

        fun fromCode(code: Int): TransactionFilter? {
            return byCode[code]
        }
    }
}
