package comm.mangamo.mangamon.model;

/**
 * A manga opened from a list, as kept in the recents table.
 */
public class Recent {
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
