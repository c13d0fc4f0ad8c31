/*
 * Shows and edits one game's detail screen: start time, publisher, follow state, tournament
 * description, live state, pending-upload indicators, and the chronicle comments grouped by
 * period. Edits made here are not sent at once. They are appended as ApiAction entries to
 * appInfo.toBeUpdates or handed to the activity's toUpdateWaiter, and a BusEvent is posted so
 * subscribers can refresh. updateUi rebuilds the visible state from currentGame and that queue, so
 * it runs after each local change and from the bus subscriber. A new chronicle goes from the add
 * icon to insertNewChronicle, which settles the supporting team, and then to addChronicle, which
 * stamps a score snapshot and queues it.
 */
package net.sylania.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.support.v4.util.Pair;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.appspot.sylania2015.my_livescore.model.ModelsApiCommentApiApp;
import com.appspot.sylania2015.my_livescore.model.ModelsApiFollowedElement;
import com.appspot.sylania2015.my_livescore.model.ModelsApiFollowedListApi;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;

import net.sylania.sdk.backend.Finals;
import net.sylania.sdk.lib.BusProvider;
import net.sylania.sdk.lib.FragmentBase;
import net.sylania.sdk.lib.LayoutTypeface;
import net.sylania.sdk.lib.Persister;
import net.sylania.sdk.lib.SoftKeyboardStateWatcher;
import net.sylania.sdk.lib.Utils;
import net.sylania.sdk.models.ApiAction;
import net.sylania.sdk.models.ApiCommentExtra;
import net.sylania.sdk.models.BusEvent;
import net.sylania.sdk.models.CommentChronicle;
import net.sylania.sdk.models.Game;
import net.sylania.sdk.models.ModelsApiCommentApiAppAppoggio;
import net.sylania.sdk.ui.CardViewCronache;
import net.sylania.sdk.ui.DialogEditBaseGame;
import net.sylania.sdk.ui.DialogEditDescriptionGame;

public class FragmentInfo extends FragmentBase {

    /**
     * The game on screen, set by newInstance or, when null, taken from appInfo.currentGame in
     * onViewCreated. Every click handler below reads and mutates this same object in place.
     */
    private Game currentGame;
    private CardView cardViewLive, cardViewBaseInfo;
    private ImageView image_view_follow, imageViewLive, imageViewDoneAllUpdated, imageViewToBeUpdated;
    private Button buttonFollowMe;
    private TextView textViewCategoryLabel, textViewCategoryValue, textViewNameTournament, textViewPhase, textViewGameUpdateAt;
    /**
     * Becomes true the first time updateUi finds pending updates for this game. After that, an
     * empty queue shows the done icon instead of hiding both status icons.
     */
    private boolean firstUpdate = false;
    private FirebaseAnalytics mFirebaseAnalytics;
    private CardView cardViewBanner;
    private ImageView iconAddChronicle;
    private EditText editTextComment;
    private boolean preGame = false, gameIsStarted = false;
    private TextView textViewTeamSupporter, textViewChronicleTeam, textViewGamestarted;
    private RelativeLayout relativeLayoutChronicleInsert;
    /**
     * supportTeam is the current user's side, worked out on each add-icon click and read by
     * insertNewChronicle: blank, or a code such as "1", "2" or "X" as passed to addChronicle.
     * teamSupporter holds the creator's team name shown on the two labels.
     */
    private String supportTeam, teamSupporter;
    private LinearLayout layChronicle;
    private CardViewCronache cardViewCronacheToAdd;
    private CardView cardViewTournamentInfo;
    private String commentUser;
    private ImageView imageViewOfficial, imageViewPublisher;
    private TextView textViewPublisher;


    public FragmentInfo() {
        // Required empty public constructor
    }


