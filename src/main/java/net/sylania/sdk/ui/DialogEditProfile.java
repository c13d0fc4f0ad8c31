/*
 * Lets the signed-in user edit their name, motto, avatar and cover in a dialog. The constructor
 * copies AppInfo.currentUser into dialogUser, a working copy. updateUi draws the fields and
 * pictures from dialogUser, and updateAvatarImage and updateCoverImage change it when a new image
 * path arrives. Tapping an image starts ImageCropHelper.getImage with the host activity. OK runs a
 * chain: uploadImage for the avatar, then for the cover, and only after both succeed does it check
 * the text fields, write name and motto to currentUser and queue an UPDATE_PROFILE action. When
 * full is false the dialog can't be cancelled and hides the motto, cover edit icon and Cancel.
 */
package net.sylania.sdk.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.OnProgressListener;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

import net.sylania.sdk.R;
import net.sylania.sdk.backend.ActivityWithBus;
import net.sylania.sdk.backend.AppInfo;
import net.sylania.sdk.backend.Finals;
import net.sylania.sdk.backend.ImageCropHelper;
import net.sylania.sdk.lib.BusProvider;
import net.sylania.sdk.lib.LayoutTypeface;
import net.sylania.sdk.lib.ResultInterface;
import net.sylania.sdk.lib.Utils;
import net.sylania.sdk.models.ApiAction;
import net.sylania.sdk.models.BusEvent;
import net.sylania.sdk.models.User;

public class DialogEditProfile extends AlertDialog {
    private final ActivityWithBus activity;

    private final boolean full;
    private final View content;
    private AppInfo appInfo = AppInfo.getInstance();
    private View lay;
    /**
     * Working copy of the user; currentUser itself only changes when an upload succeeds or OK
     * passes the text check.
     */
    private User dialogUser;

    private EditText editTextUsername;
    private ImageView imageViewUser;
    private ImageView imageViewSfondo;
    private ImageView imageViewUserEdit;
    private View textViewSkip;
    private View sign_in_button;
    private View buttonCancel;
    private Button buttonOK;
    private ImageView imageViewSfondoEdit;
    private EditText editTextMotto;

