/*
 * Plugs a SafetyNet check into the classifier framework. initialize reads an API key from the
 * application's manifest metadata and refuses to start without one; isApplicable claims device
 * security jobs through the base class; getFilter wraps a SafetyNetChecker built with that key in
 * a CloudConfigWrapper keyed by the classifier name, so cloud configuration can revoke or suppress
 * its results.
 */
package safetynet;

import app.logging.Logger2;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.BaseBundle;

import java.io.File;

import app.classifier.ClassifierException;
import app.classifier.Job;
import app.classifier.ResultFilter;

public final class SafetyNetClassifier extends BaseNetworkJob
{

    /**
     * Returns null when the metadata bundle is absent, the key entry is missing, or the package
     * lookup fails, and logs each case.
     */
    private static String readApiKey(Context context)
    {
        String s = null;
        try
        {
            BaseBundle metaData = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            if (metaData == null)
            {
                Logger2.warn("SafetyNet API Key not provided");
                return null;
            }
            s = metaData.getString("com.google.android.safetynet.ATTEST_API_KEY");
            Logger2.debug("Default google api key %s", s != null ? "provided" : "missing");
            return s;
        }
        catch (PackageManager.NameNotFoundException e)
        {
            Logger2.error("Failed to get SafetyNet API Key", e);
        }
        return s;
    }

    @Override
    public final void initialize(Context context, File file)
        throws ClassifierException
    {
        apiKey = readApiKey(context);
        if (apiKey == null)
        {
            Logger2.warn("SafetyNet initialize failed. Unable to get apikey.");
            // Error code 1; super.initialize is skipped, so base setup does not run without a key.
            throw new ClassifierException("SafetyNet initialize failed. Unable to get apikey.", 1);
        } else
        {
            super.initialize(context, file);
            return;
        }
    }

    @Override
    public final boolean isApplicable(Job job)
    {
        return super.shouldClaim(job, "device", "security");
    }

    @Override
    public final String name()
    {
        return "SafetyNet";
    }

    @Override
    public final ResultFilter getFilter()
    {
        // Each call creates a new checker and wrapper from the inherited context and the key set
        // by initialize.
        return new CloudConfigWrapper(context, new SafetyNetChecker(context, apiKey), name());
    }

    private String apiKey;
}
