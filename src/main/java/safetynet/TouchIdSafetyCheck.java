/*
 * Job that asks shouldClaim with device and security and serves results through a
 * CloudConfigWrapper around a new TouchIdCheck, named TouchIDSafety to match that scanner's tag.
 */
package safetynet;

import app.classifier.Job;
import app.classifier.ResultFilter;

/**
 * A Safety Check for Touch ID.
 */
public final class TouchIdSafetyCheck
    extends BaseNetworkJob
{
    @Override
    public final ResultFilter getFilter() {
        // Each call builds a new scanner and wrapper.
        return new CloudConfigWrapper(
                this.context,
                new TouchIdCheck(this.context),
                this.name()
        );
    }

    @Override
    public final String name() {
        return "TouchIDSafety";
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
