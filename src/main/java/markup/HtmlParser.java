/*
 * Parses markup with jsoup's HTML tree builder, which repairs malformed HTML; relative links
 * resolve against baseUri.
 */
package markup;

import java.io.Reader;

import org.jsoup.nodes.Document;
import org.jsoup.parser.Parser;

/**
 * HTML tree builder: hands on to jsoup's HTML parser.
 */
public class HtmlParser extends MarkupParser {

	@Override
	public Document parseDocument(Reader reader, String baseUri, DocumentParser documentParser) {
		return Parser.htmlParser().parseInput(reader, baseUri);
	}

}
