/*
 * Parses an HTML string into a jsoup Document. The static parse method wraps the string in a
 * StringReader and hands it to a new HtmlParser's parseDocument. It passes along a DocumentParser
 * that carries that parser's default settings and an empty NodeList.
 */
package markup;

import java.io.StringReader;

import org.jsoup.nodes.Document;

public class DocumentParser {

	private MarkupParser parser;
	private ParserSettings settings;
	private NodeList nodes;

	public DocumentParser(
			MarkupParser parser
	) {
		this.parser = parser;
		this.settings = parser.defaultSettings();
		this.nodes = NodeList.create();
	}

	public static Document parse(String html, String baseUri) {
		MarkupParser parser = new HtmlParser();
		DocumentParser documentParser = new DocumentParser (parser);
		StringReader reader = new StringReader(html);
		return parser.parseDocument(reader, baseUri, documentParser);
	}

	public NodeList getNodes() {
		return (nodes);
	}

	public ParserSettings getSettings() {
		return (settings);
	}

}
