package com.bravivel.srd.utill;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Handler;
import android.support.media.ExifInterface;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Shrinks a photo file in place on a background thread: a photo whose longer side exceeds
 * MAX_IMAGE_SIDE is scaled down to it, the camera's EXIF turn is applied to the pixels, and the
 * result is written back over the same file as JPEG. The listener then gets that same path on the
 * main thread, also when it is set after execute.
 */
public class ImageCompression {

    private static final int MAX_IMAGE_SIDE = 1280;
    private static final int JPEG_QUALITY = 80;

    private final Handler mainHandler;
    private ImageCompressionListener imageCompressionListener;
    /**
     * Null until the compression has finished.
     */
    private String compressedFilePath;

    public ImageCompression(Context context) {
        mainHandler = new Handler(context.getMainLooper());
    }

    public void setImageCompressionListener(final ImageCompressionListener imageCompressionListener) {
        final String filePath;
        synchronized (this) {
            this.imageCompressionListener = imageCompressionListener;
            filePath = compressedFilePath;
        }
        // Already finished: the result was posted before there was anyone to take it.
        if (filePath != null && imageCompressionListener != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    imageCompressionListener.onFileCompressed(filePath);
                }
            });
        }
    }

    public void execute(final String filePath) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                compress(filePath);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        ImageCompressionListener listener;
                        synchronized (ImageCompression.this) {
                            compressedFilePath = filePath;
                            listener = imageCompressionListener;
                        }
                        if (listener != null) {
                            listener.onFileCompressed(filePath);
                        }
                    }
                });
            }
        }, "ImageCompression").start();
    }

    /**
     * A file that cannot be decoded is left as it is.
     */
    private void compress(String filePath) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            return;
        }

        // Decode at the largest power-of-two reduction that still keeps the longer side at or
        // above the limit, then scale the rest of the way exactly.
        int sampleSize = 1;
        while (Math.max(bounds.outWidth, bounds.outHeight) / (sampleSize * 2) >= MAX_IMAGE_SIDE) {
            sampleSize *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(filePath, options);
        if (bitmap == null) {
            return;
        }

        Matrix matrix = new Matrix();
        int longerSide = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (longerSide > MAX_IMAGE_SIDE) {
            float scale = (float) MAX_IMAGE_SIDE / longerSide;
            matrix.postScale(scale, scale);
        }
        // Re-encoding drops the EXIF tags, so their turn goes into the pixels.
        int rotation = getExifRotation(filePath);
        if (rotation != 0) {
            matrix.postRotate(rotation);
        }
        if (!matrix.isIdentity()) {
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }

        FileOutputStream out = null;
        try {
            out = new FileOutputStream(filePath);
            bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, out);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private int getExifRotation(String filePath) {
        try {
            ExifInterface exifInterface = new ExifInterface(filePath);
            switch (exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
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
            e.printStackTrace();
            return 0;
        }
    }

    public interface ImageCompressionListener {
        void onFileCompressed(String filePath);
    }
}
