/*
 * Stand-in for MD360Player's IMDProjectionFactory (not served): makes the projection of a custom
 * projection mode.
 */
package com.asha.vrlib.strategy.projection;

public interface IMDProjectionFactory {
    AbsProjectionStrategy createStrategy(int mode);
}
