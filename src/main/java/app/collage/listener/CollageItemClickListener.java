/*
 * On an item click, loads the sticker adapter's Uri at that position and then closes the panel by
 * passing the close button view to the activity's click handler.
 */
package app.collage.listener;

import android.net.Uri;
import android.support.v7.widget.RecyclerView;

import app.ui.adapter.BaseListAdapter;

import com.dorsanor.dave.activity.base.BaseCollageActivity;
import com.dorsanor.dave.pkcamera.R;

public class CollageItemClickListener implements BaseListAdapter.OnItemClickListener {

    public final BaseCollageActivity activity;

    public CollageItemClickListener(BaseCollageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(RecyclerView.Adapter<?> adapter, final int pos) {
        try {
            // Reads from activity.stickerAdapter, not the adapter argument.
            Uri uri = (Uri) activity.stickerAdapter.getItem(pos);
            activity.loadImage(uri);
            activity.onClick(activity.findViewById(R.id.close_panel));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
