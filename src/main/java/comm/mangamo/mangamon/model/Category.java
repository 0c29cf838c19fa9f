package comm.mangamo.mangamon.model;

/**
 * A genre from the site's front page, with the URL of its first list page.
 */
public class Category {
    /**
     * Both fields stay null until their setters run.
     */
    private String title;
    private String url;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
