package search

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import app.logging.Logger
import app.resources.AssetCopier
import com.valnonix.mobilebankingkit.BankingApplication
import com.valnonix.mobilebankingkit.model.globalsearch.AppFeature

object AppFeatureDatabase {
    private var db: SQLiteDatabase? = null

    fun init(context: Context) {
        openDatabase(context)
    }

    /**
     * Deletes the copied database file and, if that succeeded, copies it from the assets and opens it again.
     */
    fun reset() {
        val context: Context = BankingApplication.getInstance()
        val assetCopier = AssetCopier(context)
        // Reopens only when the old file existed and was deleted; otherwise db keeps its current
        // handle.
        if (assetCopier.getFile(DB_FILE_NAME).exists()) {
            if (assetCopier.getFile(DB_FILE_NAME).delete()) {
                openDatabase(context)
            }
        }
    }

    private fun openDatabase(context: Context) {
        val assetCopier = AssetCopier(context)

        // Copies from assets only when no copy exists, so an existing file is reused as is.
        if (!assetCopier.getFile(DB_FILE_NAME).exists()) {
            assetCopier.copyAsset(DB_FILE_NAME, DB_FILE_NAME)
        }
        // Open failures are only logged and leave db unchanged, so search returns an empty list if
        // no database was ever opened. The handle that a new one replaces is closed.
        try {
            val previous = db
            db = SQLiteDatabase.openDatabase(assetCopier.getFilePath(DB_FILE_NAME), null,
                SQLiteDatabase.OPEN_READONLY)
            previous?.close()
        } catch (e: Exception) {
            Logger.d(e)
        }
    }

    fun search(query: String): List<AppFeature> {
        val featureList: MutableList<AppFeature> = ArrayList<AppFeature>()
        val database = db
        if (database != null) {
            try {
                // Prefix match on each searchable column; the query is bound rather than concatenated
                val pattern = "$query*"
                database.rawQuery("SELECT * FROM appfeatures_fts WHERE feature_display_name MATCH ?"
                        + " OR feature_description MATCH ?"
                        + " OR feature_keyword MATCH ?"
                        + " ORDER BY matchinfo(appfeatures_fts) DESC;",
                    arrayOf(pattern, pattern, pattern)).use { cursor ->
                    while (cursor.moveToNext()) {
                        featureList.add(
                            AppFeature(
                                displayName = cursor.getString(cursor.getColumnIndex("feature_display_name")),
                                iconName = cursor.getString(cursor.getColumnIndex("feature_icon_name")),
                                deeplink = cursor.getString(cursor.getColumnIndex("feature_deeplink"))))
                    }
                }
            } catch (e: Exception) {
                // Errors are logged, and whatever rows were read before the failure are still
                // returned.
                Logger.d(e)
            }
        }
        return featureList
    }

    private const val DB_FILE_NAME = "appfeatures.sqlite"
}
