/*
 * Supplies the image viewer's pages, one fragment per gallery image, with the caption fallback
 * passed to every page.
 */
package adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import app.model.ArticleCounts;
import app.ui.ImageFragment;

/**
 * The image viewer's pages: one zoomable ImageFragment per image of the gallery.
 */
public class ImagePagerAdapter extends FragmentStatePagerAdapter {
    private final ArticleCounts gallery;
    private final String captionFallback;

    public ImagePagerAdapter(FragmentManager manager, ArticleCounts gallery, String captionFallback) {
        // With this behaviour only the page on screen is resumed; the others stay at most started.
        super(manager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.gallery = gallery;
        this.captionFallback = captionFallback;
    }

    @Override
    public Fragment getItem(int position) {
        // The position indexes the gallery's image list directly, while getCount comes from
        // gallery.getCount.
        return ImageFragment.newInstance(gallery.getImages().get(position), captionFallback);
    }

    @Override
    public int getCount() {
        return gallery.getCount();
    }
}
