/*
 * Sends a new comment to the server from the job queue and reports the outcome on the default
 * EventBus. onRun POSTs the AddComment's toString form as JSON with basic-auth credentials and
 * posts AddCommentEvent.Success with the parsed reply or AddCommentEvent.Fail.
 */
package net.branoren.takyon360.jobs;

import android.content.Context;
import android.util.Log;

import com.path.android.jobqueue.Job;
import com.path.android.jobqueue.Params;

import de.greenrobot.event.EventBus;

import net.branoren.takyon360.MyApplication;
import net.branoren.takyon360.events.AddCommentEvent;
import net.branoren.takyon360.models.AddComment;
import net.branoren.takyon360.models.GenericResponse;
import net.branoren.takyon360.utils.BasicAuthInterceptor;
import net.branoren.takyon360.utils.PreferencesData;
import net.branoren.takyon360.utils.ReusableClass;
import net.branoren.takyon360.utils.URLConst;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class AddCommentJob extends Job {

    private AddComment addComment;

    public AddCommentJob(AddComment addComment) {
        // Priority 1000; requireNetwork keeps the job waiting in the queue while the device is
        // offline.
        super(new Params(1000).requireNetwork());
        this.addComment = addComment;
    }

    @Override
    public void onAdded() {

    }

    @Override
    public void onRun() throws Throwable {

        OkHttpClient client;
        Context context = MyApplication.getInstance();
        String url = URLConst.geSendCommentUrl(context);

        Log.d("TAG", "url = " + url);
        Log.d("TAG", "sending = " + addComment.toString());

        // Credentials are the stored username and the getMd5 result of the stored password, read
        // again from PreferencesData on every run.
        client = new OkHttpClient.Builder()
                .addInterceptor(new BasicAuthInterceptor(PreferencesData.getUser(context).getUsername(), ReusableClass.getMd5(PreferencesData.getUser(context).getPassword())))
                .build();
        Request postRequest = new Request.Builder()
                .url(url)
                .post(
                        RequestBody.create(
                                MediaType.parse("application/json; charset=utf-8"),
                                addComment.toString()
                        )
                )
                .build();
        Response response = client.newCall(postRequest).execute();

        // The body is read before the status check so that it is logged whether or not the call
        // succeeded.
        String responseInString = response.body().string();
        Log.d("TAG", "response = " + responseInString);

        // Only 202 counts as success; a 200 or 201 reply also ends in the generic Fail message.
        if (response.code() != 202) {
            EventBus.getDefault().post(new AddCommentEvent.Fail("Some thing went wrong, did not get proper response from server."));
            return;
        }
        GenericResponse genericResponse = GenericResponse.fromJson(responseInString);
        EventBus.getDefault().post(new AddCommentEvent.Success(genericResponse));
    }

    @Override
    protected void onCancel() {

    }

    /**
     * Returning false stops the queue from retrying, so an exception yields one Fail event, whose
     * message is null if the throwable has none.
     */
    @Override
    protected boolean shouldReRunOnThrowable(Throwable throwable) {
        EventBus.getDefault().post(new AddCommentEvent.Fail(throwable.getMessage()));
        return false;
    }
}
