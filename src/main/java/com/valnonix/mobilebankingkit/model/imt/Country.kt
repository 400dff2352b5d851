package com.valnonix.mobilebankingkit.model.imt

import android.os.Parcelable
import app.banking.AccountType
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * A country that international transfers can be sent to, as InternationalTransfer/GetCountries
 * lists it: its currency and which recipient details a transfer there needs.
 */
@Parcelize
data class Country(
    @SerializedName("Id")
    val id: Int = 0,
    @SerializedName("Code")
    val code: String,
    @SerializedName("Name")
    val name: String,
    @SerializedName("CurrencyCode")
    val currencyCode: String? = null,
    @SerializedName("Currencies")
    val currencies: List<Currency> = emptyList(),
    @SerializedName("AccountType")
    val accountType: AccountType? = null,
    @SerializedName("IsSwiftCodeRequired")
    val isSwiftCodeRequired: Boolean = false,
    @SerializedName("IsRoutingCodeRequired")
    val isRoutingCodeRequired: Boolean = false,
    @SerializedName("IsBsbRequired")
    val isBsbRequired: Boolean = false,
    @SerializedName("IsPurposeRequired")
    val isPurposeRequired: Boolean = false,
    @SerializedName("IsCityRequired")
    val isCityRequired: Boolean = false,
    @SerializedName("Active")
    val active: Boolean = true,
    @SerializedName("IsManualEntry")
    val isManualEntry: Boolean = false,
    @SerializedName("PostalCode")
    val postalCode: String? = null
) : Parcelable
