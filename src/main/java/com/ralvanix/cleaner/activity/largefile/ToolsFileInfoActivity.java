/*
 * Shows one large file's name, size, date, path and icon, and lets the user open, share or delete
 * it. Deleting asks for confirmation first. On Lollipop and later, with an SD card present and no
 * saved SD card URI, FileUtils2.showGrantPermissionDialog is shown instead. onActivityResult
 * handles request code 100: it stores an accepted SD card root URI and then deletes. The deletion
 * runs on a pool thread. The activity then returns RESULT_OK and opens the clean-result screen
 * with the file's size.
 */
package com.ralvanix.cleaner.activity.largefile;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.ralvanix.cleaner.R;
import com.ralvanix.cleaner.activity.base.BaseActivity;
import com.ralvanix.cleaner.databinding.ApkDetailBinding;
import com.ralvanix.cleaner.model.FileItem;
import com.ralvanix.cleaner.storage.FileUtils2;
import com.ralvanix.cleaner.storage.IntentUtil;
import com.caltabex.file.storage.Preferences;
import com.caltabex.file.storage.ToastHelper;
import com.ralvanix.cleaner.icon.IconLoader;

public class ToolsFileInfoActivity extends BaseActivity<ApkDetailBinding>{
	private FileItem fileItem;
	@Override
	protected int getLayoutId() {
		return R.layout.activity_tools_file_info;
	}

	@Override
	protected void loadIntentExtras() {
		// The "info" extra must be a serialized FileItem. showFileInfo dereferences it with no
		// null check.
		fileItem = (FileItem)getIntent().getSerializableExtra("info");
	}

	@Override
	protected void initContent(Bundle savedInstanceState) {
		showFileInfo();
	}
	private void showFileInfo() {
		binding.textFileName.setText(fileItem.name);
		binding.textSize.setText(FileUtils2.formatSize(fileItem.length));
		binding.textTime.setText(FileUtils2.formatDate(fileItem.lastModified));
		binding.textLocation.setText(fileItem.file.getAbsolutePath());
		// The static icon is set first. For files, IconLoader may then replace it from the file
		// path, while folders keep the static icon.
		binding.imageHeader.setImageResource(fileItem.iconRes);
		if (!fileItem.directory){
			new IconLoader(this,true, false).display(binding.imageHeader, fileItem.file.getPath());
		}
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
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 100 with RESULT_OK is handled. A cancelled pick changes no preference
		// and deletes nothing.
		if(requestCode == 100 && resultCode == Activity.RESULT_OK){
			boolean isCorrectSdCard = false;
			if(data != null){
				Uri uri =  data.getData();
				if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
					// Only the read and write grant bits are kept, which
					// takePersistableUriPermission accepts. This lets the access outlive the
					// process.
					final int takeFlags = data.getFlags() & (Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
					getContentResolver().takePersistableUriPermission(uri, takeFlags);
				}
				// Only the SD card root is accepted. Any other folder clears the saved URI and the
				// flag, so the next delete asks again.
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
				// With no data, the URI is cleared but "storagePermission" keeps its old value.
				Preferences.getInstance().putString("sdCardUri", "");
			}
			if(isCorrectSdCard){
				deleteFile();
			}
		}
	}

	public void onDeleteApkClick(View view){
		final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
		dialogBuilder.setMessage(fileItem.name + "\n\n" + getString(R.string.delete_content));
		dialogBuilder.setPositiveButton(R.string.delete, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialogInterface, int i) {
				// Asks for SD card access only on Lollipop and later, when no URI is saved and an
				// SD card exists. In every other case it deletes straight away.
				if((android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) &&
						Preferences.getInstance().getString("sdCardUri", "").equals("") &&
						FileUtils2.hasSdCardStorage()){
					FileUtils2.showGrantPermissionDialog(ToolsFileInfoActivity.this);
				}else {
					deleteFile();
				}
			}
		});
		dialogBuilder.setNegativeButton(R.string.cancel, null);
		dialogBuilder.show();
	}

	private void deleteFile(){
		// Runs on THREAD_POOL_EXECUTOR rather than the default serial executor, so it does not
		// queue behind other AsyncTasks.
		new AsyncTask<Void, Void, Void>() {

			@Override
			protected Void doInBackground(Void... params) {
				FileUtils2.deleteFile(fileItem.file, ToolsFileInfoActivity.this);
				return null;
			}

			@Override
			protected void onPostExecute(Void aVoid) {
				super.onPostExecute(aVoid);
				// onPostExecute runs on the main thread, so views can be touched here.
				hideProgress();
				finishWithDeletion();
			}

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				showProgress();
			}
		}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}
	private void returnResult(){
		// Set before onBackPressed, so a caller that started this screen for a result receives
		// RESULT_OK.
		setResult(Activity.RESULT_OK);
		onBackPressed();
		// The size label is still readable here because finishing the activity does not tear its
		// views down at once.
		IntentUtil.showCleanResult(this, getString(R.string.large_files), binding.textSize.getText().toString());
	}
	private void finishWithDeletion() {
		returnResult();
	}

	public void onOpenAppClick(View view){
		FileUtils2.openFile(this, fileItem.file, false);
	}

	public void onShareClick(View view){
		FileUtils2.shareFile(this, fileItem.file);
	}

}
