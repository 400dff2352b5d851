/*
 * Keeps two SQLite databases for location lookup: regions, opened read-only, and locations, opened
 * read-write. Each is copied from a bundled asset the first time its file is absent.
 * updateLocations starts a paged fetch from the locator service, using the date of the last
 * successful update. Each page of up to 100 entries is written to the locations table in one
 * transaction, and a full page triggers a request for the next. When all pages succeed, the
 * current time is saved in shared preferences; that time sets the start date of the next fetch and
 * drives isUpdateDue, while the updating flag stops a second update from starting while one runs.
 */
package com.valnonix.mobilebankingkit;

import io.reactivex.Completable;
import io.reactivex.CompletableSource;

import app.locator.LocationDetails;
import app.locator.LocatorResponse;
import app.logging.Logger2;
import app.resources.AssetCopier;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.valnonix.mobilebankingkit.service.LocatorService;
import com.valnonix.mobilebankingkit.service.ServiceLocator;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * A location database, bootstrapped with a copy from the asset directory.
 */
public class LocationDatabase {

    final String regionsAssetName = "regions.sqlite";
    final String regionsDbName = "regions.sqlite";
    final String locationsAssetName = "locations.sqlite";
    final String locationsDbName = "locations.sqlite";

    /**
     * Created during class initialisation, so the constructor opens the databases at that point,
     * which needs the application context to be available.
     */
    public static LocationDatabase instance = new LocationDatabase();

    public SQLiteDatabase regionsDatabase;
    public SQLiteDatabase locationsDatabase;

    /**
     * Used as the last update time until one has been saved.
     */
    final long defaultLastUpdate = 1550038574197L;

    private final String locationTable = "ZLOCATION";
    LocatorService locationService;
    /**
     * Set when an update starts and cleared by either completion callback.
     */
    boolean updating;

    public LocationDatabase () {
        openDatabases();
        locationService = ServiceLocator.INSTANCE.getErrorHandler();
    }

    /** Removes the copied locations database, if it exists, and re-copies it */
    public void deleteDatabase() {

        AssetCopier copier = new AssetCopier(BankingApplication.Companion.getContext());

        // Both handles are closed before the file is removed, and openDatabases reopens them
        // afterwards.
        if (regionsDatabase != null) regionsDatabase.close();
        if (locationsDatabase != null) locationsDatabase.close();
        // Only the locations file is deleted. The regions file stays, so openDatabases re-copies
        // just the locations asset and any stored changes are lost.
        if (copier.getFile(locationsAssetName).exists()) {
            copier.getFile(locationsAssetName).delete();
        }

        openDatabases();
    }

    /** Recursively requests the location changeset from the back end */

    public Completable fetchLocations(int page) {
        // A negative page ends the chain at once. Page n asks for 100 entries from offset n*100,
        // so page 2 starts at entry 200.
        if (page < 0)
            return Completable.complete();

        long updateTime = getLastUpdateTime();
        // Only the day of the last update is sent, formatted in the device's default time zone.
        String dateString = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(updateTime));

