/*
 * Looks up the id query parameter in the catalogue, replying 200 with a page that holds its
 * version, or 404 when it is absent.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.Map;

/**
 * Stand-in for an app store's listing pages, on 127.0.0.1. GET /listing?id=PACKAGE serves a page
 * that names the version of that package in the catalogue it is given, in an element marked
 * itemprop="softwareVersion"; a package not in the catalogue gets 404.
 */
public class StoreServer extends HttpStandIn {
    private final Map<String, String> catalogue;

    /** catalogue maps package names to their listed versions. */
    public StoreServer(Map<String, String> catalogue) throws IOException {
        this.catalogue = catalogue;
        start();
    }

    /** The listing address to which a package name is appended. */
    public String listingUrl() {
        return url() + "/listing?id=";
    }

    @Override
    void handle(HttpExchange exchange) throws IOException {
        String version = catalogue.get(form(exchange.getRequestURI().getRawQuery()).get("id"));
        if (version == null) {
            reply(exchange, 404, "text/html", "<html><body>Not found</body></html>");
        } else {
            reply(exchange, 200, "text/html", "<html><body><div>Current Version</div>"
                    + "<span itemprop=\"softwareVersion\">" + version + "</span></body></html>");
        }
    }
}
