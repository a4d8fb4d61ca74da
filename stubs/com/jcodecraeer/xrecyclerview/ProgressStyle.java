/*
 * Stand-in for XRecyclerView's ProgressStyle (not served): the loading-more indicator styles.
 * The stand-in draws no indicator; the value is only kept.
 */
package com.jcodecraeer.xrecyclerview;

public class ProgressStyle {
    public static final int SquareSpin = 4;
}
