/*
 * Translates between per-access-point query parameter records and the wire messages of a
 * reputation service. buildQueryPayload serialises a ClientRequest with one ApInfo per map entry
 * and uses each map key as that entry's cookie. parseResponse decodes the reply and uses each
 * returned cookie to find the matching parameters again, so both calls must be given the same
 * params map. When the server reports a failure or returns a different number of results,
 * convertAll and convertEntry build placeholder results that carry only a status code.
 * addThreatEntry lets callers append one threat record to an existing result.
 */
package app.records;

import app.briravia.ByteString;
import app.briravia.InvalidProtocolBufferException;
import app.logging.Logger2;
import apk.info.FileUtils;
import apk.info.PartnerKeyHolder;
import apk.submit.IndexedProperties;
import apk.submit.IndexedRecord;
import app.common.ConfigException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import query.QueryParams;
import cloudquery.QueryResponse;
import query.QueryGateway;
import request.QueryRequest;
import reputation.query.ServerResponseCode;

public final class ReputationMapper implements QueryGateway {
    /**
     * Sets key 21 to 0 and key 22 to -50. It then appends a telemetry record carrying threatName under
     * key 1 to the list at key 23, creating that list if it is absent.
     */
    public static void addThreatEntry(QueryResponse queryResult, String threatName) {
        queryResult.set(21, 0);
        queryResult.set(22, -50);
        List list = (List) queryResult.get(23);
        if (list == null) {
            list = new ArrayList();
            queryResult.set(23, list);
        }
        IndexedRecord apTelemetryRecord = new ApTelemetryRecord();
        apTelemetryRecord.set(1, threatName);
        list.add(apTelemetryRecord);
    }

    public final Map convertAll(Map paramsMap, int repuCode) {
        // Every input entry gets the same result code repuCode.
        HashMap hashMap = new HashMap(paramsMap.size());
        for (Map.Entry entry : (Set<Map.Entry>) paramsMap.entrySet()) {
            hashMap.put(entry.getKey(), convertEntry((QueryParams) entry.getValue(), repuCode));
        }
        return hashMap;
    }

    public final Map parseResponse(byte[] responseData, Map params) throws ConfigException {
        try {
            // Malformed bytes make parseFrom throw InvalidProtocolBufferException, which the catch
            // below turns into a ConfigException.
            WifiReputationProto.ReputationResponse response = WifiReputationProto.ReputationResponse.parseFrom(responseData);
            // A reply with no result code counts as UNKNOWN, which the switch below maps to code
            // 2.
            ServerResponseCode resultCode = ServerResponseCode.UNKNOWN;
            if (response.hasResultCode()) {
                resultCode = ServerResponseCode.fromCode(response.resultCode.getNumber());
            }
            int repuCode;
            switch (resultCode) {
                case SUCCESS:
                    repuCode = 0;
                    break;
                case INVALID_REQUEST:
                case PRODUCT_NOT_REGISTERED:
                    repuCode = 6;
                    break;
                case AUTHENTICATION_FAILURE:
                    repuCode = 11;
                    break;
                default:
                    repuCode = 2;
                    break;
            }
            List<WifiReputationProto.ApReputation> list = response.apReputationList;
            int size = list.size();
            int queryCount = params.size();
            // A count mismatch or a non-success status discards all per-AP data. Example: 3
            // queried and 2 returned gives 3 fallback entries, each with code repuCode.
            if (size != queryCount || resultCode != ServerResponseCode.SUCCESS) {
                Logger2.debug("repu count in protobuf is %d, server code is %s, converted file repu code is %d", list.size(), resultCode, repuCode);
                return convertAll(params, repuCode);
            }
            HashMap hashMap = new HashMap();
            // Results are keyed by the cookie that the server echoes back, which buildQueryPayload
            // set to the params map key.
            for (WifiReputationProto.ApReputation apReputation : list) {
                IndexedProperties apQueryResponse = new ApQueryResponse();
                // Only SUCCESS reaches this loop, so repuCode is 0 here.
                apQueryResponse.set(21, repuCode);
                apQueryResponse.set(22, apReputation.rating);
                apQueryResponse.set(105, apReputation.ttl);
                // The ttl is treated as hours at 3,600,000 ms each, so a ttl of 24 gives an expiry
                // 86,400,000 ms after now. Casting to long before multiplying keeps large ttl
                // values from overflowing int.
                apQueryResponse.set(107, System.currentTimeMillis() + (((long) apReputation.ttl) * 3600000));
                Logger2.debug("Response1: result_code: %d, rating: %d, ttl: %d", repuCode, apReputation.rating, apReputation.ttl);
                ArrayList arrayList = new ArrayList();
                for (WifiReputationProto.ThreatInfo threatDetail : (List<WifiReputationProto.ThreatInfo>) apReputation.threatInfos) {
                    IndexedRecord apTelemetryRecord = new ApTelemetryRecord();
                    // Each optional proto field is copied only when present, so absent ones stay
                    // unset in the record instead of taking a default.
                    if (threatDetail.hasThreatName()) {
                        apTelemetryRecord.set(1, threatDetail.getThreatName());
                    }
                    if (threatDetail.hasRecentHours()) {
                        int recentHours = threatDetail.recentHours;
                        apTelemetryRecord.set(113, recentHours);
                        // Integer division rounds down to whole days: 50 recent hours store 2
                        // under key 2.
                        apTelemetryRecord.set(2, recentHours / 24);
                    }
                    if (threatDetail.hasDetectionDeviceCount()) {
                        apTelemetryRecord.set(3, threatDetail.detectionDeviceCount);
                    }
                    if (threatDetail.hasLatestDetectionTime()) {
                        apTelemetryRecord.set(4, threatDetail.latestDetectionTime);
                    }
                    arrayList.add(apTelemetryRecord);
                    Logger2.debug("Response: threat_name: %s, recent hours: %s, detected_devices_count: %s, latest_detection_time: %s", threatDetail.getThreatName(), threatDetail.recentHours, threatDetail.detectionDeviceCount, threatDetail.latestDetectionTime);
                }
                apQueryResponse.set(23, arrayList);
                hashMap.put(apReputation.cookie, apQueryResponse);
            }
            // This second pass copies identity fields from the request, which the per-AP loop did
            // not have. Each cookie returned must be a key of params, or queryParams is null here.
            for (Map.Entry entry : (Set<Map.Entry>) hashMap.entrySet()) {
                IndexedRecord queryParams = (QueryParams) params.get(entry.getKey());
                IndexedRecord queryResult = (QueryResponse) entry.getValue();
                // Each result also records the response's version under key 108.
                queryResult.set(108, response.version);
                queryResult.set(1, queryParams.get(1));
                queryResult.set(2, queryParams.get(2));
                queryResult.set(106, queryParams.get(106));
                queryResult.set(104, queryParams.get(104));
            }
            return hashMap;
        } catch (InvalidProtocolBufferException e) {
            // Callers see malformed bytes as a ConfigException that keeps the parse error as its
            // cause.
            Logger2.error("invalid protobuf format.", e);
            throw new ConfigException("Invalid protobuf format", e);
        }
    }

