/*
 * Encodes a batch of queries into a request protobuf and decodes the server's reply into one
 * result record per query. buildQueryPayload takes a map from an Integer rank to a QueryParams
 * record and emits a Config2 message with host, device and per-query Feedback entries.
 * parseResponse takes the reply bytes and the same params map, maps the server mode to a
 * reputation code, and builds QueryResult records keyed by the detail code. Each record gets field
 * 100 copied from field 1 of the matching query. The Throttle singleton is shared state: its hash
 * goes into every request unless throttling is disabled, and a successful reply's extra block
 * replaces its settings.
 */
package cloud.garrobex;

import app.briravia.ByteString;
import app.logging.Logger2;
import apk.submit.IndexedRecord;
import app.briravia.InvalidProtocolBufferException;
import app.common.ConfigException;

import mobconfig.QueryResult;

import proto.ConfigProto;

import cloudquery.QueryResponse;
import query.QueryGateway;
import query.QueryParams;

import reputation.query.ServerResponseCode;

import request.QueryRequest;


import android.content.Context;

import apk.info.DeviceInfo;
import apk.info.FileUtils;
import apk.info.PartnerKeyHolder;
import apk.info.Throttle;


import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Keeps the context only to reach the Throttle singleton, both when reading its hash for a request
 * and when storing settings from a reply.
 */
public class CloudRepuClient implements QueryGateway {
    public final Context context;

    public CloudRepuClient(final Context context) {
        this.context = context;
    }

    /**
     * Gives every query the same reputation code by passing each value through convertOne under
     * its original key, so the result has exactly the keys of paramsMap. An empty map yields an
     * empty map.
     */
    public Map convertAll(final Map paramsMap, final int repuCode) {
        final Map queryResultMap = new HashMap<>(paramsMap.size());

        for (final Map.Entry entry : (Set<Map.Entry>) paramsMap.entrySet()) {
            queryResultMap.put(entry.getKey(), convertOne((QueryParams) entry.getValue(), repuCode));
        }
        return queryResultMap;
    }

    /**
     * The params map must be the one the request was built from, because it is used both to check
     * the item count and to look up each result's key.
     */
    public Map parseResponse(final byte[] responseData, final Map params)
            throws ConfigException {
        try {
            final ConfigProto.Settings3 responseProto = ConfigProto.Settings3.parseFrom(responseData);
            // With no mode in the reply, serverCode stays UNKNOWN and falls to the default branch,
            // giving 702.
            int configRepuCode = 0;
            ServerResponseCode serverCode = ServerResponseCode.UNKNOWN;
            if (responseProto.hasMode()) {
                serverCode = ServerResponseCode.fromCode(responseProto.getMode().getNumber());
            }

            // Maps the server status to a reputation code: SUCCESS gives 0, INVALID_REQUEST and
            // PRODUCT_NOT_REGISTERED give 705, AUTHENTICATION_FAILURE gives 707, and SERVER_ERROR
            // or anything else gives 702.
            switch (serverCode) {
            case SUCCESS:
                configRepuCode = 0;
                break;
            case INVALID_REQUEST:
            case PRODUCT_NOT_REGISTERED:
                configRepuCode = 705;
                break;
            case SERVER_ERROR:
                configRepuCode = 702;
                break;
            case AUTHENTICATION_FAILURE:
                configRepuCode = 707;
                break;
            default:
                configRepuCode = 702;
                break;
            }

            final List<ConfigProto.Settings3.Detail> items = responseProto.getItemsList();
            // Any mismatch falls back to one code for all queries, and so does any non-success
            // status. With SUCCESS but 2 items for 3 queries, every query gets code 0 and only its
            // key. With SERVER_ERROR, every query gets 702 even if the counts match.
            if (items.size() != params.size() || serverCode != ServerResponseCode.SUCCESS) {
                Logger2.info(
                        "repu count in protobuf is %d, server code is %s, converted file repu code is %d",
                        items.size(), serverCode, configRepuCode);

                // Return the converted code for every query.
                return this.convertAll(params, configRepuCode);
            }

            // Build config map.
            final Map configMap = new HashMap<>();

            // One record per detail, keyed by detail.getCode(); a later detail with the same code
            // replaces the earlier one in configMap.
            for (final ConfigProto.Settings3.Detail detail : items) {
                final IndexedRecord value = new QueryResult();
                // 105: reputation code
                value.set(105, configRepuCode);
                value.set(101, detail.getLevel());

                // Flags default to true.
                value.set(106, true);
                value.set(107, true);
                value.set(108, true);

                if (detail.hasOptions()) {
                    final ConfigProto.BoolSettings options = detail.getOptions();
                    if (options.hasFlagOne()) {
                        value.set(106, options.getFlagOne());
                    }
                    if(options.hasFlagTwo()) {
                        value.set(107, options.getFlagTwo());
                    }
                    if(options.hasFlagThree()) {
                        value.set(108, options.getFlagThree());
                    }
                }

                final ConfigProto.PolicyConfig config = detail.getNested();
                value.set(102, config.getMode().getNumber());

                // Defaults to 0 when the reply has no timeout, so field 103 is always set.
                int extra_data_version = 0;
                if (config.hasTimeout()) {
                    extra_data_version = config.getTimeout();
                } else {
                    Logger2.info("no extra_data_version returned by cloud. "
                            + "set it as default value.");
                }
                // 103: extra data version
                value.set(103, extra_data_version);

                // Field 104 is set only when a payload is present, and field 109 only when a list
                // type is present, so readers must allow both to be missing.
                if (config.hasPayload()) {
                    final byte[] payloadBytes = config.getPayload().toByteArray();
                    if (null != payloadBytes) {
                        value.set(104, payloadBytes);
                    }
                }
                if (config.hasListType()) {
                    value.set(109, config.getListType());
                }

                configMap.put(detail.getCode(), value);
            }

            // Copy each query's key (100) from its params (1).
            for (final Map.Entry entry : (Set<Map.Entry>) configMap.entrySet()) {
                // Every detail code must be a key of params; a code without a matching query makes
                // queryParams null and the get call fails.
                final IndexedRecord queryParams = (QueryParams) params.get(entry.getKey());
                ((QueryResponse) entry.getValue()).set(100, queryParams.get(1));
            }

            // Update throttling config
            if (responseProto.hasExtra()) {
                // Throttle settings change only on this full-success path; the early fallback
                // return above skips it.
                Throttle.getInstance(context).setThrottle(responseProto.getExtra());
            }
            return configMap;
        } catch (final InvalidProtocolBufferException e) {
            Logger2.error("invalid protobuf format.", e);
            // Malformed bytes surface as the checked ConfigException, with the parse error kept as
            // its cause.
            throw new ConfigException("Invalid protobuf format", e);
        }
    }

