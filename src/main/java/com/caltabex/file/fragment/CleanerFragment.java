/*
 * Shows how full the external storage is, as a ring and a percent, and turns a tap on one of five
 * cards into a scan of that type. onStartView reads the volume's sizes once each time the view is
 * created. bindListeners sends every card to onClick, which picks the type and starts the scanning
 * screen with it.
 */
package com.caltabex.file.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.view.View;

import com.caltabex.file.activity.FastAnimationActivity;
import com.caltabex.file.databinding.StorageOverviewCompactBinding;
import com.caltabex.file.duplicatefileremover.duplicatefilefinder.pro.R;
import com.caltabex.file.storage.StorageUtils;
import com.ralvanix.cleaner.fragment.base.BaseFragment;

import java.util.ArrayList;

import devlight.io.library.ArcProgressStackView;

/**
 * First tab: the external storage's use, and one card per scan type.
 */
public class CleanerFragment extends BaseFragment<StorageOverviewCompactBinding> implements View.OnClickListener {

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_cleaner;
    }

    @Override
    protected void onStartView() {
        // Sizes come from StatFs over the external storage root; used is the total minus the bytes
        // available.
        StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
        long total = stat.getTotalBytes();
        long used = total - stat.getAvailableBytes();
        // Integer percent, rounded down; a zero total gives 0 instead of dividing by zero. With
        // 4,096,000 bytes total and 1,024,000 available, used is 3,072,000 and the percent is 75.
        int percent = total > 0 ? (int) (used * 100 / total) : 0;

        ArrayList<ArcProgressStackView.Model> models = new ArrayList<>();
        models.add(new ArcProgressStackView.Model("", percent, Color.LTGRAY, getResources().getColor(R.color.colorAccent)));
        binding.storageProgress.setModels(models);
        binding.storagePercentText.setText(String.valueOf(percent));
        binding.storageUsedText.setText(StorageUtils.formatSize(used) + " / " + StorageUtils.formatSize(total));
    }

    @Override
    protected void bindListeners() {
        binding.scanAllCard.setOnClickListener(this);
        binding.scanImageCard.setOnClickListener(this);
        binding.scanAudioCard.setOnClickListener(this);
        binding.scanVideoCard.setOnClickListener(this);
        binding.scanDocCard.setOnClickListener(this);
    }

    @Override
    protected void onFragmentCreated(Bundle savedInstanceState) {

    }

    /**
     * The scan types are those of DuplicateFinder.startDuplicateSearch: all 0, image 1, audio 2,
     * video 3 and documents 4.
     */
    @Override
    public void onClick(View v) {
        // The scan-all card, and any view not matched below, keeps type 0.
        int type = 0;
        if (v == binding.scanImageCard) {
            type = 1;
        } else if (v == binding.scanAudioCard) {
            type = 2;
        } else if (v == binding.scanVideoCard) {
            type = 3;
        } else if (v == binding.scanDocCard) {
            type = 4;
        }
        // activity is set by BaseFragment before the listeners are bound.
        Intent intent = new Intent(activity, FastAnimationActivity.class);
        intent.putExtra("type", type);
        startActivity(intent);
    }
}
