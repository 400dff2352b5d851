/*
 * Finds Classifier implementations through ServiceLoader, gives each one it enables its own
 * subdirectory of the classifiers directory, and keeps the initialized ones wrapped in
 * ClassifierWrapper, keyed by name. The constructor must run first: it rejects a missing directory
 * and wipes the directory whenever the migration version kept in the stapler_preference shared
 * preferences differs from the current one. loadClassifiers then calls enable for every provider,
 * and disable later takes a wrapper out and shuts its classifier down.
 */
package app.classifier;

import app.logging.Logger2;
import android.content.Context;
import android.content.SharedPreferences;

import apk.info.FileUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.ServiceLoader;

/** Configurable pool of Classifiers. */
public final class ClassifierRegistry {

    /**
     * Raw map from name to Class, filled for every provider whose enable call returned without
     * throwing, which includes classifiers skipped as disabled by default.
     */
    public Map classifiers;

    private final Context context;

    /**
     * Raw map from name to ClassifierWrapper that holds only classifiers whose initialize call
     * succeeded.
     */
    public Map enabledClassifiers;

    private final File directory;

    /** Validates the classifiers directory and clears it when the migration version changes. */
    public ClassifierRegistry(Context context, File infoDir) throws ClassifierException {
        this.context = context;
        this.directory = infoDir;
        // Checked before any preference or file work, so an invalid path fails with code 4 and
        // nothing is cleared.
        if (infoDir == null || !infoDir.isDirectory()) {
            throw new ClassifierException("Classifiers directory is not valid.", 4);
        }
        this.classifiers = new HashMap();
        this.enabledClassifiers = new HashMap();

        // Intialize Shared preferences
        final SharedPreferences preference = context.getSharedPreferences("stapler_preference",
            Context.MODE_PRIVATE);
        // Retrieve stored migration version
        final int migrationVersion = preference.getInt("classifiersMigrationVersion", 0);
        int currentMigrationVersion = 1;
        // A fresh install has no stored value and reads 0, which differs from 1, so the directory
        // is cleared and 1 is stored; later constructions read 1 and keep the directory.
        if (currentMigrationVersion != migrationVersion) {
            // This is a migration scenario of an upgrade or old to a new version
            Logger2.info(
                "Migrating from older version (or a new install). Clearing classifiers directory");
            // The version is saved only after this returns, so if clearing throws, the next
            // construction still sees the old version and clears again.
            FileUtils.clearDirectory(infoDir);
            // save new migration version after the cleanup is complete
            preference.edit().putInt("classifiersMigrationVersion", currentMigrationVersion)
                .apply();
        }
    }

    /** Initialize a set of all provided classifiers. */
    public final void loadClassifiers() throws ClassifierException {

        try {
            ServiceLoader<Classifier> classifierProviders =
                ServiceLoader.load(Classifier.class, context.getClassLoader());
            // Each provider gets its own try block, so one classifier that fails in enable is
            // logged and skipped while the rest still load; errors raised by the loader itself
            // reach the outer catch and become a ClassifierException.
            for (Classifier classifier : classifierProviders) {
                try {
                    enable(classifier, true);
                    this.classifiers.put(classifier.name(), classifier.getClass());
                } catch (Throwable t) {
                    // A failing classifier is logged and skipped.
                    Logger2.error("Unable to initialize classifier  : " + classifier.name(), t);
                }
            }
        } catch (Throwable t) {
            Logger2.error("Unable to load classifiers with ServiceLoader.", t);
            throw new ClassifierException(t);
        }
    }

    /** Shuts down and removes an enabled classifier. */
    public final void disable(String id) throws ClassifierException {
        // The entry is removed before shutdown, so a throwing shutdown still leaves the name free
        // for a later enable.
        ClassifierWrapper wrapper = (ClassifierWrapper) enabledClassifiers.remove(id);
        if (wrapper == null) {
            throw new ClassifierException("Classifier was not enabled.", 1);
        }
        wrapper.shutdown();
    }

    /** Initializes the classifier in its own data directory and enables it. */
    public final void enable(Classifier instance, boolean applyDefaults)
        throws ClassifierException {
        // Names are the keys, so a second classifier with the same name is refused with code 1
        // rather than replacing the first.
        if (enabledClassifiers.containsKey(instance.name())) {
            throw new ClassifierException("Classifier already enabled", 1);
        }

        Logger2.info("Created classifier: %s, Version: %d", instance.name(), instance.getVersion());

        // The Disabled option is cast and unboxed directly, so the classifier must return a
        // Boolean for it.
        boolean defaultDisabled = (Boolean) instance.getOption("Disabled");
        // With applyDefaults false, the classifier is enabled even when it reports itself
        // disabled.
        if (applyDefaults && defaultDisabled) {
            Logger2.info("Classifier %s is disabled by default.", instance.name());
            return;
        }

        File dataRoot = this.directory;
        Context context = this.context;
        // The name is sanitized before it becomes a directory name, and an existing directory is
        // reused as it is.
        File root = new File(dataRoot, FileUtils.sanitizeFileName(instance.name()));
        if (!root.exists()) {
            if (!root.mkdirs()) {
                throw new ClassifierException(
                    "Unable to create data directory for Classifier: " + root);
            }
        }
        // Initialization comes before wrapping and registering, so if initialize throws, nothing
        // is added to enabledClassifiers.
        instance.initialize(context, root);
        ClassifierWrapper wrapper = new ClassifierWrapper(instance);
        this.enabledClassifiers.put(instance.name(), wrapper);
    }
}
