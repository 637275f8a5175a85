/*
 * Shows photos passed in by intent so the user can rotate, tag, crop or delete each one, and on
 * confirm saves a screen capture of each photo and posts the new paths over EventBus. cameraList,
 * tagMap and rotaList are index-aligned per photo, and currentIndex picks the entry that tag,
 * rotate and crop actions change. Taps in the preview strip or on the tag layout update that
 * state, and showIndexImage redraws it. Confirm posts tag counts, then compressImage walks the
 * photos in order through a chain of save callbacks until compressSuccess posts the saved paths
 * and finishes.
 */
package com.belvivia.mechanic_base.mvp.view.camera;

import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.belvivia.mechanic_base.R;
import com.belvivia.mechanic_base.R2;
import com.belvivia.mechanic_base.adapter.camera.X3CropPreviewAdapter;
import com.belvivia.mechanic_base.base.X3BaseActivity;
import com.belvivia.mechanic_base.base.X3BasePresenter;
import com.belvivia.mechanic_base.bean.alone.CameraCropBean;
import com.belvivia.mechanic_base.bean.camera.CameraBean;
import com.belvivia.mechanic_base.bean.camera.TagLocation;
import com.belvivia.mechanic_base.utils.X3FileUtils;
import com.belvivia.mechanic_base.utils.X3StatusBarUtil;
import com.belvivia.mechanic_base.utils.X3StringUtils;
import com.belvivia.mechanic_base.utils.X3Utils;
import com.belvivia.mechanic_base.widget.X3BottomSelectTagDialog;
import com.belvivia.mechanic_base.widget.X3PictureNewTagLayout;
import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.Multimap;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import razerdp.basepopup.BasePopupWindow;

