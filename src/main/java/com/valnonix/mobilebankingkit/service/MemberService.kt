/*
 * Fetches the member's address list from MemberDetailsApi and uses the first entry whose type is
 * PRIMARY. That entry becomes either a contact (id, email, mobile) emitted from a Flow or a full
 * MemberAddress returned from a suspend call. Each call makes a fresh API request and nothing is
 * cached. The shared instance is built lazily for the DA_DV3 environment.
 */
package com.valnonix.mobilebankingkit.service

import app.codes.AddressType
import app.codes.MemberAddress
import app.codes.MemberContact
import com.valnonix.mobilebankingkit.api.MemberDetailsApi
import com.valnonix.mobilebankingkit.network.ServiceBuilder
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class MemberService(private val api: MemberDetailsApi) {
    companion object {
        @Volatile
        private var instance: MemberService? = null

        @Synchronized
        fun getInstance(): MemberService {
            if (instance == null) {
                val api = ServiceBuilder.createService(ApiEnvironment.DA_DV3)
                    .create(MemberDetailsApi::class.java)
                instance = MemberService(api)
            }
            return instance!!
        }
    }

    /**
     * There are three outcomes: a primary entry emits its contact, no primary entry completes
     * without emitting, and any exception emits a contact with id -1.
     */
    fun coMemberContact(): Flow<MemberContact> = flow {
        val contact = try {
            val addresses = api.getMemberAddress()
            addresses.firstOrNull { it.type == AddressType.PRIMARY }?.let {
                MemberContact(it.id, it.email, it.mobilePhone)
            }
        } catch (exception: Exception) {
            MemberContact(-1)
        }
        contact?.let { emit(it) }
    }

    /**
     * Unlike coMemberContact, API exceptions propagate here. Null is returned when the list is
     * empty or has no primary entry.
     */
    suspend fun memberAddress(): MemberAddress? {
        val addresses = api.getMemberAddress()
        val primary = addresses.firstOrNull { it.type == AddressType.PRIMARY } ?: return null
        // One primary entry fills all three address views whatever its addressFormat, and the
        // address lines and postcode are repeated across them.
        return MemberAddress(primary.id,
                primary.status,
                primary.type,
                primary.addressFormat,
                primary.readOnly,
                MemberAddress.AustralianAddress(primary.careOfDetails,
                        primary.propertyName,
                        primary.poBoxOrFlatType,
                        primary.poBoxOrFlatNumber,
                        primary.streetNumber,
                        primary.streetName,
                        primary.streetType,
                        primary.postcode,
                        primary.city,
                        primary.suburb,
                        primary.state),
                MemberAddress.InternationalAddress(primary.addressLine1,
                        primary.addressLine2,
                        primary.addressLine3,
                        primary.postcode,
                        primary.isoCurrenyCode,
                        primary.country),
                MemberAddress.FixedThreeLineAddress(primary.addressLine1,
                        primary.addressLine2,
                        primary.addressLine3,
                        primary.postcode))
    }
}
