/*
 * Scans an APK, described by a property map, against loaded threat definitions and returns one
 * integer-keyed result map per reported path. A read/write lock guards definitions and settings:
 * scans, lookups and getSetting hold the read lock, while setSetting and liveUpdate hold the write
 * lock. A scan evaluates each threat entry with a reusable evaluator kept in an atomic slot
 * between calls, and can expand greyware entries into behaviours filtered by permission rules. It
 * then runs extra detectors, and reports and submits any results before converting them. Live
 * updates either copy a new definition file into a staging directory and reload it, or load
 * numeric, boolean and URL properties into the shared config store.
 */
package apk.submit;

import app.logging.Logger2;
import android.content.Context;
import android.util.SparseArray;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import apk.info.BaseException;
import apk.info.FileUtils;
import apk.info.ResourceTypes;
import apk.info.StagingDir;
import apk.info.StagingManager;
import app.classifier.ClassifierException;
import app.classifier.ClassifierFactory;
import app.classifier.ClassifierMetadata;
import app.definitions.BehaviorDefinitions;
import app.definitions.DefinitionFile;
import app.records2.Setting;
import lombok.SneakyThrows;

public final
class GreywareEngine {
    /**
     * Gates greyware entries, meaning those whose detail item list is not empty; it is off by
     * default, so those entries are skipped until setSetting turns it on.
     */
    private
    boolean greywareEnabled = false;
    /**
     * Gates malware entries, meaning those with an empty detail item list.
     */
    private
    boolean malwareEnabled = true;
    /**
     * Passed to getDetails for localized behaviour notes; setSetting stores it lower-cased.
     */
    private
    String language = "en";
    File definitionDir = null;
    /**
     * Holds the indexed staging directories for definitions. liveUpdate throws
     * IllegalStateException while this is null, and loadStagedDefinitions records the index of the
     * directory that loaded last.
     */
    StagingManager definitionStore;
    /**
     * Reentrant, so collectBehaviors can call getDetails and take the read lock again while scan
     * already holds it.
     */
    private
    final ReadWriteLock rwLock =
            new ReentrantReadWriteLock();
    private
    final Lock readLock = rwLock.readLock();
    final Lock writeLock = rwLock.writeLock();

    /**
     * Builds update metadata for liveUpdate: name goes to the path, which liveUpdate matches
     * against the supported package kinds; relpath becomes the name; and sequence becomes the
     * timestamp that must exceed the current version.
     */
    static
    ClassifierMetadata createUpdatePackage(String name,
                                           String version,
                                           String relpath,
                                           long sequence) {
        ClassifierMetadata pkg = ClassifierFactory.createMetadata();
        pkg.setPath(name);
        pkg.setVersion(version);
        pkg.setName(relpath);
        pkg.setTimestamp(sequence);
        return pkg;
    }

    /**
     * Returns the largest value at key 1, the severity slot that getDetails fills, across
     * behaviour detail maps; for severities 3, 7 and 5 it returns 7. An empty collection yields
     * Integer.MIN_VALUE.
     */
    private static
    Integer maxSeverity(Collection<Map<Integer, Object>> values) {
        Integer max = Integer.MIN_VALUE;
        for (Map<Integer, Object> result : values) {
            Integer severity = (Integer) result.get(1);
            if (max < severity) max = severity;
        }
        return max;
    }

    final
    Context context;
    /**
     * Holds at most one idle CachedCheckEvaluator. scan takes it with getAndSet(null), so
     * concurrent scans under the shared read lock never use the same one; a scan that finds the
     * slot empty builds a new evaluator.
     */
    private final
    AtomicReference scanState = new AtomicReference<>();
    /**
     * Same single-slot reuse as scanState, applied to the PermissionEvaluator used by
     * collectBehaviors.
     */
    private final
    AtomicReference behaviorState = new AtomicReference<>();
    boolean cloudEnabled = false;
    boolean yearVersioning = false;
    private final
    EicarDetector blueBoxHelper = new EicarDetector();
    DefinitionManager definitions = new DefinitionManager();

    public
    GreywareEngine(Context context) {
        this.context = context;
    }

