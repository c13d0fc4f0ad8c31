/*
 * Shows the MVP voting screen for one game: one card per team, plus a banner. The card listeners
 * send board creation and editing to openDialogAskMvp, which queues a CREATE_MVP_BOARD action in
 * appInfo.toBeUpdates. They send voting to manageVoteRequested, which lets the user pick a player
 * and hands the choice to tryToVote, which posts it in the background. updateUi pushes currentGame
 * and the isVotingA and isVotingB flags into both cards; it runs after every change and again when
 * an MVP_CHANGE bus event arrives, and updateGraph fills each card's bar labels and vote counts.
 */
package net.sylania.sdk;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.appspot.sylania2015.my_livescore.model.ModelsApiCommentApiApp;
import com.appspot.sylania2015.my_livescore.model.ModelsApiFollowedElement;
import com.appspot.sylania2015.my_livescore.model.ModelsApiFollowedListApi;
import com.google.gson.Gson;
import com.squareup.otto.Subscribe;

import java.io.IOException;
import java.text.MessageFormat;
import java.util.ArrayList;

import net.sylania.sdk.backend.Finals;
import net.sylania.sdk.lib.FragmentBase;
import net.sylania.sdk.lib.ResultInterface;
import net.sylania.sdk.lib.Utils;
import net.sylania.sdk.models.ApiAction;
import net.sylania.sdk.models.ApiMvpExtra;
import net.sylania.sdk.models.ApiMvpVoteExtra;
import net.sylania.sdk.models.BusEvent;
import net.sylania.sdk.models.CommentMVP;
import net.sylania.sdk.models.Game;
import net.sylania.sdk.models.ModelsApiCommentApiAppAppoggio;
import net.sylania.sdk.ui.CardViewMvp;
import net.sylania.sdk.ui.DialogCreateMVPBoard;

public class FragmentMvp extends FragmentBase
{
    /**
     * Holds a view taken from appInfo.serviceMain; updateUi shows it only to users who cannot edit
     * the game.
     */
    private CardView cardViewBanner;
    private CardViewMvp cardViewMVPa, cardViewMVPb;
    private Game currentGame;
    /**
     * One flag per team, true only while a vote post for that team is running; updateUi turns it
     * into a disabled vote button for that card.
     */
    private boolean isVotingA = false, isVotingB = false;

    /**
     * The system recreates fragments through this public no-argument constructor, so currentGame
     * stays null until onViewCreated fills it.
     */
    public FragmentMvp() { }
    /**
     * The game is kept in a field, not in the arguments bundle. A fragment recreated through the
     * empty constructor takes appInfo.currentGame when its view is created.
     */
    public static FragmentMvp newInstance(Game g)
    {
        FragmentMvp f = new FragmentMvp();
        f.currentGame = g;
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View v = inflater.inflate(R.layout.fragment_mvp, container, false);
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // A fragment that the system makes again through the empty constructor takes the game
        // that its screen shows, appInfo.currentGame.
        if (currentGame == null)
            currentGame = appInfo.currentGame;

        cardViewMVPa = view.findViewById(R.id.cardViewMVPa);
        cardViewMVPb = view.findViewById(R.id.cardViewMVPb);
        cardViewBanner = view.findViewById(R.id.cardViewBanner);
        // The banner gets a fixed size of 360 by 50 dp, converted to pixels.
        cardViewBanner.addView(appInfo.serviceMain.getNewViewBanner(), Utils.PXfromDP(360), Utils.PXfromDP(50));

        // Creating and editing both open the same dialog for team "A". Voting reads the team A
        // element at tap time, so it uses the MVP data that is current when the user taps.
        cardViewMVPa.setEventsListener(new CardViewMvp.MVPCardListener() {
            @Override
            public void onCreateBoardRequested() { openDialogAskMvp("A", cardViewMVPa); }

            @Override
            public void onEditInfoRequested() { openDialogAskMvp("A", cardViewMVPa); }

            @Override
            public void onVoteRequested()
            {
                manageVoteRequested(currentGame.getMvp().getTeamA(), "A");
            }

        });

        // Same wiring as card A, with the team B letter and element.
        cardViewMVPb.setEventsListener(new CardViewMvp.MVPCardListener() {
            @Override
            public void onCreateBoardRequested() { openDialogAskMvp("B", cardViewMVPb); }

            @Override
            public void onEditInfoRequested() { openDialogAskMvp("B", cardViewMVPb); }

            @Override
            public void onVoteRequested()
            {
               manageVoteRequested(currentGame.getMvp().getTeamB(), "B");
            }
        });

        // Must come after the findViewById calls, because updateUi reaches into all three cards.
        updateUi();
    }