    /**
     * The context must be an ActivityWithBus, or the cast throws ClassCastException.
     */
    public DialogEditProfile(Activity context, boolean full) {
        super(context);
        this.activity = (ActivityWithBus) context;
        this.full = full;
        content = LayoutInflater.from(context).inflate(R.layout.dialog_edit_profile, null);
        setView(content);
        // With full false, back presses and outside taps can't close the dialog, and updateUi also
        // hides the Cancel button.
        setCancelable(full);

        dialogUser = new User();
        // Working on a copy keeps currentUser untouched while the user picks images and types,
        // until OK is pressed.
        Utils.copyProperties(appInfo.currentUser, dialogUser);

        BusProvider.getInstance().register(this);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        lay = findViewById(R.id.lay);

        editTextUsername = (EditText) findViewById(R.id.editTextUsername);
        editTextMotto = (EditText) findViewById(R.id.editTextMotto);
        imageViewUser = (ImageView) findViewById(R.id.imageViewUser);
        imageViewSfondo = (ImageView) findViewById(R.id.imageViewSfondo);
        imageViewUserEdit = (ImageView) findViewById(R.id.imageViewUserEdit);
        imageViewSfondoEdit = (ImageView) findViewById(R.id.imageViewSfondoEdit);


        buttonCancel = findViewById(R.id.buttonCancel);
        buttonOK = (Button) findViewById(R.id.buttonOK);


        LayoutTypeface.adjustViewTypeface(lay);

        // updateUi runs before the text watchers are added, so filling the fields here raises no
        // required-field errors.
        updateUi();

        editTextUsername.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Marks the field as required as soon as it becomes blank; OK repeats the same
                // check before saving.
                if (Utils.isNullOrWhiteSpaces(editTextUsername.getText().toString())) {
                    final Resources res = getContext().getResources();
                    editTextUsername.setError(res.getString(R.string.isRequired));
                }
            }
        });

        editTextMotto.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (Utils.isNullOrWhiteSpaces(editTextMotto.getText().toString())) {
                    final Resources res = getContext().getResources();
                    editTextMotto.setError(res.getString(R.string.isRequired));
                }
            }
        });

        // The edit icon and the avatar itself both start the same AVATAR pick.
        imageViewUserEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                ImageCropHelper.getImage(Finals.ImageRequested.AVATAR, new ResultInterface() {
                    @Override
                    public void onResult(boolean result, Object obj, String messaggio) {
                    }
                }, activity);
            }
        });

        imageViewUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                ImageCropHelper.getImage(Finals.ImageRequested.AVATAR, new ResultInterface() {
                    @Override
                    public void onResult(boolean result, Object obj, String messaggio) {
                    }
                }, activity);
            }
        });
        // The cover is only picked through its edit icon, which updateUi hides when full is false.
        imageViewSfondoEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                ImageCropHelper.getImage(Finals.ImageRequested.COVER, new ResultInterface() {
                    @Override
                    public void onResult(boolean result, Object obj, String messaggio) {
                    }
                }, activity);
            }
        });


        buttonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogEditProfile.this.dismiss();

            }
        });

        // Uploads run one after the other: the cover upload starts only from the avatar's success
        // callback, and either failure shows a toast and stops the chain. A URL or empty value
        // passes through uploadImage at once, so only newly picked local files are sent.
        buttonOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                uploadImage(Finals.ImageRequested.AVATAR, dialogUser.getAvatar_url(), new ResultInterface() {
                    @Override
                    public void onResult(boolean result, Object obj, String messaggio) {
                        if (result) {
                            uploadImage(Finals.ImageRequested.COVER, dialogUser.getCover_url(), new ResultInterface() {
                                @Override
                                public void onResult(boolean result, Object obj, String messaggio) {
                                    if (result) {
                                        // Text is checked only after both uploads succeed. If a
                                        // field is blank, any uploaded URL is already in
                                        // currentUser, but the dialog stays open with the errors
                                        // shown. Focus ends on the motto when both fields are
                                        // blank, since it is requested last.
                                        if (!Utils.isNullOrWhiteSpaces(editTextUsername.getText().toString()) &&
                                                !Utils.isNullOrWhiteSpaces(editTextMotto.getText().toString())) {
                                            appInfo.currentUser.setName(editTextUsername.getText().toString());
                                            appInfo.currentUser.setMotto(editTextMotto.getText().toString());
                                            // The action carries only its type, with null key and
                                            // payload.
                                            appInfo.toBeUpdatesUpsert(new ApiAction(null, Finals.ApiActionTypes.UPDATE_PROFILE, null));
                                            DialogEditProfile.this.dismiss();
                                        } else {
                                            final Resources res = getContext().getResources();
                                            if (Utils.isNullOrWhiteSpaces(editTextUsername.getText().toString())) {
                                                editTextUsername.setError(res.getString(R.string.isRequired));
                                                editTextUsername.requestFocus();

                                            }
                                            if (Utils.isNullOrWhiteSpaces(editTextMotto.getText().toString())) {
                                                editTextMotto.setError(res.getString(R.string.isRequired));
                                                editTextMotto.requestFocus();

                                            }
                                        }
                                        // Posted whenever both uploads succeed, whether or not the
                                        // text check passed.
                                        BusProvider.getInstance().post(new BusEvent(Finals.RequestType.LOGIN_CHANGE_STATUS));
                                    } else {
                                        Toast.makeText(activity, "Error uploading image", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            });
                        } else {
                            Toast.makeText(activity, "Error uploading image", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });


    }

    /**
     * An empty value or one starting with "http" (any case, so https too) counts as nothing to
     * upload and reports success at once. Anything else is read as a local file path. image_url
     * must not be null; updateUi turns null or blank into "".
     */
    private void uploadImage(final Finals.ImageRequested imageRequested, String image_url, final ResultInterface resultInterface) {

        if (image_url.isEmpty() || image_url.toLowerCase().startsWith("http")) {
            resultInterface.onResult(true, null, null);
        } else {
            Bitmap imageBitmap = null;
            try {
                imageBitmap = MediaStore.Images.Media.getBitmap(
                        activity.getContentResolver(),
                        Uri.fromFile(new File(image_url))
                );

            } catch (IOException e) {
                e.printStackTrace();
            }
            // A file that can't be read or decoded fails this step.
            if (imageBitmap == null) {
                resultInterface.onResult(false, null, null);
                return;
            }
            // Scaling ignores aspect ratio and checks width only. A 1000x800 avatar becomes
            // 250x250, while a 200x400 one is left alone. A 1280x720 cover becomes 640x360, and a
            // 600x1000 one is unchanged.
            if (imageRequested == Finals.ImageRequested.AVATAR) {
                if (imageBitmap.getWidth() > 250) {
                    imageBitmap = Bitmap.createScaledBitmap(imageBitmap, 250, 250, false);
                }
            } else {
                if (imageBitmap.getWidth() > 640) {
                    imageBitmap = Bitmap.createScaledBitmap(imageBitmap, 640, 360, false);
                }
            }

            final ProgressDialog progressDialog
                    = new ProgressDialog(activity);
            // Progress is counted in KiB: for a 250x250 bitmap at 4 bytes a pixel, max is
            // 250000/1024 = 244, and each progress event divides bytes transferred the same way.
            progressDialog.setMax(imageBitmap.getByteCount() / 1024);
            progressDialog.setMessage("uploading...");
            progressDialog.setTitle("Uploading Image");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.setCancelable(false);
            progressDialog.show();

            StorageReference storageReference = FirebaseStorage.getInstance().getReference();
            // The timestamp gives each upload a new object name, for example avatar followed by
            // the milliseconds and .jpg, under /users/<user id>/profile/.
            String name = (imageRequested.equals(Finals.ImageRequested.AVATAR)) ? "avatar" : "cover";
            name += System.currentTimeMillis() + ".jpg";
            final StorageReference imageRef = storageReference.child("/users/" + appInfo.getUserId() + "/profile/" + name);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // The bitmap is re-encoded as JPEG at quality 100 whatever its source format was.
            imageBitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            imageRef.putBytes(baos.toByteArray())
                    .addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception e) {

                            Toast.makeText(activity, e.getMessage(), Toast.LENGTH_SHORT).show();
                            progressDialog.cancel();
                            resultInterface.onResult(false, null, e.getMessage());
                        }
                    }).addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                @Override
                public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {

                    // the download URL is only available asynchronously
                    imageRef.getDownloadUrl().addOnSuccessListener(new OnSuccessListener<Uri>() {
                        @Override
                        public void onSuccess(Uri uri) {
                            // The download URL goes into currentUser straight away, not into
                            // dialogUser, before the text fields are checked.
                            if (imageRequested == Finals.ImageRequested.AVATAR) {
                                appInfo.currentUser.setAvatar_url(String.valueOf(uri));
                            } else {
                                appInfo.currentUser.setCover_url(String.valueOf(uri));

                            }


                            // The progress dialog is closed on every end path before the callback
                            // runs, so the next step in the chain can show its own.
                            progressDialog.cancel();

                            resultInterface.onResult(true, null, null);
                        }
                    }).addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception e) {
                            progressDialog.cancel();
                            resultInterface.onResult(false, null, e.getMessage());
                        }
                    });

                }
            }).addOnProgressListener(new OnProgressListener<UploadTask.TaskSnapshot>() {
                @Override
                public void onProgress(UploadTask.TaskSnapshot taskSnapshot) {

                    progressDialog.setProgress((int) (taskSnapshot.getBytesTransferred()/1024));
                }
            });
        }


    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Refreshes the host activity's UI whenever the dialog closes, saved or not; the
        // unregister pairs with the register in the constructor.
        if (activity instanceof ActivityWithBus) {
            ((ActivityWithBus) activity).updateUi();
        }
        BusProvider.getInstance().unregister(this);
    }

    /**
     * This is called on open and after each image pick. Each call rewrites both text fields from
     * dialogUser, which holds the name and motto from open time, or as typed before a pick.
     */
    public void updateUi() {
        editTextUsername.setText(dialogUser.getName());
        if (Utils.isNullOrWhiteSpaces(dialogUser.getMotto()))
            editTextMotto.setText(R.string.text_motto_standard);
        else
            editTextMotto.setText(dialogUser.getMotto());

        // A reduced form that keeps only the name and avatar.
        if (!full) {
            editTextMotto.setVisibility(View.GONE);
            imageViewSfondoEdit.setVisibility(View.GONE);
            buttonCancel.setVisibility(View.GONE);
        }

        // Null or blank URLs become "", so the toLowerCase calls below and uploadImage always get
        // a non-null string.
        if (Utils.isNullOrWhiteSpaces(dialogUser.getAvatar_url())) {
            dialogUser.setAvatar_url("");
        }
        if (Utils.isNullOrWhiteSpaces(dialogUser.getCover_url())) {
            dialogUser.setCover_url("");
        }


        // A remote URL is cached in memory and on disk. A local file path skips both caches, so
        // each call reads the file again.
        boolean skip_memory_cache = true;
        DiskCacheStrategy diskCacheStrategy;
        if (dialogUser.getAvatar_url().toLowerCase().startsWith("http")) {
            diskCacheStrategy = DiskCacheStrategy.ALL;
            skip_memory_cache = false;
        } else {
            diskCacheStrategy = DiskCacheStrategy.NONE;
        }


        Glide.with(activity)
                .load(dialogUser.getAvatar_url())
                .asBitmap()
                .skipMemoryCache(skip_memory_cache)
                .diskCacheStrategy(diskCacheStrategy)
                .centerCrop()
                .placeholder(R.drawable.ic_account_circle_white_48dp)
                .into(new BitmapImageViewTarget(imageViewUser) {
                    // Wraps the loaded bitmap in a circular drawable, so the avatar shows as a
                    // round image.
                    @Override
                    protected void setResource(Bitmap resource) {
                        RoundedBitmapDrawable circularBitmapDrawable =
                                RoundedBitmapDrawableFactory.create(activity.getResources(), resource);
                        circularBitmapDrawable.setCircular(true);
                        imageViewUser.setImageDrawable(circularBitmapDrawable);
                    }
                });

        if (dialogUser.getCover_url().toLowerCase().startsWith("http")) {
            diskCacheStrategy = DiskCacheStrategy.ALL;
            skip_memory_cache = false;
        } else {
            diskCacheStrategy = DiskCacheStrategy.NONE;
            skip_memory_cache = true;


        }

        // With no cover URL nothing is loaded, and imageViewSfondo keeps whatever image it already
        // has.
        if (!Utils.isNullOrWhiteSpaces(dialogUser.getCover_url())) {
            Glide.with(activity)
                    .load(dialogUser.getCover_url())
                    .skipMemoryCache(skip_memory_cache)
                    .diskCacheStrategy(diskCacheStrategy)
                    .placeholder(R.drawable.copertina_quadrato)
                    .into(imageViewSfondo);


        }

    }

    /**
     * The typed name and motto are saved into dialogUser first, because updateUi rewrites both
     * fields from it and would otherwise throw away unsaved typing.
     */
    public void updateAvatarImage(String avatar_url) {
        dialogUser.setName(editTextUsername.getText().toString());
        dialogUser.setMotto(editTextMotto.getText().toString());
        dialogUser.setAvatar_url(avatar_url);
        updateUi();
    }

    /**
     * Works like updateAvatarImage, but stores the new cover path instead.
     */
    public void updateCoverImage(String cover_url) {
        dialogUser.setName(editTextUsername.getText().toString());
        dialogUser.setMotto(editTextMotto.getText().toString());
        dialogUser.setCover_url(cover_url);
        updateUi();
    }
}
