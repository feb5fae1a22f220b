/*
 * Square collage editor in which a picked or freshly shot photo is combined with a selectable
 * cover. onCreate builds the menu, a square image panel and a three-column cover grid from the
 * assets under pips/icons, then loads a placeholder bitmap and a preview for the selected cover on
 * the shared Endpoints executor. Returning from the gallery (request 1) or CameraActivity (request
 * 2) yields a file path, which is handed to BottleBlurLoader behind a progress dialog. The loader
 * and listener classes receive this activity and call back into its public fields and methods,
 * such as layoutImage and loadPreview.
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
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import app.sdk.base.Endpoints;
import app.base.common.util.tools.CommonUtils;
import app.util.AppUtils;
import app.draw.BottleBlurLoader;
import app.draw.BottleImageLoader;
import app.draw.BottleItemClickListener;
import app.draw.BottleRequestListener;
import app.collage.adapter.PipCoverAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.dorsanor.dave.activity.base.BaseCollageActivity;
import com.dorsanor.dave.pkcamera.R;
import com.dorsanor.dave.view.BottleDrawView;
import com.dorsanor.dave.view.MagicImageView;

import java.io.File;

public class BottleDrawActivity extends BaseCollageActivity {

    /**
     * Drawing view found by id lp; kept public so the draw helper classes can reach it.
     */
    public BottleDrawView bottleDrawView;

    /**
     * Holds the cover icon URIs; its selectedPosition picks which cover loadPreview renders.
     */
    public PipCoverAdapter coverAdapter;

    /**
     * The movable user image; layoutImage sizes it to the loaded bitmap.
     */
    public MagicImageView exchangeImageView;

    @Override
    public void onClick(final View view) {

        super.onClick(view);

        // Clicks not handled here fall through to the base class, which already saw the view via
        // super.onClick.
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
        }

    }

    /**
     * Rendering runs on the shared executor, not the UI thread; BottleImageLoader gets this
     * activity and the cover index.
     */
    public final void loadPreview(int imageIndex) {

        Endpoints.executor.submit(new BottleImageLoader(this,imageIndex));

    }

    /**
     * Shows exactly one of the cover, sticker and text panels and hides the other two. Any
     * exception, such as a missing view, is printed and leaves the panels as they were.
     */
    public final void showPanel(int panelId) {

        try {
            // Ids absent from the current layout return early, before any visibility is touched.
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

            // The fade only plays when the effect panel was hidden, so switching between tabs does
            // not replay it.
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

        // Cancelled pickers and camera sessions leave the current image unchanged.
        if (resultCode != RESULT_OK) {
            return;
        }

        String imagePath = null;

        // Request codes other than 1 and 2 leave imagePath null, so the empty check below returns.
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

        if (TextUtils.isEmpty(imagePath)) {
            return;
        }

        Uri uri = Uri.fromFile(new File(imagePath));
        if (uri != null) {
            // The dialog is shown before the task is queued; its Future is kept in shareFuture.
            showDialog();
            shareFuture = Endpoints.executor.submit(new BottleBlurLoader(this,uri));
        }

    }


    @Override
    public void onCreate(final Bundle savedState) {

        super.onCreate(savedState);

        setContentView(R.layout.activity_bottle_draw);

        interestView = findViewById(R.id.banner_view);

        interestView.load();

        try {

            findViewById(R.id.menu_cover).setOnClickListener(this);
            findViewById(R.id.menu_sticker).setOnClickListener(this);
            findViewById(R.id.menu_text).setOnClickListener(this);

            bottleDrawView = findViewById(R.id.lp);

            final View imagePanel = findViewById(R.id.image_panel);
            // Both sides use the screen width, so the image panel is square; layoutImage relies on
            // this.
            imagePanel.setLayoutParams(new FrameLayout.LayoutParams(displayMetrics.widthPixels, displayMetrics.widthPixels));

            final RecyclerView coverRecyclerView = findViewById(R.id.coverRecyclerView);

            coverRecyclerView.setAdapter(coverAdapter = new PipCoverAdapter(context));

            coverAdapter.itemClickListener = new BottleItemClickListener(this);

            coverRecyclerView.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));
            coverRecyclerView.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.HORIZONTAL));

            // Three columns, with dividers added in both directions to separate rows and columns.
            coverRecyclerView.setLayoutManager(new GridLayoutManager(context, 3));

            exchangeImageView = findViewById(R.id.exchangeImageView);
            exchangeImageView.setup(this, 0, null);


        } catch (Exception e) {
            e.printStackTrace();
        }

        try {

            // Each asset file name becomes one grid item; a listing failure leaves the grid empty
            // and only prints the stack trace.
            final String[] coverFiles = getAssets().list("pips/icons");

            for (final String coverFile : coverFiles) {

                coverAdapter.addItem(AppUtils.getAssetUri("pips/icons/" + coverFile));

            }

            coverAdapter.notifyDataSetChanged();

        } catch (Exception e) {
            e.printStackTrace();
        }

        // The asset empty_img.png is loaded as a bitmap and BottleRequestListener is told when it
        // is ready; submit() starts the load without a target view.
        final RequestBuilder<Bitmap> imageRequest = Glide.with(context).asBitmap();

        imageRequest.load(AppUtils.getAssetUri("empty_img.png"));

        imageRequest.listener(new BottleRequestListener(this));

        imageRequest.submit();

        // Needs coverAdapter from the first try block; the first preview uses the adapter's
        // current selection.
        loadPreview(coverAdapter.selectedPosition);


    }


    /**
     * Fits exchangeImageView to the bitmap inside the square panel. On a 1080 px wide screen, a
     * 800x600 bitmap is smaller on both sides and fills the panel; a 1200x900 bitmap gets an
     * explicit 1200x900 size, centred.
     */
    public final void layoutImage(final Bitmap bitmap) {

        FrameLayout.LayoutParams layoutParams;

        // The screen width is compared for both dimensions because the panel is width x width.
        if (bitmap.getWidth() < displayMetrics.widthPixels && bitmap.getHeight() < displayMetrics.widthPixels) {

            layoutParams = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
            );

        } else {

            layoutParams = new FrameLayout.LayoutParams(bitmap.getWidth(), bitmap.getHeight());

        }

        layoutParams.gravity = Gravity.CENTER;

        exchangeImageView.setLayoutParams(layoutParams);


    }


    @Override
    public String getHelpKey() {

        // Distinguishes this screen for the base class's help lookup; CoverDrawActivity returns a
        // different key.
        return "c";

    }
}
