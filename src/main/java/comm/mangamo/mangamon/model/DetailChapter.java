package comm.mangamo.mangamon.model;

/**
 * A row of a manga's chapter list: its title, its date and the chapter's URL.
 */
public class DetailChapter {
    private String title;
    /**
     * Holds the text of the row's last span, as set by DetailArticleActivity.getDataDetail.
     */
    private String hour;
    /**
     * The link's href as written in the page; no base URL is added here.
     */
    private String url;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getHour() {
        return hour;
    }

    public void setHour(String hour) {
        this.hour = hour;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
