/*
 * Carries one promoted app from ConfigLoader.parseApps to the grid, where SplashActivity opens
 * getLink() with ACTION_VIEW when its cell is tapped; the setters take any value unchecked.
 */
package photo.video.updatesoftware.aaaaaaaa.models;

/**
 * Plain holder for a title, link and image URL; every field stays null until its setter is called.
 */
public class AppItem {

    private String title;
    private String link;
    private String imageUrl;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
