package nl.bralatra.naflibrary.config;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;

import glidemodule.BaseGlideModule;

import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;

/**
 * Custom glide module to enable 5MB glide disk caching.
 */
public final class CustomGlideModule extends BaseGlideModule {

	/**
	 * Configures a disk cache of 5MB.
	 */
	@Override
	public void applyOptions(Context context, GlideBuilder builder) {
		// 5242880 bytes is 5 * 1024 * 1024, the 5MB disk cache the class comment names.
		builder.setDiskCache(
				new InternalCacheDiskCacheFactory(context, 5242880)
		);
	}

	/**
	 * No custom components are registered.
	 */
	@Override
	public void registerComponents(Context context, Glide glide, Registry registry) {
	}

}
