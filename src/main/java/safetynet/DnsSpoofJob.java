/*
 * Job named "DNSSpoof" that claims network security jobs. Its filter is a DnsSpoofCheck wrapped in
 * a CloudConfigWrapper.
 */
package safetynet;

import app.classifier.Job;
import app.classifier.ResultFilter;

public final class DnsSpoofJob extends BaseNetworkJob {

    @Override
    public final ResultFilter getFilter() {
        return new CloudConfigWrapper(this.context, new DnsSpoofCheck(this.context), this.name());
    }

    @Override
    public final String name() {
        return "DNSSpoof";
    }

    @Override
    public final boolean isApplicable(Job job) {
        return super.shouldClaim(job, "network", "security");
    }
}
