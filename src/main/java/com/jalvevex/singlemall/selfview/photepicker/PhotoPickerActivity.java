/*
 * Lists image files found on external storage in a grid and lets the user toggle up to maxCount of
 * them. onCreate fills photos by a recursive walk before the grid is built. The adapter and the
 * click handler share photos and selected, and each toggle refreshes both the grid and the done
 * label. The done button returns the selected paths in the order they were picked.
 */
package com.jalvevex.singlemall.selfview.photepicker;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.jalvevex.singlemall.R;
import com.jalvevex.singlemall.activity.base.BaseActivity;
import com.jalvevex.singlemall.selfview.photepicker.utils.PhotoPickerIntent;
import com.jalvevex.singlemall.util.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 选择图片: 列出外部存储上的图片, 最多选 PhotoPickerIntent 设定的张数, 点"完成"以 SELECTED_PHOTOS 返回其路径。
 */
public class PhotoPickerActivity extends BaseActivity {
	private int maxCount;
	private List<String> photos = new ArrayList<>();
	private ArrayList<String> selected = new ArrayList<>();
	private BaseAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_photo_picker);
		initBaseView();
		setBaseTitle(getResources().getText(R.string.photo_picker_title).toString(), R.string.photo_picker_done);
		initBackButton(R.id.top_back_iv);
		setTranslucentStatus(R.color.main_bg);
		// Falls back to 1 when the caller set no MAX_COUNT extra.
		maxCount = getIntent().getIntExtra(PhotoPickerIntent.EXTRA_MAX_COUNT, 1);
		findPhotos(Environment.getExternalStorageDirectory());
		if (photos.isEmpty()) {
			ToastUtil.DisplayToast(this, "没有找到图片!");
		}
		initGrid();
		right_tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent data = new Intent();
				// With nothing picked, an empty list is still returned with RESULT_OK.
				data.putStringArrayListExtra("SELECTED_PHOTOS", selected);
				setResult(RESULT_OK, data);
				finish();
			}
		});
		// Sets the starting label, for example the done text followed by (0/3) when maxCount is 3.
		updateDone();
	}

	/** 递归查找图片文件, 跳过隐藏目录 */
	private void findPhotos(File dir) {
		// listFiles returns null for a path that is unreadable or not a directory, which ends this
		// branch.
		File[] files = dir.listFiles();
		if (files == null)
			return;
		// File sorts by path, so the grid order is stable, and subfolders are walked depth-first
		// in that order.
		Arrays.sort(files);
		for (File f : files) {
			// Lower-casing lets the extension test match .JPG or .PNG; a leading dot skips hidden
			// files and folders alike.
			String name = f.getName().toLowerCase();
			if (name.startsWith(".")) {
				continue;
			}
			if (f.isDirectory()) {
				findPhotos(f);
			} else if (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")) {
				photos.add(f.getAbsolutePath());
			}
		}
	}

	private void initGrid() {
		// A third of the screen width: on a 1080 px screen a cell is 360 px and the selection
		// padding is 360/16 = 22 px.
		final int size = getResources().getDisplayMetrics().widthPixels / 3;
		final int pad = size / 16;
		GridView photo_gv = (GridView) findViewById(R.id.photo_gv);
		adapter = new BaseAdapter() {
			@Override
			public int getCount() {
				return photos.size();
			}

			@Override
			public Object getItem(int position) {
				return photos.get(position);
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// Recycled views keep their old padding and background, so both are reset below
				// for every position.
				ImageView iv = (ImageView) convertView;
				if (iv == null) {
					iv = new ImageView(PhotoPickerActivity.this);
					iv.setLayoutParams(new AbsListView.LayoutParams(size, size));
					iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
				}
				// 选中的图片加红框
				boolean isSelected = selected.contains(photos.get(position));
				// A selected image is framed by padding it inside a main_bg background. Unselected
				// ones get no padding and colour 0, which is transparent.
				int p = isSelected ? pad : 0;
				iv.setBackgroundColor(isSelected ? getResources().getColor(R.color.main_bg) : 0);
				iv.setPadding(p, p, p, p);
				ImageLoader.getInstance().displayImage("file://" + photos.get(position), iv);
				return iv;
			}
		};
		photo_gv.setAdapter(adapter);
		photo_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				String path = photos.get(position);
				// Deselecting always works. Adding is refused once selected reaches maxCount: with
				// maxCount 3, a fourth pick only shows the toast and changes nothing.
				if (selected.contains(path)) {
					selected.remove(path);
				} else if (selected.size() >= maxCount) {
					ToastUtil.DisplayToast(PhotoPickerActivity.this, "最多只能选择" + maxCount + "张图片");
					return;
				} else {
					selected.add(path);
				}
				// Redraws the grid so the frames match the new selection.
				adapter.notifyDataSetChanged();
				updateDone();
			}
		});
	}

	private void updateDone() {
		right_tv.setText(getResources().getText(R.string.photo_picker_done) + "(" + selected.size() + "/" + maxCount + ")");
	}
}
