/*
 * Holds the user's balance in static, process-wide fields shared by every screen, with no locking.
 * reset returns the cache to "unknown", setBalance records a reported amount, and getBalance hides
 * the stored amount until a non-negative one has arrived.
 */
package com.bratelor.findm.data;

public class BalanceCache {
    public static boolean balanceUnknown = true;
    public static boolean loading = false;

    private static boolean lastWithdrawFinished = false;
    private static double balance = 0.0d;

    public static void reset() {
        balanceUnknown = true;
        balance = 0.0d;
        lastWithdrawFinished = false;
    }

    public static void setBalance(double money) {
        balance = money;
        // A negative amount is stored but never clears balanceUnknown; after reset(),
        // setBalance(-2) still leaves getBalance() at -1.
        if (balance >= 0.0d) {
            balanceUnknown = false;
        }
    }

    public static void setLastWithdrawFinished(boolean finished) {
        lastWithdrawFinished = finished;
    }

    // -1 while no balance has been reported yet
    public static double getBalance() {
        return !balanceUnknown ? balance : -1.0d;
    }

    public static boolean isLastWithdrawFinished() {
        return lastWithdrawFinished;
    }
}
