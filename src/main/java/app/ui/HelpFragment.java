/*
 * Help screen made of tappable rows. The feedback, website and privacy rows open addresses from
 * string resources through ExternalLinkOpener. The report row starts an activity for a result from
 * the host. The terms row opens the terms activity. The rate row shows a dialog that sends the
 * user to this app's store listing, first in the store app and then on the web. setup sets the
 * section type and title, and the view hides any loading state at once because there is nothing to
 * load.
 */
package app.ui;

import constants.RequestCodes;
import constants.SectionTypes;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.deeplink.ExternalLinkOpener;
import app.res2.DrawableIds;
import app.res2.LayoutIds;
import app.res2.TextIds;

import nl.bralatra.naflibrary.activities.ReportIssueActivity;
import nl.bralatra.naflibrary.activities.TermsExtendedActivity;

public class HelpFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View root = layoutInflater.inflate(LayoutIds.fragment_help, viewGroup, false);
        // The views are used without null checks, so the layout must contain each of these ids.
        final LinearLayout feedback = (LinearLayout) root.findViewById(DrawableIds.feedback_button);
        final LinearLayout report = (LinearLayout) root.findViewById(DrawableIds.report_button);
        final LinearLayout rate = (LinearLayout) root.findViewById(DrawableIds.rate_button);
        final ImageView websiteLogo = (ImageView) root.findViewById(DrawableIds.website_logo);
        final LinearLayout websiteButton = (LinearLayout) root.findViewById(DrawableIds.website_button);
        final LinearLayout privacy = (LinearLayout) root.findViewById(DrawableIds.privacy_button);
        final LinearLayout terms = (LinearLayout) root.findViewById(DrawableIds.terms_button);

        feedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new ExternalLinkOpener(getActivity()).open(getString(TextIds.feedback_url));
            }
        });

        report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Started from the host activity, so the result is delivered to the activity's
                // onActivityResult under CODE_REPORT_ISSUE, not to this fragment.
                getActivity().startActivityForResult(new Intent(getActivity(), ReportIssueActivity.class), RequestCodes.CODE_REPORT_ISSUE);
            }
        });

        rate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showRateDialog();
            }
        });

        // The logo and the website button open the same address.
        websiteLogo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new ExternalLinkOpener(getActivity()).open(getString(TextIds.website_url));
            }
        });

        websiteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new ExternalLinkOpener(getActivity()).open(getString(TextIds.website_url));
            }
        });

        privacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new ExternalLinkOpener(getActivity()).open(getString(TextIds.privacy_url));
            }
        });

        terms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().startActivity(new Intent(getActivity(), TermsExtendedActivity.class));
            }
        });

        // Binds the state controller to this root, so the hideLoading call below acts on the
        // view's controller instead of a new unstored one.
        initViews(root);

        // getActivity() may be null here. replaceAll drops one space after each newline in the resource
        // text, e.g. "a\n b" becomes "a\nb".
        if (getActivity() != null) {
            ((TextView) root.findViewById(DrawableIds.help_text)).setText(getActivity().getResources().getString(TextIds.help_text).replaceAll("\n ", "\n"));
        }

        // The help page has no data to load, so the loading state is hidden right away.
        getStateHelper().hideLoading();
        return root;
    }

    @Override
    public void setup(Context context) {
        // getContext() returns the context stored by super.setup(), so the super call must come before
        // getString.
        super.setup(context);
        setSectionType(SectionTypes.helpSection);
        setTitleResId(DrawableIds.help_menu_item);
        // The title string comes from the context stored by super.setup.
        setTitleText(getContext().getString(TextIds.help_title));
    }

    private void showRateDialog() {
        // Built on the activity, so getActivity must be non-null whenever the rate row is tapped.
        Dialog dialog = new AlertDialog.Builder(getActivity()).setTitle(TextIds.rate_dialog_title).setMessage(TextIds.rate_dialog_message).setNeutralButton(TextIds.rate_dialog_button, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                dialogInterface.dismiss();
                // The market scheme targets an installed store app. The package name is this app's
                // own, taken from the context stored by setup.
                Uri uri = Uri.parse("market://details?id=" + HelpFragment.this.getContext().getPackageName());
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                // NO_HISTORY drops the store screen from the back stack once the user leaves it.
                // NEW_DOCUMENT together with MULTIPLE_TASK opens it as a separate task each time.
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                try {
                    HelpFragment.this.startActivity(intent);
                } catch (Exception unused) {
                    new ExternalLinkOpener(HelpFragment.this.getActivity()).open("http://play.google.com/store/apps/details?id=" + HelpFragment.this.getContext().getPackageName());
                }
            }
        }).create();
        // The dialog is not shown while the activity is finishing.
        if (!getActivity().isFinishing()) {
            dialog.show();
        }
    }
}
