/*
 * Shows one message thread and offers reply, forward, delete and mark actions on it. onCreate
 * reads the message id and box from the intent and queues a background job; results come back
 * through EventBus to the onEventMainThread handlers, which receive events only while the activity
 * is between onStart and onStop. The success handler inflates one layout per message, with sender,
 * recipients, relative time, HTML body, attachments, a reply button and a popup menu. Delete and
 * mark actions queue further jobs whose results arrive on their own handlers. Attachment downloads
 * pass through a storage permission check, and attachmentUrl carries the URL across the permission
 * callback.
 */
package net.branoren.takyon360.ui;

import android.Manifest;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.sdsmdg.tastytoast.TastyToast;

import de.greenrobot.event.EventBus;
import de.hdodenhof.circleimageview.CircleImageView;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Calendar;

import net.branoren.takyon360.BaseActivity;
import net.branoren.takyon360.MyApplication;
import net.branoren.takyon360.R;
import net.branoren.takyon360.events.DeletingEvent;
import net.branoren.takyon360.events.GetMessageDetailsEvent;
import net.branoren.takyon360.events.UnreadMessageEvent;
import net.branoren.takyon360.jobs.DeletingJob;
import net.branoren.takyon360.jobs.MessageDetailsJob;
import net.branoren.takyon360.jobs.UnreadingJob;
import net.branoren.takyon360.models.Attachments;
import net.branoren.takyon360.models.DeleteMessageSubmission;
import net.branoren.takyon360.models.Members;
import net.branoren.takyon360.models.MessageDetailsResponse;
import net.branoren.takyon360.models.MessageDetailsSubmission;
import net.branoren.takyon360.models.MessageList;
import net.branoren.takyon360.models.ReadMessageSubmission;
import net.branoren.takyon360.utils.PreferencesData;
import net.branoren.takyon360.utils.ReusableClass;

public class MessageDetailsActivity extends BaseActivity {

