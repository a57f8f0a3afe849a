/*
 * Handles JSON responses while saving each raw body in the app-wide cache under a key, and falls
 * back to that cached copy when the request fails. onResponse stores the body before parsing it;
 * onFailure tries readCache first and reports the network error only if nothing usable is cached.
 */
package network.request;

import app.news.BasePresenter;

import java.io.IOException;

import org.json.JSONObject;

import okhttp3.Call;
import okhttp3.Response;

import core.AppState;

public abstract class CachedJsonCallback extends BaseJsonCallback {
	private boolean cacheDisabled = false;
	private String cacheKey;
	private int cacheType;

	/**
	 * Returns null when caching is off, the stored text is empty, or it is not valid JSON.
	 */
	private JSONObject readCache() {
		if (cacheDisabled) return null;
		String cached = AppState.getInstance().getCache(cacheKey);

		if(cached.length() > 0) {
			try {
				return new JSONObject(cached);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return null;
	}

	@Override
	public void onFailure(Call call, IOException exception) {
		JSONObject cache = readCache();

		if (cache != null) {
			super.handleJson(call, cache);
			return;
		}

		super.onFailure(call, exception);
	}

	@Override 
	public void onResponse(Call call, Response response) throws IOException {
		String body = response.body().string();

		// Stored before parsing, so a body that later fails to parse is still cached.
		if (!cacheDisabled)
			AppState.getInstance().putCache(cacheKey, cacheType, body);

		super.parseBody(call, body);
	}

	public CachedJsonCallback(BasePresenter p, String cacheKey, int cacheType) {
		super(p);
		this.cacheKey = cacheKey;
		this.cacheType = cacheType;
	}

	public CachedJsonCallback(BasePresenter p, boolean uiThread, String cacheKey, int cacheType) {
		super(p, uiThread);
		this.cacheKey = cacheKey;
		this.cacheType = cacheType;
	}

	public CachedJsonCallback(BasePresenter p, boolean uiThread, String cacheKey, int cacheType, boolean cacheDisabled) {
		super(p, uiThread);
		this.cacheKey = cacheKey;
		this.cacheType = cacheType;
		this.cacheDisabled = cacheDisabled;
	}
}
