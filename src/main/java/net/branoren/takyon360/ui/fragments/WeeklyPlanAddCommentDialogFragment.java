/*
 * Collects a comment and optional pictures for one homework item and sends them through
 * AddCommentJob in the background. The homework and division id travel in the fragment's arguments
 * and are read back in onCreateView, so they are set before any click handler runs. Picked
 * pictures build up in images and in the image row until submit. The result comes back as
 * AddCommentEvent while the dialog is started, and only a status code of 1 closes it. A refused or
 * failed submit leaves the dialog open with its text and pictures for another try.
 */
package net.branoren.takyon360.ui.fragments;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.sdsmdg.tastytoast.TastyToast;
import com.vansuita.pickimage.bean.PickResult;
import com.vansuita.pickimage.bundle.PickSetup;
import com.vansuita.pickimage.dialog.PickImageDialog;
import com.vansuita.pickimage.listeners.IPickResult;

import de.greenrobot.event.EventBus;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

import net.branoren.takyon360.MyApplication;
import net.branoren.takyon360.R;
import net.branoren.takyon360.events.AddCommentEvent;
import net.branoren.takyon360.events.LatestWeeklyPlanListResponseEvent;
import net.branoren.takyon360.jobs.AddCommentJob;
import net.branoren.takyon360.models.AddComment;
import net.branoren.takyon360.models.HomeWorkBean;
import net.branoren.takyon360.utils.PreferencesData;
import net.branoren.takyon360.utils.ReusableClass;

/**
 * Adds a comment, with pictures if the user attaches some, to a homework's comment thread. On
 * success it asks the weekly plan to reload (LatestWeeklyPlanListResponseEvent) and closes.
 */
public class WeeklyPlanAddCommentDialogFragment extends DialogFragment {

    @BindView(R.id.LinearLayoutDocLayout)
    LinearLayout LinearLayoutDocLayout;
    @BindView(R.id.LinearLayoutImageLayout)
    LinearLayout LinearLayoutImageLayout;
    @BindView(R.id.EditTextSComment)
    EditText editTextSComment;

    /**
     * Parsed from the arguments in onCreateView; submitComment reads its id.
     */
    private HomeWorkBean homeWorkBean;
    /**
     * Sent with the comment as its division id.
     */
    private String devId;
    /** The attached pictures as Base64 JPEGs. */
    private final ArrayList<String> images = new ArrayList<>();

    /**
     * The empty constructor lets the framework recreate the dialog, which then relies on the
     * arguments saved with the earlier instance.
     */
    public WeeklyPlanAddCommentDialogFragment() {
    }

    public WeeklyPlanAddCommentDialogFragment(HomeWorkBean homeWorkBean, String devId) {
        Bundle arguments = new Bundle();
        // onCreateView parses this string with Gson as a HomeWorkBean, so the bean's string form
        // has to be JSON that Gson can read back.
        arguments.putString("HOMEWORK", homeWorkBean.toString());
        arguments.putString("DEV_ID", devId);
        setArguments(arguments);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.weekly_plan_add_comment_dialog_fragment, container, false);
        // Binding has to come before anything touches the annotated fields, including the click
        // handlers.
        ButterKnife.bind(this, view);
        homeWorkBean = new Gson().fromJson(getArguments().getString("HOMEWORK"), HomeWorkBean.class);
        devId = getArguments().getString("DEV_ID");
        return view;
    }

    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The no-title feature has to be requested before the dialog's content is set, which is
        // why it is done here on the newly made dialog.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    /** An empty comment is refused here; otherwise the comment goes to the server. */
    @OnClick(R.id.submitButton)
    public void submitComment() {
        // Trimmed first, so a comment made only of spaces counts as empty.
        String comment = editTextSComment.getText().toString().trim();
        if (comment.isEmpty()) {
            editTextSComment.setError(getString(R.string.comment_required));
            return;
        }
        // Checked after the text, so an empty comment shows its field error even when offline.
        if (!ReusableClass.isNetworkAvailable(getContext())) {
            TastyToast.makeText(getContext(), "Sorry no internet connection.", TastyToast.LENGTH_LONG, TastyToast.ERROR).show();
            return;
        }
        AddComment addComment = new AddComment();
        addComment.setUserId(PreferencesData.getUserId(getContext()));
        addComment.setId(homeWorkBean.getId());
        addComment.setDiv_Id(devId);
        addComment.setComment(comment);
        // Pictures are optional; with none picked, an empty list is sent.
        addComment.setImages(images);
        MyApplication.addJobInBackground(new AddCommentJob(addComment));
    }

    /** Picks a picture; it is shown in the image row and sent with the comment. */
    @OnClick(R.id.ll_attachment)
    public void onAttachment() {
        PickImageDialog.build(new PickSetup()).setOnPickResult(new IPickResult() {
            @Override
            public void onPickResult(PickResult result) {
                // On a pick error only the toast is shown; nothing is added to the list or the
                // row.
                if (result.getError() != null) {
                    TastyToast.makeText(getContext(), result.getError().getMessage(), TastyToast.LENGTH_LONG, TastyToast.ERROR).show();
                    return;
                }
                ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
                // JPEG at quality 90; the Base64 form uses NO_WRAP so the string has no line
                // breaks.
                result.getBitmap().compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
                images.add(Base64.encodeToString(jpeg.toByteArray(), Base64.NO_WRAP));
                ImageView imageView = new ImageView(getContext());
                // Each thumbnail is a square whose side is the image row's current height in
                // pixels.
                imageView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayoutImageLayout.getHeight(), LinearLayoutImageLayout.getHeight()));
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageView.setImageBitmap(result.getBitmap());
                LinearLayoutImageLayout.addView(imageView);
            }
        }).show(getChildFragmentManager());
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    public void onEventMainThread(AddCommentEvent.Success event) {
        // Status code 1 counts as success: a toast, a request for the weekly plan to reload, then
        // the dialog closes. Any other code shows the server's message as an error and keeps the
        // dialog open.
        if (event.getGenericResponse().getStatusCode() == 1) {
            TastyToast.makeText(getContext(), event.getGenericResponse().getStatusMessage(), TastyToast.LENGTH_LONG, TastyToast.SUCCESS).show();
            EventBus.getDefault().post(new LatestWeeklyPlanListResponseEvent());
            dismiss();
        } else {
            TastyToast.makeText(getContext(), event.getGenericResponse().getStatusMessage(), TastyToast.LENGTH_LONG, TastyToast.ERROR).show();
        }
    }

    public void onEventMainThread(AddCommentEvent.Fail event) {
        // Uses the event's own message when it has one, and a fixed busy message otherwise.
        String message = event.getEx() != null ? event.getEx() : "Seems server is busy try after sometime.";
        TastyToast.makeText(getContext(), message, TastyToast.LENGTH_LONG, TastyToast.ERROR).show();
    }
}
