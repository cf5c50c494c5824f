/*
 * Fetches the news_list entries from Firebase once, builds a sorted list of News items and shows
 * them in a ViewPager that slides and fades pages with FadePageTransformer. A positive
 * notificationId extra in the launching intent makes the data callback count that story's index,
 * and the pager jumps there once its adapter is set. The insets listener is attached at once in
 * onCreate, while the adapter is only set later inside the asynchronous callback.
 */
package com.s.chemistry.Activity.News;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.OnApplyWindowInsetsListener;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.view.WindowInsetsCompat;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;
import com.s.chemistry.Activity.Constants;
import com.s.chemistry.Activity.DashBoard;
import com.s.chemistry.Activity.ParentActivity;
import com.s.chemistry.Dto.User;
import com.s.chemistry.R;

import java.util.ArrayList;
import java.util.Collections;

public class NewsActivity extends ParentActivity {
    ArrayList<News> newsArrayList;
    ViewPager viewPager;
    PagerAdapter adapter;

    int adapterPosition = 0;
    int notificationIdReceived = 0;
    boolean setCustomAdapter = false;
    String notificationId = null;

    /**
     * Pages strictly between -1 and 1 are on screen, while pages at or beyond either edge are
     * hidden with alpha 0.
     */
    public class FadePageTransformer implements ViewPager.PageTransformer {
        public void transformPage(View view, float position) {
            if (position <= -1F || position >= 1F) {
                view.setTranslationX(view.getWidth() * position);
                view.setAlpha(0F);
            } else if (position == 0F) {
                view.setTranslationX(view.getWidth() * position);
                view.setAlpha(1F);
            } else {
                // Translating by minus position times the width cancels the pager's own scroll, so
                // the leaving and entering pages stay stacked in place and only fade; at position
                // 0.25 the page keeps its spot with alpha 0.75.
                view.setTranslationX(view.getWidth() * -position);
                view.setAlpha(1F - Math.abs(position));
            }
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed already finishes this screen, and DashBoard is then started
        // explicitly.
        super.onBackPressed();
        startActivity(new Intent(NewsActivity.this,DashBoard.class));
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_list);

        setCustomAdapter = false;
        // A missing extra yields 0, so any value of 0 or below leaves the pager on its first page.
        notificationIdReceived = getIntent().getIntExtra("notificationId", 0);
        if (notificationIdReceived > 0) {
            setCustomAdapter = true;
            notificationId = notificationIdReceived + "";
        }
        Gson gson = new Gson();
        User user = gson.fromJson(Constants.getString(this, "user"), User.class);

        final DatabaseReference mDatabase = FirebaseDatabase.getInstance().getReference().child("news_list");
        Query query = mDatabase.orderByChild("id");

        showProgressDialog();
        mDatabase.keepSynced(true);
        newsArrayList = new ArrayList<>();
        // Fires once with the whole node and then detaches, so new stories only show up on a fresh
        // onCreate.
        query.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // adapterPosition counts the items with a larger id: the notified item's index once
                // the sort below puts the largest id first.
                for (DataSnapshot mainSnapShot : dataSnapshot.getChildren()) {
                    News news = mainSnapShot.getValue(News.class);
                    if (setCustomAdapter) {
                        // Example: ids 3, 7 and 9 with notification 7 give adapterPosition 1,
                        // since only 9 is larger. A non-numeric id makes parseInt throw
                        // NumberFormatException and the load stops there.
                        if (Integer.parseInt(news.id) > notificationIdReceived) {
                            adapterPosition++;
                        }
                    }
                    news.numberId = Integer.parseInt(news.id);
                    newsArrayList.add(news);
                }
                Log.i("News List Received", newsArrayList.toString());
                Collections.sort(newsArrayList);
                Log.i("News List Reversed", newsArrayList.toString());
                dismissProgressDialog();

                viewPager = (ViewPager) findViewById(R.id.pager);
                viewPager.setPageTransformer(true, new FadePageTransformer());
                adapter = new ViewPagerAdapter(NewsActivity.this, newsArrayList);
                viewPager.setAdapter(adapter);

                if (setCustomAdapter) {
                    Log.i("current Item", adapterPosition + "");
                    viewPager.setCurrentItem(adapterPosition);
                }

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                // On a failed or denied read the dialog is closed and the pager is left without an
                // adapter.
                dismissProgressDialog();
                Toast.makeText(NewsActivity.this, "Something went Wrong !!! Retry ", Toast.LENGTH_LONG).show();
            }
        });

        viewPager = (ViewPager) findViewById(R.id.pager);

        //Pass window insets on to each page of the pager
        ViewCompat.setOnApplyWindowInsetsListener(viewPager, new OnApplyWindowInsetsListener() {
            @Override
            public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
                WindowInsetsCompat defaultInsets = ViewCompat.onApplyWindowInsets(v, insets);
                if (defaultInsets.isConsumed()) {
                    return defaultInsets;
                }
                boolean consumed = false;

                // Every page gets the same insets even after an earlier one consumed them;
                // ViewGroup's default dispatch would stop at the first consumer.
                for (int i = 0, count = viewPager.getChildCount(); i < count; i++) {
                    if (ViewCompat.dispatchApplyWindowInsets(viewPager.getChildAt(i), defaultInsets).isConsumed()) {
                        consumed = true;
                    }
                }
                // If any page consumed them, the system window insets are reported consumed so the
                // parent does not hand them on again.
                return consumed ? defaultInsets.consumeSystemWindowInsets() : defaultInsets;
            }
        });

    }


    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Shares a fixed promotional text through the system chooser; the View parameter lets it act
     * as a click handler.
     */
    public void clickShare(View v) {
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        String shareBody = "Save time. Download Newsline, get byte-sized news delivered directly to your phone. https://newsline.example/";
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Newsline");
        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
        startActivity(Intent.createChooser(sharingIntent, "Share via"));
    }

}
