/*
 * Tells the server that a notification has been read and reports the outcome on the default
 * EventBus. Unlike the list and detail jobs, it keeps no counter, so every queued instance sends
 * its request. onRun POSTs the submission as JSON with basic auth from the stored user and an MD5
 * of the stored password. On status 202 it parses a GenericResponse and posts a sticky Success
 * carrying the position given to the constructor. Otherwise it posts a plain Fail. Exceptions are
 * reported as Fail without retry.
 */
package net.branoren.takyon360.jobs;

import android.util.Log;

import com.path.android.jobqueue.Job;
import com.path.android.jobqueue.Params;

import de.greenrobot.event.EventBus;

import net.branoren.takyon360.MyApplication;
import net.branoren.takyon360.events.NotificationReadEvent;
import net.branoren.takyon360.models.GenericResponse;
import net.branoren.takyon360.models.ReadNotificationSubmission;
import net.branoren.takyon360.utils.BasicAuthInterceptor;
import net.branoren.takyon360.utils.PreferencesData;
import net.branoren.takyon360.utils.ReusableClass;
import net.branoren.takyon360.utils.URLConst;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class ReadNotificationsJob extends Job {

      private ReadNotificationSubmission readNotificationSubmission;

      /**
       * Not sent to the server. It is only copied into the Success event.
       */
      private int position;

      public ReadNotificationsJob(ReadNotificationSubmission readNotificationSubmission, int position) {
            super(new Params(1000).requireNetwork());
            this.position = position;
            this.readNotificationSubmission = readNotificationSubmission;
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
            EventBus.getDefault().post(new NotificationReadEvent.Fail(throwable.getMessage()));
            return false;
      }

      @Override
      public void onRun() throws Throwable {
            // There is no staleness check, so several read jobs queued together each send their
            // own request.
            MyApplication myApplication = MyApplication.getInstance();

             /* Getting the post Url */
            String url = URLConst.getReadNotificationUrl(myApplication);
            Log.d("TAG", "url = " +url);
            Log.d("TAG", "sending = " + readNotificationSubmission.toString());

             /* Creating the request procedure */

              /* Adding basic Auth in the request header */
            OkHttpClient client = new OkHttpClient.Builder()
                  .addInterceptor(new BasicAuthInterceptor(PreferencesData.getUser(myApplication).getUsername(),
                        ReusableClass.getMd5(PreferencesData.getUser(myApplication).getPassword()))).build();

              /* Converting the post data to json string format and set it to request body */
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), readNotificationSubmission.toString());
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

              /* Handling the responses for the send request */
            if (response.code() != 202) {
                  // Any non-202 status is reported with a fixed message and no position.
                  EventBus.getDefault().post(new NotificationReadEvent.Fail("Some thing went wrong, did not get proper response from server."));
                  return;
            }

            GenericResponse result = GenericResponse.fromJson(jsonData);
            // postSticky keeps this as the bus's latest event of its type, so a subscriber that
            // registers later still receives it. Each new Success replaces the previous one.
            EventBus.getDefault().postSticky(new NotificationReadEvent.Success(result, position));
      }
}
