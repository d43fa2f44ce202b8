/*
 * Robolectric tests of two job runners: an alarm whose PendingIntent starts ScheduleJobService,
 * and a JobScheduler job with id 1 served by RecallService. Each test expects its runner to be
 * scheduled already by application start. It adds a CountingJob to that service's static
 * scheduledJobs list, drives one run by hand, and checks that the job ran once and that a next run
 * is scheduled. The stored last run time is reset before each test, and the job is taken out of
 * both static lists afterwards, since those lists outlive a single test.
 */
package com.zentetec.common.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class ScheduledJobsTest {

    private Application app;
    /**
     * JUnit builds a new test object for every test method, so each test gets its own job with
     * runs starting at 0.
     */
    private final CountingJob job = new CountingJob();

    /**
     * A job that always agrees to run and counts how often execute() is called, so a test can tell
     * how many times a runner invoked it.
     */
    static class CountingJob implements ScheduleJobService.ScheduledJob {
        int runs;

        @Override
        public void execute() {
            runs++;
        }

        @Override
        public boolean shouldRun() {
            return true;
        }

        // Due at once: the runners wait at least this long after the app started.
        @Override
        public long getInterval() {
            return 1;
        }
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Starts each test from the same stored last run time, so a run recorded by an earlier
        // test cannot carry over.
        ScheduleJobService.saveLastRunTime(0);
    }

    @After
    public void tearDown() {
        // Both lists are static and are reached through the class, so without this the job would
        // stay registered and keep running in later tests.
        ScheduleJobService.scheduledJobs.remove(job);
        RecallService.scheduledJobs.remove(job);
    }

    /**
     * Searches the shadow AlarmManager's alarms for the first one whose PendingIntent carries
     * ScheduleJobService's schedule action. It returns null when none matches, which the first
     * test treats as a failure.
     */
    private ShadowAlarmManager.ScheduledAlarm scheduleAlarm() {
        for (ShadowAlarmManager.ScheduledAlarm alarm
                : shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms()) {
            if (ScheduleJobService.getScheduleAction().equals(shadowOf(alarm.operation).getSavedIntent().getAction())) {
                return alarm;
            }
        }
        return null;
    }

    @Test
    public void alarmRunnerIsArmedAtStartAndRunsItsJobsWhenItFires() throws Exception {
        // There is no explicit scheduling call here, so the alarm must already exist from
        // application start.
        ShadowAlarmManager.ScheduledAlarm alarm = scheduleAlarm();
        assertNotNull(alarm);

        ScheduleJobService.scheduledJobs.add(job);
        // Sending the PendingIntent acts as the alarm going off. The resulting service start is
        // queued, so the main looper is idled before the intent is read.
        alarm.operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        // Robolectric only records started services and does not run them. The test therefore
        // builds the service with that intent and calls onHandleIntent itself, on the test thread,
        // so the job has run before the assertions.
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(ScheduleJobService.class.getName(), service.getComponent().getClassName());
        Robolectric.buildService(ScheduleJobService.class, service).create().get().onHandleIntent(service);

        // This checks exactly one run per delivery. The next check expects the re-armed alarm to
        // trigger earlier than the one armed at start, because CountingJob's interval is 1.
        assertEquals(1, job.runs);
        // Re-armed at the shortest job interval.
        assertTrue(scheduleAlarm().triggerAtTime < alarm.triggerAtTime);
    }

    @Test
    public void jobSchedulerRunnerIsScheduledAtStartAndRunsItsJobs() throws Exception {
        JobScheduler scheduler = (JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        // The test relies on RecallService being registered under job id 1 when the application
        // starts.
        JobInfo first = scheduler.getPendingJob(1);
        assertEquals(RecallService.class.getName(), first.getService().getClassName());

        RecallService.scheduledJobs.add(job);
        RecallService service = Robolectric.buildService(RecallService.class).create().get();
        // onStartJob gets null parameters here, so the code it runs has to manage without them.
        service.onStartJob(null);
        // get() waits for recallTask to finish. Idling the main looper afterwards lets anything
        // posted back to the main thread run before the assertions.
        service.recallTask.get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, job.runs);
        // The job must still be pending after a completed run, so the runner keeps itself
        // scheduled.
        assertNotNull(scheduler.getPendingJob(1));
    }

    @Test
    public void aRunTheSystemStopsStillLeavesTheNextOneScheduled() {
        JobScheduler scheduler = (JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        RecallService service = Robolectric.buildService(RecallService.class).create().get();
        service.onStartJob(null);
        // Calling onStopJob right after onStartJob acts like the system ending the run early. No
        // job is registered and recallTask is not waited on, so only the rescheduling is under
        // test.
        service.onStopJob(null);
        shadowOf(Looper.getMainLooper()).idle();

        assertNotNull(scheduler.getPendingJob(1));
    }
}
