/*
 * Checks the news screen against eleven stored items with ids 1 to 11, where only item 11 has a
 * video. The pager shows one page per item, largest id first. The tests check the page texts,
 * opening on the item named by the notificationId extra, the play button, the share link, the
 * full-screen image and the way back to the dashboard.
 */
package com.s.chemistry.Activity.News;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.s.chemistry.Activity.DashBoard;
import com.s.chemistry.FirebaseUtils;
import com.s.chemistry.R;
import com.s.chemistry.TestData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NewsActivityTest {

    @Before
    public void setUp() {
        TestData.signIn();
        for (int id = 1; id <= 11; id++) {
            News news = new News();
            // Sorted as text these ids would put 9 first; the expected order 11, 10, 9 needs
            // numberId.
            news.id = "" + id;
            news.title = "Title " + id;
            news.description = "Story " + id;
            // id % 10 gives the dates 01 to 09, then 00 for id 10 and 01 for id 11, so page 0
            // shows 01 Mar 2018.
            news.date = "0" + (id % 10) + " Mar 2018";
            news.imageUrl = "file:///news" + id + ".png";
            news.videoUrl = id == 11 ? "video11" : null;
            // The page order is expected to come from the ids, not from these item keys.
            TestData.put("news_list/item" + id, news);
        }
    }

    static NewsActivity start(Intent intent) {
        NewsActivity activity = Robolectric.buildActivity(NewsActivity.class, intent).setup().get();
        shadowOf(getMainLooper()).idle();
        return activity;
    }

    /**
     * instantiateItem builds the page for any position, so a page's text can be read whether or
     * not it is on screen.
     */
    static View page(NewsActivity activity, int position) {
        ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
        return (View) pager.getAdapter().instantiateItem(pager, position);
    }

    static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void showsAPageAnItemLargestIdFirstAndOpensOnTheNotifiedItem() {
        // notificationId 2 names the item with id 2, which sits at position 9 once the items are
        // sorted.
        NewsActivity activity = start(new Intent().putExtra("notificationId", 2));
        ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < pager.getAdapter().getCount(); i++)
            titles.add(text(page(activity, i), R.id.textTitle));
        assertEquals(Arrays.asList("Title 11", "Title 10", "Title 9", "Title 8", "Title 7", "Title 6", "Title 5", "Title 4", "Title 3", "Title 2", "Title 1"), titles);
        View first = page(activity, 0);
        assertEquals(Arrays.asList("Story 11", "01 Mar 2018"), Arrays.asList(text(first, R.id.textDescription), text(first, R.id.textDate)));
        assertEquals("Title 2", text(page(activity, pager.getCurrentItem()), R.id.textTitle));
    }

    @Test
    public void aPagePlaysItsVideoSharesItsLinkAndOpensItsImage() {
        NewsActivity activity = start(new Intent());
        // Page 1 is item 10, which has no video, so its play button is hidden.
        assertEquals(View.GONE, page(activity, 1).findViewById(R.id.play).getVisibility());
        View page = page(activity, 0);
        assertEquals(View.VISIBLE, page.findViewById(R.id.play).getVisibility());

        // Play opens the item's video id through a view intent on a custom URI scheme.
        page.findViewById(R.id.play).performClick();
        Intent video = shadowOf(activity).getNextStartedActivity();
        assertEquals(Arrays.asList(Intent.ACTION_VIEW, "vnd.youtube://video11"), Arrays.asList(video.getAction(), video.getDataString()));

        // Share wraps a send intent in a chooser. Its text is the dynamic link for
        // news/<state>/<id>, with the state taken from the signed-in user and the id of page 0,
        // 11.
        page.findViewById(R.id.fabShare).performClick();
        Intent shared = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(FirebaseUtils.DYNAMIC_LINK_FIREBASE_URL + "news/Kerala/11" + FirebaseUtils.BACK_URL, shared.getStringExtra(Intent.EXTRA_TEXT));

        // The image click passes the page's image URL, and FullScreenImageActivity builds a bare
        // ImageView as its content.
        page.findViewById(R.id.imageNews).performClick();
        Intent image = shadowOf(activity).getNextStartedActivity();
        assertEquals("file:///news11.png", image.getStringExtra("imageUrl"));
        FullScreenImageActivity fullScreen = Robolectric.buildActivity(FullScreenImageActivity.class, image).setup().get();
        assertTrue(((ViewGroup) fullScreen.findViewById(android.R.id.content)).getChildAt(0) instanceof ImageView);

        ((ViewGroup) activity.findViewById(R.id.pager).getParent()).getChildAt(1).performClick();
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).getNextStartedActivity().getAction());
        // Back starts DashBoard explicitly and finishes the news screen.
        activity.onBackPressed();
        assertEquals(DashBoard.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
