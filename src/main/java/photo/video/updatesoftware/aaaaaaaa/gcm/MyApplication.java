/*
 * Initialises OneSignal once at process start: no location prompt, notifications shown even while
 * the app is in front, unsubscribing when notifications are disabled, and filtering other GCM
 * receivers.
 */
package photo.video.updatesoftware.aaaaaaaa.gcm;

import android.app.Application;

import com.onesignal.OneSignal;

public class MyApplication extends Application{

    @Override
    public void onCreate() {

        super.onCreate();
        OneSignal.startInit(this)
                .autoPromptLocation(false)
                .inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification)
                .unsubscribeWhenNotificationsAreDisabled(true)
                .filterOtherGCMReceivers(true)
                .init();
    }

    @Override
    public void onTerminate() {
        super.onTerminate();


    }
}
