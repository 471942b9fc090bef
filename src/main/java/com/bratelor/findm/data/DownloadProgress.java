package com.bratelor.findm.data;

public class DownloadProgress {
    public static boolean indeterminate = true;
    public static boolean loading = false;

    private static boolean lastWithdrawFinished = false;
    private static double balance = 0.0d;

    public static void reset() {
        indeterminate = true;
        balance = 0.0d;
        lastWithdrawFinished = false;
    }

    public static void setProgress(double money) {
        balance = money;
        if (balance >= 0.0d) {
            indeterminate = false;
        }
    }

    public static void setPaused(boolean finished) {
        lastWithdrawFinished = finished;
    }

    // -1 while no balance has been reported yet
    public static double getProgress() {
        return !indeterminate ? balance : -1.0d;
    }

    public static boolean isPaused() {
        return lastWithdrawFinished;
    }
}
