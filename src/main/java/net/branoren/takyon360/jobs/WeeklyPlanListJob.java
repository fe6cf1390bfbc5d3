/*
 * Requests the list of weekly plans in a background job and routes the reply to one of two event
 * families by HTTP status. Like the other jobs here, it runs only if it is the newest instance
 * built and POSTs the submission's JSON with the stored user's credentials. A 202 reply becomes a
 * WeeklyPlanListResponseEvent.Success, while 303 or 206 become a
 * WeeklyPlanDownloadResponseEvent.Success. Any other status and any thrown error become a list
 * Fail event, so subscribers need both event types to see every outcome.
 */
package net.branoren.takyon360.jobs;

import android.util.Log;

import com.path.android.jobqueue.Job;
import com.path.android.jobqueue.Params;

import de.greenrobot.event.EventBus;

import java.util.concurrent.atomic.AtomicInteger;

import net.branoren.takyon360.MyApplication;
import net.branoren.takyon360.events.WeeklyPlanDownloadResponseEvent;
import net.branoren.takyon360.events.WeeklyPlanListResponseEvent;
import net.branoren.takyon360.models.WeeklyPlanDownloadResponse;
import net.branoren.takyon360.models.WeeklyPlanListResponse;
import net.branoren.takyon360.models.WeeklyPlanSubmission;
import net.branoren.takyon360.utils.BasicAuthInterceptor;
import net.branoren.takyon360.utils.PreferencesData;
import net.branoren.takyon360.utils.ReusableClass;
import net.branoren.takyon360.utils.URLConst;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class WeeklyPlanListJob extends Job {

    /**
     * Counting is separate per class: building a list job only supersedes earlier list jobs.
     */
    private static final AtomicInteger jobCounter = new AtomicInteger(0);

    private WeeklyPlanSubmission weeklyPlanSubmission;

    private final int id;

    public WeeklyPlanListJob(WeeklyPlanSubmission weeklyPlanSubmission){
        // Priority 1000, and the job waits for network availability before onRun is called.
        super(new Params(1000).requireNetwork());
        id = jobCounter.incrementAndGet();
        this.weeklyPlanSubmission = weeklyPlanSubmission;
    }

    @Override
    public void onAdded() {

    }

    @Override
    public void onRun() throws Throwable {

        // Only the most recently created job is allowed to run
        if(id != jobCounter.get()){
            return;
        }

        MyApplication context = MyApplication.getInstance();

        final String url = URLConst.getWeeklyPlanListUrl(context);

        Log.d("TAG", "url = " + url);
        Log.d("TAG", "sending = " + weeklyPlanSubmission.toString());

        OkHttpClient httpClient = new OkHttpClient.Builder()
            .addInterceptor(new BasicAuthInterceptor(PreferencesData.getUser(context).getUsername(), ReusableClass.getMd5(PreferencesData.getUser(context).getPassword())))
            .build();

        Request request = new Request.Builder()
            .url(url)
            .post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), weeklyPlanSubmission.toString()))
            .build();

        // Synchronous call; the body is then read once into a string before the status is checked,
        // since the stream cannot be read twice.
        final Response response = httpClient.newCall(request).execute();

        String responseBody = response.body().string();

        Log.d("TAG", "response = " + responseBody);

        Log.d("TAG", "response.code() = " + response.code());

        // Status picks the model, for example: 202 parses as a list, 206 parses as a download
        // response, and 404 falls to the Fail branch without any parsing.
        if(response.code() == 202){
            WeeklyPlanListResponse resp = WeeklyPlanListResponse.fromJson(responseBody);
            EventBus.getDefault().post(new WeeklyPlanListResponseEvent.Success(resp));

        }else if(response.code() == 303 || response.code() == 206){
            // These codes carry a downloadable weekly plan instead of a list
            WeeklyPlanDownloadResponse resp = WeeklyPlanDownloadResponse.fromJson(responseBody);
            EventBus.getDefault().post(new WeeklyPlanDownloadResponseEvent.Success(resp));

        }else{

            // Unrecognised statuses are reported through the list event's Fail, not through the
            // download event.
            EventBus.getDefault().post(new WeeklyPlanListResponseEvent.Fail("Some thing went wrong, did not get proper response from server."));
        }
    }

    @Override
    protected void onCancel() {

    }



    @Override
    protected boolean shouldReRunOnThrowable(Throwable throwable) {
        // Errors are always reported as list failures, never through the download event, and
        // returning false stops any rerun.
        EventBus.getDefault().post(new WeeklyPlanListResponseEvent.Fail(throwable.getMessage()));
        return false;
    }


}
