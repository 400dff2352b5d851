/*
 * Connects the reputation scanner to the classifier framework. initialize must run once before
 * use: it builds the ScannerConfig, prunes the local reputation database and creates the
 * ReputationClient. shutdown closes the database and clears both, so initialize can run again.
 * getFilter passes config and session to a new ScanTask, which does the scanning, while classify
 * returns its input unchanged and canRun always declines.
 */
package app.messages;

import app.logging.Logger2;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import app.classifier.Classifier;
import app.classifier.ClassifierException;
import app.classifier.ClassifierMetadata;
import app.classifier.Job;
import app.classifier.JobParameters;
import app.classifier.ResultFilter;

import java.io.File;
import java.util.Collections;
import java.util.List;

public final class BerylliumEngine implements Classifier {
    private ReputationClient session;
    private ScannerConfig config;
    /**
     * cacheSize and flags are only read back through getOption; nothing in this class changes
     * them.
     */
    private int cacheSize = 30;
    private long flags = 0L;

    public BerylliumEngine() {
    }

    @Override
    public final String name() {
        return "Beryllium";
    }

    @Override
    public final void restore(ClassifierMetadata metadata, File liveUpdatePackageDir) throws ClassifierException {
        // Every Live Update package is rejected with code 1.
        throw new ClassifierException("Unsupported Live Update package: " + metadata, 1);
    }

    @Override
    public final void initialize(Context context, File dataDir) throws ClassifierException {
        // config also serves as the initialized flag: non-null means initialize has run and
        // shutdown has not.
        if (config != null) throw new ClassifierException("Beryllium already initialized", 1);
        if (context == null || dataDir == null || !dataDir.isDirectory()) {
            throw new ClassifierException("Invalid arguments provided", 1);
        }
        Logger2.info("Beryllium Version: %s, Sequence: %d", "6.2.2019011001", 2019011001);

        config = new ScannerConfig(context);
        ReputationDbHelper databaseHelper = config.database;
        SQLiteDatabase database = databaseHelper.database;
        try {
            // Counts the rows in FileHash; at 500 or more the whole table is emptied. Errors in
            // this step are logged and initialization continues.
            SQLiteStatement countStatement = database.compileStatement("SELECT COUNT(*) FROM FileHash;");
            long rowCount;
            try {
                rowCount = countStatement.simpleQueryForLong();
            } finally {
                countStatement.close();
            }
            if (rowCount >= 500L) {
                Logger2.info("Signature table row count %d is above threshold. Truncating table.", rowCount);
                database.delete("FileHash", null, null);
            } else {
                Logger2.debug("Signature table row count %d is below threshold.", rowCount);
            }
        } catch (Exception e) {
            Logger2.error("Exception while defragmenting reputation table", e);
        }
        SQLiteDatabase reputationDatabase = databaseHelper.database;
        // Deletes FileReputation rows whose expiration, in epoch milliseconds, is already past. A
        // row that expired one second ago is removed, and one expiring exactly now is kept.
        try {
            Logger2.info("Cleaned up %d rows from reputation table.",
                    reputationDatabase.delete("FileReputation", "expiration < ?",
                    new String[]{Long.toString(System.currentTimeMillis())}));
        } catch (Exception e) {
            Logger2.error("Exception while defragmenting reputation table", e);
        }
        // The client is created last, after the config and database it uses are ready.
        session = new ReputationClient(context, config);
    }

    @Override
    public final List getRequiredKeys() {
        return null;
    }

    @Override
    public final int getVersion() {
        return 0;
    }

    @Override
    public final boolean isApplicable(Job job) {
        JobParameters jobParametersParameters = job.getParameters();
        String fileType = jobParametersParameters.getParameter("type");
        String targetScanMode = jobParametersParameters.getParameter("scan");

        // Both the type and scan parameters must be present. The scan value is matched by
        // substring, so "security,performance" qualifies, and the type must be exactly "apk".
        if (fileType == null || targetScanMode == null) return false;

        boolean isScanModeCompatible = targetScanMode.contains("security") || targetScanMode.contains("greyware") || targetScanMode.contains("performance");

        if (! isScanModeCompatible) {
          return false;
        }

        return fileType.equals("apk");
    }

    @Override
    public final List classify(Job job, List resources) {
        // Resources pass through unchanged; the results come from the ScanTask returned by
        // getFilter.
        return resources;
    }

    @Override
    public final ResultFilter getFilter() {
        // Each call makes a new ScanTask bound to the current config and session, so it should
        // come after initialize.
        return new ScanTask(config, session);
    }

    @Override
    public final boolean canRun(Job job, List requiredOntologies) {
        return false;
    }

    @Override
    public final Object getOption(String option) throws ClassifierException {
        Object value;

        switch(option) {
            case "LiveUpdatePackages":
                // Returned directly; the other options are boxed into value.
                return Collections.emptyList();
            case "CacheSize":
                value = cacheSize;
                break;
            case "Flags":
                value = flags;
                break;
            case "Disabled":
                value = false;
                break;
            // This option and the next two read fields of the config built by initialize.
            case "ClientAuthenticationToken":
                value = config.clientToken;
                break;
            case "ServerURL":
                value = config.serverUrl;
                break;
            case "LeastReputationByteVersion":
                value = config.leastReputationVersion;
                break;

            default:
                // Any other option name fails with code 1.
                throw new ClassifierException("Unknown setting", 1);
        }

        return value;
    }

    @Override
    public final void shutdown() {
        // Calling shutdown twice, or before initialize, only logs.
        if (config == null) {
            Logger2.error("Beryllium not running");
            return;
        }
        Logger2.debug("Shutting down Beryllium");

        // Clearing config lets initialize run again later.
        config.database.close();
        config = null;
        session = null;
    }
}
