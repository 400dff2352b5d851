package com.tortazo.threatmetrix;

import android.content.Context;

/**
 * STAND-IN for the device-profiling SDK's configuration (the real SDK and its profiling server
 * can't be had here): holds the values that ThreatMetrixManager sets.
 */
public class TMXConfig {
    Context context;
    String orgId;
    String apiKey;
    String fpServer;

    public TMXConfig setContext(Context context) {
        this.context = context;
        return this;
    }

    public TMXConfig setOrgId(String orgId) {
        this.orgId = orgId;
        return this;
    }

    public TMXConfig setApiKey(String apiKey) {
        this.apiKey = apiKey;
        return this;
    }

    public TMXConfig setFPServer(String fpServer) {
        this.fpServer = fpServer;
        return this;
    }
}
