/*
 * Gathers app-wide backend work around the AppInfo singleton. It queues a profile update for a
 * logged-in user whose notification token is not OK, loads interstitial and banner ads, and runs
 * calls to the livescore API on AsyncTasks. Where onPostExecute is used, results reach a
 * ResultInterface on the main thread. It also attaches a Firebase value listener to a user node
 * that copies fields into a given User; removeFirebaseUserListener detaches it and must come after
 * readOneTimeFirebaseUser, which sets the reference and listener. It has to be constructed once
 * AppInfo has a last created activity, because the constructor takes the application context from
 * it.
 */
package net.sylania.sdk.backend;

import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.provider.ContactsContract;
import android.provider.Settings;

import com.appspot.sylania2015.my_livescore.MyLivescore;
import com.appspot.sylania2015.my_livescore.model.ModelsApiFollowedElement;
import com.appspot.sylania2015.my_livescore.model.ModelsApiFollowedListApi;
import com.appspot.sylania2015.my_livescore.model.ModelsApiToFindCollection;
import com.appspot.sylania2015.my_livescore.model.ModelsApiToFindElement;
import com.appspot.sylania2015.my_livescore.model.ModelsApiUserCollectionMyLivescore;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.io.IOException;
import java.util.ArrayList;

import net.sylania.sdk.R;
import net.sylania.sdk.lib.ResultInterface;
import net.sylania.sdk.lib.Utils;
import net.sylania.sdk.models.ApiAction;
import net.sylania.sdk.models.User;

public class ServiceMain {

    public AppInfo appInfo;

    /**
     * Replaced with a new, loading interstitial on every call to prepareBanners.
     */
    public InterstitialAd adViewInterstitial;

    /**
     * This is the listener from the most recent readOneTimeFirebaseUser call.
     */
    private ValueEventListener userEventListener;

    private long startingTime;

    /**
     * The application context is used instead of an activity, so ads and queries do not hold on to
     * any single activity.
     */
    private final Context applicationContext;

    private ActivityWithBus topActivity;

    /**
     * This is the user node watched by the most recent readOneTimeFirebaseUser call.
     */
    private DatabaseReference databaseReferenceUser;

    /**
     * Counts how many more data callbacks the user listener may handle before it removes itself.
     * It is reset to 5 on every read.
     */
    private int changesTimes;

    public ServiceMain(AppInfo appInfo) {
        this.appInfo = appInfo;
        // Precondition: AppInfo must already have a last created activity.
        this.applicationContext = appInfo.getLastCreatedActivity().getApplicationContext();

        if (appInfo.isLoggedIn()) {
            if (!appInfo.settings.isNotificationTokenOK()) {
                // Queues an UPDATE_PROFILE action with no payload, so the token is sent later
                // through the pending-updates queue.
                appInfo.toBeUpdatesUpsert(new ApiAction(null, Finals.ApiActionTypes.UPDATE_PROFILE, null));
            }
        }

        prepareBanners();
    }

