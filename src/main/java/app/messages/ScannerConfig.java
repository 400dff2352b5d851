/*
 * Gathers the shared state for one engine instance: preferences, the reputation database, a revoke
 * controller built over both, and settings read at construction.
 */
package app.messages;

import android.content.Context;
import apk.info.DeviceIdProvider;
import apk.info.FileUtils;
import apk.submit.ConfigStore;

public final class ScannerConfig {
    public final Context context;
    public final PrefsStore prefs;
    public final ReputationDbHelper database;
    public final RevokeController revokeManager;
    /**
     * The device id parsed from hex.
     */
    public final byte[] salt;
    public int formatVersion;
    public int leastReputationVersion;
    public String serverUrl;
    public byte[] clientToken;

    public ScannerConfig(Context context) {
        this.context = context;
        prefs = new PrefsStore(context);
        database = new ReputationDbHelper(context);
        revokeManager = new RevokeController(database, prefs);
        String deviceId = DeviceIdProvider.getDeviceId(context);

        salt = FileUtils.parseHex(deviceId);
        // The server address comes from the shared config store, with a built-in default.
        serverUrl = ConfigStore.getInstance(context).getPrefs().getString("Beryllium_server_url", "https://reputation.example/service");
        leastReputationVersion = 0;
        // The latest queried format version from preferences, 0 if never stored; FilePreprocessor
        // compares cached records against it.
        formatVersion = prefs.getInt("RepuFormatVersionLatestQueried");
        // clientToken is parsed from the CAT preference, which may be absent.
        String customerGuid = prefs.prefs.getString("CAT", null);

        clientToken = FileUtils.parseHex(customerGuid);
    }
}
