/*
 * Shows a banner above an article that explains whether its full text is available and offers a
 * call-to-action button. The caller sets the article with setModel and an ArticleState code with
 * setState, then calls bind. bind picks the title, subtitle and button visibility for that code
 * and wires up the button. The button reads subscription status from AppState when it is tapped:
 * with an active subscription it opens the article's subscribe URL externally, and otherwise it
 * shows a dialog that can start the login screen.
 */
package app.ui.article;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import activities.ToolbarActivity;
import app.deeplink.ExternalLinkOpener;
import app.model.Article;
import app.res2.DrawableIds;
import app.res2.LayoutIds;
import app.res2.TextIds;
import constants.ArticleState;
import constants.VisibilityFlags;
import nl.bralatra.naflibrary.activities.AccountLoginActivity;
import app.core.AppConfig;
import core.AppState;

public class ActionSection extends CollapsibleSection {

    private final TextView titleView;
    private final TextView subtitleView;
    private final LinearLayout actionButton;
    /**
     * Holds the ArticleState code chosen by the caller; bind reads it, so setState must be called
     * before bind.
     */
    private int state;
    /**
     * Starts as an empty Article rather than null, so a tap before setModel still has a model to
     * read.
     */
    private Article model = new Article();

    public ActionSection(final ToolbarActivity context) {
        super(context);

        this.view = View.inflate(context, LayoutIds.actionSection, null);

        titleView = (TextView) view.findViewById(DrawableIds.titleView);
        subtitleView = (TextView) view.findViewById(DrawableIds.subtitleView);
        actionButton = (LinearLayout) view.findViewById(DrawableIds.actionButton);
    }

    public int getState() {
        return state;
    }

    public void bind() {

        // Only the limitReached branch uses this: users whose visibility flag equals
        // visibleVisibility get the member wording, and everyone else gets the default.
        int subtitle = TextIds.titleDefault;

        if (AppConfig.getInstance().getUser().getVisibility() == VisibilityFlags.visibleVisibility) {
            subtitle = TextIds.titleMember;
        }

        // Hiding first means emptyState, loading and any unknown code all end up hidden; each
        // visible branch then calls show itself.
        hide();

        if (getState() == ArticleState.loginRequired) {

            show();

            titleView.setText(context.getString(TextIds.loginTitle));
            subtitleView.setText(context.getString(TextIds.loginSubtitle));

            actionButton.setVisibility(View.VISIBLE);

        } else if (getState() == ArticleState.subscribeRequired) {

            show();

            titleView.setText(context.getString(TextIds.subscribeTitle));
            subtitleView.setText(context.getString(TextIds.loginSubtitle));

            actionButton.setVisibility(View.VISIBLE);

        } else if (getState() == ArticleState.inactive) {

            show();

            titleView.setText(context.getString(TextIds.inactiveTitle));
            subtitleView.setText(context.getString(TextIds.inactiveSubtitle));

            // This is the only visible state that hides the action button.
            actionButton.setVisibility(View.GONE);

        } else if (getState() == ArticleState.freeRemaining) {

            show();

            titleView.setText(context.getString(TextIds.freeCountTitle, AppConfig.getInstance().getUser().getArticleLimit()));
            subtitleView.setText(context.getString(TextIds.freeCountSubtitle));

            actionButton.setVisibility(View.VISIBLE);

        } else if (getState() == ArticleState.limitReached) {

            show();

            // The value is not clamped: a limit of 10 with 7 read gives 3, but 12 read gives -2.
            final int articlesRemaining = AppConfig.getInstance().getUser().getArticleLimit() - AppState.getInstance().getArticlesRead();

            titleView.setText(context.getString(TextIds.limitTitle, AppConfig.getInstance().getUser().getArticleLimit()));
            // The chosen subtitle string receives the remaining count as its format argument.
            subtitleView.setText(context.getString(subtitle, articlesRemaining));

            actionButton.setVisibility(View.VISIBLE);

        } else if (getState() == ArticleState.unavailable) {

            show();

            titleView.setText(context.getString(TextIds.unavailableTitle));
            subtitleView.setText(context.getString(TextIds.unavailableSubtitle));

            actionButton.setVisibility(View.VISIBLE);

        } else if (getState() == ArticleState.emptyState) {
            hide();
        } else if (getState() == ArticleState.loading) {
            hide();
        } else {
            hide();
        }

        // The click handler is attached even when the button is hidden; sign-in state is
        // checked at tap time, not at bind time.
        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(final View v) {

                // A signed-in reader's tap opens the model's subscribe URL in an external viewer.
                if (AppState.getInstance().getSubscription().isActive()) { // open subscription link
                    new ExternalLinkOpener(context).open(model.getSubscribeUrl());
                } else { // show dialog
                    final Dialog dialog = new AlertDialog.Builder(context)
                            .setTitle(TextIds.dialogTitle)
                            .setMessage(TextIds.loginDialogMessage)
                            .setNegativeButton(TextIds.dialogPositive, new DialogInterface.OnClickListener() {
                                @Override public void onClick(final DialogInterface dialog, final int which) {

                                    dialog.dismiss();
                                }
                            })
                            .setPositiveButton(TextIds.dialogNegative, new DialogInterface.OnClickListener() {
                                @Override public void onClick(final DialogInterface dialog, final int id) {

                                    dialog.dismiss();

                                    final Intent intent = new Intent(context, AccountLoginActivity.class);

                                    // Skips the launch if the activity is already finishing by the
                                    // time the dialog button is pressed.
                                    if (!context.isFinishing()) {
                                        context.startActivity(intent);
                                    }
                                }
                            })
                            .create();

                    // A dialog shown on a finishing activity can fail to attach its window, so it
                    // is not shown then.
                    if (!context.isFinishing()) {
                        dialog.show();
                    }
                }
            }
        });
    }

    public void setModel(Article article) {
        this.model = article;
    }

    public void setState(int state) {
        this.state = state;
    }

}
