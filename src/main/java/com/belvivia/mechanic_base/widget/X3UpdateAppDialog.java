/*
 * Shows an app-update prompt whose behavior is set by showDownType, which uses markers stored
 * through SpHelper to decide whether to display the dialog at all and whether it can be dismissed.
 * Showing it fills the release notes for the current region from the ChangeVersion passed in, so
 * showDownType must run before show for the notes to appear. Tapping the confirm button either
 * downloads the APK with PRDownloader into app storage while showing progress, or, if that file
 * already exists, launches the system installer for it. Closing the dialog cancels every running
 * download, and start and stop are reported to MobclickAgent as a page.
 */
package com.belvivia.mechanic_base.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.belvivia.mechanic_base.R;
import com.belvivia.mechanic_base.navigation.AppConfig;
import com.belvivia.mechanic_base.bean.verison.ChangeVersion;
import com.belvivia.mechanic_base.utils.SpHelper;
import com.belvivia.mechanic_base.utils.X3DateUtils;
import com.belvivia.mechanic_base.utils.X3FileUtils;
import com.belvivia.mechanic_base.utils.X3StringUtils;
import com.belvivia.mechanic_base.utils.X3VersionUtils;
import com.downloader.Error;
import com.downloader.OnDownloadListener;
import com.downloader.PRDownloader;
import com.downloader.Progress;
import com.umeng.analytics.MobclickAgent;

import java.io.File;

public class X3UpdateAppDialog extends Dialog implements View.OnClickListener {

    private Activity mRootActivity;
    private Point mScreenPoint = new Point();
    private ImageView iv_dismiss;
    private TextView tv_affirm;
    private TextView tv_prograss;
    private TextView tv_content;
    private TextView tv_title;
    private ProgressBar pb_update;
    /**
     * Installed version name of the running app, read once in the constructor, and null if the
     * package lookup fails. showDownType stores it as a marker and compares against it.
     */
    private String versionName;
    private ChangeVersion changeVersion;
    /**
     * Region index, read again on every show, so a change in AppConfig takes effect the next time
     * the dialog opens.
     */
    private int whichCountry;

