/*
 * A network job named "USBDebug" that claims jobs matching "device" and "security" and filters
 * results through a CloudConfigWrapper built around a UsbDebugCheck scanner.
 */
package safetynet;

import android.content.Context;

import app.classifier.Job;
import app.classifier.ResultFilter;

final public class ReportManager extends BaseNetworkJob {
    @Override
    public final ResultFilter getFilter() {
        return new CloudConfigWrapper(context, new UsbDebugCheck(context), name());
    }

    @Override
    public final String name() {
        return "USBDebug";
    }

    public final boolean isApplicable(final Job job) {
        return super.shouldClaim(job, "device", "security");
    }
}