    /**
     * Needs a logged-in user, otherwise it only shows a toast. It shows a two-button or
     * three-button dialog, depending on whether a third player is set. The number passed to
     * tryToVote is the player's index (1, 2 or 3), not the role of the button.
     */
    private void manageVoteRequested(final CommentMVP.MvpElement mvpElement, final String team)
    {
        if (appInfo.isLoggedIn())
        {
            // coalesce turns null into "", so the third player counts as absent only when both its
            // number and its name are null or empty.
            String p3number = Utils.coalesce(mvpElement.getPlayer3number(), "");
            String p3name = Utils.coalesce(mvpElement.getPlayer3name(), "");
            if ((p3number+p3name).isEmpty())
            {
                // Two-player case: player 2 sits on the positive button and player 1 on the
                // negative one.
                new AlertDialog.Builder(getActivity())
                        .setTitle(R.string.dialog_askmvp_title)
                        .setPositiveButton(mvpElement.getPlayer2number() + " " + mvpElement.getPlayer2name(), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id)
                            {
                                tryToVote(team, mvpElement, 2);
                            }
                        })
                        .setNegativeButton(mvpElement.getPlayer1number() + " " + mvpElement.getPlayer1name(), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id)
                            {
                                tryToVote(team, mvpElement, 1);
                            }
                        })
                        .show();
            }
            else
            {
                // Three-player case, using the stacked dialog style: player 2 is on the negative
                // button, player 1 on the neutral one and player 3 on the positive one.
                AlertDialog ad =
                    new AlertDialog.Builder(getActivity(), R.style.StackedAlertDialogStyle)
                        .setTitle(R.string.dialog_askmvp_title)
                        .setNegativeButton(mvpElement.getPlayer2number() + " " + mvpElement.getPlayer2name(), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id)
                            {
                                tryToVote(team, mvpElement, 2);
                            }
                        })
                        .setNeutralButton(mvpElement.getPlayer1number() + " " + mvpElement.getPlayer1name(), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id)
                            {
                                tryToVote(team, mvpElement, 1);
                            }
                        })
                        .setPositiveButton(mvpElement.getPlayer3number() + " " + mvpElement.getPlayer3name(), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id)
                            {
                                tryToVote(team, mvpElement, 3);
                            }
                        })
                        .show();
                // Turns the button bar vertical through the positive button's parent; if that
                // parent is not a LinearLayout, the exception is dropped and the dialog keeps its
                // default layout.
                try {
                    LinearLayout parent = (LinearLayout) ad.getButton(AlertDialog.BUTTON_POSITIVE).getParent();
                    parent.setOrientation(LinearLayout.VERTICAL);
                }
                catch (Exception e){}
            }
        }
        else
            Toast.makeText(getActivity(), R.string.toast_ask_action_no_login, Toast.LENGTH_SHORT).show();
    }

    /**
     * Runs one vote post on an AsyncTask and keeps that team's isVoting flag set for as long as
     * the post runs. On success it may offer to follow the game's creator; on failure it offers a
     * retry with the same arguments.
     */
    private void tryToVote(final String team, final CommentMVP.MvpElement mvpElement, final int vote)
    {
        new AsyncTask<Object, Object, BusEvent>()
        {
            @Override
            protected void onPreExecute()
            {
                // Any team other than "A" (case is ignored) is treated as team B.
                if (team.equalsIgnoreCase("A"))
                    isVotingA = true;
                else
                    isVotingB = true;
                // onPreExecute runs on the UI thread, so the vote button is disabled before the
                // request leaves.
                updateUi();
            }

            @Override
            protected BusEvent doInBackground(Object... params)
            {
                ModelsApiCommentApiApp mvpVote = new ModelsApiCommentApiApp();
                // The comment body has type MVP_VOTE, the time in milliseconds, and extra holding
                // the Gson JSON of the team and the player index, for example team "B" with vote
                // 3.
                mvpVote.setType(Finals.ApiCommentTypes.MVP_VOTE.name());
                mvpVote.setCommentedAt(System.currentTimeMillis());
                ApiMvpVoteExtra extra = new ApiMvpVoteExtra(team, vote);
                mvpVote.setExtra(new Gson().toJson(extra));
                BusEvent e = new BusEvent();
                try
                {
                    // Posted under the game creator's id (userParent) and the object key. The
                    // reply message is read and thrown away, so only whether an IOException is
                    // raised decides the result.
                    appInfo.myLivescore.userComment().post(appInfo.getDeviceId(), appInfo.getUserId(), appInfo.getToken(), currentGame.getInfo().getUserParent(), currentGame.getInfo().getKey_object(), mvpVote)
                            .execute().getMessage();
                    e.setOk(true);
                }
                catch (IOException e1)
                {
                    // Only IOException is caught here; any other exception thrown by the post is
                    // not handled in this method.
                    e.setOk(false);
                    e1.printStackTrace();
                }
                return e;
            }

            @Override
            protected void onPostExecute(final BusEvent e)
            {
                // The flag is cleared before the activity check, so it goes back to false after
                // the task finishes even when the screen has been left.
                if (team.equalsIgnoreCase("A"))
                    isVotingA = false;
                else
                    isVotingB = false;
                // The user has left the screen: nothing is shown.
                if (getActivity() == null)
                    return;
                updateUi();
                if (e.isOk())
                {
                    // When the game has no user, creatorName is "", and the snackbar action shows
                    // only the follow text followed by a space.
                    final String creatorName = currentGame.getInfo().getUser() != null ? currentGame.getInfo().getUser().getUsername() : "";
                    // Offers a follow only when the voter is not the creator, the game is not a
                    // scoreboard game and the user is not already following it; the snackbar stays
                    // for 5000 ms.
                    if (!appInfo.getUserId().equals(currentGame.getInfo().getUserParent()) && !currentGame.isScoreboardGame() && !appInfo.currentUser.followingThisGame(currentGame))
                        Snackbar.make(getActivity().findViewById(R.id.coordinatorLayout), R.string.snackbar_vote_ok, 5000)
                            .setActionTextColor(getResources().getColor(R.color.colorPrimary))
                            .setAction(getString(R.string.snackbar_follow) + " " +  creatorName, new View.OnClickListener()
                            {
                                @Override
                                public void onClick(View v)
                                {
                                    // Builds a follow list with one ADD element for the creator's
                                    // id and queues it as a FOLLOW_USER action with a null key.
                                    ModelsApiFollowedListApi mfl = new ModelsApiFollowedListApi();
                                    mfl.setFollowedActions(new ArrayList<ModelsApiFollowedElement>());

                                    ModelsApiFollowedElement toBeAdded = new ModelsApiFollowedElement();
                                    toBeAdded.setAction("ADD");
                                    toBeAdded.setFollowed(currentGame.getInfo().getUserParent());
                                    mfl.getFollowedActions().add(toBeAdded);
                                    appInfo.toBeUpdates.add(new ApiAction(null, Finals.ApiActionTypes.FOLLOW_USER, mfl));
                                    // The user's local followed list gets the creator right away,
                                    // without waiting for the queued action.
                                    appInfo.currentUser.getFollowed().add(currentGame.creatorUser());
                                    Toast.makeText(getActivity(), creatorName + " " + getString(R.string.snackbar_follow), Toast.LENGTH_SHORT).show();
                                }
                            })
                            .show();
                }
                else
                    new AlertDialog.Builder(getActivity())
                            .setTitle(R.string.toast_network_error)
                            .setPositiveButton(R.string.button_retry, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    // Retry starts a new task with the same team, element and
                                    // vote, so the new task's onPreExecute sets the flag again.
                                    tryToVote(team, mvpElement, vote);
                                }
                            })
                            .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener()
                            {
                                public void onClick(DialogInterface dialog, int id)
                                {
                                    cancel(true);
                                }
                            })
                            .show();
            }
        }.execute();
    }

    /**
     * Opens the board dialog for one team letter. On an OK result it queues the board as an MVP
     * comment and marks that card as updating until MVP_CHANGE arrives.
     */
    private void openDialogAskMvp(final String letteraSquadra, final CardViewMvp cardViewMVP)
    {
        new DialogCreateMVPBoard(getActivity(), letteraSquadra, currentGame, new ResultInterface() {
            @Override
            public void onResult(boolean isOk, Object resultObject, String errorMessage)
            {
                if (isOk)
                {
                    // On success the dialog's result object is cast to ApiMvpExtra.
                    ApiMvpExtra extra = (ApiMvpExtra) resultObject;
                    ModelsApiCommentApiAppAppoggio newComment = new ModelsApiCommentApiAppAppoggio();
                    newComment.setType(Finals.ApiCommentTypes.MVP.name());
                    newComment.setCommented_at(System.currentTimeMillis());
                    newComment.setExtra(new Gson().toJson(extra));
                    // The key is completeKey() plus "&A" or "&B". updateUi looks for an action
                    // with the same key and type but a null payload, so that lookup depends on
                    // ApiAction.equals.
                    appInfo.toBeUpdates.add(new ApiAction(currentGame.completeKey() + "&" + letteraSquadra, Finals.ApiActionTypes.CREATE_MVP_BOARD, newComment));
                    cardViewMVP.setUpdating(true);
                    updateUi();
                }
            }
        }).show();
    }

    /**
     * Otto subscriber that handles only MVP_CHANGE. Both cards leave the updating state, since
     * this handler does not check which team changed.
     */
    @Subscribe
    public void ascoltaGliEventi(BusEvent e)
    {
        switch (e.getRequestType())
        {
            case MVP_CHANGE:
                cardViewMVPa.setUpdating(false);
                cardViewMVPb.setUpdating(false);
                updateUi();
                break;
        }
    }

    /**
     * Does nothing until the fragment has an activity and a game. It sets every card property from
     * currentGame, the pending actions and the voting flags, then asks each card to redraw.
     */
    private void updateUi()
    {
        if (getActivity() != null && currentGame != null)
        {
            CommentMVP mvp = currentGame.getMvp();

            cardViewMVPa.setTextButtonCreate(MessageFormat.format(getString(R.string.proponi_mvp_squadra), currentGame.getInfo().getBase().getTeam_a()));
            cardViewMVPb.setTextButtonCreate(MessageFormat.format(getString(R.string.proponi_mvp_squadra), currentGame.getInfo().getBase().getTeam_b()));

            // A card shows the creating state while its CREATE_MVP_BOARD action for this game and
            // team is still in the queue.
            cardViewMVPa.setCreating(appInfo.toBeUpdates.contains(new ApiAction(currentGame.completeKey() + "&A", Finals.ApiActionTypes.CREATE_MVP_BOARD, null)));
            cardViewMVPb.setCreating(appInfo.toBeUpdates.contains(new ApiAction(currentGame.completeKey() + "&B", Finals.ApiActionTypes.CREATE_MVP_BOARD, null)));

            cardViewMVPa.setCanCreateBoard(currentGame.canEdit(appInfo));
            cardViewMVPb.setCanCreateBoard(currentGame.canEdit(appInfo));

            cardViewMVPa.setVoteEnabled(!isVotingA);
            cardViewMVPb.setVoteEnabled(!isVotingB);

            // A card has a board only when the game has MVP data and that team's element is not
            // null.
            cardViewMVPa.setHasMvpBoard(mvp != null && mvp.getTeamA() != null);
            cardViewMVPb.setHasMvpBoard(mvp != null && mvp.getTeamB() != null);

            cardViewMVPa.setCanCreateBoard(currentGame.canEdit(appInfo));
            cardViewMVPb.setCanCreateBoard(currentGame.canEdit(appInfo));

            cardViewMVPa.setTextButtonVote(getString(R.string.vota));
            cardViewMVPb.setTextButtonVote(getString(R.string.vota));

            cardViewMVPa.setTextTitle(currentGame.getInfo().getBase().getTeam_a());
            cardViewMVPb.setTextTitle(currentGame.getInfo().getBase().getTeam_b());

            // The not-activated text names the game's user and the team; with no user it is empty.
            if (currentGame.getInfo().getUser() != null)
            {
                cardViewMVPa.setTextNotActivated(MessageFormat.format(getString(R.string.mvp_not_activated), currentGame.getInfo().getUser().getUsername(), currentGame.getInfo().getBase().getTeam_a()));
                cardViewMVPb.setTextNotActivated(MessageFormat.format(getString(R.string.mvp_not_activated), currentGame.getInfo().getUser().getUsername(), currentGame.getInfo().getBase().getTeam_b()));
            }
            else
            {
                cardViewMVPa.setTextNotActivated("");
                cardViewMVPb.setTextNotActivated("");
            }

            // Without MVP data both cards allow voting and get no bars.
            if (mvp != null)
            {
                updateGraph(mvp.getTeamA(), cardViewMVPa);
                updateGraph(mvp.getTeamB(), cardViewMVPb);
            }
            else
            {
                cardViewMVPa.setCanVote(true);
                cardViewMVPb.setCanVote(true);
            }

            if (!currentGame.canEdit(appInfo))
                cardViewBanner.setVisibility(View.VISIBLE);
            else
                cardViewBanner.setVisibility(View.GONE);

            // The setters above only store values; these calls make the cards apply them.
            cardViewMVPa.updateUi();
            cardViewMVPb.updateUi();
        }
    }

    /**
     * Allows voting unless the user id is already in the element's users list; a null list or null
     * element also allows voting. It then builds one label per player and sets the bar values from
     * the three vote counts.
     */
    private void updateGraph(CommentMVP.MvpElement mvpElement, CardViewMvp mvpCard)
    {
        if (mvpElement != null)
        {
            ArrayList<String> users = mvpElement.getUsers();

            if (users != null && users.contains(appInfo.getUserId()))
                mvpCard.setCanVote(false);
            else
                mvpCard.setCanVote(true);

            // A separator is used only when both the number and the name pass the blank check, for
            // example "10", "Rossi" and 4 votes give "10 - Rossi (4)", while "10" with a null name
            // gives "10 (4)".
            String sep1 = "", sep2 = "", sep3 = "";

            if (!Utils.isNullOrWhiteSpaces(mvpElement.getPlayer1name()) && !Utils.isNullOrWhiteSpaces(mvpElement.getPlayer1number()))
                sep1 = " - ";
            if (!Utils.isNullOrWhiteSpaces(mvpElement.getPlayer2name()) && !Utils.isNullOrWhiteSpaces(mvpElement.getPlayer2number()))
                sep2 = " - ";
            if (!Utils.isNullOrWhiteSpaces(mvpElement.getPlayer3name()) && !Utils.isNullOrWhiteSpaces(mvpElement.getPlayer3number()))
                sep3 = " - ";

            String p3;
            // The third label is "" unless its number or its name passes the blank check, so a
            // missing third player leaves that bar unlabeled.
            if (!Utils.isNullOrWhiteSpaces(mvpElement.getPlayer3number()) || !Utils.isNullOrWhiteSpaces(mvpElement.getPlayer3name()))
                p3 =
                    !Utils.coalesce(mvpElement.getPlayer3number(), "").isEmpty() || !Utils.coalesce(mvpElement.getPlayer3name(), "").isEmpty() ?
                            Utils.coalesce(mvpElement.getPlayer3number(), "") + sep3 + Utils.coalesce(mvpElement.getPlayer3name(), "") + " (" + mvpElement.getVotes3() + ")"
                            : "";
            else
                p3 = "";

            // Players 1 and 2 are always labeled, so when both fields are empty the label is just
            // the count, such as " (0)".
            mvpCard.setTextBars(
                Utils.coalesce(mvpElement.getPlayer1number(), "") + sep1 + Utils.coalesce(mvpElement.getPlayer1name(), "") + " (" + mvpElement.getVotes1() + ")",
                Utils.coalesce(mvpElement.getPlayer2number(), "") + sep2 + Utils.coalesce(mvpElement.getPlayer2name(), "") + " (" + mvpElement.getVotes2() + ")",
                p3
            );
            mvpCard.setBarValues(mvpElement.getVotes1(), mvpElement.getVotes2(), mvpElement.getVotes3());
        }
        else
            mvpCard.setCanVote(true);
    }
}
