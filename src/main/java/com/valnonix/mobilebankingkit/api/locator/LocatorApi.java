package com.valnonix.mobilebankingkit.api.locator;

import io.reactivex.Single;

import http.GetRequest;
import http.ItemType;

import java.util.Map;

import app.locator.LocatorResponse;

public interface LocatorApi {

    /**
     * Each call is a GET to ServiceLocation/Get, built from the given map.
     */
    @GetRequest("ServiceLocation/Get")
    Single<LocatorResponse> getChangeSet(@ItemType Map<String, String> request);
}
