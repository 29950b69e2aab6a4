/*
 * Lists files larger than 20 MB from every storage volume, largest first. An RxJava Flowable walks
 * the volumes on the io scheduler and emits each match. Matches are delivered on the main thread
 * in lists of up to 25, to a subscriber made in loadFiles. That subscriber adds them to a
 * SortedList that backs LargeFileAdapter. Pull-to-refresh restarts the walk. onActivityResult
 * removes the adapter's selected row on request code 0. On request code 100 it saves SD card
 * access and calls the adapter's retryDelete.
 */
package com.ralvanix.cleaner.activity.largefile;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.util.SortedList;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.support.v7.widget.util.SortedListAdapterCallback;
import android.view.View;

import com.ralvanix.cleaner.AppContextHolder;
import com.ralvanix.cleaner.R;
import com.ralvanix.cleaner.activity.base.BaseActivity;
import com.ralvanix.cleaner.adapter.LargeFileAdapter;
import com.ralvanix.cleaner.databinding.FileListBinding;
import com.ralvanix.cleaner.model.FileItem;
import com.ralvanix.cleaner.storage.CompareUtils;
import com.ralvanix.cleaner.storage.FileUtils2;
import com.caltabex.file.storage.Preferences;
import com.caltabex.file.storage.ToastHelper;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subscribers.DisposableSubscriber;

import java.io.File;
import java.io.FileFilter;
import java.util.List;

public class ToolsLargeFilesActivity extends BaseActivity<FileListBinding> {
    // Walks every storage volume and emits files larger than 20 MB in batches of 25
    private Flowable<List<FileItem>> fileObservable = Flowable.create(new FlowableOnSubscribe<FileItem>() {
        @Override
        public void subscribe(FlowableEmitter<FileItem> e) {
            // The volumes are walked one after another. onComplete comes only after all of them,
            // and it is what clears both spinners. Because buffer(25) comes last in the chain, a
            // final partial list is sent on completion, so 60 files arrive as 25, 25 and 10.
            for (String rootDir : FileUtils2.getStorageVolumes(AppContextHolder.getInstance().getContext())) {
                scanFolder(rootDir, e);
            }
            e.onComplete();
        }

        public void scanFolder(String folder, FlowableEmitter<FileItem> e) {
            // If the path is not a directory, nothing is emitted for it.
            final FileItem item = new FileItem(folder);
            if (item.directory) {
                // Folders pass the filter so the walk can descend into them. Files pass only above
                // 20 × 1,048,576 = 20,971,520 bytes, so smaller files never become FileItems.
                File[] top = item.file.listFiles(new FileFilter() {
                    @Override
                    public boolean accept(File pathname) {
                        return pathname.isDirectory() ||
                                pathname.length() > 20 * 1048576;
                    }
                });
                if (top != null) {
                    for (File f : top) {
                        // A path that FileUtils2.isValidPath rejects is neither emitted nor
                        // descended into.
                        if(FileUtils2.isValidPath(f.getPath())) {
                            FileItem child = new FileItem(f);
                            if (child.directory) {
                                scanFolder(child.file.getPath(), e);
                            } else {
                                // With the BUFFER strategy, emitted items queue without limit
                                // until the subscriber takes them.
                                e.onNext(child);
                            }
                        }
                    }
                }
            }
        }
    }, BackpressureStrategy.BUFFER).onBackpressureBuffer().unsubscribeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .buffer(25);
    private SortedList<FileItem> sortedList;
    private LargeFileAdapter adapter;
    private DisposableSubscriber<List<FileItem>> subscriber;

