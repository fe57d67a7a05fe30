/*
 * Holds two shared instances; the int is only stored, so another instance built with the same
 * value is still a different type.
 */
package photo.video.updatesoftware.checker.notice;

/**
 * How UpdateChecker tells of an available update. Instances compare by reference.
 */
public class NoticeType {
    public static final NoticeType DIALOG = new NoticeType(0);

    public static final NoticeType NOTIFICATION = new NoticeType(1);
    int value;
    public NoticeType(int value) {
        this.value = value;
    }
}
