/*
 * Records microphone audio for one recording entry and hands it to X3RecordPlayActivity when
 * recording ends. initView goes on only when X3FileUtils.getTotalSize() returns at least 200. It
 * then requests RECORD_AUDIO, starts RecordingService and calls the presenter's saveSound2, and
 * capture itself starts only when the presenter calls showRecordDetail with the entry. From then
 * on, timerTask drives the on-screen clock each second, tv_start pauses and resumes, tv_end stops
 * and opens playback, and back (button or key) offers save, discard or cancel. onDestroy releases
 * the recorder, stops the service and cancels the timer.
 */
package com.belvivia.mechanic_main.mvp.view.record;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvivia.mechanic_base.base.X3BaseActivity;
import com.belvivia.mechanic_base.bean.record.RecordKeyBean;
import com.belvivia.mechanic_base.utils.SpHelper;
import com.belvivia.mechanic_base.utils.X3BaseDialogUtil1;
import com.belvivia.mechanic_base.utils.X3FileUtils;
import com.belvivia.mechanic_base.utils.X3ScreenUtils;
import com.belvivia.mechanic_base.utils.X3StatusBarUtil;
import com.belvivia.mechanic_base.utils.X3ToastUtils;
import com.belvivia.mechanic_base.widget.X3NoticeDialog;
import com.belvivia.mechanic_main.R;
import com.belvivia.mechanic_main.mvp.contract.record.RecordDetailContract;
import com.belvivia.mechanic_main.mvp.presenter.record.SoundSavePresenter;
import com.belvivia.mechanic_main.service.RecordingService;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import me.xfans.lib.voicewaveview.VoiceWaveView;

import org.greenrobot.eventbus.EventBus;

/**
 * 描述：录音监控
 */
