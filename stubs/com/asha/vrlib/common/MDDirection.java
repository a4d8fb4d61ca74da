/*
 * Stand-in for MD360Player's MDDirection (not served): the direction of a projection.
 */
package com.asha.vrlib.common;

public enum MDDirection {
    HORIZONTAL, VERTICAL
}
