/*
 * Turns each News item in the list into one pager page: it inflates the activity_news layout,
 * fills in title, description and date, loads the image with Picasso and wires the play, share and
 * image buttons. Pages are added to the container in instantiateItem and removed in destroyItem.
 * Both isViewFromObject and destroyItem cast the page to CoordinatorLayout, so the layout's root
 * must be one. The list is kept by reference, so getCount reads its current size on every call.
 */
package com.s.chemistry.Activity.News;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.s.chemistry.Activity.Constants;
import com.s.chemistry.Dto.User;
import com.s.chemistry.FirebaseUtils;
import com.s.chemistry.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class ViewPagerAdapter extends PagerAdapter {
    Context context;
    LayoutInflater inflater;
    ArrayList<News> newsArrayList;
    Toolbar toolbar;

    /**
     * constructor of ViewPagerAdapter with 2 parameters
     *
     * @param context
     * @param newsArrayList
     */
    public ViewPagerAdapter(Context context, ArrayList<News> newsArrayList) {
        this.context = context;
        this.newsArrayList = newsArrayList;
    }

    @Override
    public int getCount() {

        return newsArrayList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == ((CoordinatorLayout) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot is false because the page is added to the container by hand at the end of
        // this method, as PagerAdapter requires.
        View itemView = inflater.inflate(R.layout.activity_news, container, false); //inflating view
        final News news = newsArrayList.get(position);
        FloatingActionButton play = (FloatingActionButton) itemView.findViewById(R.id.play);
        FloatingActionButton share = (FloatingActionButton) itemView.findViewById(R.id.fabShare);
        // The play button appears only when a video id is present; otherwise it is GONE and takes
        // no space.
        if (news.videoUrl != null) {
            play.setVisibility(View.VISIBLE);
            play.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    watchYoutubeVideo(context, news.videoUrl);
                }
            });
        } else
            play.setVisibility(View.GONE);

        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickShare(news.id);
            }
        });

        TextView textTitle = (TextView) itemView.findViewById(R.id.textTitle);
        TextView textDescription = (TextView) itemView.findViewById(R.id.textDescription);
        TextView textDate = (TextView) itemView.findViewById(R.id.textDate);
        ImageView imageNews = (ImageView) itemView.findViewById(R.id.imageNews);

        textTitle.setText(news.title);
        textDescription.setText(news.description);
        textDate.setText(news.date);
        // The primary colour shows while loading, and panel_black replaces an image that fails to
        // load.
        Picasso.with(context).load(news.imageUrl).placeholder(R.color.colorPrimary).error(R.drawable.panel_black).into(imageNews);

        imageNews.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, FullScreenImageActivity.class);
                intent.putExtra("imageUrl", news.imageUrl);
                context.startActivity(intent);
            }
        });

        container.addView(itemView); //Finally adding the view to the container
        //Finally returning the view as an object
        return itemView;
    }

    /**
     * function to destroy the view
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the same view that instantiateItem added and returned as the page object.
        container.removeView((CoordinatorLayout) object);
    }


    /**
     * The id goes into a vnd.youtube URI; if no app handles that scheme, startActivity throws
     * ActivityNotFoundException.
     */
    public static void watchYoutubeVideo(Context context, String id) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube://" + id));
        context.startActivity(intent);
    }

    public void clickShare(String newsId) {
        // Relies on a stored user with a non-null state, since both are dereferenced without a
        // check before any intent is built.
        Gson gson = new Gson();
        User user = gson.fromJson(Constants.getString(context, "user"), User.class);
        String state = user.state.getStateName();

        // The link has the form <dynamic link base>news/<state>/<id><back url>, with the state
        // name URL-encoded and the id inserted unchanged.
        String invitationUrl = FirebaseUtils.DYNAMIC_LINK_FIREBASE_URL + "news/" + Uri.encode(state) + "/" + newsId + FirebaseUtils.BACK_URL;
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Civic Pulse");
        sharingIntent.putExtra(Intent.EXTRA_TEXT, invitationUrl);
        context.startActivity(Intent.createChooser(sharingIntent, "Share via"));
    }
}
