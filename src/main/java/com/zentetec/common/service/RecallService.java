/*
 * Runs the registered jobs from a self-renewing JobScheduler job with ID 1. schedule arms the
 * first run; when the job fires, onStartJob starts a RecallTask that cancels the pending job, runs
 * the jobs that are due, then arms the next run and reports the job finished. The minimum gap
 * between runs is checked against the last-run time stored by ScheduleJobService, shared with its
 * alarm path.
 */
package com.zentetec.common.service;

import android.annotation.TargetApi;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.os.PowerManager;

import com.melnovio.cleaner.context.AppContext;
import com.melnovio.cleaner.log.Logger2;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@TargetApi(Build.VERSION_CODES.N)
public class RecallService extends JobService {
    public static List<ScheduleJobService.ScheduledJob> scheduledJobs = new CopyOnWriteArrayList<>();
    public AsyncTask<Void, Void, Void> recallTask;

    public static long getRecallDelay() {
        return getMinJobInterval();
    }

    /**
     * Starts at 5 minutes (300000 ms) and drops to the shortest job interval: intervals of 600000
     * and 120000 ms give 120000, and an empty list gives 300000.
     */
    public static long getMinJobInterval() {
        long min = 5 * 60 * 1000;
        for (ScheduleJobService.ScheduledJob job : scheduledJobs) {
            if (job.getInterval() < min) {
                min = job.getInterval();
            }
        }
        return min;
    }

    /**
     * Schedules the first run; from then on each run schedules the next.
     */
    public static void schedule(Context context) {
        // This task is never executed; it is built only to reach scheduleJob, so no service or job
        // parameters are needed.
        new RecallTask(context, null, scheduledJobs, null).scheduleJob();
    }

    @Override
    public boolean onStartJob(JobParameters params) {
        try {
            recallTask = new RecallTask(getApplicationContext(), this, scheduledJobs, params);
            // Returning true tells the scheduler the work continues on another thread until
            // jobFinished is called in onPostExecute.
            recallTask.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        if (recallTask != null) {
            recallTask.cancel(true);
            recallTask = null;
            // A cancelled task skips onPostExecute, so the next run is scheduled here.
            schedule(getApplicationContext());
        }
        // False asks the scheduler not to retry; the next run comes from the schedule call above.
        return false;
    }

    public static class RecallTask extends AsyncTask<Void, Void, Void> {
        public WeakReference<Context> contextRef;
        public WeakReference<JobService> serviceRef;
        public List<ScheduleJobService.ScheduledJob> jobs;
        public JobParameters params;
        public JobScheduler jobScheduler;

        public RecallTask(Context context, JobService service, List<ScheduleJobService.ScheduledJob> scheduledJobs, JobParameters jobParameters) {
            this.contextRef = new WeakReference<>(context);
            this.serviceRef = new WeakReference<>(service);
            this.jobs = scheduledJobs;
            this.params = jobParameters;
        }

        @Override
        public Void doInBackground(Void... voids) {
            runJobIfDue();
            return null;
        }

        /**
         * Runs on the background thread and returns early when the screen is off or too little
         * time has passed: with a 5-minute interval and a last run 4 minutes ago, nothing runs.
         */
        public final void runJobIfDue() {
            Logger2.log("test", "JobExecutingService: handle job");
            PowerManager powerManager = (PowerManager) AppContext.getContext().getSystemService(Context.POWER_SERVICE);
            if (!powerManager.isScreenOn()) {
                return;
            }
            long lastRunTime = ScheduleJobService.getLastRunTime();
            long timePassed = System.currentTimeMillis() - lastRunTime;
            // 距上次执行不足最短间隔时不执行
            if (timePassed < getRecallDelay()) {
                return;
            } else {
                // Saved before the jobs run, so the alarm path sees the same time and a job that
                // throws is not repeated within the interval.
                ScheduleJobService.saveLastRunTime(System.currentTimeMillis());
            }
            for (ScheduleJobService.ScheduledJob job : jobs) {
                if (job.shouldRun()) {
                    job.execute();
                }
            }
        }

        public final void scheduleJob() {
            Logger2.log("test", "RecallService: schedule job");
            Context context = contextRef.get();
            if (context == null) {
                return;
            }
            if (jobScheduler == null) {
                jobScheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
            }
            // Reusing ID 1 replaces any pending job with that ID. The run waits at least 300000 ms
            // and at most 330000 ms, needs some network, and is kept across reboots.
            JobInfo.Builder builder = new JobInfo.Builder(1, new ComponentName(context, RecallService.class));
            builder.setMinimumLatency(5 * 60 * 1000);
            builder.setOverrideDeadline(5 * 60 * 1000 + 30 * 1000);
            builder.setPersisted(true);
            builder.setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY);
            jobScheduler.schedule(builder.build());
        }

        @Override
        public void onPreExecute() {
            cancelAllJobs();
        }

        @Override
        public void onPostExecute(Void aVoid) {
            // Re-arms even when runJobIfDue returned early, so the chain continues while the
            // screen is off.
            scheduleJob();
            JobService service = serviceRef.get();
            if (service != null) {
                service.jobFinished(params, false);
            }
        }

        /**
         * Called from onPreExecute on the main thread, so the pending run is removed before the
         * background work starts.
         */
        public final void cancelAllJobs() {
            Logger2.log("test", "RecallService: cancel all job");
            if (jobScheduler == null) {
                Context context = contextRef.get();
                if (context == null) {
                    return;
                }
                jobScheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
            }
            List<JobInfo> jobs = jobScheduler.getAllPendingJobs();
            for (JobInfo job : jobs) {
                if (job.getId() == 1) {
                    jobScheduler.cancel(1);
                }
            }
        }
    }
}
