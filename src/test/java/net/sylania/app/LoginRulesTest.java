/*
 * Covers sign-in state and the reading of a user from Firebase. AppInfo's login status is derived
 * step by step from the anonymous token, then the user id, then the user token and a non-blank
 * name, and its user id and token getters fall back until sign-in is complete.
 * ServiceMain.readOneTimeFirebaseUser copies a user node into an existing User and calls back once
 * for the first value and then for a limited number of changes. Firebase callbacks are delivered
 * only when the main looper is idled, so each check comes after an idle call. A missing node is
 * waited for instead of being reported, and a retry count of zero ends the read at once.
 */
package net.sylania.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sylania.sdk.backend.AppInfo;
import net.sylania.sdk.backend.Finals.LoginStatus;
import net.sylania.sdk.backend.ServiceMain;
import net.sylania.sdk.models.User;

public class LoginRulesTest extends AppTestSupport {

    @Test
    public void loginStatusNeedsTheAnonymousTokenThenIdTokenAndName() {
        AppInfo app = AppInfo.getInstance();
        waitFor("the users", () -> app.currentUser != null);
        // No token of any kind yet means first time.
        assertEquals(LoginStatus.FIRST_TIME, app.getLoginStatus());
        app.anonymousUser.setToken("anonymous");
        assertEquals(LoginStatus.ANONYMOUS, app.getLoginStatus());
        app.currentUser.setUserId("u1");
        assertEquals(LoginStatus.PHONE_LOGIN, app.getLoginStatus());
        app.currentUser.setToken("t1");
        // A blank name counts as no name, so the status stops short of completed.
        app.currentUser.setName(" ");
        assertEquals(LoginStatus.TOKEN_RECEIVED, app.getLoginStatus());
        // Until sign-in is complete the user id reads as empty and the anonymous token is still
        // the one used.
        assertEquals("", app.getUserId());
        assertEquals("anonymous", app.getToken());
        app.currentUser.setName("Marta");
        assertEquals(LoginStatus.COMPLETED, app.getLoginStatus());
        assertEquals("u1", app.getUserId());
        assertEquals("t1", app.getToken());
    }

    @Test
    public void firebaseUserIsCopiedIntoTheSameListsForTheFirstValueAndFiveChanges() throws Exception {
        ServiceMain service = service();
        DatabaseReference node = FirebaseDatabase.getInstance().getReference("users/u1");
        node.setValue(user("Marta"));
        User user = new User();
        user.setUserId("u1");
        user.getPreferences().add("notif_fan");
        List<User> followed = user.getFollowed();
        List<String> results = new ArrayList<>();
        // Five is the number of changes that still trigger the callback after the first value.
        service.readOneTimeFirebaseUser(user, 5, (ok, value, message) -> results.add(ok + " " + user.getName()));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Collections.singletonList("true Marta"), results);
        assertEquals("Go!", user.getMotto());
        assertEquals("IT", user.getCountry());
        // The followed list is filled in place, so references held earlier stay valid.
        assertSame(followed, user.getFollowed());
        assertEquals("Coach", user.getFollowed().get(0).getName());
        assertEquals("c2", user.getFollowers().get(0).getUserId());
        // The node holds no preferences, so the preference added beforehand is cleared.
        assertTrue(user.getPreferences().isEmpty());

        for (int i = 1; i <= 7; i++) {
            node.child("name").setValue("N" + i);
        }
        shadowOf(Looper.getMainLooper()).idle();
        // Seven renames give six results in all, the first value plus five changes; the name stops
        // at N5 because later changes are ignored.
        assertEquals(6, results.size());
        assertEquals("N5", user.getName());

        // A read of another user begins before this one has ended: this one still ends.
        results.clear();
        service.readOneTimeFirebaseUser(user, 5, (ok, value, message) -> results.add(ok + " " + user.getName()));
        shadowOf(Looper.getMainLooper()).idle();
        User other = new User();
        other.setUserId("u2");
        service.readOneTimeFirebaseUser(other, 5, (ok, value, message) -> { });
        for (int i = 1; i <= 8; i++) {
            node.child("name").setValue("M" + i);
        }
        shadowOf(Looper.getMainLooper()).idle();
        // Reaching seven results shows the read of u1 keeps reporting changes after the read of u2
        // has begun.
        assertEquals(7, results.size());
    }

    @Test
    public void aMissingUserIsNotANetworkErrorWhileConnectedAndRetriesEnd() throws Exception {
        ServiceMain service = service();
        User user = new User();
        user.setUserId("u2");
        List<String> results = new ArrayList<>();
        service.readOneTimeFirebaseUser(user, 1, (ok, value, message) -> results.add(ok + " " + message));
        shadowOf(Looper.getMainLooper()).idle();
        // While no node exists at users/u2, nothing is reported: a missing user is not treated as
        // an error.
        assertTrue(results.isEmpty());
        FirebaseDatabase.getInstance().getReference("users/u2").setValue(user("Late"));
        shadowOf(Looper.getMainLooper()).idle();
        // The callback fires once the node appears, with ok true and a null message.
        assertEquals(Collections.singletonList("true null"), results);

        service.readOneTimeFirebaseUser(user, 0, (ok, value, message) -> results.add(ok + " " + message));
        // With no retries left the read fails at once, before any looper idle.
        assertEquals("false endOfRetries", results.get(1));
    }

    private ServiceMain service() throws Exception {
        // AppInfo's ServiceMain is read only after the launcher has started.
        startLauncher();
        return AppInfo.getInstance().serviceMain;
    }

    /**
     * Builds a user node with the fields the tests check: one followed user holding a name, and
     * one follower holding a user id.
     */
    private static Map<String, Object> user(String name) {
        Map<String, Object> node = new HashMap<>();
        node.put("name", name);
        node.put("motto", "Go!");
        node.put("country", "IT");
        node.put("followed", Collections.singletonList(Collections.singletonMap("name", "Coach")));
        node.put("followers", Collections.singletonList(Collections.singletonMap("userId", "c2")));
        return node;
    }
}
