// Stand-in for the app's API server: a small in-memory replacement, not the real server.
// This file reads one request: query string, url-encoded or multipart/form-data body, headers.
package apiserver;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** One request's parameters (query and body merged, first value wins) and file parts. */
final class Req {
    private static final Pattern BOUNDARY = Pattern.compile("boundary=(?:\"([^\"]+)\"|([^;\\s]+))", Pattern.CASE_INSENSITIVE);
    private static final Pattern NAME = Pattern.compile("\\bname=\"([^\"]*)\"", Pattern.CASE_INSENSITIVE);
    private static final Pattern FILENAME = Pattern.compile("\\bfilename=\"([^\"]*)\"", Pattern.CASE_INSENSITIVE);

    final Map<String, List<String>> params = new LinkedHashMap<>();
    final List<ApiServer.Upload> files = new ArrayList<>();
    private final Headers headers;

    Req(HttpExchange ex) throws IOException {
        headers = ex.getRequestHeaders();
        form(ex.getRequestURI().getRawQuery());
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = headers.getFirst("Content-Type");
        Matcher b = type == null ? null : BOUNDARY.matcher(type);
        if (type != null && type.toLowerCase().startsWith("multipart/") && b.find()) {
            multipart(body, b.group(1) != null ? b.group(1) : b.group(2));
        } else if (body.length > 0) {
            form(new String(body, StandardCharsets.UTF_8));
        }
    }

    String p(String name) {
        List<String> v = params.get(name);
        return v == null ? null : v.get(0);
    }

    String str(String name) {
        String v = p(name);
        return v == null ? "" : v;
    }

    long time() {
        try {
            return Long.parseLong(str("time").trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    ApiServer.Upload file(String field) {
        for (ApiServer.Upload f : files) if (f.field.equals(field)) return f;
        return null;
    }

    String header(String name) {
        String v = headers.getFirst(name);
        return v == null || v.isEmpty() ? null : v;
    }

    private void add(String name, String value) {
        params.computeIfAbsent(name, k -> new ArrayList<>()).add(value);
    }

    private void form(String s) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
            add(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    /** Splits the body at each "--boundary"; every part is headers, a blank line, then raw bytes. */
    private void multipart(byte[] body, String boundary) {
        byte[] delim = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        // The first delimiter may open the body without the leading CRLF.
        int pos = indexOf(body, Arrays.copyOfRange(delim, 2, delim.length), 0);
        if (pos < 0) return;
        pos += delim.length - 2;
        while (pos + 1 < body.length && !(body[pos] == '-' && body[pos + 1] == '-')) {
            int start = indexOf(body, "\r\n".getBytes(StandardCharsets.ISO_8859_1), pos) + 2;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int end = headEnd < 0 ? -1 : indexOf(body, delim, headEnd + 4);
            if (start < 2 || end < 0) return;
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] data = Arrays.copyOfRange(body, headEnd + 4, end);
            String name = null, fileName = null, type = "application/octet-stream";
            for (String line : head.split("\r\n")) {
                String lower = line.toLowerCase();
                if (lower.startsWith("content-disposition:")) {
                    Matcher n = NAME.matcher(line), f = FILENAME.matcher(line);
                    if (n.find()) name = n.group(1);
                    if (f.find()) fileName = f.group(1);
                } else if (lower.startsWith("content-type:")) {
                    type = line.substring(13).trim();
                }
            }
            if (name != null) {
                if (fileName != null) files.add(new ApiServer.Upload(name, fileName, type, data));
                else add(name, new String(data, StandardCharsets.UTF_8));
            }
            pos = end + delim.length;
        }
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }
}
