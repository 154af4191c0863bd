package com.pelviza.ehlppz.app;

import android.app.job.JobInfo;
import android.app.job.JobWorkItem;
import android.content.Intent;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowJobScheduler;

import java.util.ArrayList;
import java.util.List;

/**
 * Robolectric's JobScheduler keeps the job but drops the work of JobScheduler.enqueue (what
 * JobIntentService.enqueueWork hands over); this keeps each work's intent, with its service as the
 * component, so that a test can run the work as the system would.
 */
@Implements(className = "android.app.JobSchedulerImpl", isInAndroidSdk = false)
public class ShadowQueuedWork extends ShadowJobScheduler.ShadowJobSchedulerImpl {
    static final List<Intent> queued = new ArrayList<>();

    @Implementation
    @Override
    public int enqueue(JobInfo job, JobWorkItem work) {
        queued.add(new Intent(work.getIntent()).setComponent(job.getService()));
        return super.enqueue(job, work);
    }
}
