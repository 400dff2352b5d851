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
     * Sets key 21 to 0 and key 22 to -50. It then appends a telemetry record carrying str under
     * key 1 to the list at key 23, creating that list if it is absent.
     */
    public static void addThreatEntry(QueryResponse queryResult, String str) {
        queryResult.set(21, 0);
        queryResult.set(22, -50);
        List list = (List) queryResult.get(23);
        if (list == null) {
            list = new ArrayList();
            queryResult.set(23, list);
        }
        IndexedRecord apTelemetryRecord = new ApTelemetryRecord();
        apTelemetryRecord.set(1, str);
        list.add(apTelemetryRecord);
    }

    public final Map convertAll(Map map, int i) {
        // Every input entry gets the same result code i.
        HashMap hashMap = new HashMap(map.size());
        for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
            hashMap.put(entry.getKey(), convertEntry((QueryParams) entry.getValue(), i));
        }
        return hashMap;
    }

    public final Map parseResponse(byte[] bArr, Map map) throws ConfigException {
        try {
            WifiReputationProto.ReputationResponse parseFrom = WifiReputationProto.ReputationResponse.parseFrom(bArr);
            ServerResponseCode resultCode = ServerResponseCode.UNKNOWN;
            // A response without a result code stays UNKNOWN and maps to 2 below.
            if (parseFrom.hasResultCode()) {
                resultCode = ServerResponseCode.fromCode(parseFrom.resultCode.getNumber());
            }
            int i;
            switch (resultCode) {
                case SUCCESS:
                    i = 0;
                    break;
                case INVALID_REQUEST:
                case PRODUCT_NOT_REGISTERED:
                    i = 6;
                    break;
                case AUTHENTICATION_FAILURE:
                    i = 11;
                    break;
                default:
                    i = 2;
                    break;
            }
            List<WifiReputationProto.ApReputation> list = parseFrom.apReputationList;
            int size = list.size();
            int size2 = map.size();
            // A count mismatch or a non-success status discards all per-AP data. Example: 3
            // queried and 2 returned gives 3 fallback entries, each with code i.
            if (size != size2 || resultCode != ServerResponseCode.SUCCESS) {
                Logger2.debug("repu count in protobuf is %d, server code is %s, converted file repu code is %d", Integer.valueOf(list.size()), resultCode, Integer.valueOf(i));
                return convertAll(map, i);
            }
            HashMap hashMap = new HashMap();
            for (WifiReputationProto.ApReputation apReputation : list) {
                IndexedProperties apQueryResponse = new ApQueryResponse();
                apQueryResponse.set(21, i);
                apQueryResponse.set(22, apReputation.rating);
                apQueryResponse.set(105, apReputation.ttl);
                // ttl is in hours. With ttl 24, the value is now + 86,400,000 ms. The long cast
                // keeps values above 596 hours from overflowing int.
                apQueryResponse.set(107, System.currentTimeMillis() + (((long) apReputation.ttl) * 3600000));
                Logger2.debug("Response1: result_code: %d, rating: %d, ttl: %d", Integer.valueOf(i), Integer.valueOf(apReputation.rating), Integer.valueOf(apReputation.ttl));
                ArrayList arrayList = new ArrayList();
                for (WifiReputationProto.ThreatInfo threatDetail : (List<WifiReputationProto.ThreatInfo>) apReputation.threatInfos) {
                    IndexedRecord apTelemetryRecord = new ApTelemetryRecord();
                    if (threatDetail.hasThreatName()) {
                        apTelemetryRecord.set(1, threatDetail.getThreatName());
                    }
                    if (threatDetail.hasRecentHours()) {
                        int i2 = threatDetail.recentHours;
                        apTelemetryRecord.set(113, i2);
                        // Whole days, truncated. For example, 50 hours gives 2.
                        apTelemetryRecord.set(2, i2 / 24);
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
                // Keyed by cookie, which is the request map key that buildPayload sends. Duplicate
                // cookies overwrite each other.
                hashMap.put(apReputation.cookie, apQueryResponse);
            }
            for (Map.Entry entry : (Set<Map.Entry>) hashMap.entrySet()) {
                // Copies request keys 1, 2, 106 and 104 onto the result that has the same cookie.
                IndexedRecord queryParams = (QueryParams) map.get(entry.getKey());
                IndexedRecord queryResult = (QueryResponse) entry.getValue();
                queryResult.set(108, parseFrom.version);
                queryResult.set(1, queryParams.get(1));
                queryResult.set(2, queryParams.get(2));
                queryResult.set(106, queryParams.get(106));
                queryResult.set(104, queryParams.get(104));
            }
            return hashMap;
        } catch (InvalidProtocolBufferException e) {
            Logger2.error("invalid protobuf format.", e);
            // Malformed protobuf bytes surface as ConfigException.
            throw new ConfigException("Invalid protobuf format", e);
        }
    }

    public final byte[] buildQueryPayload(Map map, QueryRequest payloadInfo, String str, int i, boolean z) {
        byte[] bArr = payloadInfo.clientId;
        Logger2.debug("Query payload, Version = %s, HostPkgName = %s, HostPkgVersion = %s, AhoyVersion = %s, ClientIdHex = %s", 1, str, Integer.valueOf(i), "AccessPoint_0", FileUtils.toHex(bArr));
        WifiReputationProto.ClientRequest.ClientRequestBuilder newBuilder = WifiReputationProto.ClientRequest.newBuilder();
        newBuilder.setVersion(1);
        newBuilder.setClientGuid(ByteString.copyFrom(bArr));
        newBuilder.setClientProductVersion(i);
        newBuilder.setClientProductPackage(str);
        newBuilder.setClientComponentVersion("AccessPoint_0");
        newBuilder.setPartnerKey(PartnerKeyHolder.getKey());
        // Each map entry becomes one ApInfo whose cookie is the entry key, so parseResponse can
        // match results back to requests.
        for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
            WifiReputationProto.ApInfo.ApInfoBuilder newBuilder2 = WifiReputationProto.ApInfo.newBuilder();
            newBuilder2.setBssid((String) ((QueryParams) entry.getValue()).get(2));
            newBuilder2.setSsid(NetworkUtils.stripQuotes((String) ((QueryParams) entry.getValue()).get(1)));
            Object obj = ((QueryParams) entry.getValue()).get(3);
            // Coordinates are optional and are set only when present. They must be Double.
            if (obj != null) {
                newBuilder2.setLongitude((Double) obj);
            }
            Object obj2 = ((QueryParams) entry.getValue()).get(4);
            if (obj2 != null) {
                newBuilder2.setLatitude((Double) obj2);
            }
            // Map keys must be Integers.
            newBuilder2.setCookie((Integer) entry.getKey());
            newBuilder.addApInfo(newBuilder2.build());
        }
        return newBuilder.build().toByteArray();
    }

    /**
     * Fallback result: copies request keys 1, 2, 106 and 104, sets key 22 to 0, and sets key 21 to
     * the given code.
     */
    public final QueryResponse convertEntry(QueryParams queryParams, int i) {
        ApQueryResponse apQueryResponse = new ApQueryResponse();
        apQueryResponse.set(1, queryParams.get(1));
        apQueryResponse.set(2, queryParams.get(2));
        apQueryResponse.set(106, queryParams.get(106));
        apQueryResponse.set(22, 0);
        apQueryResponse.set(21, i);
        apQueryResponse.set(104, queryParams.get(104));
        return apQueryResponse;
    }
}
