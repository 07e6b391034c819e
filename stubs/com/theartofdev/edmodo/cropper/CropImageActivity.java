// Stand-in for Android-Image-Cropper (com.theartofdev.edmodo.cropper.CropImageActivity): crops without user
// input. It reads the image at the intent's Uri, keeps the largest centred rectangle of the asked aspect ratio
// (the whole image when none is asked), writes it as a JPEG file in the cache folder and answers RESULT_OK
// with that file's Uri as the result intent's data; on failure it answers CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE
// with the error. Its view (built in code) shows the cropped image until it finishes.
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class CropImageActivity extends Activity {
    private ImageView preview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView label = new TextView(this);
        label.setText("Cropping image");
        preview = new ImageView(this);
        preview.setAdjustViewBounds(true);
        layout.addView(label);
        layout.addView(preview);
        setContentView(layout);
        setTitle("Crop");

        // the work runs once the screen is up, as a later main-thread step
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!isFinishing()) {
                    crop();
                }
            }
        });
    }

    private void crop() {
        Intent result = new Intent();
        try {
            Uri source = getIntent().getData();
            if (source == null) {
                throw new IOException("no image to crop");
            }
            Bitmap image;
            InputStream in = getContentResolver().openInputStream(source);
            if (in == null) {
                throw new IOException("cannot open " + source);
            }
            try {
                image = BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
            if (image == null) {
                throw new IOException("not an image: " + source);
            }

            Bitmap cropped = cropCentre(image,
                    getIntent().getIntExtra(CropImage.EXTRA_ASPECT_RATIO_X, 0),
                    getIntent().getIntExtra(CropImage.EXTRA_ASPECT_RATIO_Y, 0));
            preview.setImageBitmap(cropped);

            File file = new File(getCacheDir(), "cropped_" + System.currentTimeMillis() + ".jpg");
            OutputStream out = new FileOutputStream(file);
            try {
                if (!cropped.compress(Bitmap.CompressFormat.JPEG, 90, out)) {
                    throw new IOException("cannot write " + file);
                }
            } finally {
                out.close();
            }
            result.setData(Uri.fromFile(file));
            setResult(RESULT_OK, result);
        } catch (IOException | SecurityException e) {
            result.putExtra(CropImage.EXTRA_ERROR, e);
            setResult(CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE, result);
        }
        finish();
    }

    /** The largest rectangle of ratio ratioX:ratioY centred in the image; the whole image when a ratio is 0. */
    static Bitmap cropCentre(Bitmap image, int ratioX, int ratioY) {
        int width = image.getWidth();
        int height = image.getHeight();
        if (ratioX <= 0 || ratioY <= 0) {
            return image;
        }
        int cropWidth = width;
        int cropHeight = (int) Math.round((double) width * ratioY / ratioX);
        if (cropHeight > height) {
            cropHeight = height;
            cropWidth = (int) Math.round((double) height * ratioX / ratioY);
        }
        cropWidth = Math.max(1, Math.min(width, cropWidth));
        cropHeight = Math.max(1, Math.min(height, cropHeight));
        return Bitmap.createBitmap(image, (width - cropWidth) / 2, (height - cropHeight) / 2, cropWidth, cropHeight);
    }
}
