/*
 * Classifier that loads detection definitions into a GreywareEngine, merges the results of the
 * MSE, Beryllium and Europa classifiers into one KeyedRecord, and saves the merged record to a job
 * database. initialize must run first, because it sets the context, storage directory, engine and
 * database that the other methods read. During classify, either the early threat check decides the
 * status, or the merged payload comes from BehaviorReconciler or from Europa's own payload. That
 * payload is then written through storeDeviceState and storeGreyware inside one database
 * transaction. shutdown frees the definitions and nulls the engine and database fields, so the
 * instance must be initialized again before any further use.
 */
package apk.submit;

import app.logging.Logger2;
import android.content.ContentValues;
import android.content.Context;

import app.classifier.Classifier;
import app.classifier.ClassifierException;
import app.classifier.ClassifierFactory;
import app.classifier.ClassifierMetadata;
import app.classifier.ClassifierResult;
import app.classifier.Job;
import app.classifier.JobDatabase;
import app.classifier.JobParameters;
import app.classifier.ResultFilter;
import apk.info.FileUtils;
import apk.info.StagingManager;
import app.records3.KeyedRecord;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MseEngine implements Classifier
{
    /**
     * Set by initialize and not read again in this class.
     */
    Context context;

    /**
     * Created anew on every initialize and nulled by shutdown; getOption falls through to its
     * settings for unknown keys.
     */
    GreywareEngine engine;

    /**
     * Holds the definition staging directories and, during fallback, the temporary copy of the
     * built-in definition file.
     */
    File storageDir;

    /**
     * Reported by getOption as "CacheSize"; nothing in this class changes it.
     */
    private int cacheSize = 1;
    private long flags = 0;

    /**
     * Created at the very end of initialize, so it stays unset if initialization throws first.
     */
    private JobDatabase database;

    /**
     * Each row written here carries the job id as ID. Rows are linked in three levels: one
     * Greywares row per scan record, one GreywareBehaviors row per behavior pointing at it, and
     * one category row per category pointing at the behavior. The caller's transaction makes all
     * of them commit or roll back together.
     */
    private void storeGreyware(long id, ScanRecord scanRecord) {
        ContentValues row = new ContentValues();

        row.put("ID", id);
        row.put("GREYWARE_TYPE", (String)scanRecord.get(3));
        row.put("GREYWARE_NAME", (String)scanRecord.get(1));
        row.put("GREYWARE_VID", (Integer)scanRecord.get(2));
        row.put("GREYWARE_SEVERITY", (Integer)scanRecord.get(4));

        // insertRow returns the new row id, and it is stored in every behavior row as
        // GREYWARE_BEHAVIORS_MAP so behaviors can be joined back to this greyware row.
        long scanRecordRowID = this.database.insertRow("Greywares", null, row);

        List<GreywareBehavior> behaviors = (List<GreywareBehavior>)scanRecord.get(5);
        if (behaviors != null) {
            for (GreywareBehavior behavior : behaviors) {
                row = new ContentValues();

                row.put("ID", id);
                row.put("GREYWARE_BEHAVIORS_MAP", scanRecordRowID);

                row.put("GREYWARE_BEHAVIOR_ID", (String)behavior.get(1));

                row.put("GREYWARE_BEHAVIOR_CONFIDENCE", (Integer)behavior.get(5));
                row.put("GREYWARE_BEHAVIOR_CONFIDENCE_RATING", (Integer)behavior.get(6));

                row.put("GREYWARE_BEHAVIOR_SEVERITY",
                        (Integer) behavior.get(2));
                row.put("GREYWARE_BEHAVIOR_SEVERITY_RATING",
                        (Integer) behavior.get(3));

                row.put("GREYWARE_BEHAVIOR_DESCRIPTION", (String)behavior.get(4));

                // Privacy columns are added only when index 8 holds a check; otherwise they are
                // left out of the row rather than set to null.
                ByteSequenceCheck privacyInfo = (ByteSequenceCheck)behavior.get(8);
                if (privacyInfo != null) {
                    row.put("PRIVACY_OBJECT_ID", (Integer)privacyInfo.get(1));
                    row.put("PRIVACY_LEAKTYPE_ID", (Integer)privacyInfo.get(2));
                    row.put("PRIVACY_DESTINATION_ADDRESS", (String)privacyInfo.get(8));
                    row.put("PRIVACY_DESTINATION_CITY", (String)privacyInfo.get(9));
                    row.put("PRIVACY_DESTINATION_COUNTRY", (String)privacyInfo.get(7));
                    row.put("PRIVACY_DESTINATION_DOMAIN", (String)privacyInfo.get(3));
                    row.put("PRIVACY_DESTINATION_LATITUDE", (Float)privacyInfo.get(5));
                    row.put("PRIVACY_DESTINATION_LONGITUDE", (Float)privacyInfo.get(4));
                    row.put("PRIVACY_DESTINATION_ORG", (String)privacyInfo.get(6));
                }

                // This row id becomes BEHAVIOR_CATEGORIES_MAP for the category rows below.
                long behaviorIdRowId = this.database.insertRow("GreywareBehaviors", null, row);

                List<Integer> categories = (List<Integer>)behavior.get(7);
                if (categories != null) {
                    for (Integer category : categories) {
                        row = new ContentValues();

                        row.put("ID", id);
                        row.put("BEHAVIOR_CATEGORIES_MAP", behaviorIdRowId);
                        row.put("GREYWARE_BEHAVIOR_CATEGORY", category);

                        this.database.insertRow("BehaviorCatagories", null, row);
                    }
                }
            }
        }
    }

    /**
     * Resolves a key for the job and replaces the stored results for that key with the given
     * message. Keys from job parameters win only when both the key and its type are present. If
     * either is missing, both are replaced by the file path from the job tag, which must then be a
     * FileRecord.
     */
    private void storeDeviceState(Job job, IndexedRecord message) {
        JobParameters p = job.getParameters();

        String key = p.getParameter("device_state_job_key");
        String keyType = p.getParameter("device_state_key_type");

        if ((key == null) || (keyType == null)) {
            FileRecord rec = (FileRecord)job.getTag();

            key = (String) rec.get(1);
            keyType = "FilePath";
        }

        Logger2.debug("Going to store device state for %s", key);

        // Success is marked only after the last insert, so an exception anywhere reaches
        // endTransaction without setTransactionSuccessful.
        this.database.beginTransaction();

        try {
            // The same key and key type map to the same id, so rescanning a file overwrites its
            // earlier results instead of adding a second set.
            long jobId = this.database.getOrCreateJobId("apk", key, keyType);

            // First clean the old results
            this.database.deleteRows("ApkResults", "ID=?", new String[] {Long.toString(jobId)});
            // Old rows are removed before the new insert, keeping one ApkResults row per job id
            // within this transaction.
            this.database.deleteRows("MalwareThreats", "ID=?", new String[] {Long.toString(jobId)});
            this.database.deleteRows("Greywares", "ID=?", new String[] {Long.toString(jobId)});

            ContentValues row = new ContentValues();
            row.put("ID", jobId);

            // Index 1 holds the same result code that classify turns into the schema version.
            row.put("RESULT_CODE", (Integer)message.get(1));

            // Security, signer and app columns are only present when the message carries a
            // manifest check; missing sub-checks leave their columns out.
            ManifestCheck mchk = (ManifestCheck) message.get(2);
            if (mchk != null) {
                row.put("SECURITY_SCORE", (Integer)mchk.get(1));
                row.put("SECURITY_RATING", (Integer)mchk.get(2));
                row.put("DANGEROUS_BEHAVIOR_FLAG", (Long)mchk.get(3));
                row.put("MALWARE_CLASS", (String)mchk.get(7));
                row.put("MALWARE_SUMMARY", (String)mchk.get(8));

                SignatureCheck signerInfo = (SignatureCheck)mchk.get(5);
                if (signerInfo != null) {
                    row.put("SIGNER_FIRST_SEEN", (Integer)signerInfo.get(1));
                    row.put("SIGNER_PREVALENCE_BAND", (Integer)signerInfo.get(2));
                }

                CertificateCheck appInfo = (CertificateCheck)mchk.get(6);
                if (appInfo != null) {
                    row.put("APP_FIRST_SEEN", (Integer)appInfo.get(1));
                    row.put("APP_PREVALENCE_BAND", (Integer)appInfo.get(2));
                    row.put("APP_CATEGORY_ID", (Integer)appInfo.get(3));
                }

                List<PermissionCheck> mlwThreats = (List<PermissionCheck>)mchk.get(4);
                if (mlwThreats != null) {
                    // Each threat gets its own MalwareThreats row keyed by the job id; the
                    // capacity of 4 matches the four columns put.
                    for (PermissionCheck malThreat : mlwThreats) {
                        ContentValues malwareRow = new ContentValues(4);

                        malwareRow.put("ID", jobId);

                        malwareRow.put("MALWARE_TYPE", (String)malThreat.get(3));
                        malwareRow.put("MALWARE_NAME", (String)malThreat.get(2));
                        malwareRow.put("MALWARE_VID", (Integer)malThreat.get(1));

                        this.database.insertRow("MalwareThreats", null, malwareRow);
                    }
                }
            }

            // Battery and network columns come from index 6 and are omitted when it is absent.
            ArchiveCheck archiveCheck = (ArchiveCheck)message.get(6);
            if (archiveCheck != null) {
                row.put("BATTERY_BACKGROUND", (Integer)archiveCheck.get(1));
                row.put("BATTERY_FOREGROUND", (Integer)archiveCheck.get(2));
                row.put("NETWORK_BACKGROUND", (Integer)archiveCheck.get(3));
                row.put("NETWORK_BACKGROUND_MOBILE", (Integer)archiveCheck.get(6));
                row.put("NETWORK_OVERALL", (Integer)archiveCheck.get(4));
                row.put("NETWORK_OVERALL_MOBILE", (Integer)archiveCheck.get(7));
            }

            // Inserted only after every optional column has been gathered, since the row is
            // written once.
            this.database.insertRow("ApkResults", null, row);

            // Index 3 holds the greyware scan records; each is expanded into its own row tree.
            List<ScanRecord> scanRecList = (List<ScanRecord>)message.get(3);
            if (scanRecList != null) {
                Logger2.debug("Storing greyware information to device state");
                for (ScanRecord scanRecord : scanRecList) {
                    storeGreyware(jobId, scanRecord);
                }
            }

            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * True only for status 5, 6 or 7; the default status 2 used for a missing response is not a
     * threat level.
     */
    private static boolean isThreatLevel(int result) {
        return (result == 7) || (result == 5) || (result == 6);
    }

    public MseEngine()
    {
    }

    /**
     * Keys are compared exactly. "CacheSize" gives a boxed Integer, "Flags" a boxed Long, and
     * "Disabled" is always false. A failure to build the update packages is logged and yields an
     * empty list instead of an exception. Every other key is passed to the engine's settings.
     */
    public Object getOption(String key) throws ClassifierException {
        if (key.equals("CacheSize")) {
            return this.cacheSize;
        }

        if (key.equals("Flags")) {
            return this.flags;
        }

        if (key.equals("Disabled")) {
            return false;
        }

        if (key.equals("LiveUpdatePackages")) {
            List<Object> packages = Collections.emptyList();
            try {
                return getUpdatePackages();
            }  catch (ClassifierException ex) {
                Logger2.warn("exception to get lu packages: ", ex);
            } catch (IllegalStateException ex) {
                Logger2.warn("exception to get lu packages: ", ex);
            }

            return packages;
        }

        return this.engine.getSetting(key);
    }

    /**
     * Builds two entries: the definitions package, whose label version depends on
     * engine.yearVersioning and whose sequence comes from the loaded definitions, and the config
     * package with the ConfigStore sequence. A missing ConfigStore or definitions object surfaces
     * as an exception that getOption catches.
     */
    private List<Object> getUpdatePackages() throws ClassifierException {
        GreywareEngine engine = this.engine;
        List<Object> packages = new ArrayList<>();
        packages.add(GreywareEngine.createUpdatePackage("Norton Mobile Security Virus Definitions",
                engine.yearVersioning ? "2014.1" : "2.5", "SymAllLanguages", engine.definitions.getVersion()));
        packages.add(GreywareEngine.createUpdatePackage("MSE Config", "2015.1", "SymAllLanguages",
                ConfigStore.getInstance(engine.context).getConfigSequence()));
        return packages;
    }


    /**
     * Any exception from the engine's live update, checked or not, is rethrown wrapped in a
     * ClassifierException.
     */
    public void restore(ClassifierMetadata metadata, File stagingDir)
            throws ClassifierException {
        try {
            this.engine.liveUpdate(metadata, stagingDir);
        } catch (Exception ex) {
            throw new ClassifierException(ex);
        }

    }

    /**
     * Tries the staged definitions in storageDir first. Any ClassifierException from that attempt
     * switches to extracting the bundled malwaredefs.bin and applying it through liveUpdate. An
     * IllegalStateException from a second initialization of the same engine is not caught and
     * passes straight to the caller.
     */
    public void initialize(Context context, File storageDir)
            throws ClassifierException {

        File defFile = null;

        this.context = context;
        this.storageDir = storageDir;

        this.engine = new GreywareEngine(context);

        try {
            File dir = this.storageDir;
            try {
                // The write lock covers the whole staged load and is released in the finally block
                // even when a check below throws.
                this.engine.writeLock.lock();
                if (this.engine.definitionDir != null) {
                    throw new IllegalStateException("This engine has been initialized, old storage is "
                            + this.engine.definitionDir.getPath());
                }
                // A missing, non-directory or read-only storage dir throws code 2, which is caught
                // below and starts the built-in fallback.
                if (dir == null || !dir.exists() || !dir.isDirectory() || !dir.canWrite()) {
                    throw new ClassifierException("Must provide one writable storage directory to intialize MSE", 2);
                }
                Logger2.debug("initialize from %s", dir.getAbsolutePath());
                this.engine.definitionDir = dir;

                File telemetryDir = new File(this.engine.definitionDir, "telemetry");
                // Telemetry storage is set only if the directory exists or can be created; failing
                // to create it is not an error.
                if (telemetryDir.isDirectory() || telemetryDir.mkdirs()) {
                    ConfigStore telemetry = ConfigStore.getInstance(this.engine.context);
                    Logger2.verbose("telemetry storage dir set to %s", telemetryDir);
                    telemetry.telemetryDir = telemetryDir;
                }

                StagingManager definitionStore;
                try {
                    // The staging manager is stored on the engine and kept in a local, because the
                    // load and the index check both use it.
                    definitionStore = this.engine.definitionStore = new StagingManager(this.engine.definitionDir, "def");
                } catch (IOException ioex) {
                    throw new ClassifierException("Failed to create ping pong directory for definition", ioex, 4);
                }

                // Load errors are ignored here on purpose; a negative index afterwards is what
                // marks the load as failed.
                try {
                    this.engine.loadStagedDefinitions(definitionStore.getDir(0));
                } catch (ClassifierException loadEx) {
                    // A failed load shows up in the index check below
                }

                if (this.engine.definitionStore.getIndex() < 0) {
                    throw new ClassifierException("Exception to load definitions", 2);
                }

                StagingManager loadedStore = this.engine.definitionStore;
                Logger2.debug("initialize successfully, loaded definition from %s",
                        loadedStore.getDir(loadedStore.getIndex()).getPath());
                Logger2.info("MSE sequence: %d, version %s", 2016031101, "0.0.0.3");
                Logger2.info("MSE definition sequence: %d", this.engine.definitions.getVersion());
            } finally {
                this.engine.writeLock.unlock();
            }
        } catch (ClassifierException ex) {
            Logger2.warn("Exception while initialize MSE");

            Logger2.info("Attempt to initialize using built-in def");
            try {
                try {
                    Logger2.debug("Load the build-in definition");
                    BufferedInputStream in = null;
                    BufferedOutputStream out = null;
                    try {
                        defFile = new File(this.storageDir, "malwaredefs.bin");
                        String path = "/assets/mse/" + "malwaredefs.bin";

                        // Any leftover file or directory at the target path is removed before the
                        // resource is copied over it.
                        FileUtils.deleteRecursively(defFile);

                        in = new BufferedInputStream(MseEngine.class.getResourceAsStream(path));
                        out = new BufferedOutputStream(new FileOutputStream(defFile));

                        FileUtils.copy(in, out);
                        Logger2.debug("Copied from %s to %s, size = %d",
                                path, defFile.getAbsolutePath(), defFile.length());
                    } finally {
                        // Both streams are closed quietly in reverse order of opening, whether or
                        // not the copy succeeded.
                        FileUtils.closeQuietly(out);
                        FileUtils.closeQuietly(in);
                    }

                    ClassifierMetadata metadata = ClassifierFactory.createMetadata();
                    // The timestamp is set to Long.MAX_VALUE, and the path names the definitions
                    // package reported by getUpdatePackages.
                    metadata.setTimestamp(Long.MAX_VALUE);
                    metadata.setPath("Norton Mobile Security Virus Definitions");

                    this.engine.liveUpdate(metadata, this.storageDir);
                } catch (IOException ioex) {
                    throw new ClassifierException("Exception to extract build in definition file" + ioex.getMessage(), ioex,
                            4);
                } finally {
                    // The extracted copy is removed whether liveUpdate succeeded or failed; a
                    // failed delete is only logged.
                    if (defFile != null && defFile.exists() && !defFile.delete()) {
                        Logger2.debug("Failed to delete temp def file: %s",
                                defFile.getAbsolutePath());
                    }
                }
            } catch (ClassifierException builtInEx) {
                Logger2.warn("Exception while initialize MSE using built-in def");
                // Rethrowing leaves the engine settings and database unset, so the classifier is
                // not usable after this failure.
                throw builtInEx;
            }
        }

        // Reached after either the staged load or the built-in fallback succeeds.
        this.engine.setSetting("GreywareEnabled", true);
        this.engine.setSetting("MalwareEnabled", true);
        this.engine.setSetting("CloudEnabled", true);

        this.database = ClassifierFactory.createJobDatabase(context);
    }

    /**
     * Works only on lists whose entries are all named MSE, Beryllium or Europa; any other name
     * returns the list untouched. Otherwise the list is emptied in place and refilled with a
     * single merged result, which the returned list holds.
     */
    @Override
    public List<ClassifierResult> classify(Job job, List<ClassifierResult> list) {

        if (list == null || list.size() == 0) {
            Logger2.warn("Empty cln list.");
            return list;
        }

        ClassifierResult mseResult = null;
        ClassifierResult berylliumResult = null;
        ClassifierResult europaResult = null;

        // go through remove clns list
        for (ClassifierResult clr : list){
            String name = clr.name();

            if (name.equals("MSE")) {
                mseResult = clr;
            } else if (name.equals("Beryllium")) {
                berylliumResult = clr;
            } else if (name.equals("Europa")) {
                europaResult = clr;
            }  else {
                Logger2.warn("Unsupported cln: %s", name);
                return list;
            }
        }

        // The initial status of 0 is always replaced by a setSchemaVersion call before returning.
        KeyedRecord result = new KeyedRecord("MSE", 0, job.getJobId());

        // The original results are already saved in locals, so clearing the list here loses
        // nothing needed below.
        list.clear();
        list.add(result);

        int result_scan_flags = 0;

        final String DST_KEY = "scan";

        // A bit is set for each category not requested. For example, scan "security,greyware" sets
        // only 4, and a scan naming none of the three sets 7. The checks are substring tests.
        String scanFlags = job.getParameters().getParameter(DST_KEY);
        if (!scanFlags.contains("security")) {
            result_scan_flags |= 1;
        }
        if (!scanFlags.contains("greyware")) {
            result_scan_flags |= 2;
        }
        if (!scanFlags.contains("performance")) {
            result_scan_flags |= 4;
        }

        boolean hasEuropaResponse = (europaResult != null);
        boolean hasMseResponse = (mseResult != null);
        boolean hasBerylliumResponse = (berylliumResult != null);

        // A missing response counts as status 2, which is neither clean nor a threat level.
        int europaStatus = (hasEuropaResponse) ? europaResult.getStatus() : 2;
        int mseStatus = (hasMseResponse) ? mseResult.getStatus() : 2;
        int berylliumStatus = (hasBerylliumResponse) ? berylliumResult.getStatus() : 2;

        boolean europaClean = (europaStatus == 0);
        boolean mseClean = (mseStatus == 0);
        boolean berylliumClean = (berylliumStatus == 0);

        boolean europaExpired = hasEuropaResponse && europaResult.isExpired();
        boolean mseExpired = hasMseResponse && mseResult.isExpired();
        boolean berylliumExpired = hasBerylliumResponse && berylliumResult.isExpired();

        boolean hasMseOrBerylliumResponse = hasMseResponse || hasBerylliumResponse;
        boolean cleanMseOrBeryllium  = mseClean || berylliumClean;
        boolean expiredMseOrBeryllium = mseExpired || berylliumExpired;

        // set result for response
        IndexedRecord mesgResult = null;

        // Every response present reports a threat: pass its status on
        if (!((hasMseResponse && !isThreatLevel(mseStatus)) ||
            (hasBerylliumResponse && !isThreatLevel(berylliumStatus)) ||
            (hasEuropaResponse && !isThreatLevel(europaStatus)))) {
            // Reached when every present response has status 5, 6 or 7. Precedence is MSE, then
            // Beryllium, then Europa; for example, MSE 7 with Europa 5 gives schema version 7, and
            // no payload is stored.
            if (hasMseResponse) {
                result.setSchemaVersion(mseStatus);
            } else if (hasBerylliumResponse) {
                result.setSchemaVersion(berylliumStatus);
            } else if(hasEuropaResponse) {
                result.setSchemaVersion(europaStatus);
            } else {
                result.setSchemaVersion(2);
            }

            return list;
        }

        // For example, MSE status 3 with a clean, unexpired Europa response gives no reconcile:
        // nothing is expired, neither MSE nor Beryllium is clean, and Europa is clean. Europa's
        // payload is then used. An MSE status of 0 with Europa unexpired does reconcile.
        boolean needReconcile = expiredMseOrBeryllium ||
                (cleanMseOrBeryllium && !europaExpired) ||
                (hasMseOrBerylliumResponse && !europaClean);

        if (needReconcile) {
            mesgResult = BehaviorReconciler.reconcile(this.engine, result_scan_flags,
                    job.getJobId(), mseResult, berylliumResult);
        } else if (hasEuropaResponse) {
            // Europa's payload attribute is reused as is; if it is absent, the default status 2 is
            // set below.
            mesgResult = (IndexedRecord) europaResult.getAttribute("payload");
        }

        if (mesgResult != null) {
            result.putAttribute("payload", mesgResult);

            // Index 1 of the payload is the result code; code 0 also locks the result.
            int resultCode = (Integer) mesgResult.get(1);
            if (resultCode == 0) {
                result.setLocked(true);
                resultCode = 0;
            }

            // Storage errors are logged and do not change the returned result or its status.
            if (this.database.isEnabled()) {
                try {
                    storeDeviceState(job, mesgResult);
                } catch (Exception ex) {
                    Logger2.error("Error while storing device state information", ex);
                }
            } else {
                Logger2.debug("Not storing reputation to device state");
            }

            // The stored result code becomes the merged result's schema version.
            result.setSchemaVersion(resultCode);
        } else {
            // perform default
            result.setSchemaVersion(2);
        }

        return list;
    }

    @Override
    public List<String> getRequiredKeys() {
        return null;
    }

    @Override
    public int getVersion() {
        return 0;
    }

    @Override
    public ResultFilter getFilter() {
        // A new LocalScanner over the current engine is returned on each call.
        return new LocalScanner(this.engine);
    }

    @Override
    public String name() {
        return "MSE";
    }

    @Override
    public boolean canRun(Job job, List<ClassifierResult> list) {
        // Always true; the checks in classify itself decide what is done with the list.
        return true;
    }

    /**
     * Needs a type of exactly "apk" and a scan parameter containing at least one of the three
     * category words as a substring, so "greyware-only" also qualifies. A missing type or scan
     * parameter returns false.
     */
    @Override
    public boolean isApplicable(Job job) {
        JobParameters params = job.getParameters();

        String type = params.getParameter("type");
        String scanFlags = params.getParameter("scan");

        if ((type == null) || (scanFlags == null)) {
            return false;
        }

        if (!scanFlags.contains("security")
                && !scanFlags.contains("greyware")
                && !scanFlags.contains("performance")) {
            return false;
        }

        if (type.equals("apk")) {
            return true;
        }

        return false;
    }

    /**
     * Frees the definitions before dropping the engine, then closes the database. Both fields are
     * null afterwards, so initialize must run again before any other call.
     */
    @Override
    public void shutdown() {
        this.engine.freeDefinitions();
        this.engine = null;

        this.database.close();
        this.database = null;
    }
}
