/*
 * Builds an article body inside a given LinearLayout. bind first asks splitContent to cut the HTML
 * into chunks. That step may insert an advertisement marker after the first double line break,
 * then splits apart chunks that hold several bracket tags. bind then clears the layout and walks
 * the chunks in order: a chunk with a bracket tag becomes an ad, image card, gallery card or video
 * card taken from the article's media list, and any other chunk becomes a web view or text view
 * block. Ads created along the way are kept until release frees them.
 */
package app.ui.article;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import activities.ToolbarActivity;
import ads.AdView;
import constants.BroadcastActions;
import constants.ArticleState;
import constants.LoadModes;
import app.deeplink.HtmlRenderer;
import app.deeplink.MediaLookup;
import app.deeplink.WebViewSupport;
import listeners.ActionListener;
import app.model.AccountSettings;
import app.model.Article;
import app.model.ArticleCounts;
import app.model.Image;
import app.model.Options;
import app.res2.BoolIds;
import app.res2.StringIds;
import results.ActionResult;
import core.AppState;
import app.view.ContentLayout;
import app.view.HtmlWebView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.ListIterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ArticleBodySection extends BaseSection {
    /**
     * Parent layout supplied by the caller; bind empties it and appends every block to it in chunk
     * order.
     */
    private LinearLayout container;
    private boolean hasAdvertisement = false;
    /**
     * Holds each AdView created by addAdvertisement, so release can free them all.
     */
    private ArrayList advertisements = new ArrayList<>();

    public ArticleBodySection(ToolbarActivity activity, LinearLayout parent) {
        super(activity);

        this.container = parent;
    }

    private ArrayList splitContent(String content, Article article, int state) {
        AccountSettings accountSettings = AppState.getInstance().getSettings();
        ArrayList chunks = new ArrayList();

        // No advertisement for premium accounts, or for premium articles outside the ad-supported state;
        // otherwise an advertisement marker goes after the first paragraph break.
        if ((article.getType() == LoadModes.firstMode && state != ArticleState.limitReached) || accountSettings.isPremium()) {
            chunks.add(content);
        } else {
            chunks.addAll(splitByBreaks(content));
            // Size is above one only when splitByBreaks found a double break, so the marker lands
            // between the first part and the rest: "A<br /><br />B" becomes "A", the marker, "B".
            if (chunks.size() > 1) {
                setHasAdvertisement(true);
                chunks.add(1, "[advertisement][/advertisement]");
            }
        }

        // If two or more of a particular special markup are inserted
        // into the article, we'll have to split them up.
        ListIterator enumerator = chunks.listIterator();
        while (enumerator.hasNext()) {
            String chunk = (String) enumerator.next();
            // When findMatches yields more than one piece for a chunk, the chunk is replaced in
            // place by those pieces, so each bracket tag can end up in a chunk of its own.
            ArrayList subChunks = MediaLookup.findMatches(chunk, "\\[([a-zA-Z0-9-]*)([^\\]]*)\\]([a-zA-Z0-9-]*)\\[\\/([a-zA-Z0-9-]*)\\]");
            if (subChunks.size() > 1) {
                // remove has to come before add, because ListIterator.remove throws after an add;
                // the added pieces go in before the cursor, so next never revisits them.
                enumerator.remove();
                for (Object subChunk : subChunks) {
                    enumerator.add(subChunk);
                }
            }
        }

        // Return the article content broken into several parts.
        return chunks;
    }

    /**
     * The ad is kept in advertisements so release can free it. Click and close both send the same
     * activityOnResume intent.
     */
    private void addAdvertisement() {
        AdView advertisement = new AdView(context);
        advertisements.add(advertisement);

        ContentLayout child = new ContentLayout(context);
        child.addChildView(advertisement.getView());
        container.addView(child);

        advertisement.setListener(new ActionListener() {
            @Override
            public void onClicked(ActionResult result) {
                Intent resumeIntent = new Intent(BroadcastActions.activityOnResume);
                LocalBroadcastManager.getInstance(context).sendBroadcast(resumeIntent);
            }

            @Override
            public void onClosed() {
                Intent resumeIntent = new Intent(BroadcastActions.activityOnResume);
                LocalBroadcastManager.getInstance(context).sendBroadcast(resumeIntent);
            }
        });

        advertisement.load();
    }

    private void addTextBlock(String text) {
        // Strips leading and trailing br tags in any case, with or without a slash, plus
        // surrounding whitespace, so a block doesn't start or end with blank lines; " <br/><BR>
        // Text<br />" becomes "Text".
        String filtered = text.replaceAll("^(\\s*<[Bb][Rr]\\s*/?>)+\\s*", "");
        filtered = filtered.replaceAll("(\\s*<[Bb][Rr]\\s*/?>)+\\s*$", "");

        // Create the HTML webview that will host the article content.
        if (WebViewSupport.isSupported(context)) {
            HtmlWebView webView = new HtmlWebView(context);
            webView.configure(context);

            ContentLayout child = new ContentLayout(context);
            child.addChildView(webView);
            container.addView(child);

            webView.setVisibility(View.VISIBLE);
            webView.loadHtml(filtered);
        } else {
            // Without web view support, fall back to a spanned text view.
            TextView textView = new TextView(context);
            textView.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
            textView.setTextAppearance(context, BoolIds.articleTextAppearance);
            textView.setLinkTextColor(context.getResources().getColor(StringIds.linkColor));

            HtmlRenderer textParser = new HtmlRenderer(context);
            textParser.render(textView, filtered);

            ContentLayout child = new ContentLayout(context);
            child.addChildView(textView);
            container.addView(child);
        }
    }

    /**
     * addCollection, addItem and addVideo each build a card section, hand it the media and the
     * article title, bind it after the setters (the cards read them there) and append its view.
     */
    private void addCollection(ArticleCounts collection, String title) {
        ImageCardSection card = new ImageCardSection(context);
        card.setCollection(collection);
        card.setCollectionTitle(title);
        card.bind();
        container.addView(card.getView());
    }

    private void addItem(Image image, String title) {
        BylineSection card = new BylineSection(context);
        card.setItem(image);
        card.setSubtitle(title);
        card.bind();
        container.addView(card.getView());
    }

    private void addVideo(Options options, String title) {
        VideoSection card = new VideoSection(context);
        card.setVideo(options);
        card.setSubtitle(title);
        card.bind();
        container.addView(card.getView());
    }

    private void setHasAdvertisement(boolean value) {
        this.hasAdvertisement = value;
    }

    /**
     * Splits with limit 2, so only the first "<br /><br />" counts: "A<br /><br />B<br /><br />C"
     * gives "A" and "B<br /><br />C". A break at either end gives an empty first or last part,
     * since a positive limit keeps empty strings.
     */
    private ArrayList splitByBreaks(String combined) {
        ArrayList chunks = new ArrayList();
        String[] bits = combined.split("<br /><br />", 2);
        if (bits.length > 1) {
            chunks.add(bits[0]);
            chunks.add(bits[1]);
        }
        // Reached only when no break was found; the result then holds the whole input as one
        // chunk.
        if (chunks.size() == 0) {
            chunks.add(combined);
        }
        return chunks;
    }

    /**
     * Frees every ad and empties the list, so a second call releases nothing; the container's
     * views are left in place.
     */
    public void release() {
        // The cast holds because addAdvertisement is the only code that adds to advertisements.
        for (AdView advertisement : (ArrayList<AdView>) advertisements) {
            advertisement.release();
        }

        advertisements.clear();
    }

    /**
     * articleContent is rendered instead of the article's own content; article supplies the type,
     * the media list and the title used as each card's subtitle.
     */
    public void bind(String articleContent, Article article, int articleType) {
        ArrayList mediaTable = article.getMediaList();
        ArrayList splitContent = splitContent(articleContent, article, articleType);

        // Removing old views first makes a second bind replace the body rather than append to it;
        // ads from an earlier bind stay in the list until release.
        container.removeAllViews();

        Iterator contentIter = splitContent.iterator();

        // Process the complete article.
        while (contentIter.hasNext()) {
            String chunk = (String) contentIter.next();

            // Group 1 is the tag name, group 2 the attribute text, group 3 the id between the tags
            // and group 4 the closing name, which is not compared with group 1. For "[image
            // uid=\"42\"]7[/image]" the name is image, the data is ' uid="42"' and the id is 7.
            // find accepts a tag anywhere in the chunk, and the chunk then renders only as that
            // element.
            Pattern markupPattern = Pattern.compile("\\[([a-zA-Z0-9-]*)([^\\]]*)\\]([a-zA-Z0-9-]*)\\[\\/([a-zA-Z0-9-]*)\\]");
            Matcher markupMatcher = markupPattern.matcher(chunk);
            if (markupMatcher.find()) {
                String elementName = markupMatcher.group(1);
                String elementData = markupMatcher.group(2);
                String elementId = markupMatcher.group(3);

                LinkedHashMap markupBag = new LinkedHashMap();
                if (elementData != null && elementData.length() > 0) {
                    // Collects key="value" pairs in order; a repeated key keeps its last value.
                    Pattern attrPattern = Pattern.compile("(\\w*?)=\\\"(.*?)\\\"");
                    Matcher attrMatcher = attrPattern.matcher(elementData);
                    while (attrMatcher.find()) {
                        markupBag.put(attrMatcher.group(1), attrMatcher.group(2));
                    }
                }

                // A uid attribute overrides the id between the tags, so the example above looks up
                // 42 instead of 7.
                if (markupBag.containsKey("uid")) {
                    elementId = (String) markupBag.get("uid");
                }

                String elementClass = "";
                if (markupBag.containsKey("type")) {
                    elementClass = (String) markupBag.get("type");
                }

                // Unknown tag names fall to default and add no view; every gallery type, collage
                // or not, renders the same collection card.
                switch (elementName) {
                    case "advertisement":
                        addAdvertisement();
                        break;
                    case "image":
                        addItem(MediaLookup.lookup(mediaTable, 1, elementId).getImage(), article.getTitle());
                        break;
                    case "gallery":
                        switch (elementClass) {
                            case "collage":
                                addCollection(MediaLookup.lookup(mediaTable, 2, elementId).getCollection(), article.getTitle());
                                break;
                            default:
                                addCollection(MediaLookup.lookup(mediaTable, 2, elementId).getCollection(), article.getTitle());
                                break;
                        }
                        break;
                    case "gallery-collage":
                        addCollection(MediaLookup.lookup(mediaTable, 2, elementId).getCollection(), article.getTitle());
                        break;
                    case "video":
                        addVideo(MediaLookup.lookup(mediaTable, 4, elementId).getVideo(), article.getTitle());
                        break;
                    default:
                        break;
                }
            } else {
                // Chunks without a bracket tag are rendered as HTML text.
                addTextBlock(chunk);
            }
        }
    }
}
