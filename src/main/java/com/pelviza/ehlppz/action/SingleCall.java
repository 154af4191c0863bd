package com.pelviza.ehlppz.action;

import java.util.Queue;

/**
 * Runs an action only after every added Valid passes. A Valid that fails gets doValid, and the
 * action waits until doCall is called again, e.g. by LoginActivity after a successful login.
 * Usage: SingleCall.getInstance().addAction(action).addValid(valid).doCall(requestCode).
 */
public class SingleCall {

    /**
     * The pending action and its checks; null when nothing is waiting.
     */
    private CallUnit callUnit;

    private static class Singleton {
        private static final SingleCall INSTANCE = new SingleCall();
    }

    public static SingleCall getInstance() {
        return Singleton.INSTANCE;
    }

    /**
     * Starts a new call and drops any action still waiting from an earlier one.
     */
    public SingleCall addAction(Action action) {
        callUnit = CallUnit.newInstance(action);
        return this;
    }

    public SingleCall addValid(Valid valid) {
        if (callUnit != null) {
            callUnit.addValid(valid);
        }
        return this;
    }

    /**
     * Removes the checks that pass now. If none is left the action runs with requestCode and the
     * call is over; otherwise the first failing check gets doValid(requestCode).
     */
    public void doCall(int requestCode) {
        CallUnit unit = callUnit;
        if (unit == null) {
            return;
        }
        unit.check();
        Queue<Valid> validQueue = unit.getValidQueue();
        Valid valid = validQueue.peek();
        if (valid == null) {
            callUnit = null;
            // The action is held weakly, so it is gone if its owner was collected.
            Action action = unit.getAction();
            if (action != null) {
                action.call(requestCode);
            }
        } else {
            unit.setLastValid(valid);
            valid.doValid(requestCode);
        }
    }
}
