package comm.mangamo.mangamon.model;

/**
 * One image of a chapter shown by ChapterActivity.
 */
public class Chapter {
    /**
     * Null until setThumnail runs.
     */
    private String thumnail;

    public String getThumnail() {
        return thumnail;
    }

    public void setThumnail(String thumnail) {
        this.thumnail = thumnail;
    }
}
