/*
 * Holds response headers and body text exactly as passed to the constructor.
 */
package app.net;

import java.util.Map;

public final class ResponseBody {
    public final Map headers;
    public final String text;

    public ResponseBody(Map map, String str) {
        this.headers = map;
        this.text = str;
    }
}
