/*
 * Single-selection adapter of cover images: each row loads its Uri into the cover with Glide and
 * activates its check mark only at selectedPosition. A click looks up the tag Uri and ignores the
 * row that is already selected. Otherwise it moves the selection, refreshes the new row and then
 * the previous one if there was one, and reports the new position to the item click listener.
 */
package app.collage.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.ui.adapter.BaseListAdapter;

import com.bumptech.glide.Glide;
import com.dorsanor.dave.pkcamera.R;

public class PipCoverAdapter extends BaseListAdapter {


    public PipCoverAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PipViewHolder(inflater.inflate(R.layout.item_pip_cover, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PipViewHolder viewHolder = (PipViewHolder) holder;
        Uri uri = (Uri) getItem(position);
        // No placeholder or fixed size is applied here, so rows keep the size given by the item
        // layout.
        Glide.with(context).load(uri)
                .into(viewHolder.cover);
        // -1 means nothing is selected.
        viewHolder.checkStatus.setActivated(position == selectedPosition);
        // Tagging the view with its Uri lets onClick resolve the position by item value.
        viewHolder.itemView.setTag(uri);
        viewHolder.itemView.setOnClickListener(this);
    }

    static final class PipViewHolder extends RecyclerView.ViewHolder {
        public ImageView cover;
        public ImageView checkStatus;

        public PipViewHolder(View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.item_cover);
            checkStatus = itemView.findViewById(R.id.item_check_status);
        }
    }

    @Override
    public void onClick(View v) {
        try {
            Object item = v.getTag();
            // indexOf uses equals, so duplicate Uris resolve to the first match.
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
}
