/*
 * Routes an incoming link URI to a screen of the app, or else asks the user whether to open it
 * outside the app. handleUri reads the host, scheme and path segments and compares them with
 * strings read from the activity's resources through TextIds. On a match it starts the target
 * activity, passing the article or token as an intent extra. Links on the app's web host are
 * matched by their first path segment against article sections and account pages, while links with
 * the app's own scheme use the host as the first segment. Anything unmatched ends in
 * confirmExternalLink, so handleUri returns true on every path.
 */
package app.deeplink;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import androidx.appcompat.app.AlertDialog;

import java.util.ArrayList;
import java.util.List;

import app.res2.TextIds;
import app.model.Article;
import nl.bralatra.naflibrary.activities.AccountForgotResetActivity;
import nl.bralatra.naflibrary.activities.AccountLoginActivity;
import nl.bralatra.naflibrary.activities.AccountRegisterActivity;
import nl.bralatra.naflibrary.activities.AccountVerifyActivity;
import nl.bralatra.naflibrary.activities.NewsArticleDetailsActivity;

public class DeepLinkHandler
{
	/**
	 * Supplies every resource string, hosts the confirmation dialog and starts each target
	 * activity.
	 */
	private final Activity activity;

	public DeepLinkHandler(Activity activity)
	{
		super();

		this.activity = activity;
	}

	/**
	 * Reached when a link on the app host has no path segments; it ignores the URI, starts nothing
	 * and reports the link as handled.
	 */
	public boolean handleHome(Uri uri)
	{
		// Met deeplin naar de home pagina
		return true;
	}

