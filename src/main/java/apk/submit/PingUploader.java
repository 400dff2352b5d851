/*
 * Configures a ZIP-based telemetry uploader whose size limit, delays, compression level and
 * enablement are read from ConfigStore on every call. getInstance creates a single process-wide
 * instance. On that first call it looks for a HandlerThread with the uploader's name, quits its
 * Looper and waits for the thread to end before building the new instance. isEnabled checks a
 * configuration flag, network availability, the permitted network type and remaining quota.
 * recordUploaded adds each uploaded count to a stored counter.
 */
package apk.submit;

import app.logging.Logger2;
import android.content.Context;
import android.os.HandlerThread;
import android.os.Looper;
import network.NetworkUtil;
import telemetry.store.TelemetryUploader;
import telemetry.store.ZipTelemetryUploader;

public final class PingUploader extends ZipTelemetryUploader
{
    /**
     * Created once by getInstance and never replaced afterwards.
     */
    private static TelemetryUploader instance;

    private Context context;

    private PingUploader(Context context)
    {
        // The same name string is what getInstance matches to find a leftover thread.
        super(context, "mse-4ec3d9f95bf5c4f3fade6c6dac22b921");
        this.context = context;
    }

    public static synchronized TelemetryUploader getInstance(Context context)
    {
        if (null == instance)
        {
            /*
             * try to stop the old uploader thread if any.
             * only do this on the first invocation to PingUploader.
             */
            int n = Thread.activeCount();
            if (n > 0)
            {
                // activeCount is only an estimate, so 16 spare slots leave room for threads
                // started in the meantime; enumerate then returns how many slots it actually
                // filled.
                n += 16;
                Thread[] threads = new Thread[n];
                n = Thread.enumerate(threads);
                for (int i = 0; i < n; ++i)
                {
                    Thread t = threads[i];
                    if (null == t)
                    {
                        continue;
                    }
                    String name = t.getName();
                    if (null == name)
                    {
                        continue;
                    }
                    // the uploader thread is identified by its name
                    if (name.equals("mse-4ec3d9f95bf5c4f3fade6c6dac22b921") && (t instanceof HandlerThread))
                    {
                        // getLooper returns null for a thread that is not alive, and such a thread
                        // is skipped.
                        Looper looper = ((HandlerThread) t).getLooper();
                        if (null != looper)
                        {
                            Logger2.info("Found old uploader thread, will try to stop it gracefully...");
                            looper.quit();
                            try
                            {
                                // join waits with no timeout for the old thread to finish; an
                                // interruption is only logged, and creation of the new instance
                                // goes ahead.
                                t.join();
                                Logger2.info("Successfully stopped the old uploader thread.");
                            }
                            catch (InterruptedException ex)
                            {
                                Logger2.error("While waiting for old uploader thread to exit, got InterruptedException.", ex);
                            }
                        }
                    }
                }
            }

            instance = new PingUploader(context);
        }
        return instance;
    }

    @Override
    public final long getMaxZipSize()
    {
    	// 51200 bytes per ZIP when unset.
    	return ConfigStore.getInstance(context).getPrefs().getLong("max_bytes_per_submit", 51200);
    }

    @Override
    public final long getRetryDelay()
    {
    	return ConfigStore.getInstance(context).getPrefs().getLong("upload_delay_ms", 30*1000);
    }

    @Override
    public final int getMaxFilesPerUpload()
    {
    	// The per-upload file limit is whatever quota ConfigStore reports as remaining.
    	return ConfigStore.getInstance(context).remainingUploadQuota();
    }

    @Override
    public final void recordUploaded(int count)
    {
    	ConfigStore config = ConfigStore.getInstance(context);
        // Read-modify-write of the stored counter: for example, a saved value of 3 and a count of
        // 2 store 5.
        int uploadCounter = config.getPrefs().getInt("_upload_counter", 0);
        uploadCounter += count;
        config.putConfigValue("_upload_counter", uploadCounter);
    }

    @Override
    public final int getCompressionLevel()
    {
    	return ConfigStore.getInstance(context).getPrefs().getInt("ping_zipfile_compress_level", 0);
    }

    @Override
    public final boolean isEnabled()
    {
    	ConfigStore config = ConfigStore.getInstance(context);
        // A non-null initialized value overrides the stored enable flag, which defaults to false.
        Boolean initialized = config.initialized;
        boolean isEnabled = ((initialized != null)
            ? initialized
            : config.getPrefs().getBoolean("star_mobile_ping_upload_enabled", false));

        if (false == isEnabled)
        {
            return false;
        }

        if (false ==  NetworkUtil.isNetworkAvailable(context))
        {
            Logger2.warn("No Internet and/or access network state permission.");
            return false;
        }

        boolean isWifi = NetworkUtil.isWifi(context);

        // Off Wi-Fi, an upload needs the mobile-network setting on, a mobile connection and no
        // roaming; a roaming mobile connection returns false even when the setting is true.
        if ((!isWifi) && !(ConfigStore.getInstance(context).getPrefs().getBoolean("submit_in_mobile_network_enabled", false)
			&& NetworkUtil.isMobile(context) && !NetworkUtil.isRoaming(context)))
        {
            return false;
        }

        /*
         * nothing to do if no upload quota is left
         */
        if (ConfigStore.getInstance(context).remainingUploadQuota() <= 0)
        {
            return false;
        }

        return true;
    }

    @Override
    public final long getRetryTimeout()
    {
    	// 60000 ms when unset.
    	return ConfigStore.getInstance(context).getPrefs().getLong("thread_quit_delay_ms", 60*1000);
    }

}
