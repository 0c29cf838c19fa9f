/*
 * A mutable holder for one list entry's title, thumbnail, URL, description and hit text. Every
 * field starts null, and each setter stores its argument as given, so each getter returns what was
 * last set, or null if nothing was.
 */
package comm.mangamo.mangamon.model;

/**
 * One manga in a list, as parsed from the site's list pages.
 */
public class Article {
    private String title;
    private String thumnail;
    private String url;
    private String decription;
    private String hit;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getThumnail() {
        return thumnail;
    }

    public void setThumnail(String thumnail) {
        this.thumnail = thumnail;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getDecription() {
        return decription;
    }

    public void setDecription(String decription) {
        this.decription = decription;
    }

    public String getHit() {
        return hit;
    }

    public void setHit(String hit) {
        this.hit = hit;
    }
}
