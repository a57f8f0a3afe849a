// Stand-in for Google Mobile Ads' AdSize (play-services-ads, not served): only the banner size.
package com.google.android.gms.ads;

public final class AdSize {
    public static final AdSize BANNER = new AdSize(320, 50);

    private final int height;

    /**
     * The width is dropped and there is no getWidth here, unlike the library's AdSize, which
     * reports both.
     */
    private AdSize(int width, int height) {
        this.height = height;
    }

    public int getHeight() {
        return height;
    }
}
