/*
 * Runs a live feed of posts for one article: it loads pages of posts, polls for newer ones every
 * 20 seconds, shows posts pushed by local broadcast, and lets the user subscribe to the article's
 * push topic. bindSelriTia is called after the article and mode are set; it decides visibility,
 * wires the buttons, starts the pulse animation and schedules both the poll and a first load.
 * loadPosts pages with the oldestId cursor and fetchNewer polls from newestId, and both write the
 * shared posts list. release unregisters the receiver and stops the handler loops.
 */
package selritia;

import constants.BroadcastActions;
import constants.ArticleState;
import constants.RequestFlags;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.deeplink.SelritiaParser;
import app.deeplink.NotificationChannels;
import app.deeplink.PushTopics;

import app.model.Article;
import app.model.LivePost;

import app.news.SelritiaDetailsRequest;
import app.news.SelritiaUpdatesRequest;

import app.res2.DrawableIds;
import app.res2.LayoutIds;

import app.ui.article.BaseSection;

import app.state.PullRefreshController;

import callbacks.DataCallback;
import callbacks.ErrorCallback;

import notifications.DefaultNotification;

import org.json.JSONException;
import org.json.JSONObject;

import activities.ToolbarActivity;

import core.AppState;

import java.util.ArrayList;
import java.util.Collections;

public class SelriTiaView extends BaseSection {

	private Article selriTia;
	/**
	 * Compared with ArticleState.ACTIVE and CLOSED in bindSelriTia, which hides the section for
	 * either value.
	 */
	private int mode;
	public Article getSelriTia() { return selriTia; }
	public int getMode() { return mode; }
	public void setSelriTia(Article post) { selriTia = post; }
	public void setMode(int value) { mode = value; }

	/**
	 * Raw list holding the result of whichever request returned last; loadPosts and fetchNewer
	 * both assign it, and their completion callbacks read it.
	 */
	private ArrayList posts;
	/**
	 * PostView objects kept in the same order as postContainer's children: prependPost inserts at
	 * index 0 and addPostView appends.
	 */
	private ArrayList postViews = new ArrayList();

	private final View subscribeButton;
	private final View unsubscribeButton;
	private final View loadMoreButton;
	private final PullRefreshController pullRefresh;

	private final ImageView pulseView;
	private LinearLayout postContainer;
	/**
	 * Reposts itself from its animation's end action, so once started it loops until release
	 * removes it and cancels the animation.
	 */
	private Runnable pulseRunnable;

	private final long refreshDelay = 20000L;   // 20 s
	private Runnable refreshRunnable;

	/**
	 * Both hold post timestamps, not uids: oldestId is the last post's timestamp from a page and
	 * is sent as the paging cursor, and newestId is the first post's timestamp and is sent by
	 * fetchNewer.
	 */
	private Long oldestId = 0L;
	private Long newestId = 0L;

	/**
	 * Created on the thread that builds this view, so every runnable posted to it runs on that
	 * thread's looper.
	 */
	final Handler handler = new Handler();
	/**
	 * Filled only by prependPost and emptied by replacePosts; appendPosts, replacePosts and
	 * prependUnseen skip posts whose uid is listed.
	 */
	private ArrayList shownIds = new ArrayList();

	public SelriTiaView(ToolbarActivity activity) {
		super(activity);
		selriTia = new Article();

		view = View.inflate(activity, LayoutIds.selriTiaLayout, null);

		pullRefresh = new PullRefreshController(view);

		pulseView = view.findViewById(DrawableIds.pulseImage);
		postContainer = view.findViewById(DrawableIds.postContainer);
		subscribeButton = view.findViewById(DrawableIds.subscribeButton);
		unsubscribeButton = view.findViewById(DrawableIds.unsubscribeButton);
		loadMoreButton = view.findViewById(DrawableIds.loadMoreButton);

		pulseRunnable = new Runnable() {
			@Override
			public void run() {
				// start animation
				pulseView.animate()
					.scaleX(4f)
					.scaleY(4f)
					.alpha(0f)
					.setDuration(2000)
					.withEndAction(new Runnable() {
						@Override
						public void run() {
							// reset then restart
							pulseView.setScaleX(0f);
							pulseView.setScaleY(0f);
							pulseView.setAlpha(1f);
							// Posting with zero delay starts the next pulse on a later handler
							// pass rather than calling it from inside the end action.
							handler.postDelayed(pulseRunnable, 0);
						}
					})
					.start();
			}
		};

		refreshRunnable = new Runnable() {
			@Override
			public void run() {
				fetchNewer();
				// Rescheduling after each poll keeps fetchNewer running every 20 000 ms until the
				// callbacks are removed.
				handler.postDelayed(refreshRunnable, refreshDelay);
			}
		};

		// The receiver stays registered for the whole life of this view; release makes the
		// matching unregister call.
		LocalBroadcastManager.getInstance(activity).registerReceiver(refreshReceiver,
			new IntentFilter(BroadcastActions.newsArticleSelritiaNotification));

	}

