/*
 * Fetches a group list for a user and search text in the background and reports the outcome
 * through the default EventBus rather than a return value. Each instance takes a number from a
 * counter shared by the class, and onRun sends nothing unless that number is still the latest. The
 * request is a JSON POST with basic auth built from the saved user. Status 202 yields a Success
 * event with the parsed response and any other status a Fail event. A thrown error reaches
 * shouldReRunOnThrowable, which posts Fail and stops.
 */
package net.branoren.takyon360.jobs;

import android.util.Log;

import com.path.android.jobqueue.Job;
import com.path.android.jobqueue.Params;

import de.greenrobot.event.EventBus;

import java.util.concurrent.atomic.AtomicInteger;

import net.branoren.takyon360.MyApplication;
import net.branoren.takyon360.events.GetGroupListEvent;
import net.branoren.takyon360.models.GroupListResponse;
import net.branoren.takyon360.models.UserIdAndSearchTextSubmission;
import net.branoren.takyon360.utils.BasicAuthInterceptor;
import net.branoren.takyon360.utils.PreferencesData;
import net.branoren.takyon360.utils.ReusableClass;
import net.branoren.takyon360.utils.URLConst;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class GroupListJob extends Job {

    /**
     * Shared by every GroupListJob, while other job classes keep separate counters, so a job of
     * one class never supersedes a job of another.
     */
    private static final AtomicInteger jobCounter = new AtomicInteger(0);
    private final int id;
    private String TAG = GroupListJob.class.getSimpleName();

    private UserIdAndSearchTextSubmission userIdAndSearchTextSubmission;

    public GroupListJob(UserIdAndSearchTextSubmission userIdAndSearchTextSubmission) {
        // Priority 1000, and the queue holds the job until a network is available.
        super(new Params(1000).requireNetwork());
        this.userIdAndSearchTextSubmission = userIdAndSearchTextSubmission;
        id = jobCounter.incrementAndGet();
    }

    @Override
    public void onAdded() {
    }

    @Override
    public void onRun() throws Throwable {
        // Example: jobs 3 and 4 are queued in turn. Job 3 reads 4 here and returns without posting
        // any event.
        if (id != jobCounter.get()) {
            return;
        }
        MyApplication myApplication = MyApplication.getInstance();

        /* Getting the post Url */
        String url = URLConst.getGroupListUrl(myApplication);
        Log.d(TAG, "url = " + url);
        Log.d(TAG, "sending = " + userIdAndSearchTextSubmission.toString());

        /* Creating the request procedure */

        /* Adding basic Auth in the request header */
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new BasicAuthInterceptor(PreferencesData.getUser(myApplication).getUsername(),
                     ReusableClass.getMd5(PreferencesData.getUser(myApplication).getPassword()))).build();

        /* Converting the post data to json string format and set it to request body */
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), userIdAndSearchTextSubmission.toString());
        /* Building post request */

        Request request = new Request.Builder()
                .url(url)
                .post(requestBody)
                .build();

        /* Sending the request */
        Response response = client
                .newCall(request)
                .execute();
        // The body is read in full before the status is checked, so the reply is logged for
        // failures too.
        String jsonData = response.body().string();
        Log.d(TAG, "response = " + jsonData);

        /* Handling the reponses for the send request */
        if (response.code() != 202) {
            // Any status but 202, even 200, counts as failure and the body is not parsed.
            EventBus.getDefault().post(new GetGroupListEvent.Fail("Some thing went wrong, did not get proper response from server."));
            return;
        }

        GroupListResponse result = GroupListResponse.fromJson(jsonData);
        EventBus.getDefault().post(new GetGroupListEvent.Success(result));
    }

    @Override
    protected void onCancel() {

    }

    @Override
    protected boolean shouldReRunOnThrowable(Throwable throwable) {
        // Returning false drops the job without a retry. A throwable with no message gives a Fail
        // carrying null.
        EventBus.getDefault().post(new GetGroupListEvent.Fail(throwable.getMessage()));
        return false;
    }

}
