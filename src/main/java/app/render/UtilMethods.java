package app.render;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

public class UtilMethods {
    /**
     * Each side becomes the largest power of two not above it and not above maxSize, since
     * mipmapped textures need such sizes; e.g. 300 x 200 with maxSize 2048 gives 256 x 128.
     */
    public Bitmap loadBitmap(int resId, int maxSize) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Keeps the resource's pixel size instead of scaling it for screen density.
        options.inScaled = false;
        Bitmap bitmap = BitmapFactory.decodeResource(MainApp.getContext().getResources(), resId, options);
        // A maxSize that is not a power of two is lowered too, so 1000 gives at most 512.
        return Bitmap.createScaledBitmap(bitmap, Integer.highestOneBit(Math.min(bitmap.getWidth(), maxSize)),
                Integer.highestOneBit(Math.min(bitmap.getHeight(), maxSize)), true);
    }

    /**
     * A file of the app's files directory scaled to width x height, or null if it cannot be read.
     */
    public Bitmap loadBitmap(Context context, String fileName, int width, int height) {
        Bitmap bitmap = BitmapFactory.decodeFile(new File(context.getFilesDir(), fileName).getPath());
        if (bitmap == null) return null;
        // createScaledBitmap throws unless width and height are both above 0.
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /**
     * Null when the bitmap cannot be made (no memory or a bad size).
     */
    public Bitmap createBitmap(int width, int height, Bitmap.Config config) {
        try {
            return Bitmap.createBitmap(width, height, config);
        } catch (OutOfMemoryError | IllegalArgumentException e) {
            return null;
        }
    }
}
