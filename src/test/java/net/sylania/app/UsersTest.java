/*
 * Robolectric tests of user profiles and following, run against the backend set up by
 * AppTestSupport. Users and games are seeded through the backend API, Marta is signed in, and each
 * test drives screens by clicks: opening a game author's profile, following from a game's star and
 * from the followers tab, choosing friends from the address book, and editing profile pictures
 * through the picker and crop screen. Results are checked both on screen and in the database, read
 * through watch() on a path under users/ or games/. Several tests then recreate the screen to
 * check that it loads the same data again. The static helpers (picture, size, download, tab,
 * follow, names and others) are shared with UserRulesTest.
 */
package net.sylania.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.TransitionDrawable;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import com.appspot.sylania2015.my_livescore.MyLivescore;
import com.appspot.sylania2015.my_livescore.model.ModelsApiFollowedElement;
import com.appspot.sylania2015.my_livescore.model.ModelsApiFollowedListApi;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import net.sylania.sdk.ActivityDetail;
import net.sylania.sdk.ActivityFindFriends;
import net.sylania.sdk.ActivityUser;
import net.sylania.sdk.backend.AppInfo;
import standin.contacts.ContactsProvider;

@Config(shadows = UsersTest.ShadowMediaDecoding.class)
public class UsersTest extends AppTestSupport {

    /** Robolectric's MediaStore hands back a blank 100x100 bitmap; this decodes the file as the platform does. */
    @Implements(MediaStore.Images.Media.class)
    public static class ShadowMediaDecoding {
        /**
         * Opens the URI through the resolver and decodes it with BitmapFactory; try-with-resources
         * closes the stream, and a file that can't be decoded gives null.
         */
        @Implementation
        protected static Bitmap getBitmap(ContentResolver resolver, Uri uri) throws IOException {
            try (InputStream in = resolver.openInputStream(uri)) {
                return BitmapFactory.decodeStream(in);
            }
        }
    }

    @Test
    public void aGameAuthorsProfileShowsTheirDataAndGamesAndCanBeFollowed() throws Exception {
        String[] coach = otherUser("+39 333 0000001", "Coach");
        String[] fan = otherUser("+39 333 0000002", "Fan");
        // Fan follows Coach, so Coach's profile starts with one follower and none followed.
        follow(api(), fan, coach[1]);
        // Sets Coach's motto and pictures through the backend so the profile has them to show; the
        // 300x300 avatar and 640x360 cover are files made by picture().
        api().userProfile(coach[0], coach[1], coach[2], "+39 333 0000001", "Coach").setMotto("Defence!")
                .setAvatarUrl(picture("coach.png", 300, 300).toString()).setCoverUrl(picture("court.png", 640, 360).toString()).execute();
        // The older game (one hour back) is Lions and the newer one Eagles; the profile's game
        // list is expected with Eagles first.
        seedGame(coach, "Lions", "Tigers", System.currentTimeMillis() - 3600_000L);
        seedGame(coach, "Eagles", "Hawks", System.currentTimeMillis());
        ActivityDetail detail = openGame(signedIn("+39 347 1111111", "Marta"), 1);
        View info = tab(detail, 0);
        waitFor("the author", () -> "Coach".equals(text(info, R.id.textViewPublisher)));
        info.findViewById(R.id.imageViewPublisher).performClick();

        ActivityUser profile = start(ActivityUser.class, shadowOf(detail).getNextStartedActivity());
        // The motto is set only through the backend above, so seeing it shows the profile has
        // loaded Coach from the database.
        waitFor("the user from Firebase", () -> "Defence!".equals(text(profile.getWindow().getDecorView(), R.id.textViewMotto)));
        assertEquals("Coach", profile.getSupportActionBar().getTitle().toString());
        assertPictures(profile);
        View userInfo = tab(profile, 0);
        assertEquals("1", text(userInfo, R.id.textViewFollowersNum));
        assertEquals("0", text(userInfo, R.id.textViewFollowedNum));
        RecyclerView games = tab(profile, 1).findViewById(R.id.recyclerView);
        waitFor("the user's games", () -> games.getChildCount() == 2);
        assertEquals("Eagles", text(games, 0, R.id.textViewTeamA));
        // Tapping the second row, Lions, must open the game screen with that game set as the
        // current one.
        row(games, 1).findViewById(R.id.cardView).performClick();
        Intent open = shadowOf(profile).getNextStartedActivity();
        assertEquals(ActivityDetail.class.getName(), open.getComponent().getClassName());
        assertEquals("Lions", AppInfo.getInstance().currentGame.getInfo().getBase().getTeam_a());

        cover(profile); // another user's profile is opened and closed in between
        ActivityUser fanProfile = start(ActivityUser.class, new Intent(context, ActivityUser.class).putExtra("user", "{\"id\":\"" + fan[1] + "\",\"username\":\"Fan\"}"));
        fanProfile.finish();
        // Back on Coach's profile after another profile was open, its follow button must still act
        // for Coach.
        returnTo(profile, fanProfile);
        userInfo.findViewById(R.id.buttonFollowMe).performClick();
        assertEquals(View.GONE, userInfo.findViewById(R.id.buttonFollowMe).getVisibility());
        // Following raises Coach's follower count from 1 to 2.
        waitFor("the new follower", () -> "2".equals(text(userInfo, R.id.textViewFollowersNum)));
        AtomicReference<Object> followed = watch("users/" + me()[1] + "/followed");
        waitFor("Coach in my followed list", () -> "Coach".equals(names(followed.get())));

        // The recreated profile must load Coach's two games again.
        RecyclerView gamesAgain = tab(recreate(profile), 1).findViewById(R.id.recyclerView);
        waitFor("the user's games on the screen made again", () -> gamesAgain.getChildCount() == 2);
    }

