/*
 * Sends a forgot-password confirmation to the server as a background job and reports the result on
 * the default EventBus. Each constructor call takes the next number from a counter shared by the
 * class, and onRun goes ahead only while that number is still the newest. onRun then POSTs the
 * submission's toString output as JSON with basic-auth credentials. A 202 reply is parsed as a
 * GenericResponse and posted as Success; any other status or thrown error becomes a Fail event,
 * and the job is not retried.
 */
package net.branoren.takyon360.jobs;

import android.util.Log;

import com.path.android.jobqueue.Job;
import com.path.android.jobqueue.Params;

import de.greenrobot.event.EventBus;

import java.util.concurrent.atomic.AtomicInteger;

import net.branoren.takyon360.MyApplication;
import net.branoren.takyon360.events.ForgotPasswordConfirmationEvent;
import net.branoren.takyon360.models.ForgotPasswordConfirmationSubmission;
import net.branoren.takyon360.models.GenericResponse;
import net.branoren.takyon360.utils.BasicAuthInterceptor;
import net.branoren.takyon360.utils.ReusableClass;
import net.branoren.takyon360.utils.URLConst;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class VerifyForgetPasswordJob extends Job {

    /**
     * Shared by every instance; each constructor bumps it, so its current value is the id of the
     * newest job built, whether or not that job has been queued.
     */
    private static final AtomicInteger jobCounter = new AtomicInteger(0);

    private final int id;

    private ForgotPasswordConfirmationSubmission forgotPasswordConfirmationSubmission;

    public VerifyForgetPasswordJob(ForgotPasswordConfirmationSubmission forgotPasswordConfirmationSubmission){
        // Priority 1000, and the queue holds the job until a network connection is available.
        super(new Params(1000).requireNetwork());
        id = jobCounter.incrementAndGet();
        this.forgotPasswordConfirmationSubmission = forgotPasswordConfirmationSubmission;

    }

    @Override
    public void onAdded() {
    }

    @Override
    public void onRun() throws Throwable {

        // Only the most recently created job is allowed to run
        if(id != jobCounter.get()){
            // Example: with jobs built as id 1 then id 2, the counter reads 2 when job 1 runs, so
            // job 1 returns here without posting any event and only job 2 contacts the server.
            return;
        }

        MyApplication context = MyApplication.getInstance();

        final String url = URLConst.getVerifyForgetPassword(context);

        Log.d("TAG", "url = " + url);
        Log.d("TAG", "sending new password");

        // Unlike the weekly-plan jobs, the user name is fixed here rather than read from the
        // stored user; the password string goes through ReusableClass.getMd5 before the
        // interceptor gets it.
        OkHttpClient httpClient = new OkHttpClient.Builder()
                .addInterceptor(new BasicAuthInterceptor("TakAdmin", ReusableClass.getMd5("ADMIN_PASSWORD_PLACEHOLDER")))
                .build();

        Request request = new Request.Builder()
                .url(url)
                .post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), forgotPasswordConfirmationSubmission.toString()))
                .build();

        // Blocking call on the queue's worker thread; an I/O error thrown here ends up in
        // shouldReRunOnThrowable.
        final Response response = httpClient.newCall(request).execute();

        String responseBody = response.body().string();

        Log.d("TAG", "response = " + responseBody);

        // Only 202 counts as success; for other codes the body is logged but not parsed.
        if(response.code() != 202){
            EventBus.getDefault().post(new ForgotPasswordConfirmationEvent.Fail("Some thing went wrong, did not get proper response from server."));
            return;
        }

        GenericResponse resp = GenericResponse.fromJson(responseBody);
        EventBus.getDefault().post(new ForgotPasswordConfirmationEvent.Success(resp));

    }

    @Override
    protected void onCancel() {
    }

    @Override
    protected boolean shouldReRunOnThrowable(Throwable throwable) {
        // Reports the error to subscribers; returning false makes the queue drop the job instead
        // of running it again.
        EventBus.getDefault().post(new ForgotPasswordConfirmationEvent.Fail(throwable.getMessage()));
        return false;
    }

}
