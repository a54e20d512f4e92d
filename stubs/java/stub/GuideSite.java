// A stand-in of the game-guide website http://www.dotafire.com, used by the tests and the start command.
package stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.concurrent.Executors;

public class GuideSite {
    private static boolean started;
    // guide id -> {hero id, score, title, then "block title|slug,slug" ...}
    private static final String[][] GUIDES = {
        {"501", "2", "88", "Axe: Berserker Initiator", "Starting Items|tango,healing-salve,iron-branch,stout-shield",
            "Early Game|magic-stick,boots-of-speed", "Core Items|phase-boots,vanguard"},
        {"502", "2", "95", "Axe Jungle Guide", "Starting Items|tango,gauntlets-of-strength,iron-branch",
            "Core Items|vanguard,phase-boots,chainmail"},
        {"503", "100", "70", "Tusk Roaming Support", "Starting Items|tango,observer-ward,town-portal-scroll",
            "Early Game|magic-wand,boots-of-speed"},
        {"504", "1", "91", "Anti-Mage Farming 101", "Starting Items|tango,slippers-of-agility,iron-branch",
            "Early Game|stout-shield,magic-stick", "Core Items|phase-boots,blades-of-attack"},
        {"505", "1", "64", "Anti-Mage Safe Lane", "Starting Items|tango,healing-salve,slippers-of-agility",
            "Core Items|boots-of-speed,blades-of-attack"},
        {"506", "8", "77", "Juggernaut Spin to Win", "Starting Items|tango,stout-shield,iron-branch",
            "Core Items|phase-boots,magic-wand,blades-of-attack"},
        {"507", "5", "82", "Crystal Maiden Support", "Starting Items|tango,observer-ward,healing-salve",
            "Early Game|magic-stick,boots-of-speed,town-portal-scroll"},
    };

    public static synchronized void start() {
        if (started) return;
        started = true;
        try {
            HttpServer s = HttpServer.create(new InetSocketAddress("0.0.0.0", 80), 0);
            s.createContext("/", GuideSite::handle);
            s.setExecutor(Executors.newFixedThreadPool(4));
            s.start();
        } catch (Exception e) {
            System.err.println("GuideSite not started: " + e);
        }
    }

    private static void handle(HttpExchange ex) {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/images/")) {
                send(ex, 200, "image/png", Placeholder.png(path));
            } else if (path.equals("/dota-2/guides")) {
                send(ex, 200, "text/html; charset=utf-8", list(ex.getRequestURI().getQuery()));
            } else if (path.startsWith("/dota-2/guide/") && find(path.substring(14)) != null) {
                send(ex, 200, "text/html; charset=utf-8", guide(find(path.substring(14))));
            } else {
                send(ex, 404, "text/html; charset=utf-8", "<html><body>Not found</body></html>");
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            ex.close();
        }
    }

    private static String[] find(String id) {
        for (String[] g : GUIDES) if (g[0].equals(id)) return g;
        return null;
    }

    private static String list(String query) {
        String hero = "";
        for (String p : (query == null ? "" : query).split("&"))
            if (p.startsWith("hero_id=")) hero = p.substring(8);
        List<String[]> found = new ArrayList<>();
        for (String[] g : GUIDES) if (g[1].equals(hero)) found.add(g);
        found.sort((a, b) -> Integer.parseInt(b[2]) - Integer.parseInt(a[2]));
        StringBuilder sb = new StringBuilder("<html><body><h1>Guides</h1>");
        if (found.isEmpty()) sb.append("<p>No guides found</p>");
        else sb.append("<table>");
        for (String[] g : found)
            sb.append("<tr class=\"bg1\"><td><a href=\"/dota-2/guide/").append(g[0]).append("\">")
                .append(g[3]).append("</a></td><td class=\"score\">").append(g[2]).append("</td></tr>");
        if (!found.isEmpty()) sb.append("</table>");
        return sb.append("</body></html>").toString();
    }

    private static String guide(String[] g) {
        StringBuilder sb = new StringBuilder("<html><body><h1>").append(g[3])
            .append("</h1><div class=\"guide-box-inner\">");
        for (int i = 4; i < g.length; i++) {
            String[] block = g[i].split("\\|");
            sb.append("<div class=\"items\"><h4>").append(block[0]).append("</h4>");
            for (String slug : block[1].split(",")) {
                String img = "<img src=\"/images/item/" + slug + ".png\">";
                sb.append(i == 4 ? "<span class=\"main-items\">" + img + "</span>" : img);
            }
            sb.append("</div>");
        }
        return sb.append("</div></body></html>").toString();
    }

    static void send(HttpExchange ex, int code, String type, String body) throws Exception {
        send(ex, code, type, body.getBytes(StandardCharsets.UTF_8));
    }

    static void send(HttpExchange ex, int code, String type, byte[] body) throws Exception {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        ex.getResponseBody().write(body);
    }
}
