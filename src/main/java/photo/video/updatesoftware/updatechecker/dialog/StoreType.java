/*
 * Holds two shared instances, GOOGLE_PLAY with value 0 and AMAZON with value 1.
 */
package photo.video.updatesoftware.updatechecker.dialog;

public class StoreType {
    public static final StoreType AMAZON = new StoreType(1);

    public static final StoreType GOOGLE_PLAY = new StoreType(0);
    int value;
    public StoreType(int value) {
        this.value = value;
    }
}
