/*
 * Plugs an access-point reputation classifier into the classifier framework. initialize must
 * succeed before getOption, getFilter or shutdown are used: it opens a local database, creates the
 * reputation mapper and query client and connects it, keeps the context, and registers detector
 * settings modules. getFilter builds a fresh chain on each call: a reputation executor over the
 * client and database is passed into an OUI data loader, that into a config-guarded scanner, and
 * that into the Wi-Fi scan job decorator that is returned. isApplicable accepts a job only when
 * its type is "network" and its scan parameter mentions "reputation"; canRun always returns false
 * and classify hands back its input.
 */
package app.records;

import app.logging.Logger2;
import android.content.Context;

import app.classifier.Classifier;
import app.classifier.ClassifierException;
import app.classifier.ClassifierMetadata;
import app.classifier.ClassifierResult;
import app.classifier.Job;
import app.classifier.JobParameters;
import app.classifier.ResultFilter;

import mobconfig.MobConfig;

import java.io.File;
import java.util.List;

import database.DatabaseSchema;
import app.client.QueryClient;

public final class AccessPointProvider implements Classifier {

    private static final String CLASSIFIER_NAME = "AccessPoint";
    private static final int DEBUG_CACHE_TIMEOUT = 30;

    /**
     * Always 0, since the constructor sets it and it is final; reported under the "Flags" option.
     */
    private final long m_dbFlags;
    /**
     * Set to DEBUG_CACHE_TIMEOUT (30) by the constructor and reported under the "CacheSize" option
     * key.
     */
    private final int m_executorCacheTimeout;
    private DatabaseSchema m_database;
    private ReputationMapper m_reputationMapper;
    /**
     * Non-null from a successful initialize until shutdown, so it serves as the running marker
     * checked by both initialize and shutdown.
     */
    private QueryClient m_reputationClient;
    private Context m_context;

    public AccessPointProvider() {
        m_executorCacheTimeout = DEBUG_CACHE_TIMEOUT;
        m_dbFlags = 0;
    }

    @Override
    public void initialize(Context ctx, File rootDir) throws ClassifierException {
        // A second initialize without an intervening shutdown is rejected because the client is
        // still set.
        if(m_reputationClient != null) {
            throw new ClassifierException("Ap already initialized", 1);
        }
        // Exceptional arguments found abort
        if(ctx == null || rootDir == null || !rootDir.isDirectory()) {
            throw new ClassifierException("Invalid arguments provided", 1);
        }
        Logger2.info("Ap Version: ", getVersion());
        // Passed to the database schema as its error handler.
        ApReputationTable dbErrorHandler = new ApReputationTable();
        m_database = new DatabaseSchema(ctx, "ap.db", null, 1, dbErrorHandler);
        m_database.open();
        m_reputationMapper = new ReputationMapper();
        m_reputationClient = new QueryClient(ctx, CLASSIFIER_NAME, m_reputationMapper, "https://reputation.example/ap");
        m_reputationClient.connect(0);
        m_context = ctx;
        DetectorSettings.registerModules(MobConfig.getInstance(ctx));
    }

    @Override
    public Object getOption(String key) throws ClassifierException {
        // A null key throws NullPointerException from the String switch. The first three keys
        // dereference the client, so they fail with NullPointerException before initialize or
        // after shutdown.
        switch(key) {
            case "ClientAuthenticationToken":
                return m_reputationClient.getAuthenticationToken();
            case "LeastReputationVersion":
                return m_reputationClient.leastReputationVersion;
            case "ServerUrl":
                return m_reputationClient.serverUrl;
            case "Disabled":
                return false;
            case "Flags":
                // Returned boxed as a Long, while "CacheSize" comes back as an Integer.
                return m_dbFlags;
            case "CacheSize":
                return m_executorCacheTimeout;
            default:
                throw new ClassifierException("Unknown setting", 1);
        }
    }

    @Override
    public void shutdown() {
        if(m_reputationClient != null) {
            Logger2.info(" Shutting down Ap.");
            // Only the client is cleared here; clearing it is what lets initialize run again
            // later.
            m_database.close();
            m_reputationClient = null;
            return;
        }
        Logger2.warn("Ap not running.");
    }

    @Override
    public void restore(ClassifierMetadata meta, File updateRoot) throws ClassifierException {
        // Every update package is refused, with the metadata included in the message.
        throw new ClassifierException("Unsupported Live Update package: " + meta, 1);
    }

    @Override
    public String name() {
        return CLASSIFIER_NAME;
    }

    @Override
    public int getVersion() {
        return 0;
    }

    @Override
    public List<String> getRequiredKeys() {
        // No required keys are declared; the result is null, not an empty list.
        return null;
    }

    @Override
    public ResultFilter getFilter() {
        // Uses the client and database set up by initialize, so calling this earlier passes nulls
        // into the chain.
        ReputationJobExecutor reputationExecutor = new ReputationJobExecutor(m_reputationClient, m_database);
        OuiDataLoader ouiDataLoader = new OuiDataLoader(m_context, reputationExecutor, CLASSIFIER_NAME);
        ConfigGuardedScanner reputationCacheProvider = new ConfigGuardedScanner(m_context, ouiDataLoader, CLASSIFIER_NAME);
        return new WifiScanJobDecorator(m_context, reputationCacheProvider);
    }

    @Override
    public boolean isApplicable(Job task) {
        JobParameters params = task.getParameters();
        String type = params.getParameter("type");
        String scan = params.getParameter("scan");
        // Example: type "network" with scan "reputation" gives true; type "network" with scan
        // "full" gives false; a missing type or scan parameter gives false.
        if(type != null && scan != null) {
            if(!scan.contains("reputation")) {
                return false;
            }
            return type.equals("network");
        }
        return false;
    }

    @Override
    public boolean canRun(Job target, List<ClassifierResult> completedDeps) {
        // Declines to run whatever the dependencies are.
        return false;
    }

    @Override
    public List classify(Job parent, List input) {
        // Returns the same list instance, unmodified.
        return input;
    }
}
