// Stand-in for Android-Image-Cropper's crop screen: with no UI, it crops at once to the largest centred rectangle of the asked aspect ratio.
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class CropImageActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both outcomes here come with no result intent, while the library's activity always
        // attaches one holding its ActivityResult. A failure here gives RESULT_CANCELED, where the
        // library answers with its own error result code.
        setResult(crop(getIntent()) ? RESULT_OK : RESULT_CANCELED);
        finish();
    }

    /** Writes the cut as JPEG to the output Uri; false when the source can't be read or the output written. */
    private boolean crop(Intent intent) {
        String source = intent.getStringExtra(CropImage.EXTRA_SOURCE);
        String output = intent.getStringExtra(CropImage.EXTRA_OUTPUT);
        if (source == null || output == null) {
            return false;
        }
        try {
            Bitmap image;
            try (InputStream in = openInput(Uri.parse(source))) {
                image = BitmapFactory.decodeStream(in);
            }
            if (image == null) {
                return false;
            }
            int width = image.getWidth();
            int height = image.getHeight();
            int aspectX = intent.getIntExtra(CropImage.EXTRA_ASPECT_X, 0);
            int aspectY = intent.getIntExtra(CropImage.EXTRA_ASPECT_Y, 0);
            if (aspectX > 0 && aspectY > 0) {
                if ((long) width * aspectY > (long) height * aspectX) {
                    width = (int) Math.max(1, (long) height * aspectX / aspectY);
                } else {
                    height = (int) Math.max(1, (long) width * aspectY / aspectX);
                }
            }
            Bitmap cut = Bitmap.createBitmap(image, (image.getWidth() - width) / 2, (image.getHeight() - height) / 2, width, height);
            try (OutputStream out = openOutput(Uri.parse(output))) {
                return out != null && cut.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
        } catch (IOException | RuntimeException e) {
            return false;
        }
    }

    private InputStream openInput(Uri uri) throws IOException {
        return ContentResolver.SCHEME_FILE.equals(uri.getScheme())
                ? new FileInputStream(uri.getPath()) : getContentResolver().openInputStream(uri);
    }

    private OutputStream openOutput(Uri uri) throws IOException {
        return ContentResolver.SCHEME_FILE.equals(uri.getScheme())
                ? new FileOutputStream(uri.getPath()) : getContentResolver().openOutputStream(uri);
    }
}