public class X3CameraCropActivity extends X3BaseActivity implements X3CropPreviewAdapter.IOnCameraPreview,
		X3BottomSelectTagDialog.IOnSelectTag {

	@BindView(R2.id.rlv_camera)
	RecyclerView rlv_camera;
	@BindView(R2.id.btn_ok)
	Button btn_ok;
	@BindView(R2.id.iv_image)
	ImageView iv_image;
	@BindView(R2.id.pl_tag)
	X3PictureNewTagLayout pl_tag;
	@BindView(R2.id.tv_tag)
	TextView tv_tag;
	@BindView(R2.id.tv_rota)
	TextView tv_rota;
	@BindView(R2.id.rl_parent)
	RelativeLayout rl_parent;
	@BindView(R2.id.ll_bottom)
	LinearLayout ll_bottom;
	@BindView(R2.id.iv_last)
	ImageView iv_last;
	@BindView(R2.id.tv_tailor)
	TextView tv_tailor;

	/**
	 * Read from the intent (default 0) and handed to the tag dialog each time it opens.
	 */
	private long itemId;
	/**
	 * Copied onto every CameraBean this screen posts.
	 */
	private boolean isWork;
	private List<String> cameraList;
	/**
	 * currentIndex is the position in cameraList of the photo on screen; imgHeight 0 leaves the
	 * image view's layout height unchanged.
	 */
	private int currentIndex=0, imgHeight;
	private X3CropPreviewAdapter previewAdapter;
	/**
	 * Keyed by position in cameraList, and seeded with one empty multimap per photo. Deleting a
	 * photo removes its key and shifts the later keys down by one, so the index keys stay in step
	 * with cameraList positions.
	 */
	private HashMap<Integer, Multimap<String, TagLocation>> tagMap;
	private X3BottomSelectTagDialog tagDialog;
	/**
	 * Screen position of iv_image, read once in initView; its y plus the status bar height is the
	 * top edge of each crop in compressImage.
	 */
	private int[] viewLocation;
	/**
	 * Passed negated as the second argument of addData, so tags from a tap on the image and tags
	 * from the tag button are placed differently.
	 */
	private boolean isTouch; //是否通过点击图片添加标签
	private int showIndex;
	/**
	 * Saved file paths in photo order; its size also gives the index of the next photo to capture.
	 */
	private List<String> newList;
	/**
	 * Blocks a second confirm while the capture chain runs; compressSuccess clears it.
	 */
	private boolean isSubmit;
	/**
	 * Absolute rotation in degrees per photo, only ever increased by 90 and never wrapped, e.g. 0,
	 * 90, 180, 270, 360.
	 */
	private List<Integer> rotaList; //旋转集合
	private boolean isLoad;

	@Override
	protected int getLayoutId() {
		// The subscription feeds onGetTag; onDestroy unregisters it.
		EventBus.getDefault().register(this);
		return R.layout.x3_activity_camera_crop;
	}

	@Override
	protected void initView() {
		// Top padding equal to the status bar height keeps content below it.
		rl_parent.setPadding(0, X3StatusBarUtil.getStatusBarHeight(this), 0, 0);
		itemId = getIntent().getLongExtra("itemId", 0);
		isWork = getIntent().getBooleanExtra("isWork", false);
		viewLocation = new int[2];
		iv_image.getLocationOnScreen(viewLocation);
		cameraList = (List<String>) getIntent().getSerializableExtra("cameraList");
		// An empty or missing list closes the screen before any per-photo state is built.
		if (X3StringUtils.isListEmpty(cameraList)) {
			finish();
			return;
		}
		tagMap = new HashMap<>();
		rotaList = new ArrayList<>();
		// One empty tag multimap and rotation 0 per photo, so lookups by index find an entry from
		// the start.
		for (int i = 0; i < cameraList.size(); i++) {
			tagMap.put(i, ArrayListMultimap.create());
			rotaList.add(0);
		}
		imgHeight = getIntent().getIntExtra("imgHeight", 0);
		if (imgHeight != 0) {
			ViewGroup.LayoutParams layoutParams = iv_image.getLayoutParams();
			layoutParams.height = imgHeight;
			iv_image.setLayoutParams(layoutParams);
		}
		// Posted so the height is read after layout; it caps how far tags can be placed.
		iv_image.post(() -> pl_tag.addMaxHeight(iv_image.getHeight()));
		Glide.with(this).load(cameraList.get(0)).into(iv_image);
		btn_ok.setText(getString(R.string.x3_camera_crop_ok) + "(" + cameraList.size() + ")");
		rlv_camera.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
		previewAdapter = new X3CropPreviewAdapter(this);
		rlv_camera.setAdapter(previewAdapter);
		previewAdapter.changeCameraList(cameraList);
		previewAdapter.setiOnCameraPreview(this);

		// Tapping the tag layout opens the tag dialog with the keyboard shown automatically,
		// unlike the tag button path, which passes false.
		pl_tag.setOnTouchLayoutListence(new X3PictureNewTagLayout.OnTouchLayoutListence() {
			@Override
			public void OnTouchListener() {
				if (!X3Utils.isFastClick()) return;
				isTouch = true;
				if (tagDialog == null) {
					tagDialog = new X3BottomSelectTagDialog(X3CameraCropActivity.this);
					tagDialog.setiOnSelectTag(X3CameraCropActivity.this);
				}
				tagDialog.setAdjustInputMethod(true)
						.setBackPressEnable(true)
						.setAutoShowInputMethod((EditText) tagDialog.findViewById(R.id.ed_input), true)
						.setAdjustInputMode(R.id.ed_input, BasePopupWindow.FLAG_KEYBOARD_ALIGN_TO_ROOT | BasePopupWindow.FLAG_KEYBOARD_ANIMATE_ALIGN)
						.showPopupWindow();

				tagDialog.setTagDetectionId(itemId);
			}

			@Override
			public void OnShowBottomView(boolean isTrue) {
				ll_bottom.setVisibility(isTrue ? View.VISIBLE : View.GONE);
			}

			@Override
			public void OnChangeTagLocation() {
				// Called after tags move: the current photo's multimap is cleared and refilled
				// from the layout, so old positions don't remain beside new ones.
				Multimap<String, TagLocation> tagMultimap = tagMap.get(currentIndex);
				Multimap<String, TagLocation> multimap = pl_tag.getTagLocation();
				if (tagMultimap == null) {
					tagMultimap = ArrayListMultimap.create();
				}
				tagMultimap.clear();
				if(multimap != null && multimap.size() > 0){
					tagMultimap.putAll(multimap);
				}
				tagMap.put(currentIndex, tagMultimap);
			}
		});
	}

	@OnClick({R2.id.iv_last, R2.id.tv_tailor, R2.id.tv_tag, R2.id.tv_rota, R2.id.rl_bottom, R2.id.btn_ok})
	public void onViewClick(View v) {
		int v_id = v.getId();
		// Every bound click lands here and is told apart by view id.
		if (v_id == R.id.iv_last) {
			finish();

		} else if (v_id == R.id.tv_tailor) {
			// The crop screen opens only when every permission in the group is granted. A partial
			// grant or a denial goes to XXPermissions.startPermissionActivity(this, permissions) instead.
			XXPermissions.with(this).permission(Permission.Group.STORAGE).request(new OnPermissionCallback() {
				@Override
				public void onGranted(List<String> permissions, boolean all) {
					if (all) {
						androidx.core.app.ActivityOptionsCompat options = androidx.core.app.ActivityOptionsCompat.makeSceneTransitionAnimation(X3CameraCropActivity.this, iv_image, ViewCompat.getTransitionName(iv_image));
						Intent intent = new Intent(X3CameraCropActivity.this, X3CropActivity.class);
						intent.putExtra("imgHeight", imgHeight);
						intent.putExtra("cropPath", cameraList.get(currentIndex));
						intent.putExtra("cropRota", rotaList.get(currentIndex));
						androidx.core.app.ActivityCompat.startActivityForResult(X3CameraCropActivity.this, intent, 30001, options.toBundle());
					} else {
						XXPermissions.startPermissionActivity(X3CameraCropActivity.this, permissions);
					}
				}

				@Override
				public void onDenied(List<String> permissions, boolean never) {
					XXPermissions.startPermissionActivity(X3CameraCropActivity.this, permissions);
				}
			});

		} else if (v_id == R.id.tv_tag) {
			if (!X3Utils.isFastClick()) return;
			isTouch = false;
			if (tagDialog == null) {
				tagDialog = new X3BottomSelectTagDialog(X3CameraCropActivity.this);
				tagDialog.setiOnSelectTag(X3CameraCropActivity.this);
			}
			tagDialog.setAdjustInputMethod(true)
					.setBackPressEnable(true)
					.setAutoShowInputMethod((EditText) tagDialog.findViewById(R.id.ed_input), false)
					.setAdjustInputMode(R.id.ed_input, BasePopupWindow.FLAG_KEYBOARD_ALIGN_TO_ROOT | BasePopupWindow.FLAG_KEYBOARD_ANIMATE_ALIGN)
					.showPopupWindow();

			tagDialog.setTagDetectionId(itemId);
			
		} else if (v_id == R.id.tv_rota) {
			// The stored angle is replaced in place by remove and add at the same index, e.g. 90
			// becomes 180, and the view animates to that absolute angle.
			Integer value = rotaList.get(currentIndex) + 90;
			rotaList.remove(currentIndex);
			rotaList.add(currentIndex, value);
			iv_image.animate().rotation(value).setDuration(300).start();
		} else if (v_id == R.id.rl_bottom) {//仅拦截点击，不做处理
		} else if (v_id == R.id.btn_ok) {
			// Order matters: tag counts are posted first, then deletion in the preview strip is
			// turned off and the back button hidden, so the list can't change or the screen close
			// while the chain runs from photo 0.
			if (!X3Utils.isFastClick()) return;
			if (isSubmit) return;
			callBackTagToAlone();
			isSubmit = true;
			if (previewAdapter != null) previewAdapter.changeNoDelete();
			showLoading("");
			newList = new ArrayList<>();
			iv_last.setVisibility(View.GONE);
			compressImage(0);
		}
	}

	/**
	 * 回调各标签的数量
	 */
	private void callBackTagToAlone() {
		// Sums tag counts per tag text over all photos; e.g. photo 0 with "A" twice and photo 1
		// with "A" and "B" once each gives {A:3, B:1}.
		if (tagMap == null) return;
		Map<String, Integer> itemMap = new HashMap<>();
		for (Integer key : tagMap.keySet()) {
			Multimap<String, TagLocation> multimap = tagMap.get(key);
			if (multimap == null) continue;
			// elementSet yields each distinct tag once, so each key's values are counted once.
			Set<String> keySet = multimap.keys().elementSet();
			for (String k : keySet) {
				Collection<TagLocation> collection = multimap.get(k);
				Object[] valArray = collection.toArray();
				if (valArray == null) continue;
				if (itemMap.containsKey(k)) {
					itemMap.put(k, itemMap.get(k) + valArray.length);
				} else {
					itemMap.put(k, valArray.length);
				}
			}
		}
		CameraBean bean = new CameraBean(169L, itemMap);
		bean.isWork = isWork;
		EventBus.getDefault().post(bean);
	}

	/**
	 * 裁剪压缩
	 */
	private void compressImage(int index) {
		showIndex = index;
		showIndexImage(index);
		iv_image.postDelayed(() -> {
			Bitmap bmp;
			View decorView = getWindow().getDecorView();
			decorView.setDrawingCacheEnabled(true);
			decorView.buildDrawingCache();
			Bitmap bitmap = decorView.getDrawingCache();
			// No capture ends the chain here with the back button shown again.
			if (bitmap == null) {
				iv_last.setVisibility(View.VISIBLE);
				return;
			}
			if (iv_image == null) {
				return;
			}
			int width = iv_image.getWidth();
			int height = iv_image.getHeight();

			if (width > bitmap.getWidth()) {
				width = bitmap.getWidth();
			}
			if (height > bitmap.getHeight()) {
				height = bitmap.getHeight();
			}
			// An odd number of quarter turns gives a square width by width crop; e.g. 90/90%2 is 1
			// (square), while 180 gives 0 (full height).
			if (rotaList.get(index) / 90 % 2 == 0) {
				bmp = Bitmap.createBitmap(bitmap, 0, viewLocation[1] + X3StatusBarUtil.getStatusBarHeight(this), width, height);
			} else {
				bmp = Bitmap.createBitmap(bitmap, 0, viewLocation[1] + X3StatusBarUtil.getStatusBarHeight(this), width, width);
			}
			decorView.setDrawingCacheEnabled(false);
			// Each saved path picks the next index from newList's size; with 3 photos the calls
			// run 0, 1, 2, then compressSuccess.
			X3FileUtils.saveFileBitmapCompress(this, bmp, (path) -> {
				newList.add(path);
				Log.e("up_load_", "newList.add(path) =" + path);
				if (newList.size() != cameraList.size()) {
					compressImage(newList.size());
				} else {
					compressSuccess();
				}
			});
		}, 500);
	}

	/**
	 * 裁剪压缩成功
	 */
	private void compressSuccess() {
		// Clears the submit flag, posts the saved paths and closes the screen.
		isSubmit = false;
		iv_last.setVisibility(View.VISIBLE);
		CameraBean bean = new CameraBean(161L, newList);
		bean.isWork = isWork;
		EventBus.getDefault().post(bean);
		finish();
	}

	@Override
	public void iOnCameraPreview(String path, boolean isEdit, int position, int index) {
		currentIndex = index;
		showIndexImage(index);
	}

	/**
	 * 显示指定位置的图片及标签
	 */
	private void showIndexImage(int index) {
		// Clears the drawn tags, redraws this photo's stored tags, applies its rotation without
		// animation and loads the image.
		pl_tag.removeViews();
		Multimap<String, TagLocation> tagMultimap = tagMap.get(index);
		pl_tag.showTagLocation(tagMultimap);
		iv_image.setRotation(rotaList.get(index));
		Glide.with(this).load(cameraList.get(index)).into(iv_image);
	}

	@Override
	public void iOnCameraDelete(String path) {
		if (X3StringUtils.isEmpty(path)) return;
		if (X3StringUtils.isListEmpty(cameraList)) return;
		if (!cameraList.contains(path)) return;
		// The tag entry and rotation are removed by the position the path had before the list
		// shrinks, and the later tag entries shift down by one.
		int removedIndex = cameraList.indexOf(path);
		tagMap.remove(removedIndex);
		rotaList.remove(removedIndex);
		cameraList.remove(path);
		// Shifts later tag keys down; deleting index 1 of 4 moves key 2 to 1 and key 3 to 2.
		for (int i = removedIndex; i < cameraList.size(); i++) {
			tagMap.put(i, tagMap.remove(i + 1));
		}
		// Keeps the same photo selected when an earlier one is removed, and steps back when the
		// removed one was last.
		if (currentIndex > removedIndex || currentIndex >= cameraList.size()) {
			currentIndex--;
		}
		btn_ok.setText(getString(R.string.x3_camera_crop_ok) + "(" + cameraList.size() + ")");
		// Posts the shortened list with type 1; deleting the last photo also closes the screen.
		CameraCropBean bean = new CameraCropBean();
		bean.type = 1;
		bean.cameraList = cameraList;
		EventBus.getDefault().post(bean);
		if (X3StringUtils.isListEmpty(cameraList)) {
			finish();
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onGetTag(CameraCropBean event) {
		switch ((int) event.type) {
			case 0:
				addTag(event.tag);
				break;
			case 2:
				if (X3StringUtils.isListEmpty(cameraList)) return;
				if (!cameraList.contains(event.beforePath)) return;
				int editIndex = cameraList.indexOf(event.beforePath);
				cameraList.remove(editIndex);
				cameraList.add(editIndex, event.path);
				Glide.with(this).load(cameraList.get(0)).into(iv_image);
				if (previewAdapter != null) previewAdapter.changeCameraList(cameraList, editIndex);
				break;
			default:
				break;
		}
	}

	/**
	 * 选择标签
	 */
	@Override
	public void iOnSelectTag(String tag) {
		addTag(tag);
	}

	/**
	 * 添加标签
	 *
	 * @param tag 标签内容
	 */
	protected void addTag(String tag) {
		// The tag is drawn first so getTagLocation includes it; the current photo's multimap is
		// then replaced by the layout's full set.
		pl_tag.addData(tag, !isTouch, 0, 1f, true);
		Multimap<String, TagLocation> tagMultimap = tagMap.get(currentIndex);
		Multimap<String, TagLocation> multimap = pl_tag.getTagLocation();
		if (tagMultimap == null) {
			tagMultimap = ArrayListMultimap.create();
		} else {
			tagMultimap.clear();
		}

		if (multimap != null && multimap.size() > 0) {
			tagMultimap.putAll(multimap);
		}
		tagMap.put(currentIndex, tagMultimap);
	}

	@Override
	protected void onDestroy() {
		// Hides the loading view and stops receiving events before teardown.
		hideLoading();
		EventBus.getDefault().unregister(this);
		if (iv_image.getAnimation() != null) {
			iv_image.getAnimation().cancel();
		}
		super.onDestroy();
	}

	@Override
	protected X3BasePresenter createPresenter() {
		// This screen uses no presenter.
		return null;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The same page name is used in onResume and onPause, so each start has a matching end.
		MobclickAgent.onPageStart("图片预览页");
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("图片预览页");
	}

	@Override
	public boolean isTransparent() {
		return false;
	}

}
