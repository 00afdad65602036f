package wxc.android.logwriter;

import android.util.Log;

/**
 * App-wide logger. Nothing is written until L.set installs a logger built with a LogCat target.
 */
public class L {

    private static final String TAG = "LogWriter";

    private static L sLogger;

    private final boolean mLogCat;

    private L(boolean logCat) {
        mLogCat = logCat;
    }

    public static void set(L logger) {
        sLogger = logger;
    }

    public static void e(String message) {
        if (sLogger != null && sLogger.mLogCat) {
            Log.e(TAG, message);
        }
    }

    public static class Builder {

        private boolean mLogCat;

        public Builder addLogCat() {
            mLogCat = true;
            return this;
        }

        public L create() {
            return new L(mLogCat);
        }
    }
}
