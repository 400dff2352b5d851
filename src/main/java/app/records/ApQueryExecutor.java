package app.records;

import app.logging.Logger2;
import android.location.Location;
import android.net.wifi.WifiInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;

import apk.submit.IndexedProperties;
import apk.submit.IndexedRecord;
import app.client.QueryClient;
import app.common.ConfigException;
import app.pipeline.CachedQueryHandler;
import app.pipeline.QueryChain;
import query.QueryParams;
import app.query.QueryStage;
import cloudquery.QueryResponse;
import database.DatabaseSchema;
import mobconfig.MobConfig;
import mobconfig.MobConfigQueryApi;

/**
 * Runs a batch of reputation queries through a query chain made of the insights, the local
 * reputation store and the remote query, and collects the responses.
 */
public final class ApQueryExecutor {
    final QueryClient queryConfig;
    final DatabaseSchema reputationSource;
    private final QueryChain queryChain;
    private final List jobs;
    private final List results;
    public List ignoredSsids;
    private LocationTracker locator;
    public WifiStateSnapshot wifiStateSnapshot = new WifiStateSnapshot();

    public ApQueryExecutor(QueryClient config,
                              DatabaseSchema source,
                              List jobs) {
        this.queryConfig = config;
        this.reputationSource = source;
        this.jobs = jobs;
        locator = new LocationTracker(config.context);
        ignoredSsids = new ArrayList();

        SafeApQuery remote = new SafeApQuery(config);

        // Store successful query results.
        remote.addListener(new QueryStage.Listener() {
            @Override
            public final void onQueried(Object key, Map querySet, Map resultSet) {
                for (Map.Entry entry : (Set<Map.Entry>) resultSet.entrySet()) {
                    IndexedProperties response = (ApQueryResponse) entry.getValue();
                    // Only responses with status 0 are saved, so error results never reach the
                    // local store.
                    if (((Integer) response.get(21)).intValue() == 0) {
                        reputationSource.save(response);
                    }
                }
            }
        });

        // Pass the priority of each successful query on to the query client.
        remote.addListener(new QueryStage.Listener() {
            @Override
            public final void onQueried(Object key, Map querySet, Map resultSet) {
                for (Map.Entry entry : (Set<Map.Entry>) resultSet.entrySet()) {
                    IndexedProperties response = (ApQueryResponse) entry.getValue();
                    if (((Integer) response.get(21)).intValue() == 0) {
                        // Every successful response must carry field 108, since unboxing a null
                        // throws NullPointerException.
                        int priority = (Integer) response.get(108);
                        queryConfig.updatePriority(priority);
                    }
                }
            }
        });

        // Lookup in the local reputation store.
        CachedQueryHandler reputationDbRelay = new CachedQueryHandler(source) {
            @Override
            protected final void attachResult(QueryParams query, QueryResponse reputationInfo) {
                if (reputationInfo != null) {
                    // Inject the job ID for the job dispatcher.
                    reputationInfo.set(104, query.get(104));
                }
            }

            @Override
            protected final boolean isFresh(QueryResponse data) {
                // A stored result is stale once the current time reaches its expiry in field 107.
                // It is also rejected if the client no longer allows its priority in field 108.
                if (System.currentTimeMillis() >= (Long) data.get(107)) {
                    return false;
                }
                return queryConfig.isPriorityAllowed((Integer) data.get(108));
            }
        };

        results = new ArrayList<>();
        queryChain = new QueryChain(this);

        MobConfigQueryApi configApi = MobConfig.getInstance(config.context);
        queryChain.addInsight(new PineappleDetector(config.context, configApi));
        queryChain.addInsight(new EvilTwinDetector(config.context, configApi));
        queryChain.addInsight(new TelemetryCollector(config.context, configApi));
        queryChain.addHandler(reputationDbRelay);
        queryChain.addHandler(remote);
    }

    private void runQueries(QueryParams[] batch) {
        List<QueryResponse> resultSet = queryChain.run(Arrays.asList(batch));
        for (QueryResponse response : resultSet) {
            results.add((ApQueryResponse) response);
        }
    }

    public final List execute() throws ConfigException {
        // One query per input record, in the same order. One bad record aborts the whole batch
        // before any query runs.
        int size = jobs.size();
        QueryParams[] values = new QueryParams[size];

        for (int i = 0; i < jobs.size(); i++) {
            IndexedRecord reputationInfo = (ReputationEntry) jobs.get(i);
            ApQueryRequest query = new ApQueryRequest();
            String ssid = (String) reputationInfo.get(1);
            String bssid = (String) reputationInfo.get(2);
            query.set(1, ssid);
            query.set(2, bssid);
            // A null SSID or BSSID on any record aborts the batch with error 701.
            if (ssid == null || bssid == null) {
                // to prevent null key to be set
                throw new ConfigException("SSID or BSSID is empty", 701);
            }

            // Field 106 is SSID followed by BSSID, so "Cafe" and "aa:bb:cc:dd:ee:ff" give
            // "Cafeaa:bb:cc:dd:ee:ff".
            query.set(106, ssid + bssid);
            query.set(5, reputationInfo.get(5));
            Object latitude = reputationInfo.get(4);
            Object longitude = reputationInfo.get(3);
            // set latitude and longitude of current ap.
            if (latitude != null && longitude != null) {
                query.set(4, latitude);
                query.set(3, longitude);
            } else {
                Logger2.info("current ap: %s, %s", ssid, bssid);
                // An empty SSID or BSSID skips the local lookup, and the query is sent without
                // coordinates.
                if (!ssid.isEmpty() && !bssid.isEmpty()) {
                    // While Wi-Fi is connected, refresh reuses its data for up to 1000 ms.
                    wifiStateSnapshot.refresh(queryConfig.context);
                    WifiInfo currentConnectedAp = wifiStateSnapshot.wifiInfo;
                    // Use the local location if the AP is the connected one or is in scan range.
                    boolean apInRange = currentConnectedAp != null
                            && bssid.equals(currentConnectedAp.getBSSID())
                            && (ssid.equals(currentConnectedAp.getSSID()) ||
                                    NetworkUtils.stripQuotes(ssid).equals(NetworkUtils.stripQuotes(currentConnectedAp.getSSID())));
                    if (!apInRange) {
                        // getScanResults returns an empty list rather than null.
                        List scanResults = wifiStateSnapshot.getScanResults();
                        apInRange = scanResults != null
                                && NetworkUtils.findScanResult(ssid, bssid, scanResults) != null;
                    }
                    if (apInRange) {
                        // Without a location fix the query is sent without coordinates.
                        Location geo = locator.fetchLocation();
                        if (geo != null) {
                            Logger2.info("set location from local collection: %s, %s",
                                    geo.getLatitude(), geo.getLongitude());
                            query.set(4, geo.getLatitude());
                            query.set(3, geo.getLongitude());
                        }
                    }
                }
            }
            Logger2.debug("Ap query, ssid: %s, bssid: %s", query.get(1), query.get(2));
            query.set(104, reputationInfo.get(104));
            values[i] = query;
        }
        Logger2.debug("Start processing %d calls.", size);
        // results is a field that keeps growing, so calling execute again on this instance also
        // returns the earlier responses.
        runQueries(values);
        return results;
    }

    public final void addIgnoredSsid(String ssid) {
        ignoredSsids.add(ssid);
    }
}
