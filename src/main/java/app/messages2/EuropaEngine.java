/*
 * Implements a classifier that accepts only jobs whose "type" parameter is "apk" and whose "scan"
 * parameter contains "security". It reports its settings through getOption and hands the actual
 * filtering to a ScanEngine built from the stored context and storage directory. initialize must
 * succeed before shutdown. It opens the shared database through DatabaseHelper, deletes expired
 * rows from TitanReputation, empties TitanSignature once it holds 500 or more rows, and loads the
 * native library. shutdown closes the database and clears the state, so initialize can run again.
 */
package app.messages2;

import app.logging.Logger2;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.classifier.Classifier;
import app.classifier.ClassifierException;
import app.classifier.ClassifierMetadata;
import app.classifier.ClassifierResult;
import app.classifier.Job;
import app.classifier.JobParameters;
import app.classifier.ResultFilter;

/**
 * This is the entry point of Europa engine.
 */
public final class EuropaEngine
    implements Classifier
{

    /**
     * The storage directory in which we store our data.
     */
    private File storageDir;

    /**
     * Database opened for Europa.
     */
    public SQLiteDatabase database;

    /**
     * Default cache size.
     */
    private static final int MAX_QUERY_ELEMENTS = 30;

    /**
     * Reported by the "CacheSize" option. It starts at MAX_QUERY_ELEMENTS (30), and nothing here
     * changes it.
     */
    private int cacheSize = MAX_QUERY_ELEMENTS;

    /**
     * The flags reported by the "Flags" option.
     */
    private long flags;

    /**
     * The context in which we run.
     */
    private Context context;

    /**
     * Keys it needs to request.
     */
    private static final List supportedPackages = Arrays.asList("MSE", "Beryllium");

    /**
     * The initialization status of Europa.
     */
    private boolean initialized = false;

    /**
     * Only flags is set here; context, storage and database stay null until initialize succeeds.
     */
    public EuropaEngine()
    {

        flags = 0;
    }

    @Override
    public List classify(Job job, List relatedResults)
    {
        // Adds no results of its own: the caller's list is returned unchanged.
        return relatedResults;
    }

    @Override
    public boolean canRun(Job job, List relatedResults)
    {
        // One expired related result is enough to refuse. An empty list runs the loop zero times
        // and yields true.
        for (ClassifierResult result : (List<ClassifierResult>) relatedResults)
        {
            if (result.isExpired())
            {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean isApplicable(Job job)
    {
        // The Java engine expects jobs to
        // be of type 'apk' with a security scan for Europa to scan
        JobParameters parameters = job.getParameters();
        String jobParam = parameters.getParameter("type");
        String jobParam2 = parameters.getParameter("scan");
        // Both parameters must be present; a missing one rejects the job before any string test.
        if (jobParam == null || jobParam2 == null)
        {
            return false;
        }
        // contains matches substrings, so "full-security" passes. The later equals is
        // case-sensitive, so type "APK" is rejected.
        if (!jobParam2.contains("security"))
        {
            return false;
        }
        if (jobParam.equals("apk"))
        {
            return true;
        }
        return false;
    }

    @Override
    public void shutdown()
    {
        // Calling shutdown before initialize, or twice in a row, throws instead of closing a null
        // database.
        if (!initialized)
        {
            Logger2.warn("Not initialized yet.");
            throw new IllegalStateException("Europa is not initialized or has been shutdown.");
        } else
        {
            // Closing first and then clearing the flag lets a later initialize open a new handle.
            database.close();
            database = null;
            context = null;
            storageDir = null;
            initialized = false;
        }
    }

    @Override
    public Object getOption(String settingName)
        throws ClassifierException
    {
        Object value = null;
        // CacheSize and Flags come back boxed as Integer and Long. The server and network values
        // are read from static ScanReporter fields, which are shared by every instance.
        switch (settingName)
        {
        case "LiveUpdatePackages":
            value = Collections.EMPTY_LIST;
            break;
        case "Disabled":
            value = Boolean.TRUE;
            break;
        case "ServerURL":
            value = ScanReporter.serverUrl;
            break;
        case "LeastReputationByteVersion":
            value = ScanReporter.leastReputationByteVersion;
            break;
        case "CacheSize":
            value = cacheSize;
            break;
        case "Flags":
            value = flags;
            break;
        case "AllowNetworkTraffic":
            value = ScanReporter.allowNetworkTraffic;
            break;
        default:
            // Unrecognised names are logged and then raised as ClassifierException with code 1.
            Logger2.warn("Setting is not supported: %s", settingName);
            throw new ClassifierException("Unknown setting" + settingName, 1);
        }
        return value;
    }

    /**
     * Initializes the database, cleans up outdated reputations and oversized signature tables, and loads the native engine.
     * 
     * @param context
     *            The context in which we run.
     * @param storage
     *            The directory we expect to be used for storage.
     */
    @Override
    public void initialize(Context context, File storage)
        throws ClassifierException
    {
        // A second initialize fails rather than opening another database handle over the first.
        if (initialized)
        {
            Logger2.info("Initialized already.");
            throw new ClassifierException("Europa has been initialized already.", 1);
        }

        // Validation happens before any field is assigned, so a rejected call leaves the engine
        // uninitialized with its old state.
        if (storage == null || !storage.isDirectory())
        {
            Logger2.warn("Failed to initialize for illegal directory.");
            throw new ClassifierException("Storage directory is not a directory.", 1);
        }
        this.context = context;
        this.storageDir = storage;

        // DatabaseHelper has to be given the context before openDatabase is called. The handle is
        // kept in the public database field until shutdown.
        DatabaseHelper.initialize(context);
        this.database = DatabaseHelper.openDatabase();

        // clean up outdated reputation
        try
        {
            // Removes rows whose expirationTime, in epoch milliseconds, is earlier than now; the
            // time is passed as a string bind argument. Any exception is only logged, so
            // initialization continues.
            int rows = database.delete("TitanReputation", "expirationTime < ?",
                    new String[]
                        { Long.toString(System.currentTimeMillis()) });
            Logger2.info("Cleaned up %d rows from reputation table.", rows);
        } catch (Exception e)
        {
            Logger2.error("Exception while defragmenting reputation table", e);
        }
        // truncate the signature table if it has grown too large
        SQLiteDatabase db = this.database;
        try
        {
            // The compiled statement is closed in finally, even when the count query throws.
            SQLiteStatement stmt = db.compileStatement("SELECT COUNT(*) FROM TitanSignature;");
            long count;
            try
            {
                count = stmt.simpleQueryForLong();
            } finally
            {
                stmt.close();
            }

            // The table is cleared completely, not trimmed: 499 rows are kept, while 500 rows are
            // all deleted.
            if (count >= 500)
            {
                Logger2.info("Signature table row count %d is above threshold. Truncating table.", count);
                db.delete("TitanSignature", null, null);
            } else
            {
                Logger2.debug("Signature table row count %d is below threshold.", count);
            }
        } catch (Exception e)
        {
            Logger2.error("Exception while defragmenting reputation table", e);
        }
        // An error from loading the library is not caught, so initialized is never set to true in
        // that case.
        System.loadLibrary("TitanEngine");

        initialized = true;
    }

    @Override
    public void restore(ClassifierMetadata package_metadata, File file)
        throws ClassifierException
    {
        try
        {
            throw new ClassifierException("Unsupported Live Update package: " + package_metadata.getPath(), 2);
        } catch (Exception e)
        {
            throw new ClassifierException(e);
        }
    }

    @Override
    public List getRequiredKeys()
    {
        // Always the same fixed-size list of two keys.
        return supportedPackages;
    }

    @Override
    public String name()
    {
        return "Europa";
    }

    @Override
    public int getVersion()
    {
        return 0;
    }

    @Override
    public ResultFilter getFilter()
    {
        // Each call builds a fresh ScanEngine from whatever context and directory are stored at
        // that moment.
        return new ScanEngine(context, storageDir);
    }
}
