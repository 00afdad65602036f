/*
 * Stand-in for the JPush Android client: the answer to setAliasAndTags (0 = done).
 */
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {

    void gotResult(int responseCode, String alias, Set<String> tags);
}
