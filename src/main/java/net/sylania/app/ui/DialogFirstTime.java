/*
 * Shows a first-run dialog that cannot be cancelled, waits for the main service to initialise, and
 * then offers sign-in or skip. The constructor inflates the layout, keeps the host activity as an
 * ActivityMain and registers the dialog on the bus. onAttachedToWindow finds the views, shows a
 * waiting text with both actions hidden, and starts tryToInit. A successful init copies the
 * returned user into the anonymous user and reveals the actions. A failure opens a retry prompt
 * that calls tryToInit again. The bus registration is undone when the dialog leaves the window.
 */
package net.sylania.app.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.google.firebase.analytics.FirebaseAnalytics;

import net.sylania.app.ActivityMain;
import net.sylania.app.R;
import net.sylania.sdk.backend.AppInfo;
import net.sylania.sdk.backend.Finals;
import net.sylania.sdk.lib.BusProvider;
import net.sylania.sdk.lib.LayoutTypeface;
import net.sylania.sdk.lib.ResultInterface;
import net.sylania.sdk.lib.Utils;
import net.sylania.sdk.models.User;
import net.sylania.sdk.ui.CustomPhoneAuthButton;

public class DialogFirstTime extends AlertDialog {

    private final ActivityMain activity;
    private final View content;
    private TextView text_view_pfp_stringLogin;
    private View textViewSkip;
    private View lay;
    private CustomPhoneAuthButton sign_in_button;
    private FirebaseAnalytics firebaseAnalytics;

    public DialogFirstTime(final Activity activity) {
        super(activity);

        this.content = LayoutInflater.from(activity).inflate(R.layout.dialog_first_time, null);
        setView(content);

        // The cast requires the caller to pass an ActivityMain; any other Activity throws
        // ClassCastException here, after the view is already set.
        this.activity = (ActivityMain) activity;

        firebaseAnalytics = FirebaseAnalytics.getInstance(getContext());

        // Back and outside taps cannot close the dialog, so it closes only through the skip or
        // sign-in handlers below.
        setCancelable(false);

        // Paired with the unregister in onDetachedFromWindow, so the dialog receives bus posts
        // only while it is attached.
        BusProvider.getInstance().register(this);

    }



    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        // The views are found here rather than in the constructor, once the shown dialog has
        // installed its content.
        lay = findViewById(R.id.lay);
        text_view_pfp_stringLogin = (TextView) findViewById(R.id.text_view_pfp_stringLogin);
        textViewSkip = findViewById(R.id.textViewSkip);

        sign_in_button = (CustomPhoneAuthButton) findViewById(R.id.signInButton);

        LayoutTypeface.adjustViewTypeface(lay);

        text_view_pfp_stringLogin.setText(R.string.pfp_login_wait);
        // INVISIBLE keeps the button's space in the layout while GONE removes the skip text; both
        // become visible only in the success branch of tryToInit.
        sign_in_button.setVisibility(View.INVISIBLE);
        textViewSkip.setVisibility(View.GONE);

        tryToInit();

        textViewSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Bundle bundle = new Bundle();
                bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "Dialogs");
                bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "Dialog First Time");
                bundle.putString(FirebaseAnalytics.Param.DESTINATION, "Skip");
                firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);

                // Skip switches the activity to the tab at index 2 and asks for the LAST game list
                // before closing.
                activity.tabLayout.getTabAt(2).select();
                AppInfo.getInstance().tryToLoadLists(Finals.GameListType.LAST);

                dismiss();
            }
        });

        sign_in_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog closes right after starting the login and does not wait for its
                // outcome.
                sign_in_button.doLogin();

                dismiss();
            }
        });

    }

    /**
     * The call returns at once and the outcome arrives in onResult. Each failure builds a new
     * non-cancellable prompt whose only button calls this method again, so the user loops here
     * until init succeeds.
     */
    public void tryToInit() {
        AppInfo.getInstance().serviceMain.tryToInit(new ResultInterface() {
            @Override
            public void onResult(boolean result, Object object, String message) {

                if(result) {
                    // On success the result object is expected to be a User; its properties are
                    // copied into the shared anonymous user, not assigned by reference.
                    Utils.copyProperties((User) object, AppInfo.getInstance().anonymousUser);
                    text_view_pfp_stringLogin.setText(R.string.pfp_login);
                    sign_in_button.setVisibility(View.VISIBLE);
                    textViewSkip.setVisibility(View.VISIBLE);
                } else {
                    new AlertDialog.Builder(getContext())
                            .setTitle(R.string.dialog_firsttime_title)
                            .setMessage(R.string.dialog_first_time_no_network)
                            .setCancelable(false)
                            .setPositiveButton(R.string.button_retry, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    tryToInit();
                                }
                            })
                            .show();
                }
            }
        });
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        BusProvider.getInstance().unregister(this);
    }

}