        return locationService.fetchChangeSet(dateString, page*100, 100)
            .flatMapCompletable((response) -> handleLocationPage(page, response));
    }

    private CompletableSource handleLocationPage(int page, LocatorResponse r) {
        // Handle this page of locations
        List<LocationDetails> locations = r.getLocations();
        // A null list stores nothing and ends the chain, since the size check below also fails.
        if (locations != null) storeLocations(locations);
        // Detect the last page if we received fewer than count locations.
        if (r.getLocations() != null && r.getLocations().size() == 100) {
            return fetchLocations(page + 1);
        }
        else {
            return Completable.complete();
        }
    }

    public long getLastUpdateTime() {
        // The same private preferences file, named after the package, is read here and written by
        // saveLastUpdateTime.
        SharedPreferences prefs =
                BankingApplication.Companion.getContext()
                .getSharedPreferences(BankingApplication.Companion.getContext().getPackageName(), Context.MODE_PRIVATE);
        return prefs.getLong("LastLocationUpdate",defaultLastUpdate);
    }

    public boolean isUpdateDue() {
        // Due once more than 86,400,000 ms (24 hours) have passed since the stored or default
        // time.
        return new Date().getTime() - getLastUpdateTime() > 1000 * 60 * 60 *24;
    }

    public void saveLastUpdateTime() {
        long t = new Date().getTime();
        SharedPreferences prefs =
            BankingApplication.Companion.getContext()
            .getSharedPreferences(BankingApplication.Companion.getContext().getPackageName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong("LastLocationUpdate", t);
        // commit writes before returning, so the time is in place before updating is cleared.
        editor.commit(); // saves synchronously
        Logger2.info("Location update completed at timestamp " + t + ".");
    }

    public void openDatabases() {

        AssetCopier copier = new AssetCopier(BankingApplication.Companion.getContext());
        // Asset and database names are equal, so the existence check and the copy target refer to
        // the same file; an existing file is never overwritten.
        if (!copier.getFile(regionsAssetName).exists()) {
            copier.copyAsset(regionsAssetName, regionsDbName);
        }
        if (!copier.getFile(locationsAssetName).exists()) {
            copier.copyAsset(locationsAssetName, locationsDbName);
        }

        // Both opens share one try block, so if opening regions throws, the locations open is
        // skipped and the error is only logged.
        try {
            regionsDatabase = SQLiteDatabase.openDatabase(
                    copier.getFilePath(regionsDbName),
                    null,
                    SQLiteDatabase.OPEN_READONLY); // don't write on the first

            // For now we will try to always write to the database

            locationsDatabase = SQLiteDatabase.openDatabase(
                    copier.getFilePath(locationsDbName),
                    null,
                    SQLiteDatabase.OPEN_READWRITE);
        }
        catch (SQLiteException e) {
            Logger2.logError(e);
        }
    }

    public void updateLocations () {

        // Ignores calls while a fetch is in progress.
        if (updating) return;

        // storeLocations writes through this handle, so no fetch starts without it.
        if (locationsDatabase == null) {
            Logger2.debug("A location update was requested but the location database has not opened properly.");
            return;
        }

        updating = true;

        // The subscription is not kept, so the update cannot be cancelled from here; either
        // callback resets updating.
        fetchLocations(0)
            .subscribe(this::onUpdateSuccess, this::onUpdateError);
    }

    private void onUpdateSuccess() {
        // The timestamp is saved only after every page has been stored.
        saveLastUpdateTime();
        updating = false;
    }

    private void onUpdateError(Throwable throwable) {
        Logger2.error("There was an error retrieving location data from the network.", throwable);
        // The saved time is left unchanged, so the next update starts from the same date, while
        // pages already stored remain.
        updating = false;
    }

    /** Stores an array of locations from the callback */
    public void storeLocations(List<LocationDetails> list) {

        // All rows of one page are written inside a single transaction.
        locationsDatabase.beginTransaction();
        try {

        for (int l = 0; l < list.size(); l++) {

            // TODO: why not bulk delete up front?

            LocationDetails location = list.get(l);
            // Each entry's existing row is removed by ZID first. A repeated entry therefore
            // becomes a replacement, and an inactive entry becomes a deletion.
            locationsDatabase.delete(locationTable, "ZID=" + location.getId(), null);
            if (location.isActive()) {
                ContentValues values = new ContentValues();
                values.put("ZID", location.getId());
                values.put("ZIS24HOURATM", location.is24HourATM());
                values.put("ZISATM", location.isAtm());
                values.put("ZISBRANCH", location.isBranch());
                values.put("ZISCASHWITHDRAWAL", location.isCashWithdrawal());
                values.put("ZISEXTENDEDHOURS", location.isExtendedHours());
                values.put("ZISFINPLANNING", location.isFinPlanning());
                values.put("ZISFOREIGNCURRENCY", location.isForeignCurrency());
                values.put("ZISSATURDAYTRADING", location.isSaturdayTrading());
                values.put("ZISHLAC", location.isAgency());
                values.put("ZISTRAVELEX", location.isTravelex());
                values.put("ZPCODE", location.getPostcode());
                values.put("ZINFOHTML", location.getNormalInfoWindowHtml());
                values.put("ZLOCATIONTITLE", location.getTitle());
                values.put("ZSTATE", location.getState());
                values.put("ZSTREET", location.getStreet());
                values.put("ZSUBURB", location.getSuburb());
                values.put("ZTRADINGHOURSHTML", location.getTradingHoursHtml());
                values.put("ZLA", location.getLatitude());
                values.put("ZLO", location.getLongitude());
                locationsDatabase.insert(locationTable, null, values);
            }
            else {
                Logger2.debug("Leaving that one deleted.");
            }
        }

        // Reached only if no row threw; otherwise endTransaction rolls back the whole page.
        locationsDatabase.setTransactionSuccessful(); // effectively commits the transaction
        } finally {
            locationsDatabase.endTransaction(); // rolls back any uncommitted transaction
        }
    }
}