    /**
     * The game is kept in a field, not in the arguments bundle. A fragment recreated through the
     * empty constructor takes appInfo.currentGame when its view is created.
     */
    public static FragmentInfo newInstance(Game mGame) {
        FragmentInfo info = new FragmentInfo();
        info.currentGame = mGame;
        return info;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_info, container, false);
        // Fetched here, before onViewCreated sets the click handlers that log through it.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
        return view;

    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        // A fragment that the system makes again through the empty constructor takes the game
        // that its screen shows, appInfo.currentGame.
        if (currentGame == null)
            currentGame = appInfo.currentGame;
        // Keeps the soft keyboard closed when the screen opens, even though the comment field is
        // on it.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        LayoutTypeface.adjustViewTypeface(view);
        buttonFollowMe = (Button) view.findViewById(R.id.buttonFollowMe);
        textViewGamestarted = (TextView) view.findViewById(R.id.textViewGamestarted);
        textViewPublisher = (TextView) view.findViewById(R.id.textViewPublisher);
        cardViewLive = (CardView) view.findViewById(R.id.cardViewLive);
        cardViewBaseInfo = (CardView) view.findViewById(R.id.cardViewBaseInfo);
        cardViewTournamentInfo = (CardView) view.findViewById(R.id.cardViewTournamentInfo);
        imageViewOfficial = (ImageView) view.findViewById(R.id.imageViewOfficial);
        imageViewPublisher = (ImageView) view.findViewById(R.id.imageViewPublisher);
        imageViewLive = (ImageView) view.findViewById(R.id.imageViewLive);
        image_view_follow = (ImageView) view.findViewById(R.id.image_view_follow);
        imageViewToBeUpdated = (ImageView) view.findViewById(R.id.imageViewToBeUpdated);
        imageViewDoneAllUpdated = (ImageView) view.findViewById(R.id.imageViewDoneAllUpdate);
        textViewCategoryLabel = (TextView) view.findViewById(R.id.textViewCategoryLabel);
        textViewCategoryValue = (TextView) view.findViewById(R.id.textViewCategoryValue);
        textViewNameTournament = (TextView) view.findViewById(R.id.textViewNameTorunament);
        textViewPhase = (TextView) view.findViewById(R.id.textViewPhase);
        textViewGameUpdateAt = (TextView) view.findViewById(R.id.textViewGameUpdateAt);
        cardViewBanner = (CardView) view.findViewById(R.id.cardViewBanner);
        iconAddChronicle = (ImageView) view.findViewById(R.id.iconAddChronicle);
        editTextComment = (EditText) view.findViewById(R.id.editTextComment);
        layChronicle = (LinearLayout) view.findViewById(R.id.layChronicle);
        textViewChronicleTeam = (TextView) view.findViewById(R.id.labelChronicleTeam);
        cardViewCronacheToAdd = (CardViewCronache) view.findViewById(R.id.cardViewCronacheToAdd);
        relativeLayoutChronicleInsert = (RelativeLayout) view.findViewById(R.id.relativeLayoutChronicleInsert);
        textViewTeamSupporter = (TextView) view.findViewById(R.id.textViewTeamSupporter);
        // First fill of the views, run only after every field above is bound. false leaves the
        // chronicle cards unbuilt until a CHRONICLE_CHANGE event asks for them.
        updateUi(false);
        // The banner is sized 360 by 50 dp, converted to pixels. updateUi has already set the
        // banner card's visibility from canEdit, so editors never see it.
        cardViewBanner.addView(appInfo.serviceMain.getNewViewBanner(), Utils.PXfromDP(360), Utils.PXfromDP(50));

