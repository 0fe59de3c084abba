/*
 * Stand-in for the image picker library, which no registry serves: a small working multi-image
 * picker. pick() offers the phone's pictures (the files in the shared Pictures and DCIM folders,
 * newest first) of the given types less the filtered ones, in a dialog with a grid of thumbnails
 * (drawn by the presenter) and check boxes; the last list is chosen already, a choice past the
 * maximum count gets the presenter's tip, and OK hands the chosen ones to the listener. No camera
 * tile is offered: the camera is a device, not rebuilt here.
 */
package com.ypx.imagepicker.builder;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Environment;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;

import com.ypx.imagepicker.bean.ImageItem;
import com.ypx.imagepicker.bean.MimeType;
import com.ypx.imagepicker.data.OnImagePickCompleteListener;
import com.ypx.imagepicker.presenter.IPickerPresenter;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

public class MultiPickerBuilder {

	private final IPickerPresenter presenter;
	private int maxCount = 9;
	private int columnCount = 4;
	private Set<MimeType> mimeTypes = MimeType.ofImage();
	private final Set<MimeType> filterMimeTypes = EnumSet.noneOf(MimeType.class);
	private List<ImageItem> lastImageList = new ArrayList<>();

	public MultiPickerBuilder(IPickerPresenter presenter) {
		this.presenter = presenter;
	}

	public MultiPickerBuilder setMaxCount(int maxCount) {
		this.maxCount = maxCount;
		return this;
	}

	/**
	 * The argument is ignored in this stub, which never adds a camera tile, unlike the library,
	 * where true adds a grid tile that opens the camera.
	 */
	public MultiPickerBuilder showCamera(boolean showCamera) {
		return this;
	}

	public MultiPickerBuilder setColumnCount(int columnCount) {
		this.columnCount = columnCount;
		return this;
	}

	public MultiPickerBuilder mimeTypes(Set<MimeType> mimeTypes) {
		this.mimeTypes = mimeTypes;
		return this;
	}

	public MultiPickerBuilder filterMimeTypes(MimeType... types) {
		filterMimeTypes.addAll(Arrays.asList(types));
		return this;
	}

	public MultiPickerBuilder setLastImageList(ArrayList<ImageItem> lastImageList) {
		this.lastImageList = lastImageList;
		return this;
	}

	public void pick(final Activity activity, final OnImagePickCompleteListener listener) {
		final List<ImageItem> offered = findPictures();
		final ArrayList<ImageItem> chosen = new ArrayList<>();
		for (ImageItem last : lastImageList) {
			ImageItem item = find(offered, last.getPath());
			if (item != null) {
				chosen.add(item);
			}
		}
		final int size = activity.getResources().getDisplayMetrics().widthPixels / columnCount;

		GridView grid = new GridView(activity);
		grid.setNumColumns(columnCount);
		grid.setAdapter(new BaseAdapter() {
			@Override
			public int getCount() {
				return offered.size();
			}

			@Override
			public Object getItem(int position) {
				return offered.get(position);
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				final ImageItem item = offered.get(position);
				FrameLayout cell = new FrameLayout(activity);
				cell.setLayoutParams(new AbsListView.LayoutParams(size, size));
				ImageView image = new ImageView(activity);
				image.setScaleType(ImageView.ScaleType.CENTER_CROP);
				cell.addView(image, new FrameLayout.LayoutParams(size, size));
				final CheckBox check = new CheckBox(activity);
				check.setClickable(false);
				check.setFocusable(false);
				check.setChecked(chosen.contains(item));
				cell.addView(check, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
						FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
				presenter.displayImage(image, item, size, false);
				cell.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (chosen.contains(item)) {
							chosen.remove(item);
						} else if (chosen.size() >= maxCount) {
							presenter.tip(activity, "最多只能选择" + maxCount + "张图片");
						} else {
							chosen.add(item);
						}
						check.setChecked(chosen.contains(item));
					}
				});
				return cell;
			}
		});

		new AlertDialog.Builder(activity)
				.setView(grid)
				.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						listener.onImagePickComplete(new ArrayList<>(chosen));
					}
				})
				.setNegativeButton(android.R.string.cancel, null)
				.show();
	}

	private List<ImageItem> findPictures() {
		List<File> files = new ArrayList<>();
		collect(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), files);
		collect(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), files);
		Collections.sort(files, new Comparator<File>() {
			@Override
			public int compare(File a, File b) {
				return Long.compare(b.lastModified(), a.lastModified());
			}
		});
		List<ImageItem> items = new ArrayList<>();
		for (File file : files) {
			items.add(new ImageItem(file.getAbsolutePath()));
		}
		return items;
	}

	private void collect(File dir, List<File> files) {
		File[] children = dir == null ? null : dir.listFiles();
		if (children == null) {
			return;
		}
		for (File child : children) {
			if (child.isHidden()) {
				continue;
			}
			if (child.isDirectory()) {
				collect(child, files);
			} else {
				MimeType type = MimeType.of(child.getName());
				if (type != null && mimeTypes.contains(type) && !filterMimeTypes.contains(type)) {
					files.add(child);
				}
			}
		}
	}

	private static ImageItem find(List<ImageItem> items, String path) {
		for (ImageItem item : items) {
			if (item.getPath().equals(path)) {
				return item;
			}
		}
		return null;
	}
}
