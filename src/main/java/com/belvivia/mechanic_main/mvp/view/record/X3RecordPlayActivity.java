/*
 * Plays one recording from a path stored in shared preferences, with a seek bar, elapsed and total
 * times, and a play/pause toggle. initView prepares a MediaPlayer synchronously and sets it to
 * null if that fails; every later handler checks for null. While playing, a main-thread Runnable
 * reposts itself every 500 ms to move the bar. Pause, completion and onDestroy remove that
 * Runnable, and onDestroy also releases the player.
 */
package com.belvivia.mechanic_main.mvp.view.record;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvivia.mechanic_base.base.X3BaseActivity;
import com.belvivia.mechanic_base.base.X3BasePresenter;
import com.belvivia.mechanic_base.bean.record.RecordKeyBean;
import com.belvivia.mechanic_base.utils.SpHelper;
import com.belvivia.mechanic_base.utils.X3StatusBarUtil;
import com.belvivia.mechanic_base.utils.X3StringUtils;
import com.belvivia.mechanic_main.R;

import java.io.IOException;
import java.io.Serializable;
import java.util.List;
import java.util.Locale;

/**
 * Plays back a recording: the monitor screen (after saving) and the record list open it with
 * "recordList" and leave the file's path in CURRENT_MAKE_RECORD_PATH. Upload hands the recording
 * on to X3RecordRelateActivity, which links it to work orders.
 */
public class X3RecordPlayActivity extends X3BaseActivity {
    @BindView(R.id.sb_bar)
    SeekBar sb_bar;
    @BindView(R.id.tv_end)
    TextView tv_end;
    @BindView(R.id.tv_start)
    TextView tv_start;
    @BindView(R.id.iv_start)
    ImageView iv_start;
    @BindView(R.id.tv_content)
    TextView tv_content;
    @BindView(R.id.rl_header)
    RelativeLayout rl_header;

    /**
     * Only forwarded on upload; its first item also supplies the text when no content extra was
     * given.
     */
    private List<RecordKeyBean> recordList;
    private MediaPlayer player;
    /**
     * Bound to the main looper so the progress updates touch the views on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable progress = new Runnable() {
        @Override
        public void run() {
            // The loop ends by itself once the player stops or is released, because it reposts
            // only while isPlaying is true.
            if (player != null && player.isPlaying()) {
                sb_bar.setProgress(player.getCurrentPosition());
                tv_start.setText(formatTime(player.getCurrentPosition()));
                // Half-second steps, so the elapsed label can trail the audio by up to 500 ms.
                handler.postDelayed(this, 500);
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_record_play;
    }

    @Override
    protected X3BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initView() {
        rl_header.setPadding(0, X3StatusBarUtil.getStatusBarHeight(this), 0, 0);
        X3StatusBarUtil.darkMode(this);
        // Unchecked cast; without the extra, recordList stays null and upload forwards null.
        recordList = (List<RecordKeyBean>) getIntent().getSerializableExtra("recordList");
        String content = getIntent().getStringExtra("content");
        // An empty list or a null first item leaves content empty, and the next line then shows
        // blank text.
        if (X3StringUtils.isEmpty(content) && recordList != null && !recordList.isEmpty() && recordList.get(0) != null) {
            content = recordList.get(0).resourceContent;
        }
        tv_content.setText(content == null ? "" : content);
        tv_start.setText(formatTime(0));
        tv_end.setText(formatTime(0));
        iv_start.setImageResource(R.mipmap.x3_record_resume);

        // The path is read once here; a later change to the stored value does not affect an open
        // screen.
        String path = (String) SpHelper.getData("CURRENT_MAKE_RECORD_PATH", "");
        player = new MediaPlayer();
        try {
            player.setDataSource(path);
            // prepare() blocks until the file is ready; the duration in milliseconds then sets
            // both the bar's range and the end label.
            player.prepare();
            sb_bar.setMax(player.getDuration());
            tv_end.setText(formatTime(player.getDuration()));
        } catch (IOException | RuntimeException e) {
            // A missing or unreadable file leaves the player unprepared; play then does nothing.
            player.release();
            // Releasing before nulling frees the native player; the null also makes the seek
            // listener and the play button ignore input.
            player = null;
        }
        if (player != null) {
            // Resets the UI to the start state and removes the loop, since isPlaying is already
            // false here.
            player.setOnCompletionListener(mp -> {
                handler.removeCallbacks(progress);
                iv_start.setImageResource(R.mipmap.x3_record_resume);
                sb_bar.setProgress(0);
                tv_start.setText(formatTime(0));
            });
        }
        sb_bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int position, boolean fromUser) {
                // The progress loop's setProgress also fires this listener, with fromUser false;
                // seeking then would fight playback, so only user drags seek.
                if (fromUser && player != null) {
                    player.seekTo(position);
                    tv_start.setText(formatTime(position));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    @OnClick
    protected void onViewClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.iv_start) {
            if (player == null) {
                return;
            }
            // The icon shows what the next tap does: resume while paused, stop while playing.
            if (player.isPlaying()) {
                player.pause();
                handler.removeCallbacks(progress);
                iv_start.setImageResource(R.mipmap.x3_record_resume);
            } else {
                player.start();
                iv_start.setImageResource(R.mipmap.x3_record_stop);
                // post runs the first update at once instead of after 500 ms.
                handler.post(progress);
            }
        } else if (id == R.id.tv_upload) {
            Intent intent = new Intent(this, X3RecordRelateActivity.class);
            // The same list read in initView is forwarded unchanged.
            intent.putExtra("recordList", (Serializable) recordList);
            startActivity(intent);
        }
    }

    /**
     * Integer division drops partial seconds: 125 999 ms gives 125 s, shown as 02:05. Minutes are
     * not capped, so 3 725 000 ms shows 62:05. Locale.ROOT keeps ASCII digits on every device
     * locale.
     */
    private static String formatTime(int millis) {
        int seconds = millis / 1000;
        return String.format(Locale.ROOT, "%02d:%02d", seconds / 60, seconds % 60);
    }

    @Override
    protected void onDestroy() {
        // Removed first so no queued update can read a released player.
        handler.removeCallbacks(progress);
        if (player != null) {
            player.release();
            player = null;
        }
        super.onDestroy();
    }
}
