/*
 * Checks that ContactUs shows the stored contact's two numbers and email, and turns clicks into a
 * dial intent or a browser view intent.
 */
package com.s.chemistry.Activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.s.chemistry.R;
import com.s.chemistry.TestData;
import com.s.chemistry.Utils.ContactUsDto;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ContactUsTest {

    @Test
    public void showsTheContactsAndDialsOrOpensThem() {
        TestData.signIn();
        ContactUsDto contact = new ContactUsDto();
        contact.mobile_p = "9000000010";
        contact.mobile_s = "9000000020";
        contact.email = "team@chemistry.example";
        contact.website = "https://chemistry.example/";
        // Stored at index 0 under contact_us; the screen is expected to show this entry.
        TestData.put("contact_us/0", contact);

        ContactUs activity = Robolectric.buildActivity(ContactUs.class).setup().get();
        // Idling lets the database callback fill the text views before they are read.
        shadowOf(getMainLooper()).idle();
        assertEquals(Arrays.asList("9000000010", "9000000020", "team@chemistry.example"), Arrays.asList(
                ((TextView) activity.findViewById(R.id.mobile1)).getText().toString(),
                ((TextView) activity.findViewById(R.id.mobile2)).getText().toString(),
                ((TextView) activity.findViewById(R.id.email)).getText().toString()));

        // Clicking the second number opens the dialer with a tel: URI rather than placing the
        // call.
        activity.findViewById(R.id.mobile2).performClick();
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Arrays.asList(Intent.ACTION_DIAL, "tel:9000000020"), Arrays.asList(dial.getAction(), dial.getDataString()));
        // The website view opens the stored address with ACTION_VIEW.
        activity.findViewById(R.id.website).performClick();
        Intent site = shadowOf(activity).getNextStartedActivity();
        assertEquals(Arrays.asList(Intent.ACTION_VIEW, "https://chemistry.example/"), Arrays.asList(site.getAction(), site.getDataString()));
    }
}
