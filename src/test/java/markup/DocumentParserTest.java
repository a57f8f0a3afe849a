/*
 * Checks that DocumentParser.parse handles a fragment with upper-case tags and resolves relative
 * links against the base URL. It also checks that ParserSettings trims tag names but lower-cases
 * them only in HTML_DEFAULT.
 */
package markup;

import static org.junit.Assert.assertEquals;

import org.jsoup.nodes.Document;
import org.junit.Test;

public class DocumentParserTest {

    @Test
    public void parsesFragmentIntoDocument() {
        Document document = DocumentParser.parse("<P>Brand in <B>Hengelo</B><a href='/x'>lees</a></P>", "https://example.org/");
        assertEquals("Brand in Hengelolees", document.text());
        assertEquals("Hengelo", document.select("b").text());
        assertEquals("https://example.org/x", document.select("a").first().absUrl("href"));
    }

    @Test
    public void plainSettingsLowerCaseNames() {
        assertEquals("div", ParserSettings.HTML_DEFAULT.normalizeTag(" DIV "));
        assertEquals("DIV", ParserSettings.PRESERVE_CASE.normalizeTag(" DIV "));
    }
}
