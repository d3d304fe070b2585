/*
 * Once super.onCreate has finished the base setup, onCreate passes this application to
 * StartupTaskScheduler.start.
 */
package app.dispatch;

import android.app.Application;

// The class Android starts from the manifest; its onCreate hands the app to the scheduler.
public class DispatchApp extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        StartupTaskScheduler.start(this);
    }
}
