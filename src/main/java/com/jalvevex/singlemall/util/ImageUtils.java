/*
 * Decodes images downsampled and turned upright, and writes bitmaps out as JPEG files. Decoding
 * first reads only the bounds and the EXIF orientation, then picks a power-of-two sample size,
 * then rotates and scales in a single matrix pass. Saving names each file from the clock plus a
 * counter shared by all calls.
 */
package com.jalvevex.singlemall.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片处理
 */
public class ImageUtils {

    /**
     * Appended to file names so that two saves in the same millisecond still get distinct names;
     * it is only read and bumped under the class lock.
     */
    private static int mSaveCount = 0;

    /**
     * Decodes the file scaled to fit maxWidth x maxHeight and turned upright by its EXIF
     * orientation. null when the file is not an image.
     */
    public static Bitmap decodeBitmapWithOrientationMax(String path, int maxWidth, int maxHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This bounds-only pass fills outWidth and outHeight without allocating any pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int degree = getOrientation(path);
        int width = options.outWidth;
        int height = options.outHeight;
        // At 90 or 270 degrees the upright image has its width and height swapped, so the limits
        // are compared against the turned size.
        if (degree == 90 || degree == 270) {
            width = options.outHeight;
            height = options.outWidth;
        }
        int sampleSize = 1;
        // Doubles the sample size while halving again still leaves both sides at or above the
        // limits. Example: 4000x3000 into 1000x1000 gives 2, because 4000/4 is 1000 but 3000/4 is
        // 750, so a 2000x1500 bitmap is decoded.
        while (width / (sampleSize * 2) >= maxWidth && height / (sampleSize * 2) >= maxHeight) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return null;
        }
        boolean turned = degree == 90 || degree == 270;
        int decodedWidth = turned ? bitmap.getHeight() : bitmap.getWidth();
        int decodedHeight = turned ? bitmap.getWidth() : bitmap.getHeight();
        // Sampling only reaches a power of two, so this factor finishes the fit and never
        // enlarges. In the example it is min(0.5, 0.667) = 0.5, which ends at 1000x750.
        float scale = Math.min(1f, Math.min((float) maxWidth / decodedWidth, (float) maxHeight / decodedHeight));
        if (degree == 0 && scale >= 1f) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        matrix.postScale(scale, scale);
        Bitmap result = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        // createBitmap can hand back the source bitmap itself, and that bitmap must then not be
        // recycled.
        if (result != bitmap) {
            bitmap.recycle();
        }
        return result;
    }

    private static int getOrientation(String path) {
        try {
            ExifInterface exif = new ExifInterface(path);
            switch (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }

    /**
     * Saves the bitmap as a JPEG under a new name in dir (created when missing) and returns the
     * file. recycle frees the bitmap afterwards.
     */
    public static File saveToFile2(String dir, boolean recycle, Bitmap bitmap) throws IOException {
        if (bitmap == null) {
            throw new IOException("no bitmap to save");
        }
        File folder = new File(dir);
        if (!folder.exists() && !folder.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        File file;
        synchronized (ImageUtils.class) {
            file = new File(folder, "IMG_" + System.currentTimeMillis() + "_" + (mSaveCount++) + ".jpg");
        }
        FileOutputStream out = new FileOutputStream(file);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
        } finally {
            out.close();
        }
        if (recycle) {
            bitmap.recycle();
        }
        return file;
    }
}
