/*
 * Shows a profile either for the signed-in user or for another user passed as JSON in the "user"
 * extra. onCreate picks the user and creates one of two fragment sets: preferences, followed and
 * followers for one's own profile, or info and games for someone else. For the own profile it
 * wires listeners that keep the followed list sorted and mirror changes into the followers list.
 * The tabs come from SectionsPagerAdapter. updateUi fills the header and refreshes the fragments,
 * first right away and again after a one-time Firebase read succeeds. itsMe decides every branch,
 * so fragment creation, the adapter, the menu and updateUi must agree on it.
 */
package net.sylania.sdk;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.squareup.otto.Subscribe;
import com.theartofdev.edmodo.cropper.CropImage;

import java.util.ArrayList;

import net.sylania.sdk.backend.ActivityWithBus;
import net.sylania.sdk.backend.Finals;
import net.sylania.sdk.backend.ImageCropHelper;
import net.sylania.sdk.databinding.ActivityUserBinding;
import net.sylania.sdk.lib.ResultInterface;
import net.sylania.sdk.lib.Utils;
import net.sylania.sdk.models.BusEvent;
import net.sylania.sdk.models.Game;
import net.sylania.sdk.models.User;
import net.sylania.sdk.ui.DialogAboutUs;
import net.sylania.sdk.ui.DialogEditProfile;

public class ActivityUser extends ActivityWithBus {

    /**
     * The {@link android.support.v4.view.PagerAdapter} that will provide
     * fragments for each of the sections. We use a
     * {@link FragmentPagerAdapter} derivative, which will keep every
     * loaded fragment in memory. If this becomes too memory intensive, it
     * may be best to switch to a
     * {@link android.support.v4.app.FragmentStatePagerAdapter}.
     */
    private SectionsPagerAdapter sectionsPagerAdapter;
    /**
     * The {@link ViewPager} that will host the section contents.
     */
    private ViewPager viewPager;
    private CoordinatorLayout mCoordinatorLayour;
    private Toolbar toolbar;
    /**
     * Either the same object as appInfo.currentUser or a new User built from the extra; set once
     * in onCreate.
     */
    private User user;

    /**
     * Kept so onActivityResult can hand image-crop results to it; it stays null until the edit
     * action is chosen.
     */
    private DialogEditProfile dialogEditProfile;
    private android.support.design.widget.AppBarLayout appBarLayout;

    private int lastVerticalOffset;
    private ActivityUserBinding binding;
    private Menu menu_2;
    private FirebaseAnalytics firebaseAnalytics;
    private FragmenPreferences fragmentPreferences;
    private FragmentUserInfo fragmentUserInfo;
    private FragmentUserGames fragmentUserGames;
    private FragmentFollow fragmentFollowed;
    private FragmentFollow fragmentFollowers;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The extra holds a Game.InfoEntity.UserEntity as JSON.
        if (getIntent().hasExtra("user")) {
            Game.InfoEntity.UserEntity userEntity = new Gson().fromJson(getIntent().getExtras().getString("user"), Game.InfoEntity.UserEntity.class);

            // The ids are compared ignoring case; a match reuses currentUser itself instead of
            // building a new User.
            if (appInfo.getUserId().equalsIgnoreCase(userEntity.getId()))
                user = appInfo.currentUser;
            else
                user = new User(userEntity);

        } else {
            user = appInfo.currentUser;
        }

        binding = DataBindingUtil.setContentView(this, R.layout.activity_user);

        // Transition names exist only from API 21. The avatar uses the raw id and the cover uses
        // "A_" plus the id, so id "u1" gives "u1" and "A_u1".
        if (Build.VERSION.SDK_INT >= 21) {
            binding.imageViewUser.setTransitionName(user.getUserId());
            binding.imageViewSfondo.setTransitionName("A_" + user.getUserId());
        }

        // Only one of the two fragment sets is created; the fields of the other set stay null, so
        // later code must branch on itsMe the same way.
        if (itsMe()) {
            fragmentPreferences = new FragmenPreferences();
            fragmentFollowed = FragmentFollow.newInstance(Finals.FollowType.FOLLOWED);
            fragmentFollowers = FragmentFollow.newInstance(Finals.FollowType.FOLLOWERS);
        }  else {
            fragmentUserInfo = FragmentUserInfo.newInstance(user);
            fragmentUserGames = FragmentUserGames.newInstance(user);
        }

