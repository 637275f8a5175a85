/*
 * Shows the installed and the server version of the app with the release notes, and downloads and
 * installs the update package on request. initView reads a ChangeVersion from the "appUpdate"
 * extra and closes the screen if none is given; the "noUpdate" extra hides the update button. A
 * tap on the update button builds a file name from the version. An existing file is installed at
 * once; otherwise PRDownloader fetches it while an X3AppUpdateDialog shows the progress.
 * installApk first checks that the package has the same package name and signatures as the running
 * app, deleting it if not, and then hands it to the system installer. updateDialog is shared by
 * the click handler, the download callbacks and onDestroy.
 */
package com.belvivia.mechanic_main.mvp.view.set;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvivia.mechanic_base.base.X3BaseActivity;
import com.belvivia.mechanic_base.base.X3BasePresenter;
import com.belvivia.mechanic_base.bean.verison.ChangeVersion;
import com.belvivia.mechanic_base.navigation.AppConfig;
import com.belvivia.mechanic_base.utils.X3FileUtils;
import com.belvivia.mechanic_base.utils.X3StatusBarUtil;
import com.belvivia.mechanic_base.utils.X3StringUtils;
import com.belvivia.mechanic_base.widget.X3AppUpdateDialog;
import com.belvivia.mechanic_main.R;
import com.downloader.Error;
import com.downloader.OnDownloadListener;
import com.downloader.PRDownloader;
import com.downloader.Progress;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;

/**
 * Functional description: app版本与升级界面
 */
public class X3AppUpdateActivity extends X3BaseActivity {
    @BindView(R.id.rl_parent)
    RelativeLayout rl_parent;
    @BindView(R.id.tv_title)
    TextView tv_title;

    @BindView(R.id.tv_my_version)
    TextView tv_my_version;

    @BindView(R.id.tv_new_version)
    TextView tv_new_version;

    @BindView(R.id.tv_update_content)
    TextView tv_update_content;

    @BindView(R.id.tv_update)
    TextView tv_update;
    /**
     * Set once in initView from the "appUpdate" extra; the click handler returns early while it is
     * null.
     */
    private ChangeVersion versionInfo;// App版本信息

    @Override
    protected int getLayoutId() {
        return R.layout.activity_app_update;
    }

    @Override
    protected X3BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initView() {
        rl_parent.setPadding(0, X3StatusBarUtil.getStatusBarHeight(this), 0, 0);
        X3StatusBarUtil.darkMode(this);

        tv_title.setText(getString(R.string.x3_version_update));

        // 接受外部传递进来的参数数据
        versionInfo = (ChangeVersion) getIntent().getSerializableExtra("appUpdate");
        boolean isNoUpdate = getIntent().getBooleanExtra("noUpdate", false);
        // finish() does not end this method, so the return keeps the lines below from reading
        // fields of a null object.
        if (versionInfo == null) {
            finish();
            return;
        }

        tv_new_version.setText(versionInfo.appVersion);// 服务端的版本号
        try {
            // If the app's own package cannot be found, the local version text is left as laid
            // out.
            String versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            tv_my_version.setText(versionName);// 本地的版本号
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }


        // 不需要升级时，不显示升级按钮
        tv_update.setVisibility(isNoUpdate ? View.GONE : View.VISIBLE);
        // Index 0 shows descriptionInChina, 1 shows descriptionInGermany, and any other index
        // shows description; the empty-string prefix turns the field into text, so a null field
        // appears as "null".
        int languageSetting = AppConfig.getDefaultRegionIndex();
        //升级内容
        if (languageSetting == 0) {
            tv_update_content.setText("" + versionInfo.descriptionInChina);
        } else if (1 == languageSetting) {
            tv_update_content.setText("" + versionInfo.descriptionInGermany);
        } else {
            tv_update_content.setText("" + versionInfo.description);
        }
    }

