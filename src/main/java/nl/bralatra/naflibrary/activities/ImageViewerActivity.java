/*
 * Opens a full-screen, swipeable viewer for an image and, when given, the gallery it belongs to.
 * The pager starts on the page whose uid matches the requested image. The screen also shows top
 * and bottom info bars and records a content view for the image.
 */
package nl.bralatra.naflibrary.activities;

import constants.ContentTypes;

import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.LoadAdError;

import app.deeplink.ViewTracker;

import app.model.ArticleCounts;
import app.model.Image;

import app.res2.DrawableIds;
import app.res2.LayoutIds;
import app.res2.TextIds;

import adapters.ImagePagerAdapter;

import ads.InfoBar;

import listeners.InfoBarListener;

import activities.ToolbarActivity;

public class ImageViewerActivity extends ToolbarActivity {

    private ImagePagerAdapter imagePagerAdapter;
    private ViewPager viewPager;
    private Image image = new Image();
    private ArticleCounts gallery = new ArticleCounts();
    /**
     * Caption text handed to the adapter, which falls back to an empty string when the
     * "image_caption_fallback" extra is absent.
     */
    private String imageCaptionFallback = "";

    private void setupInfoBars() {
        // Configure top and bottom bars
        LinearLayout topBar = findViewById(DrawableIds.topBar);
        LinearLayout bottomBar = findViewById(DrawableIds.bottomBar);
        final InfoBar topInfoBar = new InfoBar();
        final InfoBar bottomInfoBar = new InfoBar();
        // Both bars are fully configured with text, position, show-on-load and animation before
        // being registered and loaded.
        topInfoBar.init(this, this.getString(TextIds.imageViewerTopBar));
        bottomInfoBar.init(this, this.getString(TextIds.imageViewerBottomBar));
        topInfoBar.attachToTop(topBar);
        bottomInfoBar.attachToBottom(bottomBar);
        topInfoBar.setShowOnLoad(true);
        bottomInfoBar.setShowOnLoad(true);
        topInfoBar.setAnimate(true);
        bottomInfoBar.setAnimate(true);
        this.setInfoBars(topInfoBar, bottomInfoBar);
        // Load failures are ignored; closing the bottom bar only hides it.
        bottomInfoBar.setListener(new InfoBarListener() {
            @Override
            public void onLoadFailed(LoadAdError error) {
            }

            @Override
            public void onClose() {
                bottomInfoBar.hide();
            }
        });
        bottomInfoBar.load();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The no-title window feature has to be requested before the window's content is set, so
        // it precedes super.onCreate and setContentView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.setContentView(LayoutIds.activityImageViewer);
        this.setupContent();

        Intent intent = this.getIntent();
        this.image = (Image)intent.getSerializableExtra("image");
        // Without a "gallery" extra, a one-image gallery holding just the requested image is
        // built, so the pager always has at least one page.
        if(intent.hasExtra("gallery")) {
            this.gallery = (ArticleCounts)intent.getSerializableExtra("gallery");
        } else {
            this.gallery.addImage(this.image);
        }

        if(intent.hasExtra("image_caption_fallback")) {
            this.imageCaptionFallback = (String)intent.getSerializableExtra("image_caption_fallback");
        }

        this.viewPager = this.findViewById(DrawableIds.viewPager);
        this.imagePagerAdapter = new ImagePagerAdapter(this.getSupportFragmentManager(), this.gallery, this.imageCaptionFallback);
        this.viewPager.setAdapter(this.imagePagerAdapter);

        if(this.gallery.getCount() > 0) {
            // Finds the first gallery entry with the requested uid; if none matches, the pager
            // stays on page 0.
            for(int i = 0; i < this.gallery.getCount(); ++i) {
                if(this.gallery.getImages().get(i).getUid().equals(this.image.getUid())) {
                    this.viewPager.setCurrentItem(i);
                    break;
                }
            }
        }

        this.loadData();
        this.getContentState().showContent();
        this.setupInfoBars();
        new ViewTracker(this).trackContent(this.image.getUid(), "image", ContentTypes.image);
    }
}
