package safetynet;

import android.content.Context;

import app.classifier.ClassifierException;
import app.classifier.Job;
import app.classifier.ResultFilter;

import java.io.File;

/**
 * Claims "device" jobs whose scan contains "security" and runs OsTamperScanner, over the file
 * snapshot kept by one OsTamperMonitor, through CloudConfigWrapper.
 */
public final class OsTamperJob extends BaseNetworkJob {
    private OsTamperMonitor monitor;

    @Override
    public final void initialize(Context context, File file) throws ClassifierException {
        super.initialize(context, file);
        monitor = new OsTamperMonitor(context);
    }

    @Override
    public final ResultFilter getFilter() {
        return new CloudConfigWrapper(this.context, new OsTamperScanner(this.context, monitor), this.name());
    }

    @Override
    public final String name() {
        return "OSTamper";
    }

    @Override
    public final boolean isApplicable(Job job) {
        return super.shouldClaim(job, "device", "security");
    }
}
