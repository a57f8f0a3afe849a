package nl.bralatra.naflibrary.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import activities.ToolbarActivity;
import app.core.AppConfig;
import app.deeplink.ActionDispatcher;
import app.deeplink.ViewTracker;
import app.model.Article;
import app.model.ArticleCounts;
import app.model.Comment;
import app.model.Notice;
import app.news.ArticleDetailsRequest;
import app.news.CommentListPresenter;
import app.storage.AppDataStore;
import app.ui.article.ActionSection;
import app.ui.article.ArticleFooterSection;
import app.ui.article.BaseSection;
import app.ui.article.ContentSection;
import app.ui.article.GridSection;
import app.ui.article.HeroSection;
import app.ui.article.LinksSection;
import app.ui.article.NewsSection;
import app.ui.article.PremiumTextSection;
import app.ui.article.PriceSection;
import app.ui.article.ShareBarSection;
import callbacks.DataCallback;
import callbacks.ErrorCallback;
import constants.BroadcastActions;
import constants.ArticleState;
import constants.ArticleTypes;
import constants.ContentTypes;
import constants.LoadModes;
import constants.RequestFlags;
import constants.RequestCodes;
import core.AppState;
import deeplink.ToastHelper;
import java.util.ArrayList;
import listeners.ArticleCommentsListener;
import listeners.NotifyListener;
import listeners.HeroClickListener;
import nl.bralatra.twente112.R;
import selritia.SelriTiaView;

/**
 * The article screen: loads the article named by its extras and builds its sections, all driven by
 * the one access state (constants.ArticleState) computed for this reader. Sign-in and sign-out
 * rebuild it. It hosts the comment thread (ContentSection) and its new/edit screens.
 */
public class NewsArticleDetailsActivity extends ToolbarActivity implements ArticleCommentsListener {
    private Article article = new Article();
    private String friendShareCode = "";
    private LinearLayout container;
    private SelriTiaView liveBlog;
    private PremiumTextSection textSection;
    private ContentSection comments;

