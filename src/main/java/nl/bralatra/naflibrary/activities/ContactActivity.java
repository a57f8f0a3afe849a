/*
 * Runs the contact form screen, which sends a message, optional subject and email, and up to five
 * image attachments through ContactFormPresenter. Attachments come from three places: the camera
 * or gallery picker, a "file" extra read in loadData, and an ACTION_SEND image share, which is
 * copied to a temp file first. Every change to the attachment list goes through
 * refreshAttachments, which rebuilds the thumbnails and invalidates the menu so the attach and
 * send actions match the list size and the submitting flag. A permission request can interrupt
 * picking or sharing, so pendingPermissionAction records which flow onRequestPermissionsResult
 * must resume.
 */
package nl.bralatra.naflibrary.activities;

import constants.ApiErrorCodes;
import constants.ContentTypes;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;

import deeplink.CameraUtils;
import deeplink.FileUtils;
import deeplink.ImagePicker;
import app.deeplink.KeyboardUtils;
import app.deeplink.PackageInfoHelper;
import app.deeplink.PermissionUtils;
import deeplink.ToastHelper;
import deeplink.UriFileCopier;
import app.deeplink.ViewTracker;

import app.res2.DrawableIds;
import app.res2.LayoutIds;
import app.res2.ColorIds;
import app.res2.TextIds;

import app.news.ContactFormPresenter;

import callbacks.DataCallback;
import callbacks.ErrorCallback;
import callbacks.FileCopyCallback;
import callbacks.ProgressCallback;

import app.core.Logger;

import base.ContentStateActivity;

import java.io.File;
import java.util.ArrayList;

import nl.bralatra.naflibrary.ui.flowlayout.UIFlowLayout;
import nl.bralatra.naflibrary.ui.form.UIFormInputText;

public class ContactActivity extends ContentStateActivity {

    private UIFormInputText subjectInput, emailInput;
    protected UIFormInputText messageInput;
    private LinearLayout messageContainer, attachmentsContainer;
    private UIFlowLayout attachmentsLayout;
    /**
     * Files that will be sent with the message, in the order they were added; the menu hides the
     * attach action once there are five.
     */
    private ArrayList<File> attachments = new ArrayList<File>();
    /**
     * True from the moment a send starts until the presenter reports an error; onCreateOptionsMenu
     * reads it to hide the actions during a send.
     */
    private boolean submitting;
    /**
     * Index of the chosen dialog item (0 camera, 1 gallery), kept so the pick can be repeated
     * after permission is granted.
     */
    private int selectedOption;
    /**
     * Flow to resume after a permission grant: 1 means repeat the camera or gallery pick, 2 means
     * reprocess the launch intent's shared image, and any other value does nothing.
     */
    private int pendingPermissionAction = 0;
    /**
     * Set from the launch extras and written into the message body only when non-empty; the empty
     * defaults keep buildMessageBody from reading null.
     */
    private String relatedArticleTitle = "";
    private String relatedArticleUid = "";

    private void hideKeyboard() {
        KeyboardUtils.hide(this);
    }

    /**
     * Option 0 is the camera entry and any other value is the gallery, matching the dialog's item
     * order. The picker opens only when PermissionUtils.requestPermissions returns true. Otherwise
     * the grant comes back through onRequestPermissionsResult, which calls this method again with
     * selectedOption.
     */
    private void requestStoragePermissionAndPick(int option) {
        if (option == 0) {
            // Without a usable camera the choice is dropped silently, with no permission prompt
            // and no message.
            if (!CameraUtils.isAvailable(activity)) return;
            if (PermissionUtils.requestPermissions(
                    activity,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    0
            )) {
                imagePicker.openCamera();
            }
        } else {
            if (PermissionUtils.requestPermissions(
                    activity,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    0
            )) {
                imagePicker.openGallery();
            }
        }
    }

