package app.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Base RecyclerView adapter holding a plain list of items; subclasses bind the views and handle
 * the clicks.
 */
public abstract class BaseListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    public Context context;
    public LayoutInflater inflater;
    public DisplayMetrics displayMetrics;
    public List<Object> items = new ArrayList<>();

    /**
     * Default 0, the first item; -1 means none is selected.
     */
    public int selectedPosition;

    public OnItemClickListener itemClickListener;

    public BaseListAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        displayMetrics = context.getResources().getDisplayMetrics();
    }

    public void addItem(Object item) {
        // RecyclerView is not notified here; callers must notify it themselves.
        items.add(item);
    }

    public Object getItem(int position) {
        // Throws IndexOutOfBoundsException outside 0 to getItemCount() - 1.
        return items.get(position);
    }

    /**
     * Clears the items.
     */
    public void reset() {
        // Leaves selectedPosition as it is and notifies nothing.
        items.clear();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Called with the adapter and the clicked position.
     */
    public interface OnItemClickListener {
        void onItemClick(RecyclerView.Adapter<?> adapter, int position);
    }
}
