/*
 * Shows how many items a saved cleaning log records and opens that log's full detail screen on
 * request. The LogEntry is read from the intent before content setup, and both the count and the
 * click handler use it.
 */
package com.ralvanix.cleaner.activity.emptyfolder;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.ralvanix.cleaner.R;
import com.ralvanix.cleaner.activity.base.BaseActivity;
import com.ralvanix.cleaner.databinding.ResultListBinding;
import com.ralvanix.cleaner.model.LogEntry;
import com.ralvanix.cleaner.storage.IntentUtil;

public class EmptyFolderResultActivity extends BaseActivity<ResultListBinding> {
    /**
     * The entry from the "history" extra. It is set in loadIntentExtras and only read after that.
     */
    private LogEntry historyItem;

    private void showItemCount() {
        // The text is split on any line ending, and three parts that are not items are taken off.
        // For example, "\n/a\n/b\n\nFinished." gives 5 parts and 2 items. Lines ending in " :
        // Failed" are counted here, unlike in ToolsCleanActivity.showResult.
        int lineSize = historyItem.getText().split("\r\n|\r|\n").length - 3;
        binding.textResult.setText(lineSize+" items deleted");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_empty_folder_result;
    }

    @Override
    protected void loadIntentExtras() {
        // The "history" extra must be present, because showItemCount and onDetailClick use the item
        // with no null check.
        historyItem = getIntent().getParcelableExtra("history");
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        showItemCount();
    }

    public void onDetailClick(View view) {
        // Passes the same entry on, so the detail screen shows the log counted here.
        IntentUtil.openHistoryDetail(this, historyItem);
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.empty_folder_cleaner);
    }

    @Override
    protected Toolbar getToolbar() {
        return binding.toolsTitle.toolbar;
    }

    @Override
    protected void onContentReady() {
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