    @Test
    public void followFromAGameStarAndTheFollowersListThenUnfollow() throws Exception {
        String[] coach = otherUser("+39 333 0000001", "Coach");
        String[] ann = otherUser("+39 333 0000002", "Ann");
        seedGame(coach, "Lions", "Tigers", System.currentTimeMillis());
        ActivityMain main = signedIn("+39 347 1111111", "Marta");
        // Ann and Coach both follow Marta, so the followers tab will show two rows.
        follow(api(), ann, me()[1]);
        follow(api(), coach, me()[1]);
        View info = tab(openGame(main, 0), 0);
        waitFor("the follow button", () -> info.findViewById(R.id.buttonFollowMe).getVisibility() == View.VISIBLE);
        // Tapping the star on the game's info tab follows the game's author and hides the follow
        // button.
        info.findViewById(R.id.image_view_follow).performClick();
        assertEquals(View.GONE, info.findViewById(R.id.buttonFollowMe).getVisibility());
        AtomicReference<Object> coachFollowers = watch("users/" + coach[1] + "/followers");
        waitFor("me among Coach's followers", () -> "Marta".equals(names(coachFollowers.get())));

        ActivityUser profile = ownProfile(main);
        RecyclerView followed = tab(profile, 1).findViewById(R.id.recyclerView), followers = tab(profile, 2).findViewById(R.id.recyclerView);
        waitFor("my followers", () -> followers.getChildCount() == 2 && followed.getChildCount() == 1);
        assertEquals("Ann", text(followers, 0, R.id.textViewRow1));
        // Followers are sorted by name (Ann, Coach), and Coach, already followed from the game,
        // shows no follow button.
        assertEquals(View.GONE, row(followers, 1).findViewById(R.id.buttonFollowMe).getVisibility());
        row(followers, 0).findViewById(R.id.buttonFollowMe).performClick();
        waitFor("Ann followed", () -> followed.getChildCount() == 2);
        // Ann sorts before Coach, so she takes row 0 of the followed list.
        assertEquals("Ann", text(followed, 0, R.id.textViewRow1));
        AtomicReference<Object> annFollowers = watch("users/" + ann[1] + "/followers");
        waitFor("me among Ann's followers", () -> "Marta".equals(names(annFollowers.get())));

        // Followed row 1 is Coach; removing him must also empty Coach's followers list in the
        // database.
        row(followed, 1).findViewById(R.id.imageViewRemove).performClick();
        waitFor("Coach unfollowed", () -> followed.getAdapter().getItemCount() == 1 && "".equals(names(coachFollowers.get())));
        assertEquals("Ann", text(followed, 0, R.id.textViewRow1));
        AtomicReference<Object> myFollowed = watch("users/" + me()[1] + "/followed");
        waitFor("my followed list", () -> "Ann".equals(names(myFollowed.get())));

        // The recreated profile must show only Ann as followed.
        ActivityUser again = recreate(profile);
        RecyclerView followedAgain = tab(again, 1).findViewById(R.id.recyclerView);
        waitFor("my followed list on the screen made again", () -> followedAgain.getChildCount() == 1);
        assertEquals("Ann", text(followedAgain, 0, R.id.textViewRow1));
    }

