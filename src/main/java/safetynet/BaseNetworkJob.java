/*
 * Base for the network scan jobs: initialize stores the context and opens a job database, which
 * classify and shutdown then use. classify copies each result carrying this job's name into the
 * JobResults table inside one transaction, replacing the earlier row for the same job id.
 * shouldClaim gives subclasses a shared test on the job's type and scan parameters, and getOption
 * answers a fixed set of settings.
 */
package safetynet;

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

import java.io.File;
import java.util.Collections;
import java.util.List;


public abstract class BaseNetworkJob implements Classifier {
    protected Context context;
    private int cacheSize = 1;
    private long flags = 0;
    private JobDatabase database;

    /**
     * Only four keys are answered, with constant values except Flags (0) and CacheSize (1), which
     * are returned boxed. Any other key is logged and throws ClassifierException with code 1.
     */
    public Object getOption(String key) throws ClassifierException {
        switch (key) {
            case "LiveUpdatePackages":
                return Collections.EMPTY_LIST;
            case "Flags":
                return this.flags;
            case "Disabled":
                return Boolean.FALSE;
            case "CacheSize":
                return this.cacheSize;
            default:
                Logger2.warn("Setting is not supported: %s", key);
                throw new ClassifierException("Unknown setting", 1);
        }
    }

    /**
     * Nothing is restored; the call only logs a warning.
     */
    public void restore(ClassifierMetadata config, File directory) {
        Logger2.warn("OnLiveUpdate has been called with product " + config.getPath() + ". Internal Error.");
    }

    public void initialize(Context context, File tempDir) throws ClassifierException {
        this.context = context;
        this.database = ClassifierFactory.createJobDatabase(context);
    }

    public boolean canRun(Job job, List list) {
        return true;
    }

    /**
     * Requires initialize first, since database is dereferenced without a null check. The results
     * list is always returned as given. Storage failures are logged and never reach the caller.
     */
    public List classify(Job job, List results) {
        if (this.database.isEnabled()) {
            Logger2.debug("Adding device state information");
            this.database.beginTransaction();
            try {
                for (ClassifierResult result : (List<ClassifierResult>) results) {
                    if (result.name().equals(this.name())) {
                        // The id is keyed by the job's "type" parameter and the result name. For
                        // example, ("network", "DNSSpoof") always maps to the same row id.
                        long jobId = this.database.getOrCreateJobId(job.getParameters().getParameter("type"), result.name(), "ClassifierName");
                        // Deleting first keeps at most one JobResults row per job id, holding the
                        // latest result.
                        this.database.deleteRows("JobResults", "ID=?", new String[]{Long.toString(jobId)});
                        ContentValues contentValues = new ContentValues();
                        contentValues.put("ID", jobId);
                        contentValues.put("CLASSIFICATION_STATUS", result.getStatus());
                        contentValues.put("IS_ENRICHED", result.isExpired());
                        contentValues.put("CLASSIFICATION_CLASS", (String) result.getAttribute("class"));
                        contentValues.put("CLASSIFICATION_COMMENT", (String) result.getAttribute("comment"));
                        contentValues.put("CLASSIFICATION_CONFIDENCE", (String) result.getAttribute("confidence"));
                        this.database.insertRow("JobResults", null, contentValues);
                    }
                }
                // Reached only if every insert succeeded. On an exception the transaction is ended
                // without being marked successful.
                this.database.setTransactionSuccessful();
            } catch (Exception e) {
                Logger2.error("Error while storing device state information", e);
            } finally {
                this.database.endTransaction();
            }
        } else {
            Logger2.debug("Not adding device state information");
        }
        return results;
    }

    public int getVersion() {
        return 0;
    }

    public List getRequiredKeys() {
        return null;
    }

    /**
     * Nulling the field makes repeated shutdown calls harmless. After shutdown, classify would
     * fail until initialize runs again.
     */
    public void shutdown() {
        if (this.database != null) {
            this.database.close();
            this.database = null;
        }
    }

    /**
     * Requires both parameters to be non-null. The scan value is matched as a substring and the
     * type exactly and case-sensitively. For example, type "network" with scan "security,privacy"
     * claims; type "Network" does not.
     */
    protected final boolean shouldClaim(Job event, String claimType, String claimScan) {
        JobParameters params = event.getParameters();
        String type = params.getParameter("type");
        String scan = params.getParameter("scan");
        if (type != null && scan != null) {
            if (!scan.contains(claimScan)) {
                return false;
            }
            if (!type.equals(claimType)) {
                return false;
            }
            Logger2.debug("%s claim job : %s, %s", this.name(), type, scan);
            return true;
        } else {
            return false;
        }
    }
}
