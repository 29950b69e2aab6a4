/*
 * Shows APK entries in a recycler view, kept sorted by label. The entries come from a repository
 * stream in batches. onFragmentCreated wires up swipe-to-refresh and the list, shows a progress
 * dialog, then starts the first load. Each batch is added to the SortedList that the adapter
 * reads. Completion or error hides the dialog and stops the spinner, and completion also shows the
 * empty view when the list holds nothing. Subclasses change the source and the batch size by
 * overriding showsAllApks and pageSize. trimApks removes the row the adapter has marked as
 * selected.
 */
package com.ralvanix.cleaner.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.util.SortedList;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.util.SortedListAdapterCallback;
import android.util.Log;
import android.view.View;

import com.ralvanix.cleaner.R;
import com.ralvanix.cleaner.adapter.ApkAdapter;
import com.ralvanix.cleaner.databinding.FragmentAppsBinding;
import com.ralvanix.cleaner.fragment.base.BaseFragment;
import com.ralvanix.cleaner.model.AppInfoItem;
import com.ralvanix.cleaner.repository.ApkRepository;
import com.caltabex.file.storage.Logger;

import java.util.List;

import io.reactivex.disposables.Disposable;
import io.reactivex.subscribers.DisposableSubscriber;

public class ApkListFragment extends BaseFragment<FragmentAppsBinding> {

    /**
     * Created lazily by showProgress and set back to null by hideProgress, so a show after a hide
     * builds a new dialog.
     */
    protected com.d.a.a_2 progressDialog = null;
    private SortedList<AppInfoItem> apkList;
    private ApkAdapter adapter;
    /**
     * The load in progress, kept so a refresh or onDestroyView can dispose it.
     */
    private Disposable subscription;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_apps;
    }

    @Override
    protected void onStartView() {

    }

    /**
     * Init Swipe Refresh Layout
     */
    private void setupRefresh() {
        binding.swipeRefreshLayout.setColorSchemeColors(activity.getResources().getColor(R.color.colorAccent));
        // A pull-down starts a fresh load, and loadApks first disposes any load still running.
        binding.swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadApks();
            }
        });
    }

    private void setupList() {
        adapter = new ApkAdapter(activity, showsAllApks());

        // Items are ordered by label. Both sameness checks compare package names, so two entries with the
        // same package are treated as the same item.
        apkList = new SortedList<>(AppInfoItem.class, new SortedListAdapterCallback<AppInfoItem>(adapter) {
            @Override
            public int compare(AppInfoItem o1, AppInfoItem o2) {
                return o1.compareByLabel(o2);
            }

            @Override
            public boolean areContentsTheSame(AppInfoItem oldItem, AppInfoItem newItem) {
                return oldItem.getPackageName().equals(newItem.getPackageName());
            }

            @Override
            public boolean areItemsTheSame(AppInfoItem oldItem, AppInfoItem newItem) {
                return oldItem.getPackageName().equals(newItem.getPackageName());
            }
        });

        // The adapter is given the SortedList itself, so the callback's change notifications reach
        // it as items are inserted.
        adapter.setItems(apkList);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.recyclerView.setAdapter(adapter);
    }

    /**
     * Loads the APK list; the source is chosen by {@link #showsAllApks}.
     */
    private void loadApks() {
        // The spinner is turned off again on both completion and error. A load still running is
        // dropped first.
        binding.swipeRefreshLayout.setRefreshing(true);
        if (subscription != null) subscription.dispose();

        // buffer(pageSize()) groups streamed items into lists of up to 25, so 60 items arrive as
        // batches of 25, 25 and 10, the last when the stream completes.
        subscription = (showsAllApks() ?
                ApkRepository.allApks()
                : ApkRepository.recentApks())
                .buffer(pageSize())
                .subscribeWith(new DisposableSubscriber<List<AppInfoItem>>() {
                    @Override
                    public void onComplete() {
                        hideProgress();
                        binding.swipeRefreshLayout.setRefreshing(false);

                        // The list is never cleared before a load, so this counts items from
                        // earlier loads too, and the empty view shows only when no load has added
                        // anything.
                        binding.emptyView.setVisibility(apkList.size() == 0 ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An error leaves the list and the empty view as they were.
                        e.printStackTrace();
                        hideProgress();
                        binding.swipeRefreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onNext(List<AppInfoItem> list) {
                        // addAll places each item by label through compare, and the full notify
                        // then redraws every row.
                        apkList.addAll(list);
                        adapter.notifyDataSetChanged();
                    }
                });

    }

    public void trimApks() {
        // Only an index at or past the end is rejected here.
        if (apkList.size() > adapter.getSelectedPosition()) {
            apkList.removeItemAt(adapter.getSelectedPosition());
            adapter.notifyDataSetChanged();
        }
    }

    public void refreshAdapter() {
        adapter.retryDelete();
    }

    @Override
    protected void bindListeners() {

    }

    /**
     * The batch size for buffer in loadApks.
     */
    protected int pageSize() {
        return 25;
    }

    /**
     * Whether all APKs are listed.
     *
     * @return {@code true} when showing all APK files.
     */
    protected boolean showsAllApks() {
        return true;
    }

    public void showProgress() {
        // Reuses a dialog that has not yet been hidden.
        if (progressDialog == null) {
            progressDialog = new com.d.a.a_2(activity);
        }
        progressDialog.show();
    }

    public void hideProgress() {
        try {
            // While the activity is finishing, the dialog is neither dismissed nor cleared.
            // Exceptions from dismiss are logged, not thrown.
            if (activity.isFinishing())
                return;
            if (progressDialog != null) {
                progressDialog.dismiss();
                progressDialog = null;
            }
        } catch (Exception ex) {
            Logger.error(Log.getStackTraceString(ex));
        }
    }

    @Override
    public void onDestroyView() {
        // The load and the progress dialog end with the view they report to.
        subscription.dispose();
        // The field is not cleared here.
        if (progressDialog != null) progressDialog.dismiss();
        super.onDestroyView();
    }

    @Override
    protected void onFragmentCreated(Bundle savedInstanceState) {
        setupRefresh();
        setupList();

        // Only the first load shows the dialog. Later loads call hideProgress too, but by then the
        // field is null, so the call does nothing.
        showProgress();
        loadApks();
    }
}