    public X3UpdateAppDialog(Activity rootActivity) {
        super(rootActivity, R.style.pointDialog);
        mRootActivity = rootActivity;
        try {
            versionName = mRootActivity.getPackageManager().getPackageInfo(mRootActivity.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An empty BitmapDrawable draws nothing, so the theme's window background is replaced and
        // only the inflated layout is visible.
        getWindow().setBackgroundDrawable(new BitmapDrawable());

        setContentView(R.layout.x3_update_app_dialog);
        // The views exist only from here on, and onCreate runs on the first show(), so code that
        // touches them must come after show().
        initView();
    }

    private void initView() {
        iv_dismiss = getView(R.id.iv_dismiss);
        tv_prograss = getView(R.id.tv_prograss);
        tv_title = getView(R.id.tv_title);
        tv_content = getView(R.id.tv_content);
        tv_affirm = getView(R.id.tv_affirm);
        pb_update = getView(R.id.pb_update);
        iv_dismiss.setOnClickListener(this);
        tv_affirm.setOnClickListener(this);
    }

    public <T extends View> T getView(int id) {
        // Unchecked cast: the assignment target picks T, and a mismatched view type fails with
        // ClassCastException at that assignment rather than here.
        return (T) findViewById(id);
    }

    /**
     * app更新类型
     * 取值：STRONG_UPDATE(强提醒)、FORCED_UPDATE(强更新)，其余按弱提醒处理
     * 强提醒：按记录的提醒日期判断是否再次弹窗
     * 弱提醒：按记录的版本号判断是否再次弹窗
     */
    public void showDownType(final String app_update_type, ChangeVersion changeVersion) {
        this.changeVersion = changeVersion;

        // Reset to cancelable on every call, so a forced prompt shown earlier does not leave later
        // prompts locked.
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        switch (app_update_type) {
            case "FORCED_UPDATE":
                // show() comes first because it triggers onCreate, which inflates the views used
                // below. The lock applied afterwards makes the back key and outside taps do
                // nothing. Forced prompts always display and ignore stored markers.
                show();
                setCancelable(false);
                setCanceledOnTouchOutside(false);
                iv_dismiss.setVisibility(View.GONE);
                pb_update.setVisibility(View.GONE);
                tv_prograss.setVisibility(View.GONE);
                tv_affirm.setVisibility(View.VISIBLE);
                break;
            case "STRONG_UPDATE":
                // This marker, keyed by the current version name, is written every time a strong
                // reminder is considered, whether or not the dialog appears.
                SpHelper.saveData("STRONG_REMINDER_RED" + versionName, true);
                String strong_recode = (String) SpHelper.getData("STRONG_REMINDER_TIME", "");
                // No stored stamp means this is the first strong reminder, so the dialog shows and
                // records the stamp from X3DateUtils.getCurrentYearAndDay. Otherwise it reappears
                // only when X3DateUtils.checkDayOrYear accepts the stored stamp, which is then
                // refreshed.
                if (X3StringUtils.isEmpty(strong_recode)) {
                    show();
                    SpHelper.saveData("STRONG_REMINDER_TIME", X3DateUtils.getCurrentYearAndDay());
                    iv_dismiss.setVisibility(View.VISIBLE);
                    pb_update.setVisibility(View.GONE);
                    tv_prograss.setVisibility(View.GONE);
                    tv_affirm.setVisibility(View.VISIBLE);
                } else {
                    if (X3DateUtils.checkDayOrYear(strong_recode)) {
                        show();
                        SpHelper.saveData("STRONG_REMINDER_TIME", X3DateUtils.getCurrentYearAndDay());
                        iv_dismiss.setVisibility(View.VISIBLE);
                        pb_update.setVisibility(View.GONE);
                        tv_prograss.setVisibility(View.GONE);
                        tv_affirm.setVisibility(View.VISIBLE);
                    }
                }
                break;
            default:
                // Weak reminder: the stored value is the app version name from the last prompt.
                // Empty means the user was never prompted, so the dialog shows and stores the
                // current name. Otherwise it shows only when
                // X3VersionUtils.compareVersions(stored, current) returns 1, and then overwrites
                // the stored name with the current one.
                String version = (String) SpHelper.getData("WEAK_REMINDER_APP", "");
                if (X3StringUtils.isEmpty(version)) {
                    show();
                    SpHelper.saveData("WEAK_REMINDER_APP", versionName);
                    iv_dismiss.setVisibility(View.VISIBLE);
                    pb_update.setVisibility(View.GONE);
                    tv_prograss.setVisibility(View.GONE);
                    tv_affirm.setVisibility(View.VISIBLE);
                } else {
                    if (X3VersionUtils.compareVersions(version, versionName) == 1) {
                        show();
                        iv_dismiss.setVisibility(View.VISIBLE);
                        pb_update.setVisibility(View.GONE);
                        tv_prograss.setVisibility(View.GONE);
                        tv_affirm.setVisibility(View.VISIBLE);
                        SpHelper.saveData("WEAK_REMINDER_APP", versionName);
                    }
                }
                break;
        }
    }


    private void initDialogWindow() {
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        Display defaultDisplay = mRootActivity.getWindowManager().getDefaultDisplay();
        try {
            defaultDisplay.getSize(mScreenPoint);
        } catch (NoSuchMethodError e) {
            mScreenPoint.x = defaultDisplay.getWidth();
            mScreenPoint.y = defaultDisplay.getHeight();
        }
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = (int) (mScreenPoint.x * 0.76);
        window.setAttributes(params);
    }

    /**
     * 启动到允许安装未知来源页面
     */
    private void startInstallPermissionSettingActivity() {
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mRootActivity.startActivity(intent);
    }

    @Override
    public void show() {
        super.show();
        whichCountry = AppConfig.getDefaultRegionIndex();
        // Without version data the dialog stays open with the layout's default text.
        if (changeVersion == null) {
            return;
        }
        // Index 0 selects the China notes, 1 the Germany notes, and any other value the generic
        // description. The "" prefix passes the value through string concatenation before setText.
        if (0 == whichCountry) {
            tv_content.setText("" + changeVersion.descriptionInChina);
        } else if (1 == whichCountry) {
            tv_content.setText("" + changeVersion.descriptionInGermany);
        } else {
            tv_content.setText("" + changeVersion.description);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_dismiss) {
            dismiss();
        } else if (id == R.id.tv_affirm) {
            File localUrl;
            // The name is built from appVersion and the optional versionSuffix. For example,
            // appVersion 2.1.0 with suffix beta gives MECHANIC_2.1.0_beta.apk, and no suffix gives
            // MECHANIC_2.1.0.apk. downApp saves under this same name, so a tap after a finished
            // download goes to the install branch.
            if (X3StringUtils.isEmpty(changeVersion.versionSuffix)) {
                localUrl = new File(X3FileUtils.getStoragePath(mRootActivity, X3FileUtils.APP_STORAGE_PATH) + "MECHANIC_" + changeVersion.appVersion + ".apk");
            } else {
                localUrl = new File(X3FileUtils.getStoragePath(mRootActivity, X3FileUtils.APP_STORAGE_PATH) + "MECHANIC_" + changeVersion.appVersion + "_" + changeVersion.versionSuffix + ".apk");
            }

            //如果还未下载
            if (!localUrl.exists()) {
                // Existence is the only check, so any file already at this path is handed to the
                // installer.
                downApp(localUrl);
            } else {
                //已下载则直接安装
                Intent installIntent = new Intent();
                installIntent.setAction(Intent.ACTION_VIEW);
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                    Uri uri = FileProvider.getUriForFile(mRootActivity, mRootActivity.getPackageName() + ".fileprovider", localUrl);
                    Intent intent = new Intent(Intent.ACTION_VIEW);
//                    将该 intent 设置成启用一个新的 Activity
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
//                    给予目标应用一个临时的授权
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.setDataAndType(uri, "application/vnd.android.package-archive");
//                    8.0 权限管理 Android O 安装未知应用权限管理：
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !mRootActivity.getPackageManager().canRequestPackageInstalls()) {
                        startInstallPermissionSettingActivity();
                        mRootActivity.startActivity(intent);
                        return;
                    }
                    mRootActivity.startActivity(intent);
                } else {
                    // Before N the plain file URI is passed directly.
                    Intent installApk = new Intent(Intent.ACTION_VIEW);
                    installApk.setDataAndType(Uri.fromFile(localUrl), "application/vnd.android.package-archive");
                    installApk.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mRootActivity.startActivity(installApk);
                }
            }
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Because cancelling happens here, any way of closing (the close icon, back key or an
        // outside tap) stops a running download.
        PRDownloader.cancelAll();
    }

    private void downApp(File localUrl) {
        // The download needs the version's URLs, so without them the dialog simply closes.
        if (changeVersion == null) {
            dismiss();
            return;
        }
        // The confirm button is swapped for the progress bar and text while downloading, so it
        // cannot start a second download.
        tv_affirm.setVisibility(View.GONE);
        pb_update.setVisibility(View.VISIBLE);
        tv_prograss.setVisibility(View.VISIBLE);
        String downUrl = "";
        // Mainland China uses downloadUrlQiniu, and every other region uses downloadUrl.
        if (AppConfig.isChinaMainland()) {
            downUrl = changeVersion.downloadUrlQiniu;
        } else {
            downUrl = changeVersion.downloadUrl;
        }
        PRDownloader.download(downUrl,
                X3FileUtils.getStoragePath(mRootActivity, X3FileUtils.APP_STORAGE_PATH),
                localUrl.getName())
                .build().setOnProgressListener((Progress progress) -> {
            // The percent is computed in long arithmetic before the int cast. For example, 512 of
            // 2048 bytes gives 51200 / 2048 = 25, shown as 25% through the x3_current_update
            // string.
            int forsePer = (int) (progress.currentBytes * 100 / progress.totalBytes);
            if (pb_update != null) {
                pb_update.setProgress(forsePer);
            }
            if (tv_prograss != null) {
                tv_prograss.setText(String.format(mRootActivity.getString(R.string.x3_current_update
                ), forsePer + "%"));
            }
        }).start(new OnDownloadListener() {
            @Override
            public void onDownloadComplete() {
                // Restoring the confirm button lets the next tap find the finished file and
                // install it.
                if (tv_affirm != null) {
                    tv_affirm.setVisibility(View.VISIBLE);
                }
                if (pb_update != null) {
                    pb_update.setVisibility(View.GONE);
                }
                if (tv_prograss != null) {
                    tv_prograss.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(Error error) {
                // as after a download: the confirm button shows again, so it can be tried again
                onDownloadComplete();
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Page start and end use the same label, so the analytics library pairs them to time how
        // long the prompt was visible.
        MobclickAgent.onPageStart("app更新弹窗");
    }

    @Override
    protected void onStop() {
        super.onStop();
        MobclickAgent.onPageEnd("app更新弹窗");
    }
}
