package app.records;

import app.logging.Logger2;
import android.content.Context;
import android.net.wifi.WifiManager;

import java.util.List;
import app.classifier.Job;
import app.classifier.ResultFilter;

/**
 * Starts a Wi-Fi scan and then hands the jobs to the wrapped filter.
 */
public final class WifiScanJobDecorator implements ResultFilter {
    private Context context;
    private ResultFilter delegate;

    public WifiScanJobDecorator(Context context, ResultFilter delegate) {
        this.context = context;
        this.delegate = delegate;
    }

    @Override
    public final void bindJob(Job job) {
        delegate.bindJob(job);
    }

    @Override
    public final List filterResults(List jobs) {
        WifiManager wifiManager =
                (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifiManager == null) {
            Logger2.info("WifiScanWrapper: no wifi manager");
        } else {
            // Manually kick off a wifi scan to update wifi list before we use the results here.
            wifiManager.startScan();
        }
        return delegate.filterResults(jobs);
    }
}
