/*
 * Static entry points. The store comes from Stapler.getInstance under this class's lock, while
 * each call builds a new metadata holder or job database.
 */
package app.classifier;

import android.content.Context;

/** Facade */
public final class ClassifierFactory {

    public static synchronized ClassifierStore getClassifierStore(Context context) {
        return Stapler.getInstance(context);
    }

    public static ClassifierMetadata createMetadata() {
        return new ClassifierMetadataImpl();
    }

    public static JobDatabase createJobDatabase(Context context) { return new JobDatabaseImpl(context); }
}