        image_view_follow.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Only handles the not-yet-following case; a click while already following does
                // nothing.
                if (!appInfo.currentUser.followingThisGame(currentGame)) {

                    //come segui un evento, in realtà segui il suo creator
                    ModelsApiFollowedListApi listApi = new ModelsApiFollowedListApi();
                    // Builds a one-element ADD list whose target is the game's user parent.
                    listApi.setFollowedActions(new ArrayList<ModelsApiFollowedElement>());
                    ModelsApiFollowedElement element = new ModelsApiFollowedElement();
                    element.setAction("ADD");
                    element.setFollowed(currentGame.getInfo().getUserParent());
                    listApi.getFollowedActions().add(element);

                    // Queued with a null key, so any scan of the queue must check the action type
                    // before calling getKey, as the COMMENT_ADD loops below do.
                    appInfo.toBeUpdates.add(new ApiAction(null, Finals.ApiActionTypes.FOLLOW_USER, listApi));
                    // Updates the local followed list at once, so the following updateUi sees
                    // followingThisGame as true, tints the star yellow and hides the follow
                    // button.
                    appInfo.currentUser.getFollowed().add(currentGame.creatorUser());
                    updateUi(false);
                }
            }
        });
        buttonFollowMe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button has no logic of its own; it reuses the star's handler and its
                // not-following check.
                image_view_follow.performClick();
            }
        });

        // Shared element transitions exist from Lollipop on. The publisher image is named after
        // the creator key so the click below can pass it to makeSceneTransitionAnimation. Without
        // a key, the image keeps no name and no transition is used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (currentGame.getCreatorKey() != null) {
                imageViewPublisher.setTransitionName(currentGame.getCreatorKey());
            }
        }

        imageViewPublisher.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), ActivityUser.class);
                // Writes userParent into the embedded user's id before serializing, so the JSON
                // passed as the "user" extra carries the creator's id.
                currentGame.getInfo().getUser().setId(currentGame.getInfo().getUserParent());
                intent.putExtra("user", new Gson().toJson(currentGame.getInfo().getUser()));
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    if (currentGame.getCreatorKey() != null) {
                        // Pairs the image with the name set in onViewCreated; this branch is
                        // reached only when that name was set from a non-null key.
                        Pair<View, String> p1 = Pair.create((View) imageViewPublisher, imageViewPublisher.getTransitionName());
                        ActivityOptionsCompat options =
                                ActivityOptionsCompat.
                                        makeSceneTransitionAnimation(getActivity(), p1);

                        startActivity(intent, options.toBundle());
                    } else {
                        startActivity(intent);
                    }
                } else {
                    startActivity(intent);
                }
            }
        });
        cardViewLive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Final so the dialog and snackbar callbacks can add DESTINATION to the same
                // bundle before logging it.
                final Bundle bundle = new Bundle();

                bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "Detail");
                bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "End Game");
                bundle.putString(FirebaseAnalytics.Param.ORIGIN, "Card View");

                new AlertDialog.Builder(getContext())
                        .setTitle(getString(R.string.endLive_title))
                        .setMessage(getString(R.string.endLive_message))
                        .setPositiveButton(getString(R.string.endLive_confirm), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                bundle.putString(FirebaseAnalytics.Param.DESTINATION, "closed");
                                // Ends the live state on the shared game object. updateUi and the
                                // activity's update waiter below then work from that changed
                                // object.
                                currentGame.getInfo().getScore().setLive(false);
                                // The snackbar stays for 3000 ms and offers cancel as an undo of
                                // the closing just done.
                                Snackbar
                                        .make(cardViewLive, getString(R.string.endLive_snackbarText), 3000)
                                        .setActionTextColor(getResources().getColor(R.color.colorPrimary))
                                        .setAction(getString(android.R.string.cancel), new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                bundle.putString(FirebaseAnalytics.Param.DESTINATION, "recovery");
                                                // Undo restores live on the same object, redraws,
                                                // and queues the game again so the restored state is
                                                // the one sent.
                                                currentGame.getInfo().getScore().setLive(true);
                                                updateUi(false);
                                                ((ActivityDetail) getActivity()).toUpdateWaiter.addUpdate(currentGame);
                                            }
                                        })
                                        .show();
                                updateUi(false);
                                ((ActivityDetail) getActivity()).toUpdateWaiter.addUpdate(currentGame);
                                // Builds an automatic chronicle from the current score and queues
                                // it as a COMMENT_ADD under the game's complete key. The
                                // CHRONICLE_ADD event then redraws the pending-comments card,
                                // which now lists it.
                                ModelsApiCommentApiApp giocoAppoggio = currentGame.getGameEditAutoChronicle(currentGame.getInfo().getScore(), appInfo, getActivity());
                                appInfo.toBeUpdates.add(new ApiAction(currentGame.completeKey(), Finals.ApiActionTypes.COMMENT_ADD, giocoAppoggio));
                                BusProvider.getInstance().post(new BusEvent(Finals.RequestType.CHRONICLE_ADD));
                                Log.d("AUTO CHRONICLE_ADD", currentGame.toString());

                                mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
                            }
                        }).setNegativeButton(getString(android.R.string.no), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Declining only logs the choice; the game is not changed.
                                bundle.putString(FirebaseAnalytics.Param.DESTINATION, "Not Closed");
                                mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
                                dialog.dismiss();
                            }
                        }).show();

            }
        });
        cardViewBaseInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final Bundle bundle = new Bundle();
                bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "Detail");
                bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "Dialog Base Game");
                bundle.putString(FirebaseAnalytics.Param.ORIGIN, "Card View");
                mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
                // Opening the dialog is logged first. The context is cast to Activity, which holds
                // because the fragment is attached while its views receive clicks.
                DialogEditBaseGame dialog = new DialogEditBaseGame((Activity) getContext());
                dialog.setParameters(currentGame, appInfo.serviceMain);
                dialog.show();
                // The soft input mode is set on the dialog's own window, so the keyboard resizes
                // the dialog and does not cover its fields.
                dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            }
        });
        cardViewTournamentInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final Bundle bundle = new Bundle();
                bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "Detail");
                bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "Description game");
                bundle.putString(FirebaseAnalytics.Param.ORIGIN, "Card View");
                mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
                // Same pattern as the base-info card, but the dialog edits the tournament
                // description that setTournamentInfo shows.
                DialogEditDescriptionGame dialog = new DialogEditDescriptionGame((Activity) getContext());
                dialog.setParameters(currentGame, appInfo.serviceMain);
                dialog.show();
                dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            }
        });
        iconAddChronicle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final ModelsApiCommentApiAppAppoggio appoggio = new ModelsApiCommentApiAppAppoggio();
                // Null, empty or whitespace-only text is ignored, and nothing is queued.
                if (!Utils.isNullOrWhiteSpaces(editTextComment.getText().toString())) {
                    appoggio.setType(Finals.ApiCommentTypes.CHRONICLE.name());
                    appoggio.setCommented_at(System.currentTimeMillis());
                    appoggio.setText(editTextComment.getText().toString());
                    // The current user's side, looked up with the pending queue as well, so a
                    // choice still waiting to be sent counts. When blank, insertNewChronicle asks
                    // for it.
                    supportTeam = currentGame.supportFor(appInfo.getUserId(), appInfo.toBeUpdates, appInfo.currentUser);
                    final Game.InfoEntity.ScoreEntity entity = currentGame.getInfo().getScore();
                    // Positive while the start is in the future, negative once it has passed. For
                    // example, a start ten minutes away gives 600000 ms.
                    long time_to_start = currentGame.getInfo().getBase().getGamestarted_at() - System.currentTimeMillis();
                    // Infers the started flag when it is not already set: a 0–0 score in period 1
                    // counts as not started, and any goal or later period counts as started. For
                    // example, 1–0 in period 1 sets it to true. A flag that is already true is
                    // never cleared here.
                    if (!entity.isAlreadyStarted()) {
                        if (entity.getScore_a() == 0 && entity.getScore_b() == 0 && entity.getPeriod() == 1) {
                            entity.setAlreadyStarted(false);
                        } else {
                            entity.setAlreadyStarted(true);
                        }
                    }

                    // The width of the window around the start time, in milliseconds, in which the
                    // user is asked whether play has begun.
                    long timeout_pregame = getResources().getInteger(R.integer.timeoutPreGame);
                    // Taking T as the timeout: a start more than T ago skips to the else branch,
                    // which marks the game started. For a start between T ago and T ahead, with
                    // the game not started, the user picks pre-game or started. In every other
                    // case the comment is inserted with the flag as it is.
                    if (time_to_start > -timeout_pregame) {
                        if (!entity.isAlreadyStarted() && time_to_start < timeout_pregame) {
                            new AlertDialog.Builder(getContext())
                                    .setMessage(getString(R.string.labelDialogStartGame))
                                    .setPositiveButton(getString(R.string.labelAlreadyStarted), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // The answer is written to the live score entity, so
                                            // later comments and the period snapshot in
                                            // addChronicle follow it.
                                            entity.setAlreadyStarted(true);
                                            insertNewChronicle(appoggio);

                                        }
                                    }).setNegativeButton(getString(R.string.labelPreGame), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            entity.setAlreadyStarted(false);
                                            insertNewChronicle(appoggio);
                                        }
                                    }).show();
                        } else {
                            insertNewChronicle(appoggio);
                        }
                    } else {
                        // The start is at least the timeout in the past, so the game is taken as
                        // started without asking.
                        entity.setAlreadyStarted(true);
                        insertNewChronicle(appoggio);
                    }
                }
            }
        });

    }

    public void insertNewChronicle(final ModelsApiCommentApiAppAppoggio appoggio) {
        // With no known side, the user chooses one before the comment is queued. Otherwise the
        // known side is used directly.
        if (Utils.isNullOrWhiteSpaces(supportTeam)) {
            Game.InfoEntity.BaseEntity baseEntity = currentGame.getInfo().getBase();
            new AlertDialog.Builder(getContext())
                    .setTitle(getString(R.string.titleDialogChooseTeam))
                    .setMessage(getString(R.string.descriptionDialogChooseTeam))
                    .setPositiveButton(baseEntity.getTeam_b(), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            addChronicle(appoggio, "2");
                        }
                    }).setNegativeButton(getString(R.string.labelSupporterNoOne), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            addChronicle(appoggio, "X");
                        }
                    }).setNeutralButton(baseEntity.getTeam_a(), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            addChronicle(appoggio, "1");
                        }
                    }).show();
        } else {
            addChronicle(appoggio, supportTeam);
        }
    }

    private void addChronicle(ModelsApiCommentApiAppAppoggio appoggio, String team) {
        appoggio.setUser_team(team);
        // Works on a clone, so the -2 and -1 periods written below go only into this comment's
        // extra and never into the game's score.
        final Game.InfoEntity.ScoreEntity entity = currentGame.getInfo().getScore().clones();
        // Period -2 marks a pre-game comment and -1 a post-game comment (started but no longer
        // live). updateUi reads these same values back to pick the card labels. A live game keeps
        // its real period.
        if (!entity.isAlreadyStarted()) {
            entity.setPeriod(-2);
        } else if (!entity.isLive()) {
            entity.setPeriod(-1);
        }
        // The extra JSON records the period, the overtime flag and both scores at the moment of
        // writing, so the comment can be placed in its period later.
        appoggio.setExtra(new Gson().toJson(
                new ApiCommentExtra(
                        entity.getPeriod(),
                        entity.isOvertime(),
                        entity.getScore_a(),
                        entity.getScore_b())));
        // The key is the game's complete key, which countChronicleToAdd and updateUi match against
        // key_object to list this game's pending comments.
        appInfo.toBeUpdates.add(new ApiAction(currentGame.completeKey(), Finals.ApiActionTypes.COMMENT_ADD, appoggio));
        // Clears the field so the same text is not queued twice.
        editTextComment.setText("");
        editTextComment.clearFocus();
        // Toggles only when the activity reports the keyboard as open; toggling a closed keyboard
        // would open it instead.
        if (((ActivityDetail) getActivity()).keyboardVisible) {
            SoftKeyboardStateWatcher.keyboardToggle(getActivity());
        }
        // Posting CHRONICLE_ADD brings this fragment's own subscriber to run updateUi, which shows
        // the new comment in the sending card.
        BusProvider.getInstance().post(new BusEvent(Finals.RequestType.CHRONICLE_ADD));
    }

    public void updateUi(boolean aggiornaCommenti) {
        // Returns at once until the views are bound, because textViewGamestarted is null before
        // onViewCreated. This is what makes the early call from onAttach harmless. It also needs a
        // game and an attached activity for getString and resources.
        if (currentGame != null && textViewGamestarted != null && getActivity() != null) {
            Game.InfoEntity info = currentGame.getInfo();
            Game.InfoEntity.BaseEntity baseEntity = info.getBase();

            //gestisco la data di inizio
            textViewGamestarted.setText(
                    getString(R.string.game_starts_at).toUpperCase() +
                            " " + Utils.humanDateTime(baseEntity.getGamestarted_at(), getActivity(), baseEntity.getTimezone()).toUpperCase());

            // The timezone name is appended only when it is non-blank and differs from the
            // device's, so local games show no suffix.
            if (!Utils.isSameTimeZone(baseEntity.getTimezone()) && !Utils.isNullOrWhiteSpaces(baseEntity.getTimezone()))
                textViewGamestarted.setText(textViewGamestarted.getText() + " " + baseEntity.getTimezone());

            ///gestisco il nome dell'utente e la sua foto
            if (info.getUser() != null) {
                textViewPublisher.setText(currentGame.getInfo().getUser().getUsername());

                if (info.getUser().getAvatar_url() != null) {
                    // Loads the avatar as a bitmap and wraps it in a circular drawable before
                    // setting it. Without an avatar URL, the image keeps whatever it already
                    // shows.
                    Glide.with(FragmentInfo.this)
                            .load(info.getUser().getAvatar_url())
                            .asBitmap()
                            .centerCrop()
                            .placeholder(R.drawable.ic_account_circle_grey_700_48dp)
                            .into(new BitmapImageViewTarget(imageViewPublisher) {
                                @Override
                                protected void setResource(Bitmap resource) {
                                    RoundedBitmapDrawable circularBitmapDrawable =
                                            RoundedBitmapDrawableFactory.create(getContext().getResources(), resource);
                                    circularBitmapDrawable.setCircular(true);
                                    imageViewPublisher.setImageDrawable(circularBitmapDrawable);
                                }
                            });
                }
            }
            // The follow controls appear only for a logged-in user viewing someone else's game
            // that is not a scoreboard game. Otherwise both are hidden.
            if (appInfo.isLoggedIn() &&
                    !appInfo.getUserId().equals(currentGame.getInfo().getUserParent()) &&
                    !currentGame.isScoreboardGame()) {
                if (appInfo.currentUser.followingThisGame(currentGame)) {
                    image_view_follow.setColorFilter(getResources().getColor(R.color.yellowStar));
                    buttonFollowMe.setVisibility(View.GONE);
                } else {
                    image_view_follow.setColorFilter(getResources().getColor(R.color.gray700));
                    buttonFollowMe.setVisibility(View.VISIBLE);
                }
            } else {
                image_view_follow.setVisibility(View.GONE);
                buttonFollowMe.setVisibility(View.GONE);
            }

            // Three states: a rotating, repeating icon while this game has pending updates; the
            // done icon once pending work seen earlier has cleared; and neither icon before
            // anything was pending.
            if (ActivityDetail.isSomethingToUpdate(currentGame, appInfo, getContext())) {
                imageViewDoneAllUpdated.setVisibility(View.GONE);
                imageViewToBeUpdated.setVisibility(View.VISIBLE);
                Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.rotate);
                animation.setRepeatCount(Animation.INFINITE);
                imageViewToBeUpdated.startAnimation(animation);
                firstUpdate = true;
            } else if (firstUpdate) {
                imageViewToBeUpdated.setVisibility(View.GONE);
                imageViewDoneAllUpdated.setVisibility(View.VISIBLE);
                imageViewToBeUpdated.clearAnimation();
            } else {
                imageViewDoneAllUpdated.setVisibility(View.GONE);
                imageViewToBeUpdated.setVisibility(View.GONE);
                imageViewToBeUpdated.clearAnimation();
            }
            // Without a description, the whole tournament card and the official badge are hidden,
            // and setTournamentInfo is not called.
            if (info.existsDescription()) {
                setTournamentInfo();
                cardViewTournamentInfo.setVisibility(View.VISIBLE);
            } else {
                cardViewTournamentInfo.setVisibility(View.GONE);
                imageViewOfficial.setVisibility(View.GONE);
            }
            if (currentGame.isLiveForClient(baseEntity.getGamestarted_at())) {

                cardViewLive.setVisibility(View.VISIBLE);

                StringBuilder sb = new StringBuilder();
                sb.append(getString(R.string.gameUpdateAt));
                sb.append(" ");
                // A start still in the future reads as "just now". Otherwise the later of the
                // start time and the last score update is shown. For example, a score updated
                // after kickoff shows the update time.
                if (baseEntity.getGamestarted_at() > System.currentTimeMillis()) {
                    sb.append(getString(R.string.justNow));
                } else {
                    if (info.getBase().getGamestarted_at() > info.getScore().getGameupdated_at()) {
                        sb.append(Utils.humanTimeOffset(info.getBase().getGamestarted_at(), getContext(), baseEntity.getTimezone()));
                    } else {
                        sb.append(Utils.humanTimeOffset(info.getScore().getGameupdated_at(), getContext(), baseEntity.getTimezone()));
                    }
                    if (baseEntity.getTimezone() != null && !Utils.isSameTimeZone(baseEntity.getTimezone())) {
                        sb.append(" ");
                        sb.append(baseEntity.getTimezone());
                    }
                }

                textViewGameUpdateAt.setText(sb.toString());
                imageViewLive.setVisibility(View.VISIBLE);
            } else {
                cardViewLive.setVisibility(View.GONE);
            }
            if (currentGame != null) {
                // Editors get clickable cards and no banner; other users get inert cards and see
                // the banner.
                if (!currentGame.canEdit(appInfo)) {
                    cardViewBaseInfo.setClickable(false);
                    cardViewTournamentInfo.setClickable(false);
                    cardViewLive.setClickable(false);
                    cardViewBanner.setVisibility(View.VISIBLE);
                } else {
                    cardViewBanner.setVisibility(View.GONE);
                    cardViewBaseInfo.setClickable(true);
                    cardViewTournamentInfo.setClickable(true);
                    cardViewLive.setClickable(true);
                }
            }
            if (currentGame != null) {
                // This local shadows the supportTeam field and uses the creator's id, so the
                // labels show the publisher's side, not the viewer's.
                String supportTeam = currentGame.supportFor(currentGame.getInfo().getUserParent(), appInfo.toBeUpdates, appInfo.currentUser);
                if (Utils.isNullOrWhiteSpaces(supportTeam)) {
                    textViewChronicleTeam.setVisibility(View.GONE);
                    textViewTeamSupporter.setVisibility(View.GONE);
                } else {
                    teamSupporter = currentGame.getTeamNameForSupport(currentGame.getInfo().getUserParent(), appInfo.toBeUpdates, getContext(), appInfo.currentUser);
                    textViewChronicleTeam.setVisibility(View.VISIBLE);
                    textViewTeamSupporter.setVisibility(View.VISIBLE);
                    textViewChronicleTeam.setText(teamSupporter);
                    textViewTeamSupporter.setText(teamSupporter);
                }
                // Only users allowed to edit get the chronicle input area.
                if (currentGame.canEdit(appInfo)) {
                    relativeLayoutChronicleInsert.setVisibility(View.VISIBLE);
                } else {
                    relativeLayoutChronicleInsert.setVisibility(View.GONE);
                }
            }
            // The pending card is filled only when the queue holds comment adds for this game.
            // Every other action type is ignored.
            if (appInfo.toBeUpdates.size() > 0) {
                //verifico se devo inserire la cronaca
                if (countChronicleToAdd() > 0) {
                    cardViewCronacheToAdd.setVisibility(View.VISIBLE);
                    // Cleared and refilled on each call, so repeated updateUi calls do not
                    // duplicate pending comments.
                    cardViewCronacheToAdd.clearComments();
                    cardViewCronacheToAdd.setPeriod(getString(R.string.labelSending));
                    Persister.PersisterObservableArray appoArray = appInfo.toBeUpdates;
                    // The queue is walked from the end, so the most recently queued comments are
                    // added to the card first. Only this game's comments are listed, as counted.
                    for (int i = appoArray.size() - 1; i >= 0; i--) {
                        ApiAction action = (ApiAction) appoArray.get(i);
                        Game.InfoEntity infoEntity = currentGame.getInfo();

                        // The type is tested first, so null-keyed actions such as follows never
                        // reach getKey. This branch runs only after countChronicleToAdd found a
                        // match, which requires a non-null key_object.
                        if (action.getType() == Finals.ApiActionTypes.COMMENT_ADD && action.getKey().contains(infoEntity.getKey_object())) {
                            cardViewCronacheToAdd.addComment((ModelsApiCommentApiApp) action.getObject(), currentGame);
                        }
                    }
                } else {
                    cardViewCronacheToAdd.setVisibility(View.GONE);
                }

            } else {
                cardViewCronacheToAdd.setVisibility(View.GONE);
            }
            // The cards are rebuilt from scratch only when the caller asks. Calls with false leave
            // the existing cards as they are.
            if (aggiornaCommenti && currentGame.getChronicles() != null) {
                layChronicle.removeAllViews();
                CardViewCronache card = null;
                ArrayList<CommentChronicle> immutablechronicles = currentGame.getChronicles();
                // Starts below every period value used (-2, -1 and positives), so the first
                // non-null chronicle always opens a card.
                int currentPeriod = -3;

                for (int i = 0; i < immutablechronicles.size(); i++) {
                    final CommentChronicle cur = immutablechronicles.get(i);

                    if (cur != null) {
                        commentUser = cur.getUserId();
                        // A new card starts whenever the period differs from the previous
                        // comment's. For example, periods 1, 1, 2, 1 give three cards: two
                        // comments, then one, then one.
                        if (currentPeriod != cur.getPeriod()) {
                            currentPeriod = cur.getPeriod();
                            card = new CardViewCronache(getContext());
                            StringBuilder sb = new StringBuilder();
                            // Positive periods read as a period or overtime label plus the number.
                            // -1 reads as post-game and -2 as pre-game; any other value gets an
                            // empty header.
                            if (currentPeriod > 0) {
                                if (cur.isOvertime()) sb.append(getString(R.string.label_overtime));
                                else sb.append(getString(R.string.label_period));

                                sb.append(" ");
                                sb.append(cur.getPeriod());
                            } else if (currentPeriod == -1) {
                                sb.append(getString(R.string.labelPostGame));
                            } else if (currentPeriod == -2) {
                                sb.append(getString(R.string.labelPreGame));
                            }
                            card.setPeriod(sb.toString());
                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                            // Margins are 8 dp on each side, except that the bottom margin is 0
                            // when the card is opened by the list's last chronicle.
                            layoutParams.setMargins(Utils.PXfromDP(8), Utils.PXfromDP(8), Utils.PXfromDP(8), i == immutablechronicles.size() - 1 ? 0 : Utils.PXfromDP(8));
                            card.setLayoutParams(layoutParams);
                            LayoutTypeface.adjustViewTypeface(card);
                            layChronicle.addView(card);
                        }
                        card.addComment(cur, currentGame);
                    }
                }
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Attach usually happens before the view exists, so this call returns at once through
        // updateUi's guard and refreshes only if views are already bound.
        updateUi(false);
    }

    /**
     * Fills the description card, hiding each row whose text is null or whitespace. It is called
     * only when existsDescription is true, so getDescription is assumed non-null here.
     */
    public void setTournamentInfo() {
        if (!Utils.isNullOrWhiteSpaces(currentGame.getInfo().getDescription().getCategory())) {
            textViewCategoryValue.setText(currentGame.getInfo().getDescription().getCategory());
        } else {
            textViewCategoryLabel.setVisibility(View.GONE);
            textViewCategoryValue.setVisibility(View.GONE);
        }
        if (!Utils.isNullOrWhiteSpaces(currentGame.getInfo().getDescription().getPhase())) {
            textViewPhase.setText(currentGame.getInfo().getDescription().getPhase());
        } else {
            textViewPhase.setVisibility(View.GONE);
        }
        if (!Utils.isNullOrWhiteSpaces(currentGame.getInfo().getDescription().getName())) {
            textViewNameTournament.setText(currentGame.getInfo().getDescription().getName());
        } else {
            textViewNameTournament.setVisibility(View.GONE);
        }
        // The official badge is shown only for official descriptions. Otherwise it is hidden.
        if (currentGame.getInfo().getDescription().isOfficial()) {
            imageViewOfficial.setVisibility(View.VISIBLE);

            imageViewOfficial.setImageResource(R.drawable.pfp_official_game_blue);

        } else {
            imageViewOfficial.setVisibility(View.GONE);
        }
    }

    /**
     * Otto subscriber for BusEvents, including the CHRONICLE_ADD events this fragment posts
     * itself. Only CHRONICLE_CHANGE and the events that reach its case rebuild the chronicle
     * cards.
     */
    @Subscribe
    public void ascoltaGliEventi(BusEvent event) {
        switch (event.getRequestType()) {
            case GAME_CHANGED:
            case UPDATE_DONE:
                updateUi(false);
            case CHRONICLE_CHANGE:
                updateUi(true);
            case CHRONICLE_ADD:
                updateUi(false);
                break;
            default:
                break;
        }
    }

    /**
     * Counts this game's queued COMMENT_ADD actions by matching the game's key_object inside each
     * action key. A null key_object gives 0, as does an empty queue.
     */
    private int countChronicleToAdd() {
        int count = 0;
        for (ApiAction action : (Iterable<ApiAction>) appInfo.toBeUpdates) {

            String key_object = currentGame.getInfo().getKey_object();

            if (action.getType() == Finals.ApiActionTypes.COMMENT_ADD &&
                    key_object != null &&
                    action.getKey().contains(key_object)) {
                count++;
            }
        }
        return count;
    }
}
