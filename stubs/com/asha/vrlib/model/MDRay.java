/*
 * Stand-in for MD360Player's MDRay (not served): the ray of a touch pick. The MDVRLibrary
 * stand-in has no hotspots, so none is made.
 */
package com.asha.vrlib.model;

public class MDRay {
}
