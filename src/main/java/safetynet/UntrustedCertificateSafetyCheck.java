/*
 * Job named UntrustedCertificate that asks shouldClaim with device and security and serves results
 * through a CloudConfigWrapper around a new UntrustedCertificateCheck.
 */
package safetynet;

import app.classifier.Job;
import app.classifier.ResultFilter;

/**
 * A Safety Check for Untrusted Certificates.
 */
public final class UntrustedCertificateSafetyCheck
    extends BaseNetworkJob
{
    @Override
    public final ResultFilter getFilter() {
        // Each call builds a fresh scanner and wrapper, passing this job's name as the third
        // argument.
        return new CloudConfigWrapper(
                this.context,
                new UntrustedCertificateCheck(this.context),
                this.name()
        );
    }

    @Override
    public final String name() {
        return "UntrustedCertificate";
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
