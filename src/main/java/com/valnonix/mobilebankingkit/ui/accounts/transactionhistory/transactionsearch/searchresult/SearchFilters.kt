/*
 * Holds up to six optional transaction search criteria and carries them between Android components
 * as a Parcelable. writeToParcel and ParcelCreator.createFromParcel must handle the fields in
 * exactly the same order and format, because a Parcel is read back sequentially with no field
 * names. equals and hashCode cover all six fields, so two instances with the same values compare
 * equal and hash alike.
 */
package com.valnonix.mobilebankingkit.ui.accounts.transactionhistory.transactionsearch.searchresult

import org.threeten.bp.LocalDateTime
import android.os.Parcel
import android.os.Parcelable
import app.transactionhistory.TransactionFilter

/**
 * Every criterion is nullable and defaults to null, so callers may set any subset.
 */
class SearchFilters(
    val type: TransactionFilter? = null,
    val keyword: String? = null,
    val minAmount: Double? = null,
    val maxAmount: Double? = null,
    val fromDate: LocalDateTime? = null,
    val toDate: LocalDateTime? = null,
) : Parcelable {
    override fun describeContents() = 0

    /**
     * Compares each of the six properties in turn and returns false at the first difference.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SearchFilters) return false
        if (type != other.type) return false
        if (keyword != other.keyword) return false
        if (minAmount != other.minAmount) return false
        if (maxAmount != other.maxAmount) return false
        if (fromDate != other.fromDate) return false
        if (toDate != other.toDate) return false
        return true
    }

    override fun hashCode(): Int {
        // Combines the field hashes with the usual multiplier of 31, and a null field contributes
        // 0.
        var result = type?.hashCode() ?: 0
        result = 31 * result + (keyword?.hashCode() ?: 0)
        result = 31 * result + (minAmount?.hashCode() ?: 0)
        result = 31 * result + (maxAmount?.hashCode() ?: 0)
        result = 31 * result + (fromDate?.hashCode() ?: 0)
        result = 31 * result + (toDate?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "SearchFilters(type=$type, keyword=$keyword, minAmount=$minAmount, maxAmount=$maxAmount, fromDate=$fromDate, toDate=$toDate)"
    }

    /**
     * For each nullable number and the enum, an int flag is written first (0 for null, 1 for
     * present) and the value follows only when present; for example a minAmount of 10.0 writes 1
     * then 10.0, while null writes only 0.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (type == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The enum is stored by its name, and ParcelCreator rebuilds it with valueOf, which
            // throws if the name matches no constant.
            dest.writeString(type.name)
        }

        // writeString accepts null directly, so keyword needs no presence flag.
        dest.writeString(keyword)

        if (minAmount == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(minAmount)
        }

        if (maxAmount == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(maxAmount)
        }

        // Dates are written as Serializable objects, and a null date is read back as null.
        dest.writeSerializable(fromDate)
        dest.writeSerializable(toDate)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SearchFilters> = ParcelCreator()
    }

    class ParcelCreator : Parcelable.Creator<SearchFilters> {
        override fun createFromParcel(parcel: Parcel): SearchFilters {
            // Each read mirrors the matching write in writeToParcel; changing the order on one
            // side shifts every later read.
            val localType = if (parcel.readInt() == 0) null else TransactionFilter.valueOf(parcel.readString()!!)
            val localKeyword = parcel.readString()
            val localMinAmount = if (parcel.readInt() == 0) null else parcel.readDouble()
            val localMaxAmount = if (parcel.readInt() == 0) null else parcel.readDouble()
            val localFromDate = parcel.readSerializable() as LocalDateTime?
            val localToDate = parcel.readSerializable() as LocalDateTime?

            return SearchFilters(
                type = localType,
                keyword = localKeyword,
                minAmount = localMinAmount,
                maxAmount = localMaxAmount,
                fromDate = localFromDate,
                toDate = localToDate,
            )
        }

        override fun newArray(size: Int): Array<SearchFilters?> {
            return arrayOfNulls(size)
        }
    }
}
