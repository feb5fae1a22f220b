/*
 * Forwards a tap on a list item to the bottle draw activity's loadPreview with the tapped
 * position; the adapter argument is not read.
 */
package app.draw;

import android.support.v7.widget.RecyclerView;

import app.ui.adapter.BaseListAdapter;

import com.dorsanor.dave.activity.BottleDrawActivity;

public class BottleItemClickListener implements BaseListAdapter.OnItemClickListener {
    public final BottleDrawActivity activity;

    public BottleItemClickListener(BottleDrawActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(RecyclerView.Adapter<?> adapter, int position) {
        this.activity.loadPreview(position);
    }
}
