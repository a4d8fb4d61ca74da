/*
 * Stand-in for MD360Player's AbsProjectionStrategy (not served): one way of mapping the picture
 * onto the sphere. The MDVRLibrary stand-in projects nothing.
 */
package com.asha.vrlib.strategy.projection;

public abstract class AbsProjectionStrategy {
}
