package com.galdatec.launcherapp.WebService.control;

/**
 * This is a WebserviceAPISuccessFailManager class use to manage different types api failed entry
 */
public class WebserviceAPISuccessFailManager {

    private String TAG = WebserviceAPISuccessFailManager.class.getSimpleName();

    public static WebserviceAPISuccessFailManager mApiSuccessFailManager;

    /**
     * Private, so getInstance is the only way to create one.
     */
    private WebserviceAPISuccessFailManager() {

    }

    /**
     * @return WebserviceAPISuccessFailManager instance
     * Creating instance of WebserviceAPISuccessFailManager if not created else return saved instance of API Manager
     */
    public static WebserviceAPISuccessFailManager getInstance() {
        // The first call creates the instance; later calls return the same object unless the
        // public field is replaced.
        if (mApiSuccessFailManager == null) {
            mApiSuccessFailManager = new WebserviceAPISuccessFailManager();
        }
        return mApiSuccessFailManager;
    }

}
