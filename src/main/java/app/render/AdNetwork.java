package app.render;

/**
 * An ad network registered in AdManager.ads; the activity passes its lifecycle on.
 */
public interface AdNetwork {
    /**
     * Each call mirrors the activity callback of the same name.
     */
    void onCreate();

    void onStart();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();
}
