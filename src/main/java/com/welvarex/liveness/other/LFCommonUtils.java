/*
 * Converts a list of action names to one space-separated string and back, so a sequence can be
 * stored as text and rebuilt.
 */
package com.welvarex.liveness.other;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LFCommonUtils {

    public static String getActionSequence(List<String> actionSequences) {
        StringBuilder actions = new StringBuilder();
        if (actionSequences!=null) {
            for (String action : actionSequences) {
                actions.append(action);
                // Every action gets a trailing space, so ["a", "b"] becomes "a b " and a null list
                // becomes "".
                actions.append(" ");
            }
        }
        return actions.toString();
    }

    public static List<String> getActionList(String actionSequence) {
        List<String> actionList = new ArrayList<>();
        if (!TextUtils.isEmpty(actionSequence)) {
            // String.split drops trailing empty strings, so "a b " yields [a, b]; doubled spaces
            // would still add empty entries.
            actionList.addAll(Arrays.asList(actionSequence.split(" ")));
        }
        return actionList;
    }

}
