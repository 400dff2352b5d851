/*
 * Job named "Karma" that claims network security jobs. Its filter is a KarmaAttack scanner wrapped
 * in a CloudConfigWrapper.
 */
package safetynet;

import app.classifier.Job;
import app.classifier.ResultFilter;

public final class KarmaJob extends BaseNetworkJob {

    @Override
    public final ResultFilter getFilter() {
        return new CloudConfigWrapper(this.context, new KarmaAttack(this.context), this.name());
    }

    @Override
    public final String name() {
        return "Karma";
    }

    @Override
    public final boolean isApplicable(Job job) {
        return super.shouldClaim(job, "network", "security");
    }
}
