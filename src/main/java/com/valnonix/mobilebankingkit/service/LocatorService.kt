/*
 * Reads bank location data from two sources: a paged change set from the remote LocatorApi,
 * delivered as an RxJava Single, and rows from a local SQLite table mapped to SQLLiteLocation
 * objects and delivered as a Flow. The local query can be filtered by free text against a composed
 * address and is sorted by squared distance from the caller's position or, without one, by
 * postcode. A single lazily created instance holds an API built by ServiceBuilder for the LOCATION
 * environment. The local query uses only LocationDatabase and never touches that API.
 */
package com.valnonix.mobilebankingkit.service

import timber.log.Timber
import android.location.Location
import app.locator.LocatorResponse
import app.util.nullIfBlank
import com.valnonix.mobilebankingkit.LocationDatabase
import com.valnonix.mobilebankingkit.api.locator.LocatorApi
import com.valnonix.mobilebankingkit.model.locator.SQLLiteLocation
import com.valnonix.mobilebankingkit.network.ServiceBuilder
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class LocatorService(private val api: LocatorApi) {
    companion object {
        @Volatile
        private var instance: LocatorService? = null

        @Synchronized
        fun getInstance(): LocatorService {
            if (instance == null) {
                val api = ServiceBuilder.createService(ApiEnvironment.LOCATION)
                        .create(LocatorApi::class.java)
                instance = LocatorService(api)
            }
            // The `!!` cannot fail here, because the branch above assigns the instance while the
            // lock is still held.
            return instance!!
        }
    }

    fun fetchChangeSet(lastUpdated: String, startIndex: Int, maxCount: Int): Single<LocatorResponse> {
        // The counts travel as strings in a String-to-String map, so startIndex 0 and maxCount 100
        // are sent as "0" and "100".
        val params = mapOf("updated" to lastUpdated, "startIndex" to startIndex.toString(), "maxCount" to maxCount.toString())
        // The network call is subscribed on the io scheduler and its result is delivered on the
        // Android main thread.
        return api.getChangeSet(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * The flow is cold, so the query runs again on every collection and emits at most one list.
     */
    fun queryLocation(address: String?, currentLocation: Location?): Flow<List<SQLLiteLocation>> = flow {
        val locations = arrayListOf<SQLLiteLocation>()
        try {
            var sqlFieldSelect = ""
            var sqlFieldOrder = "ZPCODE"
            if (currentLocation != null) {
                // Squared distance from the current location, used for ordering
                sqlFieldOrder = "distance"
                // For a current latitude of -33.0 against a ZLA of -33.5, the latitude term is
                // 0.25; a longitude difference of 0.2 adds 0.04, giving a distance of 0.29. No
                // square root is taken because squaring keeps the sort order.
                sqlFieldSelect = ",(((${currentLocation.latitude} - ZLA) * (${currentLocation.latitude} - ZLA)) + ((${currentLocation.longitude} - ZLO) * (${currentLocation.longitude} - ZLO))) as $sqlFieldOrder "
            }
            var sqlFieldWhere = ""
            var sqlArgs: Array<String>? = null
            // A null or blank address leaves the query unfiltered. Otherwise the text is bound as
            // a parameter and wrapped in wildcards, so "Main" becomes "%Main%" and matches
            // anywhere in the address.
            if (address.nullIfBlank() != null) {
                sqlFieldWhere = " where address like ? "
                sqlArgs = arrayOf("%$address%")
            }
            // The address alias joins the street, suburb, state and postcode with spaces and turns
            // newlines into spaces. The WHERE clause filters on this alias.
            val sql = "SELECT *, REPLACE((ZSTREET || ' ' || ZSUBURB || ' '  || ZSTATE || ' '  || ZPCODE), CHAR(10),' ')  as address $sqlFieldSelect FROM zlocation $sqlFieldWhere ORDER BY $sqlFieldOrder"
            // `use` closes the cursor even when mapping a row throws.
            LocationDatabase.instance.locationsDatabase.rawQuery(sql, sqlArgs).use { cursor ->
                if (cursor.moveToFirst()) {
                    do {
                        // Integer flag columns count as true when they are above zero. The same
                        // currentLocation is attached to every row.
                        val location = SQLLiteLocation(
                                id = cursor.getInt(cursor.getColumnIndex("ZID")),
                                latitude = cursor.getDouble(cursor.getColumnIndex("ZLA")),
                                longitude = cursor.getDouble(cursor.getColumnIndex("ZLO")),
                                isATM = cursor.getInt(cursor.getColumnIndex("ZISATM")) > 0,
                                isBranch = cursor.getInt(cursor.getColumnIndex("ZISBRANCH")) > 0,
                                title = cursor.getString(cursor.getColumnIndex("ZLOCATIONTITLE")),
                                street = cursor.getString(cursor.getColumnIndex("ZSTREET")),
                                suburb = cursor.getString(cursor.getColumnIndex("ZSUBURB")),
                                state = cursor.getString(cursor.getColumnIndex("ZSTATE")),
                                postcode = cursor.getString(cursor.getColumnIndex("ZPCODE")),
                                hours = cursor.getString(cursor.getColumnIndex("ZTRADINGHOURSHTML")),
                                info = cursor.getString(cursor.getColumnIndex("ZINFOHTML")),
                                planning = cursor.getInt(cursor.getColumnIndex("ZISFINPLANNING")) > 0,
                                travelex = cursor.getInt(cursor.getColumnIndex("ZISTRAVELEX")) > 0,
                                available24h = cursor.getInt(cursor.getColumnIndex("ZIS24HOURATM")) > 0,
                                myLocation = currentLocation
                        )

                        locations.add(location)
                    } while (cursor.moveToNext())
                }
            }
        } catch (ex: Exception) {
            Timber.e(ex)
            // On any failure the flow completes without emitting, which collectors can tell apart
            // from an empty result.
            return@flow
        }
        emit(locations)
    }
}