	private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Only broadcasts with the selritia action and a "json" extra are handled, and the
			// post sits under the payload's "data" key. Malformed JSON is logged and the post is
			// dropped.
			if (intent.getAction() == null) { return; }
			
			if (intent.getAction().equals(BroadcastActions.newsArticleSelritiaNotification)) {
				if (intent.getExtras().containsKey("json")) {
					String json = (String) intent.getExtras().get("json");
					try {
						JSONObject payload = new JSONObject(json);
						LivePost post = SelritiaParser.parse(payload.getJSONObject("data"));
						prependPost(post);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		}
	};

	public void release() {
		LocalBroadcastManager.getInstance(context).unregisterReceiver(refreshReceiver);
		handler.removeCallbacks(pulseRunnable);
		handler.removeCallbacks(refreshRunnable);
		// A running pulse would post the next one from its end action.
		pulseView.animate().cancel();
	}

	private void startPulse() {
		handler.removeCallbacks(pulseRunnable);
		pulseView.setScaleX(0f);
		pulseView.setScaleY(0f);
		pulseView.setAlpha(1f);
		// Any pending pulse is dropped first, so repeated binds run a single loop; the first pulse
		// starts 1000 ms after the reset.
		handler.postDelayed(pulseRunnable, 1000);
	}

	private void addPostView(LivePost post) {
		PostView pv = new PostView(context);
		pv.bind(post);
		postViews.add(pv);
		postContainer.addView(pv.getView());
	}

	/**
	 * Recording the uid here is what lets prependUnseen skip the same post on later polls.
	 * postViews gets index 0 so its order matches the container's.
	 */
	private void prependPost(LivePost post) {
		shownIds.add(post.getUid());

		final PostView pv = new PostView(context);
		pv.bind(post);
		postViews.add(0, pv);
		View v = pv.getView();
		v.setVisibility(View.VISIBLE);             // make sure it's visible
		v.setAlpha(0f);                            // start invisible
		postContainer.addView(v, 0);  // insert at the very top
		v.animate()
			.setDuration(500)
			.alpha(1f);
	}

	private void loadPosts(final boolean older) {
		pullRefresh.startLoading();

		SelritiaDetailsRequest request = new SelritiaDetailsRequest();
		request.setDataCallbacks(new DataCallback() {
			@Override
			public void onResult(Object... values) {
				if (values == null) {
					return;
				}

				if (!older) {
					posts = (ArrayList)values[0];
					if (posts.size() == 0) { return; }
					// Example: a first page with timestamps 300, 200, 100 sets newestId to 300 and
					// oldestId to 100, so the next load-more request passes 100 as the cursor.
					newestId = ((LivePost)posts.get(0)).getTimestamp();
					oldestId = ((LivePost)posts.get(posts.size()-1)).getTimestamp();
				}
				else {
					// A load-more page only moves oldestId; newestId stays at the newest post seen
					// so far.
					posts = (ArrayList)values[0];
					if (posts.size() == 0) { return; }
					oldestId = ((LivePost)posts.get(posts.size()-1)).getTimestamp();
				}
			}
			@Override
			public void onComplete() {
				pullRefresh.stopLoading();
				if (!older) {
					// A first-page load rebuilds the container, while a load-more page is added
					// beneath the existing posts.
					replacePosts(posts);
				}
				else {
					appendPosts(posts);
				}
			}
		});
		request.setErrorCallbacks(new ErrorCallback() {
			@Override
			public void onError(String val) {
				pullRefresh.showError();
				// On error the load-more button is hidden until a later successful page load shows
				// it again.
				loadMoreButton.setVisibility(View.GONE);
			}
		});
		request.bindActivity(context);
		// oldestId is the paging cursor. bindSelriTia resets it to 0 before the first load.
		request.loadDetails(selriTia.getId(), oldestId);
	}

	private void fetchNewer() {
		SelritiaUpdatesRequest request = new SelritiaUpdatesRequest();
		request.setDataCallbacks(new DataCallback() {
			@Override
			public void onResult(Object... values) {
				if (values == null) {
					return;
				}

				posts = (ArrayList)values[0];
				if (posts.size() == 0) { return; }
				newestId = ((LivePost)posts.get(0)).getTimestamp();
			}
			@Override
			public void onComplete() {
				prependUnseen(posts);
			}
		});
		request.setErrorCallbacks(new ErrorCallback() {
			@Override
			public void onError(String val) {
				pullRefresh.stopLoading();
			}
		});
		request.bindActivity(context);
		request.loadDetails(selriTia.getId(), newestId);
	}

	private boolean isShown(LivePost post) {
		return shownIds.contains(post.getUid());
	}

	private void prependUnseen(ArrayList posts) {
		// Reversing puts the batch oldest first, so each later post lands above the earlier one:
		// for a batch C, B, A (newest first) the container ends with C on top, then B, then A. The
		// reversal changes the shared posts list in place.
		Collections.reverse(posts);
		for (Object item : posts) {
			LivePost post = (LivePost)item;
			if (isShown(post)) { continue; }
			prependPost(post);
		}
	}

	private void updateSubscribeState() {
		// The same key serves as the topic stored in AppState and the push topic. It must match the
		// string built in bindSelriTia.
		final String fireChannel = "android_selritia_" + getSelriTia().getId();

		if (AppState.getInstance().hasTopic(fireChannel)) {
			subscribeButton.setVisibility(View.GONE);
			unsubscribeButton.setVisibility(View.VISIBLE);
		}
		else {
			subscribeButton.setVisibility(View.VISIBLE);
			unsubscribeButton.setVisibility(View.GONE);
		}
	}

	/**
	 * Posts whose uid is already recorded are skipped. The load-more button hides once any
	 * appended post has isOldest set; otherwise it is shown.
	 */
	private void appendPosts(ArrayList postList) {
		boolean disableLoad = false;
		for (Object item : postList) {
			LivePost post = (LivePost)item;
			if (isShown(post)) { continue; }
			addPostView(post);
			if (post.isOldest()) { disableLoad = true; }
		}

		if (disableLoad) {
			loadMoreButton.setVisibility(View.GONE);
		}
		else {
			loadMoreButton.setVisibility(View.VISIBLE);
		}
	}

	private void replacePosts(ArrayList postList) {
		// shownIds is cleared before the loop, so the isShown check passes every post in postList
		// and each one gets a view.
		shownIds.clear();
		postContainer.removeAllViews();

		boolean disableLoad = false;
		for (Object item : postList) {
			LivePost post = (LivePost)item;
			if (isShown(post)) { continue; }
			addPostView(post);
			if (post.isOldest()) { disableLoad = true; }
		}

		if (disableLoad) {
			loadMoreButton.setVisibility(View.GONE);
		}
		else {
			loadMoreButton.setVisibility(View.VISIBLE);
		}

		// postList is the shared posts field passed from loadPosts, so clearing it also empties
		// that field.
		postList.clear();
	}

	public void bindSelriTia()
	{
		boolean isLiveFlag = true;
		// Any flag other than RequestFlags.requestFlag hides the section and returns before any
		// listener, poll or load is set up.
		if (getSelriTia().getRequestFlag() != RequestFlags.requestFlag) {
			isLiveFlag = false;
		}

		if (isLiveFlag) {
			setVisibility(View.VISIBLE);
		}
		else {
			setVisibility(View.GONE);
		}

		if (!isLiveFlag) { return; }

		if (getMode() == ArticleState.ACTIVE || getMode() == ArticleState.CLOSED) {
			setVisibility(View.GONE);
			return;
		}
		
		setVisibility(View.VISIBLE);

		final String fireChannel = "android_selritia_" + getSelriTia().getId();

		subscribeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View ev) {
				// Subscribing needs notifications allowed and the default channel enabled.
				// Otherwise the user is sent to settings and no topic is stored.
				// updateSubscribeState runs either way, so the buttons follow the stored topic.
				NotificationChannels notificationChannels = new NotificationChannels(context);
				DefaultNotification channel = new DefaultNotification(context, null);
				String id = channel.getChannelId();

				if (notificationChannels.areNotificationsBlocked()) {
					notificationChannels.showAppDetailsDialog(context);
				}
				else if (!notificationChannels.isChannelEnabled(id)) {
					notificationChannels.showChannelSettingsPromptAlt(context, id);
				}
				else {
					AppState.getInstance().saveTopic(fireChannel);
					PushTopics.subscribeToTopic(fireChannel);
				}

				updateSubscribeState();
			}
		});
		unsubscribeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View ev) {
				// Unsubscribing clears the stored topic and the push topic without any notification checks.
				AppState.getInstance().deleteTopic(fireChannel);
				PushTopics.unsubscribeFromTopic(fireChannel);

				updateSubscribeState();
			}
		});
		loadMoreButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				loadPosts(true);
			}
		});
		pullRefresh.setOnRefreshListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// A retry reloads the newest page, also after a failed "load more".
				oldestId = 0L;
				loadPosts(false);
			}
		});

		// Resetting the cursor makes the first load fetch the newest page rather than continuing
		// from an earlier bind.
		oldestId = 0L;

		updateSubscribeState();
		startPulse();

		handler.removeCallbacks(refreshRunnable);
		// Any pending poll is removed before scheduling, so repeated binds keep a single 20 s poll
		// loop.
		handler.postDelayed(refreshRunnable, refreshDelay);

		Runnable loadRunnable = new Runnable() {
			@Override
			public void run() {
				loadPosts(false);
			}
		};
		handler.removeCallbacks(loadRunnable);
		// The first load runs 250 ms after binding, posted through the handler rather than called
		// directly.
		handler.postDelayed(loadRunnable, 250);
	}

}