    /**
     * Parsed in onCreate and sent as the single id in the details, mark and delete requests.
     */
    private int messageId = 0;
    /**
     * Taken from the "MESSAGE_BOX" extra, 0 if absent, and sent as the message type for mark and
     * delete.
     */
    private int messageBox = 0;
    /**
     * The label fields are filled from the details response; the popup listener identifies the
     * chosen item by comparing its title with them.
     */
    private String replyAllLabel = null;
    private String replyLabel = null;
    private String forwardMailLabel = null;
    private String deleteLabel = null;
    private String markAsReadLabel = null;
    private String markAsUneadLabel = null;
    @BindView(R.id.linearLayoutMessageList)
    LinearLayout linearLayoutMessageList;
    @BindView(R.id.TextViewMessageSubject)
    TextView TextViewMessageSubject;
    @BindView(R.id.WebViewMessageBody)
    WebView WebViewMessageBody;
    @BindView(R.id.progress)
    ProgressBar progress;
    @BindView(R.id.topProgressBar)
    ProgressBar topProgressBar;
    @BindView(R.id.frameLayoutLoading)
    FrameLayout frameLayoutLoading;
    @BindView(R.id.noData)
    LinearLayout noData;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    /**
     * Request code matched in onRequestPermissionsResult.
     */
    private static final int EXTERNAL_STORAGE_PERMISSION_RESPONSE = 1;
    /**
     * Remembers the URL being downloaded while the permission dialog is shown, since the result
     * callback does not carry it.
     */
    private String attachmentUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_details);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("");
        ReusableClass.updateResources(this);
        // The id arrives as a string extra; a missing or non-numeric value makes parseInt throw.
        messageId = Integer.parseInt(getIntent().getStringExtra("MESSAGE_ID"));
        messageBox = getIntent().getIntExtra("MESSAGE_BOX", 0);
        // The loading overlay is hidden only by a successful details response with status code 1.
        frameLayoutLoading.setVisibility(View.VISIBLE);
        loadingData();
    }

    /**
     * Without a network only a toast is shown, so the loading overlay stays on screen.
     */
    private void loadingData() {
        if (ReusableClass.isNetworkAvailable(this)) {
            progress.setVisibility(View.VISIBLE);
            MessageDetailsSubmission messageDetailsSubmission = new MessageDetailsSubmission();
            messageDetailsSubmission.setUserId(PreferencesData.getUserId(this));
            messageDetailsSubmission.setMsgId(messageId);
            // The result is delivered later as a GetMessageDetailsEvent Success or Fail.
            MyApplication.addJobInBackground(new MessageDetailsJob(messageDetailsSubmission));
        } else {
            TastyToast.makeText(this, "Sorry no internet connection.", TastyToast.LENGTH_LONG, TastyToast.ERROR).show();
        }
    }


    // Uses reflection on the popup helper so the menu items show their icons.
    public void setForceShowIcon(PopupMenu popupMenu) {
        try {
            // Looks for the private "mPopup" field among the PopupMenu's declared fields.
            Field[] fields = popupMenu.getClass().getDeclaredFields();

            for (Field field : fields) {
                if ("mPopup".equals(field.getName())) {
                    field.setAccessible(true);
                    Object menuPopupHelper = field.get(popupMenu);
                    // The helper's own runtime class is looked up so that its public
                    // setForceShowIcon(boolean) can be invoked.
                    Class<?> classPopupHelper = Class.forName(menuPopupHelper.getClass().getName());
                    Method setForceIcons = classPopupHelper.getMethod("setForceShowIcon", boolean.class);
                    setForceIcons.invoke(menuPopupHelper, true);
                    break;
                }
            }
        } catch (Throwable e) {
            // Any failure, such as a missing field or method, is only printed, and the menu then
            // shows without icons.
            e.printStackTrace();
        }
    }



    @Override
    public void onStart() {
        super.onStart();
        // Paired with unregister in onStop so no handler runs while the activity is stopped.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Status code 1 means success; any other code shows the server's status message, and the
     * spinner is hidden in both cases.
     */
    public void onEventMainThread(GetMessageDetailsEvent.Success event) {
        if (event.getMessageDetailsResponse().getStatusCode() == 1) {
            frameLayoutLoading.setVisibility(View.INVISIBLE);
            MessageDetailsResponse messageDetailsResponse = event.getMessageDetailsResponse();
            MessageList[] messageList = messageDetailsResponse.getMessageList();
            // The labels are stored in fields because the popup listener later matches item titles
            // against them.
            replyAllLabel = messageDetailsResponse.getReplyAllLabel();
            replyLabel = messageDetailsResponse.getReplyLabel();
            forwardMailLabel = messageDetailsResponse.getForwardMailLabel();
            deleteLabel = messageDetailsResponse.getDeleteLabel();
            markAsReadLabel = messageDetailsResponse.getMarkAsReadLabel();
            markAsUneadLabel = messageDetailsResponse.getMarkAsUneadLabel();
            // Each message gets its own inflated layout, appended to the list in array order.
            for (int i = 0; i < messageList.length; i++) {
                View messageLayout = getLayoutInflater().inflate(R.layout.single_message_layout, null);
                CircleImageView schoolImage = (CircleImageView) messageLayout.findViewById(R.id.schoolImage);
                TextView TextViewSenderName = (TextView) messageLayout.findViewById(R.id.TextViewSenderName);
                TextView TextViewSendTo = (TextView) messageLayout.findViewById(R.id.TextViewSendTo);
                TextView TextViewDateTime = (TextView) messageLayout.findViewById(R.id.TextViewDateTime);
                TextView TextViewMessageBody = (TextView) messageLayout.findViewById(R.id.TextViewMessageBody);
                WebView WebViewMessageBody = (WebView) messageLayout.findViewById(R.id.WebViewMessageBody);
                ImageView ImageViewMore = (ImageView) messageLayout.findViewById(R.id.ImageViewMore);
                ImageView ImageViewReply = (ImageView) messageLayout.findViewById(R.id.ImageViewReply);
                LinearLayout attachmentLayout = (LinearLayout) messageLayout.findViewById(R.id.attachmentLinearLayout);
                ReusableClass.setVectorBackground(this, R.drawable.ic_reply_black_24dp,
                        ImageViewReply, R.color.colorAccent);
                ReusableClass.setVectorBackground(this, R.drawable.ic_more_horiz_black_24dp,
                        ImageViewMore, R.color.colorAccent);
                final ArrayList<Attachments> attachments = messageList[i].getAttachments();
                // Each attachment row gets a download icon and a preview icon bound to the same
                // index j.
                for (int j = 0; j < attachments.size(); j++) {
                    View attachmentView = getLayoutInflater().inflate(R.layout.attachment_layout, null);
                    TextView attachmentText = (TextView) attachmentView.findViewById(R.id.attachmentText);
                    attachmentText.setText(attachments.get(j).getLinkName());
                    ReusableClass.setVectorBackground(this, R.drawable.ic_file_download_black_24dp,
                            (ImageView) attachmentView.findViewById(R.id.attachmentDownloadIcon), R.color.colorPrimary);
                    final int finalJ = j;
                    ((ImageView) attachmentView.findViewById(R.id.attachmentDownloadIcon)).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Downloads go through the permission check, which may defer the
                            // download until the user answers.
                            havingPermission(attachments.get(finalJ).getLink());
                        }
                    });
                    ((ImageView) attachmentView.findViewById(R.id.attachmentPreviewIcon)).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Preview opens the link in WebViewActivity instead of downloading it.
                            Intent intent = new Intent(MessageDetailsActivity.this, WebViewActivity.class);
                            intent.putExtra("WEB_URL", attachments.get(finalJ).getLink());
                            startActivity(intent);
                        }
                    });
                    attachmentLayout.addView(attachmentView);
                }
                // A null or empty image URL falls back to the bundled avatar.
                if (messageList[i].getSenderProfileImg() != null && !messageList[i].getSenderProfileImg().equalsIgnoreCase("")) {
                    Glide.with(this).load(messageList[i].getSenderProfileImg()).into(schoolImage);
                } else {
                    schoolImage.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.empty_avatar));
                }
                // The subject is set on every pass, so the last message's subject ends up in the
                // toolbar title while the subject view stays hidden.
                TextViewMessageSubject.setText(messageList[i].getSujbect());
                TextViewMessageSubject.setVisibility(View.GONE);
                getSupportActionBar().setTitle(messageList[i].getSujbect());
                TextViewSenderName.setText(messageList[i].getSender());
                // The time is shown relative to now, abbreviated, with a minimum resolution of 0
                // ms.
                TextViewDateTime.setText(DateUtils.getRelativeTimeSpanString(ReusableClass.getDateInMillis(messageList[i].getDate()),
                        Calendar.getInstance().getTimeInMillis(), 0, DateUtils.FORMAT_ABBREV_ALL));
                Members[] sendTo = messageList[i].getRecipients().getMembers();
                // The names are joined with ", " and the trailing separator is cut off: names A
                // and B give "A, B, ", which becomes "A, B".
                String to = "";
                for (int s = 0; s < sendTo.length; s++) {
                    to += sendTo[s].getName() + ", ";
                }
                if (to.length() > 0) {
                    TextViewSendTo.setText(to.substring(0, to.length() - 2));
                } else {
                    TextViewSendTo.setText("");
                }
                // JavaScript stays off for the message body.
                WebViewMessageBody.getSettings().setJavaScriptEnabled(false);
                WebViewMessageBody.setWebViewClient(new WebViewClient() {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String stringUrl) {
                        Log.d("tag1", "url" + stringUrl);
                        try {
                            // The blocked-page case is only logged and then goes on through the
                            // checks below.
                            if ("about:blank#blocked".equals(stringUrl) && view.getTag() != null) {
                                Log.d("tag2", "url" + stringUrl);
                            }
                            // Drive, PDF, image and "&apn=" links are handed to an external app
                            // through ACTION_VIEW.
                            if (stringUrl.toLowerCase().contains("drive.google.com") || stringUrl.toLowerCase().contains(".pdf")
                                    || stringUrl.toLowerCase().contains("&apn=") || stringUrl.toLowerCase().contains(".jpg")
                                    || stringUrl.toLowerCase().contains(".jpeg") || stringUrl.toLowerCase().contains(".bmp")
                                    || stringUrl.toLowerCase().contains(".png")) {
                                Log.d("tag", "url1" + stringUrl);
                                Intent viewIntent =
                                        new Intent(Intent.ACTION_VIEW,
                                                Uri.parse(stringUrl));
                                startActivity(viewIntent);
                            } else if ((stringUrl.toLowerCase().contains("weeklyplan?cat_id=") || stringUrl.toLowerCase().contains("weeklyplan/?cat_id="))
                                    && stringUrl.contains("&message_id=")) {
                                Log.d("tag", "url." + stringUrl);
                                // The weekly plan id is taken from the "message_id" query parameter of
                                // the link; a link without one loads like any other below.
                                String stringMsgId = stringUrl.split("&message_id=")[1].split("\">click here")[0];
                                Intent intent = new Intent(MessageDetailsActivity.this, WeeklyPlanDetailsbyIDActivity.class);
                                intent.putExtra("WpID", stringMsgId);
                                startActivity(intent);
                            } else if (stringUrl.startsWith("intent://")) {
                                // An intent link's "browser_fallback_url" extra is loaded in this
                                // WebView only if it is http or https.
                                Intent intent = Intent.parseUri(stringUrl,
                                        Intent.URI_INTENT_SCHEME);
                                if (intent != null) {
                                    String fallbackUrl = intent.getStringExtra("browser_fallback_url");
                                    if (fallbackUrl != null && isWebUrl(fallbackUrl)) {
                                        view.loadUrl(fallbackUrl);
                                        return true;
                                    }
                                }
                                // Returning false leaves an intent link without a usable fallback
                                // to the WebView's default handling.
                                return false;
                            } else if (stringUrl.toLowerCase().contains("zoomus://")) {
                                Log.d("tag", "url2" + stringUrl);
                                Intent launchZoom = new Intent(Intent.ACTION_VIEW, Uri.parse("zoomus://"));
                                if (launchZoom.resolveActivity(getPackageManager()) != null) {
                                    startActivity(launchZoom);
                                }
                            } else {
                                // Any other link loads inside this same WebView.
                                view.loadUrl(stringUrl);
                            }
                        } catch (URISyntaxException e) {
                            e.printStackTrace();
                        }
                        return true;
                    }
                });
                // The body is loaded as HTML text with no base URL.
                WebViewMessageBody.loadDataWithBaseURL(null, messageList[i].getMessage(), "text/html", "utf-8", null);
                Log.d("tag", messageList[i].getMessage());
                // The listeners read messageList[finalI], so each row acts on its own message.
                final int finalI = i;
                ImageViewReply.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(MessageDetailsActivity.this, ComposeNewMailActivity.class);
                        intent.putExtra("TYPE", "REPLY");
                        intent.putExtra("TITLE", replyLabel);
                        // The compose screen gets the message's toString() text as its content.
                        intent.putExtra("MESSAGE_CONTENT", messageList[finalI].toString());
                        startActivity(intent);
                    }
                });
                final PopupMenu popup;
                popup = new PopupMenu(this, ImageViewMore);
                // Parents and students get the menu without reply-all, and a null reply-all label
                // is passed so that item is not retitled.
                if (PreferencesData.getLoginResponse(this).getUserType().equalsIgnoreCase("Parent")
                        || PreferencesData.getLoginResponse(this).getUserType().equalsIgnoreCase("Student")) {
                    popup.getMenuInflater()
                            .inflate(R.menu.message_menu_with_out_reply_all, popup.getMenu());
                    updateMenuItem(forwardMailLabel, deleteLabel, markAsReadLabel, markAsUneadLabel, null, popup.getMenu());
                } else {
                    popup.getMenuInflater()
                            .inflate(R.menu.message_menu_with_reply_all, popup.getMenu());
                    updateMenuItem(forwardMailLabel, deleteLabel, markAsReadLabel, markAsUneadLabel, replyAllLabel, popup.getMenu());
                }

                // Set before the listener and before any show() call.
                setForceShowIcon(popup);
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    public boolean onMenuItemClick(MenuItem item) {
                        // Items are matched by title, case-insensitively; a null label never
                        // matches, and if two labels are equal the earlier branch wins.
                        if (item.getTitle().toString().equalsIgnoreCase(replyAllLabel)) {
                            Intent intent = new Intent(MessageDetailsActivity.this, ComposeNewMailActivity.class);
                            intent.putExtra("TYPE", "REPLY_ALL_MAIL");
                            intent.putExtra("TITLE", replyAllLabel);
                            intent.putExtra("MESSAGE_CONTENT", messageList[finalI].toString());
                            startActivity(intent);
                        } else if (item.getTitle().toString().equalsIgnoreCase(forwardMailLabel)) {
                            Intent intent = new Intent(MessageDetailsActivity.this, ComposeNewMailActivity.class);
                            intent.putExtra("TYPE", "FORWARD");
                            intent.putExtra("TITLE", forwardMailLabel);
                            intent.putExtra("MESSAGE_CONTENT", messageList[finalI].toString());
                            startActivity(intent);
                        } else if (item.getTitle().toString().equalsIgnoreCase(deleteLabel)) {
                            deletingMessage();
                        } else if (item.getTitle().toString().equalsIgnoreCase(markAsReadLabel)) {
                            // Mark type 1 marks the message read and 0 marks it unread.
                            markingMessage(1);
                        } else if (item.getTitle().toString().equalsIgnoreCase(markAsUneadLabel)) {
                            markingMessage(0);
                        }
                        return true;
                    }
                });
                // The popup is built once per message and only shown on click.
                ImageViewMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popup.show();
                    }
                });
                linearLayoutMessageList.addView(messageLayout);
            }
        } else {
            TastyToast.makeText(this, event.getMessageDetailsResponse().getStatusMessage(), TastyToast.LENGTH_LONG, TastyToast.ERROR).show();
        }
        // The spinner is hidden on both success and error status.
        progress.setVisibility(View.INVISIBLE);
    }

    private static boolean isWebUrl(String url) {
        String scheme = Uri.parse(url).getScheme();
        return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
    }

    /**
     * Retitles items in the inflated menu; reply-all is touched only when a label is given,
     * because the parent and student menu may not contain that item.
     */
    private void updateMenuItem(String forwardMailLabel, String deleteLabel, String markAsReadLabel,
                                String markAsUneadLabel, String replyAllLabel, Menu menu) {
        menu.findItem(R.id.action_forward).setTitle(forwardMailLabel);
        menu.findItem(R.id.action_delete).setTitle(deleteLabel);
        menu.findItem(R.id.action_mark_read).setTitle(markAsReadLabel);
        menu.findItem(R.id.action_mark_unread).setTitle(markAsUneadLabel);
        if (replyAllLabel != null) {
            menu.findItem(R.id.action_reply_all).setTitle(replyAllLabel);
        }
    }

    /**
     * The toast appears only when an exception is attached, and the loading overlay and spinner
     * are left as they are.
     */
    public void onEventMainThread(GetMessageDetailsEvent.Fail event) {
        if (event.getEx() != null) {
            TastyToast.makeText(this, "Unable to communicate with server, please try again after sometime.", TastyToast.LENGTH_LONG, TastyToast.ERROR).show();
        }
    }

    /**
     * The top bar is hidden in both branches of the mark result.
     */
    public void onEventMainThread(UnreadMessageEvent.Success event) {
        if (event.getGenericResponse().getStatusCode() == 1) {
            topProgressBar.setVisibility(View.INVISIBLE);
            TastyToast.makeText(this, "Successfully marked your message.", TastyToast.LENGTH_LONG, TastyToast.SUCCESS).show();
        } else {
            topProgressBar.setVisibility(View.INVISIBLE);
            TastyToast.makeText(this, event.getGenericResponse().getStatusMessage(), TastyToast.LENGTH_LONG, TastyToast.ERROR).show();
        }
    }

    public void onEventMainThread(UnreadMessageEvent.Fail event) {
        if (event.getEx() != null) {
            TastyToast.makeText(this, "Unable to communicate with server, please try again after sometime.", TastyToast.LENGTH_LONG, TastyToast.ERROR).show();
        }
    }

    public void onEventMainThread(DeletingEvent.Success event) {
        if (event.getGenericResponse().getStatusCode() == 1) {
            topProgressBar.setVisibility(View.INVISIBLE);
            // On success the screen closes and the toast still shows through the activity's
            // context.
            finish();
            TastyToast.makeText(this, "Successfully deleted your message.", TastyToast.LENGTH_LONG, TastyToast.SUCCESS).show();
        } else {
            TastyToast.makeText(this, event.getGenericResponse().getStatusMessage(), TastyToast.LENGTH_LONG, TastyToast.ERROR).show();
        }
    }

    public void onEventMainThread(DeletingEvent.Fail event) {
        if (event.getEx() != null) {
            TastyToast.makeText(this, "Unable to communicate with server, please try again after sometime.", TastyToast.LENGTH_LONG, TastyToast.ERROR).show();
        }
    }

    /**
     * Sends a mark request for this one message and box; the result arrives as an
     * UnreadMessageEvent.
     */
    void markingMessage(int markType) {
        if (ReusableClass.isNetworkAvailable(this)) {
            topProgressBar.setVisibility(View.VISIBLE);
            ReadMessageSubmission readMessageSubmission = new ReadMessageSubmission();
            readMessageSubmission.setUserId(PreferencesData.getUserId(this));
            readMessageSubmission.setMarkType(markType);
            readMessageSubmission.setMsgIds(new String[]{String.valueOf(messageId)});
            readMessageSubmission.setMsgType(messageBox);
            MyApplication.addJobInBackground(new UnreadingJob(readMessageSubmission));
        } else {
            TastyToast.makeText(this, "Sorry no internet connection available.", TastyToast.LENGTH_LONG, TastyToast.ERROR).show();
        }
    }

    /**
     * Sends a delete request for this one message and box; the result arrives as a DeletingEvent.
     */
    void deletingMessage() {
        if (ReusableClass.isNetworkAvailable(this)) {
            topProgressBar.setVisibility(View.VISIBLE);
            DeleteMessageSubmission deleteMessageSubmission = new DeleteMessageSubmission();
            deleteMessageSubmission.setUserId(PreferencesData.getUserId(this));
            deleteMessageSubmission.setMsgIds(new String[]{String.valueOf(messageId)});
            deleteMessageSubmission.setMsgType(messageBox);
            MyApplication.addJobInBackground(new DeletingJob(deleteMessageSubmission));
        } else {
            TastyToast.makeText(this, "Sorry no internet connection available.", TastyToast.LENGTH_LONG, TastyToast.ERROR).show();
        }
    }

    private void havingPermission(String url) {
        // The URL is stored first so the permission callback can finish this download.
        attachmentUrl = url;
        int permissionCheck = ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, EXTERNAL_STORAGE_PERMISSION_RESPONSE);
        } else {
            downloading(url);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case EXTERNAL_STORAGE_PERMISSION_RESPONSE: {
                // An empty result array, as when the dialog is dismissed, counts as a denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    downloading(attachmentUrl);
                } else {
                    TastyToast.makeText(this, "Sorry we need the permission.", TastyToast.LENGTH_LONG, TastyToast.ERROR).show();
                }
                return;
            }
        }
    }

    private void downloading(String url) {
        // A null or empty URL is ignored silently.
        if (url != null && !url.isEmpty()) {
            // The file name is the text after the last '/', e.g. ".../files/report.pdf" gives
            // "report.pdf".
            String fileName = url.substring(url.lastIndexOf('/') + 1);
            try {
                // Spaces are encoded only in the request URI; the file name keeps them.
                Uri uri = Uri.parse(url.replaceAll(" ", "%20"));
                DownloadManager.Request request = new DownloadManager.Request(uri);
                request.setTitle(fileName);
                request.setDescription("Downloading attachment..");
                request.allowScanningByMediaScanner();
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                // The file is saved under the public Downloads directory with the derived name,
                // and the notification stays after completion.
                request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS,
                        fileName);
                DownloadManager manager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
                manager.enqueue(request);
            } catch (IllegalStateException e) {
                Toast.makeText(this, "Please insert an SD card to download file", Toast.LENGTH_SHORT).show();
            }
        }
    }

}