        firebaseAnalytics = FirebaseAnalytics.getInstance(ActivityUser.this);
        
        if (itsMe()) {
            // When the followers tab reports an added user, it is inserted into the followed list
            // at its sorted place.
            fragmentFollowers.setOnAddItemListener(new ResultInterface() {
                @Override
                public void onResult(boolean result, Object object, String message) {
                    User newUser = (User) object;
                    ArrayList<User> followedUser = user.getFollowed();

                    // keep the followed list sorted by name
                    int addIndex = followedUser.size();
                    // Takes the first position whose existing name sorts after the new one,
                    // ignoring case, or the end if none does. With [Anna, Marco] and new "Luca":
                    // "Luca" vs "Anna" is positive and "Luca" vs "Marco" is negative, so the index
                    // is 1, giving [Anna, Luca, Marco]. An equal name goes after the existing one
                    // because only a negative result stops the loop.
                    for (int i=0;i<followedUser.size();i++) {
                        User currentUser = followedUser.get(i);

                        if (newUser.getName().compareToIgnoreCase(currentUser.getName()) < 0) {
                            addIndex = i;
                            break;
                        }
                    }

                    followedUser.add(addIndex, newUser);
                    // Tells the followed tab's adapter about the single insert at the same index.
                    fragmentFollowed.adapter.notifyItemInserted(addIndex);

                    // A size of 1 means the list was empty before, so the followed fragment also
                    // gets a full updateUi on top of the insert notice.
                    if (followedUser.size() == 1)
                        fragmentFollowed.updateUi();
                }
            });

            // A change made in the followed tab is copied into the followers list. contains and
            // indexOf find the entry through User.equals, and the new object replaces it.
            fragmentFollowed.setOnChangeItemListener(new ResultInterface() {
                @Override
                public void onResult(boolean result, Object object, String message) {
                    User newUser = (User) object;
                    ArrayList<User> followers = user.getFollowers();
                    if (followers.contains(newUser)) {
                        int changeIndex = followers.indexOf(newUser);
                        followers.set(changeIndex, newUser);
                        // newUser is passed as the change payload for that row.
                        fragmentFollowers.adapter.notifyItemChanged(changeIndex, newUser);

                    }
                }
            });
        }

