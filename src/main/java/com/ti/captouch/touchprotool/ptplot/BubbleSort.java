package com.ti.captouch.touchprotool.ptplot;

/**
 * Sorts the legend's signal names.
 */
public class BubbleSort {

    /**
     * @param names the names to sort; the array itself is sorted
     * @return the same array, in ascending order
     */
    public static String[] sortArray(String[] names) {
        for (int end = names.length - 1; end > 0; end--) {
            for (int i = 0; i < end; i++) {
                if (names[i].compareTo(names[i + 1]) > 0) {
                    String tmp = names[i];
                    names[i] = names[i + 1];
                    names[i + 1] = tmp;
                }
            }
        }
        return names;
    }
}
