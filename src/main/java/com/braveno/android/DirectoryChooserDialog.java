/*
 * Lets the user pick a folder by walking the file system in a list inside an AlertDialog.
 * chooseDirectory has to run first, because it creates the adapter and the dialog that
 * showDirectory refreshes. currentDir is the shared state: taps, the new-folder step and OK all
 * read or change it, and OK reports whichever folder is shown at that moment. subdirs backs the
 * adapter, so showDirectory changes it in place and notifies the adapter.
 */
package com.braveno.android;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A dialog over the folders of a folder: a tap on a folder enters it, ".." goes up, OK hands the
 * current folder to the listener, and "New folder" (while enabled) makes a folder in it.
 */
public class DirectoryChooserDialog {

	public interface ChosenDirectoryListener {
		void onChosenDir(String chosenDir);
	}

	private final Context context;
	private final String startDir;
	private final ChosenDirectoryListener listener;
	/**
	 * This is read only in chooseDirectory, so it has to be set before that call.
	 */
	private boolean newFolderEnabled = true;

	private String currentDir;
	private final List<String> subdirs = new ArrayList<String>();
	private ArrayAdapter<String> adapter;
	private AlertDialog dialog;

	public DirectoryChooserDialog(Context context, String startDir, ChosenDirectoryListener listener) {
		this.context = context;
		this.startDir = startDir;
		this.listener = listener;
	}

	public void setNewFolderEnabled(boolean enabled) {
		newFolderEnabled = enabled;
	}

	/** Opens on dir; on the start folder when dir is empty, on the root when both are. */
	public void chooseDirectory(String dir) {
		if (dir == null || dir.isEmpty())
			dir = startDir;
		if (dir == null || dir.isEmpty())
			dir = "/";
		File file = new File(dir);
		// A path that is not an existing folder, such as a missing one, falls back to the root.
		if (!file.isDirectory())
			file = new File("/");
		// The path is made absolute so that ".." can climb with getParentFile until the root.
		currentDir = file.getAbsolutePath();

		adapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, subdirs);
		ListView list = new ListView(context);
		list.setAdapter(adapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				String name = subdirs.get(position);
				// The names are plain children of currentDir, so new File(currentDir, name) gives
				// the folder that was tapped.
				File next = name.equals("..") ? new File(currentDir).getParentFile()
						: new File(currentDir, name);
				// At the root there is no parent, but ".." is not listed there anyway.
				if (next != null)
					showDirectory(next.getAbsolutePath());
			}
		});

		AlertDialog.Builder builder = new AlertDialog.Builder(context)
				.setTitle(currentDir)
				.setView(list)
				.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface d, int which) {
						listener.onChosenDir(currentDir);
					}
				})
				.setNegativeButton("Cancel", null);
		if (newFolderEnabled)
			builder.setNeutralButton("New folder", null);
		dialog = builder.create();
		dialog.show();
		if (newFolderEnabled) {
			// Set after show so that the button does not close the chooser.
			dialog.getButton(AlertDialog.BUTTON_NEUTRAL).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					askNewFolderName();
				}
			});
		}
		// This runs after create, because showDirectory sets the dialog's title.
		showDirectory(currentDir);
	}

	private void showDirectory(String dir) {
		currentDir = dir;
		subdirs.clear();
		// The root has no parent, so ".." appears everywhere except the root.
		if (new File(dir).getParentFile() != null)
			subdirs.add("..");
		List<String> names = new ArrayList<String>();
		// listFiles gives null for an unreadable folder, and then only ".." is listed.
		File[] files = new File(dir).listFiles();
		if (files != null) {
			for (File file : files) {
				if (file.isDirectory())
					names.add(file.getName());
			}
		}
		// Only the names are sorted, so ".." stays first.
		Collections.sort(names);
		subdirs.addAll(names);
		adapter.notifyDataSetChanged();
		dialog.setTitle(currentDir);
	}

	private void askNewFolderName() {
		final EditText input = new EditText(context);
		new AlertDialog.Builder(context)
				.setTitle("New folder name")
				.setView(input)
				.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface d, int which) {
						File folder = new File(currentDir, input.getText().toString().trim());
						// mkdir returns false for a name that exists or cannot be made, for
						// example a blank name, which points at currentDir itself. The list then
						// stays as it was; on success the new, empty folder opens.
						if (folder.mkdir())
							showDirectory(folder.getAbsolutePath());
					}
				})
				.setNegativeButton("Cancel", null)
				.show();
	}
}
