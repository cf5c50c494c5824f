/*
 * Drives the ChangePassword screen under Robolectric against the records TestData writes. The
 * first test types each row of a table into the three fields, clicks change and checks the toast,
 * and the stored password stays unchanged until the last row. The second test checks that a
 * missing user record, and then a denied read, each close the wait dialog with their own message.
 */
package com.s.chemistry.Activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.google.firebase.database.FirebaseDatabase;
import com.google.gson.Gson;
import com.s.chemistry.Dto.User;
import com.s.chemistry.R;
import com.s.chemistry.TestData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ChangePasswordTest {

    @Test
    public void eachCheckToastsAndOnlyTheRightOldPasswordWritesTheNewOne() {
        User user = TestData.signIn();
        TestData.put("users/" + user.mobileNo, user);
        ChangePassword activity = Robolectric.buildActivity(ChangePassword.class).setup().get();
        // Rows go through the empty and length checks of each field in turn, then a mismatch, then
        // a wrong old password; only the last row has the right old password and two matching new
        // ones.
        String[][] cases = {
                {"", "", "", "Enter Old Password"},
                {"old", "", "", "Length of old Password minimum 6"},
                {"secret1", "", "", "Enter New Password"},
                {"secret1", "new", "", "Length of new Password minimum 6"},
                {"secret1", "newpass1", "", "Enter Confirm Password"},
                {"secret1", "newpass1", "new", "Length of Confirm Password minimum 6"},
                {"secret1", "newpass1", "newpass2", "New and Confirm passwords don't Match"},
                {"wrong12", "newpass1", "newpass1", "Passwords do not match"},
                {"secret1", "newpass1", "newpass1", " Password Updated !"},
        };
        for (String[] c : cases) {
            // Checked before every row, so any earlier row that wrote a password fails here.
            assertEquals("secret1", TestData.get("users/" + user.mobileNo, User.class).password);
            ((EditText) activity.findViewById(R.id.oldPassword)).setText(c[0]);
            ((EditText) activity.findViewById(R.id.EditText_user_password)).setText(c[1]);
            ((EditText) activity.findViewById(R.id.EditText_user_confirm_password)).setText(c[2]);
            activity.findViewById(R.id.changePassword).performClick();
            // Idling the main looper lets the database read and write callbacks run before the
            // toast is read.
            shadowOf(getMainLooper()).idle();
            assertEquals(c[3], ShadowToast.getTextOfLatestToast());
        }
        // The change must reach both the database record and the Gson copy kept in preferences
        // under "user".
        assertEquals("newpass1", TestData.get("users/" + user.mobileNo, User.class).password);
        assertEquals("newpass1", new Gson().fromJson(Constants.getString(activity, "user"), User.class).password);
        // A successful change closes the screen.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aMissingRecordOrADeniedReadEndsTheWaitWithAMessage() {
        User user = TestData.signIn();
        // No record is put for the user, so the first click finds none.
        ChangePassword activity = Robolectric.buildActivity(ChangePassword.class).setup().get();
        ((EditText) activity.findViewById(R.id.oldPassword)).setText("secret1");
        ((EditText) activity.findViewById(R.id.EditText_user_password)).setText("newpass1");
        ((EditText) activity.findViewById(R.id.EditText_user_confirm_password)).setText("newpass1");
        // The first pass expects the missing-record message. The second pass expects the failure
        // message, because the record exists but reads under users are denied.
        for (String message : new String[]{"User not found !", "Something went Wrong !!! Retry "}) {
            activity.findViewById(R.id.changePassword).performClick();
            shadowOf(getMainLooper()).idle();
            assertEquals(message, ShadowToast.getTextOfLatestToast());
            // Each failure must close the wait dialog.
            assertFalse(activity.progressDialog.isShowing());
            // These two lines set up the second pass: store the record, then deny the users path.
            TestData.put("users/" + user.mobileNo, user);
            FirebaseDatabase.getInstance().setDeniedPaths("users");
        }
    }
}
