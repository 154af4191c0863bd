package com.velmefen.library.other;

import android.os.AsyncTask;

import java.lang.ref.WeakReference;

/**
 * AsyncTask that keeps its target (usually the Activity) only through a WeakReference, so a
 * running task does not keep a closed screen in memory. Subclasses implement the hooks that take
 * the target; a hook is skipped once the target has been collected.
 */
public abstract class WeakAsyncTsk<Params, Progress, Result, WeakTarget> extends AsyncTask<Params, Progress, Result> {
    private final WeakReference<WeakTarget> targetRef;

    public WeakAsyncTsk(WeakTarget target) {
        targetRef = new WeakReference<>(target);
    }

    @Override
    protected final void onPreExecute() {
        WeakTarget target = targetRef.get();
        if (target != null) {
            onPreExecute(target);
        }
    }

    @SafeVarargs
    @Override
    protected final Result doInBackground(Params... params) {
        WeakTarget target = targetRef.get();
        if (target == null) {
            return null;
        }
        return doInBackground(target, params);
    }

    @Override
    protected final void onPostExecute(Result result) {
        WeakTarget target = targetRef.get();
        if (target != null) {
            onPostExecute(target, result);
        }
    }

    protected void onPreExecute(WeakTarget target) {
    }

    protected abstract Result doInBackground(WeakTarget target, Params... params);

    protected void onPostExecute(WeakTarget target, Result result) {
    }
}
