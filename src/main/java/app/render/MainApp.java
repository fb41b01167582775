/*
 * Keeps process-wide static access to the application context, captured in onCreate, and to the
 * current GameActivity, which getMainActivity returns as null until setMainActivity is called.
 */
package app.render;

import android.app.Application;
import android.content.Context;

public class MainApp extends Application
{
    private static GameActivity mainActivity;
    private static Context appContext;
    public static boolean initialized;

    public static void setMainActivity(GameActivity activity)
    {
        mainActivity = activity;
    }

    public static Context getContext()
    {
        return appContext;
    }

    public static GameActivity getMainActivity()
    {
        return mainActivity;
    }

    @Override
    public void onCreate()
    {
        super.onCreate();
        appContext = getApplicationContext();
    }
}
