/*
 * Checks that a token refresh stores the token and its flag in preferences while the user is not
 * logged in. It also checks that the user record, with the token added, is uploaded under
 * hostels/<mobileNo> only once isLoggedIn is true.
 */
package com.s.chemistry.Utils;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.google.firebase.iid.FirebaseInstanceId;
import com.s.chemistry.Activity.Constants;
import com.s.chemistry.Dto.User;
import com.s.chemistry.TestData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyFirebaseInstanceIdServiceTest {

    @Test
    public void aRefreshedTokenIsStoredAndUploadedOnlyWhenSignedIn() {
        Application app = RuntimeEnvironment.getApplication();
        User user = TestData.signIn();
        // This is the token the service is expected to store.
        String token = FirebaseInstanceId.getInstance().getToken();

        Robolectric.setupService(MyFirebaseInstanceIdService.class).onTokenRefresh();
        shadowOf(getMainLooper()).idle();
        assertEquals(token, Constants.getString(app, "notificationId"));
        assertTrue(Constants.getBoolean(app, "isNotificationIdAvailable"));
        // signIn leaves isLoggedIn unset, so nothing may be written under hostels yet.
        assertNull(TestData.get("hostels", Object.class));

        // Setting the flag directly lets the second refresh upload.
        Constants.storeBoolean(app, "isLoggedIn", true);
        Robolectric.setupService(MyFirebaseInstanceIdService.class).onTokenRefresh();
        shadowOf(getMainLooper()).idle();
        User uploaded = TestData.get("hostels/" + user.mobileNo, User.class);
        assertEquals(token, uploaded.notificationId);
        // The upload is the stored user with the token added, so its other fields match.
        assertEquals(user.userName, uploaded.userName);
    }
}
