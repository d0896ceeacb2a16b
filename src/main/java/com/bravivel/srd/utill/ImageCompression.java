package com.bravivel.srd.utill;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Shrinks a photo file in place on a background thread: a photo whose longer side exceeds
 * MAX_IMAGE_SIDE is scaled down to it, and the result is written back over the same file as JPEG.
 * The listener then gets that same path on the main thread, also when it is set after execute.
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

        int longerSide = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (longerSide > MAX_IMAGE_SIDE) {
            float scale = (float) MAX_IMAGE_SIDE / longerSide;
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                    Math.round(bitmap.getHeight() * scale), true);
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

    public interface ImageCompressionListener {
        void onFileCompressed(String filePath);
    }
}
