/*
 * Job entry for the SSLStrip check: claims network and security jobs via shouldClaim and supplies
 * an SslStripDetector wrapped in CloudConfigWrapper under its name.
 */
package safetynet;

import app.classifier.Job;
import app.classifier.ResultFilter;

public final class SslStripAttackFactory extends BaseNetworkJob
{
    @Override
    public final ResultFilter getFilter()
    {
        return new CloudConfigWrapper(context, new SslStripDetector(context), name());
    }

    @Override
    public final String name()
    {
        return "SSLStrip";
    }

    @Override
    public final boolean isApplicable(Job job)
    {
        return super.shouldClaim(job, "network", "security");
    }
}
