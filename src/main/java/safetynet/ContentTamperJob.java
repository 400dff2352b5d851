/*
 * Job named "ContentTamper" that claims network security jobs. Its filter is a ContentTamperCheck
 * wrapped in a CloudConfigWrapper.
 */
package safetynet;

import app.classifier.Job;
import app.classifier.ResultFilter;

public final class ContentTamperJob extends BaseNetworkJob {
    @Override
    public final ResultFilter getFilter() {
        return new CloudConfigWrapper(this.context, new ContentTamperCheck(this.context), this.name());
    }

    @Override
    public final String name() {
        return "ContentTamper";
    }

    @Override
    public final boolean isApplicable(Job job) {
        return super.shouldClaim(job, "network", "security");
    }
}
