/*
 * Holds one promoted app taken from a push payload: the message text, banner and icon image URLs,
 * store link, display name and the notification id assigned to it. It implements Parcelable so it
 * can be written into and rebuilt from an Android Parcel. The protected constructor and
 * writeToParcel handle the same seven values.
 */
package photo.video.updatesoftware.aaaaaaaa.gcm;

import android.os.Parcel;
import android.os.Parcelable;

public class GCMModel implements Parcelable {

    private String message;

    private String bannerUrl;

    private String iconUrl;

    private String playLink;

    private String appName;

    /**
     * Set from the extender's counter; used both as the notify id and as the PendingIntent request
     * code.
     */
    private int notificationId;

    private String extra;

    public GCMModel() {
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getBannerUrl() {
        return bannerUrl;
    }

    public void setBannerUrl(String bannerUrl) {
        this.bannerUrl = bannerUrl;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getPlayLink() {
        return playLink;
    }

    public void setPlayLink(String playLink) {
        this.playLink = playLink;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public int getNotificationId() {
        return notificationId;
    }

    public void setNotificationId(int notificationId) {
        this.notificationId = notificationId;
    }

    /**
     * Reads must follow writeToParcel's order exactly: five strings, one int, then one string. A
     * field added or moved in one method but not the other shifts every later value.
     */
    protected GCMModel(Parcel in) {
        this.message = in.readString();
        this.bannerUrl = in.readString();
        this.iconUrl = in.readString();
        this.playLink = in.readString();
        this.appName = in.readString();
        this.notificationId = in.readInt();
        this.extra = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.message);
        dest.writeString(this.bannerUrl);
        dest.writeString(this.iconUrl);
        dest.writeString(this.playLink);
        dest.writeString(this.appName);
        dest.writeInt(this.notificationId);
        dest.writeString(this.extra);
    }

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors.
        return 0;
    }

    @SuppressWarnings("unused")
    public static final Creator<GCMModel> CREATOR = new Creator<GCMModel>() {
        @Override
        public GCMModel createFromParcel(Parcel source) {
            return new GCMModel(source);
        }

        @Override
        public GCMModel[] newArray(int size) {
            return new GCMModel[size];
        }
    };
}
