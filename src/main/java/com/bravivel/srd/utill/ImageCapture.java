package com.bravivel.srd.utill;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.app.Fragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Picks a photo from the system image picker for a fragment. The fragment hands every activity
 * result to onActivityResult first; only the picker's own result is taken, and the chosen image is
 * copied into a new file in the app's pictures folder.
 */
public class ImageCapture {

    private static final int REQ_GALLERY_PICKER = 601;

    private final Fragment fragment;

    /**
     * authority is the app's FileProvider authority; the copies made here lie under its
     * external-files root, so they can be shared through it.
     */
    public ImageCapture(Fragment fragment, String authority) {
        this.fragment = fragment;
    }

    public void startGalleryPicker() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        fragment.startActivityForResult(intent, REQ_GALLERY_PICKER);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQ_GALLERY_PICKER || resultCode != Activity.RESULT_OK
                || data == null || data.getData() == null) {
            return;
        }
        Context context = fragment.getContext();
        File photoFile = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES),
                System.currentTimeMillis() + ".jpg");
        InputStream in = null;
        OutputStream out = null;
        try {
            in = context.getContentResolver().openInputStream(data.getData());
            out = new FileOutputStream(photoFile);
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
