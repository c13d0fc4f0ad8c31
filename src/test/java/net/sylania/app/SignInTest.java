package net.sylania.app;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import net.sylania.sdk.backend.AppInfo;

public class SignInTest extends AppTestSupport {

    @Test
    public void phoneSignInFromTheFirstRunDialogCompletesTheProfile() throws Exception {
        signedIn("+39 347 1234567", "Marta");
        assertEquals("Marta", AppInfo.getInstance().currentUser.getName());
        assertEquals("+39 347 1234567", AppInfo.getInstance().currentUser.getPhone());
    }
}