    /**
     * Maps each upper-cased behaviour name of a greyware entry to its getDetails map. It keeps a
     * behaviour only when there is no requirement rule for it or the rule matches this APK. It
     * returns an empty map when no greyware behaviour definitions exist, and scan then drops the
     * entry.
     */
    private
    LinkedHashMap collectBehaviors(Setting entry, ScanContext handle) throws ClassifierException
    {
        BehaviorDefinitions behaviorDefs = this.definitions.getGreywareBehaviors();

        DefinitionManager definitions = this.definitions;
        // Each field read is preceded by loadGreyware so the requirement context and rule map are
        // populated before use.
        definitions.loadGreyware();
        FileInfoNode registry = definitions.requirementContext;
        definitions = this.definitions;
        definitions.loadGreyware();
        Map<String, Rule> requirements = definitions.requirements;
        LinkedHashMap info =
                new LinkedHashMap();

        if (behaviorDefs == null) return info;

        List names = behaviorDefs.getBehaviorNames(entry.getDetail().getItemsList());
        // A reused evaluator gets the new scan context, and its match and key caches are cleared
        // so answers from the previous APK are not carried over.
        PermissionEvaluator evaluator = (PermissionEvaluator) behaviorState.getAndSet(null);

        if (evaluator == null)
            evaluator = new PermissionEvaluator(registry, handle);
        else {
            evaluator.context = handle;
            evaluator.matched.clear();
            evaluator.evaluatedKeys.clear();
        }
        Iterator iter = names.iterator();
        while (iter.hasNext()) {
            String behavior = (String) iter.next();
            Rule requirement = (Rule) requirements.get(behavior);
            // A behaviour with no requirement rule is always kept.
            if (requirement == null || requirement.matches(evaluator))
            {
                info.put(FileUtils.upperCase(behavior), getDetails(this.language, behavior));
            } else {
                Logger2.info("Permission not satisfied for behavior %s", behavior);
                continue;
            }
        }

        // The evaluator is returned to the slot only on normal completion; if an exception
        // escapes, the next call builds a fresh one.
        behaviorState.set(evaluator);

        return info;
    }

    /**
     * Frees first so cached evaluators built against the old definitions are dropped before the
     * new ones load.
     */
    private
    void loadDefinitions(File dir)
            throws ClassifierException {
        freeDefinitions();
        this.definitions.loadDefinitions(dir);
    }

    /**
     * Keeps one map per path, compared lower-cased, choosing the last reading for that path and
     * skipping hidden readings. For example, readings x.apk (id 1) then X.APK (id 2) yield only
     * the id 2 map. Keys are 1 id, 2 name, 3 description, 5 behaviours, 6 severity, 7 enabled and
     * 8 flags.
     */
    private static
    List<Map<Integer, Object>>
    toResultMaps(List<ScanResult2> readings) {
        LinkedList<Map<Integer, Object>> maps
                = new LinkedList<>();

        // Walk backwards so the last result for each path wins while the original order is kept.
        Set<String> paths = new HashSet<>(readings.size());

        ListIterator iter = readings.listIterator(readings.size());
        while (iter.hasPrevious()) {
            ScanResult2 reading = (ScanResult2) iter.previous();

            String path = FileUtils.lowerCase(reading.name);
            // Hidden readings are not added to paths, so they never block an earlier visible
            // reading of the same path.
            if (!(paths.contains(path) || reading.hidden)) {
                paths.add(path);
                Map info = new HashMap();

                // Flag bits: detected 8, detailed 4, greyware 2; for example, a detected greyware
                // reading gets 8 | 2 = 10.
                int flags = 0;
                if (reading.detected)
                    flags |= 8;
                if (reading.detailed)
                    flags |= 4;
                if (reading.greyware)
                    flags |= 2;
                if (reading.hidden)
                    flags |= 1;

                info.put(1, reading.id);
                info.put(2, reading.name);
                info.put(3, reading.description);
                info.put(5, reading.behaviors);
                info.put(6, reading.severity);
                info.put(7, reading.enabled);
                info.put(8, flags);

                // Prepending while walking backwards restores the input order of the surviving
                // readings.
                maps.addFirst(info);
            }
        }

        return maps;
    }

    /**
     * Reloads from the directory at the store's current index, which a failed load has not
     * changed, because loadStagedDefinitions sets the index only after success. If that reload
     * also fails, the index is set to -1.
     */
    private
    void restoreOriginal(StagingDir staging) {
        try {
            StagingDir current = this.definitionStore.getDir(this.definitionStore.getIndex());
            this.definitionStore.setIndex(current.getIndex());
            loadDefinitions(current.getWritableDir());
            return;
        } catch (ClassifierException cex) {
            Logger2.warn(
                    "Fail to restore the original definition.", cex);
        } catch (IOException ioe) {
            Logger2.warn(
                    "Fail to restore the original definition.", ioe);
        }
        this.definitionStore.setIndex(-1);
    }