    /**
     * Fire-and-forget: an IOException is only printed and the caller gets no result. It needs
     * appInfo.currentGame and its info to be set.
     */
    public void callApiRefreshFirebaseGame() {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    // Identifies the game by its owner user and object key, along with the
                    // caller's device id, user id and token.
                    appInfo.myLivescore.game().refreshFirebase(appInfo.getDeviceId(), appInfo.getUserId(), appInfo.getToken(), appInfo.currentGame.getInfo().getUserParent(), appInfo.currentGame.getInfo().getKey_object()).execute();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
                return null;
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public void callApiRefreshFirebaseUser() {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    // The user id is passed twice, once as the caller's identity and once as the
                    // user to refresh.
                    appInfo.myLivescore.user().refreshFirebase(appInfo.getDeviceId(), appInfo.getUserId(), appInfo.getToken(), appInfo.getUserId()).execute();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
                return null;
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public void prepareBanners() {
        adViewInterstitial = new InterstitialAd(applicationContext);
        adViewInterstitial.setAdUnitId(applicationContext.getString(R.string.interstitial_ad_unit_id));
        // Create ad request.
        AdRequest adRequest = new AdRequest.Builder().addTestDevice("954647242AD5668BF670795FBC112603").build();
        // Begin loading your interstitial.
        adViewInterstitial.loadAd(adRequest);
    }

    public AdView getNewViewBanner() {
        // Each call builds a fresh, loading banner that the caller must add to a layout itself.
        AdView adViewBanner = new AdView(applicationContext);
        adViewBanner.setAdSize(AdSize.SMART_BANNER);
        adViewBanner.setAdUnitId(applicationContext.getString(R.string.banner_ad_unit_id));
        adViewBanner.loadAd(new AdRequest.Builder().addTestDevice("954647242AD5668BF670795FBC112603").build());
        return adViewBanner;
    }

    // Sends the normalized phone numbers of the address book to find registered friends
    public void findFriend(ResultInterface resultListener) {
        new AsyncTask<Object, Object, ModelsApiUserCollectionMyLivescore>() {

            @Override
            protected ModelsApiUserCollectionMyLivescore doInBackground(Object... params) {
                ArrayList<String> contactList = new ArrayList<>();

                // Only rows with a non-null number are returned, ordered by display name.
                Cursor phones = applicationContext.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                        null, ContactsContract.CommonDataKinds.Phone.NUMBER + " IS NOT NULL", null, ContactsContract.Contacts.DISPLAY_NAME);

                while (phones.moveToNext()) {
                    String normalizedNumber = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NORMALIZED_NUMBER));
                    // NORMALIZED_NUMBER can still be null or blank even when NUMBER is set, and
                    // those rows are skipped.
                    if (Utils.isNullOrWhiteSpaces(normalizedNumber)) {
                        continue;
                    }

                    // Removes duplicates, so a number stored on two contacts is sent once.
                    if (contactList.contains(normalizedNumber)) {
                        continue;
                    }
                    contactList.add(normalizedNumber);
                }
                phones.close();

                ModelsApiToFindCollection toFindList = new ModelsApiToFindCollection();
                toFindList.setItems(new ArrayList<ModelsApiToFindElement>());

                ModelsApiUserCollectionMyLivescore response = new ModelsApiUserCollectionMyLivescore();

                // If there are no usable numbers, no request is made and the empty collection
                // created above is returned. The listener then reports success.
                if (!contactList.isEmpty()) {
                    try {
                        for (String normalizedNumber : contactList) {
                            ModelsApiToFindElement aux = new ModelsApiToFindElement();
                            aux.setItem(normalizedNumber);
                            toFindList.getItems().add(aux);
                        }
                        response = appInfo.myLivescore.findfriends(appInfo.getDeviceId(), appInfo.getUserId(), appInfo.getToken(), toFindList).execute();
                    } catch (IOException e) {
                        e.printStackTrace();
                        // A null result marks failure for onPostExecute.
                        response = null;
                    }
                }

                return response;
            }

            @Override
            protected void onPostExecute(ModelsApiUserCollectionMyLivescore response) {
                // An IOException reports failure with a null response.
                resultListener.onResult(response != null, response, null);
            }
        }.execute();
    }

    public void addFriends(ArrayList<String> ids, ResultInterface resultListener) {
        new AsyncTask<Object, Object, Boolean>() {

            @Override
            protected Boolean doInBackground(Object... params) {
                // All ids go into a single followedList post, each as an ADD action.
                ModelsApiFollowedListApi followStatusList = new ModelsApiFollowedListApi();
                followStatusList.setFollowedActions(new ArrayList<ModelsApiFollowedElement>());
                boolean success;
                try {
                    for (String id : ids) {
                        ModelsApiFollowedElement aux = new ModelsApiFollowedElement();
                        aux.setAction("ADD");
                        aux.setFollowed(id);

                        followStatusList.getFollowedActions().add(aux);
                    }

                    followStatusList.setDeviceId(appInfo.getDeviceId());
                    followStatusList.setUserId(appInfo.getUserId());
                    followStatusList.setToken(appInfo.getToken());
                    // Success means only that no IOException was thrown. An empty ids list still
                    // sends a post with no actions.
                    appInfo.myLivescore.followedList().post(followStatusList).execute();
                    success = true;
                } catch (IOException e) {
                    e.printStackTrace();
                    success = false;
                }

                return success;
            }

            @Override
            protected void onPostExecute(Boolean success) {
                resultListener.onResult(success, null, null);
            }
        }.execute();
    }

    /**
     * To use it you should retry for maxTimes amount for no network
     *
     * @param user
     * @param maxTimes
     * @param resultListener
     */
    public void readOneTimeFirebaseUser(final User user, int maxTimes, final ResultInterface resultListener) {
        // This counter, the reference and the listener are shared fields, so a new call resets the
        // countdown and replaces the previous listener.
        changesTimes = 5;

        // maxTimes is only checked here. The method neither retries nor decrements it, so the
        // caller has to retry with a smaller value.
        if (maxTimes <= 0) {
            resultListener.onResult(false, null, "endOfRetries");
            return;
        }

        // Watches the node users/<firebase key> of the given user.
        final DatabaseReference userReference = FirebaseDatabase.getInstance().getReference().child("users").child(user.getFirebaseKey());
        databaseReferenceUser = userReference;

        userEventListener = new ValueEventListener() {

            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // A null value means the node does not exist, or has not been received yet.
                if (dataSnapshot.getValue() != null) {
                    User value = dataSnapshot.getValue(User.class);

                    user.setName(value.getName());
                    user.setMotto(value.getMotto());

                    user.setAvatar_url(value.getAvatar_url());
                    user.setCover_url(value.getCover_url());
                    user.setCountry(value.getCountry());
                    user.setLanguage(value.getLanguage());

                    // Missing lists are created first so that the clear and addAll calls below
                    // have a target.
                    if (user.getFollowed() == null) {
                        user.setFollowed(new ArrayList<User>());
                    }
                    if (user.getFollowers() == null) {
                        user.setFollowers(new ArrayList<User>());
                    }
                    if (user.getPreferences() == null) {
                        user.setPreferences(new ArrayList<String>());
                    }

                    user.getFollowed().clear();
                    user.getFollowed().addAll(value.getFollowed());
                    user.getFollowers().clear();
                    user.getFollowers().addAll(value.getFollowers());

                    user.getPreferences().clear();
                    ArrayList<String> preferences = value.getPreferences();
                    if (preferences != null) {
                        user.getPreferences().addAll(value.getPreferences());
                    }

                    // A result is reported on every data change, not once, until the countdown
                    // runs out.
                    resultListener.onResult(true, value, null);

                    // Trace: starting at 5, the first five callbacks with data lower the counter
                    // to 0. The sixth reports and then removes the listener, so at most six
                    // results are delivered.
                    if (changesTimes <= 0) {
                        userReference.removeEventListener(this);
                    } else {
                        changesTimes--;
                    }
                } else {
                    // No data: check the connection state to tell a network problem apart
                    FirebaseDatabase.getInstance().getReference(".info/connected").addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(DataSnapshot snapshot) {
                            // When connected, nothing is reported, and the caller waits for a
                            // later change on the user node.
                            if (!snapshot.getValue(Boolean.class)) { // Not connected means there is no network connection
                                resultListener.onResult(false, null, "Network Error");
                            }
                        }

                        @Override
                        public void onCancelled(DatabaseError error) {
                            resultListener.onResult(false, null, "onCancelled1");
                        }
                    });
                }
            }

            @Override
            public void onCancelled(DatabaseError error) {
                // The different messages tell the outer listener's cancellation apart from the
                // connection check's.
                resultListener.onResult(false, null, "onCancelled2");
            }
        };

        // Firebase calls the listener with the current value first, and again after each change.
        databaseReferenceUser.addValueEventListener(userEventListener);
    }

    public void removeFirebaseUserListener() {
        // Detaches only the listener and reference from the latest readOneTimeFirebaseUser call.
        databaseReferenceUser.removeEventListener(userEventListener);
    }

    public void tryToInit(final ResultInterface resultListener) {
        new AsyncTask<Object, Object, User>() {

            @Override
            protected User doInBackground(Object... params) {
                // The install source is sent to the init call along with the device's ANDROID_ID.
                String source = Utils.getCreatedSource(applicationContext);
                User user = null;
                try {
                    String androidId = Settings.Secure.getString(applicationContext.getContentResolver(),
                            Settings.Secure.ANDROID_ID);

                    String apiKey = applicationContext.getString(R.string.apiKey);
                    // The API key is stored encrypted in resources and decrypted just before use.
                    apiKey = Utils.getEncryption().decryptOrNull(apiKey);
                    MyLivescore.Init init = appInfo.myLivescore.init(androidId, apiKey, source);
                    // Country and language come from the anonymous user held by AppInfo.
                    init.setCountry(AppInfo.getInstance().anonymousUser.getCountry());
                    init.setLanguage(AppInfo.getInstance().anonymousUser.getLanguage());
                    // The token is the message field of the init response, and the new User uses
                    // ANDROID_ID as its id.
                    String token = init.execute().getMessage();
                    user = new User();
                    user.setUserId(androidId);
                    user.setToken(token);
                } catch (IOException e) {
                    // After an IOException the user stays null, which onPostExecute reports as a
                    // network error.
                    e.printStackTrace();
                }
                return user;
            }

            @Override
            protected void onPostExecute(User user) {
                if (user == null) {
                    resultListener.onResult(false, null, "Network error");
                } else {
                    resultListener.onResult(true, user, null);
                }
            }
        }.execute();
    }

    public ActivityWithBus getTopActivity() {
        return topActivity;
    }

    public void setTopActivity(ActivityWithBus topActivity) {
        // Just stores the reference; nothing here reads it except getTopActivity.
        this.topActivity = topActivity;
    }

    public interface OnFirebaseLoggedIn {
        public void onLoggedIn();
    }


}