        // Set up the ActionBar.
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);

        // Create the adapter that will return a fragment for each of the
        // sections of the activity.
        sectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());

        // Set up the ViewPager with the sections adapter.
        viewPager = (ViewPager) findViewById(R.id.container);
        viewPager.setAdapter(sectionsPagerAdapter);
        // A limit of 5 is above the 3 or 2 pages, so every page stays created once loaded.
        viewPager.setOffscreenPageLimit(5);

        final TabLayout tabLayout = (TabLayout) findViewById(R.id.tabs);

        // The tab titles come from getPageTitle of the adapter set just above.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);

        appBarLayout = (AppBarLayout) findViewById(R.id.app_bar);
        mCoordinatorLayour = (CoordinatorLayout) findViewById(R.id.coordinatorLayout);

        // The first fill uses whatever data the user already has; the Firebase read below fills it
        // again on success and only logs on failure.
        updateUi();

        appInfo.serviceMain.readOneTimeFirebaseUser(user, 5, new ResultInterface() {
            @Override
            public void onResult(boolean result, Object object, String message) {
                if (result)
                    updateUi();
                else
                    Log.e("PFP", "Error reading Firebase user: " + message);
            }
        });


    }

    /**
     * The case-insensitive id match on which every own-profile branch depends.
     */
    private boolean itsMe() {
        return user.getUserId().equalsIgnoreCase(appInfo.getUserId());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.user, menu);
        menu_2 = menu;

        // Edit and find-friends appear only on one's own profile.
        if (itsMe()) {
            menu.findItem(R.id.action_edit).setVisible(true);
            menu.findItem(R.id.action_find_friends).setVisible(true);
        } else {
            menu.findItem(R.id.action_edit).setVisible(false);
            menu.findItem(R.id.action_find_friends).setVisible(false);
        }

        // Returns true directly instead of the super result, so the inflated menu is always shown.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            onBackPressed();
        } else if (id == R.id.action_edit) {
            // Stored in the field so the crop result can reach this dialog later.
            dialogEditProfile = new DialogEditProfile(ActivityUser.this, true);
            dialogEditProfile.show();
        } else if (id == R.id.action_find_friends) {
            startActivity(new Intent(this, ActivityFindFriends.class));
        } else if (id == R.id.action_aboutUs) {
            new DialogAboutUs(ActivityUser.this).show();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every activity result, including the picker started by CropImage, goes to
        // ImageCropHelper with the current dialog field.
        ImageCropHelper.manageResultImageCrop(requestCode, resultCode, data, ActivityUser.this, dialogEditProfile);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        if(requestCode == Finals.INTENTS.PERMISSION_CAMERA.ordinal()) {
            // Both CAMERA and READ_EXTERNAL_STORAGE must be granted at this moment; otherwise only
            // a toast is shown.
            if(ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                CropImage.startPickImageActivity(this);
            } else {
                Toast.makeText(this, "Permissions not available", Toast.LENGTH_SHORT).show();
            }
        }

    }

    @Override
    protected void onDestroy() {

        // Removes the Firebase user listener before the activity is torn down.
        appInfo.serviceMain.removeFirebaseUserListener();

        super.onDestroy();
    }

    @Override
    public void updateUi() {
        
        // The name is set on the action bar, the toolbar and the collapsing layout alike.
        getSupportActionBar().setTitle(user.getName());
        toolbar.setTitle(user.getName());
        binding.toolbarLayout.setTitle(user.getName());


        binding.textViewMotto.setText(user.getMotto());

        try {
            // The avatar loads as a bitmap and is shown through a circular RoundedBitmapDrawable
            // instead of the plain bitmap.
            Glide.with(this)
                    .load(user.getAvatar_url())
                    .asBitmap()
                    .centerCrop()
                    .placeholder(R.drawable.ic_account_circle_white_48dp)
                    .into(new BitmapImageViewTarget(binding.imageViewUser) {
                        @Override
                        protected void setResource(Bitmap resource) {
                            RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(getResources(), resource);
                            circularBitmapDrawable.setCircular(true);
                            binding.imageViewUser.setImageDrawable(circularBitmapDrawable);
                        }
                    });

            // The cover loads only when its URL is not null or whitespace.
            if (!Utils.isNullOrWhiteSpaces(user.getCover_url()))
                Glide.with(this)
                        .load(user.getCover_url())
                        .placeholder(R.drawable.copertina_quadrato)
                        .into(binding.imageViewSfondo);

            // Refreshes the fragments of the set chosen in onCreate; the games fragment is not
            // refreshed here.
            if (itsMe()) {
                fragmentPreferences.updateUi();
                fragmentFollowers.updateUi();
                fragmentFollowed.updateUi();
            } else {
                fragmentUserInfo.updateUi();
            }

        } catch (IllegalArgumentException e) {
            // Glide.with throws IllegalArgumentException for a destroyed activity, which a late
            // Firebase callback can hit. The exception is only printed, and the fragment refresh
            // above is skipped when it is thrown.
            e.printStackTrace();
        }
    }

    @Subscribe
    public void ascoltaGliEventi(BusEvent busEvent) {

        // The switch has no cases, so every bus event is received and ignored.
        switch (busEvent.getRequestType()) {
        }
    }

    /**
     * A {@link FragmentPagerAdapter} that returns a fragment corresponding to
     * one of the sections/tabs/pages.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {

            // Returns the fragments built in onCreate rather than new ones; any position outside
            // the range falls through to null.
            if (itsMe()) {
                switch (position) {
                    case 0:
                        return fragmentPreferences;
                    case 1:
                        return fragmentFollowed;
                    case 2:
                        return fragmentFollowers;
                }
            } else {
                switch (position) {
                    case 0:
                        return fragmentUserInfo;
                    case 1:
                        return fragmentUserGames;
                }
            }

            return null;
        }

        @Override
        public int getCount() {
            // Three pages for one's own profile and two otherwise, matching the cases in getItem.
            return itsMe() ? 3 : 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {

            // The titles follow the same position order as getItem.
            if (itsMe()) {
                switch (position) {
                    case 0:
                        return getString(R.string.tab_preferences);
                    case 1:
                        return getString(R.string.tab_followed);
                    case 2:
                        return getString(R.string.tab_followers);
                }
            } else {
                switch (position) {
                    case 0:
                        return getString(R.string.tab_info);
                    case 1:
                        return getString(R.string.tab_games);
                }
            }

            return null;
        }
    }

}
