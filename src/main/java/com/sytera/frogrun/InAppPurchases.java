/*
 * Parallel arrays describe each gold pack by index, as store code, gold credited and price;
 * isManaged reports every pack as unmanaged.
 */
package com.sytera.frogrun;

public class InAppPurchases {

    public static final String[] codes = {"ninjafrog_gold_1", "ninjafrog_gold_2", "ninjafrog_gold_3", "ninjafrog_gold_4"};
    public static final int[] values = {4000, 12000, 20000, 80000};
    public static final float[] costs = {0.99f, 2.99f, 4.99f, 9.99f};

    public static boolean isManaged(int index) {
        return false;
    }

    public static boolean isManaged(String code) {
        return false;
    }

}
