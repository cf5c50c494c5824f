/*
 * Checks that DashBoard is the launcher screen and that it refreshes the stored user from the
 * database and marks the user logged in. It also checks that each tile opens its own screen.
 */
package com.s.chemistry.Activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.google.gson.Gson;
import com.s.chemistry.Activity.News.NewsActivity;
import com.s.chemistry.Dto.User;
import com.s.chemistry.R;
import com.s.chemistry.TestData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DashBoardTest {

    @Test
    public void startRefreshesTheStoredUserAndTheTilesOpenTheirScreens() {
        Application app = RuntimeEnvironment.getApplication();
        User user = TestData.signIn();
        // The server copy differs from the signed-in copy only in its name, so the name in
        // preferences shows whether the refresh happened.
        user.userName = "Asha on the server";
        TestData.put("users/" + user.mobileNo, user);

        // The manifest's launcher entry must resolve to DashBoard.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(DashBoard.class.getName(), launch.getComponent().getClassName());
        DashBoard dashBoard = Robolectric.buildActivity(DashBoard.class, launch).setup().get();
        // Let the user read finish before preferences are checked.
        shadowOf(getMainLooper()).idle();

        assertEquals("Asha on the server", new Gson().fromJson(Constants.getString(app, "user"), User.class).userName);
        // TestData.signIn never sets isLoggedIn, so true here must come from the dashboard.
        assertTrue(Constants.getBoolean(app, "isLoggedIn"));
        // Each click is followed by taking the next started intent, which pairs every tile with
        // the screen it opens.
        dashBoard.findViewById(R.id.questionLay).performClick();
        assertEquals(ImageQuestion.class.getName(), shadowOf(dashBoard).getNextStartedActivity().getComponent().getClassName());
        dashBoard.findViewById(R.id.newsLay).performClick();
        assertEquals(NewsActivity.class.getName(), shadowOf(dashBoard).getNextStartedActivity().getComponent().getClassName());
        dashBoard.findViewById(R.id.contactUsLay).performClick();
        assertEquals(ContactUs.class.getName(), shadowOf(dashBoard).getNextStartedActivity().getComponent().getClassName());
        dashBoard.findViewById(R.id.changePasswordLay).performClick();
        assertEquals(ChangePassword.class.getName(), shadowOf(dashBoard).getNextStartedActivity().getComponent().getClassName());
    }
}