    @Test
    public void findFriendsFromTheAddressBookFollowsTheChosenOnes() throws Exception {
        Robolectric.setupContentProvider(ContactsProvider.class, ContactsContract.AUTHORITY);
        String[] coach = otherUser("+39 333 0000001", "Coach");
        String[] ann = otherUser("+39 333 0000002", "Ann");
        otherUser("+39 333 0000003", "Bob");
        seedGame(coach, "Lions", "Tigers", System.currentTimeMillis());
        ActivityMain main = signedIn("+39 347 1111111", "Marta");
        // Marta already follows Ann before the contacts are read.
        follow(api(), me(), ann[1]);
        ActivityFindFriends find = findFriends(main);
        // With no contacts yet, the screen shows the no-friends message.
        waitFor("no friends found", () -> context.getString(R.string.label_no_friends_found).equals(text(find.getWindow().getDecorView(), R.id.textViewMessage)));
        find.onBackPressed();
        returnTo(main, find);

        contact("Coach", "+393330000001");
        contact("Ann", "+393330000002");
        contact("Bob", "+393330000003");
        // Nobody's number belongs to no registered user, so only three rows appear.
        contact("Nobody", "+393339999999");
        ActivityFindFriends again = findFriends(main);
        ListView friends = again.findViewById(R.id.listView);
        waitFor("the registered contacts", () -> friends.getChildCount() == 3);
        assertEquals("Coach", text(friends.getChildAt(0), R.id.textViewRow1));
        // Row 1 is Ann, already followed, so her switch is hidden.
        assertEquals(View.GONE, friends.getChildAt(1).findViewById(R.id.switch_is_friend).getVisibility());
        Switch bob = friends.getChildAt(2).findViewById(R.id.switch_is_friend);
        // Bob's switch starts checked; tapping it unchecks him, so only Coach is added.
        assertTrue(bob.isChecked());
        bob.performClick();
        shadowOf(again).clickMenuItem(R.id.action_add_friends);
        returnTo(main, again);
        assertEquals(context.getString(R.string.toast_friends_added), ShadowToast.getTextOfLatestToast());
        AtomicReference<Object> myFollowed = watch("users/" + me()[1] + "/followed");
        // Ann from before plus Coach, chosen here; Bob is left out.
        waitFor("Coach followed", () -> "Ann,Coach".equals(names(myFollowed.get())));
        // Following Coach brings his game into the HOME list.
        waitFor("Coach's game at HOME", () -> list(main, 0).getAdapter().getItemCount() == 1);
    }

    @Test
    public void editProfilePicturesAreCroppedUploadedAndShown() throws Exception {
        ActivityUser profile = ownProfile(signedIn("+39 347 1111111", "Marta"));
        Dialog edit = editDialog(profile);
        ((TextView) edit.findViewById(R.id.editTextUsername)).setText("Marta R");
        edit.findViewById(R.id.imageViewUserEdit).performClick();
        ShadowActivity.PermissionsRequest ask = shadowOf(profile).getLastRequestedPermission();
        assertEquals(Arrays.asList(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE), Arrays.asList(ask.requestedPermissions));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(ask.requestedPermissions);
        // grantResults of 0 stand for PERMISSION_GRANTED for both permissions.
        profile.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, new int[]{0, 0});
        // Worked: an 800x600 picture is cropped to a 600x600 square for the avatar.
        assertEquals("600x600", pickAndCrop(profile, picture("photo.png", 800, 600)));
        waitFor("the cropped avatar", () -> ((ImageView) edit.findViewById(R.id.imageViewUser)).getDrawable() instanceof RoundedBitmapDrawable);
        assertEquals("Marta R", ((TextView) edit.findViewById(R.id.editTextUsername)).getText().toString()); // typed before the pick
        edit.findViewById(R.id.imageViewSfondoEdit).performClick();
        // The same 800x600 picture is cropped to 800x450 for the cover, a 16:9 shape of its full
        // width.
        assertEquals("800x450", pickAndCrop(profile, picture("photo.png", 800, 600)));

