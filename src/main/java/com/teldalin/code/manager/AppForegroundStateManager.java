package com.teldalin.code.manager;

import java.util.ArrayList;
import java.util.List;

/**
 * Tells listeners whether the app is on screen. BaseActivity reports each onStart and onStop; the
 * first started activity brings the app to the foreground and the last stopped one sends it to the
 * background. Main thread only.
 */
public class AppForegroundStateManager {

    public enum AppForegroundState {
        IN_FOREGROUND,
        IN_BACKGROUND
    }

    public interface OnAppForegroundStateChangeListener {

        void onAppForegroundStateChange(AppForegroundState newState);
    }

    private static AppForegroundStateManager sInstance;

    private final List<OnAppForegroundStateChangeListener> mListeners = new ArrayList<>();

    private int mStartedCount = 0;

    private AppForegroundStateManager() {
    }

    public static AppForegroundStateManager getInstance() {
        if (sInstance == null) {
            sInstance = new AppForegroundStateManager();
        }
        return sInstance;
    }

    public void addListener(OnAppForegroundStateChangeListener listener) {
        mListeners.add(listener);
    }

    public void onActivityVisible() {
        mStartedCount++;
        if (mStartedCount == 1) {
            notifyListeners(AppForegroundState.IN_FOREGROUND);
        }
    }

    public void onActivityNotVisible() {
        if (mStartedCount == 0) {
            return;
        }
        mStartedCount--;
        if (mStartedCount == 0) {
            notifyListeners(AppForegroundState.IN_BACKGROUND);
        }
    }

    private void notifyListeners(AppForegroundState state) {
        for (OnAppForegroundStateChangeListener listener : mListeners) {
            listener.onAppForegroundStateChange(state);
        }
    }
}
