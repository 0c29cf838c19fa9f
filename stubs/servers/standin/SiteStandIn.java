// Stand-in for the manga website (not reachable here): a loopback HTTP server rendering pages
// from stubs/data/catalogue.json in the markup the app's parsers read.
package standin;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Predicate;

public class SiteStandIn {
    private static final int PAGE_SIZE = 4;

    static class Catalogue { List<Genre> genres; List<Manga> mangas; }

    static class Genre { String id; String name; }

    static class Chapter { int number; String date; int pages; }

    static class Manga {
        String slug, title, author, status, rating, updated, summary;
        long views;
        int pages;
        List<String> genres;
        List<Chapter> chapters;

        int last() { return chapters.stream().mapToInt(c -> c.number).max().orElse(0); }

        Chapter chapter(int n) { return chapters.stream().filter(c -> c.number == n).findFirst().orElse(null); }

        boolean ongoing() { return "Ongoing".equalsIgnoreCase(status); }
    }

    private final Catalogue catalogue;
    private HttpServer server;

    public SiteStandIn(String catalogueJson) {
        this.catalogue = new Gson().fromJson(catalogueJson, Catalogue.class);
    }

    public void start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        ExecutorService executor = Executors.newFixedThreadPool(8, r -> {
            Thread t = new Thread(r, "site-stand-in");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", ex -> {
            try {
                route(ex);
            } catch (RuntimeException e) {
                send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
            } finally {
                ex.close();
            }
        });
        server.start();
    }

    public int port() { return server.getAddress().getPort(); }

    public String domain() { return "http://localhost:" + port(); }

    private void route(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Map<String, String> params = form(ex.getRequestURI().getRawQuery());
        if ("POST".equalsIgnoreCase(ex.getRequestMethod())) {
            params.putAll(form(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
        }
        if (path.startsWith("/img/") && path.endsWith(".png")) {
            send(ex, 200, "image/png", png(path));
            return;
        }
        String[] seg = path.replaceAll("^/+|/+$", "").split("/");
        String html = switch (seg[0]) {
            case "" -> frontPage();
            case "latest-releases" -> seg.length != 2 ? null
                    : itemList("Latest releases", sorted(Comparator.comparing((Manga m) -> m.updated).reversed()), seg[1]);
            case "hot-manga" -> seg.length != 2 ? null
                    : itemList("Hot manga", sorted(Comparator.comparingLong((Manga m) -> m.views).reversed()), seg[1]);
            case "manga_list" -> seg.length != 1 ? null : categoryList(params.getOrDefault("category", ""), params.get("page"));
            case "service" -> seg.length == 2 && seg[1].equals("advanced_search") ? search(params) : null;
            case "manga" -> seg.length == 2 ? detailPage(manga(seg[1])) : null;
            case "chapter" -> seg.length == 3 || seg.length == 4 ? chapterPage(seg) : null;
            default -> null;
        };
        if (html == null) {
            send(ex, 404, "text/html; charset=utf-8", page("Not found", "<p>404 - page not found</p>").getBytes(StandardCharsets.UTF_8));
        } else {
            send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
        }
    }

    private String frontPage() {
        StringBuilder sb = new StringBuilder("<div class=\"sub-categories\">\n");
        for (Genre g : catalogue.genres) {
            sb.append("<a title=\"All Categories - ").append(esc(g.name)).append("\" href=\"").append(domain())
                    .append("/manga_list?category=").append(esc(g.id)).append("&amp;page=1\">").append(esc(g.name)).append("</a>\n");
        }
        return page("Manga stand-in", sb.append("</div>").toString());
    }

    private String categoryList(String categoryId, String pageParam) {
        Genre genre = catalogue.genres.stream().filter(g -> g.id.equals(categoryId)).findFirst().orElse(null);
        String name = genre == null ? "" : genre.name;
        return itemList("Category " + name, filter(m -> m.genres.contains(name)), pageParam);
    }

    private String itemList(String title, List<Manga> all, String pageParam) {
        int n = num(pageParam);
        if (n < 1) return null;
        int from = Math.min((n - 1) * PAGE_SIZE, all.size());
        StringBuilder sb = new StringBuilder("<div class=\"truyen-list\">\n");
        all.subList(from, Math.min(from + PAGE_SIZE, all.size())).forEach(m -> sb.append(item(m)));
        return page(title + " - page " + n, sb.append("</div>").toString());
    }

    private String item(Manga m) {
        return "<div class=\"list-truyen-item-wrap\"><a href=\"" + mangaUrl(m) + "\" title=\"" + esc(m.title) + "\"><img src=\""
                + coverUrl(m) + "\"></a><h2><a href=\"" + mangaUrl(m) + "\">" + esc(m.title) + "</a></h2><p>Chapter "
                + m.last() + " - " + esc(m.status) + "</p></div>\n";
    }

    private String search(Map<String, String> params) {
        String status = params.getOrDefault("status", "both");
        String name = params.get("manga-name");
        Predicate<Manga> byStatus = m -> status.equalsIgnoreCase("both") || status.equalsIgnoreCase(m.status);
        if (name == null && params.containsKey("page")) {
            return itemList("Search", filter(byStatus), params.get("page"));
        }
        StringBuilder sb = new StringBuilder("<div class=\"search-results\">\n");
        if (name == null) {
            filter(byStatus).forEach(m -> sb.append(item(m)));
        } else {
            String needle = name.toLowerCase();
            for (Manga m : filter(byStatus.and(m -> m.title.toLowerCase().contains(needle)))) {
                sb.append("<div class=\"story_item\"><a href=\"").append(mangaUrl(m)).append("\"><img src=\"").append(coverUrl(m))
                        .append("\"></a><h2 class=\"story_name\"><a href=\"").append(mangaUrl(m)).append("\">")
                        .append(esc(m.title)).append("</a></h2></div>\n");
            }
        }
        return page("Search", sb.append("</div>").toString());
    }

    private String detailPage(Manga m) {
        if (m == null) return null;
        StringBuilder rows = new StringBuilder();
        m.chapters.stream().sorted(Comparator.comparingInt((Chapter c) -> c.number).reversed()).forEach(c -> rows
                .append("  <div class=\"row\"><span><a href=\"").append(chapterUrl(m, c.number)).append("\">Chapter ")
                .append(c.number).append("</a></span><span>").append(esc(c.date)).append("</span></div>\n"));
        return "<html><head><title>" + esc(m.title) + "</title></head><body>\n"
                + "<div class=\"manga-info-top\">\n"
                + "  <div class=\"manga-info-pic\"><img src=\"" + coverUrl(m) + "\"></div>\n"
                + "  <ul class=\"manga-info-text\">\n"
                + "    <li><h1>" + esc(m.title) + "</h1></li>\n"
                + "    <li class=\"author\">Author : " + esc(m.author) + "</li>\n"
                + "    <li class=\"status\">Status : " + esc(m.status) + "</li>\n"
                + "    <li class=\"updated\">Last updated : " + esc(m.updated) + "</li>\n"
                + "    <li class=\"view\">View : " + m.views + "</li>\n"
                + "    <li class=\"genres\">Genres : " + esc(String.join(", ", m.genres)) + "</li>\n"
                + "    <li class=\"rating\">Rating : " + esc(m.rating) + " / 5</li>\n"
                + "  </ul>\n"
                + "</div>\n"
                + "<div id=\"noidungm\">" + esc(m.summary) + "</div>\n"
                + "<div class=\"chapter-list\">\n" + rows + "</div>\n"
                + "</body></html>\n";
    }

    private String chapterPage(String[] seg) {
        Manga m = manga(seg[1]);
        boolean allPages = seg.length == 4;
        if (m == null || !seg[2].startsWith("chapter_") || (allPages && !seg[3].equals("all-pages"))) return null;
        int n = num(seg[2].substring("chapter_".length()));
        Chapter c = m.chapter(n);
        String title = m.title + " Chapter " + n;
        if (c == null) {
            if (!m.ongoing() || n != m.last() + 1) return null;
            return page(title, "<div class=\"content chapter-not-out\"><p>" + esc(title) + " is not out yet. Follow "
                    + esc(m.title) + " and we can notify you when new chapters published.</p></div>");
        }
        int pages = c.pages > 0 ? c.pages : m.pages;
        List<String> imgs = new ArrayList<>();
        for (int p = 1; p <= pages; p++) {
            imgs.add("<img src=\"" + domain() + "/img/page/" + m.slug + "/" + n + "/" + p + ".png\" alt=\"page " + p + "\">\n");
        }
        if (!allPages) return page(title, "<div id=\"vungdoc\">\n" + String.join("", imgs) + "</div>");
        imgs.add("<img src=\"" + domain() + "/img/ads/banner.png\" alt=\"ad\">\n");
        String prev = m.chapter(n - 1) != null ? chapterUrl(m, n - 1) : null;
        String next = m.chapter(n + 1) != null || (m.ongoing() && n == m.last()) ? chapterUrl(m, n + 1) : null;
        String pullLeft = "<div class=\"pull-left\"><a href=\"" + mangaUrl(m) + "\">" + esc(m.title) + "</a>"
                + (next == null ? "" : " <a href=\"" + next + "\">Next chapter</a>") + "</div>\n";
        String switcher = "<div class=\"list-switcher-2\">"
                + (prev == null ? "" : "<a href=\"" + prev + "\">&laquo; PREV CHAPTER</a>")
                + (next == null ? "" : "<a href=\"" + next + "\">NEXT CHAPTER &raquo;</a>") + "</div>\n";
        return page(title, pullLeft + "<div class=\"content\">\n" + String.join("", imgs) + "</div>\n" + switcher);
    }

    private static byte[] png(String path) throws IOException {
        BufferedImage img = new BufferedImage(60, 80, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(path.hashCode() & 0xFFFFFF));
        g.fillRect(0, 0, 60, 80);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    private List<Manga> filter(Predicate<Manga> p) {
        return catalogue.mangas.stream().filter(p).toList();
    }

    private List<Manga> sorted(Comparator<Manga> order) {
        return catalogue.mangas.stream().sorted(order.thenComparing(m -> m.title)).toList();
    }

    private Manga manga(String slug) {
        return catalogue.mangas.stream().filter(m -> m.slug.equals(slug)).findFirst().orElse(null);
    }

    private String mangaUrl(Manga m) { return domain() + "/manga/" + m.slug; }

    private String coverUrl(Manga m) { return domain() + "/img/cover/" + m.slug + ".png"; }

    private String chapterUrl(Manga m, int n) { return domain() + "/chapter/" + m.slug + "/chapter_" + n; }

    private static String page(String title, String body) {
        return "<html><head><meta charset=\"utf-8\"><title>" + esc(title) + "</title></head><body>\n" + body + "\n</body></html>\n";
    }

    private static int num(String s) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static Map<String, String> form(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw == null || raw.isEmpty()) return map;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return map;
    }

    private static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("\"", "&quot;").replace("'", "&#39;");
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
