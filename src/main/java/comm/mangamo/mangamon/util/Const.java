/*
 * Holds app-wide string constants: names of remote database children, a shared-preferences name,
 * keys for passing values between screens, and a site root with path fragments for listing,
 * category and search pages. Most fields are public static but not final, so any class can
 * reassign them at runtime and every reader sees the new value. Only the fields marked final are
 * fixed.
 */
package comm.mangamo.mangamon.util;

public class Const {

    public static String key_domain="domain";
    public static String FIREBASE_ROOT_URL = "https://sample-db.example/";
    public static String key_child = "mangadarkv93";
    public static String key_child_version = "mangauserdata";
    public static String key_update = "updateapp";
    public static String KEY_SEND_URL = "KEY_SEND_URL";
    public static String KEY_SHAREDPRE="K_SHAREDPRE_MANGAGO";
    public static String src="src";
    /**
     * Each path field below starts with a slash, so appending it to this root gives a full
     * address. Those ending in page= take a page number directly: root plus KEY_ROOT_URL_LATEST
     * plus 2 ends in sts=ongoing&page=2.
     */
    public static String KEY_ROOT_URL_DOMAIN = "https://mangakakalot.com";
    public static String KEY_ROOT_URL_POPULAR="/hot-manga/";
    public static String KEY_ROOT_URL_LATEST="/advanced_search?s=all&g_i=_2_&sts=ongoing&page=";
    public static String KEY_ROOT_URL_ONGOING="/advanced_search?s=all&g_i=_2_&sts=ongoing&orby=topview&page=";
    public static String KEY_ROOT_URL_COMPLETED="/advanced_search?s=all&g_i=_2_&sts=completed&orby=topview&page=";
    public static String KEY_ROOT_URL_RECENT="/latest-releases/";
    public static String KEY_ROOT_URL_CATE="/category/";
    public static String KEY_ROOT_URL_SEARCH="/service/advanced_search";
    public static String KEY_ITEM = "list-truyen-item-wrap";
    public static String KEY_ITEM_SEARCH = "story_item";
    public static String KEY_ROOT_URL_DEMO = "";
    public static String KEY_ROOT_URL_VIDEO = "";
    public static String IDINTERSTI="";
    public static String KEY_MEDIATION="KEY_MEDIATION";
    public static String key_interstitial="idadmobinterstitial";
    public static String BANNER="";
    /**
     * These keys are final, unlike most fields around them, so they cannot be changed at runtime.
     */
    public static final String URL_CATEGORY="url_category";
    public static final String URL_CHAPTER="url_chapter";
    public static final String URL_ARTICLE="url_article";
    public static final String CATEGORY_TITLE="category_title";
    public static final String CHAPTER_TITLE="chapter_title";
    public static final String ARTICLE_TITLE="article_title";
    public static final String KEY_READING_OPTION="KEY_READING_OPTION";
    /**
     * Kept as text, not a number, so any count taken from it must be parsed first.
     */
    public static String NUMBER_CLICK="6";
    public static String key_number_click="numberclick";
    public static String key_check="0";
    public static final String SHARE_NAME="SHARE_NAME";
    public static final String KEY_SEND_NAME="KEY_SEND_NAME";
    public static final String KEY_SEND_GENRES="KEY_SEND_GENRES";
    public static final String KEY_SEND_OPTION="KEY_SEND_OPTION";
    public static final String KEY_SEND_RESUME="KEY_SEND_RESUME";
    public static String key_banner="idbanner";
    public static String PACKAGERATE="anime.anistudio.animovie";
    public static String key_packagerate="packagerate";
    public static String KEY_SHOWBANER="KEY_SHOWBANER";
    public static String KEY_EMAIL_USER="KEY_EMAIL_USER";
    public static String TOTAL_USE_APP="TOTAL_USE_APP";
    public static String CHECK_USE_APP="CHECK_USE_APP";
    public static String VALUE_SCREEN="0";
    public static String key_demo="screendemo";
    public static String key_url_demo="linkurldemo";
    public static String key_video_demo="linkvideodemo";
    public static String key_player="player";
}
