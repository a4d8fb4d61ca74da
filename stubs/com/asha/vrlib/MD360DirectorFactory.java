/*
 * Stand-in for MD360Player's MD360DirectorFactory (not served): makes the camera of each eye.
 * The MDVRLibrary stand-in keeps no camera, so the factory is never asked.
 */
package com.asha.vrlib;

public abstract class MD360DirectorFactory {
    public abstract MD360Director createDirector(int index);
}
