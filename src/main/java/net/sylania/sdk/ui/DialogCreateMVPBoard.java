/*
 * A dialog that collects up to three MVP players, each a number and a name, for one side of a game
 * and hands the result to a callback. Views are looked up and wired in onAttachedToWindow, and if
 * the game already has an MVP board, the chosen side's entries prefill the fields. Confirming
 * requires at least two rows with some content. It then builds an ApiMvpExtra for the team, passes
 * it to the listener's onResult and closes. The dialog registers with the event bus on creation
 * and unregisters on detach.
 */
package net.sylania.sdk.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import net.sylania.sdk.R;
import net.sylania.sdk.backend.ActivityWithBus;
import net.sylania.sdk.backend.ServiceMain;
import net.sylania.sdk.lib.BusProvider;
import net.sylania.sdk.lib.LayoutTypeface;
import net.sylania.sdk.lib.ResultInterface;
import net.sylania.sdk.lib.SoftKeyboardStateWatcher;
import net.sylania.sdk.lib.Utils;
import net.sylania.sdk.models.ApiMvpExtra;
import net.sylania.sdk.models.CommentMVP;
import net.sylania.sdk.models.Game;

public class DialogCreateMVPBoard extends AlertDialog {

    private final ActivityWithBus activity;
    private final View content;
    private TextView textViewTitle;
    private View lay;
    private View buttonCancel;
    private Button buttonOK;
    private Game game;
    private ServiceMain serviceMain;
    private ArrayList<EditText> editTextNumbers;
    private ArrayList<AutoCompleteTextView> editTextNames;
    private final ResultInterface listener;
    private final String team;
    private AutoCompleteTextView editTextTeamA;
    private AutoCompleteTextView editTextTeamB;

    /**
     * The context is cast to ActivityWithBus, so it must be one. A team equal to "A", ignoring
     * case, selects side A, and any other value selects side B.
     */
    public DialogCreateMVPBoard(Activity context, String team, Game game, ResultInterface listener) {
        super(context);
        LayoutInflater factory = LayoutInflater.from(context);
        this.listener = listener;
        this.game = game;
        this.team = team;
        content = factory.inflate(R.layout.dialog_create_mvp_board, null);
        setView(content);
        this.activity = (ActivityWithBus) context;
        BusProvider.getInstance().register(this);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        lay = findViewById(R.id.lay);
        buttonCancel = findViewById(R.id.buttonCancel);
        buttonOK = (Button) findViewById(R.id.buttonOK);


        // Both lists are rebuilt on every attach. Index i in one pairs with index i in the other,
        // so each player row is read with the same index.
        editTextNumbers = new ArrayList<>();
        editTextNames = new ArrayList<>();

        editTextNumbers.add((EditText) findViewById(R.id.editTextPlayerNumber1));
        editTextNumbers.add((EditText) findViewById(R.id.editTextPlayerNumber2));
        editTextNumbers.add((EditText) findViewById(R.id.editTextPlayerNumber3));

        editTextNames.add((AutoCompleteTextView) findViewById(R.id.editTextPlayerName1));
        editTextNames.add((AutoCompleteTextView) findViewById(R.id.editTextPlayerName2));
        editTextNames.add((AutoCompleteTextView) findViewById(R.id.editTextPlayerName3));

        // Missing player values become empty strings through coalesce. With no board, or no entry
        // for the side, the fields keep whatever the layout gives them.
        CommentMVP mvpBoard  =  game.getMvp();
        if (mvpBoard != null) {
            CommentMVP.MvpElement team = null;
            if (this.team.equalsIgnoreCase("A"))
                team = mvpBoard.getTeamA();
            else
                team = mvpBoard.getTeamB();


            if (team != null) {
                editTextNumbers.get(0).setText(Utils.coalesce(team.getPlayer1number(), ""));
                editTextNames.get(0).setText(Utils.coalesce(team.getPlayer1name(), ""));
                editTextNumbers.get(1).setText(Utils.coalesce(team.getPlayer2number(), ""));
                editTextNames.get(1).setText(Utils.coalesce(team.getPlayer2name(), ""));
                editTextNumbers.get(2).setText(Utils.coalesce(team.getPlayer3number(), ""));
                editTextNames.get(2).setText(Utils.coalesce(team.getPlayer3name(), ""));
            }
        }


        LayoutTypeface.adjustViewTypeface(lay);


        // Posted so it runs after the current pass, closing any suggestion dropdowns that the
        // prefilled text may have opened.
        lay.post(new Runnable() {
            @Override
            public void run() {
                for (AutoCompleteTextView editTextName : editTextNames)
                    editTextName.dismissDropDown();
            }
        });

        buttonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        buttonOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Counts rows whose name and number together are not blank. For example, name
                // "Ann" with an empty number counts, while a row that is empty or only spaces does
                // not.
                int totalPlayers = 0;
                for (int i=0; i<editTextNames.size();i++) {
                    String name = editTextNames.get(i).getText().toString();
                    String number = editTextNumbers.get(i).getText().toString();

                    if (!Utils.isNullOrWhiteSpaces(name + number))
                        totalPlayers++;

                }
                // Two or three filled rows pass and one fails. The payload still copies all three
                // rows verbatim, blank ones included.
                if (totalPlayers >= 2)
                {
                    // The six empty strings are replaced by the setters below; only the team
                    // argument carries through.
                    ApiMvpExtra mvp = new ApiMvpExtra(team,"","","","","","");
                    mvp.setPlayer1number(editTextNumbers.get(0).getText().toString());
                    mvp.setPlayer1name( editTextNames.get(0).getText().toString());
                    mvp.setPlayer2number(editTextNumbers.get(1).getText().toString());
                    mvp.setPlayer2name( editTextNames.get(1).getText().toString());
                    mvp.setPlayer3number(editTextNumbers.get(2).getText().toString());
                    mvp.setPlayer3name( editTextNames.get(2).getText().toString());
                    listener.onResult(true, mvp, null);
                    dismiss();
                }
                else
                {
                    Toast.makeText(activity, R.string.toast_mvp_at_least_2_players,Toast.LENGTH_SHORT).show();
                }

            }
        });
        updateUi();
    }

    private void updateUi() {
    }


    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Toggles the soft keyboard when the activity flags it as visible, so closing the dialog
        // does not leave it open. The bus unregister then pairs with the constructor's register.
        if (activity.keyboardVisible) SoftKeyboardStateWatcher.keyboardToggle(activity);
        BusProvider.getInstance().unregister(this);
    }
}
