/*
 * Creates a single ImageView in code as the entire content view and has Picasso fill it from the
 * intent's "imageUrl" extra.
 */
package com.s.chemistry.Activity.News;

import android.os.Bundle;
import android.widget.ImageView;

import com.s.chemistry.Activity.ParentActivity;
import com.s.chemistry.R;
import com.squareup.picasso.Picasso;

/**
 * Shows the image of the "imageUrl" extra over the whole screen.
 */
public class FullScreenImageActivity extends ParentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView imageView = new ImageView(this);
        setContentView(imageView);
        // A load that fails shows the panel_black drawable instead of leaving the view empty.
        Picasso.with(this).load(getIntent().getStringExtra("imageUrl")).error(R.drawable.panel_black).into(imageView);
    }
}
