/*
 * A dialog for creating a new game or editing an existing one. It edits the two team names and the
 * start date and time, then writes them into the Game passed in through setParameters. Whether the
 * game is new depends only on the hosting Activity's type. onAttachedToWindow seeds a Calendar
 * from the game, and both pickers change that Calendar while updateUi displays it. Confirming
 * fills in the game, queues an upsert action on the shared AppInfo, posts a bus event and logs an
 * analytics selection; cancelling only logs and closes.
 */
package net.sylania.sdk.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;

import com.appspot.sylania2015.my_livescore.model.ModelsApiGameEditApi;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.UUID;

import net.sylania.sdk.ActivityDetail;
import net.sylania.sdk.R;
import net.sylania.sdk.backend.ActivityWithBus;
import net.sylania.sdk.backend.AppInfo;
import net.sylania.sdk.backend.Finals;
import net.sylania.sdk.backend.ServiceMain;
import net.sylania.sdk.lib.BusProvider;
import net.sylania.sdk.lib.LayoutTypeface;
import net.sylania.sdk.lib.SoftKeyboardStateWatcher;
import net.sylania.sdk.lib.Utils;
import net.sylania.sdk.models.ApiAction;
import net.sylania.sdk.models.BusEvent;
import net.sylania.sdk.models.Game;

public class DialogEditBaseGame extends AlertDialog {

    private final ActivityWithBus activity;
    private final View content;
    /**
     * Shared singleton holding the current user, the previously used team names and the
     * toBeUpdates list that a confirmed save appends to.
     */
    private final AppInfo appInfo;
    private FirebaseAnalytics firebaseAnalytics;
    private TextView textViewTitle;
    private TextView textViewDate;
    /**
     * Working start time. It is created only when a game is set, changed in place by the date and
     * time pickers, and copied into the game when OK is pressed.
     */
    private Calendar calendar;
    private AutoCompleteTextView editTextTeamA;
    private AutoCompleteTextView editTextTeamB;
    private View lay;
    private View buttonCancel;
    private Button buttonOK;
    private Game game;
    /**
     * True unless the host is ActivityDetail. It chooses the title and button label, whether the
     * team fields are refilled from the game, and which setup runs on OK.
     */
    private Boolean isNewGame;
    private ServiceMain serviceMain;
    private TextView textViewTime;

    public DialogEditBaseGame(Activity context) {
        super(context);
        LayoutInflater factory = LayoutInflater.from(context);
        content = factory.inflate(R.layout.dialog_edit_base_game, null);
        setView(content);
        this.activity = (ActivityWithBus) context;
        this.appInfo = AppInfo.getInstance();
        this.isNewGame = !(context instanceof ActivityDetail);
        BusProvider.getInstance().register(this);
        firebaseAnalytics = FirebaseAnalytics.getInstance(context);

    }


    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        lay = findViewById(R.id.lay);
        editTextTeamA = (AutoCompleteTextView) findViewById(R.id.editTextTeamA);
        editTextTeamB = (AutoCompleteTextView) findViewById(R.id.editTextTeamB);

        textViewTitle = (TextView) findViewById(R.id.textViewTitle);
        textViewDate = (TextView) findViewById(R.id.textViewDate);
        textViewTime = (TextView) findViewById(R.id.textViewTime);
        buttonCancel = findViewById(R.id.buttonCancel);
        buttonOK = (Button) findViewById(R.id.buttonOK);

        // One Bundle is shared by the cancel and OK handlers, and each fills the same three keys
        // before logging, so later puts overwrite earlier ones.
        final Bundle bundle = new Bundle();


        LayoutTypeface.adjustViewTypeface(lay);

        // A new game takes its start time from Utils.setupStartingTimeFromNow and gets the current
        // user as parent plus a random UUID as its key; that key later labels the queued API
        // action. An existing game keeps its stored start time.
        if (game != null) {
            calendar = new GregorianCalendar();
            if (isNewGame) {
                calendar.setTimeInMillis(Utils.setupStartingTimeFromNow());
                game.getInfo().setUserParent(AppInfo.getInstance().getUserId());
                game.getInfo().setKey_object(UUID.randomUUID().toString());
            } else {
                calendar.setTimeInMillis(game.getInfo().getBase().getGamestarted_at());
            }
        }

