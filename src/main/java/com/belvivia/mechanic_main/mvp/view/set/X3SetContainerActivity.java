/*
 * A settings screen that shows the avatar, version label, cache size, units and camera quality,
 * and routes taps on its rows to other screens or actions. Its AppVersionPresenter answers
 * checkLatestVersion through showVersionChange, which picks an update type and opens the update
 * screen. The activity registers with EventBus in getLayoutId and unregisters in onDestroy, and it
 * receives new avatar URLs as String events. Stored settings are read again on every onResume,
 * which also syncs the push switch and push tags with the system notification setting. Clearing
 * the cache first needs storage permission.
 */
package com.belvivia.mechanic_main.mvp.view.set;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.NotificationManagerCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.belvivia.mechanic_base.base.X3BaseActivity;
import com.belvivia.mechanic_base.base.X3BasePresenter;
import com.belvivia.mechanic_base.bean.verison.ChangeVersion;
import com.belvivia.mechanic_base.mvp.view.camera.X3QuickCameraActivity;
import com.belvivia.mechanic_base.navigation.AppConfig;
import com.belvivia.mechanic_base.navigation.AppManager;
import com.belvivia.mechanic_base.utils.LanguageUtiles;
import com.belvivia.mechanic_base.utils.SpHelper;
import com.belvivia.mechanic_base.utils.ThreadPoolManager;
import com.belvivia.mechanic_base.utils.X3FileUtils;
import com.belvivia.mechanic_base.utils.X3GlideNewUtils;
import com.belvivia.mechanic_base.utils.X3StatusBarUtil;
import com.belvivia.mechanic_base.utils.X3StringUtils;
import com.belvivia.mechanic_base.widget.X3PointDialog;
import com.belvivia.mechanic_main.R;
import com.belvivia.mechanic_main.mvp.home.ChangeVersionContract;
import com.belvivia.mechanic_main.mvp.home.presenter.AppVersionPresenter;
import com.belvivia.mechanic_main.mvp.view.alterphone.X3AccountActivity;
import com.belvivia.mechanic_main.mvp.view.im.session.ImSessionManager;
import com.belvivia.mechanic_main.mvp.view.preview.X3PreviewPhotoActivity;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.kyleduo.switchbutton.SwitchButton;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushManager;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class X3SetContainerActivity extends X3BaseActivity implements CompoundButton.OnCheckedChangeListener, ChangeVersionContract.VersionView {
  @BindView(R.id.tv_set_phone)
  TextView tv_set_phone;
  @BindView(R.id.tv_title)
  TextView tv_title;
  @BindView(R.id.tv_cache)
  TextView tv_cache;
  @BindView(R.id.tv_version)
  TextView tv_version;
  @BindView(R.id.tv_mile)
  TextView tv_mile;
  @BindView(R.id.tv_money)
  TextView tv_money;
  @BindView(R.id.iv_my_header)
  ImageView iv_my_header;
  /**
   * Loaded from the stored "header" value in initView, replaced by EventBus avatar messages, and
   * passed to the photo preview screen.
   */
  String headerUrl;
  @BindView(R.id.select_language)
  TextView select_language;
  @BindView(R.id.select_miles)
  TextView select_miles;
  @BindView(R.id.select_money)
  TextView select_money;
  @BindView(R.id.select_camera)
  TextView select_camera;
  @BindView(R.id.v_app)
  View v_app;
  @BindView(R.id.rl_parent)
  RelativeLayout rl_parent;
  @BindView(R.id.cb_push)
  SwitchButton cb_push;
  @BindView(R.id.ll_push)
  LinearLayout ll_push;
  /**
   * True only for the Chinese locale; it decides whether the language row shows a label.
   */
  private boolean isChinese;
  private boolean showRedDot;
  /**
   * This is the installed versionName, or "" if the package lookup fails; showVersionChange and
   * the red-dot keys depend on it.
   */
  private String appVersion;
  private String updateType;
  /**
   * Comes from the "showType" intent extra, and only updateRedDot reads it.
   */
  private String showType;

  @Override
  protected X3BasePresenter createPresenter() {
    return newPresenter();
  }

  @Override
  protected int getLayoutId() {
    // The isRegistered guard matters because EventBus rejects a second registration of the same
    // subscriber.
    if (!EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().register(this);
    }
    return R.layout.set_container_fragment;
  }

  @Override
  protected void initView() {
    // Top padding equal to the status bar height keeps the content below the status bar.
    rl_parent.setPadding(0, X3StatusBarUtil.getStatusBarHeight(this), 0, 0);
    X3StatusBarUtil.darkMode(this);
    tv_title.setText(getString(R.string.x3_set));
    showType = getIntent().getStringExtra("showType");
    headerUrl = (String) SpHelper.getData("header", "");
    X3GlideNewUtils.loadCircleImage(this, X3StringUtils.getImageUrl(headerUrl), iv_my_header, R.mipmap.x3_car_owner_header);
    // The environment prefix is "V" for debug type 1, "R" for type 3, and "T" for any other value;
    // for example, type 2 puts "T" before the version text.
    String environment = AppConfig.getDebugEnvType() == 1 ?
            "V" : AppConfig.getDebugEnvType() == 3 ? "R" : "T";
    tv_version.setText(environment + X3StringUtils.getAppVersion(this));
    isChinese = LanguageUtiles.isZhRCN();
    select_language.setText(isChinese ? getString(R.string.x3_change_language_select) : "");
    // Calling this at startup triggers the storage permission request as soon as the screen opens.
    refreshCacheSize();
    // Toggling the switch forwards to the push row (see onCheckedChanged), while onResume uses
    // setCheckedNoEvent so that its own sync does not fire this listener.
    cb_push.setOnCheckedChangeListener(this);

    appVersion = "";
    try {
      PackageManager packageManager = getPackageManager();
      PackageInfo packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
      appVersion = packageInfo.versionName;
    } catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
    }
  }

  protected AppVersionPresenter newPresenter() {
    return new AppVersionPresenter();
  }

  @OnClick
  protected void onViewClick(View view) {
    int id = view.getId();
    if (id == R.id.iv_back) {
      finish();
      overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    } else if (id == R.id.ll_cache) {
      showClearCacheDialog();
    } else if (id == R.id.btn_exit_login) {
      // The saved name, token and IM credentials are cleared before the IM session is closed and
      // the app returns to the login screen.
      SpHelper.saveData("name", "");
      SpHelper.saveData("token", "");
      SpHelper.saveData("timIdentifier", "");
      SpHelper.saveData("userSig", "");
      ImSessionManager.getInstance().logout();
      AppManager.getInstance().logoutAndNavigateToLogin();
    } else if (id == R.id.ll_phone) {
      startActivity(new Intent(this, X3AccountActivity.class));
    } else if (id == R.id.ll_info) {
      Intent intent = new Intent(this, X3PreviewPhotoActivity.class);
      intent.putExtra("path", headerUrl);
      startActivity(intent);
    } else if (id == R.id.ll_change_version) {
      startActivity(new Intent(this, X3MyLanguageActivity.class));
    } else if (id == R.id.ll_push) {
      /**
       * 跳转到手机系统通知界面
       */
      X3StatusBarUtil.startNotification(this);
    } else if (id == R.id.ll_change_miles) {
      // One screen serves both the mileage and money choices; type 0 selects mileage and type 1
      // money, and the title carries the row's current label.
      Intent mile = new Intent(this, X3MileChangeActivity.class);
      mile.putExtra("title", tv_mile.getText().toString());
      mile.putExtra("type", 0);
      startActivity(mile);
    } else if (id == R.id.ll_change_money) {
      //money
      Intent money = new Intent(this, X3MileChangeActivity.class);
      money.putExtra("title", tv_money.getText().toString());
      money.putExtra("type", 1);
      startActivity(money);
    } else if (id == R.id.ll_version) {
      // The cast relies on createPresenter returning an AppVersionPresenter; the answer comes back
      // through showVersionChange.
      if (mPresenter != null) {
        ((AppVersionPresenter) mPresenter).checkLatestVersion(appVersion);
      }
    } else if (id == R.id.ll_change_camera) {
      startActivity(new Intent(this, X3CameraChangeActivity.class));
    } else if (id == R.id.ll_change_camera_mode) {
      startActivity(new Intent(this, X3QuickCameraActivity.class));
    } else if (id == R.id.ll_change_mode) {
      startActivity(new Intent(this, X3AppModeActivity.class));
    }
  }

  /**
   * 此处根据返回的内容进行界面内容的刷新及显示
   *
   * @param cacheSize 缓存的大小
   */
  public void setCacheSize(String cacheSize) {
    tv_cache.setText("" + cacheSize);
  }

  /**
   * 清除缓存选择
   */
  public void showClearCacheDialog() {
    // Confirming the dialog requests storage permission, and the cache is cleared only if every
    // permission in the group is granted.
    final X3PointDialog dialog = new X3PointDialog(this, "", getString(R.string.x3_set_delete),
            getString(R.string.x3_no_tips), getString(R.string.x3_yes_tips));
    dialog.show();
    dialog.setiBtnClick(new X3PointDialog.IBtnClick() {

      @Override
      public void iBtnAffirmClick() {
        XXPermissions.with(X3SetContainerActivity.this)
          .permission(com.hjq.permissions.Permission.Group.STORAGE)
                .request(new OnPermissionCallback() {
          @Override
          public void onGranted(List<String> permissions, boolean all) {
            if (all) {
              clearCache();
            }else {
              // A partial grant (all is false) sends the user to the app's permission settings,
              // just as a denial does.
              XXPermissions.startPermissionActivity(X3SetContainerActivity.this,permissions); //拒绝了权限，跳转到设置界面
            }
          }

          @Override
          public void onDenied(List<String> permissions, boolean never) {
            XXPermissions.startPermissionActivity(X3SetContainerActivity.this,permissions);
          }
        });
      }

      @Override
      public void iBtnCancelClick() {
      }
    });
  }

  /**
   * The steps run in order: delete app cache files, reset the stored brand icon, redisplay the
   * size, queue the Glide disk clearing, then delete the database files.
   */
  private void clearCache() {
    X3FileUtils.clearAppCache(this);
    SpHelper.saveData(AppConfig.BRAND_ICON_KEY, "");
    //重新设置缓存大小
    try {
      // After clearing, only the ALONE_STORAGE_PATH folder is measured, whereas refreshCacheSize
      // sums three folders.
      long fileSize = X3FileUtils.getFileSize(this, X3FileUtils.ALONE_STORAGE_PATH, "Alone");
      setCacheSize("" + X3FileUtils.FormetFileSize(fileSize));
    } catch (Exception e) {
      e.printStackTrace();
    }
    // Glide's clearDiskCache must not run on the main thread, so it goes to the thread pool.
    ThreadPoolManager.getInstance().execute(clearCacheTask);
    /**
     * 将系统配置的数据库文件同样删除了
     */
    X3FileUtils.deleteDao();
  }

  /**
   * The Runnable is kept in a field so that onDestroy can remove this same instance from the pool.
   */
  Runnable clearCacheTask = () -> clearGlideCache();

  private void clearGlideCache() {
    Glide.get(this).clearDiskCache();
  }

  /**
   * 显示缓存大小
   */
  public void refreshCacheSize() {
    // With full permission, the sizes of the data, photo and video folders are added together; for
    // example, 1 MB, 2 MB and 0 bytes are displayed as the formatted size of 3 MB.
    XXPermissions.with(this)
      .permission(com.hjq.permissions.Permission.Group.STORAGE)
            .request(new OnPermissionCallback() {
      @Override
      public void onGranted(List<String> permissions, boolean all) {
        if (all) {
          try {
            long dataCache = X3FileUtils.getFileFolderSize(X3SetContainerActivity.this, X3FileUtils.ALONE_STORAGE_PATH);
            long cameraCache = X3FileUtils.getFileFolderSize(X3SetContainerActivity.this, X3FileUtils.MECHANIC_PHOTO_STORAGE_PATH);
            long videoCache = X3FileUtils.getFileFolderSize(X3SetContainerActivity.this, X3FileUtils.MECHANIC_VIDEO_STORAGE_PATH);
            setCacheSize("" + X3FileUtils.FormetFileSize(dataCache + cameraCache + videoCache));
          } catch (Exception e) {
            e.printStackTrace();
          }
        }else {
          XXPermissions.startPermissionActivity(X3SetContainerActivity.this,permissions);
        }
      }

      @Override
      public void onDenied(List<String> permissions, boolean never) {
        XXPermissions.startPermissionActivity(X3SetContainerActivity.this,permissions);
      }
    });
  }

  @Override
  public void showVersionChange(ChangeVersion change, boolean isClick) {
    List<String> weakReminderVersionSet = change.weakReminderVersionSet;
    List<String> strongReminderVersionSet = change.strongReminderVersionSet;
    // The weak list is checked first, so a version listed in both sets counts as a weak update; a
    // version in neither set, including an empty appVersion, becomes a forced update.
    if (!X3StringUtils.isListEmpty(weakReminderVersionSet)
      && weakReminderVersionSet.contains(appVersion)) {
      this.updateType = "WEAK_UPDATE";
    } else if (!X3StringUtils.isListEmpty(strongReminderVersionSet)
      && strongReminderVersionSet.contains(appVersion)) {
      this.updateType = "STRONG_UPDATE";
    } else {
      this.updateType = "FORCED_UPDATE";//新版本更新方式强制升级
    }
    switch (updateType) {
      case "WEAK_UPDATE":
        // This per-version flag lets updateRedDot hide the weak-update dot from then on.
        SpHelper.saveData("WEAK_REMINDER_CLICK" + appVersion, true);//弱更新进行点击记录 保存当前版本是否点击了更多版本进行显示的
        break;
    }
    //版本升级进行页面跳转
    Intent intent = new Intent(this, X3AppUpdateActivity.class);
    intent.putExtra("appUpdate", change);
    // isClick is forwarded under the "noUpdate" key for the update screen.
    intent.putExtra("noUpdate", isClick);
    startActivity(intent);
  }

  /**
   * 更新小红点
   */
  private void updateRedDot() {
    // With no showType, the dot is left in whatever state the layout gave it.
    if (X3StringUtils.isEmpty(showType)) {
      return;
    }
    switch (showType) {
      case "STRONG_UPDATE":
        // A strong update shows the dot only if the stored flag for this version is true; a weak
        // update shows it until showVersionChange has saved the click flag, so with version 2.1.0
        // the key is "WEAK_REMINDER_CLICK2.1.0".
        showRedDot = (boolean) SpHelper.getData("STRONG_REMINDER_RED" + appVersion, false);//强更新，小红点需要该版本的红点显示
        break;
      case "WEAK_UPDATE":
        showRedDot = !(boolean) SpHelper.getData("WEAK_REMINDER_CLICK" + appVersion, false);//弱更新，小红点需要该版本之前点击了更多版本之后才不显示即可
        break;
      default:
        showRedDot = false;
        break;
    }
    v_app.setVisibility(showRedDot ? View.VISIBLE : View.GONE);//小红点的显示
  }

  @Override
  public void onResume() {
    super.onResume();
    MobclickAgent.onPageStart("设置页");
    updateRedDot();
    // The system notification setting is the source of truth; setting it without an event avoids
    // opening the notification page again.
    boolean isChecked = NotificationManagerCompat.from(this).areNotificationsEnabled();
    cb_push.setCheckedNoEvent(isChecked);
    // 设置标签
    String mobile = (String) SpHelper.getData("mobile", "");
    // With no stored mobile number, tag handling is skipped.
    if (X3StringUtils.isEmpty(mobile)) {
      // The unit and camera labels below are still refreshed.
    } else if (isChecked) {
      // The tag is "alias_mechanic_" plus the mobile number plus the base URL; it is set while
      // notifications are enabled and cleaned when they are off. Both callbacks ignore the result.
      XGPushManager.setTag(this, "alias_mechanic_" + mobile + AppManager.baseUrl, new XGIOperateCallback() {
        @Override
        public void onSuccess(Object o, int i) {

        }

        @Override
        public void onFail(Object o, int i, String s) {

        }
      });
    } else {
      //这里实现删除标签的逻辑，思路同设置标签
      XGPushManager.cleanTags(this, "alias_mechanic_" + mobile + AppManager.baseUrl);
    }
    // Defaults apply when nothing is stored: km, GBP and "£", with blanks stripped from the code
    // before display.
    String mileageUnit = (String) SpHelper.getData("MileageUnit", "km");
    select_miles.setText(mileageUnit);
    String moneyUnit = (String) SpHelper.getData("MoneyUnit", "GBP");
    String moneyCode = (String) SpHelper.getData("MoneyCode", "£");
    select_money.setText(moneyUnit + " " + X3StringUtils.replaceBlank(moneyCode));
    //相机质量选择
    int cameraQu = (int) SpHelper.getData("CAMERA_QUALITY", 50);
    switch (cameraQu) {
      case 25:
        select_camera.setText(getString(R.string.x3_camera_low));
        break;
      case 50:
        select_camera.setText(getString(R.string.x3_camera_middle));
        break;
      case 75:
        select_camera.setText(getString(R.string.x3_camera_high));
        break;
      case 100:
        select_camera.setText(getString(R.string.x3_camera_most_high));
        break;
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onGetMessage(String content) {
    //换头像
    if ("HOME_ONLY_ME".equals(content)) {
      return;
    }
    headerUrl = content;
    X3GlideNewUtils.loadCircleImage(this, X3StringUtils.getImageUrl(headerUrl), iv_my_header, R.mipmap.x3_car_owner_header);
  }

  @Override
  public void onDestroy() {
    // A queued Glide clearing that has not started yet is dropped when the screen is destroyed.
    ThreadPoolManager.getInstance().remove(clearCacheTask);
    if (EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().unregister(this);
    }
    super.onDestroy();
  }

  @Override
  public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
    // Either direction of the toggle just opens the system notification page; the switch's real
    // state is read again in onResume.
    ll_push.performClick();
  }

  @Override
  protected void onPause() {
    super.onPause();
    MobclickAgent.onPageEnd("设置页");
  }
}
