package com.dorsanor.dave.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dorsanor.dave.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class GridDrawActivityTest {

    static ImageView cell(GridDrawActivity activity, int index) {
        ViewGroup frame = (ViewGroup) activity.gridLayout.getChildAt(index);
        return (ImageView) ((ViewGroup) frame.getChildAt(0)).getChildAt(0);
    }

    @Test
    public void pickedPhotoLoadsIntoCell() throws Exception {
        final GridDrawActivity activity = Robolectric.setupActivity(GridDrawActivity.class);
        File photo = TestSupport.photo(activity, 40, 30, Color.RED);
        activity.onActivityResult(1, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        TestSupport.idleUntil(() -> cell(activity, 0).getDrawable() != null);
        BitmapDrawable drawable = (BitmapDrawable) cell(activity, 0).getDrawable();
        assertEquals(Color.RED, drawable.getBitmap().getPixel(5, 5));
    }
}
