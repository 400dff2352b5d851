/*
 * Holds one card control parsed by Gson from JSON, with Name and Description read through
 * EscapedStringTypeAdapterFactory. It is passed between components in a hand-written Parcel
 * format. writeToParcel and CardControlCreator must keep the same field order. The nullable scope
 * enum and the dependencies object each carry a leading int flag, while nullable strings rely on
 * writeString and readString to carry null. Equality and hashing cover every field, so changing
 * the mutable value changes both.
 */
package com.valnonix.mobilebankingkit.model.cards

import android.os.Parcel
import android.os.Parcelable
import app.card.codes.RangeType
import com.valnonix.mobilebankingkit.utils.gson.EscapedStringTypeAdapterFactory
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName

data class CardControl(
    @SerializedName("Id")
    val id: Int,
    @SerializedName("Value")
    var value: String,
    @JsonAdapter(EscapedStringTypeAdapterFactory::class)
    @SerializedName("Name")
    val name: String?,
    @JsonAdapter(EscapedStringTypeAdapterFactory::class)
    @SerializedName("Description")
    val description: String?,
    @SerializedName("Scope")
    val scope: RangeType?,
    @SerializedName("Type")
    val type: String?,
    @SerializedName("DisplayGroup")
    val displayGroup: String?,
    @SerializedName("Dependencies")
    val dependencies: CardControlDependency?
) : Parcelable {

    /**
     * Field order here must match createFromParcel exactly.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeString(value)
        dest.writeString(name)
        dest.writeString(description)
        // scope is written as flag 1 followed by the enum name; a null scope writes only 0.
        when (scope) {
            null -> dest.writeInt(0)
            else -> {
                dest.writeInt(1)
                dest.writeString(scope.name)
            }
        }
        dest.writeString(type)
        dest.writeString(displayGroup)
        when (dependencies) {
            null -> dest.writeInt(0)
            else -> {
                dest.writeInt(1)
                // Dependencies are written inline, so the reader calls
                // CardControlDependency.CREATOR directly instead of readParcelable.
                dependencies.writeToParcel(dest, flags)
            }
        }
    }

    /**
     * 0 declares no file descriptors among the contents.
     */
    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CardControl> = CardControlCreator()
    }

    class CardControlCreator : Parcelable.Creator<CardControl> {
        /**
         * value is read with !!, matching its non-null type, and RangeType.valueOf throws for a
         * name outside the enum.
         */
        override fun createFromParcel(parcel: Parcel): CardControl =
            CardControl(
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString(),
                when (parcel.readInt()) {
                    0 -> null
                    else -> RangeType.valueOf(parcel.readString()!!)
                },
                parcel.readString(),
                parcel.readString(),
                when (parcel.readInt()) {
                    0 -> null
                    else -> CardControlDependency.CREATOR.createFromParcel(parcel)
                }
            )

        override fun newArray(size: Int): Array<CardControl?> = arrayOfNulls(size)
    }

    /**
     * Compares all eight fields, the same result data-class equality would give; the identity
     * check is only a shortcut.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CardControl) return false

        if (id != other.id) return false
        if (value != other.value) return false
        if (name != other.name) return false
        if (description != other.description) return false
        if (scope != other.scope) return false
        if (type != other.type) return false
        if (displayGroup != other.displayGroup) return false
        if (dependencies != other.dependencies) return false

        return true
    }

    /**
     * Combines the fields with the usual 31 multiplier, and null fields count as 0. Because value
     * is a var, changing it while the control sits in a hash set or is a map key leaves the
     * control under its old hash, where lookups no longer find it.
     */
    override fun hashCode(): Int {
        var result = id
        result = 31 * result + value.hashCode()
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + (description?.hashCode() ?: 0)
        result = 31 * result + (scope?.hashCode() ?: 0)
        result = 31 * result + (type?.hashCode() ?: 0)
        result = 31 * result + (displayGroup?.hashCode() ?: 0)
        result = 31 * result + (dependencies?.hashCode() ?: 0)
        return result
    }

}
