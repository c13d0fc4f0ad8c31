/*
 * A button that, outside the layout editor, styles itself with an SMS icon, accent background,
 * small white text and a login label. On click it launches the FirebaseUI sign-in flow with phone
 * number as the only provider. Every constructor runs the same init. The result reaches the
 * hosting Activity's onActivityResult, tagged with the SIGNIN_REQUESTED ordinal as its request
 * code.
 */
package net.sylania.sdk.ui;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;
import android.view.View;

import com.firebase.ui.auth.AuthUI;

import java.util.Arrays;

import net.sylania.sdk.R;
import net.sylania.sdk.backend.Finals;

public class CustomPhoneAuthButton extends AppCompatButton implements View.OnClickListener {


    public CustomPhoneAuthButton (Context context) {
        super(context);
        init();
    }

    public CustomPhoneAuthButton (Context context, AttributeSet attrs ) {
        super(context, attrs);
        init();
    }

    public CustomPhoneAuthButton (Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * The click listener is attached before the edit-mode return, so the layout editor skips only
     * the styling and the view stays clickable at runtime.
     */
    private void init() {
        setOnClickListener(this);
        if (isInEditMode()) {
            return;
        }
        this.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_textsms_white_24dp), null, null, null);
        setBackgroundResource(R.color.colorAccent);
        setTextSize(13);
        setText(R.string.button_login_with_sms);
        setPadding(8,4,8,4); //L,T,R,B
        setTextColor(getResources().getColor(android.R.color.white));
    }

    @Override
    public void onClick(View v) {
        doLogin();
    }

    /** brings the login phone number UI */
    public void doLogin() {
        // The request code is an enum ordinal, so the receiving Activity must compare against that
        // same ordinal, and reordering the enum constants changes the value.
        getActivity().startActivityForResult(
                AuthUI.getInstance()
                        .createSignInIntentBuilder()
                        .setAvailableProviders(
                                Arrays.asList( new AuthUI.IdpConfig.PhoneBuilder().build() )
                        )
                        .build(),
                Finals.INTENTS.SIGNIN_REQUESTED.ordinal()
        );

    }

    /**
     * Unwraps ContextWrapper layers one base context at a time until an Activity appears, since a
     * view's context may be a wrapper around it; returns null if the chain ends first.
     */
    private Activity getActivity() {
        Context context = getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity)context;
            }
            context = ((ContextWrapper)context).getBaseContext();
        }
        return null;
    }

}
