// Stand-in for Firebase Auth (a sign-in service, not served): signs in locally, no server, no password check.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class FirebaseAuth {

    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    private volatile FirebaseUser currentUser;
    private final Map<String, FirebaseUser> phoneUsers = new ConcurrentHashMap<>();

    private FirebaseAuth() {
    }

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    /** Null when nobody is signed in. */
    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    /** Signs in a user with this email (any credentials are accepted); listeners run on the main looper. */
    public Task<AuthResult> signInWithEmailAndPassword(String email, String password) {
        return signIn(new FirebaseUser("email_" + Integer.toHexString(String.valueOf(email).hashCode()), null));
    }

    /**
     * Stand-in for the phone verification flow of the sign-in screen: signs in the user of this
     * number, whose uid is "phone_" + its digits. Fails when the number has no digits.
     */
    public Task<AuthResult> signInWithPhoneNumber(String phoneNumber) {
        String digits = phoneNumber == null ? "" : phoneNumber.replaceAll("[^0-9]", "");
        if (digits.isEmpty()) {
            TaskCompletionSource<AuthResult> source = new TaskCompletionSource<>();
            source.setException(new IllegalArgumentException("Invalid phone number"));
            return source.getTask();
        }
        FirebaseUser user = new FirebaseUser("phone_" + digits, phoneNumber);
        phoneUsers.put(user.getUid(), user);
        return signIn(user);
    }

    /** The phone user signed in with this uid in this process, or null. */
    public FirebaseUser findUserByUid(String uid) {
        return uid == null ? null : phoneUsers.get(uid);
    }

    public void signOut() {
        currentUser = null;
    }

    private Task<AuthResult> signIn(final FirebaseUser user) {
        currentUser = user;
        TaskCompletionSource<AuthResult> source = new TaskCompletionSource<>();
        source.setResult(new AuthResult() {
            @Override
            public FirebaseUser getUser() {
                return user;
            }
        });
        return source.getTask();
    }
}
