/*
 * Shows one saved cleaning log from the intent's "history" extra: its deleted-item count, the time
 * it was saved and the full log text.
 */
package com.ralvanix.cleaner.activity.emptyfolder.history;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import com.ralvanix.cleaner.R;
import com.ralvanix.cleaner.activity.base.BaseActivity;
import com.ralvanix.cleaner.databinding.DeleteResultBinding;
import com.ralvanix.cleaner.model.LogEntry;

import java.text.SimpleDateFormat;

public class HistoryDetailActivity extends BaseActivity<DeleteResultBinding> {
    private LogEntry historyItem;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_history_detail;
    }

    @Override
    protected void loadIntentExtras() {
        // May be null if the extra is absent. showHistory then leaves every view unchanged.
        historyItem = getIntent().getParcelableExtra("history");
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        showHistory();
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.history);
    }

    @Override
    protected Toolbar getToolbar() {
        return binding.toolsTitle.toolbar;
    }

    public void showHistory() {
        if (historyItem != null) {
            // The count comes from getDeletedCount, not from counting log lines as
            // EmptyFolderResultActivity does.
            binding.textTotalDeleted.setText(historyItem.getDeletedCount()+" items deleted");
            // The pattern uses a 24-hour clock. No locale or time zone is given, so the device
            // defaults apply.
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // DateFormat.format(Object) accepts a Number and reads it as milliseconds since the
            // epoch.
            binding.textTime.setText(formatter.format(Long.valueOf(historyItem.getTimestamp())));
            // Trimming removes the log's leading blank line and any whitespace around it.
            binding.textLog.setText(historyItem.getText().trim());
        }
    }

    @Override
    protected void onContentReady() {
    }
}
