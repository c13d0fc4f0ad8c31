/*
 * Robolectric tests of the rules behind following, finding friends and editing profile pictures,
 * run against the backend set up by AppTestSupport. One test checks that followed and followers
 * lists stay sorted by name and that a change made in one profile tab shows in the other. Another
 * records the bodies of findFriend requests to check that contact numbers are sent once each and
 * that no request is made when no contact has a normalized number. The last two drive
 * ImageCropHelper through permission, pick and crop rounds and check the pixel sizes of uploaded
 * avatar and cover pictures.
 */
package net.sylania.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.appspot.sylania2015.my_livescore.MyLivescore;
import com.appspot.sylania2015.my_livescore.model.ModelsApiUserCollectionMyLivescore;
import com.google.api.client.extensions.android.http.AndroidHttp;
import com.google.api.client.extensions.android.json.AndroidJsonFactory;
import com.theartofdev.edmodo.cropper.CropImage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import net.sylania.sdk.ActivityUser;
import net.sylania.sdk.backend.AppInfo;
import net.sylania.sdk.backend.Finals;
import net.sylania.sdk.backend.Finals.ImageRequested;
import net.sylania.sdk.backend.ImageCropHelper;
import net.sylania.sdk.models.User;
import net.sylania.sdk.ui.DialogEditProfile;
import standin.backend.BackendServer;
import standin.contacts.ContactsProvider;

/**
 * The shadow from UsersTest makes MediaStore decode the real picture file, so picked pictures keep
 * their true sizes.
 */
@Config(shadows = UsersTest.ShadowMediaDecoding.class)
public class UserRulesTest extends AppTestSupport {

    @Test
    public void followListsAreSortedByNameAndAChangeInOneTabShowsInTheOther() throws Exception {
        String[] carlo = otherUser("+39 333 0000001", "Carlo"), anna = otherUser("+39 333 0000002", "Anna");
        String[] bruno = otherUser("+39 333 0000003", "bruno");
        // Carlo follows Marta and Marta follows Carlo, so he appears in both lists.
        ActivityMain main = signedIn("+39 347 1111111", "Marta");
        UsersTest.follow(api(), UsersTest.me(), carlo[1]);
        UsersTest.follow(api(), UsersTest.me(), anna[1]);
        UsersTest.follow(api(), carlo, UsersTest.me()[1]);
        UsersTest.follow(api(), bruno, UsersTest.me()[1]);
        shadowOf(main).clickMenuItem(R.id.action_profile);
        ActivityUser profile = start(ActivityUser.class, shadowOf(main).getNextStartedActivity());
        RecyclerView followed = UsersTest.tab(profile, 1).findViewById(R.id.recyclerView);
        RecyclerView followers = UsersTest.tab(profile, 2).findViewById(R.id.recyclerView);
        waitFor("both lists", () -> followed.getChildCount() == 2 && followers.getChildCount() == 2);
        // Worked: the order ignores case, so "bruno" sorts before "Carlo" in the followers list.
        assertEquals("Anna,Carlo", names(AppInfo.getInstance().currentUser.getFollowed()));
        assertEquals("bruno,Carlo", names(AppInfo.getInstance().currentUser.getFollowers()));

        AppInfo.getInstance().serviceMain.removeFirebaseUserListener(); // from here only the screen's own changes
        // Followers row 0 is bruno; following him inserts him by name between Anna and Carlo.
        row(followers, 0).findViewById(R.id.buttonFollowMe).performClick();
        assertEquals("Anna,bruno,Carlo", names(AppInfo.getInstance().currentUser.getFollowed()));
        waitFor("bruno followed", () -> followed.getChildCount() == 3);
        assertEquals("bruno", text(followed, 1, R.id.textViewRow1));
        // Followers row 1 is Carlo, already followed, so his follow button stays hidden.
        assertEquals(View.GONE, row(followers, 1).findViewById(R.id.buttonFollowMe).getVisibility());
        // Followed row 2 is Carlo (Anna, bruno, Carlo); removing him must bring back his follow
        // button in the followers tab.
        row(followed, 2).findViewById(R.id.imageViewRemove).performClick();
        waitFor("Carlo to follow again", () -> row(followers, 1).findViewById(R.id.buttonFollowMe).getVisibility() == View.VISIBLE);
        assertEquals("Anna,bruno", names(AppInfo.getInstance().currentUser.getFollowed()));
    }

