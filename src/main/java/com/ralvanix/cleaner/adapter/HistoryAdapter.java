/*
 * Lists cleaning log entries, one row per LogEntry, showing how many items were deleted and when.
 * Tapping a row opens that entry through IntentUtil. The list is held by reference from the
 * constructor and is only read.
 */
package com.ralvanix.cleaner.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralvanix.cleaner.R;
import com.ralvanix.cleaner.model.LogEntry;
import com.ralvanix.cleaner.storage.IntentUtil;

import java.text.SimpleDateFormat;
import java.util.List;

public class HistoryAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<LogEntry> items;

    class HistoryViewHolder extends RecyclerView.ViewHolder {

        public TextView cleanCountView;
        public TextView timeView;

        public HistoryViewHolder(View itemView) {
            super(itemView);
            this.cleanCountView = (TextView) itemView.findViewById(
                    R.id.tv_clean_count);
            this.timeView = (TextView) itemView.findViewById(
                    R.id.tv_time);
        }
    }

    public HistoryAdapter(Context context, List<LogEntry> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no rows are requested.
        return this.items == null ? 0 : this.items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context)
                .inflate(R.layout.item_history, parent, false);
        return new HistoryViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        HistoryViewHolder viewHolder = (HistoryViewHolder) holder;
        final LogEntry entry = items.get(position);
        // Whatever getDeletedCount() returns is printed before the text, e.g. 3 gives
        // "3 items deleted".
        viewHolder.cleanCountView.setText(entry.getDeletedCount() + " items deleted");
        // Built on every bind with the default locale. HH gives a 24-hour clock, so no AM/PM
        // marker appears.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        viewHolder.timeView.setText(df.format(entry.getTimestamp()));

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the entry captured at bind time, which is the one this row displays.
                IntentUtil.openLogEntry(context, entry);
            }
        });
    }

}