    public final byte[] buildQueryPayload(Map params, QueryRequest payloadInfo, String hostPkgName, int hostPkgVersion, boolean hasRepuWare) {
        byte[] clientId = payloadInfo.clientId;
        Logger2.debug("Query payload, Version = %s, HostPkgName = %s, HostPkgVersion = %s, AhoyVersion = %s, ClientIdHex = %s", 1, hostPkgName, hostPkgVersion, "AccessPoint_0", FileUtils.toHex(clientId));
        WifiReputationProto.ClientRequest.ClientRequestBuilder newBuilder = WifiReputationProto.ClientRequest.newBuilder();
        newBuilder.setVersion(1);
        newBuilder.setClientGuid(ByteString.copyFrom(clientId));
        newBuilder.setClientProductVersion(hostPkgVersion);
        newBuilder.setClientProductPackage(hostPkgName);
        newBuilder.setClientComponentVersion("AccessPoint_0");
        newBuilder.setPartnerKey(PartnerKeyHolder.getKey());
        for (Map.Entry entry : (Set<Map.Entry>) params.entrySet()) {
            WifiReputationProto.ApInfo.ApInfoBuilder apInfoBuilder = WifiReputationProto.ApInfo.newBuilder();
            apInfoBuilder.setBssid((String) ((QueryParams) entry.getValue()).get(2));
            apInfoBuilder.setSsid(NetworkUtils.stripQuotes((String) ((QueryParams) entry.getValue()).get(1)));
            Object longitude = ((QueryParams) entry.getValue()).get(3);
            // Coordinates are optional: keys 3 and 4 are sent only when non-null, and each must
            // hold a Double or the cast fails.
            if (longitude != null) {
                apInfoBuilder.setLongitude((Double) longitude);
            }
            Object latitude = ((QueryParams) entry.getValue()).get(4);
            if (latitude != null) {
                apInfoBuilder.setLatitude((Double) latitude);
            }
            // The map key becomes the cookie, so it must be an Integer; parseResponse depends on
            // the server echoing it to match results to queries.
            apInfoBuilder.setCookie((Integer) entry.getKey());
            newBuilder.addApInfo(apInfoBuilder.build());
        }
        return newBuilder.build().toByteArray();
    }

    public final QueryResponse convertEntry(QueryParams queryParams, int repuCode) {
        // Builds a placeholder result with rating 0 under key 22 and the given code under key 21.
        // It also copies the same four identity fields that parseResponse copies on success, but
        // it sets no ttl, expiry, version or threat list.
        ApQueryResponse apQueryResponse = new ApQueryResponse();
        apQueryResponse.set(1, queryParams.get(1));
        apQueryResponse.set(2, queryParams.get(2));
        apQueryResponse.set(106, queryParams.get(106));
        apQueryResponse.set(22, 0);
        apQueryResponse.set(21, repuCode);
        apQueryResponse.set(104, queryParams.get(104));
        return apQueryResponse;
    }
}
