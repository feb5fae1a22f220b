/*
 * Magazine-cover editor: the user picks a cover from a two-column grid of assets under maz, and a
 * gallery or camera photo is placed beneath it. The image panel is the screen width wide with a
 * 19:14 height-to-width ratio, and these sizes also bound layoutImage. Returned photos are loaded
 * as bitmaps with Glide and delivered to CoverRequestListener, which gets this activity and its
 * public fields. Restore clears the stickers, the photo and the adapter's placeholder, then picks
 * a new file name.
 */
package com.dorsanor.dave.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.sdk.base.Endpoints;
import app.base.common.util.tools.CommonUtils;
import app.util.AppUtils;
import app.draw.CoverItemClickListener;
import app.draw.CoverRequestListener;
import app.collage.adapter.CoverAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.dorsanor.dave.activity.base.BaseCollageActivity;
import com.dorsanor.dave.pkcamera.R;
import com.dorsanor.dave.view.MagicImageView;

import java.io.File;

public class CoverDrawActivity extends BaseCollageActivity {

    public ImageView coverImage;

    public CoverAdapter coverAdapter;

    public MagicImageView exchangeImageView;

    /**
     * Panel size set in onCreate; e.g. a 1080 px screen gives 1080 x 1465.
     */
    public int panelWidth;

    public int panelHeight;

    @Override
    public void onClick(final View view) {

        super.onClick(view);

        switch (view.getId()) {

            case R.id.menu_cover:
                showPanel(R.id.view_cover_panel);
                break;
            case R.id.menu_sticker:
                showPanel(R.id.view_sticker_panel);
                break;
            case R.id.menu_text:
                showPanel(R.id.view_text_panel);
                break;

            // Resets the editor to an empty cover: stickers, photo and the adapter's placeholder
            // bitmap are cleared. generateFileName then picks a new file name.
            case R.id.restore:

                stickerRootView.removeAllViews();

                exchangeImageView.setImageBitmap(null);

                coverAdapter.placeholderBitmap = null;

                coverAdapter.notifyDataSetChanged();

                generateFileName();

                break;
        }

    }


    /**
     * Same panel switching as in BottleDrawActivity: one of the three panels is visible, and the
     * effect panel fades in only when hidden.
     */
    public final void showPanel(int panelId) {

        try {
            if (findViewById(panelId) == null) {
                return;
            }

            final View coverPanel = findViewById(R.id.view_cover_panel);

            coverPanel.setVisibility(panelId == R.id.view_cover_panel ? View.VISIBLE : View.GONE);

            final View stickerPanel = findViewById(R.id.view_sticker_panel);

            stickerPanel.setVisibility(panelId == R.id.view_sticker_panel ? View.VISIBLE : View.GONE);

            final View textPanel = findViewById(R.id.view_text_panel);

            textPanel.setVisibility(panelId == R.id.view_text_panel ? View.VISIBLE : View.GONE);

            final View effectPanel = findViewById(R.id.effectPanel);

            if (effectPanel.getVisibility() != View.VISIBLE) {
                effectPanel.setVisibility(View.VISIBLE);
                effectPanel.startAnimation(AnimationUtils.loadAnimation(context, R.anim.fade_in_bottom));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // Any non-OK result, including a cancel, keeps the current photo.
        if (resultCode != RESULT_OK) {
            return;
        }

        String imagePath = null;

        switch (requestCode) {
            case 1:
                // picked content uri
                imagePath = CommonUtils.getPathFromUri(context, data.getData());
                break;
            case 2:
                // photo path from CameraActivity
                imagePath = data.getStringExtra(Endpoints.EXTRA_PATH);
                break;
        }

        try {

            // Also covers unknown request codes, which leave imagePath null.
            if (TextUtils.isEmpty(imagePath)) {
                return;
            }

            final RequestBuilder<Bitmap> imageRequest = Glide.with(context).asBitmap();

            // load the picked file as the request model
            imageRequest.load(new File(imagePath));

            imageRequest.listener(new CoverRequestListener(this));

            imageRequest.submit();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onCreate(final Bundle savedState) {

        super.onCreate(savedState);

        setContentView(R.layout.activity_cover_draw);

        interestView = findViewById(R.id.banner_view);

        interestView.load();

        findViewById(R.id.menu_sticker).setOnClickListener(this);
        findViewById(R.id.menu_text).setOnClickListener(this);
        findViewById(R.id.menu_cover).setOnClickListener(this);
        findViewById(R.id.restore).setOnClickListener(this);

        exchangeImageView = findViewById(R.id.exchangeImageView);
        exchangeImageView.setup(this, 0, null);

        panelWidth = displayMetrics.widthPixels;
        // Height is the width times 19/14, truncated: 1080 * 19 / 14 = 1465.71, stored as 1465.
        panelHeight = (int) (panelWidth * 1.0f * 19 / 14);

        final FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(panelWidth, panelHeight);

        final View coverTableView = findViewById(R.id.image_panel);
        coverTableView.setLayoutParams(layoutParams);

        final RecyclerView coverRecyclerView = findViewById(R.id.coverRecyclerView);

        // The layout manager is set before the adapter so the grid is two columns from the first
        // layout.
        coverRecyclerView.setLayoutManager(new GridLayoutManager(context, 2));

        coverRecyclerView.setAdapter(coverAdapter = new CoverAdapter(context));

        coverRecyclerView.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.HORIZONTAL));

        coverAdapter.itemClickListener = new CoverItemClickListener(this);

        try {

            final String[] coverFiles = getAssets().list("maz");

            // The adapter is reset before adding, so each cover asset appears only once.
            coverAdapter.reset();

            for (final String coverFile : coverFiles) {

                final Uri coverUri = AppUtils.getAssetUri("maz/" + coverFile);

                coverAdapter.addItem(coverUri);

            }

            coverAdapter.notifyDataSetChanged();

        } catch (Exception e) {
            e.printStackTrace();
        }


        coverImage = findViewById(R.id.cover_image);


        //load first cover
        Glide.with(context).load((Uri) coverAdapter.getItem(0)).into(coverImage);


    }


    /**
     * Fits exchangeImageView inside the panel. With a 1080x1465 panel, a 1000x1400 bitmap fills
     * the panel; 1000x1500 is too tall and gets an explicit 1000x1500 size. Unlike
     * BottleDrawActivity, no gravity is set. A null bitmap leaves the layout unchanged.
     */
    public final void layoutImage(final Bitmap bitmap) {

        if (bitmap == null) {
            return;

        }

        try {

            FrameLayout.LayoutParams layoutParams = null;

            if (bitmap.getWidth() < panelWidth && bitmap.getHeight() < panelHeight) {

                layoutParams = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
                );

            } else {

                layoutParams = new FrameLayout.LayoutParams(bitmap.getWidth(), bitmap.getHeight());

            }

            exchangeImageView.setLayoutParams(layoutParams);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    public String getHelpKey() {

        // Help key for this screen; BottleDrawActivity uses a different one.
        return "b";

    }
}
