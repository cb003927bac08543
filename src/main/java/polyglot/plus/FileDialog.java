/*
 * Keeps the shown folder in currentPath and its row names in fileList, both set only by
 * loadFileList, and builds a fresh AlertDialog from them on every showDialog. A tap on a folder
 * reloads that state, closes the dialog and shows a new one. A tap on a file, or OK on the current
 * folder when the directory option is on, reaches the listeners through the two ListenerList
 * fields. The option is read only while the dialog is built, so it must be set before showDialog.
 */
package polyglot.plus;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Lets the user pick a file (or, with setSelectDirectoryOption, a folder) on devices without the
 * system document picker. A tap on a folder moves into it; ".." moves up.
 */
public class FileDialog {
	/**
	 * Row label for the parent folder; a tap on it resolves through getParentFile instead of to a
	 * child named "..".
	 */
	private static final String PARENT_DIR = "..";
	private final Activity activity;
	/**
	 * Row names in dialog order, so the tapped index which picks the same entry; replaced whole on
	 * each load.
	 */
	private String[] fileList;
	private File currentPath;

	public interface FileSelectedListener {
		void fileSelected(File file);
	}

	public interface DirectorySelectedListener {
		void directorySelected(File directory);
	}

	private ListenerList<FileSelectedListener> fileListenerList = new ListenerList<FileSelectedListener>();
	private ListenerList<DirectorySelectedListener> dirListenerList = new ListenerList<DirectorySelectedListener>();
	private boolean selectDirectoryOption;

	public FileDialog(Activity activity, File path) {
		this.activity = activity;
		// A start path that doesn't exist falls back to the app's private files folder.
		if (!path.exists()) path = activity.getFilesDir();
		loadFileList(path);
	}

	public void showDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle(currentPath.getPath());
		if (selectDirectoryOption) {
			builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					fireDirectorySelectedEvent(currentPath);
				}
			});
		}
		builder.setItems(fileList, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				String fileChosen = fileList[which];
				// With currentPath /sdcard/a, tapping "b" gives /sdcard/a/b and tapping ".." gives
				// /sdcard.
				File chosenFile = fileChosen.equals(PARENT_DIR) ? currentPath.getParentFile() : new File(currentPath, fileChosen);
				if (chosenFile.isDirectory()) {
					loadFileList(chosenFile);
					// A built dialog keeps its items, so the old one is closed and showDialog
					// builds a new one for the new folder.
					dialog.cancel();
					showDialog();
				} else {
					fireFileSelectedEvent(chosenFile);
				}
			}
		});
		builder.create().show();
	}

	public void addFileListener(FileSelectedListener listener) {
		fileListenerList.add(listener);
	}

	public void addDirectoryListener(DirectorySelectedListener listener) {
		dirListenerList.add(listener);
	}

	public void setSelectDirectoryOption(boolean selectDirectoryOption) {
		this.selectDirectoryOption = selectDirectoryOption;
	}

	private void fireFileSelectedEvent(final File file) {
		fileListenerList.fireEvent(new ListenerList.FireHandler<FileSelectedListener>() {
			public void fireEvent(FileSelectedListener listener) {
				listener.fileSelected(file);
			}
		});
	}

	private void fireDirectorySelectedEvent(final File directory) {
		dirListenerList.fireEvent(new ListenerList.FireHandler<DirectorySelectedListener>() {
			public void fireEvent(DirectorySelectedListener listener) {
				listener.directorySelected(directory);
			}
		});
	}

	private void loadFileList(File path) {
		this.currentPath = path;
		ArrayList<String> entries = new ArrayList<String>();
		// A root folder has no parent, so it gets no ".." row, and a tap can never ask for a null
		// parent.
		if (path.getParentFile() != null) entries.add(PARENT_DIR);
		// list returns null when the path can't be listed, leaving at most the ".." row; names
		// sort in String order, so "B" comes before "a".
		String[] names = path.list();
		if (names != null) {
			Arrays.sort(names);
			entries.addAll(Arrays.asList(names));
		}
		fileList = entries.toArray(new String[0]);
	}
}
