/*
 * Maps a layout resource id to the binding class that wraps a view inflated from it, for every
 * data-bound layout in the app, duplicate finder and cleaner tools alike. getDataBinder is a plain
 * chain of id comparisons. The first match constructs its binding over the given view and
 * component, and an id with no entry falls through to null. The pairing goes by resource id alone,
 * so a binding's class name need not echo its layout's name, as with activity_apk_manager and
 * ToolsHeaderBinding.
 */
package android.databinding;

import android.view.View;

import com.caltabex.file.databinding.ContainerBinding;
import com.caltabex.file.databinding.DuplicateListBinding;
import com.caltabex.file.databinding.FileDetailBinding;
import com.caltabex.file.databinding.MainBinding;
import com.caltabex.file.databinding.ResultFragmentBinding;
import com.caltabex.file.databinding.ScanningBinding;
import com.caltabex.file.databinding.StorageOverviewCompactBinding;
import com.caltabex.file.databinding.ToolbarBinding;
import com.caltabex.file.duplicatefileremover.duplicatefilefinder.pro.R;
import com.ralvanix.cleaner.databinding.ApkDetailBinding;
import com.ralvanix.cleaner.databinding.ApkResultBinding;
import com.ralvanix.cleaner.databinding.AppDetailBinding;
import com.ralvanix.cleaner.databinding.DeleteLogBinding;
import com.ralvanix.cleaner.databinding.DeleteResultBinding;
import com.ralvanix.cleaner.databinding.FileListBinding;
import com.ralvanix.cleaner.databinding.FragmentAppsBinding;
import com.ralvanix.cleaner.databinding.FragmentMoreToolsBinding;
import com.ralvanix.cleaner.databinding.HistoryBinding;
import com.ralvanix.cleaner.databinding.ResultListBinding;
import com.ralvanix.cleaner.databinding.ToolsHeaderBinding;
import com.ralvanix.cleaner.databinding.ToolsTitleBinding;

/**
 * The app's table of which binding class serves which layout, read by the data-binding library.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * Each binding constructor maps the view tree itself and casts its slots to the view types it
     * expects. Pairing a layout with the wrong class therefore fails inside that constructor with
     * a ClassCastException, not here. Every id is compared against the app's merged R, so the
     * cleaner's layouts are tested against the same R class as the duplicate finder's.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        if (layoutId == R.layout.activity_splash) {
            return new ContainerBinding(component, view);
        } else if (layoutId == R.layout.activity_main_duplicate) {
            return new MainBinding(component, view);
        } else if (layoutId == R.layout.activity_fast_animation) {
            return new ScanningBinding(component, view);
        } else if (layoutId == R.layout.activity_duplicate_result) {
            return new DuplicateListBinding(component, view);
        } else if (layoutId == R.layout.activity_file_info) {
            return new FileDetailBinding(component, view);
        } else if (layoutId == R.layout.activity_delete_result) {
            return new ResultFragmentBinding(component, view);
        } else if (layoutId == R.layout.view_title) {
            return new ToolbarBinding(component, view);
        } else if (layoutId == R.layout.fragment_cleaner) {
            return new StorageOverviewCompactBinding(component, view);
        } else if (layoutId == R.layout.activity_apk_manager) {
            return new ToolsHeaderBinding(component, view);
        } else if (layoutId == R.layout.activity_result) {
            return new ApkResultBinding(component, view);
        } else if (layoutId == R.layout.activity_app_info) {
            return new AppDetailBinding(component, view);
        } else if (layoutId == R.layout.activity_tools_file_info) {
            return new ApkDetailBinding(component, view);
        } else if (layoutId == R.layout.activity_clean) {
            return new DeleteLogBinding(component, view);
        } else if (layoutId == R.layout.activity_history_detail) {
            return new DeleteResultBinding(component, view);
        } else if (layoutId == R.layout.activity_large_file) {
            return new FileListBinding(component, view);
        } else if (layoutId == R.layout.activity_history) {
            return new HistoryBinding(component, view);
        } else if (layoutId == R.layout.activity_empty_folder_result) {
            return new ResultListBinding(component, view);
        } else if (layoutId == R.layout.view_tools_title) {
            return new ToolsTitleBinding(component, view);
        } else if (layoutId == R.layout.fragment_more_tools) {
            return new FragmentMoreToolsBinding(component, view);
        } else if (layoutId == R.layout.fragment_apps) {
            return new FragmentAppsBinding(component, view);
        }
        // Null tells the caller this layout has no binding here; a layout without a branch above
        // never gets one.
        return null;
    }
}
