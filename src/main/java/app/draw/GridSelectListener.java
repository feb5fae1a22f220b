/*
 * Handles a tap in the shape list by applying the shape adapter's currently selected item to the
 * grid activity, then closes the panel by passing the close_panel view to the activity's onClick
 * as if that view had been tapped.
 */
package app.draw;

import android.support.v7.widget.RecyclerView;

import app.ui.adapter.BaseListAdapter;

import com.dorsanor.dave.activity.GridDrawActivity;
import com.dorsanor.dave.pkcamera.R;

public class GridSelectListener implements BaseListAdapter.OnItemClickListener {
    public final GridDrawActivity activity;

    public GridSelectListener(GridDrawActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(RecyclerView.Adapter<?> view, int position) {
        BaseListAdapter adapter = this.activity.shapeAdapter;
        int selected = adapter.selectedPosition;
        this.activity.applyShape(((Integer) (selected == -1 ? null : adapter.getItem(selected))).intValue());
        this.activity.onClick(this.activity.findViewById(R.id.close_panel));
    }
}
