/*
 * Lists all saved cleaning logs. They are read once from HistoryRepository and shown by
 * HistoryAdapter in a vertical RecyclerView, with a placeholder view for an empty list.
 */
package com.ralvanix.cleaner.activity.emptyfolder.history;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;

import com.ralvanix.cleaner.R;
import com.ralvanix.cleaner.activity.base.BaseActivity;
import com.ralvanix.cleaner.adapter.HistoryAdapter;
import com.ralvanix.cleaner.databinding.HistoryBinding;
import com.ralvanix.cleaner.model.LogEntry;
import com.ralvanix.cleaner.repository.HistoryRepository;

import java.util.List;

public class HistoryActivity extends BaseActivity<HistoryBinding> {
    private HistoryAdapter adapter;
    private List<LogEntry> historyItems;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_history;
    }

    @Override
    protected void loadIntentExtras() {
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        // Read once in initContent. Entries saved later appear only when content is set up again.
        historyItems = new HistoryRepository(this).getAll();
        adapter = new HistoryAdapter(this, historyItems);
        // binding.listEmpty is registered as the view to show when the list has no entries. It is
        // registered before the adapter is attached.
        binding.recyclerHistory.setEmptyView(binding.listEmpty);
        binding.recyclerHistory.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerHistory.setAdapter(adapter);
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.history);
    }

    @Override
    protected Toolbar getToolbar() {
        return binding.toolsTitle.toolbar;
    }

    @Override
    protected void onContentReady() {
    }
}
