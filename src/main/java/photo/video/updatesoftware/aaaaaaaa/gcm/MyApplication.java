package photo.video.updatesoftware.aaaaaaaa.gcm;

import android.app.Application;

import com.onesignal.ak;

public class MyApplication extends Application{

    @Override
    public void onCreate() {

        super.onCreate();
        // Runs once per process start, before any activity or service of the app is created.
        ak.a(this)
                .a(false)
                .a(ak.k.Notification)
                .b(true)
                .c(true)
                .a();
    }

    @Override
    public void onTerminate() {
        super.onTerminate();


    }
}
