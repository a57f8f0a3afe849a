package markup.escape;

import org.jsoup.internal.Normalizer;

/**
 * Normalises a tag or attribute name to lower case, as jsoup's HTML settings do.
 */
public final class HtmlEscaper {

	private HtmlEscaper() {
	}

	public static String escape(String str) {
		return Normalizer.lowerCase(str);
	}

}