	/**
	 * Shows a dialog that cannot be dismissed by back press or an outside touch; No only closes
	 * it, while Yes closes it and passes pURI to ExternalLinkOpener. The method returns true at
	 * once, before the user answers, whatever the choice.
	 */
	public boolean confirmExternalLink(final Uri pURI)
	{
		// Ask the user before the link is opened outside the app
		Dialog dialog;
		dialog = new AlertDialog.Builder(this.activity)
				.setTitle(TextIds.openExternalUrlTitle)
				.setMessage(TextIds.openExternalUrlMessage)
				.setCancelable(false)
				.setNegativeButton(TextIds.dialogButtonNo, new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface pDialogInterface, int pInt)
					{
						pDialogInterface.dismiss();
					}
				})
				.setPositiveButton(TextIds.dialogButtonYes, new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface pDialogInterface, int pInt)
					{
						pDialogInterface.dismiss();

						(new ExternalLinkOpener(DeepLinkHandler.this.activity)).open(pURI);
					}
				})
				.create();
		// No dialog is shown on a finishing activity, so the link is dropped silently while the
		// method still returns true.
		if( !this.activity.isFinishing() )
			dialog.show();

		return true;
	}

	public boolean handleUri(Uri uri)
	{
		// A null URI is not inspected and goes straight to the confirmation dialog, which hands
		// that null on if the user says Yes.
		if( uri == null )
			return this.confirmExternalLink(uri);

		// Copied into a mutable list because the custom-scheme branch below inserts the host at
		// index 0.
		List<String> segments = new ArrayList<String>(uri.getPathSegments());

		if( uri.getHost() != null && uri.getHost().contains(this.activity.getString(TextIds.appUrlHost)) )
		{
			if( segments.size() <= 0 )
			{
				return this.handleHome(uri);
			}
			else
			{
				// Thirty section strings, read afresh on each call. The first segment is wrapped
				// in slashes before the lookup, so each string must carry a leading and a trailing
				// slash; for example, segment x is looked up as /x/.
				List<String> lookup = new ArrayList<String>();
				lookup.add(this.activity.getString(TextIds.appUrlIdArticleAgenda));
				lookup.add(this.activity.getString(TextIds.appUrlIdArticleAchtergrond));
				lookup.add(this.activity.getString(TextIds.appUrlIdArticleEigenNieuws));
				lookup.add(this.activity.getString(TextIds.appUrlIdArticleBestuur));
				lookup.add(this.activity.getString(TextIds.appUrlIdArticleSteunen));
				lookup.add(this.activity.getString(TextIds.appUrlIdArticleAbonnement));
				lookup.add(this.activity.getString(TextIds.appUrlIdArticleOpzeggingAbonnement));
				lookup.add(this.activity.getString(TextIds.appUrlIdArticleContact));
				lookup.add(this.activity.getString(TextIds.appUrlIdArticleCommunity));
				lookup.add(this.activity.getString(TextIds.appUrlIdArticleMerchandise));
				lookup.add(this.activity.getString(TextIds.appUrlIdArticleWebshop));
				lookup.add(this.activity.getString(TextIds.appUrlIdArticleContribute));
				lookup.add(this.activity.getString(TextIds.appUrlIdArticleMediagegevens));
				lookup.add(this.activity.getString(TextIds.appUrlIdArticleVacatures));
				lookup.add(this.activity.getString(TextIds.appUrlIdArticleAfdrukservice));
				lookup.add(this.activity.getString(TextIds.appUrlIdArticleOverOns));
				lookup.add(this.activity.getString(TextIds.appUrlIdArticleService));
				lookup.add(this.activity.getString(TextIds.appUrlIdArticleRegenboog));
				lookup.add(this.activity.getString(TextIds.appUrlIdArticleWilhelmus));
				lookup.add(this.activity.getString(TextIds.appUrlIdArticleMagazine));
				lookup.add(this.activity.getString(TextIds.appUrlIdArticleHoreca));
				lookup.add(this.activity.getString(TextIds.appUrlIdArticleNieuws));
				lookup.add(this.activity.getString(TextIds.appUrlIdArticleOverigNieuws));
				lookup.add(this.activity.getString(TextIds.appUrlIdArticleUitzendingGemist));
				lookup.add(this.activity.getString(TextIds.appUrlIdArticleUitzendingenGemistRadio));
				lookup.add(this.activity.getString(TextIds.appUrlIdArticleUitzendingenGemistTv));
				lookup.add(this.activity.getString(TextIds.appUrlIdArticleProgramma));
				lookup.add(this.activity.getString(TextIds.appUrlIdArticleOnlineKranten));
				lookup.add(this.activity.getString(TextIds.appUrlIdArticleRadioContests));
				lookup.add(this.activity.getString(TextIds.appUrlIdArticleWebcamera));
				if( lookup.contains("/" + segments.get(0) + "/") )
				{
					// The second segment becomes the article id and is the only field set on the
					// Article; a missing or empty id falls through to the external-link dialog.
					if( segments.size() > 1 && segments.get(1).length() > 0 )
					{
						Article article = new Article();
						article.setId(segments.get(1));
						Intent activityIntent = new Intent(this.activity, NewsArticleDetailsActivity.class);
						activityIntent.putExtra("intent-related-item", article);
						// The optional fsc query value travels as a share-code extra; without it,
						// the extra is absent.
						if( uri.getQueryParameter("fsc") != null )
							activityIntent.putExtra("premium-friend-share-code", uri.getQueryParameter("fsc"));
						this.activity.startActivity(activityIntent);

						return true;
					}
				}
				else if( segments.get(0).equals(this.activity.getString(TextIds.appUrlAccount)) )
				{
					if( segments.size() <= 1 )
					{
						Intent activityIntent = new Intent(this.activity, AccountLoginActivity.class);
						this.activity.startActivity(activityIntent);

						return true;
					}
					else if( segments.get(1).equals(this.activity.getString(TextIds.appUrlAccountRegister)) )
					{
						Intent activityIntent = new Intent(this.activity, AccountRegisterActivity.class);
						this.activity.startActivity(activityIntent);

						return true;
					}
					else if( segments.get(1).equals(this.activity.getString(TextIds.appUrlAccountForgotReset)) )
					{
						if( segments.size() > 2 && segments.get(2).length() > 0 )
						{
							Intent activityIntent = new Intent(this.activity, AccountForgotResetActivity.class);
							activityIntent.putExtra("intent-account-forgot-reset-token", segments.get(2));
							this.activity.startActivity(activityIntent);

							return true;
						}
					}
					else if( segments.get(1).equals(this.activity.getString(TextIds.appUrlAccountVerify)) )
					{
						if( segments.size() > 2 && segments.get(2).length() > 0 )
						{
							Intent activityIntent = new Intent(this.activity, AccountVerifyActivity.class);
							activityIntent.putExtra("intent-account-verify-token", segments.get(2));
							this.activity.startActivity(activityIntent);

							return true;
						}
					}
				}
			}
		}
		else if( uri.getScheme() != null && uri.getScheme().equals(this.activity.getString(TextIds.appUrlScheme)) )
		{
			// With the app's own scheme the host is the first part of the path
			segments.add(0, uri.getHost());

			// After the insert the list is never empty, so the size test always passes. A null
			// host sits at index 0, fails the equals check and leads to the dialog. For example, a
			// host equal to the article string with path /42 gives [that string, 42] and opens
			// article 42.
			if( segments.size() > 0 && this.activity.getString(TextIds.appUrlSchemeArticle).equals(segments.get(0)))
			{
				// Unlike the web-host route, this route reads no fsc share code.
				if( segments.size() >= 2 )
				{
					if( segments.get(1).length() > 0 )
					{
						Article article = new Article();
						article.setId(segments.get(1));
						Intent activityIntent = new Intent(this.activity, NewsArticleDetailsActivity.class);
						activityIntent.putExtra("intent-related-item", article);
						this.activity.startActivity(activityIntent);

						return true;
					}
				}
			}
		}

		// Reached by every link that matched no route, including matched sections or account pages
		// that lack an id or token.
		return this.confirmExternalLink(uri);
	}
}
