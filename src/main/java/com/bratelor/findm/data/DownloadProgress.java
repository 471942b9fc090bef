package com.bratelor.findm.data;

public class DownloadProgress {
    public static boolean indeterminate = true;
    public static boolean loading = false;

    private static boolean paused = false;
    private static double progress = 0.0d;

    public static void reset() {
        indeterminate = true;
        progress = 0.0d;
        paused = false;
    }

    public static void setProgress(double d) {
        progress = d;
        if (progress >= 0.0d) {
            indeterminate = false;
        }
    }

    public static void setPaused(boolean z) {
        paused = z;
    }

    // -1 while no progress has been reported yet
    public static double getProgress() {
        return !indeterminate ? progress : -1.0d;
    }

    public static boolean isPaused() {
        return paused;
    }
}
