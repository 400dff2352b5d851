/*
 * Holds one credential record parsed from JSON through the Gson field names, and lets it pass
 * between Android components as a Parcelable. writeToParcel and ParcelCreator.createFromParcel
 * must handle the fields in the same order with the same encoding. Each nullable enum or Boolean
 * is written as an int presence flag (0 for null, 1 for present) followed by its value. Nullable
 * strings are written directly. Any change to the constructor fields needs the same change on both
 * sides.
 */
package com.valnonix.mobilebankingkit.model.vip

import android.os.Parcel
import android.os.Parcelable
import status.CredentialType
import app.status.ItemStatus
import com.google.gson.annotations.SerializedName

data class VipCredential(
        @SerializedName("CredentialId") val credentialId: String,
        @SerializedName("CredentialType") val credentialType: CredentialType?,
        @SerializedName("IsMobileDevice") val isMobileDevice: Boolean?,
        @SerializedName("CredentialStatus") val credentialStatus: ItemStatus?,
        @SerializedName("IsCredentialBindingEnabled") val isCredentialBindingEnabled: Boolean?,
        @SerializedName("CredentialFriendlyName") val credentialFriendlyName: String?,
        @SerializedName("LastBindTime") val lastBindTime: String?,
        @SerializedName("LastAuthnTime") val lastAuthnTime: String?,
        @SerializedName("IsPushEnabled") val isPushEnabled: Boolean?,
        @SerializedName("IsAvailableForPush") val isAvailableForPush: Boolean?
) :
        Parcelable {
    override fun describeContents() = 0

    /**
     * For example, isPushEnabled = false writes the ints 1 then 0, while null writes only a single
     * 0, so the reader must check the flag before it reads a value.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(credentialId)
        if (credentialType == null) {
            writeInt(0)
        } else {
            writeInt(1)
            // Enums travel by name, and the reader rebuilds them with valueOf, which throws if the
            // name is not a constant of the enum on the reading side.
            writeString(credentialType.name)
        }
        if (isMobileDevice == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(if (isMobileDevice) 1 else 0)
        }
        if (credentialStatus == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeString(credentialStatus.name)
        }
        if (isCredentialBindingEnabled == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(if (isCredentialBindingEnabled) 1 else 0)
        }
        // writeString accepts null, so these three strings need no presence flag.
        writeString(credentialFriendlyName)
        writeString(lastBindTime)
        writeString(lastAuthnTime)
        if (isPushEnabled == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(if (isPushEnabled) 1 else 0)
        }
        if (isAvailableForPush == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(if (isAvailableForPush) 1 else 0)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VipCredential> = ParcelCreator()
    }

    class ParcelCreator : Parcelable.Creator<VipCredential> {
        override fun createFromParcel(src: Parcel): VipCredential {
            // Kotlin evaluates constructor arguments left to right, so each read consumes the
            // parcel in the order writeToParcel produced it; readString()!! on the id throws if a
            // null was written there.
            return VipCredential(
                    src.readString()!!,
                    if (src.readInt() == 0) null else CredentialType.valueOf(src.readString()!!),
                    if (src.readInt() == 0) null else src.readInt() != 0,
                    if (src.readInt() == 0) null else ItemStatus.valueOf(src.readString()!!),
                    if (src.readInt() == 0) null else src.readInt() != 0,
                    src.readString(),
                    src.readString(),
                    src.readString(),
                    if (src.readInt() == 0) null else src.readInt() != 0,
                    if (src.readInt() == 0) null else src.readInt() != 0)
        }

        override fun newArray(size: Int): Array<VipCredential?> {
            return arrayOfNulls(size)
        }
    }
}
