/*
 * Pairs an Action callback with an ordered queue of Valid checks; check() walks the whole queue
 * and drops each Valid that now passes, so whatever stays queued still fails.
 */
package com.pelviza.ehlppz.action;

import java.lang.ref.WeakReference;
import java.util.ArrayDeque;
import java.util.Iterator;
import java.util.Queue;

public class CallUnit {

    /**
     * Held weakly, like action below, so getLastValid and getAction return null once the referent
     * is collected, and throw if the setter or constructor never assigned the reference.
     */
    private WeakReference<Valid> lastValid;
    private Queue<Valid> validQueue = new ArrayDeque<>();
    private WeakReference<Action> action;

    public CallUnit() {
    }

    public CallUnit(Action action) {
        this.action = new WeakReference<Action>(action);
    }

    public Valid getLastValid() {
        return lastValid.get();
    }

    public void setLastValid(Valid lastValid) {
        this.lastValid = new WeakReference<>(lastValid);
    }

    public Action getAction() {
        return action.get();
    }

    public void setAction(Action action) {
        this.action = new WeakReference<Action>(action);
    }

    public static CallUnit newInstance(Action action) {
        return new CallUnit(action);
    }

    /**
     * A null argument is skipped; any other Valid is queued by strong reference, in insertion
     * order, and the unit is returned for chaining.
     */
    public CallUnit addValid(Valid valid) {
        WeakReference<Valid> validRef = new WeakReference<>(valid);

        if (validRef.get() != null) {
            validQueue.add(validRef.get());
        }
        return this;
    }

    public Queue<Valid> getValidQueue() {
        return validQueue;
    }

    /**
     * 按顺序检查，移除已通过的校验
     */
    public void check() {
        // Every element is tested, not just the head: a failing Valid stays queued while later
        // ones may still be removed.
        for (Iterator<Valid> it = validQueue.iterator(); it.hasNext(); ) {
            Valid valid = it.next();
            if (valid.check()) {
                it.remove();
            }
        }
    }
}
