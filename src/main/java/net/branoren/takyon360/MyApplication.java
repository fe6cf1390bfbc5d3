/*
 * Keeps the running Application in a static field and builds its JobManager in onCreate, so code
 * without a Context can reach both through static calls.
 */
package net.branoren.takyon360;

import android.app.Application;

import com.path.android.jobqueue.Job;
import com.path.android.jobqueue.JobManager;
import com.path.android.jobqueue.config.Configuration;

/**
 * The application: holds the one job queue that every screen hands its server requests to.
 */
public class MyApplication extends Application {

    private static MyApplication instance;
    private JobManager jobManager;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // The queue runs between one and three consumer threads.
        jobManager = new JobManager(this, new Configuration.Builder(this)
                .minConsumerCount(1)
                .maxConsumerCount(3)
                .loadFactor(1)
                .consumerKeepAlive(120)
                .build());
    }

    public static MyApplication getInstance() {
        return instance;
    }

    /**
     * Needs onCreate to have run first, because it reads instance and its jobManager directly.
     */
    public static void addJobInBackground(Job job) {
        instance.jobManager.addJobInBackground(job);
    }
}
