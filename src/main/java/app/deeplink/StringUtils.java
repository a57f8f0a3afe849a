/*
 * Small static text helpers that cut text between two markers, strip HTML down to plain text and
 * upper-case a first letter.
 */
package app.deeplink;

import android.os.Build;
import android.text.Html;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jsoup.Jsoup;

public abstract class StringUtils {

    public static String extractBetween (String input, String tokenStart, String tokenEnd){
        // The tokens are quoted, so regex characters in them match literally, and (?i) makes them
        // case-insensitive. The lazy group takes the shortest non-empty span, which can't cross a
        // line break. "<b>Hi</b><b>Yo</b>" with "<B>" and "</b>" gives "Hi".
        Pattern p = Pattern.compile("(?i)" + Pattern.quote(tokenStart) + "(.+?)" + Pattern.quote(tokenEnd));
        Matcher m = p.matcher(input);

        if (m.find()){
            return input.substring(m.start(1), m.end(1));
        } else {
            return "";
        }

    }

    /**
     * Falls back to the platform parser when jsoup throws, and to the unchanged input when
     * that fails too.
     */
    public static String toPlainText(String html){
        try {
            return Jsoup.parse(html).text();
        } catch (Exception e){
            e.printStackTrace();
            try {
                return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                        ? Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY).toString()
                        : Html.fromHtml(html).toString();
            } catch (Exception e2){
                e2.printStackTrace();
            }
        }
        return html;
    }

    public static String capitalize (String str){
        if (str == null || str.length() == 0) return str;
        return str.substring(0, 1).toUpperCase() + str.substring(1);
    }

}