    private final BroadcastReceiver accountReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            loadData();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article);
        setSupportActionBar(findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        container = findViewById(R.id.article_container);
        setupContent();
        getContentState().setOnRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadData();
            }
        });
        IntentFilter filter = new IntentFilter(BroadcastActions.accountLogin);
        filter.addAction(BroadcastActions.accountLogout);
        LocalBroadcastManager.getInstance(this).registerReceiver(accountReceiver, filter);
        readExtras(getIntent());
        loadData();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        readExtras(intent);
        loadData();
    }

    /**
     * The article comes whole (list, related article) or as a bare id (link), or as a notification's
     * Notice: its related uid for a live-blog post, else its own uid.
     */
    private void readExtras(Intent intent) {
        if (intent.hasExtra("intent-related-item")) {
            article = (Article) intent.getSerializableExtra("intent-related-item");
        }
        if (intent.hasExtra("notification-data")) {
            Notice notice = (Notice) intent.getSerializableExtra("notification-data");
            article = new Article();
            article.setId(notice.getRelatedUid().length() > 0 ? notice.getRelatedUid() : notice.getUid());
        }
        friendShareCode = intent.hasExtra("premium-friend-share-code") ? intent.getStringExtra("premium-friend-share-code") : "";
    }

    @Override
    public void loadData() {
        super.loadData();
        ArticleDetailsRequest request = new ArticleDetailsRequest();
        request.bindActivity(this);
        request.setDataCallbacks(new DataCallback() {
            @Override
            public void onResult(Object... results) {
                final Article loaded = (Article) results[0];
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        show(loaded);
                    }
                });
            }
        });
        request.setErrorCallbacks(new ErrorCallback() {
            @Override
            public void onError(String code) {
                getContentState().showError();
            }
        });
        request.loadArticle(article.getId());
    }

    /**
     * Free articles, paying readers and friend-share links read everything. Otherwise a signed-out
     * reader must sign in, and a signed-in one reads the metered free articles (the same one again
     * for free) until the limit is used up.
     */
    private int accessState(Article loaded) {
        AppState state = AppState.getInstance();
        if ((loaded.getType() != LoadModes.firstMode && loaded.getType() != LoadModes.secondMode)
                || state.getAccountSettings().isPremium()
                || (friendShareCode.length() > 0 && friendShareCode.equals(loaded.getFscId()))) {
            return ArticleState.emptyState;
        }
        if (!state.getSession().isSignedIn()) {
            return ArticleState.loginRequired;
        }
        AppDataStore store = state.getStore();
        if (store.hasFreeReadSlot(loaded.getId()) || state.getArticlesRead() < AppConfig.getInstance().getUser().getArticleLimit()) {
            store.saveFreeReadSlot(loaded.getId());
            return ArticleState.limitReached;
        }
        return ArticleState.freeRemaining;
    }

    private void show(final Article loaded) {
        if (isFinishing()) {
            return;
        }
        article = loaded;
        int state = accessState(loaded);
        release();
        container.removeAllViews();

        if (loaded.getImage().hasImage()) {
            HeroSection hero = new HeroSection(this);
            hero.setModel(loaded);
            hero.setListener(new HeroClickListener() {
                @Override
                public void onImageClick() {
                    new ActionDispatcher(activity).openImage(loaded.getImage(), new ArticleCounts(), loaded.getTitle());
                }

                @Override
                public void onLinkClick() {
                    new ActionDispatcher(activity).openVideo(loaded.getLinkUrl());
                }
            });
            hero.bindData();
            add(hero);
        }

        ShareBarSection shareBar = new ShareBarSection(this);
        shareBar.setArticle(loaded);
        shareBar.bind();
        add(shareBar);

        textSection = new PremiumTextSection(this);
        textSection.setArticle(loaded);
        textSection.setArticleType(state);
        textSection.bind();
        add(textSection);

        ActionSection action = new ActionSection(this);
        action.setModel(loaded);
        action.setState(state);
        action.bind();
        add(action);

        GridSection grid = new GridSection(this);
        grid.setModel(loaded);
        grid.setStatus(state);
        grid.refresh();
        add(grid);

        PriceSection source = new PriceSection(this);
        source.setModel(loaded);
        source.setState(state);
        source.bind();
        add(source);

        LinksSection links = new LinksSection(this);
        links.setModel(loaded);
        links.bindClicks();
        add(links);

        if (loaded.getRequestFlag() == RequestFlags.requestFlag) {
            liveBlog = new SelriTiaView(this);
            liveBlog.setSelriTia(loaded);
            liveBlog.setMode(state);
            liveBlog.bindSelriTia();
            add(liveBlog);
        }

        comments = new ContentSection(this);
        comments.setModel(loaded);
        comments.setState(state);
        comments.bind();
        add(comments);

        ArticleFooterSection footer = new ArticleFooterSection(this);
        footer.setArticle(loaded);
        footer.setCommentsHandler(new NotifyListener() {
            @Override
            public void onNotify(Object item) {
                openNewComment();
            }
        });
        footer.bind();
        add(footer);

        if (loaded.isShowAskForTips()) {
            // The tips entry: the contact form, about this article.
            View tips = View.inflate(this, R.layout.article_tips, null);
            tips.setOnClickListener(view -> startActivity(new Intent(this, ContactActivity.class)
                    .putExtra("intent-related-article-title", loaded.getTitle())
                    .putExtra("intent-related-article-uid", loaded.getId())));
            container.addView(tips);
        }

        NewsSection related = new NewsSection(this);
        related.setModel(loaded);
        related.bindItems();
        add(related);

        getContentState().showContent();
        if (loaded.isFooterEnabled()) {
            refreshComments();
        }
        AppState.getInstance().recordView(loaded.getId(), ArticleTypes.articleType);
        new ViewTracker(this).trackContent(loaded.getId(), loaded.getTitle(), ContentTypes.article);
    }

    /**
     * Loads the article's comments into the thread; the new/edit screens' results and a deleted
     * comment come back here.
     */
    @Override
    public void refreshComments() {
        final ContentSection section = comments;
        CommentListPresenter presenter = new CommentListPresenter();
        presenter.attach(this);
        presenter.setDataCallbacks(new DataCallback() {
            @Override
            public void onResult(final Object... results) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        article.setComments((ArrayList<Comment>) results[0]);
                        section.setModel(article);
                        section.bind();
                    }
                });
            }
        });
        presenter.loadComments(article.getId());
    }

    private void openNewComment() {
        if (!AppState.getInstance().getSession().isSignedIn()) {
            new ToastHelper(this).show(R.string.signInRequired);
            return;
        }
        startActivityForResult(new Intent(this, NewsArticleCommentNewActivity.class).putExtra("intent-related-uid", article.getId()), RequestCodes.newComment);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if ((requestCode == RequestCodes.newComment || requestCode == RequestCodes.editComment) && resultCode == RESULT_OK) {
            refreshComments();
        }
    }

    private void add(BaseSection section) {
        section.attachTo(container);
    }

    /**
     * Frees what the sections hold: the live blog's receiver and polling, the body's ads.
     */
    private void release() {
        if (liveBlog != null) {
            liveBlog.release();
            liveBlog = null;
        }
        if (textSection != null) {
            textSection.release();
        }
    }

    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(accountReceiver);
        release();
        super.onDestroy();
    }
}
