/*
 * Int codes 0 to 7 for an article's access state, with two live-blog modes, 8 and 9, in the same
 * number space; the fields are not final, so they are compared with == and cannot be switch
 * labels.
 */
package constants;

/**
 * The one access state the article screen computes and hands to its sections: ActionSection shows
 * the banner of each state; loginRequired and freeRemaining also cut a premium body
 * (PremiumTextSection) and hide the gallery and source; limitReached is a metered free read of a
 * premium article, whole and with ads, its banner counting the reads left.
 */
public abstract class ArticleState {

    public static int emptyState = 0;

    public static int loading = 1;

    public static int loginRequired = 2;

    public static int subscribeRequired = 3;

    public static int inactive = 4;

    public static int freeRemaining = 5;

    public static int limitReached = 6;

    public static int unavailable = 7;

    /** The live-blog modes in which SelriTiaView hides its feed; no access state takes these values. */
    public static int ACTIVE = 8;

    public static int CLOSED = 9;

}