    @OnClick
    protected void onViewClick(View view) {
        int i = view.getId();
        if (i == R.id.iv_back) {
            finish();
        } else if (i == R.id.tv_update) {
            // 下载升级安装包
            if (versionInfo == null) return;

            // 下载地址为空时不处理
            if (X3StringUtils.isEmpty(versionInfo.downloadUrl)) return;

            // 取得对应的升级安装包下载地址
            String downloadUrl = AppConfig.isChinaMainland() ? versionInfo.downloadUrlQiniu : versionInfo.downloadUrl;

            File apkFile = null;
            // 根据版本号对升级安装包进行命名
            if (X3StringUtils.isEmpty(versionInfo.versionSuffix)) {
                apkFile = new File(X3FileUtils.getStoragePath(this, X3FileUtils.APP_STORAGE_PATH) + "MECHANIC_" + versionInfo.appVersion + ".apk");
            } else {
                apkFile = new File(X3FileUtils.getStoragePath(this, X3FileUtils.APP_STORAGE_PATH) + "MECHANIC_" + versionInfo.appVersion + "_" + versionInfo.versionSuffix + ".apk");
            }


            // An existing file is installed without a new download, but installApk still checks
            // its signatures and deletes it if they differ.
            if (apkFile.exists()) {
                // 文件已存在，直接安装升级
                installApk(apkFile);
            } else {
                // 开启对话框
                updateDialog = new X3AppUpdateDialog(this);
                updateDialog.show();
                // Cancels any download still running, so only this one writes into the storage
                // folder.
                PRDownloader.cancelAll();
                final File finalApkFile = apkFile;
                // The folder and the file name given here are the same ones used to build apkFile,
                // so on completion finalApkFile points at the downloaded package.
                PRDownloader.download(downloadUrl, X3FileUtils.getStoragePath(this, X3FileUtils.APP_STORAGE_PATH), apkFile.getName())
                        .build()
                        .setOnProgressListener(this::updateProgress)
                        .start(new OnDownloadListener() {
                            @Override
                            public void onDownloadComplete() {
                                if (updateDialog != null) {
                                    updateDialog.dismiss();
                                }
                                // 安装升级APP
                                installApk(finalApkFile);
                            }

                            @Override
                            public void onError(Error error) {
                                // On error only the dialog is closed; no message is shown, and the
                                // button can be tapped again.
                                if (updateDialog != null) {
                                    updateDialog.dismiss();
                                }
                            }
                        });
            }
        }
    }

    /**
     * 刷新下载进度
     */
    private void updateProgress(Progress newProgress) {
        // Multiplying by 100L keeps the math in long, so large byte counts do not overflow int;
        // 5,000,000 of 20,000,000 bytes gives 25.
        int progressNow = (int) (100L * newProgress.currentBytes / newProgress.totalBytes);
        if (updateDialog != null) {
            // 更新进度
            updateDialog.setPrograss(progressNow);
        }
    }

    /**
     * A new dialog is created for each download; the field is null until the first download
     * starts.
     */
    private X3AppUpdateDialog updateDialog;

    @Override
    protected void onDestroy() {
        // Stops any running download and closes the dialog before the activity goes away.
        PRDownloader.cancelAll();
        if (updateDialog != null) {
            updateDialog.dismiss();
        }
        super.onDestroy();
    }


    /**
     * 功能描述: 安装apk
     */
    private void installApk(File file) {
        // Returns quietly if the file is gone. A package that fails the name and signature check
        // is deleted instead of installed.
        if (!file.exists()) return;
        if (!isSignedAsCurrentApp(file)) {
            // 安装包与当前应用的包名或签名不一致时，删除后不安装
            file.delete();
            return;
        }

        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);

        // 设置intent的data和Type属性。
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            // android 7.0以上需要通过FileProvider获取Uri，authority须与manifest里的一致
            Uri apkUri = FileProvider.getUriForFile(X3AppUpdateActivity.this, getPackageName() + ".fileprovider", file);
            // From Android 7.0 (above M) a file Uri cannot be handed to another app. The package
            // is shared as a content Uri from the FileProvider whose authority is the package name
            // plus ".fileprovider", and the installer gets temporary read permission.
            intent = new Intent(Intent.ACTION_VIEW);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            //添加这一句表示对目标应用临时授权该Uri所代表的文件
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");


            // From Android 8.0 the user must allow this app to install unknown apps; without that
            // permission, the settings page opens and the installer intent is started right after
            // it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !getPackageManager().canRequestPackageInstalls()) {
                // 没有安装未知来源应用的权限时，跳转到设置页面
                openInstallPermissionSettings();
                startActivity(intent);
                return;
            }
            // 执行升级APP
            startActivity(intent);

        } else {
            // 普通安装方式：直接使用新的安装包文件执行安装动作
            Intent intentNew = new Intent(Intent.ACTION_VIEW);
            // Below Android 7.0 the installer receives a plain file Uri.
            intentNew.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
            intentNew.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intentNew);
        }

    }

    /**
     * 校验安装包的包名与签名是否与当前应用一致
     */
    private boolean isSignedAsCurrentApp(File file) {
        PackageManager pm = getPackageManager();
        // Reads the package name and signatures from the file without installing it; a file that
        // cannot be parsed gives null.
        PackageInfo archive = pm.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        if (archive == null || archive.signatures == null || archive.signatures.length == 0
                || !getPackageName().equals(archive.packageName)) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            if (installed.signatures == null) return false;
            // Signatures are compared as sets, so order does not matter; installed {A} and archive
            // {A} match, while archive {A, B} does not.
            return new HashSet<Signature>(Arrays.asList(installed.signatures))
                    .equals(new HashSet<Signature>(Arrays.asList(archive.signatures)));
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private void openInstallPermissionSettings() {
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Start and end are paired in onResume and onPause, so the analytics time covers only the
        // time this page is visible.
        MobclickAgent.onPageStart("APP版本与升级页");
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("APP版本与升级页");
    }
}