        // Shows a required-field error after any edit that leaves team A blank, so the field is
        // flagged as soon as it is cleared.
        editTextTeamA.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (Utils.isNullOrWhiteSpaces(editTextTeamA.getText().toString())) {
                    Resources res = getContext().getResources();
                    editTextTeamA.setError(res.getString(R.string.team_a) + " " + res.getString(R.string.isRequired));
                }
            }
        });

        editTextTeamB.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (Utils.isNullOrWhiteSpaces(editTextTeamB.getText().toString())) {
                    Resources res = getContext().getResources();
                    editTextTeamB.setError(res.getString(R.string.team_b) + " " + res.getString(R.string.isRequired));
                }
            }
        });

        // Both fields suggest from the same AppInfo list of previously used team names, using the
        // select_material row layout.
        editTextTeamA.setAdapter(new ArrayAdapter<String>(getContext(), R.layout.select_material, appInfo.usedTeamNames));
        editTextTeamB.setAdapter(new ArrayAdapter<String>(getContext(), R.layout.select_material, appInfo.usedTeamNames));


        // Posted so it runs after this method, including the updateUi call at its end, closing
        // dropdowns that the initial text may have opened.
        editTextTeamA.post(new Runnable() {
            @Override
            public void run() {
                editTextTeamA.dismissDropDown();
                editTextTeamB.dismissDropDown();
            }
        });

        textViewDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Calendar.DATE is the day of the month, and months are zero-based in both the
                // picker and Calendar, so calendar.set takes the picked values unchanged. For
                // example, picking 5 March gives monthOfYear 2. The time of day is kept.
                DatePickerDialog dateDialog = new DatePickerDialog(getContext(), R.style.PfpTheme_DialogTheme,
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                                calendar.set(year, monthOfYear, dayOfMonth);
                                updateUi();
                            }
                        },
                        calendar.get(Calendar.YEAR),
                        calendar.get(Calendar.MONTH),
                        calendar.get(Calendar.DATE));

                dateDialog.show();
            }
        });

        textViewTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The final true selects a 24-hour picker. Only the hour and minute fields change,
                // so the chosen date survives.
                TimePickerDialog timeDialog = new TimePickerDialog(getContext(), R.style.PfpTheme_DialogTheme,
                        new TimePickerDialog.OnTimeSetListener() {
                            @Override
                            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                                calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
                                calendar.set(Calendar.MINUTE, minute);
                                updateUi();
                            }
                        },
                        calendar.get(Calendar.HOUR_OF_DAY),
                        calendar.get(Calendar.MINUTE),
                        true);
                timeDialog.show();
            }
        });

        buttonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel logs the same category and item with destination "cancel" and saves
                // nothing to the game.
                bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "Dialogs");
                bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "Dialog Base Game");
                bundle.putString("destination", "cancel");
                firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
                DialogEditBaseGame.this.dismiss();
            }
        });

        buttonOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Both team names must be non-blank. Otherwise nothing is written, and the dialog
                // stays open with errors shown.
                if (!Utils.isNullOrWhiteSpaces(editTextTeamA.getText().toString())
                        && !Utils.isNullOrWhiteSpaces(editTextTeamB.getText().toString())) {

                    game.getInfo().getBase().setTeam_a(editTextTeamA.getText().toString());
                    game.getInfo().getBase().setTeam_b(editTextTeamB.getText().toString());
                    // The calendar's millis become the game start, so any date or time picked
                    // earlier is saved here.
                    game.getInfo().getBase().setGamestarted_at(calendar.getTimeInMillis());
                    game.setNewGame(isNewGame);
                    // Only a new game takes the current user's avatar, name, id and country, adds
                    // that user to the edit-mode users, and starts at period 1, live and without
                    // overtime. ActivityDetail is started before GAME_ADDED is posted.
                    if (isNewGame) {
                        game.getInfo().getUser().setAvatar_url(appInfo.currentUser.getAvatar_url());
                        game.getInfo().getUser().setUsername(appInfo.currentUser.getName());
                        game.getInfo().getUser().setId(appInfo.currentUser.getUserId());
                        game.getEditModeUsers().add(appInfo.currentUser.getUserId());
                        game.getInfo().getDescription().setCountry(appInfo.currentUser.getCountry());
                        game.getInfo().getScore().setPeriod(1);
                        game.getInfo().getScore().setOvertime(false);
                        game.getInfo().getScore().setLive(true);
                        getContext().startActivity(new Intent(getContext(), ActivityDetail.class));
                        BusProvider.getInstance().post(new BusEvent(Finals.RequestType.GAME_ADDED));
                    }

                    // The upsert payload is built after the fields above are set, so it carries
                    // the new names and start time. Its datetime is the moment of saving, not the
                    // game start, and it is queued on AppInfo.toBeUpdates under the game's key.
                    ModelsApiGameEditApi apiGameobj = game.getGameEditUpsertGame(getContext().getPackageName(),"1.0");
                    apiGameobj.setDatetime(System.currentTimeMillis());
                    appInfo.toBeUpdates.add(new ApiAction(game.getInfo().getKey_object(), Finals.ApiActionTypes.GAME_UPSERT_GAME, apiGameobj));

                    // Edits announce GAME_CHANGED on the bus, while new games announced GAME_ADDED
                    // above.
                    if (!isNewGame) {
                        BusProvider.getInstance().post(new BusEvent(Finals.RequestType.GAME_CHANGED));
                        appInfo.toBeUpdates.add(new ApiAction(game.getInfo().getKey_object(), Finals.ApiActionTypes.GAME_UPSERT_GAME, apiGameobj));
                    }

                    // Logged only after a successful save, with destination "Create Game" for both
                    // new and edited games.
                    bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "Dialogs");
                    bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "Dialog Base Game");
                    bundle.putString("destination", "Create Game");
                    firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
                    DialogEditBaseGame.this.dismiss();
                } else {
                    // Team B is checked before team A, so when both are blank, team A's field is
                    // the one left focused.
                    Resources res = getContext().getResources();

                    if (Utils.isNullOrWhiteSpaces(editTextTeamB.getText().toString())) {
                        editTextTeamB.setError(res.getString(R.string.team_b) + " " + res.getString(R.string.isRequired));
                        editTextTeamB.requestFocus();
                    }
                    if (Utils.isNullOrWhiteSpaces(editTextTeamA.getText().toString())) {
                        editTextTeamA.setError(res.getString(R.string.team_a) + " " + res.getString(R.string.isRequired));
                        editTextTeamA.requestFocus();
                    }
                }
            }
        });
        updateUi();
    }

    /**
     * Reads isNewGame, the game's base entity and the calendar, so it needs a game to be set. In
     * edit mode it refills both team fields from the stored names on every run, including after a
     * date or time pick, which replaces any unsaved typing in them.
     */
    private void updateUi() {
        Resources res = getContext().getResources();
        Game.InfoEntity.BaseEntity base = game.getInfo().getBase();

        if (isNewGame)
        {
            textViewTitle.setText(res.getString(R.string.newGame));
            buttonOK.setText(getContext().getString(R.string.newGame));
        }
        else
        {
            textViewTitle.setText(res.getString(R.string.editGame));
            buttonOK.setText(getContext().getString(android.R.string.ok));
            editTextTeamA.setText(base.getTeam_a());
            editTextTeamB.setText(base.getTeam_b());
        }

        // Date and time are both formatted from the same calendar millis in the timezone stored on
        // the game's base entity.
        textViewDate.setText(Utils.fromMillisecondToDate(calendar.getTimeInMillis(), getContext(), base.getTimezone()));
        textViewTime.setText(Utils.fromMillisecondToTime(calendar.getTimeInMillis(), getContext(), base.getTimezone()));
    }


    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The keyboard is toggled only when the host is ActivityDetail and flags it as visible.
        // Every host unregisters from the bus, pairing with the constructor.
        if (activity instanceof ActivityDetail) {
            if (activity.keyboardVisible) SoftKeyboardStateWatcher.keyboardToggle(activity);
        }
        BusProvider.getInstance().unregister(this);
    }

    /**
     * Call this before the dialog is shown. onAttachedToWindow creates the calendar only when the
     * game is non-null, and updateUi then reads both the game and the calendar.
     */
    public void setParameters(Game game, ServiceMain serviceMain) {
        this.game = game;
        this.serviceMain = serviceMain;
    }
}
