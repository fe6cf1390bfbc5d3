package net.branoren.takyon360.jobs;

import android.util.Log;

import com.path.android.jobqueue.Job;
import com.path.android.jobqueue.Params;

import de.greenrobot.event.EventBus;

import java.util.concurrent.atomic.AtomicInteger;

import net.branoren.takyon360.MyApplication;
import net.branoren.takyon360.events.DeviceRegisterEvent;
import net.branoren.takyon360.models.GcmTokenRegistrationSubmission;
import net.branoren.takyon360.models.GenericResponse;
import net.branoren.takyon360.utils.BasicAuthInterceptor;
import net.branoren.takyon360.utils.PreferencesData;
import net.branoren.takyon360.utils.ReusableClass;
import net.branoren.takyon360.utils.URLConst;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class RegisterPushTokenJob extends Job {

    private static final AtomicInteger jobCounter = new AtomicInteger(0);
    private final int id;
    private GcmTokenRegistrationSubmission gcmTokenRegistrationSubmission;

    public RegisterPushTokenJob(GcmTokenRegistrationSubmission gcmTokenRegistrationSubmission) {
        super(new Params(1000).requireNetwork());
        id = jobCounter.incrementAndGet();
        this.gcmTokenRegistrationSubmission = gcmTokenRegistrationSubmission;
    }

    @Override
    public void onAdded() {

    }

    @Override
    public void onRun() throws Throwable {

        // Skip if a newer job of this type has been created
        if (id != jobCounter.get()) return;

        MyApplication context = MyApplication.getInstance();

        // generate url to use
        String url = URLConst.getRegisterDeviceUrl(context);

        Log.d("TAG", "url = " + url);
        Log.d("TAG", "sending = " + gcmTokenRegistrationSubmission.toString());

        // send this {@link RequestBody} to the endpoint url
        RequestBody requestBody = RequestBody
                .create(MediaType.parse("application/json; charset=utf-8"), gcmTokenRegistrationSubmission.toString());

        // inject Authentication headers right here

        // build OkHttpClient that we will use
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new BasicAuthInterceptor(PreferencesData.getUser(context).getUsername(), ReusableClass.getMd5(PreferencesData.getUser(context).getPassword())))
                .build();

        // Create a {@link Request} with the request body above
        Request request = new Request.Builder()
                .url(url)
                .post(requestBody)
                .build();

        // Get the call object to execute
        Call call = client.newCall(request);

        // Get a response
        Response response = call.execute();

        String responseData = response.body().string();
        Log.d("TAG", "response = " + responseData);

        // check if we are supposed to get response code 202 or not
        if (response.code() != 202) {
            EventBus.getDefault().post(new DeviceRegisterEvent.Fail("Some thing went wrong, did not get proper response from server."));
        } else {
            // Parse the received response
            GenericResponse deviceRegisterResponse = GenericResponse.fromJson(responseData);
            EventBus.getDefault().postSticky(new DeviceRegisterEvent.Success(deviceRegisterResponse));
        }

    }

    @Override
    protected void onCancel() {

    }

    @Override
    protected boolean shouldReRunOnThrowable(Throwable throwable) {
        EventBus.getDefault().post(new DeviceRegisterEvent.Fail(throwable.getMessage()));
        return false;
    }
}
