/*
 * Runs the poll screen against questions stored for a user in Kerala, PC A, AC 1. setUp stores
 * three universal and three constituency questions, and one of each is filtered out by state or
 * assembly constituency, so the user's list is U1, U2, O1, O2. The tests walk that list with next
 * and previous, and vote and check the stored counts, the user's answered list and the pie split.
 * They also check that denied reads or writes close the progress dialog with a message.
 */
package com.s.chemistry.Activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieEntry;
import com.google.firebase.database.FirebaseDatabase;
import com.s.chemistry.Dto.Option;
import com.s.chemistry.Dto.Question;
import com.s.chemistry.Dto.State;
import com.s.chemistry.Dto.User;
import com.s.chemistry.R;
import com.s.chemistry.TestData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ImageQuestionTest {
    User user;

    /**
     * Builds one option per vote count, named "<text> option <n>" from 1, with totalVotes their
     * sum. A null state makes the question universal.
     */
    static Question question(String text, String stateName, State state, long... votes) {
        Question question = new Question();
        question.question = text;
        question.search_attribute = stateName + "_enabled";
        question.isUniversalQuestion = state == null;
        question.state = state;
        // The default link leaves the question image hidden; U2 overrides it so that its image
        // shows.
        question.questionImageLink = Constants.DEFAULT_IMAGE_URL;
        question.options = new ArrayList<>();
        for (int i = 0; i < votes.length; i++) {
            Option option = new Option();
            option.optionText = text + " option " + (i + 1);
            option.votes = votes[i];
            question.totalVotes += votes[i];
            question.options.add(option);
        }
        return question;
    }

    @Before
    public void setUp() {
        user = TestData.signIn();
        // U1's three options hold 2, 1 and 0 votes, which the vote test turns into 3, 1, 0 of 4.
        TestData.put("universalQuestion/0", question("U1", "kerala", null, 2, 1, 0));
        Question withImage = question("U2", "kerala", null, 0, 0);
        withImage.questionImageLink = "file:///u2.png";
        TestData.put("universalQuestion/1", withImage);
        // This question is stored for goa, so the Kerala user never sees it.
        TestData.put("universalQuestion/2", question("Other state", "goa", null, 0, 0));
        TestData.put("otherQuestion/0", question("O1", "kerala", TestData.kerala("PC A", "AC 1"), 0, 0, 0, 0));
        // Same state but AC 2, so it is skipped while O2 after it is kept.
        TestData.put("otherQuestion/1", question("Other constituency", "kerala", TestData.kerala("PC A", "AC 2"), 0, 0));
        TestData.put("otherQuestion/2", question("O2", "kerala", TestData.kerala("PC A", "AC 1"), 0, 0));
    }

    /**
     * Idling lets both question loads finish before the first question is checked.
     */
    ImageQuestion start() {
        ImageQuestion activity = Robolectric.buildActivity(ImageQuestion.class).setup().get();
        shadowOf(getMainLooper()).idle();
        return activity;
    }

    static String shown(ImageQuestion activity) {
        return ((TextView) activity.findViewById(R.id.question)).getText().toString();
    }

    static int visibility(ImageQuestion activity, int id) {
        return activity.findViewById(id).getVisibility();
    }

    @Test
    public void showsTheUsersQuestionsInOrderAndWalksThemWithNextAndPrevious() {
        ImageQuestion activity = start();
        assertEquals("U1", shown(activity));
        assertEquals("U1 option 3", ((TextView) activity.findViewById(R.id.option3)).getText().toString());
        // U1 has three options and the default image, so lay3 shows while lay4 and the image stay
        // gone.
        assertEquals(Arrays.asList(View.VISIBLE, View.GONE, View.GONE), Arrays.asList(visibility(activity, R.id.lay3), visibility(activity, R.id.lay4), visibility(activity, R.id.questionImage)));

        // Each step expects either a toast or the question shown. Previous on the first question
        // and next on the last one only toast and don't move, and the two end toasts are spelled
        // differently.
        List<String> steps = Arrays.asList("previous", "next", "next", "next", "next", "previous", "previous", "next", "previous", "previous", "previous", "next");
        List<String> expected = Arrays.asList("No more questions !", "U2", "O1", "O2", "No more Questions !", "O1", "U2", "O1", "U2", "U1", "No more questions !", "U2");
        for (int i = 0; i < steps.size(); i++) {
            // Reset so that a step which shows a question isn't read as the previous step's toast.
            ShadowToast.reset();
            activity.findViewById(steps.get(i).equals("next") ? R.id.next : R.id.previous).performClick();
            String toast = ShadowToast.getTextOfLatestToast();
            assertEquals("step " + i, expected.get(i), toast != null ? toast : shown(activity));
            // U2 has two options and its own image link.
            if (expected.get(i).equals("U2"))
                assertEquals(Arrays.asList(View.GONE, View.VISIBLE), Arrays.asList(visibility(activity, R.id.lay3), visibility(activity, R.id.questionImage)));
            // O1 is the only question with four options.
            if (expected.get(i).equals("O1"))
                assertEquals(Arrays.asList(View.VISIBLE, View.VISIBLE), Arrays.asList(visibility(activity, R.id.lay3), visibility(activity, R.id.lay4)));
        }
    }

    @Test
    public void aVoteIsCountedOnceRecordedForTheUserAndShownAsTheSplit() {
        ImageQuestion activity = start();
        // The second click lands before the looper is idled, while the first vote is still
        // pending, so it is refused with a toast instead of being counted.
        activity.findViewById(R.id.lay1).performClick();
        activity.findViewById(R.id.lay2).performClick();
        assertEquals("Already Submitting your response !", ShadowToast.getTextOfLatestToast());
        shadowOf(getMainLooper()).idle();

        Question stored = TestData.get("universalQuestion/0", Question.class);
        // Option 1 goes from 2 to 3 and the total from 3 to 4; the other options are untouched.
        assertEquals(Arrays.asList(3L, 1L, 0L, 4L), Arrays.asList(stored.options.get(0).votes, stored.options.get(1).votes, stored.options.get(2).votes, stored.totalVotes));
        User record = TestData.get("users/" + user.mobileNo, User.class);
        // The answer is recorded by the question's key under universalQuestion, "0".
        assertEquals(Arrays.asList("0"), record.answeredUniversalQuestions);
        assertEquals(Arrays.asList(View.GONE, View.VISIBLE), Arrays.asList(visibility(activity, R.id.textOptionsLayout), visibility(activity, R.id.graphlay)));
        List<PieEntry> entries = ((PieChart) activity.findViewById(R.id.chart1)).getData().getDataSet().getValues();
        // The third option has no votes and gets no slice, so two entries remain: 3 of 4 votes is
        // 0.75 and 1 of 4 is 0.25.
        assertEquals(2, entries.size());
        assertEquals("U1 option 1", entries.get(0).getLabel());
        assertEquals(0.75f, entries.get(0).getValue(), 1e-6);
        assertEquals(0.25f, entries.get(1).getValue(), 1e-6);

        // Stepping away and back opens the voted question on its chart, not on its options.
        activity.findViewById(R.id.next).performClick();
        activity.findViewById(R.id.previous).performClick();
        assertEquals(Arrays.asList("U1", View.GONE, View.VISIBLE), Arrays.asList(shown(activity), visibility(activity, R.id.textOptionsLayout), visibility(activity, R.id.graphlay)));

        // The stored user carries the answer, so a poll screen started afterwards opens it on its chart.
        activity = start();
        assertEquals(Arrays.asList("U1", View.GONE, View.VISIBLE), Arrays.asList(shown(activity), visibility(activity, R.id.textOptionsLayout), visibility(activity, R.id.graphlay)));
    }

    @Test
    public void aDeniedLoadEndsTheWaitWithAMessageAndPreviousOnlyToasts() {
        // Denying either question path on its own is enough to fail the load.
        for (String path : new String[]{"universalQuestion", "otherQuestion"}) {
            FirebaseDatabase.getInstance().setDeniedPaths(path);
            ImageQuestion activity = start();
            assertEquals(Arrays.asList(false, "Something went Wrong !!! Retry "), Arrays.asList(activity.progressDialog.isShowing(), ShadowToast.getTextOfLatestToast()));
            activity.findViewById(R.id.previous).performClick();
            // With nothing loaded, previous only toasts and no options are shown.
            assertEquals(Arrays.asList("No more questions !", View.GONE), Arrays.asList(ShadowToast.getTextOfLatestToast(), visibility(activity, R.id.textOptionsLayout)));
        }
    }

    @Test
    public void aFailedVoteFreesTheOptionsAndTheRetryAddsOneVoteToTheStoredCounts() {
        // The same failure and retry are checked on both poll screens.
        for (Class<? extends ParentActivity> screen : Arrays.asList(ImageQuestion.class, ImageQuestionPrev.class)) {
            // setUp is rerun by hand so that each screen starts from a fresh database with no
            // denied paths.
            setUp();
            ShadowToast.reset();
            ParentActivity activity = Robolectric.buildActivity(screen).setup().get();
            shadowOf(getMainLooper()).idle();
            // Another user votes for option 2 while this screen is open.
            TestData.put("universalQuestion/0", question("U1", "kerala", null, 2, 2, 0));
            // Denying the path makes the first vote fail.
            FirebaseDatabase.getInstance().setDeniedPaths("universalQuestion");
            activity.findViewById(R.id.lay1).performClick();
            shadowOf(getMainLooper()).idle();
            assertEquals(Arrays.asList(false, "Something went Wrong !!! Retry "), Arrays.asList(activity.progressDialog.isShowing(), ShadowToast.getTextOfLatestToast()));

            // Every denial is lifted. The same option must accept a click again, which shows the
            // failure released it.
            FirebaseDatabase.getInstance().setDeniedPaths();
            activity.findViewById(R.id.lay1).performClick();
            shadowOf(getMainLooper()).idle();
            Question stored = TestData.get("universalQuestion/0", Question.class);
            // 3, 2, 0 of 5 shows the retry added one vote to the stored 2, 2, 0; working from the
            // screen's own copy would have given 3, 1, 0 of 4.
            assertEquals(screen.getSimpleName(), Arrays.asList(3L, 2L, 0L, 5L), Arrays.asList(stored.options.get(0).votes, stored.options.get(1).votes, stored.options.get(2).votes, stored.totalVotes));
        }
    }
}
