package com.alvavik.muniarbolglobal.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import timber.log.Timber;

/**
 * Takes a photo with the device's camera app into a new file of the app. The result comes back to
 * the fragment's onActivityResult, and the file's path stays in getCurrentPhotoPath().
 */
public class Camera {

    private static final String AUTHORITY = "com.alvavik.muniarbolglobal.fileprovider";

    private static String currentPhotoPath;

    private final Fragment fragment;

    public Camera(Fragment fragment) {
        this.fragment = fragment;
    }

    public static String getCurrentPhotoPath() {
        return currentPhotoPath;
    }

    public void takePhoto(int requestCode) {
        Context context = fragment.requireContext();
        File photoFile;
        try {
            photoFile = createImageFile(context);
        } catch (IOException e) {
            Timber.e(e);
            return;
        }
        currentPhotoPath = photoFile.getAbsolutePath();

        Uri photoUri = FileProvider.getUriForFile(context, AUTHORITY, photoFile);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        fragment.startActivityForResult(intent, requestCode);
    }

    /** In Pictures under the app's external files, or under its internal files when there is no external storage (see res/xml/file_paths.xml). */
    private static File createImageFile(Context context) throws IOException {
        File storageDir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (storageDir == null) {
            storageDir = new File(context.getFilesDir(), Environment.DIRECTORY_PICTURES);
        }
        if (!storageDir.isDirectory() && !storageDir.mkdirs()) {
            throw new IOException("Cannot create " + storageDir);
        }
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
        return File.createTempFile("JPEG_" + timeStamp + "_", ".jpg", storageDir);
    }
}