    private void setupList() {
        adapter = new LargeFileAdapter(this);
        // Negating the comparison reverses CompareUtils' order of lengths, so the list is sorted
        // by size with the largest first.
        sortedList = new SortedList<>(FileItem.class, new SortedListAdapterCallback<FileItem>(adapter) {
            @Override
            public int compare(FileItem o1, FileItem o2) {
                if (o1 instanceof FileItem && o2 instanceof FileItem) {
                    return -CompareUtils.compare(o1.length, o2.length);
                }
                return o1.hashCode() - o2.hashCode();
            }

            @Override
            public boolean areContentsTheSame(FileItem oldItem, FileItem newItem) {
                // Both checks rely on FileItem.equals, so an item equal to an existing one is
                // treated as the same, unchanged row.
                return oldItem.equals(newItem);
            }

            @Override
            public boolean areItemsTheSame(FileItem oldItem, FileItem newItem) {
                return oldItem.equals(newItem);
            }
        });
        // The adapter reads its rows from sortedList. The callback forwards inserts and removals
        // to the adapter.
        adapter.setItems(sortedList);
        binding.listFiles.setLayoutManager(new LinearLayoutManager(this));
        binding.listFiles.setAdapter(adapter);
    }

    private void setupRefresh() {
        binding.layoutRefresh.setColorSchemeColors(getResources().getColor(R.color.colorAccent));
        binding.layoutRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadFiles();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_large_file;
    }

    @Override
    protected void loadIntentExtras() {
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        setupRefresh();
        setupList();
        // showProgress and the refresh spinner are both cleared by the subscriber's completion or
        // error callback.
        showProgress();
        loadFiles();
    }

    private void loadFiles() {
        // The spinner stays on until the completion or error callback clears it. Each load drops
        // the walk before it and starts from an empty list, so files deleted or shrunk since the
        // last one are gone.
        binding.layoutRefresh.setRefreshing(true);
        // The old walk is disposed of before the list is cleared, so its late batches cannot land
        // in the new list.
        if (subscriber != null) subscriber.dispose();
        sortedList.clear();
        subscriber = fileObservable.subscribeWith(new DisposableSubscriber<List<FileItem>>() {
            @Override
            public void onNext(List<FileItem> fileItems) {
                sortedList.addAll(fileItems);
                // Redraws the whole list in addition to the ranged notices the SortedList callback
                // already sent.
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable e) {
                hideProgress();
                binding.layoutRefresh.setRefreshing(false);
            }

            @Override
            public void onComplete() {
                hideProgress();
                binding.layoutRefresh.setRefreshing(false);
                // The empty image is updated only on completion. An error leaves it as it was.
                binding.imageEmpty.setVisibility(sortedList.size() == 0 ? View.VISIBLE : View.GONE);
            }
        });
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.large_files);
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

    @Override
    protected void onDestroy() {
        // A walk still running is dropped, so its callbacks no longer reach this screen's views.
        subscriber.dispose();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 0) {
            // The row is removed only if the list still has the selected position. This guards
            // against the list changing, for example by a refresh, while the other screen was
            // open.
            if (resultCode == Activity.RESULT_OK && sortedList.size() != 0 && sortedList.size() > adapter.getSelectedPosition()) {
                sortedList.removeItemAt(adapter.getSelectedPosition());
                adapter.notifyDataSetChanged();
            }
        }
        // Handled the same way as in ToolsFileInfoActivity. Only an SD card root URI is kept, and
        // any other choice clears the saved URI.
        if(requestCode == 100 && resultCode == Activity.RESULT_OK){
            boolean isCorrectSdCard = false;
            if(data != null){
                Uri uri =  data.getData();
                if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
                    final int takeFlags = data.getFlags() & (Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    getContentResolver().takePersistableUriPermission(uri, takeFlags);
                }
                if(FileUtils2.isSdCardRootUri(uri)) {
                    isCorrectSdCard = true;
                    Preferences.getInstance().putString("sdCardUri", uri.toString());
                    Preferences.getInstance().putBoolean("storagePermission", true);
                }else{
                    ToastHelper.show(this, "Please Select Right SD Card.");
                    Preferences.getInstance().putString("sdCardUri", "");
                    Preferences.getInstance().putBoolean("storagePermission", false);
                }
            }else {
                ToastHelper.show(this, "Please Select Right SD Card.");
                Preferences.getInstance().putString("sdCardUri", "");
            }
            if(isCorrectSdCard){
                // Once access is stored, the adapter retries the deletion that was waiting for it.
                adapter.retryDelete();
            }
        }
    }
}
