/*
 * Receives CameraView open, close and capture events for CameraShootActivity. When a picture
 * arrives, the captured bytes become a bitmap on the activity's background handler. That bitmap is
 * mirrored for the front camera, scaled and cropped to the activity's raw rectangle, and layered
 * with the board and raw bitmaps. The result goes to the activity on the UI thread and is written
 * out as a PNG. The activity supplies the handler, bitmaps, rectangle and camera view, so these
 * must be ready before a capture completes.
 */
package com.talvavik.swproject.dynamicscenic.ui.camera.adapter;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PorterDuff;
import android.os.Environment;
import android.util.Log;

import com.google.android.cameraview.CameraView;
import com.talvavik.swproject.dynamicscenic.ui.camera.CameraShootActivity;
import com.talvavik.swproject.dynamicscenic.utils.BitmapUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class CameraViewCallback extends CameraView.Callback{
    /**
     * Owning activity, the source of the handler, bitmaps and rectangle used for each capture.
     */
    private CameraShootActivity cameraShootActivity;
    public CameraViewCallback(CameraShootActivity cameraShootActivity){

        this.cameraShootActivity = cameraShootActivity;
    }

    @Override
    public void onCameraOpened(CameraView cameraView) {
        Log.d("","onCameraOpened");

    }

    @Override
    public void onCameraClosed(CameraView cameraView) {
        Log.d("\'","onCameraClosed");
    }

    @Override
    public void onPictureTaken(CameraView cameraView, final byte[] data) {
        Log.d("","onPictureTaken " + data.length);
        // Decoding, scaling and merging run off the UI thread through the activity's background
        // handler; data is final so the runnable can keep it.
        cameraShootActivity.getBackgroundHandler().post(new Runnable() {
            @Override
            public void run() {
                // A fixed name in the app's external Pictures directory, so each capture
                // overwrites the file from the previous one.
                final File file = new File(cameraShootActivity.getExternalFilesDir(Environment.DIRECTORY_PICTURES),
                        "bitmap.png");
                Bitmap rawBitmap = cameraShootActivity.getRawBitmap();
                Bitmap baseboardBitmap = cameraShootActivity.getBoradBitmap();
                Bitmap cameroBitmap = BitmapUtil.byteToBitmap(data);
                cameroBitmap = reverseBitmap(cameraShootActivity.getmCameraView(),cameroBitmap);
                cameroBitmap = BitmapUtil.scaleRatio(cameroBitmap,(int)cameraShootActivity.getRawRect().width(),(int)cameraShootActivity.getRawRect().height());
                // Crops from the top-left to exactly the rectangle's size; Bitmap.createBitmap
                // throws IllegalArgumentException if the scaled bitmap is smaller than the
                // rectangle in either dimension.
                cameroBitmap=Bitmap.createBitmap(cameroBitmap,0,0, (int)cameraShootActivity.getRawRect().width(),(int)cameraShootActivity.getRawRect().height());
                // Places the camera image on the board with its top-left at the rectangle's left
                // and top.
                Bitmap photoTemplateBitmap = BitmapUtil.mergeBitmap(baseboardBitmap,cameroBitmap,(int)cameraShootActivity.getRawRect().left,(int)cameraShootActivity.getRawRect().top);
                photoTemplateBitmap = BitmapUtil.mergeBitmap(baseboardBitmap,photoTemplateBitmap,PorterDuff.Mode.XOR);

                photoTemplateBitmap = BitmapUtil.mergeBitmap(photoTemplateBitmap,rawBitmap);

                photoTemplateBitmap = BitmapUtil.mergeBitmap(photoTemplateBitmap,rawBitmap);
                final Bitmap finalMergeBitmap = photoTemplateBitmap;

                // Views may only be touched on the UI thread; this post is queued before the file
                // write below, so showing the photo does not wait on disk I/O.
                cameraShootActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        cameraShootActivity.showPhoto(finalMergeBitmap, file);
                    }
                });
                OutputStream os = null;
                try {
                    os = new FileOutputStream(file);
                    // PNG is lossless, so the quality argument of 90 does not change the output.
                    finalMergeBitmap.compress(Bitmap.CompressFormat.PNG, 90, os);
                    os.flush();
                    os.close();
                } catch (IOException e) {
                    Log.w("", "Cannot write to " + file, e);
                } finally {
                    if (os != null) {
                        try {
                            os.close();
                        } catch (IOException e) {
                            // Ignore
                        }
                    }
                }
            }
        });
    }
    /**
     * Returns the bitmap unchanged for the back camera and a horizontally flipped copy for the
     * front camera; the -1 x-scale moves a pixel at x=0 to x=width-1, and filtering is on for the
     * copy.
     */
    public Bitmap reverseBitmap(CameraView cameraView, Bitmap mSoureBitmap) {
        Matrix m = new Matrix();
        if (cameraView.getFacing() == CameraView.FACING_FRONT) {
            m.postScale(-1, 1); //镜像水平翻转
            mSoureBitmap = Bitmap.createBitmap(mSoureBitmap, 0, 0, mSoureBitmap.getWidth(), mSoureBitmap.getHeight(), m, true);
        }
        return mSoureBitmap;
    }
}
