package liveupdate;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.logging.Logger2;

import com.valnonix.mobilebankingkit.R;

import java.io.File;
import java.util.HashMap;
import java.util.Locale;

/**
 * One live update of one registered component: on its own thread it downloads the component's
 * catalogue from the live-update server (config_live_update_url), verifies it and, when it names
 * a newer sequence than the registered one, downloads and verifies the patch. The observer gets
 * the reports on the main thread, ending with lu.observer.status.liveupdate_complete.
 */
public class LiveUpdate {
    private static final String TAG = "LiveUpdate";
    private static final String STATE_TYPE = "lu.observer.liveupdate_state_type";
    private static final String STATUS = "lu.observer.component_status";
    private static final String TYPE_STATUS = "lu.observer.liveupdate_state_type_status";

    private final Context context;
    private final HashMap<String, String> registration;
    private final HashMap<String, String> settings;

    public LiveUpdate(Context context, HashMap registration, HashMap settings) {
        this.context = context;
        this.registration = new HashMap<String, String>(registration);
        this.settings = settings == null ? new HashMap<String, String>() : new HashMap<String, String>(settings);
    }

    public void run(final LiveUpdateObserver observer) {
        final ReportHandler handler = new ReportHandler(observer);
        new Thread(new Runnable() {
            @Override
            public void run() {
                update(handler);
            }
        }, TAG).start();
    }

    private void update(ReportHandler handler) {
        String contentFolder = new File(context.getFilesDir(), "liveupdate").getAbsolutePath() + File.separator;
        HashMap<String, String> report = new HashMap<String, String>();
        report.put(STATE_TYPE, TYPE_STATUS);
        try {
            // The flag reaches LiveUpdateSecurity.setSecurityOff, which reads it inverted: true
            // turns the verification on.
            PatchDownloader downloader = new PatchDownloader(true);
            downloader.setStatusObserver(handler);
            downloader.setProgressWeight(100);
            LiveUpdateResult result = downloader.runUpdate(registration,
                    context.getString(R.string.config_live_update_url), contentFolder, settings);
            Logger2.info(TAG, "Live update of " + registration.get("lu.registration.component_product_id") + ": " + result);
            if (result == LiveUpdateResult.OK) {
                report.put(STATUS, "lu.observer.status.component_finish_download");
                report.put("lu.observer.component_sequence_number", String.valueOf(downloader.getSequenceNumber()));
                report.put("lu.observer.component_patch_folder", contentFolder);
                report.put("lu.observer.component_version", registration.get("lu.registration.component_product_version"));
            } else if (result == LiveUpdateResult.EES_NO_UPDATE) {
                report.put(STATUS, "lu.observer.status.component_already_latest");
            } else if (result == LiveUpdateResult.HAS_UPDATE) {
                report.put(STATUS, "lu.observer.status.component_has_update");
            } else {
                report.put(STATUS, "lu.observer.status.error_" + result.name().toLowerCase(Locale.US));
            }
        } catch (LiveUpdateException e) {
            Logger2.error(TAG, e.toString());
            report.put(STATUS, "lu.observer.status.error_" + LiveUpdateResult.EES_DOWNLOAD_ERROR.name().toLowerCase(Locale.US));
        }
        handler.report(report);
        HashMap<String, String> complete = new HashMap<String, String>();
        complete.put(STATE_TYPE, TYPE_STATUS);
        complete.put(STATUS, "lu.observer.status.liveupdate_complete");
        handler.report(complete);
    }

    /** Hands the downloader's report messages to the observer on the main thread. */
    static final class ReportHandler extends Handler {
        private final LiveUpdateObserver observer;

        ReportHandler(LiveUpdateObserver observer) {
            super(Looper.getMainLooper());
            this.observer = observer;
        }

        void report(HashMap<String, String> result) {
            Message msg = obtainMessage(1);
            android.os.Bundle data = new android.os.Bundle();
            data.putSerializable("lu.status.report.hashmap", result);
            msg.setData(data);
            sendMessage(msg);
        }

        @Override
        public void handleMessage(Message msg) {
            HashMap result = (HashMap) msg.getData().getSerializable("lu.status.report.hashmap");
            if (result != null) {
                observer.onResult(result);
            }
        }
    }
}
