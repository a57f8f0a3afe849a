package glidemodule;

import com.bumptech.glide.module.GlideModule;

/**
 * Base of the app's Glide module, which Glide finds through the manifest's meta-data.
 */
public abstract class BaseGlideModule implements GlideModule {
}
