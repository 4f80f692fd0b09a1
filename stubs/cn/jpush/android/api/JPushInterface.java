/*
 * Stand-in for the JPush SDK's JPushInterface, which cannot be had. There is no push service
 * here: setting the alias and tags answers success (code 0) at once, on the calling thread.
 */
package cn.jpush.android.api;

import android.content.Context;

import java.util.Set;

/**
 * Entry point of the push service.
 */
public class JPushInterface {

    public static void setAliasAndTags(Context context, String alias, Set<String> tags, TagAliasCallback callback) {
        if (callback != null) {
            callback.gotResult(0, alias, tags);
        }
    }
}
