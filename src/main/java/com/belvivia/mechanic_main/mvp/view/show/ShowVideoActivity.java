/*
 * A full-screen activity that plays one video with the JZ player. onCreate hides the status bar
 * before setting the content view, binds the views and reads the "videourl" extra. A non-empty URL
 * is also loaded by Glide as the thumbnail and makes the player's own back button visible. The
 * player is set up and started in either case. Back press and iv_back both finish the activity,
 * and onDestroy releases the player.
 */
package com.belvivia.mechanic_main.mvp.view.show;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import cn.jzvd.JZVideoPlayerStandard;

import com.bumptech.glide.Glide;
import com.belvivia.mechanic_main.R;

public class ShowVideoActivity extends AppCompatActivity implements View.OnClickListener {

    private JZVideoPlayerStandard videoPlayer;
    private ImageView backButton;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //去掉Activity上面的状态栏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_show_video);
        initViews();
        playVideo();
    }

    private void playVideo() {
        String videoUrl = getIntent().getStringExtra("videourl");
        if (videoUrl != null && !"".equals(videoUrl)) {
            Glide.with(this)
                    .load(videoUrl)
                    .into(videoPlayer.thumbImageView);
            videoPlayer.backButton.setVisibility(View.VISIBLE);
        }
        // The title argument is an array holding one empty string.
        videoPlayer.setUp(videoUrl, 0, new Object[]{""});
        videoPlayer.startVideo();
    }

    private void initViews() {
        videoPlayer = (JZVideoPlayerStandard) findViewById(R.id.videoplayer);
        backButton = (ImageView) findViewById(R.id.iv_back);
        backButton.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        // The player is released before super.onDestroy so playback stops while the view still
        // exists.
        videoPlayer.release();
        videoPlayer.backButton.performClick();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onClick(View v) {
        final  int vId = v.getId();
         if (vId == R.id.iv_back){
             finish();
         }
    }

    
}
