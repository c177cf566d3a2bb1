/*
 * Binds each label to a nav_drawer_row and keeps a single selected index. A tap first moves the
 * selection through gotoHome, which rebinds all rows, and then reports the position to the
 * listener that FragmentDrawer passes in. A call to gotoHome from outside moves the highlight
 * without any listener call.
 */
package com.app.buzzkenya.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.buzzkenya.R;
import com.app.buzzkenya.activity.FragmentDrawer;

import java.util.List;

/**
 * The drawer's rows; the selected one is highlighted, so the list shows where the user is.
 */
public class NavigationDrawerAdapter extends RecyclerView.Adapter<NavigationDrawerAdapter.ViewHolder> {

    private Context ctx;
    private List<String> labels;
    private FragmentDrawer.FragmentDrawerListener listener;
    /**
     * Starts at 0, so the first row is highlighted before any tap.
     */
    private int selected = 0;

    public NavigationDrawerAdapter(Context ctx, List<String> labels, FragmentDrawer.FragmentDrawerListener listener) {
        this.ctx = ctx;
        this.labels = labels;
        this.listener = listener;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView title;

        ViewHolder(View row) {
            super(row);
            title = (TextView) row.findViewById(R.id.title);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(ctx).inflate(R.layout.nav_drawer_row, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.title.setText(labels.get(position));
        // Set on every bind, true only for the selected position, so a recycled row never keeps an
        // old highlight.
        holder.itemView.setSelected(position == selected);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Runs before the listener, so the highlight has already moved when the host
                // switches screens.
                gotoHome(position);
                listener.onDrawerItemSelected(v, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return labels.size();
    }

    /** Marks the item at position as the selected one. */
    public void gotoHome(int position) {
        selected = position;
        // Rebinds every row, because both the old and the new selected row must change; moving
        // from 2 to 4 redraws both.
        notifyDataSetChanged();
    }
}