    /**
     * Builds one Config2 message for the whole batch and returns its serialized bytes. Each query
     * record must hold a String in field 1 and Integers in fields 2 to 4, and each map key must be
     * an Integer, or the casts below fail.
     */
    public byte[] buildQueryPayload(final Map params,
            final QueryRequest queryRequest, final String hostPkgName, final int hostPkgVersion,
            final boolean hasRepuWare) {
        final byte[] clientId = queryRequest.clientId;
        // Always formats to "MobConfig_0".
        final String mobConfigVersion = String.format("%s_%d", "MobConfig", 0);

        Logger2.info("Query payload, Version = %s, HostPkgName = %s, HostPkgVersion = %s, "
                + "MobConfigVersion = %s, ClientIdHex = %s", 1,
                hostPkgName, hostPkgVersion, mobConfigVersion, FileUtils.toHex(clientId));

        final ConfigProto.Config2.Builder configBuilder = ConfigProto.Config2.newBuilder();

        configBuilder.setVersion(1);

        configBuilder.setAuthor(hostPkgName);

        configBuilder.setRetries(hostPkgVersion);

        configBuilder.setLabel(mobConfigVersion);

        configBuilder.setOwner(ByteString.copyFrom(clientId));

        configBuilder.setOwnerName(PartnerKeyHolder.getKey());

        // The throttle hash is sent only while throttling is enabled, so the server can tell which
        // throttle settings the client holds.
        if (!Throttle.isThrottleDisabled()) {
            configBuilder.setPort(Throttle.getInstance(context).getThrottleHash());
        }

        if (params.size() > 0) {
            // Meta is read only from the first entry the map's iterator returns, and is copied
            // only when it is a Settings2 builder; later queries' field 6 is ignored.
            final Object meta = ((QueryParams) ((Map.Entry) params.entrySet().iterator().next())
                    .getValue()).get(6);
            if (meta != null && (meta instanceof ConfigProto.Settings2.SettingsBuilder)) {
                configBuilder.setMeta((ConfigProto.Settings2.SettingsBuilder) meta);
            }
        }

        // Device info.
        final String osName = DeviceInfo.getOsName();
        final String apiLevel = DeviceInfo.getApiLevelString();
        final String phoneModel = DeviceInfo.getModel();
        final String osVersion = DeviceInfo.getRelease();
        final String phoneName = DeviceInfo.getArch();
        final float deviceScreenSize = DeviceInfo.getApiLevel();

        configBuilder.setVersionName(osName);
        configBuilder.setAuthorName(apiLevel);
        configBuilder.setRegion(phoneModel);
        configBuilder.setHost(osVersion);
        configBuilder.setRegionName(phoneName);
        configBuilder.setLimit(deviceScreenSize);

        // Adds one Feedback item per query, carrying the map key as the rank so each reply item
        // can be matched back to its query.
        for (final Map.Entry entry : (Set<Map.Entry>) params.entrySet()) {
            final IndexedRecord record = (QueryParams) entry.getValue();
            final ConfigProto.Feedback.FeedbackBuilder feedbackBuilder =
                    ConfigProto.Feedback.newBuilder();

            // Feedback label.
            final String feedbackLabel = (String) record.get(1);
            // Unboxing these Integer casts throws if the record holds null in fields 2 to 4.
            final int score = (Integer) record.get(2);
            final int count = (Integer) record.get(3);
            final ConfigProto.Sentiment polarity = ConfigProto.Sentiment.forNumber(
                    (Integer) record.get(4));

            Logger2.info("Query %s, set moduleVersion: %s, extraDataVersion: %s", feedbackLabel,
                    score, count);
            feedbackBuilder.setLabel(feedbackLabel);
            feedbackBuilder.setScore(score);
            feedbackBuilder.setCount(count);
            feedbackBuilder.setPolarity(polarity);
            feedbackBuilder.setRank((Integer) entry.getKey());
            configBuilder.addItems(feedbackBuilder.build());
        }

        // Build and return the whole protobuf payload.
        return configBuilder.build().toByteArray();
    }

    /**
     * Builds a minimal result holding only the reputation code in field 105 and the query's field
     * 1 as the key in field 100, for use when the reply cannot be used per item.
     */
    public QueryResponse convertOne(final QueryParams queryParams, final int repuCode) {
        final QueryResponse queryResult = new QueryResult();
        queryResult.set(105, repuCode);
        queryResult.set(100, queryParams.get(1));
        return queryResult;
    }
}
