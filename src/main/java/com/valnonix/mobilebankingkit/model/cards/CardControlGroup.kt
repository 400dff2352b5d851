/*
 * Describes a named, ordered group of card controls that Gson builds from JSON and that moves
 * between Android components as a Parcelable. writeToParcel writes id, name, description, display
 * order, then a control count followed by each control. The creator reads them back in that same
 * order, so reordering either side corrupts every field after the change.
 */
package com.valnonix.mobilebankingkit.model.cards

import android.os.Parcel
import android.os.Parcelable
import com.valnonix.mobilebankingkit.utils.gson.EscapedStringTypeAdapterFactory
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName

data class CardControlGroup(
        @SerializedName("Id")
        val id: Int,
        @SerializedName("Name")
        @JsonAdapter(EscapedStringTypeAdapterFactory::class)
        val name: String?,
        @SerializedName("Description")
        @JsonAdapter(EscapedStringTypeAdapterFactory::class)
        val description: String?,
        @SerializedName("DisplayOrder")
        val displayOrder: Int,
        @SerializedName("Controls")
        val controls: List<CardControl>
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CardControlGroup> = CardControlGroupCreator()
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeInt(id)
            writeString(name)
            writeString(description)
            writeInt(displayOrder)
            // The count tells the reader how many controls to rebuild; an empty list writes 0 and
            // reads back as an empty list.
            writeInt(controls.size)
            controls.forEach { it.writeToParcel(dest, flags) }
        }
    }

    class CardControlGroupCreator : Parcelable.Creator<CardControlGroup> {

        override fun createFromParcel(parcel: Parcel): CardControlGroup {
            return CardControlGroup(
                    parcel.readInt(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readInt(),
                    parcel.readInt().let { size ->
                        ArrayList<CardControl>(size).apply {
                            // Each control reads its own fields from the shared parcel in turn, so
                            // CardControl.CREATOR must consume exactly what
                            // CardControl.writeToParcel wrote or the following controls are
                            // misread.
                            repeat(size) {
                                add(CardControl.CREATOR.createFromParcel(parcel))
                            }
                        }
                    }
            )
        }

        override fun newArray(size: Int): Array<CardControlGroup?> {
            return arrayOfNulls(size)
        }
    }
}
