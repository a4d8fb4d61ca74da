/*
 * Stand-in for MD360Player's MD360BitmapTexture (not served): its Callback takes the bitmap an
 * IBitmapProvider supplies.
 */
package com.asha.vrlib.texture;

import android.graphics.Bitmap;

public class MD360BitmapTexture {

    public interface Callback {
        void texture(Bitmap bitmap);
    }
}
