/*
 * Two shared tags, GOOGLE_PLAY (0) and AMAZON (1); UpdateDialog matches them by reference, so new
 * instances match neither.
 */
package photo.video.updatesoftware.updatechecker.store;

public class StoreType {
    public static final StoreType AMAZON = new StoreType(1);

    public static final StoreType GOOGLE_PLAY = new StoreType(0);
    int value;
    public StoreType(int value) {
        this.value = value;
    }
}