    /**
     * Unknown ids throw ClassifierException with code 1. The two Ping settings are read from the
     * shared ConfigStore instance, not from engine fields.
     */
    public final
    Object getSetting(String setting) throws ClassifierException
    {
        this.readLock.lock();
        try {
            switch (setting) {
                case "MalwareEnabled": return this.malwareEnabled;
                case "GreywareEnabled": return this.greywareEnabled;
                case "Language": return this.language;
                case "CloudEnabled": return this.cloudEnabled;
                case "PingEnabled":
                    ConfigStore store = ConfigStore.getInstance(this.context);
                    return store.enabled;
                case "PingUploadEnabled":
                    ConfigStore store2 = ConfigStore.getInstance(this.context);
                    return store2.initialized;
                default: throw new ClassifierException("setting id is not supported, setting = " + setting, 1);
            }
        }
        finally {
            this.readLock.unlock();
        }
    }

    /**
     * Keeps only the names known to the greyware behaviour definitions. A definition loading
     * failure gives an empty list, while IllegalArgumentException is rethrown with a fixed
     * message.
     */
    public final
    List<String> filterBehaviors(List<String> behaviors) {
        List out;
        this.readLock.lock();
        try {
            try {
                BehaviorDefinitions tags = this.definitions.getGreywareBehaviors();
                out = tags.getBehaviorNames(behaviors);
            } catch (ClassifierException cex) {
                Logger2.warn(
                        "Failed to get greyware behaviors because of definitions loading failure.", cex);

                out = Collections.emptyList();
            } catch (IllegalArgumentException iex) {
                Logger2.error(
                        "Failed to get greyware behaviors because no definitions loaded.");
                throw new IllegalArgumentException("No greyware behavior definition loaded.");
            }

        }
        finally {
            this.readLock.unlock();
        }
        return out;
    }

