/*
 * Adapter for a strip of image thumbnails: each row loads its Uri with Glide as a square one fifth
 * of the screen wide and forwards clicks to the item click listener. Unlike the cover adapters it
 * keeps no selection, so every click is reported, including a repeated one.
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
import com.bumptech.glide.request.RequestOptions;
import com.dorsanor.dave.pkcamera.R;

public class ImageThumbAdapter extends BaseListAdapter {

    public int thumbSize;

    public ImageThumbAdapter(Context context) {
        super(context);
        // Fixed decode size for thumbnails; a 1080 px wide screen gives 1080 / 5 = 216 px square.
        thumbSize = context.getResources().getDisplayMetrics().widthPixels / 5;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ImageThumbViewHolder viewHolder = (ImageThumbViewHolder) holder;
        Uri uri = (Uri) getItem(position);

        // overrideOf makes Glide decode at thumbSize by thumbSize rather than at the target view's
        // size.
        Glide.with(context).load(uri)
                .apply(RequestOptions.overrideOf(thumbSize, thumbSize))
                .into(viewHolder.thumbImage);
        viewHolder.itemView.setTag(uri);
        viewHolder.itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        try {
            Object object = v.getTag();
            int position = items.indexOf(object);
            if (itemClickListener != null) {
                itemClickListener.onItemClick(this, position);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Reuses the shape row layout, whose item_shape image view the holder reads.
        return new ImageThumbViewHolder(inflater.inflate(R.layout.item_shape, parent, false));
    }

    static final class ImageThumbViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumbImage;

        public ImageThumbViewHolder(View itemView) {
            super(itemView);
            thumbImage = itemView.findViewById(R.id.item_shape);
        }
    }

}
