package com.pelviza.ehlppz;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.app.job.JobWorkItem;
import android.content.Intent;

import androidx.core.app.JobIntentService;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowJobScheduler;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * The host's job scheduler runs the work enqueued for a JobIntentService (AddressReourceService,
 * NationService, TpCodeService, AppListService...), as Android's does: runAll() hands each work
 * item's intent to its service's onHandleWork.
 */
@Implements(className = "android.app.JobSchedulerImpl", isInAndroidSdk = false)
public class ShadowJobWork extends ShadowJobScheduler.ShadowJobSchedulerImpl {
    private static final List<Object[]> queue = new ArrayList<>();

    @Implementation
    @Override
    public int enqueue(JobInfo job, JobWorkItem work) {
        synchronized (queue) {
            queue.add(new Object[]{job, work.getIntent()});
        }
        return JobScheduler.RESULT_SUCCESS;
    }

    /** Runs the work enqueued so far, each in a new instance of its service. */
    public static void runAll() {
        List<Object[]> work;
        synchronized (queue) {
            work = new ArrayList<>(queue);
            queue.clear();
        }
        for (Object[] item : work) {
            try {
                Class<?> type = Class.forName(((JobInfo) item[0]).getService().getClassName());
                @SuppressWarnings("unchecked")
                ServiceController<? extends JobIntentService> service =
                        Robolectric.buildService((Class<? extends JobIntentService>) type).create();
                Method handle = JobIntentService.class.getDeclaredMethod("onHandleWork", Intent.class);
                handle.setAccessible(true);
                handle.invoke(service.get(), (Intent) item[1]);
                service.destroy();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
