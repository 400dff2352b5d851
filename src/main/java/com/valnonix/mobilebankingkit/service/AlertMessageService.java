/*
 * Loads alert messages from the ParseApi backend and reads a per-message integer flag from
 * SharedPreferences. Fetching is asynchronous: the request is built from the platform and app
 * version, unwrapped to its message list, and delivered on the Android main thread. Flag lookup is
 * synchronous and keyed by each message's object id.
 */
package com.valnonix.mobilebankingkit.service;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Single;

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

    public Single<List<AlertMessage>> fetchAlertMessages(String platform, int appVersion) {
        AlertMessageRequest request = new AlertMessageRequest(platform, appVersion);

        // subscribeOn takes effect wherever it appears in the chain, so the request and the map
        // step run on an io thread; only the resulting list is delivered on the main thread.
        return parseApi.getAlertMessages(request)
                .map(AlertMessageResponse::getAlertMessages)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io());
    }


    /**
     * Reads the int stored under "Message-" followed by the object id, for example "Message-abc"
     * for id "abc". It returns 0 when nothing is stored, and this class never writes that key.
     */
    public int getMessageFlag(AlertMessage message) {
        return preferences.getInt("Message-"+message.getObjectId(), 0);
    }

}
