/*
 * Job named UnknownSources that asks shouldClaim with device and security and serves results
 * through a CloudConfigWrapper around a new UnknownSourcesCheck, whose tag matches the name.
 */
package safetynet;

import app.classifier.Job;
import app.classifier.ResultFilter;

/**
 * A Safety Check for Unknown Sources.
 */
public final class UnknownSourcesSafetyCheck
    extends BaseNetworkJob
{
    @Override
    public final ResultFilter getFilter() {
        // Each call builds a new scanner and wrapper.
        return new CloudConfigWrapper(
                this.context,
                new UnknownSourcesCheck(this.context),
                this.name()
        );
    }

    @Override
    public final String name() {
        return "UnknownSources";
    }

    @Override
    public final boolean isApplicable(final Job classification) {
        return super.shouldClaim(
                classification,
                "device",
                "security"
        );
    }
}
