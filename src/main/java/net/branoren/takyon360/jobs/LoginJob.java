/*
 * Signs a user in. onRun turns the form data into a LoginAuth request, POSTs it as JSON with basic
 * auth made from the same username and password, and reports the result on the default EventBus.
 * The password goes out MD5-hashed, and the chosen language name becomes a numeric code. A
 * class-wide counter lets only the most recently constructed LoginJob send anything. Status 202
 * posts Success. 200, 206 and 401 post an Error carrying the parsed reply. Any other status, and
 * any thrown error, posts Fail.
 */
package net.branoren.takyon360.jobs;

import android.util.Log;

import com.path.android.jobqueue.Job;
import com.path.android.jobqueue.Params;

import de.greenrobot.event.EventBus;

import java.util.concurrent.atomic.AtomicInteger;

import net.branoren.takyon360.MyApplication;
import net.branoren.takyon360.events.LoginEvent;
import net.branoren.takyon360.models.LoginAuth;
import net.branoren.takyon360.models.LoginResponse;
import net.branoren.takyon360.models.LoginSubmission;
import net.branoren.takyon360.utils.BasicAuthInterceptor;
import net.branoren.takyon360.utils.ReusableClass;
import net.branoren.takyon360.utils.URLConst;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class LoginJob  extends Job {

      /**
       * Counts LoginJob instances only. If a second LoginJob is constructed before the first runs,
       * the first returns in onRun with no request and no event.
       */
      private static final AtomicInteger jobCounter = new AtomicInteger(0);
      private final int id;
      private LoginSubmission userData;


      public LoginJob(LoginSubmission userData) {
        super(new Params(1000).requireNetwork());
        this.userData = userData;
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
            // Uses flag false, the same as the Fail for an unexpected status. Returning false
            // stops the queue from retrying.
            EventBus.getDefault().post(new LoginEvent.Fail(throwable.getMessage(),false));
            return false;
      }

      @Override
      public void onRun() throws Throwable {
            // The number is compared with the live counter, so even a job constructed while this
            // one waited in the queue makes it skip.
            if (id != jobCounter.get()) {
                  // superseded by a newer job
                  return;
            }
            MyApplication myApplication = MyApplication.getInstance();

             /* Getting the post Url */

            String url = URLConst.getLoginUrl(myApplication);
            Log.d("TAG", "url = " +url);

            LoginAuth loginAuth = new LoginAuth();

            loginAuth.setUserName(userData.getUsername());
                 // a remembered password is already stored as a 32-character MD5 hash
                 if (userData.getfromRem()==1){
                     // The check is on length alone: a remembered value of exactly 32 characters
                     // is sent as is. Any other length is hashed here, so an 8-character value
                     // becomes a 32-character hash.
                     if (userData.getPassword().length()==32) {
                         loginAuth.setPassword(userData.getPassword());
                     } else {
                         loginAuth.setPassword(ReusableClass.getMd5(userData.getPassword()));
                     }
                 }else {
                     loginAuth.setPassword(ReusableClass.getMd5(userData.getPassword()));
                 }
            loginAuth.setPackage();
            // equalsIgnoreCase only matters for "English", because the Hindi, Nepali and Malayalam
            // names are in scripts without case and must match exactly. Any unlisted name falls
            // through to "2".
            if (userData.getLanguage().equalsIgnoreCase("English")){
                loginAuth.setLanguage("1");
            }else  if (userData.getLanguage().equalsIgnoreCase("हिंदी")){
                loginAuth.setLanguage("3");
            }else  if (userData.getLanguage().equalsIgnoreCase("नेपाली")){
                loginAuth.setLanguage("4");
            }else  if (userData.getLanguage().equalsIgnoreCase("മലയാളം")){
                loginAuth.setLanguage("5");
            }else{
                loginAuth.setLanguage("2");
            }

            loginAuth.setisgmail(userData.getgmail());

            /* Converting the post data to json string format and set it to request body */
            Log.d("TAG", "sending login request");

             /* Creating the request procedure */

            /* Adding basic Auth in the request header */
            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(new BasicAuthInterceptor(userData.getUsername(), loginAuth.getPassword())).build();

            // The basic auth header above reuses loginAuth's password, so header and body carry
            // the same hashed or passed-through value.
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), loginAuth.toString() );

                  /* Building post request */
            Request request = new Request.Builder()
                    .url(url)
                    .post(requestBody)
                    .build();

                  /* Sending the request */
            Response response = client
                    .newCall(request)
                    .execute();
            // Read before the status is checked, so every reply is logged and is available to the
            // branches below.
            String jsonData = response.body().string();
            Log.d("TAG", "response = " + jsonData);

                  /* Handling the reponses for the send request */
            if (response.code() != 202) {
                // The 401, 200 and 206 branches do the same thing: each parses the body as a
                // LoginResponse and posts Error with flag true.
                if (response.code() == 401) {
                    LoginResponse loginResponse = LoginResponse.fromJson(jsonData);
                    EventBus.getDefault().post(new LoginEvent.Error(loginResponse,true));
                }else if (response.code() == 200) {
                    LoginResponse loginResponse = LoginResponse.fromJson(jsonData);
                    EventBus.getDefault().post(new LoginEvent.Error(loginResponse,true));
                }else if (response.code() == 206){
                    LoginResponse loginResponse = LoginResponse.fromJson(jsonData);
                    EventBus.getDefault().post(new LoginEvent.Error(loginResponse,true));
                }else {
                    // Any other non-202 status skips parsing and posts a fixed message with flag
                    // false.
                    EventBus.getDefault().post(new LoginEvent.Fail("There is a server error. Please try again later",false));
                }

                return;
            }
            LoginResponse loginResponse = LoginResponse.fromJson(jsonData);
            EventBus.getDefault().post(new LoginEvent.Success(loginResponse));
      }
}
