/*
 * Job named "ARPSpoofing" that claims jobs of type "network" whose scan parameter contains
 * "security". Its filter is an ArpSpoofCheck wrapped in a CloudConfigWrapper. Initialization
 * deletes the Dendrite.db database before the base class stores the context and opens the job
 * database.
 */
package safetynet;

import android.content.Context;

import java.io.File;

import app.classifier.ClassifierException;
import app.classifier.Job;
import app.classifier.ResultFilter;

public final class ArpSpoofingJob extends BaseNetworkJob {

    @Override
    public final void initialize(Context context, File tempDir) throws ClassifierException {
        // Drop the Dendrite database before the regular initialization
        context.deleteDatabase("Dendrite.db");
        super.initialize(context, tempDir);
    }

    /**
     * Uses the context set in initialize, so it must be called after initialize.
     */
    @Override
    public final ResultFilter getFilter() {
        return new CloudConfigWrapper(this.context, new ArpSpoofCheck(this.context), this.name());
    }

    @Override
    public final String name() {
        return "ARPSpoofing";
    }

    @Override
    public final boolean isApplicable(Job job) {
        return super.shouldClaim(job, "network", "security");
    }
}