    /**
     * Builds a ScanContext from the property map and tests each threat entry against the APK. An
     * exception from one entry is kept and scanning continues; it is thrown at the end only if
     * nothing matched. The context is always closed and the evaluator returned to its slot, even
     * on failure.
     */
    @SneakyThrows
    public final List<Map<Integer, Object>> scan(Map properties) throws ClassifierException {
        this.readLock.lock();

        ScanContext handle = null;
        ClassifierException throwable = null;
        CachedCheckEvaluator scanState = null;
        try {
            DefinitionManager definitions = this.definitions;
            // Each field read is preceded by loadThreatDefinitions so entries, matcher and allow
            // mode come from loaded definitions.
            definitions.loadThreatDefinitions();
            DefinitionManager.ThreatEntry[] entries = definitions.threatEntries;
            definitions = this.definitions;
            definitions.loadThreatDefinitions();
            PackageMatcher matcher = definitions.threatContext;
            definitions = this.definitions;
            definitions.loadThreatDefinitions();
            boolean allowMode = definitions.allowMode;
            // The definition version is passed to the reporter with the results.
            long number = this.definitions.getVersion();
            List results = new ArrayList();
            boolean found = false;
            boolean allowed = false;
            SparseArray input = ScanContext.toSparseArray(properties);
            handle = new ScanContext(this.context, input);
            // A reused evaluator has every per-APK cache and flag reset and its file checker
            // pointed at the new context, so no match from the previous scan leaks into this one.
            scanState = (CachedCheckEvaluator) this.scanState.getAndSet(null);
            if (scanState == null) {
                scanState = new CachedCheckEvaluator(handle, matcher,
                        this.context);
            } else {
                Logger2.info("pacakge scan state is reset with new parameters");
                scanState.apkContext = handle;
                scanState.matchedIds.clear();
                scanState.evaluatedKeys.clear();
                scanState.fileExistence.clear();
                scanState.excluded = false;
                scanState.cachedResult = null;
                RuleMatcher delegate = scanState.fileChecker;
                if (delegate != null) {
                    delegate.context = handle;
                }
            }

            Boolean manager = (Boolean)handle.tryGetProperty(ResourceTypes.MANAGED_SCAN);
            // A missing managed-scan property counts as unmanaged, and in that case only entries
            // marked isResponse are evaluated.
            if (manager == null) manager = false;

            for (DefinitionManager.ThreatEntry threat : entries) {
                // Cleared per entry so a result's cachedMatch comes only from its own expression.
                scanState.cachedResult = null;
                Setting entry = threat.signature;
                if ((manager.booleanValue()) || (threat.isResponse)) {
                    // Once an exclusion entry has matched, later entries are skipped.
                    if ((!scanState.excluded) && (
                            ((this.malwareEnabled) && (entry.getDetail().getItemsList().isEmpty()))
                            || ((this.greywareEnabled)
                            && (!entry.getDetail().getItemsList().isEmpty()))))
                    try {
                        if (threat.expression.matches(scanState))
                            if (threat.isBlockList) {
                                // An exclusion entry marks the APK excluded and sets found, which
                                // also skips the master key detector below.
                                if (DefinitionFile.isExclusion(entry.getNote())) {
                                    scanState.excluded = true;
                                    found = true;
                                } else {
                                    ScanResult2 result = new ScanResult2(entry.getLevel(), entry.getLabel(), entry.getNote());
                                    result.cachedMatch = scanState.cachedResult;
                                    // Bit 0 of extra marks the result hidden, so toResultMaps
                                    // leaves it out of the returned maps.
                                    if ((entry.hasExtra()) && ((entry.getExtra() & 0x1) != 0))
                                    {
                                        result.hidden = true;
                                    }

                                    if (entry.hasEnabled()) {
                                        result.enabled = entry.getEnabled();
                                    }

                                    if ((entry.hasDetail())
                                            && (entry.getDetail().getItemsCount() > 0)) {
                                        LinkedHashMap behaviors = collectBehaviors(entry, handle);
                                        // A greyware entry whose behaviours all fail their
                                        // permission rules is not reported, and the loop moves to
                                        // the next entry.
                                        if (behaviors.isEmpty()) continue;
                                        result.behaviors = behaviors;
                                        // An explicit rank wins; otherwise severity is the highest
                                        // behaviour severity, e.g. 7 for behaviours rated 3 and 7.
                                        Object severity = entry.hasRank() ? Integer.valueOf(entry.getRank()) : maxSeverity(behaviors.values());

                                        result.severity = ((Integer) severity);
                                        result.detailed = true;
                                    } else {
                                        result.detected = true;
                                    }
                                    results.add(result);
                                }
                            } else
                                allowed = true;
                    }
                    catch (ClassifierException cex) {
                        // Only the latest entry exception is kept; later entries are still
                        // evaluated.
                        throwable = cex;
                    }
                }
            }
            try
            {
                // Opens the APK archive. If that fails, the master key detector is skipped and
                // only the EICAR file check runs on the raw file.
                handle.getHandle();

                if (!found) {
                    try {
                        MasterKeyDetector.scan(handle, results);
                    } catch (ClassifierException cex) {
                        Logger2.debug("bluebox detector got exception.", cex);
                        // An exception from an earlier threat entry takes precedence over the
                        // detector's.
                        if (throwable == null) {
                            throwable = cex;
                        }
                    }
                }
            } catch (BaseException be) {
                if (EicarDetector.isEicar((File) handle.tryGetProperty(ResourceTypes.ID_BASE)))
                    results.add(EicarDetector.createResult());
            }
            // In allow mode, a managed scan that matched no allow-list entry gets a synthetic
            // disallowed result.
            if ((allowMode) && (!allowed) && (manager.booleanValue()))
            {
                ScanResult2 result = new ScanResult2(-59210, "Android.Disallowed", "custom disallowed");
                result.enabled = true;
                results.add(result);
            }

            // Reporting and sample submission happen only when at least one result exists.
            if (!results.isEmpty())
            {
                ScanReporter.report(handle, number, results, this.context);
                ApkSubmitter.getInstance(this.context).submit(handle, results);
            }

            if (throwable != null)
            {
                // Errors are surfaced only when nothing matched; a match makes the exception a
                // logged warning.
                if (results.isEmpty()) {
                    throw throwable;
                }

                Logger2.warn(
                        "Caught exception while scanning, swallowing because a definition matched.", throwable);
            }

            List out = toResultMaps(results);

            return out;
        }
        finally
        {
            FileUtils.closeQuietly(handle);
            // Returns the evaluator for the next scan, even when this scan threw.
            if (scanState != null) this.scanState.set(scanState);

            this.readLock.unlock();
        }
    }

