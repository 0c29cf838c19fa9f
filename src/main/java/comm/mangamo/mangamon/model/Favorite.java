package comm.mangamo.mangamon.model;

/**
 * A favourite as kept in Firebase: Gson turns it into one JSON object of the user's array. The url
 * is relative to Const.KEY_ROOT_URL_DOMAIN.
 */
public class Favorite {
    /**
     * Gson uses these field names as the JSON keys, so renaming them stops stored favourites from
     * matching.
     */
    public String title;
    public String url;
}
