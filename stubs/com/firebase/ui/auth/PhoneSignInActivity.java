// Stand-in for the FirebaseUI Auth phone sign-in screen (a sign-in service, not served): number in, user signed in.
package com.firebase.ui.auth;

import android.app.Activity;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;

/**
 * The number field has id android.R.id.edit, the sign-in button android.R.id.button1. A signed-in
 * user finishes the screen with RESULT_OK; Back leaves it with RESULT_CANCELED.
 */
public class PhoneSignInActivity extends Activity {

    private EditText phoneNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);

        phoneNumber = new EditText(this);
        phoneNumber.setId(android.R.id.edit);
        phoneNumber.setHint("Phone number");
        phoneNumber.setInputType(InputType.TYPE_CLASS_PHONE);
        layout.addView(phoneNumber);

        Button signIn = new Button(this);
        signIn.setId(android.R.id.button1);
        signIn.setText("Sign in");
        signIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                signIn();
            }
        });
        layout.addView(signIn);

        setContentView(layout);
    }

    private void signIn() {
        // Signs in straight from the typed number, with no code sent or entered, whereas
        // FirebaseUI first verifies the number with a code sent by SMS.
        FirebaseAuth.getInstance().signInWithPhoneNumber(phoneNumber.getText().toString())
                .addOnSuccessListener(new OnSuccessListener<AuthResult>() {
                    @Override
                    public void onSuccess(AuthResult result) {
                        setResult(RESULT_OK);
                        finish();
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        phoneNumber.setError(e.getMessage());
                    }
                });
    }
}
