/*
 * Loads bitmaps either from an asset file, rescaled to an animal's normal size, or from a drawable
 * resource.
 */
package com.pelmevex.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.pelmevex.enuns.Animal;

import java.io.IOException;
import java.io.InputStream;

public class ImageUtil {

    public static Bitmap getBitmapByFileName(Animal animal, String filename, AssetManager assets) throws IOException {
        InputStream in = assets.open(filename);

        Double scaleHeightValue = animal.getNormalHeight();
        Double scaleWidthValue = animal.getNormalWidth();

        // The stream is closed once decoding ends, since only the decoded bitmap is used after
        // this.
        Bitmap bitmap = BitmapFactory.decodeStream(in);
        in.close();

        // intValue truncates the Double sizes, so a normal width of 120.9 gives a bitmap 120
        // pixels wide.
        return Bitmap.createScaledBitmap(
                bitmap,
                scaleWidthValue.intValue(),
                scaleHeightValue.intValue(),
                true);
    }

    /**
     * No animal-based scaling is applied here.
     */
    public static Bitmap getBitmapByFileName(Integer drawableId, Context context) throws IOException {
        return BitmapFactory.decodeResource(context.getResources(), drawableId);
    }
}
