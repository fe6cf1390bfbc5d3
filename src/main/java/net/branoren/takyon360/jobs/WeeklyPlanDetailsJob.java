/*
 * Requests weekly plan details in a background job and delivers the outcome as
 * WeeklyPlanDetailsResponseEvent objects. A counter shared by the class lets only the most
 * recently built instance send its request. The submission's JSON is POSTed with the stored user's
 * credentials. A 202 reply is parsed as a WeeklyPlanListResponse and posted as Success, while
 * other statuses and thrown errors become Fail events with no retry.
 */
package net.branoren.takyon360.jobs;

import android.util.Log;

import com.path.android.jobqueue.Job;
import com.path.android.jobqueue.Params;

import de.greenrobot.event.EventBus;

import java.util.concurrent.atomic.AtomicInteger;

import net.branoren.takyon360.MyApplication;
import net.branoren.takyon360.events.WeeklyPlanDetailsResponseEvent;
import net.branoren.takyon360.models.WeeklyPlanDetailsSubmission;
import net.branoren.takyon360.models.WeeklyPlanListResponse;
import net.branoren.takyon360.utils.BasicAuthInterceptor;
import net.branoren.takyon360.utils.PreferencesData;
import net.branoren.takyon360.utils.ReusableClass;
import net.branoren.takyon360.utils.URLConst;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class WeeklyPlanDetailsJob extends Job {

	/**
	 * Kept per class, so building a WeeklyPlanListJob does not make a pending details job skip its
	 * run.
	 */
	private static final AtomicInteger jobCounter = new AtomicInteger(0);

	private WeeklyPlanDetailsSubmission weeklyPlanDetailsSubmission;

	private final int id;

	public WeeklyPlanDetailsJob(WeeklyPlanDetailsSubmission weeklyPlanDetailsSubmission) {
		// Priority 1000, and the job waits until the network is available.
		super(new Params(1000).requireNetwork());
		id = jobCounter.incrementAndGet();
		this.weeklyPlanDetailsSubmission = weeklyPlanDetailsSubmission;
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

		final String url = URLConst.getWeeklyPlanbyID(context);

		Log.d("TAG", "url = " + url);
		Log.d("TAG", "sending = " + weeklyPlanDetailsSubmission.toString());

		OkHttpClient httpClient = new OkHttpClient.Builder()
			.addInterceptor(new BasicAuthInterceptor(PreferencesData.getUser(context).getUsername(), ReusableClass.getMd5(PreferencesData.getUser(context).getPassword())))
			.build();

		Request request = new Request.Builder()
			.url(url)
			.post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), weeklyPlanDetailsSubmission.toString()))
			.build();

		final Response response = httpClient.newCall(request).execute();

		// The body is read into a string once, because an OkHttp response body can be consumed
		// only once; it is reused for logging and parsing.
		String responseBody = response.body().string();

		Log.d("TAG", "response = " + responseBody);


		// Only 202 is treated as success, and a details reply is parsed with the same model as the
		// plan list.
		if(response.code() != 202){
			EventBus.getDefault().post(new WeeklyPlanDetailsResponseEvent.Fail("Some thing went wrong, did not get proper response from server."));
			return;
		}

		WeeklyPlanListResponse resp = WeeklyPlanListResponse.fromJson(responseBody);
		EventBus.getDefault().post(new WeeklyPlanDetailsResponseEvent.Success(resp));


	}

	@Override
	protected void onCancel() {

	}



	@Override
	protected boolean shouldReRunOnThrowable(Throwable throwable) {
		// Any exception from the request or from parsing lands here; returning false means the
		// queue discards the job.
		EventBus.getDefault().post(new WeeklyPlanDetailsResponseEvent.Fail(throwable.getMessage()));
		return false;
	}


}
