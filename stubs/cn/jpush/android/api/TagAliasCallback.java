/*
 * Stand-in for cn.jpush.android.api.TagAliasCallback of the JPush Android client SDK (not served by
 * any registry): the answer to an alias/tag request. Code 0 means success.
 */
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {

    void gotResult(int code, String alias, Set<String> tags);
}