    /**
     * Returns a map with key 1 severity, 2 localized note, 3 note and 4 description. If either
     * definition lookup fails, note and tags both end up unset, so the map is empty.
     */
    public final
    Map getDetails(String language, String behavior) {
        Map map;
        this.readLock.lock();
        try {
            String note;
            BehaviorDefinitions tags = null;
            try {
                note = this.definitions.getLocalizedString(language, behavior);
                tags = this.definitions.getGreywareBehaviors();
            } catch (ClassifierException cex) {
                Logger2.warn(
                        "Failed to get greyware details because of definitions loading failure.", cex);

                note = null;
            } catch (IllegalStateException iex) {
                Logger2.error(
                        "Failed to get greyware details because no definitions loaded.");
                note = null;
            }

            Map out = new HashMap();

            if (note != null)
                out.put(2, note);
            if (tags != null) {
                out.put(1, tags.getSeverity(behavior));
                out.put(3, tags.getNote(behavior));
                out.put(4, tags.getDescription(behavior));
            }

            map = out;
        }
        finally {
            this.readLock.unlock();
        }

        return map;
    }

    /**
     * Takes no lock itself; on the liveUpdate path it runs under the write lock. Clearing both
     * slots makes the next scan and behaviour check build evaluators against the new definitions.
     */
    public final
    void freeDefinitions() {
        Logger2.info(
                "Going to free all in-memory definition objects");

        this.definitions.reset();
        this.scanState.set(null);
        this.behaviorState.set(null);
    }

    /**
     * The staging index is recorded only after a successful load. On failure the previous
     * definitions are reloaded and the error is rethrown, with IOException wrapped as code 4.
     */
    final
    void loadStagedDefinitions(StagingDir staging)
            throws ClassifierException {
        try {
            Logger2.info(
                    "try to load def from staging dir: %s", staging.getPath());

            loadDefinitions(staging.getWritableDir());
            this.definitionStore.setIndex(staging.getIndex());
        } catch (ClassifierException ex) {
            Logger2.warn(
                    "Try to restore the original def because fail to load the new definition.", ex);

            restoreOriginal(staging);
            throw ex;
        } catch (IOException ex) {
            Logger2.debug(
                    "Try to restore the other def because fail to load the new definition.", ex);

            restoreOriginal(staging);
            throw new ClassifierException(ex, 4);
        }
    }

    /**
     * A value of the wrong type surfaces as ClassifierException code 1, not ClassCastException.
     * Unknown ids also throw code 1.
     */
    public final
    void setSetting(String setting, Object value) throws ClassifierException
    {
        this.writeLock.lock();
        try {
            switch (setting) {
                case "MalwareEnabled": this.malwareEnabled = ((Boolean) value).booleanValue();
                    break;
                case "GreywareEnabled": this.greywareEnabled = ((Boolean) value).booleanValue();
                    break;
                case "Language":
                    this.language = FileUtils.lowerCase((String) value);
                    break;
                case "CloudEnabled": this.cloudEnabled = ((Boolean) value).booleanValue();
                    break;
                case "PingEnabled":
                    ConfigStore store = ConfigStore.getInstance(this.context);
                    store.enabled = (Boolean) value;
                    break;
                case "PingUploadEnabled":
                    ConfigStore store2 = ConfigStore.getInstance(this.context);
                    store2.initialized = (Boolean) value;
                    break;
                default: throw new ClassifierException("setting id is not supported, setting = " + setting + ", value = " + value, 1);
            }

        }
        catch (ClassCastException cce)
        {
            throw new ClassifierException("invalid value, " + cce.toString(), 1);
        } finally {
            this.writeLock.unlock();
        }
    }