    @Test
    public void findFriendSendsEachNormalizedNumberOnceAndNothingWithoutNumbers() throws Exception {
        // Contacts are served by a content provider registered for the contacts authority, filled
        // by contact() below.
        Robolectric.setupContentProvider(ContactsProvider.class, ContactsContract.AUTHORITY);
        // Both Coach rows share one normalized number, so it must be sent once; "Old" has no
        // normalized number and must be left out.
        contact("Coach", "+39 333 0000001", "+393330000001");
        contact("Coach at work", "333 0000001", "+393330000001");
        contact("Old", "0039 12345", null);
        contact("Ann", "+39 333 0000002", "+393330000002");
        skipFirstRun();
        AppInfo app = AppInfo.getInstance();
        List<String> sent = new ArrayList<>();
        // The client is rebuilt with an interceptor that copies each request body into sent before
        // it goes out, while the root URL still points at the app's API.
        app.myLivescore = new MyLivescore.Builder(AndroidHttp.newCompatibleTransport(), new AndroidJsonFactory(),
                request -> request.setInterceptor(r -> {
                    ByteArrayOutputStream body = new ByteArrayOutputStream();
                    r.getContent().writeTo(body);
                    sent.add(body.toString());
                })).setRootUrl(context.getString(R.string.apiBaseUrl)).build();
        AtomicReference<Object> result = new AtomicReference<>();
        // The callback stores the value, so waitFor can tell when an answer has arrived.
        app.serviceMain.findFriend((ok, value, message) -> result.set(value));
        waitFor("the answer", () -> result.get() != null);
        // One request, holding Ann's and Coach's normalized numbers once each, in this order.
        assertEquals(Arrays.asList("{\"items\":[{\"item\":\"+393330000002\"},{\"item\":\"+393330000001\"}]}"), sent);

        // Deletes every contact with a normalized number; only "Old" is left.
        context.getContentResolver().delete(Phone.CONTENT_URI, Phone.NORMALIZED_NUMBER + " IS NOT NULL", null);
        result.set(null);
        app.serviceMain.findFriend((ok, value, message) -> result.set(value));
        waitFor("the answer", () -> result.get() != null);
        // With no numbers left, findFriend still answers with a value whose friends are null, and
        // sent holding a single body shows no new request was made.
        assertNull(((ModelsApiUserCollectionMyLivescore) result.get()).getFriends());
        assertEquals(1, sent.size());

        contact("Ann", "+39 333 0000002", "+393330000002");
        // With the backend down the request fails, so the callback's ok flag, rather than the
        // value, is what the test reads.
        BackendServer.down();
        AtomicReference<Boolean> found = new AtomicReference<>();
        app.serviceMain.findFriend((ok, value, message) -> found.set(ok));
        waitFor("the failure", () -> found.get() != null);
        assertFalse(found.get()); // a request that fails is no empty answer
    }