        edit.findViewById(R.id.buttonOK).performClick();
        // The latest dialog after OK is taken as the upload progress dialog.
        ProgressDialog upload = (ProgressDialog) ShadowDialog.getLatestDialog();
        AtomicReference<Object> cover = watch("users/" + me()[1] + "/cover_url");
        waitFor("the pictures sent", () -> cover.get() != null);
        String avatarUrl = AppInfo.getInstance().currentUser.getAvatar_url();
        // Progress is counted in KiB, so it must equal the uploaded avatar's byte count divided by
        // 1024.
        assertEquals(download(avatarUrl).length / 1024, upload.getProgress());
        // Worked: a 250x250 image at 4 bytes per pixel is 250000 bytes, and 250000 / 1024 = 244 in
        // integer division.
        assertEquals(250 * 250 * 4 / 1024, upload.getMax());
        assertEquals(AppInfo.getInstance().currentUser.getCover_url(), cover.get());
        assertPictures(profile);

        Dialog second = editDialog(profile);
        ((TextView) second.findViewById(R.id.editTextMotto)).setText("Again");
        // OK without new pictures must still save the typed motto.
        second.findViewById(R.id.buttonOK).performClick();
        AtomicReference<Object> motto = watch("users/" + me()[1] + "/motto");
        waitFor("the motto", () -> "Again".equals(motto.get()));
        String game = seedGame(me(), "Mine", "B", System.currentTimeMillis());
        AtomicReference<Object> author = watch("games/" + me()[1] + "/" + game + "/info/user/avatar_url");
        // A game created after the edit must carry the new avatar URL as its author's.
        waitFor("the avatar on my new game", () -> avatarUrl.equals(author.get()));
    }

    /** The profile's header shows the loaded avatar, made round, and cover. */
    static void assertPictures(ActivityUser profile) {
        ImageView avatar = profile.findViewById(R.id.imageViewUser), cover = profile.findViewById(R.id.imageViewSfondo);
        waitFor("the pictures", () -> avatar.getDrawable() instanceof RoundedBitmapDrawable && cover.getDrawable() instanceof TransitionDrawable);
    }

    /** The picker returns this picture, then the crop screen crops it; returns the cropped size. */
    static String pickAndCrop(ActivityUser profile, Uri picture) {
        ShadowActivity.IntentForResult pick = shadowOf(profile).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        // Hands the picture back to the profile as the chooser's result, which makes it start the
        // crop screen.
        shadowOf(profile).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picture));
        ShadowActivity.IntentForResult crop = shadowOf(profile).getNextStartedActivityForResult();
        // Runs the crop screen on the intent the profile started, and its result code is then
        // passed back to the profile.
        Activity cropper = Robolectric.buildActivity(CropImageActivity.class, crop.intent).setup().get();
        shadowOf(profile).receiveResult(crop.intent, shadowOf(cropper).getResultCode(), null);
        // The cropped file is read from the path kept in AppInfo.lastOutputFileUri.
        return size(AppInfo.getInstance().lastOutputFileUri.getPath());
    }

    static String size(String path) {
        // decodeFile returns null for a file it can't read, so a missing crop fails here with a
        // NullPointerException.
        Bitmap image = BitmapFactory.decodeFile(path);
        return image.getWidth() + "x" + image.getHeight();
    }

    static byte[] download(String url) throws IOException {
        try (InputStream in = new URL(url).openStream()) {
            // Reads the whole body at the URL into memory.
            return in.readAllBytes();
        }
    }

    /** A picture file of one colour. */
    static Uri picture(String name, int width, int height) throws Exception {
        // A solid red ARGB_8888 bitmap of the given size.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        // Written to the cache directory under the given name, so the same name overwrites an
        // earlier file.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value 100 is ignored and the decoded size matches
            // width and height.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    /** Opens find friends from the main menu and grants the contacts permission it asks for. */
    private ActivityFindFriends findFriends(ActivityMain main) {
        // Denying first makes the screen ask for contacts, so the request checked below is its
        // own.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_CONTACTS);
        shadowOf(main).clickMenuItem(R.id.action_find_friends);
        cover(main);
        ActivityFindFriends find = start(ActivityFindFriends.class, shadowOf(main).getNextStartedActivity());
        // On a device the first frame, which builds the menu, comes before the contacts are read.
        waitFor("its menu", () -> shadowOf(find).getOptionsMenu() != null);
        ShadowActivity.PermissionsRequest ask = shadowOf(find).getLastRequestedPermission();
        assertEquals(Manifest.permission.READ_CONTACTS, ask.requestedPermissions[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        // A grantResults entry of 0 is PERMISSION_GRANTED.
        find.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, new int[]{0});
        return find;
    }

    /**
     * Stores the number as its own normalized form, so it matches the numbers the users were
     * registered with.
     */
    private void contact(String name, String number) {
        ContentValues row = new ContentValues();
        row.put(Phone.DISPLAY_NAME, name);
        row.put(Phone.NUMBER, number);
        row.put(Phone.NORMALIZED_NUMBER, number);
        context.getContentResolver().insert(Phone.CONTENT_URI, row);
    }

    ActivityUser ownProfile(ActivityMain main) {
        // Opens Marta's own profile from the main menu and starts the activity it launched.
        shadowOf(main).clickMenuItem(R.id.action_profile);
        return start(ActivityUser.class, shadowOf(main).getNextStartedActivity());
    }

    static Dialog editDialog(ActivityUser profile) {
        shadowOf(profile).clickMenuItem(R.id.action_edit);
        Dialog edit = ShadowDialog.getLatestDialog();
        // The dialog is taken as ready once its avatar image has a click listener.
        waitFor("the edit dialog", () -> edit.findViewById(R.id.imageViewUserEdit).hasOnClickListeners());
        return edit;
    }

    /** Taps a game of the LAST tab and opens the game screen it starts. */
    ActivityDetail openGame(ActivityMain main, int position) {
        RecyclerView last = list(main, 2);
        waitFor("the LAST games", () -> last.getChildCount() > position);
        row(last, position).findViewById(R.id.cardView).performClick();
        return start(ActivityDetail.class, shadowOf(main).getNextStartedActivity());
    }

    static View tab(FragmentActivity activity, int position) {
        // FragmentPagerAdapter tags each page "android:switcher:<pager id>:<position>", so this
        // finds the page at that position and returns its view.
        return activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.container + ":" + position).getView();
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The signed-in user as {device, userId, token}. */
    static String[] me() {
        AppInfo app = AppInfo.getInstance();
        return new String[]{app.getDeviceId(), app.currentUser.getUserId(), app.currentUser.getToken()};
    }

    static void follow(MyLivescore api, String[] user, String followed) throws Exception {
        // Sends one ADD action for followed, authenticated as user's {device, userId, token}.
        api.followedList().post(new ModelsApiFollowedListApi().setDeviceId(user[0]).setUserId(user[1]).setToken(user[2])
                .setFollowedActions(Collections.singletonList(new ModelsApiFollowedElement().setAction("ADD").setFollowed(followed)))).execute();
    }

    /** The names in a followed/followers list of the database, joined by commas. */
    static String names(Object list) {
        StringBuilder out = new StringBuilder();
        // Reads the database value as a list of maps with a "name" key; a null list gives "".
        for (Object user : list == null ? Collections.emptyList() : (List<?>) list)
            out.append(out.length() > 0 ? "," : "").append(((Map<?, ?>) user).get("name"));
        return out.toString();
    }

}
