/*
 * Builds share intents and share URLs for the held activity. shareOnFacebook prefers a SEND intent
 * aimed at one installed package and otherwise opens a web sharer page, while shareOnTwitter
 * always opens a web intent URL. buildShareUrl adds a parameter for two load modes. Each launch
 * checks resolveActivity first, so nothing happens when no app can handle the intent.
 */
package app.deeplink;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import app.model.AccountSettings;
import app.model.Article;
import constants.LoadModes;
import app.core.AppConfig;
import core.AppState;

public class ShareIntents {

    private Activity activity;

    public ShareIntents(Activity activity){
        this.activity = activity;
    }

	public void shareOnFacebook (String url){

        PackageInfoHelper helper = new PackageInfoHelper(this.activity);

		if (helper.isPackageInstalled("com.facebook.katana")){

			Intent intent = new Intent(Intent.ACTION_SEND); 
			intent.setType("text/plain"); 
			intent.putExtra(Intent.EXTRA_TEXT, url); 
			intent.setPackage("com.facebook.katana");
			if (intent.resolveActivity(this.activity.getPackageManager()) != null) { 
				this.activity.startActivity(intent); 
			}
		} else {
		 	// fallback to website
			String shareURL= "http://facebook.com/sharer.php?u=" + Uri.encode(url);
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse(shareURL));             
			intent.addCategory(Intent.CATEGORY_BROWSABLE);
			if (intent.resolveActivity(this.activity.getPackageManager()) != null) { 
				this.activity.startActivity(intent); 
			}
		}
		 
	}
	
    // Append fsc as query parameter
    public String buildShareUrl(Article article){
        String url = article.getUrl();
        AppState state = AppState.getInstance();
        AccountSettings settings = state.getAccountSettings();
		if (article.getLoadMode() == LoadModes.firstMode ||
                article.getLoadMode() == LoadModes.secondMode) {
            if (settings.isFscEnabled()) {
                url = url + (url.contains("?") ? "&" : "?") + "fsc=" + article.getFscId();
            }
        }
        return url;
    }
	
	/**
	 * url and title are encoded into the query. handle must not be null.
	 */
	public void shareOnTwitter (String url, String title){
		AppConfig config = AppConfig.getInstance();
		String handle = config.getAccountSettings().getTwitterHandle();

        // Append via handle if available
        String shareURL= "";

		// The via parameter is added only for a non-empty handle, and it is appended as is, while
		// url and title are encoded.
		if (handle.length() > 0){
			shareURL = "http://www.twitter.com/intent/tweet?url=" + Uri.encode(url) + "&text=" + Uri.encode(title);
            shareURL = shareURL + "&via=" + handle;
		} else {
			shareURL = "http://www.twitter.com/intent/tweet?url=" + Uri.encode(url) + "&text=" + Uri.encode(title);
		}
			
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri.parse(shareURL));             
		intent.addCategory(Intent.CATEGORY_BROWSABLE);
			
		if (intent.resolveActivity(this.activity.getPackageManager()) != null) { 
			this.activity.startActivity(intent); 
		}
	}

}
