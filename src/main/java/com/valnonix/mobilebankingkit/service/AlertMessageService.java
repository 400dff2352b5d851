package com.valnonix.mobilebankingkit.service;

import Md.p_2;

import android.content.SharedPreferences;

import com.valnonix.mobilebankingkit.api.ParseApi;
import com.valnonix.mobilebankingkit.api.request.AlertMessageRequest;
import com.valnonix.mobilebankingkit.api.response.parse.AlertMessageResponse;

import java.util.List;

import app.model.alert.AlertMessage;

public class AlertMessageService {
    private ParseApi parseApi;
    private SharedPreferences preferences;

    public AlertMessageService(ParseApi parseApi, SharedPreferences preferences) {
        this.parseApi = parseApi;
        this.preferences = preferences;
    }

    /**
     * Sends the platform and app version in the request and hands back only the alert message list
     * from the response.
     */
    public p_2<List<AlertMessage>> fetchAlertMessages(String platform, int appVersion) {
        AlertMessageRequest request = new AlertMessageRequest(platform, appVersion);

        return parseApi.getAlertMessages(request)
                .q(AlertMessageResponse::getAlertMessages)
                .r(Ld.b_2.d())
                .x(fe.a_2.b());
    }


    /**
     * Key is "Message-" plus the object id, for example "Message-abc123". A message with no stored
     * flag reads as 0.
     */
    public int getMessageFlag(AlertMessage message) {
        return preferences.getInt("Message-"+message.getObjectId(), 0);
    }

}
