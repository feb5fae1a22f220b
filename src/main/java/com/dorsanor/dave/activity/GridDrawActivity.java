/*
 * Builds a square photo-grid editor in which a shape choice sets the grid's rows and columns, each
 * cell holds an image view, and border width and color apply to every cell. applyShape sets the
 * grid size and calls fillGrid, which rebuilds all cells, reloads any image path stored in
 * imagePaths for that cell index, and then calls applyPadding. The listeners built in onCreate
 * receive this activity, and onActivityResult stores a picked path under selectedIndex and loads
 * it into that cell. Restore clears the paths and stickers and rebuilds the current layout.
 */
package com.dorsanor.dave.activity;

import app.base.common.util.tools.CommonUtils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.SeekBar;

import app.sdk.base.Endpoints;
import app.draw.GridColorListener;
import app.draw.GridDrawListener;
import app.draw.GridRequestListener;
import app.draw.GridSeekBarListener;
import app.draw.GridSelectListener;
import app.collage.listener.SaveDialogListener;
import app.camera.ui.listener.DrawSelectionListener;
import app.collage.adapter.ShapeAdapter;
import app.collage.dialog.SaveConfirmDialog;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.github.mata1.simpledroidcolorpicker.pickers.CircleColorPicker;
import com.dorsanor.dave.activity.base.BaseCollageActivity;
import com.dorsanor.dave.pkcamera.R;
import com.dorsanor.dave.view.MagicImageView;

import java.io.File;

public class GridDrawActivity extends BaseCollageActivity {

