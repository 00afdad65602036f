/*
 * Stand-in for the JPush Android client: no push service is rebuilt. It keeps the debug switch and
 * the alias and tags the app registers, and answers the callback at once.
 */
package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

import java.util.Set;

public class JPushInterface {

    private static final String TAG = "JPushInterface";

    private static boolean sDebugMode;
    private static String sAlias;
    private static Set<String> sTags;

    public static void setDebugMode(boolean debugMode) {
        sDebugMode = debugMode;
    }

    public static void init(Context context) {
        if (sDebugMode) {
            Log.d(TAG, "init " + context.getPackageName());
        }
    }

    public static void setAliasAndTags(Context context, String alias, Set<String> tags, TagAliasCallback callback) {
        sAlias = alias;
        sTags = tags;
        if (sDebugMode) {
            Log.d(TAG, "alias " + alias + ", tags " + tags);
        }
        if (callback != null) {
            callback.gotResult(0, alias, tags);
        }
    }
}
