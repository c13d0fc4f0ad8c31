/*
 * Runs a two-step pick-and-crop flow for the avatar or cover image, with the steps sharing state
 * through the AppInfo singleton. getImage records which image was asked for and its output file,
 * then either opens the CropImage picker or asks for camera and storage permission.
 * manageResultImageCrop is fed the activity results: after the picker it starts a crop with the
 * aspect ratio for that image kind, and after a successful crop it passes the output file path to
 * the edit-profile dialog. getImage has to run first, because the result handling reads the fields
 * it stores.
 */
package net.sylania.sdk.backend;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.widget.Toast;

import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.File;

import net.sylania.sdk.lib.ResultInterface;
import net.sylania.sdk.ui.DialogEditProfile;

public class ImageCropHelper {

    public static void getImage(Finals.ImageRequested imageRequested, final ResultInterface otherResultListener, Activity activity) {
        AppInfo appInfo = AppInfo.getInstance();
        appInfo.lastRequestedImage = imageRequested;
        // The file name comes from the enum name, so AVATAR maps to AVATAR.jpg in the external
        // cache directory. Later crops of the same kind reuse and overwrite that file.
        appInfo.lastOutputFileUri = Uri.fromFile(new File(activity.getExternalCacheDir(), imageRequested.name() + ".jpg"));

        boolean grantedCamera = ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
        boolean grantedReadStorage = ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;

        if (grantedCamera && grantedReadStorage) {
            // The picker starts only when both permissions are already granted.
            CropImage.startPickImageActivity(activity);
        } else {
            // Request both permissions in the same time
            ActivityCompat.requestPermissions(activity,
                    new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE},
                    Finals.INTENTS.PERMISSION_CAMERA.ordinal());
        }
    }

    public static void manageResultImageCrop(int requestCode, int resultCode, Intent data,
                                             Activity activity, DialogEditProfile dialogEditProfile) {
        AppInfo appInfo = AppInfo.getInstance();
        // First stage: the picker has returned an image.
        if (requestCode == CropImage.PICK_IMAGE_CHOOSER_REQUEST_CODE && resultCode == activity.RESULT_OK) {
            Uri imageUri = CropImage.getPickImageResultUri(activity, data);

            // For API >= 23 we need to check specifically that we have permissions to read external storage.
            if (CropImage.isReadExternalStoragePermissionsRequired(activity, imageUri)) {
                // On this path no crop is started; the user sees only the toast.
                Toast.makeText(activity, "Requested further permission", Toast.LENGTH_SHORT).show();
            } else {
                // no permissions required or already granted, can start crop image activity
                Uri sourceUri;
                if (data != null && data.getData() != null) {
                    sourceUri = data.getData();
                } else {
                    sourceUri = appInfo.lastOutputFileUri;
                }

                // AVATAR gets a square crop, and every other kind (COVER) gets 16:9. Both write to
                // the stored output URI.
                if (appInfo.lastRequestedImage == Finals.ImageRequested.AVATAR) {
                    // 1:1 aspect ratio
                    CropImage.activity(imageUri)
                            .setGuidelines(CropImageView.Guidelines.ON)
                            .setOutputUri(appInfo.lastOutputFileUri)
                            .setAspectRatio(1, 1)
                            .start(activity);
                } else {
                    // 16:9 aspect ratio
                    CropImage.activity(imageUri)
                            .setGuidelines(CropImageView.Guidelines.ON)
                            .setAspectRatio(16, 9)
                            .setOutputUri(appInfo.lastOutputFileUri)
                            .start(activity);
                }
            }
        }
        // This is a separate check rather than an else, because it handles the later result that
        // comes back from the crop activity.
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE && resultCode == activity.RESULT_OK) {
            if (appInfo.lastRequestedImage == Finals.ImageRequested.AVATAR) {
                // The crop wrote its result to the output URI set above, so its file path is the
                // new image.
                dialogEditProfile.updateAvatarImage(appInfo.lastOutputFileUri.getPath());
            } else {
                dialogEditProfile.updateCoverImage(appInfo.lastOutputFileUri.getPath());
            }
        }
    }

}