    /**
     * Removal uses File equality, so the one entry matching the clicked view's file is dropped and
     * the whole list is redrawn.
     */
    private void removeAttachment(File file) {
        attachments.remove(file);
        refreshAttachments();
    }

    private void refreshAttachments() {
        // Rebuilds every thumbnail from scratch, so the views always mirror the attachments list,
        // including after removals.
        attachmentsLayout.removeAllViews();

        for ( final File file : attachments) {

            View attachmentView = getLayoutInflater().inflate(LayoutIds.itemAttachment, null);

            ImageView thumbnail = attachmentView.findViewById(DrawableIds.attachmentImage);

            // Tapping a thumbnail removes that attachment at once, without asking for
            // confirmation; the loop variable is final so each listener keeps its own file.
            attachmentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    removeAttachment(file);
                }
            });

            attachmentsLayout.addView(attachmentView);


            Log.v("naf_app", file.getAbsolutePath());

            RequestOptions options = new RequestOptions().centerCrop();

            Glide.with(this)
                    .load(file)
                    .apply(options)
                    .transition(DrawableTransitionOptions.withCrossFade()).into(thumbnail);
        }

        // The attachments area is hidden entirely when the list is empty, so no blank strip is
        // left on screen.
        if ( attachments.size() == 0 ) {
            attachmentsContainer.setVisibility(View.GONE);
        } else {
            attachmentsContainer.setVisibility(View.VISIBLE);
        }

        // Forces onCreateOptionsMenu to run again, so reaching or dropping below five attachments
        // shows or hides the attach action.
        supportInvalidateOptionsMenu();

    }


    private void showAttachmentChoiceDialog() {
        final String options[] = {
                getString(TextIds.contactAttachmentCamera),
                getString(TextIds.contactAttachmentGallery)
        };

        AlertDialog.Builder choiceDialog = new AlertDialog.Builder(this);
        choiceDialog.setTitle(getString(TextIds.contactAttachmentTitle));
        choiceDialog.setItems(options, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                // Marks the pick flow as pending before the request, because the request may
                // finish asynchronously in onRequestPermissionsResult.
                pendingPermissionAction = 1;
                selectedOption = which;
                requestStoragePermissionAndPick(which);
                dialogInterface.dismiss();
            }
        });

        // Showing a dialog on a finishing activity would fail, so the chooser is skipped in that
        // state.
        if (!isFinishing()){
            choiceDialog.show();
        }
    }


    /**
     * Validates locally, switches the screen into its loading and progress state, then hands every
     * field and the attachment list to a new presenter. Success sets RESULT_OK and closes the
     * screen. An error clears submitting, maps known API codes to toasts and restores the form;
     * unknown codes restore the form without a toast.
     */
    public void submitFeedback() {

        // In effect any message shorter than five characters is rejected, attachments or not: "Hi"
        // with two images fails, while "Hello" with none passes.
        if ( ( messageInput.getInputText().length() == 0 && attachments.size() == 0 ) || messageInput.getInputText().length() < 5 ) {
            new ToastHelper(this.activity).show(TextIds.contactErrorContent);
            return;
        }

        // Set before invalidating the menu so the rebuilt menu hides the attach and send actions
        // while the request is running.
        this.submitting = true;

        hideKeyboard();

        supportInvalidateOptionsMenu();

        getContentState().showLoading();

        getContentState().showProgressBar();

        ContactFormPresenter presenter = new ContactFormPresenter();
        presenter.setSuccessCallback(new DataCallback() {
            @Override
            public void onComplete() {
                setResult(RESULT_OK);
                finish();
            }
        });
        presenter.setProgressCallback(new ProgressCallback() {
            @Override
            public void onProgress(float progress) {
                getContentState().setProgress(progress);
            }
        });
        presenter.setErrorCallback(new ErrorCallback() {
            @Override
            public void onError(String error) {
                submitting = false;

                if ( error.equals(ApiErrorCodes.tooShortName) ) {
                    new ToastHelper(activity).show(TextIds.contactErrorName);
                } else if ( error.equals(ApiErrorCodes.tooShortEmail) ) {
                    new ToastHelper(activity).show(TextIds.contactErrorEmail);
                } else if ( error.equals(ApiErrorCodes.tooShortContent) ) {
                    new ToastHelper(activity).show(TextIds.contactErrorContent);
                } else if (error.equals(ApiErrorCodes.tooLargeFiles) ) {
                    new ToastHelper(activity).show(TextIds.contactErrorFiles);
                }

                getContentState().showContent();
                supportInvalidateOptionsMenu();
            }
        });
        presenter.attach(this);
        // The body sent is not the raw input; buildMessageBody appends the related article and
        // device details.
        presenter.sendContact(subjectInput.getInputText(), emailInput.getInputText(), buildMessageBody().toString(), attachments);
    }

    /**
     * Adds a File passed as the "file" extra as the first attachment. It is called from onCreate
     * only after the attachment views are looked up, because refreshAttachments needs them.
     */
    @Override
    public void loadData() {
        super.loadData();

        Intent intent = this.getIntent();

        if (intent != null && intent.getExtras() != null && intent.getExtras().size() > 0 && intent.getExtras().containsKey("file") ) {

            File file = (File) intent.getExtras().get("file");

            attachments.add(file);
            refreshAttachments();

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(LayoutIds.activityContact);
        setSupportActionBar(findViewById(DrawableIds.toolbar));

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        this.imagePicker = new ImagePicker(this);

        // Configure main content
        this.setupContent();

        // Configure input
        messageContainer = findViewById(DrawableIds.messageContainer);
        emailInput = findViewById(DrawableIds.inputEmail);
        subjectInput = findViewById(DrawableIds.inputSubject);
        messageInput = findViewById(DrawableIds.inputMessage);

        subjectInput.setTitle( this.getResources().getString( TextIds.contactSubject ) );
        emailInput.setTitle( this.getResources().getString( TextIds.contactEmail ) );

        messageInput.setIsRequired( true );
        messageInput.setPlaceholder( this.getResources().getString( TextIds.contactMessagePlaceholder ) );
        messageInput.setIsTextArea( true );
        messageInput.setSeparatorHidden( true );

        messageContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                messageInput.focusInput();
            }
        });

        attachmentsContainer = findViewById(DrawableIds.attachmentsContainer);
        attachmentsLayout = findViewById(DrawableIds.attachmentsLayout);

        // Configure toolbar
        this.setToolbarTitle(getString(TextIds.contactTitle), false);

        // Must come after the attachment views are found above, since loadData may call
        // refreshAttachments.
        this.loadData();

        // Set content to loaded state
        getContentState().showContent();

        // Bind click default try again
        getContentState().setOnRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submitFeedback();
            }
        });

        // Processes the launch intent through the same path used for later intents, covering
        // shared text or images and related-article extras.
        onNewIntent(getIntent());

        new ViewTracker(this).trackView(ContentTypes.contact);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(ColorIds.contact, menu);
        MenuItem attachmentMenu = menu.findItem(DrawableIds.actionAttachment);
        MenuItem saveMenu = menu.findItem(DrawableIds.actionSend);

        // At five or more attachments the attach action is always hidden and send follows the
        // submitting flag. Below five, both actions follow the flag together; for example, three
        // attachments while idle show both.
        if ( this.attachments.size() >= 5 ) {
            attachmentMenu.setVisible(false);
            saveMenu.setVisible(!this.submitting);
        } else if( this.submitting ) {
            attachmentMenu.setVisible(false);
            saveMenu.setVisible(false);
        } else {
            attachmentMenu.setVisible(true);
            saveMenu.setVisible(true);
        }

        return true;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        } else if ( id == DrawableIds.actionAttachment ) {
            showAttachmentChoiceDialog();
            return true;
        } else if ( id == DrawableIds.actionSend) {
            submitFeedback();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Any denied permission ends here, so the pending pick or share is simply dropped.
     */
    @Override
    public void onRequestPermissionsResult( int requestCode, String[] permissions, int[] grantResults ) {
        if ( !PermissionUtils.allGranted( permissions, grantResults ) ) {
            return;
        }
        if ( pendingPermissionAction == 1 ) {
            requestStoragePermissionAndPick(selectedOption);
        } else if ( pendingPermissionAction == 2 ) {
            onNewIntent(getIntent());
        }
    }

    /**
     * Handles a chosen file, whether from the picker or from a copied shared image, by appending
     * it and redrawing.
     */
    @Override
    public void onFileSelected(File file)
    {
        attachments.add(file);
        refreshAttachments();
    }

    /**
     * ACTION_SEND with a text type fills the message field, and an image type is copied into a new
     * temp file and then attached. For any other action, the related-article title and uid are
     * read from the extras when present.
     */
    public void handleIntent(Intent intent) {
        String action = intent.getAction();
        String type = intent.getType();
        BaseBundle extras = intent.getExtras();

        if (action != null && action.equals(Intent.ACTION_SEND)) {

            if (type != null && type.startsWith("text/")) {

                String sharedText = intent.getStringExtra(Intent.EXTRA_TEXT);

                messageInput.setText( sharedText );

            } else if (type != null && type.startsWith("image/")) {

                // Recorded before asking so that, if the prompt is shown,
                // onRequestPermissionsResult re-runs this intent via onNewIntent.
                pendingPermissionAction = 2;

                if (PermissionUtils.requestPermissions(
                        activity,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        0
                )) {
                    final Uri fileUri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
                    try {
                        // The shared content is copied into a file the app creates, so the
                        // attachment no longer depends on access to the sender's Uri.
                        File file = FileUtils.createTempImageFile(this);

                        UriFileCopier copier = new UriFileCopier(this);
                        copier.copy(fileUri, file.getPath(), new FileCopyCallback() {
                            @Override
                            public void onFailure() {
                                new ToastHelper(activity).show(TextIds.errorSharedImage);
                            }

                            @Override
                            public void onSuccess(String sharedFilePath) {
                                onFileSelected(new File(sharedFilePath));
                            }
                        });
                    } catch (Exception e) {
                        Logger.log(e);
                        new ToastHelper(activity).show(TextIds.errorSharedImage);
                    }
                }

            }

        } else if ( extras != null ) {

            if ( extras.containsKey("intent-related-article-title") ) {

                relatedArticleTitle = (String) extras.get("intent-related-article-title");

            }

            if ( extras.containsKey("intent-related-article-uid") ) {

                relatedArticleUid = (String) extras.get("intent-related-article-uid");

            }

        }
    }

    /**
     * Builds an HTML-style body from the typed text, a blank line, an optional related-article
     * line and four device lines. For example, "Broken link" with title "Match report" and uid
     * "42" becomes "Broken link<br><br>related_article: Match report
     * (42)<br>device_android_version: …".
     */
    public StringBuilder buildMessageBody(){

        StringBuilder builder = new StringBuilder();

        builder.append( messageInput.getInputText() );

        builder.append("<br><br>");

        if ( relatedArticleTitle.length() > 0 ) {
            builder.append("related_article: " + relatedArticleTitle + " (" + relatedArticleUid + ")<br>");
        }

        int version = new PackageInfoHelper(this).getVersionCode(this.getPackageName());

        builder.append("device_android_version: " + String.valueOf( Build.VERSION.SDK_INT ) + "<br>")
            .append("device_model: " + Build.MANUFACTURER + " " + Build.MODEL + "<br>")
            .append("device_app_version: " + version + "<br>")
            .append("device_library_version: " + this.context.getString(TextIds.libraryVersion) + "<br>" );

        return builder;
    }
}
