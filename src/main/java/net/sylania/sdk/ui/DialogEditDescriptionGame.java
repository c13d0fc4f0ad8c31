/*
 * Lets the user edit a game's description (competition name, category, phase and official flag) in
 * a dialog. setParameters must hand over the game before the dialog is shown, because
 * onAttachedToWindow looks up the views, fills them from that game through updateUi and wires the
 * buttons. OK writes the fields straight into the game's description, queues a description-update
 * action on AppInfo.toBeUpdates and posts GAME_CHANGED on the bus; Cancel only dismisses. The
 * dialog registers on the bus when built and unregisters when detached.
 */
package net.sylania.sdk.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.Switch;
import android.widget.TextView;

import com.appspot.sylania2015.my_livescore.model.ModelsApiGameEditApi;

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

public class DialogEditDescriptionGame extends AlertDialog {
    private final ActivityWithBus activity;
    private View lay;

    private final View content;


    private View buttonCancel;
    private Button buttonOK;

    private AutoCompleteTextView editTextCompetitionName;
    private AutoCompleteTextView editTextCategory;
    private AutoCompleteTextView editTextPhase;
    private Switch switch_isOfficial;

    private Game game;
    private ServiceMain serviceMain;
    private TextView textViewTitle;


    /**
     * The context must be an ActivityWithBus, or the cast throws ClassCastException; views are
     * looked up later, once the dialog is attached to its window.
     */
    public DialogEditDescriptionGame(Activity context) {
        super(context);
        content = LayoutInflater.from(context).inflate(R.layout.dialog_edit_description_game, null);
        activity = (ActivityWithBus) context;
        setView(content);
        BusProvider.getInstance().register(this);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        final AppInfo appInfo = AppInfo.getInstance();
        lay = findViewById(R.id.lay);

        buttonCancel = findViewById(R.id.buttonCancel);
        buttonOK = (Button) findViewById(R.id.buttonOK);
        textViewTitle = (TextView) findViewById(R.id.textViewTitle);
        editTextCompetitionName = (AutoCompleteTextView) findViewById(R.id.editTextTournamentName);
        editTextCategory = (AutoCompleteTextView) findViewById(R.id.editTextCategory);
        editTextPhase = (AutoCompleteTextView) findViewById(R.id.editTextPhase);
        switch_isOfficial = (Switch) findViewById(R.id.switch_isOfficial);

        LayoutTypeface.adjustViewTypeface(lay);

        // Each field suggests values already used elsewhere, taken from AppInfo's lists of
        // competition names, categories and phases.
        editTextCompetitionName.setAdapter(new ArrayAdapter<String>(getContext(), R.layout.select_material, appInfo.usedCompetitionNames));
        editTextCategory.setAdapter(new ArrayAdapter<String>(getContext(), R.layout.select_material, appInfo.usedCategories));
        editTextPhase.setAdapter(new ArrayAdapter<String>(getContext(), R.layout.select_material, appInfo.usedPhases));


        // Queued to run after this method returns, so after the setText calls in updateUi; it
        // closes any suggestion list those calls opened, and the dialog opens without drop-downs
        // showing.
        editTextCompetitionName.post(new Runnable(){
            public void run() {
                editTextCompetitionName.dismissDropDown();
                editTextCategory.dismissDropDown();
                editTextPhase.dismissDropDown();

            }
        });

        buttonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                DialogEditDescriptionGame.this.dismiss();
            }
        });

        buttonOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // Values are stored as typed, with no check, so a blank field stores an empty
                // string; the game object is changed in place before the action is queued.
                game.getInfo().getDescription().setName(editTextCompetitionName.getText().toString());
                game.getInfo().getDescription().setCategory(editTextCategory.getText().toString());
                game.getInfo().getDescription().setPhase(editTextPhase.getText().toString());
                game.getInfo().getDescription().setOfficial(switch_isOfficial.isChecked());

                // The edit payload is built from the game after the fields above are set and is
                // stamped with the current time in milliseconds; the queued ApiAction pairs it
                // with the game's key and the GAME_UPDATE_DESCRIPTION type.
                final ModelsApiGameEditApi gameApi = game.getGameEditUpdateDescriptionApi();
                gameApi.setDatetime(System.currentTimeMillis());
                appInfo.toBeUpdates.add(new ApiAction(game.getInfo().getKey_object(), Finals.ApiActionTypes.GAME_UPDATE_DESCRIPTION, gameApi));
                BusProvider.getInstance().post(new BusEvent(Finals.RequestType.GAME_CHANGED));
                DialogEditDescriptionGame.this.dismiss();

            }
        });

        updateUi();


    }

    /**
     * The title and OK label depend on whether the game already has a description: edit wording
     * with the stock OK label, or add wording with label_addInfo.
     */
    private void updateUi() {

        final Game.InfoEntity.DescriptionEntity descriptionEntity = game.getInfo().getDescription();


        if (game.getInfo().existsDescription()) {
            textViewTitle.setText(getContext().getString(R.string.editDescriptionGame));
            buttonOK.setText(android.R.string.ok);
        } else {
            textViewTitle.setText(getContext().getString(R.string.addDescriptionGame));
            buttonOK.setText(R.string.label_addInfo);

        }

        // Null or blank values are skipped, so those fields keep what the layout gives them; the
        // switch is only ever turned on here, never off.
        if (!Utils.isNullOrWhiteSpaces(descriptionEntity.getName())) {
            editTextCompetitionName.setText(descriptionEntity.getName());
        }
        if (!Utils.isNullOrWhiteSpaces(descriptionEntity.getCategory())) {
            editTextCategory.setText(descriptionEntity.getCategory());
        }
        if (!Utils.isNullOrWhiteSpaces(descriptionEntity.getPhase())) {
            editTextPhase.setText(descriptionEntity.getPhase());
        }
        if (descriptionEntity.isOfficial()) {
            switch_isOfficial.setChecked(true);
        }


    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The keyboard is toggled only for an ActivityDetail host whose keyboardVisible flag says
        // it is showing; the unregister pairs with the register in the constructor.
        if ((activity instanceof ActivityDetail) && (activity.keyboardVisible)) {
            SoftKeyboardStateWatcher.keyboardToggle(activity);

        }

        BusProvider.getInstance().unregister(this);
    }

    /**
     * Must be called before show(), since onAttachedToWindow reads game through updateUi.
     */
    public void setParameters(Game game, ServiceMain serviceMain) {


        this.game = game;
        this.serviceMain = serviceMain;


    }

}