public class X3RecordMonitActivity extends X3BaseActivity<SoundSavePresenter> implements RecordDetailContract.RecordDetailView {

    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.tv_start)
    TextView tv_start;
    @BindView(R.id.v_voice)
    VoiceWaveView v_voice;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.rl_header)
    RelativeLayout rl_header;

    /**
     * The stop icon shows while recording and the resume icon while paused. setCompoundDrawables
     * draws with each drawable's own bounds, so loadDrawables sets them first.
     */
    private Drawable stopDrawable;
    private Drawable resumeDrawable;

    /**
     * filePath ends up as the full output path built by prepareOutputFile, and it is the file the
     * discard choice deletes.
     */
    private String fileName = null;
    private String filePath = null;

    /**
     * Null before showRecordDetail and after stopRecording; toggleRecording and stopRecording
     * return early when it is null.
     */
    private MediaRecorder recorder = null;

    private boolean recording = false;
    /**
     * True from showRecordDetail until onSaveSuccess; while it is true, the "no save" choice
     * discards the recording instead of just leaving.
     */
    private boolean fromRecordList = false;
    /**
     * Grows only on timer ticks, so paused time is not counted.
     */
    private int elapsedMillis = 0;

    /**
     * Created together with the activity on the main thread, so timerTask runs on the UI thread
     * and may update tv_time.
     */
    private Handler handler = new Handler();
    private X3NoticeDialog noticeDialog;
    private RecordKeyBean recordKey;
    /**
     * Set only on the recording path of initView, so onDestroy calls stopService only when this
     * intent was created.
     */
    private Intent serviceIntent;

    Runnable timerTask = new Runnable() {
        @Override
        public void run() {
            // 60*60*2000 is 7,200,000 ms (two hours), the same as setMaxDuration. Each tick adds a
            // second and then formats: 3,725,000 ms gives hours 1, minutes 62 - 60 = 2 and seconds
            // 3725 - 3600 - 120 = 5, shown as "01:02:05". At 7,199,000 the tick still runs and
            // shows "02:00:00"; the next tick takes the else branch.
            if (elapsedMillis < (60 * 60 * 2000)) {
                elapsedMillis = elapsedMillis + 1000;
                long hours = elapsedMillis / (60 * 60 * 1000);
                long minutes = elapsedMillis / (60 * 1000) - hours * 60;
                long seconds = elapsedMillis
                        / 1000 - hours * 60 * 60 - minutes * 60;
                tv_time.setText(
                        (hours >= 10 ? hours : "0" + hours) + ":"
                                + (minutes >= 10 ? minutes : "0" + minutes) + ":"
                                + (seconds >= 10 ? seconds : "0" + seconds));
                // From 110 minutes (6,600,000 ms) on, the clock turns red.
                if (elapsedMillis >= 110 * 60 * 1000) {
                    tv_time.setTextColor(Color.parseColor("#F3465B"));
                }
                handler.postDelayed(this, 1000);
            } else {
                // This branch does not stop the recorder itself; goToPlayback finishes the
                // activity, and onDestroy then stops and releases it.
                handler.removeCallbacks(this);
                X3BaseDialogUtil1 dialog1 = X3BaseDialogUtil1.showDialog(X3RecordMonitActivity.this, R.layout.x3_record_finish_view);
                ((TextView) dialog1.getView(R.id.tv_content)).setText(getString(R.string.x3_record_limit));
                dialog1.getView(R.id.tv_affirm).setOnClickListener(v -> {
                    EventBus.getDefault().post("");
                    dialog1.dismiss();
                    goToPlayback();
                });
            }
        }
    };

    @Override
    protected SoundSavePresenter createPresenter() {
        return newRecordMonitPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_record_monit;
    }

    @Override
    protected void initView() {
        rl_header.setPadding(0, X3StatusBarUtil.getStatusBarHeight(this), 0, 0);
        X3StatusBarUtil.darkMode(this);
        // Swipe-back is turned off, so the screen is left only through this class's own exits.
        swipeBackLayout.setEnableGesture(false);
        loadDrawables();
        setupVoiceWave();
        // Below 200, no permission request, service or presenter call happens; only a notice is
        // shown, and its button finishes the activity.
        if (X3FileUtils.getTotalSize() >= 200) {
            X3ToastUtils.showMessage(getString(R.string.x3_already_record));
            serviceIntent = new Intent(X3RecordMonitActivity.this, RecordingService.class);
            //开启监控
            XXPermissions.with(X3RecordMonitActivity.this)
                    .permission(Manifest.permission.RECORD_AUDIO)
                    .request(new OnPermissionCallback() {
                        @Override
                        public void onGranted(List<String> permissions, boolean all) {
                            if (all) {
                                // startForegroundService exists only from API 26, so older
                                // versions fall back to startService.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                    startForegroundService(serviceIntent);
                                } else {
                                    startService(serviceIntent);
                                }
                                if (mPresenter != null) {
                                    // Capture does not begin here; it begins when the presenter
                                    // answers with showRecordDetail.
                                    mPresenter.saveSound2();
                                }
                            } else {
                                // If only some permissions are granted, or on denial, the user is
                                // sent to the permission settings page and nothing is started.
                                XXPermissions.startPermissionActivity(X3RecordMonitActivity.this, permissions);
                            }
                        }
                        @Override
                        public void onDenied(List<String> permissions, boolean never) {
                            XXPermissions.startPermissionActivity(X3RecordMonitActivity.this, permissions);
                        }
                    });
            noticeDialog = new X3NoticeDialog(X3RecordMonitActivity.this, getString(R.string.x3_system_record_notice), getString(R.string.x3_already_know));
            noticeDialog.show();
        } else {
            noticeDialog = new X3NoticeDialog(X3RecordMonitActivity.this, getString(R.string.x3_block_fill), getString(R.string.x3_already_know));
            noticeDialog.show();
            noticeDialog.getView(R.id.btn_content).setOnClickListener(this::onNoticeButtonClick);
        }
    }

    private void onNoticeButtonClick(View v) {
        if (null != noticeDialog) {
            noticeDialog.dismiss();
        }
        finish();
    }

    /**
     * Fixed bar heights: 15 small bars pad each end, with the taller body bars placed between
     * them.
     */
    private void setupVoiceWave() {
        v_voice.setLineWidth(X3ScreenUtils.dipToPx(2, this));
        v_voice.setDuration(200);
        for (int i = 0; i < 15; i++) {
            v_voice.addHeader(2);
            v_voice.addFooter(2);
        }
        v_voice.addHeader(4);
        v_voice.addHeader(14);
        v_voice.addBody(27);
        v_voice.addBody(17);
        v_voice.addBody(38);
        v_voice.addBody(91);
        v_voice.addBody(38);
        v_voice.addBody(24);
        v_voice.addBody(8);
        v_voice.addBody(60);
        v_voice.addBody(38);
        v_voice.addBody(14);
        v_voice.addBody(8);
        v_voice.addFooter(4);
    }

    private void loadDrawables() {
        stopDrawable = ContextCompat.getDrawable(this, R.mipmap.x3_record_stop);
        stopDrawable.setBounds(0, 0, stopDrawable.getMinimumWidth(), stopDrawable.getMinimumHeight());
        resumeDrawable = ContextCompat.getDrawable(this, R.mipmap.x3_record_resume);
        resumeDrawable.setBounds(0, 0, resumeDrawable.getMinimumWidth(), resumeDrawable.getMinimumHeight());
    }

    protected SoundSavePresenter newRecordMonitPresenter() {
        return new SoundSavePresenter();
    }

    @OnClick({R.id.iv_back, R.id.tv_start, R.id.tv_end})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                X3BaseDialogUtil1 dialog = X3BaseDialogUtil1.showDialog(this, R.layout.x3_record_back_view);
                ((TextView) dialog.getView(R.id.tv_content)).setText(getString(R.string.x3_is_save_back_main));
                dialog.getView(R.id.tv_save).setOnClickListener(v -> {
                    // Saving keeps the file: finish leads to onDestroy, which stops and releases
                    // the recorder.
                    EventBus.getDefault().post("");
                    X3ToastUtils.showMessage(getString(R.string.x3_record_save_success));
                    dialog.dismiss();
                    finish();
                });
                dialog.getView(R.id.tv_no_save).setOnClickListener(v -> {
                    dialog.dismiss();
                    // Without fromRecordList (no entry yet, or onSaveSuccess already ran) the
                    // screen just closes. Otherwise the recorder is stopped, the local file is
                    // deleted and the entry is deleted through the presenter, which needs the
                    // recordKey from showRecordDetail.
                    if (!fromRecordList) {
                        finish();
                        return;
                    }
                    stopRecording();
                    File file = new File(filePath);
                    if (file.exists()) {
                        file.delete();
                    }
                    if (null != mPresenter) {
                        mPresenter.deleteSound(recordKey.id, recordKey.soundKey);
                    }
                });
                dialog.getView(R.id.tv_cancel).setOnClickListener(v -> dialog.dismiss());
                break;
            case R.id.tv_start:
                toggleRecording();
                break;
            case R.id.tv_end:
                // Stopping first lets the recorder finish the file before the play screen opens.
                stopRecording();
                goToPlayback();
                break;
            default:
                break;
        }
    }

    public void startRecording(String content) {
        // recording is set before prepare; if prepare throws IOException, the recorder is released
        // and the flag is reset.
        recording = true;
        prepareOutputFile(content);
        recorder = new MediaRecorder();
        // MediaRecorder needs the audio source before the output format, and the format before the
        // output file and encoder, with prepare after all the settings. The data is AAC in an
        // MPEG-4 container, mono, 44.1 kHz at 192 kbit/s, even though the file name ends in .mp3.
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        recorder.setOutputFile(filePath);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        recorder.setAudioChannels(1);
        recorder.setAudioSamplingRate(44100);
        recorder.setAudioEncodingBitRate(192000);
        // 设置最大录音时间
        recorder.setMaxDuration(60 * 60 * 2 * 1000);
        try {
            recorder.prepare();
            recorder.start();
            v_voice.start();
            handler.postDelayed(timerTask, 1000);
        } catch (IOException e) {
            recorder.release();
            recorder = null;
            recording = false;
        }
    }

    public void toggleRecording() {
        if (null == recorder) {
            return;
        }
        if (recording) {
            // pause and resume need API 24 (N); on older versions only a toast is shown.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                tv_start.setCompoundDrawables(null, resumeDrawable, null, null);
                recorder.pause();
                tv_start.setText(getString(R.string.x3_record_start));
                handler.removeCallbacks(timerTask);
                v_voice.stop();
            } else {
                X3ToastUtils.showMessage(getString(R.string.x3_current_phone_none));
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                tv_start.setCompoundDrawables(null, stopDrawable, null, null);
                recorder.resume();
                tv_start.setText(getString(R.string.x3_record_stop));
                // post runs a tick at once, so on resume the clock advances a second immediately
                // instead of after one second.
                handler.post(timerTask);
                v_voice.start();
            } else {
                X3ToastUtils.showMessage(getString(R.string.x3_current_phone_none));
            }
        }
        recording = !recording;
    }

    public void prepareOutputFile(String content) {
        File file;
        // 创建目录
        filePath = X3FileUtils.getStoragePath(X3RecordMonitActivity.this, X3FileUtils.RECORD_STORAGE_PATH);
        // filePath starts as the storage directory, and the file name is appended to it directly,
        // so getStoragePath must return a path ending with a separator.
        file = new File(filePath);
        if (!file.exists()) {
            file.mkdirs();
        }
        // 录音文件名
        do {
            fileName = content
                    + ".mp3";
            // The name is appended on every pass, so if "/dir/k.mp3" exists as a file, the next
            // pass tries "/dir/k.mp3k.mp3". The value saved under CURRENT_MAKE_RECORD_PATH by the
            // last pass matches the path used.
            filePath += fileName;
            file = new File(filePath);
            SpHelper.saveData("CURRENT_MAKE_RECORD_PATH", filePath);
        }
        while (file.exists() && !file.isDirectory());
    }

    public void stopRecording() {
        if (recorder == null) {
            return;
        }
        recorder.stop();
        recorder.release();
        // Nulling the recorder makes onDestroy and any later stopRecording call skip it.
        recorder = null;
        handler.removeCallbacks(timerTask);
        EventBus.getDefault().post("");
    }

    private void goToPlayback() {
        X3ToastUtils.showMessage(getString(R.string.x3_record_save_success));
        List<RecordKeyBean> list = new ArrayList<>();
        // recordKey is the entry from showRecordDetail; the play screen gets it as a one-element
        // "recordList", the same extra the list screen sends.
        list.add(recordKey);
        Intent mIntent = new Intent(X3RecordMonitActivity.this, X3RecordPlayActivity.class);
        mIntent.putExtra("recordList", (Serializable) list);
        startActivity(mIntent);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != recorder) {
            if (v_voice != null) {
                v_voice.stop();
            }
            recorder.stop();
            recorder.release();
            recorder = null;
        }
        if (serviceIntent != null) {
            stopService(serviceIntent);
        }
        if (handler != null) {
            // Removing the callback keeps a pending tick from running after the activity is gone.
            handler.removeCallbacks(timerTask);
        }
    }

    @Override
    public void showRecordDetail(RecordKeyBean recordKey) {
        // Presenter callback that starts capture. The soundKey becomes the file name, giving
        // "<storage path><soundKey>.mp3", the path X3RecordListActivity checks before playback.
        fromRecordList = true;
        this.recordKey = recordKey;
        startRecording(recordKey.soundKey);
    }

    @Override
    public void showRecordError(String msg) {
        finish();
    }

    @Override
    public void onSaveSuccess() {
        // After a save the entry is kept, so the "no save" choice stops deleting anything.
        fromRecordList = false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Routes the back key to iv_back's click so it opens the same save dialog; super is
            // not called for this key.
            iv_back.performClick();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("录音页");
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("录音页");
    }
}
