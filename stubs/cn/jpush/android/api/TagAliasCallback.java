/*
 * Stand-in for the JPush SDK's TagAliasCallback, which cannot be had.
 */
package cn.jpush.android.api;

import java.util.Set;

/**
 * Outcome of setting the push alias and tags; code 0 is success.
 */
public interface TagAliasCallback {
    void gotResult(int code, String alias, Set<String> tags);
}
