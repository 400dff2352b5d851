/*
 * Carries a brand code and a class number from JSON and passes them through a Parcel.
 * writeToParcel and MemberClassesCreator.createFromParcel must keep the same field order.
 */
package com.valnonix.mobilebankingkit.model.account

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Both properties default to null, so an instance can be built with no arguments.
 */
data class MemberClasses(
        @field:SerializedName(value = "BrandCode") private val brandCode: String? = null,
        @field:SerializedName(value = "Class") private val classNumber: Int? = null
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // writeString accepts null directly, so brandCode needs no presence flag, unlike
        // classNumber.
        dest.writeString(brandCode)
        classNumber?.let {
            dest.writeInt(1)
            dest.writeInt(it)
        } ?: run {
            dest.writeInt(0)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MemberClasses> = MemberClassesCreator()
    }

    class MemberClassesCreator : Parcelable.Creator<MemberClasses> {
        /**
         * The flag int is read first, and the class number is read only when that flag is nonzero.
         */
        override fun createFromParcel(source: Parcel): MemberClasses {
            return MemberClasses(
                    source.readString(),
                    if (source.readInt() == 0) null else source.readInt()
            )
        }

        override fun newArray(size: Int): Array<MemberClasses?> {
            return arrayOfNulls(size)
        }
    }
}
