/*
 * Shows one game's live detail screen: a collapsing header with team names, scores and period, a
 * pager of four fragments, and, for users allowed to edit, touch controls and a floating menu that
 * change the score, period, description and live state. Each local edit changes the game taken
 * from appInfo.currentGame in place, stamps its update time, hands it to toUpdateWaiter and
 * redraws through updateUi. Remote changes come through a Firebase child listener attached in
 * onStart and removed in onStop. Each branch is parsed on a background task, merged into the same
 * game, and announced on the Otto bus, where GAME_CHANGED comes back to ascoltaGliEventi and
 * causes a redraw. listenFirebase has to set databaseReference before onStart for that listener to
 * be attached, and a ten-second timer running between onResume and onPause keeps the
 * time-dependent parts of the screen current.
 */
package net.sylania.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.util.Pair;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.appspot.sylania2015.my_livescore.model.ModelsApiCommentApiApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import net.sylania.sdk.backend.ActivityWithBus;
import net.sylania.sdk.backend.AppInfo;
import net.sylania.sdk.backend.Finals;
import net.sylania.sdk.backend.ServiceMain;
import net.sylania.sdk.databinding.ActivityDetailBinding;
import net.sylania.sdk.lib.BusProvider;
import net.sylania.sdk.lib.SoftKeyboardStateWatcher;
import net.sylania.sdk.lib.Utils;
import net.sylania.sdk.models.ApiAction;
import net.sylania.sdk.models.BusEvent;
import net.sylania.sdk.models.CommentChronicle;
import net.sylania.sdk.models.CommentMVP;
import net.sylania.sdk.models.Game;
import net.sylania.sdk.ui.DialogAboutUs;
import net.sylania.sdk.ui.DialogEditBaseGame;
import net.sylania.sdk.ui.DialogEditDescriptionGame;

public class ActivityDetail extends ActivityWithBus {

