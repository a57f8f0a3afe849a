/*
 * Two no-argument callbacks, one for each tappable part of the hero.
 */
package listeners;

/**
 * Taps on the article's hero: its image, or its link (the article's video).
 */
public interface HeroClickListener {
    void onImageClick();

    void onLinkClick();
}
