/*
 * Base of the markup parsers: subclasses supply parseDocument, and defaultSettings gives
 * HTML_DEFAULT unless a subclass overrides it.
 */
package markup;

import java.io.Reader;

import org.jsoup.nodes.Document;

/**
 * Builds a document from markup; the default settings decide how names are normalised.
 */
public abstract class MarkupParser {

	public ParserSettings defaultSettings() {
		return ParserSettings.HTML_DEFAULT;
	}

	public abstract Document parseDocument(Reader reader, String baseUri, DocumentParser documentParser);

}