	/**
	 * Padding in pixels applied on all four sides of every cell; it also seeds the border seek
	 * bar's progress.
	 */
	public int borderPadding = 5;
	public GridLayout gridLayout;
	public ShapeAdapter shapeAdapter;
	/**
	 * Image file paths keyed by cell index, so a layout rebuild can reload them. Paths for indexes
	 * beyond the new cell count stay in the map but are not shown.
	 */
	public SparseArray<String> imagePaths = new SparseArray<>();
	public int selectedIndex;
	public CircleColorPicker borderColorPicker;
	public int currentShapeId = R.drawable.shape1;
	public int backgroundColor;
	/**
	 * One shared touch listener handed to every image view that fillGrid creates.
	 */
	public DrawSelectionListener imageTouchListener = new GridDrawListener(this);
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_grid_draw);
		findViewById(R.id.menu_shape).setOnClickListener(this);
		findViewById(R.id.menu_border).setOnClickListener(this);
		findViewById(R.id.menu_sticker).setOnClickListener(this);
		findViewById(R.id.menu_text).setOnClickListener(this);
		findViewById(R.id.restore).setOnClickListener(this);
		gridLayout = findViewById(R.id.gridLayout);
		borderColorPicker = findViewById(R.id.borderColorPicker);
		// Both sizes are the screen width, so the image panel is a square as wide as the display.
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(displayMetrics.widthPixels, displayMetrics.widthPixels);
		findViewById(R.id.image_panel).setLayoutParams(lp);
		
		RecyclerView shapeRecyclerView = findViewById(R.id.shapeRecyclerView);
		shapeRecyclerView.setAdapter(shapeAdapter = new ShapeAdapter(context));
		// Marks the first entry, shape1, as selected, matching the initial value of
		// currentShapeId.
		shapeAdapter.selectedPosition = 0;
		shapeAdapter.itemClickListener = new GridSelectListener(this);
		shapeRecyclerView.setLayoutManager(new GridLayoutManager(context, 4));
		shapeAdapter.addItem(R.drawable.shape1);
		shapeAdapter.addItem(R.drawable.shape2);
		shapeAdapter.addItem(R.drawable.shape3);
		shapeAdapter.addItem(R.drawable.shape4);
		shapeAdapter.addItem(R.drawable.shape5);
		shapeAdapter.addItem(R.drawable.shape6);
		shapeAdapter.addItem(R.drawable.shape7);
		shapeAdapter.addItem(R.drawable.shape8);
		shapeAdapter.addItem(R.drawable.shape9);
		shapeAdapter.notifyDataSetChanged();
		// Must run after the adapter is filled and before the seek bar is set up, so the first
		// grid exists from the start.
		applyShape(currentShapeId);
		
		SeekBar seekBar = findViewById(R.id.borderSeekBar);
		seekBar.setProgress(borderPadding);
		seekBar.setOnSeekBarChangeListener(new GridSeekBarListener(this));
		
		borderColorPicker.setOnColorChangedListener(new GridColorListener(this));
		
		interestView = findViewById(R.id.banner_view);
		interestView.load();
	}
	
	public final void applyPadding() {
		// The grid's background shows through the padding around each cell, so it becomes the
		// border color.
		gridLayout.setBackgroundColor(backgroundColor);
		for (int i = 0, count = gridLayout.getChildCount(); i < count; i ++) {
			View view = gridLayout.getChildAt(i);
			view.setPadding(borderPadding, borderPadding, borderPadding, borderPadding);
		}
	}
	
	public final void applyShape(int shapeId) {
		try {
			currentShapeId = shapeId;
			// Old cells are removed first because fillGrid only adds cells and never reuses them.
			// An id not listed below keeps the previous row and column counts.
			gridLayout.removeAllViews();
			switch (shapeId) {
				case R.drawable.shape1: {
					gridLayout.setColumnCount(1);
					gridLayout.setRowCount(1);
					break;
				}
				case R.drawable.shape2: {
					gridLayout.setColumnCount(1);
					gridLayout.setRowCount(2);
					break;
				}
				case R.drawable.shape3: {
					gridLayout.setColumnCount(1);
					gridLayout.setRowCount(3);
					break;
				}
				case R.drawable.shape4: {
					gridLayout.setColumnCount(2);
					gridLayout.setRowCount(1);
					break;
				}
				case R.drawable.shape5: {
					gridLayout.setColumnCount(3);
					gridLayout.setRowCount(1);
					break;
				}
				case R.drawable.shape6: {
					gridLayout.setColumnCount(2);
					gridLayout.setRowCount(2);
					break;
				}
				case R.drawable.shape7: {
					gridLayout.setColumnCount(2);
					gridLayout.setRowCount(3);
					break;
				}
				case R.drawable.shape8: {
					gridLayout.setColumnCount(3);
					gridLayout.setRowCount(2);
					break;
				}
				case R.drawable.shape9: {
					gridLayout.setColumnCount(3);
					gridLayout.setRowCount(3);
					break;
				}
			}
			// The cell count is rows times columns. For example, shape8 gives 3 × 2 = 6 cells.
			fillGrid(gridLayout.getRowCount() * gridLayout.getColumnCount());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public final void fillGrid(int count) {
		// A zero count leaves the grid empty, and applyPadding is not called.
		if (count <= 0) {
			return;
		}
		float containerWidth = gridLayout.getWidth();
		int rows = gridLayout.getRowCount();
		int columns = gridLayout.getColumnCount();
		// Cell width is the grid width divided by the number of columns, and cell height is the
		// same width divided by the number of rows, so the cells fill a square area. With a width
		// of 900 and shape8, each cell is 300 × 450. A single row or column uses MATCH_PARENT
		// instead.
		ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(columns == 1 ? ViewGroup.LayoutParams.MATCH_PARENT : (int)(containerWidth / columns),
				rows == 1 ? ViewGroup.LayoutParams.MATCH_PARENT : (int)(containerWidth / rows));
		ViewGroup.LayoutParams kidLP = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		// Each cell nests an outer frame, an inner frame with a fixed background, and an image
		// view. onActivityResult relies on this exact nesting when it looks up the view.
		for (int i = 0; i < count; i ++) {
			FrameLayout frameLayout = new FrameLayout(context);
			frameLayout.setMotionEventSplittingEnabled(true);
			gridLayout.addView(frameLayout, lp);
			FrameLayout innerLayout = new FrameLayout(context);
			innerLayout.setBackgroundColor(Color.parseColor("#aaaaaa"));
			innerLayout.setMotionEventSplittingEnabled(true);
			frameLayout.addView(innerLayout, lp);
			MagicImageView imageView = new MagicImageView(context);
			// Passes the cell index i so that touches can be tied to this cell's slot in
			// imagePaths.
			imageView.setup(this, i, imageTouchListener);
			String path = imagePaths.get(i);
			if (!TextUtils.isEmpty(path)) {
				loadImage(imageView, Uri.fromFile(new File(path)));
			}
			innerLayout.addView(imageView, kidLP);
		}
		// Borders are reapplied because the new cells were created without padding.
		applyPadding();
	}
	
	@Override
	public String getHelpKey() {
		return "a";
	}
	
	public final void loadImage(final ImageView imageView, Uri uri) {
		if (imageView == null || uri == null) {
			return;
		}
		try {
			RequestBuilder<Bitmap> imageRequest = Glide.with(context).asBitmap();
			imageRequest.load(uri);
			// The request submits no target, so the listener receives the result for this
			// imageView.
			imageRequest.listener(new GridRequestListener(this, imageView));
			imageRequest.submit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void showExitDialog() {
		// Asks for confirmation only when an image or sticker has been added; otherwise it closes
		// right away. The dialog is created once and then reused.
		if (imagePaths.size() > 0 || stickerRootView.getChildCount() > 0) {
			if (exitDialog == null) {
				exitDialog = new SaveConfirmDialog(context, new SaveDialogListener(this));
			}
			exitDialog.show();
		} else {
			finish();
		}
	}
	
	public final void showPanel(int id) {
		try {
			// Ignores ids that are not in this layout, so no panel is hidden for a bad id.
			if (findViewById(id) == null) {
				return;
			}
			findViewById(R.id.view_shape_panel).setVisibility(id == R.id.view_shape_panel ? View.VISIBLE : View.GONE);
			findViewById(R.id.view_shape_border_panel).setVisibility(id == R.id.view_shape_border_panel ? View.VISIBLE : View.GONE);
			findViewById(R.id.view_sticker_panel).setVisibility(id == R.id.view_sticker_panel ? View.VISIBLE : View.GONE);
			findViewById(R.id.view_text_panel).setVisibility(id == R.id.view_text_panel ? View.VISIBLE : View.GONE);
			View effectPanelView = findViewById(R.id.effectPanel);
			// The fade-in plays only when the effect panel goes from hidden to shown, not when
			// switching between panels.
			if (effectPanelView.getVisibility() != View.VISIBLE) {
				effectPanelView.setVisibility(View.VISIBLE);
				effectPanelView.startAnimation(AnimationUtils.loadAnimation(context, R.anim.fade_in_bottom));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode != Activity.RESULT_OK) {
			return;
		}
		String imagePath = null;
		switch (requestCode) {
			case 1: {
				// picked from the album
				imagePath = CommonUtils.getPathFromUri(context, data.getData());
				break;
			}
			case 2: {
				// taken with the camera
				imagePath = data.getStringExtra(Endpoints.EXTRA_PATH);
				break;
			}
		}
		try {
			if (TextUtils.isEmpty(imagePath)) {
				return;
			}
			// selectedIndex must still point to the cell that started the pick. If that cell is
			// missing, for example after a shape change, the result is dropped.
			ViewGroup targetParent = (ViewGroup) gridLayout.getChildAt(selectedIndex);
			if (targetParent == null) {
				return;
			}
			ImageView targetView = (ImageView) ((ViewGroup) targetParent.getChildAt(0)).getChildAt(0);
			// The path is stored before loading so a later layout rebuild shows the image again.
			imagePaths.put(selectedIndex, imagePath);
			loadImage(targetView, Uri.fromFile(new File(imagePath)));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			case R.id.menu_shape: {
				showPanel(R.id.view_shape_panel);
				break;
			}
			case R.id.menu_border: {
				showPanel(R.id.view_shape_border_panel);
				break;
			}
			case R.id.menu_sticker: {
				showPanel(R.id.view_sticker_panel);
				break;
			}
			case R.id.menu_text: {
				showPanel(R.id.view_text_panel);
				break;
			}
			case R.id.restore: {
				imagePaths.clear();
				applyShape(currentShapeId);
				stickerRootView.removeAllViews();
				// Runs after the grid and stickers are cleared, so the next save is treated as a
				// new file.
				generateFileName();
				break;
			}
		}
	}
}
