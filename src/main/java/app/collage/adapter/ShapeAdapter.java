/*
 * Single-selection adapter whose items are drawable resource ids: each row shows its drawable and
 * is activated only when it is the selected one. The tag and click listener sit on the image view
 * itself. A click moves the selection, refreshes the old row and then the new one, and reports the
 * new position.
 */
package app.collage.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.ui.adapter.BaseListAdapter;

import com.dorsanor.dave.pkcamera.R;

public class ShapeAdapter extends BaseListAdapter {

    public ShapeAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ShapeViewHolder viewHolder = (ShapeViewHolder) holder;

        // Items must be boxed Integers; any other type makes this cast throw.
        int resId = (int) getItem(position);
        viewHolder.shapeImage.setActivated(selectedPosition == position);
        viewHolder.shapeImage.setImageResource(resId);
        viewHolder.shapeImage.setTag(resId);
        viewHolder.shapeImage.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        try {
            int resId = (int) v.getTag();
            // The int is boxed again for indexOf, so the match is by value; a repeated id resolves
            // to its first position.
            int position = items.indexOf(resId);

            // Clicking the shape that is already selected is ignored, with no callback.
            if (selectedPosition == position) {
                return;
            }
            int lastPosition = selectedPosition;
            selectedPosition = position;
            notifyItemChanged(lastPosition);
            notifyItemChanged(selectedPosition);
            if (itemClickListener != null) {
                itemClickListener.onItemClick(this, position);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ShapeViewHolder(inflater.inflate(R.layout.item_shape, parent, false));
    }

    static final class ShapeViewHolder extends RecyclerView.ViewHolder {
        public ImageView shapeImage;

        public ShapeViewHolder(View itemView) {
            super(itemView);
            shapeImage = itemView.findViewById(R.id.item_shape);
        }
    }
}