    /**
     * Checks initialization, then non-null arguments, then that path is a directory, before
     * dispatching on the package path, compared case-insensitively, to a definition update or a
     * config update. Any other path throws code 2.
     */
    public final
    void liveUpdate(ClassifierMetadata pkg, File path)
            throws ClassifierException {
        this.writeLock.lock();
        try {
            if (this.definitionStore == null) {
                throw new IllegalStateException("This engine has not been intialized, should call initialize(File) first");
            }

            if ((pkg == null) || (path == null)) {
                throw new ClassifierException("Null parameters provided to live update", 2);
            }

            if (!path.isDirectory()) {
                throw new ClassifierException("The LiveUpdate contents directory for " + pkg.getPath() + " is not a valid directory:" + path.getAbsolutePath(), 2);
            }

            Logger2.info(
                    "LiveUpdate product = %s, sequence = %d", pkg.getPath(), pkg.getTimestamp());

            String pkgPath = pkg.getPath();
            if ("Norton Mobile Security Virus Definitions".equalsIgnoreCase(pkgPath)) {
                File pathDef = new File(path, "malwaredefs.bin");

                if (!pathDef.exists()) {
                    throw new ClassifierException("There is no definition file in directory " + path.getAbsolutePath(), 4);
                }

                try {
                    // The new sequence must be strictly greater than the loaded version, e.g. 100
                    // over 100 is rejected. If getVersion throws IllegalStateException, the check
                    // is skipped and the update proceeds.
                    long sequence      = pkg.getTimestamp();
                    long oldVersion = this.definitions.getVersion();
                    if (oldVersion >= sequence) {
                        throw new ClassifierException("The LiveUpdate package is not newer than the old one, oldNumber=" + oldVersion + ", newNumber=" + sequence, 2);
                    }
                }
                catch (IllegalStateException iex) {
                }

                // The file is copied into the current staging directory before loading; a failed
                // load restores the previous definitions.
                StagingDir staged = this.definitionStore.getCurrentDir();
                try {
                    FileUtils.copyFile(new File(path, "malwaredefs.bin"), new File(staged.getWritableDir(), "malwaredefs.bin"));
                } catch (IOException e) {
                    throw new ClassifierException("Exception while copying definition to staging directory", e, 4);
                }

                loadStagedDefinitions(staged);

                Logger2.info(
                        "Done LiveUpdate product = %s, new sequence = %d", pkg.getPath(), this.definitions.getVersion());
            } else if ("MSE Config".equalsIgnoreCase(pkgPath)) {
                ConfigStore config = ConfigStore.getInstance(this.context);

                // The config sequence must strictly increase, so replaying the same package is
                // rejected.
                if (pkg.getTimestamp() <= config.getConfigSequence()) {
                    throw new ClassifierException("Config liveupdate, invalid new sequence: " + pkg.getTimestamp(), 2);
                }

                File file = new File(path, "mse.conf");
                if ((!file.isFile()) || (!file.canRead()))
                {
                    throw new ClassifierException("Config liveupdate, invalid file: " + file.getPath(), 2);
                }

                FileInputStream input = null;
                try {
                    input = new FileInputStream(file);
                    Properties props = new Properties();
                    props.load(input);

                    // Each listed key is read from the properties into the shared store; all
                    // failures, including parse errors, become code 2.
                    config.loadIntProperty(props, "max_cached_file_count");
                    config.loadIntProperty(props, "connection_timeout_ms");
                    config.loadIntProperty(props, "socket_timeout_ms");
                    config.loadIntProperty(props, "ping_zipfile_compress_level");
                    config.loadIntProperty(props, "daily_upload_quota");

                    config.loadLongProperty(props, "upload_delay_ms");
                    config.loadLongProperty(props, "thread_quit_delay_ms");
                    config.loadLongProperty(props, "max_bytes_per_submit");
                    config.loadLongProperty(props, "apk_submission_daily_quota_bytes");
                    config.loadLongProperty(props, "apk_submission_storage_capacity_bytes");
                    config.loadLongProperty(props, "apk_submission_max_file_size_bytes");
                    config.loadLongProperty(props, "apk_submission_max_history_records");

                    config.loadBooleanProperty(props, "star_mobile_ping_enabled");
                    config.loadBooleanProperty(props, "star_mobile_ping_upload_enabled");
                    config.loadBooleanProperty(props, "submit_in_mobile_network_enabled");

                    String url = props.getProperty("server_url");
                    // The URL is stored trimmed, and only if present.
                    if (url != null) config.putConfigValue("server_url", url.trim());
                }
                catch (Exception ex)
                {
                    throw new ClassifierException("Config liveupdate, exception: " + ex, ex, 2);
                }
                finally {
                    FileUtils.closeQuietly(input);
                }
                // The sequence is recorded only after every property loaded without error.
                config.putConfigValue("_config_sequence", pkg.getTimestamp());
            }
            else {
                throw new ClassifierException("Unsupported LiveUpate package: " + pkgPath, 2);
            }
        }
        finally {
            this.writeLock.unlock();
        }
    }
}
