/*
 * Cover grid adapter with single selection: each bind shows the shared placeholder in the image
 * view, loads the item Uri into the cover with Glide and activates the check mark only at
 * selectedPosition. A click finds the row from its Uri tag, moves the selection, refreshes the new
 * row and then the previous one, and reports the new position to the item click listener.
 */
package app.collage.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.ui.adapter.BaseListAdapter;

import com.bumptech.glide.Glide;
import com.dorsanor.dave.pkcamera.R;

public class CoverAdapter extends BaseListAdapter {

    /**
     * Set by the caller; every bind puts it in the image view, separate from the Glide-loaded
     * cover.
     */
    public Bitmap placeholderBitmap;
    public FrameLayout.LayoutParams itemLayoutParams;

    public CoverAdapter(Context context) {
        super(context);
        // Items are half the screen wide at a 14:19 ratio; e.g. 1080 px gives 540 wide and
        // 540*19/14 = 732.86, cast down to 732 high.
        int width = (displayMetrics.widthPixels / 2);
        itemLayoutParams = new FrameLayout.LayoutParams(width, (int) (width * 1.0f * 19 / 14));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CoverViewHolder(inflater.inflate(R.layout.item_cover, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CoverViewHolder viewHolder = (CoverViewHolder) holder;

        viewHolder.image.setImageBitmap(placeholderBitmap);
        Uri uri = (Uri) getItem(position);

        Glide.with(context).load(uri)
                .into(viewHolder.cover);

        // -1 means none is selected.
        viewHolder.checkStatus.setActivated(selectedPosition == position);
        viewHolder.itemView.setTag(uri);
        viewHolder.itemView.setOnClickListener(this);
        // One LayoutParams instance is reused for every row, so all rows get this size.
        viewHolder.itemView.setLayoutParams(itemLayoutParams);
    }

    @Override
    public void onClick(View v) {
        try {
            Object item = v.getTag();
            // indexOf matches by equals, so duplicate Uris resolve to the first position.
            int position = items.indexOf(item);
            if (position == selectedPosition) {
                return;
            }
            int lastPosition = selectedPosition;
            selectedPosition = position;
            notifyItemChanged(selectedPosition);
            if (lastPosition != -1) {
                notifyItemChanged(lastPosition);
            }
            if (itemClickListener != null) {
                itemClickListener.onItemClick(this, position);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    final class CoverViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public ImageView cover;
        public View checkStatus;

        public CoverViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.item_image);
            cover = itemView.findViewById(R.id.item_cover);
            checkStatus = itemView.findViewById(R.id.item_check_status);
        }
    }
}