    /**
     * Points at games/<creatorKey>/<key_object> once checkIfFirebseKeyExists has set it. It is
     * assigned at most once, since that method assigns only while it is null, and onStart attaches
     * the child listener only when it is non-null.
     */
    public DatabaseReference databaseReference;
    /**
     * Collects local edits passed through addUpdate. It is read by the score handlers and by the
     * static isSomethingToUpdate, and commitChanges is called when leaving through the up button.
     */
    protected ToUpdateWaiter toUpdateWaiter;
    /**
     * Rebuilt in each onStart; onStop captures the current instance before removing it from the
     * reference.
     */
    private ChildEventListener childEventListener;
    private SectionsPagerAdapter sectionsPagerAdapter;
    /**
     * The same Game object held in appInfo.currentGame, passed to the fragments through
     * newInstance. It is changed in place both by the touch handlers on the main thread and by the
     * background parsing tasks.
     */
    private Game game;
    private ActivityDetailBinding binding;
    private FragmentInfo fragmentInfo;
    private FirebaseAnalytics firebaseAnalytics;
    /**
     * Wall-clock milliseconds at creation, compared in onBackPressed with the interstitial minimum
     * time.
     */
    private long activityCreationTime;
    /**
     * Created fresh in each onResume and cancelled in onPause, because a cancelled java.util.Timer
     * cannot schedule new tasks.
     */
    private Timer timerAutoUpdate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        game = appInfo.currentGame;
        // Without a current game there is nothing to show, so the activity leaves at once. All the
        // setup sits in the else branch, so no view or listener is built around a null game.
        if (game == null) {
            onBackPressed();
        }
        else {
            game.setUnRead(null);
            activityCreationTime = System.currentTimeMillis();
            firebaseAnalytics = FirebaseAnalytics.getInstance(this);

            binding = DataBindingUtil.setContentView(this, R.layout.activity_detail);
            // Transition names exist only from API 21. They are built from the game key so that
            // shared-element transitions can pair these score views with views carrying the same
            // names.
            if(Build.VERSION.SDK_INT >= 21) {
                binding.layScoreA.setTransitionName("A_" + game.getInfo().getKey());
                binding.layScoreB.setTransitionName("B_" + game.getInfo().getKey());
            }

            setSupportActionBar(binding.toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            final Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

            sectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());
            binding.container.setAdapter(sectionsPagerAdapter);
            // A limit of 5 covers every neighbour of each of the four pages, so once created every
            // fragment is kept alive and the fields set in getItem keep pointing at attached
            // fragments.
            binding.container.setOffscreenPageLimit(5);
            binding.tabs.setupWithViewPager(binding.container);
            binding.tabs.setTabMode(TabLayout.MODE_SCROLLABLE);

            // Posted to the view's queue so it runs after this setup, when the pager may already
            // have asked the adapter for its pages. fragmentMedia stays null until getItem has
            // run, hence the check.
            binding.textViewTeamA.post(new Runnable() {
                @Override
                public void run() {
                    if(fragmentMedia != null)
                        fragmentMedia.setIcon(R.drawable.ic_add_a_photo_grey_300_48dp);
                }
            });

            // This control is for editors only, since updateUi hides the menu for other users. It
            // logs the choice, opens the description dialog bound to the shared game and service,
            // lets the dialog window resize for the soft keyboard, and then closes the floating
            // menu.
            binding.fabMenuEditGameDescription.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle bundle = new Bundle();
                    bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "Detail");
                    bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "Description game");
                    bundle.putString("origin", "fab");
                    firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
                    DialogEditDescriptionGame dialog = new DialogEditDescriptionGame((Activity) view.getContext());
                    dialog.setParameters(game, appInfo.serviceMain);
                    dialog.show();
                    dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                    binding.fam.close(true);
                }
            });

            // Same flow as the description entry, but it opens the dialog for the base game data,
            // such as team names.
            binding.fabMenuEditTeamNames.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle bundle = new Bundle();
                    bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "Detail");
                    bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "Dialog Base Game");
                    bundle.putString("origin", "fab");
                    firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
                    DialogEditBaseGame dialog = new DialogEditBaseGame(ActivityDetail.this);
                    dialog.setParameters(game, appInfo.serviceMain);
                    dialog.show();
                    dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                    binding.fam.close(true);
                }
            });


            // Ending the live state asks for confirmation first. One analytics bundle is shared by
            // all the callbacks below, and each fills in a destination that depends on the button
            // chosen.
            binding.fabMenuEndGame.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    final Bundle bundle = new Bundle();
                    bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "Detail");
                    bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "End Game");
                    bundle.putString("origin", "fab");

                    new AlertDialog.Builder(ActivityDetail.this)
                            .setMessage(getString(R.string.endLive_message))
                            .setPositiveButton(getString(R.string.endLive_confirm), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    bundle.putString("destination", "closed");
                                    // The game stops being live locally at once. The snackbar
                                    // below offers a three-second undo that sets live back to
                                    // true, redraws and queues the game again.
                                    game.getInfo().getScore().setLive(false);

                                    Snackbar.make(binding.fabMenuEndGame, getString(R.string.endLive_snackbarText), 3000)
                                            .setActionTextColor(getResources().getColor(R.color.colorPrimary))
                                            .setAction(getString(android.R.string.cancel), new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    bundle.putString("destination", "recovery");
                                                    game.getInfo().getScore().setLive(true);
                                                    updateUi();
                                                    toUpdateWaiter.addUpdate(game);
                                                }
                                            })
                                            .show();
                                    updateUi();
                                    toUpdateWaiter.addUpdate(game);
                                    // Besides the score update, an automatic chronicle entry built
                                    // from the current score is queued in appInfo.toBeUpdates as a
                                    // COMMENT_ADD for the game's complete key, and CHRONICLE_ADD
                                    // is posted on the bus.
                                    ModelsApiCommentApiApp comment = game.getGameEditAutoChronicle(game.getInfo().getScore(), appInfo, ActivityDetail.this);
                                    appInfo.toBeUpdates.add(new ApiAction(game.completeKey(), Finals.ApiActionTypes.COMMENT_ADD, comment));
                                    BusProvider.getInstance().post(new BusEvent(Finals.RequestType.CHRONICLE_ADD));
                                    Log.d("AUTO CHRONICLE_ADD", game.toString());
                                    firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
                                }
                            })
                            .setNegativeButton(getString(android.R.string.no), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    bundle.putString("destination", "Not Closed");
                                    firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
                                    dialog.dismiss();
                                }
                            })
                            .show();
                    binding.fam.close(true);
                }
            });

            // Points are added only on ACTION_DOWN, inside addPoints, but the analytics event here
            // is logged for every touch event this listener receives. Returning false leaves the
            // event to the view's own handling.
            binding.imageViewScoreAUp.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    Bundle bundle = new Bundle();
                    bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "Update Score");
                    bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "imageViewScoreAUp");
                    firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
                    addPoints(event, vibrator, vibrationOnEditScore, 1, true);
                    return false;
                }
            });

            binding.imageViewScoreADown.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // The decrement acts only on the press and only while score A is above zero,
                    // so this control never takes the score below zero. The vibration and the
                    // redraw still happen when nothing changes.
                    if (event.getAction() == MotionEvent.ACTION_DOWN){
                        vibrator.vibrate(vibrationOnEditScore);
                        if(game.getInfo().getScore().getScore_a()>0) {
                            Bundle bundle = new Bundle();
                            bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "Update Score");
                            bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "imageViewScoreADown");
                            firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
                            game.addScoreA(-1);
                            game.getInfo().getScore().setGameupdated_at(System.currentTimeMillis());
                            toUpdateWaiter.addUpdate(game);
                        }
                        updateUi();
                    }
                    return false;
                }
            });

            binding.imageViewScoreBUp.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    Bundle bundle = new Bundle();
                    bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "Update Score");
                    bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "imageViewScoreBUp");
                    firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
                    addPoints(event, vibrator, vibrationOnEditScore, 1, false);
                    return false;
                }
            });

            binding.imageViewScoreBDown.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Same rule as for team A: score B is lowered only while it is above zero, and
                    // only on the press.
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        vibrator.vibrate(vibrationOnEditScore);
                        if (game.getInfo().getScore().getScore_b()>0) {
                            Bundle bundle = new Bundle();
                            bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "Update Score");
                            bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "imageViewScoreBDown");
                            firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
                            game.addScoreB(-1);
                            toUpdateWaiter.addUpdate(game);
                            game.getInfo().getScore().setGameupdated_at(System.currentTimeMillis());
                        }
                        updateUi();
                    }
                    return false;
                }
            });

            binding.imageViewPeriodUp.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {

                    if (motionEvent.getAction() == MotionEvent.ACTION_DOWN){
                        vibrator.vibrate(vibrationOnEditScore);
                        Game.InfoEntity.ScoreEntity score = game.getInfo().getScore();
                        // From period 4 on, a tie moves the game into overtime: the current period
                        // is saved in lastPeriod and counting restarts at 1. For example, period 4
                        // at 55-55 becomes overtime period 1 with lastPeriod 4, while period 4 at
                        // 55-53, or any period already in overtime, just goes up by one.
                        if(score.getPeriod()>3 && !score.isOvertime() && score.getScore_a()==score.getScore_b()){
                            lastPeriod = score.getPeriod();
                            score.setPeriod(1);
                            score.setOvertime(true);
                        }
                        else score.setPeriod(score.getPeriod() + 1);

                        Bundle bundle = new Bundle();
                        bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "Update Score");
                        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "imageViewPeriodUp");
                        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
                        // The update time is stamped before queuing so that isNewer treats this
                        // edit as newer than remote copies carrying an older time.
                        game.getInfo().setScore(score);
                        game.getInfo().getScore().setGameupdated_at(System.currentTimeMillis());
                        toUpdateWaiter.addUpdate(game);
                        updateUi();
                    }
                    return false;
                }
            });

            binding.imageViewPeriodDown.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {

                    if (motionEvent.getAction() == MotionEvent.ACTION_DOWN){
                        vibrator.vibrate(vibrationOnEditScore);
                        Game.InfoEntity.ScoreEntity score = game.getInfo().getScore();
                        // Period 1 in overtime goes back to the regular period saved in lastPeriod
                        // and leaves overtime, while period 1 outside overtime stays at 1, so the
                        // period never drops below 1. lastPeriod starts at 4, so undoing an
                        // overtime entered before this activity existed returns to period 4.
                        if (score.getPeriod() == 1){
                            if(score.isOvertime()) {
                                score.setPeriod(lastPeriod);
                                score.setOvertime(false);
                            }
                        }
                        else score.setPeriod(score.getPeriod() - 1);
                        Bundle bundle = new Bundle();
                        bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "Update Score");
                        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "imageViewPeriodDown");
                        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
                        game.getInfo().setScore(score);
                        game.getInfo().getScore().setGameupdated_at(System.currentTimeMillis());
                        toUpdateWaiter.addUpdate(game);
                        updateUi();
                    }
                    return false;
                }
            });

            // Tapping a whole score area adds two points instead of the arrows' one.
            binding.layoutScoreA.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    Bundle bundle = new Bundle();
                    bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "Update Score");
                    bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "layoutScoreA");
                    firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
                    addPoints(motionEvent, vibrator, vibrationOnEditScore, 2, true);
                    return false;
                }
            });

            binding.layoutScoreB.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    Bundle bundle = new Bundle();
                    bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "Update Score");
                    bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "layoutScoreB");
                    firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
                    addPoints(motionEvent, vibrator, vibrationOnEditScore, 2, false);
                    return false;
                }
            });

            // AppBarLayout reports an offset of zero when fully expanded and more negative values
            // as it collapses. Each new offset fades the score controls, switches their touch
            // handling, resizes the toolbar and flips the edit and view menu items.
            binding.appBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
                @Override
                public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                    int verticalOffsetDP = Utils.DPfromPX(verticalOffset);

                    // lastVerticalOffset skips repeated callbacks that carry the same pixel
                    // offset.
                    if (verticalOffset != lastVerticalOffset) {

                        // The value is 255 plus four for each dp of the negative offset, clamped
                        // at zero. It is passed as an int to the arrow views and divided by 255f
                        // for the score areas. At -20 dp it is 175, about 0.69 as a fraction, and
                        // from about -64 dp on it is zero.
                        binding.imageViewScoreAUp.setAlpha(Math.max(255 + verticalOffsetDP * 4, 0));
                        binding.imageViewScoreADown.setAlpha(Math.max(255 + verticalOffsetDP * 4, 0));
                        binding.imageViewScoreBUp.setAlpha(Math.max(255 + verticalOffsetDP * 4, 0));
                        binding.imageViewScoreBDown.setAlpha(Math.max(255 + verticalOffsetDP * 4, 0));
                        binding.imageViewPeriodUp.setAlpha(Math.max(255 + verticalOffsetDP * 4, 0));
                        binding.imageViewPeriodDown.setAlpha(Math.max(255 + verticalOffsetDP * 4, 0));
                        binding.layoutScoreA.setAlpha(Math.max(255 + verticalOffsetDP * 4, 0) / 255f);
                        binding.layoutScoreB.setAlpha(Math.max(255 + verticalOffsetDP * 4, 0) / 255f);

                        // Once the bar is collapsed past -50 dp, the score areas stop taking
                        // touches. Otherwise fresh listeners are attached on every offset change,
                        // and unlike the ones set up earlier in onCreate, they log no analytics.
                        if(verticalOffsetDP < -50){
                            binding.layoutScoreA.setOnTouchListener(null);
                            binding.layoutScoreB.setOnTouchListener(null);
                        }
                        else {
                            binding.layoutScoreA.setOnTouchListener(new View.OnTouchListener() {
                                @Override
                                public boolean onTouch(View view, MotionEvent motionEvent) {
                                    addPoints(motionEvent, vibrator, vibrationOnEditScore, 2, true);
                                    return false;
                                }
                            });

                            binding.layoutScoreB.setOnTouchListener(new View.OnTouchListener() {
                                @Override
                                public boolean onTouch(View view, MotionEvent motionEvent) {
                                    addPoints(motionEvent, vibrator, vibrationOnEditScore, 2, false);
                                    return false;
                                }
                            });
                        }

                        // The cast requires the toolbar to sit directly inside the
                        // CollapsingToolbarLayout. Above -90 dp the toolbar is 47 dp tall with no
                        // title; further collapsed it grows to 115 dp and shows the game's title
                        // and subtitle. updateUi relies on that blank title.
                        CollapsingToolbarLayout.LayoutParams layoutParams = (CollapsingToolbarLayout.LayoutParams) binding.toolbar.getLayoutParams();
                        if (verticalOffsetDP > -90){
                            binding.toolbar.setTitle("");
                            binding.toolbar.setSubtitle("");
                            layoutParams.height = Utils.PXfromDP(47);
                        }
                        else {
                            if(game != null) {
                                binding.toolbar.setTitle(game.getTitle(ActivityDetail.this));
                                binding.toolbar.setSubtitle(game.getSubTitle());
                            }
                            layoutParams.height = Utils.PXfromDP(115);
                        }

                        // margin is zero, so the team names row gets top and bottom margins equal
                        // to the negative dp offset and moves up as the bar collapses. Past -200
                        // dp the last margins set are kept. The cast requires layTeamNames to be a
                        // child of a LinearLayout.
                        int margin = Utils.PXfromDP(0);
                        if(verticalOffsetDP > -200) {
                            LinearLayout.LayoutParams layoutParamsTeamNames = (LinearLayout.LayoutParams) binding.layTeamNames.getLayoutParams();
                            layoutParamsTeamNames.setMargins(0, margin + verticalOffsetDP, 0, margin + verticalOffsetDP);
                            binding.layTeamNames.setLayoutParams(layoutParamsTeamNames);
                        }

                        binding.toolbar.setLayoutParams(layoutParams);

                        lastVerticalOffset = verticalOffset;

                        // The menu items are switched only for editable games, and only after
                        // onCreateOptionsMenu has stored the menu; the empty branch is the
                        // do-nothing case. Above -50 dp the view action shows, and further
                        // collapsed the edit action shows, the same threshold setMenuVisible uses.
                        if (game == null || !game.canEdit(appInfo) || menu == null) {}
                        else if (verticalOffsetDP > -50) {
                            menu.findItem(R.id.action_edit).setVisible(false);
                            menu.findItem(R.id.action_view).setVisible(true);
                        }
                        else {
                            menu.findItem(R.id.action_edit).setVisible(true);
                            menu.findItem(R.id.action_view).setVisible(false);
                        }
                    }
                }
            });

            // Runs after layout, so relativeLayout already has its measured height, and the app
            // bar starts collapsed by a quarter of that height. An editable game flagged as new is
            // expanded fully instead, and the flag is cleared so this happens only once.
            binding.appBar.post(new Runnable() {
                @Override
                public void run() {
                    int height = findViewById(R.id.relativeLayout).getHeight();
                    setAppBarOffset(height/4);

                    if (game == null || !game.canEdit(appInfo)) {}
                    else if(game.isNewGame()){
                        binding.appBar.setExpanded(true);
                        game.setNewGame(false);
                    }
                }
            });

            // Sets databaseReference now when the game already has a key_object, so that onStart,
            // which follows onCreate, can attach the child listener.
            listenFirebase();

            // Made here, on the main thread, so it exists before the first tap on a score control.
            toUpdateWaiter = new ToUpdateWaiter(ActivityDetail.this);

            appInfo.tryToSync();
            // Applies a key pair stored before this point, if there is one, before the first
            // redraw.
            setReceivedKey();
            updateUi();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // A new listener for each start dispatches on the child key of the game node. info
        // (matched ignoring case), mvp and chronicles are merged into the game, while version and
        // any other key are ignored. Added and changed children take the same path, so the first
        // load and later edits are handled alike; removals and moves do nothing.
        childEventListener = new ChildEventListener() {
            @Override
            public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                if(game != null) {
                    String key = dataSnapshot.getKey();
                    if (key.equalsIgnoreCase("info")) {
                        manageInfoChanges(dataSnapshot);
                    } else if (key.equals("version")) {
                    } else if (key.equals("mvp")) {
                        manageMvpChanges(dataSnapshot);

                    } else if (key.equals("chronicles")) {
                        manageChronicleChanges(dataSnapshot);
                    }
                }
            }

            @Override
            public void onChildChanged(DataSnapshot dataSnapshot, String s) {
                if(game != null) {
                    String key = dataSnapshot.getKey();
                    if (key.equalsIgnoreCase("info")) {
                        manageInfoChanges(dataSnapshot);
                    } else if (key.equals("version")) {
                    } else if (key.equals("mvp")) {
                        manageMvpChanges(dataSnapshot);
                    } else if (key.equals("chronicles")) {
                        manageChronicleChanges(dataSnapshot);
                    }
                }
            }

            @Override
            public void onChildRemoved(DataSnapshot dataSnapshot) {
            }

            @Override
            public void onChildMoved(DataSnapshot dataSnapshot, String s) {
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        };
        // A reference created later, by setReceivedKey or after the Firebase login, gets this
        // listener only at the next onStart.
        if(databaseReference != null) databaseReference.addChildEventListener(childEventListener);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The floating menu is hidden while the soft keyboard is open and shown again when it
        // closes. A new watcher is created on each resume.
        new SoftKeyboardStateWatcher(findViewById(R.id.coordinatorLayout)).addSoftKeyboardStateListener(new SoftKeyboardStateWatcher.SoftKeyboardStateListener() {
            @Override
            public void onSoftKeyboardOpened(int keyboardHeightInPx) {
                binding.fam.hideMenuButton(false);
                keyboardVisible = true;
            }

            @Override
            public void onSoftKeyboardClosed() {
                binding.fam.showMenuButton(true);
                keyboardVisible = false;
            }
        });

        // Every ten seconds, starting ten seconds after resume, updateUi is run on the main
        // thread, since the timer thread must not touch views. This keeps time-based state
        // current, such as the 15-minute window for the score controls and the live check for the
        // end-game entry.
        timerAutoUpdate = new Timer();
        timerAutoUpdate.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        updateUi();
                    }
                });
            }
        }, 10000L, 10000L);
    }

    @Override
    protected void onStop() {
        super.onStop();
        if(databaseReference!=null && childEventListener != null) {
            // The listener of this start is removed, even if the next start has already replaced
            // the field.
            final DatabaseReference reference = databaseReference;
            final ChildEventListener listener = childEventListener;
            new AsyncTask<Void, Void, Void>() {
                @Override
                protected Void doInBackground(Void... params) {
                    reference.removeEventListener(listener);
                    return null;
                }
            }.execute();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.detail, menu);
        // Kept for the offset listener, setMenuVisible and updateUi, which all change item
        // visibility after inflation.
        this.menu = menu;

        if(game != null) {
            // Share is shown only when the game has a non-blank key, since the share link is built
            // from it.
            setMenuVisible(game.canEdit(appInfo));
            if (Utils.isNullOrWhiteSpaces(game.getInfo().getKey()) )
                menu.findItem(R.id.action_share).setVisible(false);
            else menu.findItem(R.id.action_share).setVisible(true);
        }
        else setMenuVisible(false);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        Bundle bundle = new Bundle();

        if (id == android.R.id.home) {
            bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "Toolbar");
            bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "Exit from detail");
            firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
            // Pending local edits are committed before leaving through the toolbar's up button.
            toUpdateWaiter.commitChanges();
            onBackPressed();
        } else if (id == R.id.action_edit) {
            bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "Toolbar");
            bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "Action Edit");
            firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
            binding.appBar.setExpanded(true);
        } else if (id == R.id.action_view) {
            bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "Toolbar");
            bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "Action View");
            firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
            binding.appBar.setExpanded(false);
        } else if (id == R.id.action_aboutUs) {
            bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "Toolbar");
            bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "about_us");
            firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
            new DialogAboutUs(this).show();
        }  else if (id == R.id.action_share) {
            bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "Toolbar");
            bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "share");
            firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
            try {
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                // The link is the share base from resources followed by /?apn=<package
                // name>&link=<detail params><game key>. Any exception while sending, such as no
                // app handling ACTION_SEND, is ignored.
                String urlToShare = getString(R.string.pfp_detail_share_link)+ "/?" +
                        "apn" + "=" + getPackageName() + "&" +
                        "link" + "=" + getString(R.string.pfp_detail_share_detail_params) + game.getInfo().getKey();
                sendIntent.putExtra(Intent.EXTRA_TEXT, urlToShare);
                startActivity(sendIntent);
            }catch (Exception e){
            }
        }
        // Every branch falls through to the superclass, whose result is returned.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Applies a (key_object, key) pair delivered on the bus. Only when its first element matches
     * this game's key_object is the key set and listening retried. The pair is cleared either way,
     * so it is applied at most once. game must be non-null here.
     */
    public void setReceivedKey(){
        if(keyObtained!=null){
            Game.InfoEntity info = game.getInfo();
            if (keyObtained.first.equals(info.getKey_object())) {
                info.setKey(keyObtained.second);
                listenFirebase();
            }
            keyObtained = null;
        }
    }

    /**
     * Set by OBTAINED_KEY events and consumed by setReceivedKey.
     */
    private Pair<String, String> keyObtained;
    private Menu menu;

    /**
     * A new list is built from the snapshot so it mirrors the remote chronicles exactly, ordered
     * by CommentChronicle.compareTo, and then replaces the game's list, which the main thread may
     * be reading meanwhile. Listeners are told through CHRONICLE_CHANGE, which is posted on the
     * main thread after the rebuild.
     */
    private void manageChronicleChanges(final DataSnapshot dataSnapshot) {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                Object dataSnapshotValue = dataSnapshot.getValue();
                ArrayList<CommentChronicle> chronicles = new ArrayList<>();
                // The chronicles node can arrive as a map keyed by child name or as a list. The
                // map cast is tried first, and a failure falls through to the list branch. Each
                // entry is turned back into JSON and parsed with Gson to get a CommentChronicle.
                try {
                    HashMap<String, Object> hMap = (HashMap<String, Object>) dataSnapshotValue;

                    for (String key : hMap.keySet()) {
                        chronicles.add(new Gson().fromJson(new Gson().toJson(hMap.get(key)), CommentChronicle.class));
                    }
                } catch (Exception e) {
                    ArrayList <HashMap<String, Object>> ch = (ArrayList<HashMap<String, Object>>) dataSnapshotValue;
                    for (HashMap<String, Object> item : ch){
                        chronicles.add(new Gson().fromJson(new Gson().toJson(item), CommentChronicle.class));
                    }
                }
                Collections.sort(chronicles, new Comparator<CommentChronicle>() {
                    @Override
                    public int compare(CommentChronicle chronicle, CommentChronicle chronicle2) {
                        return chronicle.compareTo(chronicle2);
                    }
                });
                game.setChronicles(chronicles);
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                BusProvider.getInstance().post(new BusEvent(Finals.RequestType.CHRONICLE_CHANGE));
            }
        }.execute();
    }

    /**
     * Same pattern as the chronicles: the whole mvp node is converted to JSON and parsed as one
     * CommentMVP, set on the game in the background, and MVP_CHANGE is posted from the main
     * thread.
     */
    private void manageMvpChanges(final DataSnapshot dataSnapshot) {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                String json = new Gson().toJson(dataSnapshot.getValue());
                game.setMvp(new Gson().fromJson(json, CommentMVP.class));
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                BusProvider.getInstance().post(new BusEvent(Finals.RequestType.MVP_CHANGE));
            }
        }.execute();
    }

    /**
     * Checks the Firebase path now and, if the app is not yet logged in to Firebase, checks again
     * after login. A repeated call does not replace an existing databaseReference.
     */
    private void listenFirebase() {
        checkIfFirebseKeyExists();
        if (!appInfo.firebaseLoggedIn)
            appInfo.firebaseLogin(this, new ServiceMain.OnFirebaseLoggedIn() {
                @Override
                public void onLoggedIn() {
                    checkIfFirebseKeyExists();
                }
            });
    }

    /**
     * The remote user and score history are always copied into the local info. The rest of the
     * remote info replaces the local one only when isNewer finds a later update time, and after
     * that replacement readToBeUpdates is given the pending queue and adjustNull is called. Parse
     * errors are printed, and GAME_CHANGED is still posted from onPostExecute.
     */
    private void manageInfoChanges(final DataSnapshot dataSnapshot) {
        new AsyncTask<Void, Void, Void>() {
            @Override protected Void doInBackground(Void... params) {
                try {
                    Game.InfoEntity infoEntity = dataSnapshot.getValue(Game.InfoEntity.class);
                    game.getInfo().setUser(infoEntity.getUser());
                    game.getInfo().getScore().setHistory(infoEntity.getScore().getHistory());
                    if(isNewer(game, infoEntity)) {
                        game.setInfo(infoEntity);
                        game.readToBeUpdates(appInfo.toBeUpdates);
                        game.adjustNull();
                    }
                }catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override protected void onPostExecute(Void aVoid) {
                BusProvider.getInstance().post(new BusEvent(Finals.RequestType.GAME_CHANGED));
            }
        }.execute();
    }

    /**
     * Builds databaseReference only when the game has a non-blank key_object and no reference
     * exists yet. A single read of all the creator's games then checks whether that key is
     * present. When it is missing and .info/connected reports the client as connected,
     * callApiRefreshFirebaseGame is called on the service.
     */
    private void checkIfFirebseKeyExists() {
        if(game != null){
            final String key = game.getInfo().getKey_object();
            if (!Utils.isNullOrWhiteSpaces(key) && databaseReference == null) {
                databaseReference = FirebaseDatabase.getInstance().getReference().child("games").child(game.getCreatorKey()).child(key);
                FirebaseDatabase.getInstance().getReference().child("games").child(game.getCreatorKey()).addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        if(!dataSnapshot.hasChild(key)){
                            FirebaseDatabase.getInstance().getReference(".info/connected")
                                    .addListenerForSingleValueEvent(new ValueEventListener() {
                                        @Override
                                        public void onDataChange(DataSnapshot snapshot) {
                                            if(snapshot.getValue(Boolean.class)){
                                                appInfo.serviceMain.callApiRefreshFirebaseGame();
                                            }
                                        }

                                        @Override
                                        public void onCancelled(DatabaseError firebaseError) {
                                            Log.d("", "Errore");
                                        }
                                    });
                        }
                    }

                    @Override
                    public void onCancelled(DatabaseError firebaseError) {
                    }
                });
            }
        }
    }

    @Override
    protected void onPause() {
        // The auto-update timer stops when the activity leaves the foreground; onResume creates a
        // new one.
        timerAutoUpdate.cancel();
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        // An interstitial is shown only to users who cannot edit the game, only when one is
        // loaded, and only after the activity has been open longer than the
        // minimunTimeForInterstitial resource value in milliseconds.
        if(game != null && !game.canEdit(appInfo))
            if (appInfo.serviceMain.adViewInterstitial.isLoaded())
                if (System.currentTimeMillis() - activityCreationTime > getResources().getInteger(R.integer.minimunTimeForInterstitial))
                    appInfo.serviceMain.adViewInterstitial.show();
        super.onBackPressed();
    }

    @Override
    public void updateUi(){
        if(game != null) {
            // Score controls appear for editors once the start time is less than 15 minutes
            // (900000 ms) away or already past. A start 10 minutes ahead gives 600000, which is
            // below the limit, so the controls show; a start 20 minutes ahead gives 1200000 and
            // hides them. Keep-screen-on follows the same rule.
            if (game.canEdit(appInfo) && game.getInfo().getBase().getGamestarted_at() - System.currentTimeMillis() < 900000L) {
                binding.imageViewScoreAUp.setKeepScreenOn(true);
                binding.imageViewScoreAUp.setVisibility(View.VISIBLE);
                binding.imageViewScoreADown.setVisibility(View.VISIBLE);
                binding.imageViewScoreBUp.setVisibility(View.VISIBLE);
                binding.imageViewScoreBDown.setVisibility(View.VISIBLE);
                binding.imageViewPeriodUp.setVisibility(View.VISIBLE);
                binding.imageViewPeriodDown.setVisibility(View.VISIBLE);
                binding.layoutScoreA.setVisibility(View.VISIBLE);
                binding.layoutScoreB.setVisibility(View.VISIBLE);
            } else {
                binding.imageViewScoreAUp.setKeepScreenOn(false);
                binding.imageViewScoreAUp.setVisibility(View.INVISIBLE);
                binding.imageViewScoreADown.setVisibility(View.INVISIBLE);
                binding.imageViewScoreBUp.setVisibility(View.INVISIBLE);
                binding.imageViewScoreBDown.setVisibility(View.INVISIBLE);
                binding.imageViewPeriodUp.setVisibility(View.INVISIBLE);
                binding.imageViewPeriodDown.setVisibility(View.INVISIBLE);
                binding.layoutScoreA.setVisibility(View.INVISIBLE);
                binding.layoutScoreB.setVisibility(View.INVISIBLE);
            }

            // The floating menu is for editors only; below, the end-game entry is further limited
            // to games that are live for the client.
            if (game.canEdit(appInfo)) {
                binding.fabMenuEditGameDescription.setVisibility(View.VISIBLE);
                binding.fabMenuEditTeamNames.setVisibility(View.VISIBLE);
                binding.fabMenuEndGame.setVisibility(View.VISIBLE);
                binding.fam.setVisibility(View.VISIBLE);
            } else {
                binding.fabMenuEditGameDescription.setVisibility(View.GONE);
                binding.fabMenuEditTeamNames.setVisibility(View.GONE);
                binding.fabMenuEndGame.setVisibility(View.GONE);
                binding.fam.setVisibility(View.GONE);
            }

            Game.InfoEntity info = game.getInfo();
            binding.textViewTeamA.setText(info.getBase().getTeam_a());
            binding.textViewTeamB.setText(info.getBase().getTeam_b());

            if(info.existsDescription()) binding.fabMenuEditGameDescription.setLabelText(getString(R.string.fabEditDesctiption));
            else binding.fabMenuEditGameDescription.setLabelText(getString(R.string.fabAddDescription));

            if(!game.isLiveForClient(info.getBase().getGamestarted_at())) binding.fabMenuEndGame.setVisibility(View.GONE);
            else binding.fabMenuEndGame.setVisibility(View.VISIBLE);

            if (info.getScore() != null) {
                Finals.updateScore(binding.layScoreA, info.getScore().getScore_a());
                Finals.updateScore(binding.layScoreB, info.getScore().getScore_b());
                binding.textViewPeriodValue.setText(" " + String.valueOf(info.getScore().getPeriod()));
                if (info.getScore().isOvertime()) binding.textViewPeriodLabel.setText(getString(R.string.label_overtime));
                else binding.textViewPeriodLabel.setText(getString(R.string.label_period));
            }

            // fragmentInfo exists only after the pager has asked the adapter for a page.
            if (fragmentInfo !=null) fragmentInfo.updateUi(false);
            // The offset listener blanks the title while the bar is expanded, so the title is
            // refreshed only when it is already showing.
            if(!Utils.isNullOrWhiteSpaces(binding.toolbar.getTitle().toString())) {
                binding.toolbar.setTitle(game.getTitle(this));
                binding.toolbar.setSubtitle(game.getSubTitle());
            }
            // A game with a description shows this entry again, after the editor check above.
            if(game.getInfo().existsDescription())
                binding.fabMenuEditGameDescription.setVisibility(View.VISIBLE);
            if (menu != null)
                if (Utils.isNullOrWhiteSpaces(game.getInfo().getKey()))
                    menu.findItem(R.id.action_share).setVisible(false);
                else menu.findItem(R.id.action_share).setVisible(true);

        }
    }

    private FragmentStat fragmentStat;
    private FragmentMvp fragmentMvp;
    private FragmentUnderConstruction fragmentMedia;

    /**
     * Passing offsetPx as a nested pre-scroll makes the behavior collapse the app bar by up to
     * that many pixels, as if content had been scrolled up. The consumed array is required by the
     * call but is not read.
     */
    private void setAppBarOffset(int offsetPx) {
        AppBarLayout.Behavior behavior =
                (AppBarLayout.Behavior) ((CoordinatorLayout.LayoutParams)binding.appBar.getLayoutParams()).getBehavior();
        behavior.onNestedPreScroll(binding.coordinatorLayout, binding.appBar, null, 0, offsetPx, new int[] { 0, 0 });
    }

    /**
     * Last offset in pixels seen by the offset listener; setMenuVisible converts it to dp.
     */
    private int lastVerticalOffset;
    /**
     * Vibration length in milliseconds for every score or period press.
     */
    private final long vibrationOnEditScore = 50;
    /**
     * Regular period to return to when overtime is undone at period 1; it starts at 4.
     */
    private int lastPeriod = 4;
    /**
     * Acts only on ACTION_DOWN, so one tap counts once. It vibrates, adds quantity to team A or B,
     * queues the game and stamps its update time, then redraws. For example, score A at 10 becomes
     * 11 with the arrow (quantity 1) or 12 with the score area (quantity 2).
     */
    private void addPoints(MotionEvent motionEvent, Vibrator vibrator, long vibrationms, int quantity, boolean isPointA){
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN){
            vibrator.vibrate(vibrationms);
            if(isPointA) game.addScoreA(quantity);
            else game.addScoreB(quantity);
            toUpdateWaiter.addUpdate(game);
            game.getInfo().getScore().setGameupdated_at(System.currentTimeMillis());
            updateUi();
        }
    }

    /**
     * Fixed four-page adapter for the pager.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // All four fragments are created together on the first request, whatever position is
            // asked for, so fragmentMedia and fragmentInfo are set as soon as any page exists. A
            // position outside 0 to 3 returns null.
            if(fragmentInfo==null) {
                fragmentInfo = FragmentInfo.newInstance(game);
                fragmentStat = FragmentStat.newInstance(game);
                fragmentMvp = FragmentMvp.newInstance(game);
                fragmentMedia = FragmentUnderConstruction.newInstance();
            }

            switch (position) {
                case 0:
                    return fragmentInfo;
                case 1:
                    return fragmentStat;
                case 2:
                    return fragmentMvp;
                case 3:
                    return fragmentMedia;
            }
            return null;
        }

        @Override
        public int getCount() {
            return 4;
        }

        /**
         * Titles are fixed English strings in the same order as getItem.
         */
        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {
                case 0:
                    return "INFO";
                case 1:
                    return "STATS";
                case 2:
                    return "MVP";
                case 3:
                    return "PHOTO";
            }
            return null;
        }
    }

    /**
     * Only a strictly later time counts, so equal update times keep the local info. With local
     * 1000 and remote 1000 the result is false; with remote 1001 it is true.
     */
    public static boolean isNewer(Game game, Game.InfoEntity infoEntity){
        return game.getInfo().getScore().getGameupdated_at() < infoEntity.getScore().getGameupdated_at();
    }

    /**
     * context must be an ActivityDetail, or the cast throws. The result is true when the game is
     * in appInfo.toBeUpdates or, once the activity's toUpdateWaiter exists, when it still holds
     * uncommitted changes.
     */
    public static boolean isSomethingToUpdate(Game game, AppInfo appInfo, Context context){
        boolean result;

        ToUpdateWaiter toUpdateWaiter = ((ActivityDetail) context).toUpdateWaiter;

        result = game.isInTheList(appInfo.toBeUpdates);
        if(toUpdateWaiter != null)
            result = result || toUpdateWaiter.thereIsSomethingToCommit();

        return result;
    }

    /**
     * Requires menu to be set. Both items are hidden when editing is not allowed; otherwise the
     * choice follows the last offset, with the same -50 dp threshold the offset listener uses.
     */
    public void setMenuVisible(boolean visible){
        if(!visible) {
            menu.findItem(R.id.action_edit).setVisible(false);
            menu.findItem(R.id.action_view).setVisible(false);
        }
        else if(Utils.DPfromPX(lastVerticalOffset) < -50){
            menu.findItem(R.id.action_edit).setVisible(true);
            menu.findItem(R.id.action_view).setVisible(false);
        }
        else {
            menu.findItem(R.id.action_edit).setVisible(false);
            menu.findItem(R.id.action_view).setVisible(true);
        }
    }

    /**
     * Otto subscriber. UPDATE_DONE and GAME_CHANGED redraw the screen, and OBTAINED_KEY stores the
     * delivered pair and applies it while a game is present; other request types are ignored here.
     */
    @Subscribe
    public void ascoltaGliEventi(BusEvent event) {
        switch (event.getRequestType()) {
            case UPDATE_DONE:
            case GAME_CHANGED:
                updateUi();
                break;
            case OBTAINED_KEY:
                keyObtained = (Pair<String, String>) event.getResult();
                if(this.game != null)
                    setReceivedKey();
        }
    }
}
