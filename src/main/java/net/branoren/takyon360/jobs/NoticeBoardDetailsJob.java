/*
 * Retrieves the details of one notice and hands them to subscribers through the default EventBus.
 * Each instance is numbered by a class-wide counter when it is built, and onRun proceeds only if
 * no later NoticeBoardDetailsJob has been constructed since. It then POSTs the submission's JSON
 * string with basic auth from the stored user and reads the whole reply. It posts Success with a
 * parsed NoticeDetailsResponse on status 202 and Fail on any other status. An exception from onRun
 * is reported as Fail by shouldReRunOnThrowable, and the job is dropped.
 */
package net.branoren.takyon360.jobs;

import android.util.Log;

import com.path.android.jobqueue.Job;
import com.path.android.jobqueue.Params;

import de.greenrobot.event.EventBus;

import java.util.concurrent.atomic.AtomicInteger;

import net.branoren.takyon360.MyApplication;
import net.branoren.takyon360.events.GetNoticeDetailsEvent;
import net.branoren.takyon360.models.NoticeBoardDetailsSubmission;
import net.branoren.takyon360.models.NoticeDetailsResponse;
import net.branoren.takyon360.utils.BasicAuthInterceptor;
import net.branoren.takyon360.utils.PreferencesData;
import net.branoren.takyon360.utils.ReusableClass;
import net.branoren.takyon360.utils.URLConst;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class NoticeBoardDetailsJob extends Job {


      private NoticeBoardDetailsSubmission noticeBoardDetailsSubmission;

      private static final AtomicInteger jobCounter = new AtomicInteger(0);
      private final int id;

      public NoticeBoardDetailsJob(NoticeBoardDetailsSubmission noticeBoardDetailsSubmission) {
            // Priority 1000 and requireNetwork, so the queue defers the job while offline.
            super(new Params(1000).requireNetwork());
            this.noticeBoardDetailsSubmission = noticeBoardDetailsSubmission;
            id = jobCounter.incrementAndGet();
      }

      @Override
      public void onAdded() {

      }

      @Override
      protected void onCancel() {
            /* Do nothing */
      }

      @Override
      protected boolean shouldReRunOnThrowable(Throwable throwable) {
            // The exception message, possibly null, becomes the failure text. Returning false
            // means there is no second attempt.
            EventBus.getDefault().post(new GetNoticeDetailsEvent.Fail(throwable.getMessage()));
            return false;
      }

      @Override
      public void onRun() throws Throwable {
            // Only the most recently constructed details job runs. An older one exits silently
            // with no Fail event.
            if (id != jobCounter.get()) {
                  // superseded by a newer job
                  return;
            }

            MyApplication myApplication = MyApplication.getInstance();

            /* Getting the post Url */
            String url = URLConst.getNoticeDetailsUrl(myApplication);
            Log.d("TAG", "url = " +url);
            // The logged string is the same one sent as the request body below.
            Log.d("TAG", "sending = " + noticeBoardDetailsSubmission.toString());

            /* Creating the request procedure */

              /* Adding basic Auth in the request header */
            OkHttpClient client = new OkHttpClient.Builder()
                  .addInterceptor(new BasicAuthInterceptor(PreferencesData.getUser(myApplication).getUsername(),
                        ReusableClass.getMd5(PreferencesData.getUser(myApplication).getPassword()))).build();

              /* Converting the post data to json string format and set it to request body */
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), noticeBoardDetailsSubmission.toString());
              /* Building post request */

            Request request = new Request.Builder()
                  .url(url)
                  .post(requestBody)
                  .build();

              /* Sending the request */
            Response response = client
                  .newCall(request)
                  .execute();
            String jsonData = response.body().string();
            Log.d("TAG", "response = " + jsonData);

              /* Handling the reponses for the send request */
            if (response.code() != 202) {
                  // Non-202 replies, including other success codes, are reported with a fixed
                  // message.
                  EventBus.getDefault().post(new GetNoticeDetailsEvent.Fail("Some thing went wrong, did not get proper response from server."));
                  return;
            }

            // If fromJson throws, the exception leaves onRun and is reported by
            // shouldReRunOnThrowable.
            NoticeDetailsResponse result = NoticeDetailsResponse.fromJson(jsonData);
            EventBus.getDefault().post(new GetNoticeDetailsEvent.Success(result));
      }
}
