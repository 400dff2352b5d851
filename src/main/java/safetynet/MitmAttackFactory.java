/*
 * Job entry for the SSLMITM check: claims network and security jobs via shouldClaim and supplies a
 * MitmDetector wrapped in CloudConfigWrapper under its name.
 */
package safetynet;

import app.classifier.Job;
import app.classifier.ResultFilter;

public final class MitmAttackFactory extends BaseNetworkJob
{
    @Override
    public final ResultFilter getFilter()
    {
        return new CloudConfigWrapper(context, new MitmDetector(context), name());
    }

    @Override
    public final String name()
    {
        return "SSLMITM";
    }

    @Override
    public final boolean isApplicable(Job job)
    {
        return super.shouldClaim(job, "network", "security");
    }

}
