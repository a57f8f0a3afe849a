/*
 * Cuts article text into plain pieces and markup matches by a regex the caller supplies. It then
 * resolves a markup's type and uid to a Section from the article's content_data list, returning an
 * empty Section rather than null.
 */
package app.deeplink;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.model.Section;

/**
 * Finds the media markup in article text and the content_data entries it names.
 */
public abstract class MediaLookup {

    /**
     * The text cut at every match of the regex: the pieces between and the matches themselves, in
     * order, blank pieces left out.
     */
    public static ArrayList findMatches(String text, String regex) {
        ArrayList parts = new ArrayList();
        Matcher matcher = Pattern.compile(regex).matcher(text);
        // start marks the end of the previous match so that the text between matches is kept. For
        // example, "a x b" cut at "x" gives "a ", "x" and " b"; matches are added even when blank.
        int start = 0;
        while (matcher.find()) {
            addPart(parts, text.substring(start, matcher.start()));
            parts.add(matcher.group());
            start = matcher.end();
        }
        addPart(parts, text.substring(start));
        return parts;
    }

    private static void addPart(ArrayList parts, String part) {
        if (part.trim().length() > 0) {
            parts.add(part);
        }
    }

    /**
     * The entry of that type (1 image, 2 gallery, 4 video) and uid; an empty one when there is none.
     */
    public static Section lookup(ArrayList<Section> list, int type, String uid) {
        if (list != null) {
            for (Section section : list) {
                // uid.equals is called on the argument, so a null uid throws as soon as the list
                // has an entry.
                if (section.getIndex() == type && uid.equals(section.getLabel())) {
                    return section;
                }
            }
        }
        return new Section();
    }
}
