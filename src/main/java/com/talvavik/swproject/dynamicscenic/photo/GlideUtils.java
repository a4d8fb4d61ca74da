/*
 * Shortcuts that load a path or File into an ImageView with Glide, sharing a rectangle placeholder
 * and RESULT disk caching, which stores the decoded and transformed image rather than the source.
 * The String overloads differ only in the error drawable and, for loadRoundBitmap, a corner
 * transformation. Glide.with(context) ties each request to that context's lifecycle.
 */
package com.talvavik.swproject.dynamicscenic.photo;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.talvavik.swproject.dynamicscenic.R;

import java.io.File;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class GlideUtils {
    public static void loadBitmap(Context context, String mPhotoPath, ImageView imageView) {
        // Passes -1 as the error resource, the same value the File overload hardcodes.
        loadBitmap(context, mPhotoPath, -1, imageView);
    }

    public static void loadBitmap(Context context, File mPhotoPath, ImageView imageView) {
        Glide.with(context)
                .load(mPhotoPath)
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .dontAnimate()
                .placeholder(R.drawable.def_load_rectangle)
                .error(-1)
                .into(imageView);
    }

    public static void loadBitmap(Context context, String mPhotoPath, int error, ImageView imageView) {
        Glide.with(context)
                .load(mPhotoPath)
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .placeholder(R.drawable.def_load_rectangle)
                .error(error)
                .into(imageView);
    }

    public static void loadRoundBitmap(Context context, String mPhotoPath, int error, ImageView imageView) {
        // Rounds all four corners with a 10-pixel radius and 0 margin; unlike the other methods,
        // this chain has no dontAnimate.
        Glide.with(context)
                .load(mPhotoPath)
                .bitmapTransform(new RoundedCornersTransformation(context
                        , 10
                        , 0
                        , RoundedCornersTransformation.CornerType.ALL))
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .placeholder(R.drawable.def_load_rectangle)
                .error(error)
                .into(imageView);
    }
}
