package com.galdatec.launcherapp.WebService.iHelper;

/**
 * This is a WebAPIResponseListener
 * This will give call back to the user according to the response fetched from api;
 * like onSuccess,onFail(If API fails or Internet Issue while calling api) and onOffline(If unable to connect to server)
 */
public interface WebAPIResponseListener {

    /**
     * Arguments are untyped; the version check passes the response JSONObject as the first
     * element.
     */
    void onSuccessResponse(Object... arguments);

    /**
     * The version check's error path calls this with no arguments.
     */
    void onFailResponse(Object... arguments);

    void onOfflineResponse(Object... arguments);
}
