/*
 * Stand-in for MD360Player's IMDHotspot (not served): a hotspot a touch pick can hit.
 */
package com.asha.vrlib.plugins;

public interface IMDHotspot {
}