    @Test
    public void cropRoundsWaitForPermissionsSkipCancelsAndHandTheFileToTheAskedPicture() throws Exception {
        ActivityMain main = skipFirstRun();
        List<String> got = new ArrayList<>();
        DialogEditProfile dialog = new DialogEditProfile(main, true) {
            @Override
            public void updateAvatarImage(String path) {
                got.add("avatar " + new File(path).getName());
            }

            @Override
            public void updateCoverImage(String path) {
                got.add("cover " + new File(path).getName());
            }
        };
        // The request codes expected for the permission round, the picture chooser and the crop
        // screen.
        int ask = Finals.INTENTS.PERMISSION_CAMERA.ordinal(), pick = CropImage.PICK_IMAGE_CHOOSER_REQUEST_CODE, crop = CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE;
        ImageCropHelper.getImage(ImageRequested.AVATAR, null, main);
        // Without permissions, getImage asks for camera and storage together and records only the
        // permission round, under code ask.
        assertEquals(Arrays.asList(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE),
                Arrays.asList(shadowOf(main).getLastRequestedPermission().requestedPermissions));
        assertEquals(Arrays.asList(ask), started(main));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        ImageCropHelper.getImage(ImageRequested.AVATAR, null, main);
        // Once both are granted, the same call opens the picture chooser instead.
        assertEquals(Arrays.asList(pick), started(main));

        Intent picked = new Intent().setData(UsersTest.picture("photo.png", 40, 30));
        // A cancelled pick and a cancelled crop must start nothing.
        ImageCropHelper.manageResultImageCrop(pick, Activity.RESULT_CANCELED, picked, main, dialog);
        ImageCropHelper.manageResultImageCrop(crop, Activity.RESULT_CANCELED, null, main, dialog);
        assertEquals(Arrays.asList(), started(main));
        ImageCropHelper.manageResultImageCrop(pick, Activity.RESULT_OK, picked, main, dialog);
        // An accepted pick starts the crop screen.
        assertEquals(Arrays.asList(crop), started(main));
        // The crop result carries no data; the file reaches the dialog's avatar setter because
        // AVATAR was the last kind asked for, and is named after it.
        ImageCropHelper.manageResultImageCrop(crop, Activity.RESULT_OK, null, main, dialog);
        // Asking for COVER also opens a chooser, which stays queued until started() is called
        // again below.
        ImageCropHelper.getImage(ImageRequested.COVER, null, main);
        // The same crop result now goes to the cover setter as COVER.jpg.
        ImageCropHelper.manageResultImageCrop(crop, Activity.RESULT_OK, null, main, dialog);
        assertEquals(Arrays.asList("avatar AVATAR.jpg", "cover COVER.jpg"), got);

        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // Drains the chooser left queued by the COVER request, so the next check sees only what
        // follows.
        started(main);
        // A content URI with storage permission denied leads to a toast instead of a crop.
        ImageCropHelper.manageResultImageCrop(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/1")), main, dialog);
        assertEquals("Requested further permission", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList(), started(main));
    }

    /** The request codes of the activities started for a result since the last call. */
    private static List<Integer> started(Activity activity) {
        List<Integer> codes = new ArrayList<>();
        // Each call to getNextStartedActivityForResult removes the entry it returns, so the loop
        // empties the queue.
        for (ShadowActivity.IntentForResult next; (next = shadowOf(activity).getNextStartedActivityForResult()) != null; )
            codes.add(next.requestCode);
        return codes;
    }

    @Test
    public void uploadScalesWideAvatarsTo250SquareAndWideCoversTo640x360() throws Exception {
        ActivityMain main = skipFirstRun();
        DialogEditProfile dialog = new DialogEditProfile(main, true);
        dialog.show();
        waitFor("the dialog", () -> dialog.findViewById(R.id.buttonOK).hasOnClickListeners());
        // Worked: a 300x300 avatar is scaled to 250x250 and a 1280x1280 cover to 640x360, while a
        // 250x400 avatar and a 640x480 cover keep their sizes.
        assertEquals("250x250 640x360", upload(dialog, 300, 300, 1280, 1280));
        assertEquals("250x400 640x480", upload(dialog, 250, 400, 640, 480));
        dialog.updateAvatarImage(new File(context.getCacheDir(), "gone.png").getPath()); // picked, then removed
        dialog.findViewById(R.id.buttonOK).performClick();
        // A missing avatar file on OK ends in an upload error toast.
        assertEquals("Error uploading image", ShadowToast.getTextOfLatestToast());
    }

    /** Sets these pictures in the dialog, presses OK and returns the sizes of the uploaded avatar and cover. */
    private String upload(DialogEditProfile dialog, int avatarWidth, int avatarHeight, int coverWidth, int coverHeight) throws Exception {
        User me = AppInfo.getInstance().currentUser;
        // Clearing the cover URL lets waitFor tell when this round's cover upload has set a new
        // one.
        me.setCover_url(null);
        // Both files are named a.png and c.png each round, so a later call overwrites the earlier
        // pictures.
        dialog.updateAvatarImage(UsersTest.picture("a.png", avatarWidth, avatarHeight).getPath());
        dialog.updateCoverImage(UsersTest.picture("c.png", coverWidth, coverHeight).getPath());
        dialog.findViewById(R.id.buttonOK).performClick();
        waitFor("the uploads", () -> me.getCover_url() != null);
        return size(me.getAvatar_url()) + " " + size(me.getCover_url());
    }

    private static String size(String url) throws Exception {
        byte[] image = UsersTest.download(url);
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Decodes only the header, filling outWidth and outHeight without building the bitmap.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(image, 0, image.length, options);
        return options.outWidth + "x" + options.outHeight;
    }

    /**
     * Adds one phone row to the contacts provider; normalized may be null to model a number with
     * no normalized form.
     */
    private void contact(String name, String number, String normalized) {
        ContentValues row = new ContentValues();
        row.put(Phone.DISPLAY_NAME, name);
        row.put(Phone.NUMBER, number);
        row.put(Phone.NORMALIZED_NUMBER, normalized);
        context.getContentResolver().insert(Phone.CONTENT_URI, row);
    }

    private static String names(List<User> users) {
        StringBuilder out = new StringBuilder();
        // Joins the users' names with commas, giving "" for an empty list.
        for (User user : users) out.append(out.length() > 0 ? "," : "").append(user.getName());
        return out.toString();
    }
}
