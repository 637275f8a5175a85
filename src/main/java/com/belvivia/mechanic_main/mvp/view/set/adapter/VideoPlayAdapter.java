/*
 * Drives a paged video player in which one X3VideoPlayer and one texture view are shared by all
 * pages. Binding only loads each page's cover and wires its tap, play button and seek bar.
 * Playback starts from onPageSelected, which wraps the selected page's view in a new holder stored
 * as currentHolder and calls preparePlayer. preparePlayer resets the player, installs a state
 * listener that updates currentHolder's controls, moves the texture view into that page's
 * container and prepares the proxied stream. Overlay visibility is shared through controlsTimeout,
 * which counts up on each progress update until it hides the overlay.
 */
package com.belvivia.mechanic_main.mvp.view.set.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.belvivia.mechanic_base.bean.main.UseAppBean;
import com.belvivia.mechanic_base.navigation.AppConfig;
import com.belvivia.mechanic_base.navigation.AppManager;
import com.belvivia.mechanic_base.utils.X3StringUtils;
import com.belvivia.mechanic_base.utils.X3TimeUtils;
import com.belvivia.mechanic_base.widget.X3MyTextureView;
import com.belvivia.mechanic_base.widget.X3VideoLoadingProgressbar;
import com.belvivia.mechanic_base.widget.X3VideoPlayer;
import com.belvivia.mechanic_main.R;
import com.belvivia.mechanic_main.mvp.view.set.utils.PageAdapter;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class VideoPlayAdapter extends PageAdapter<VideoPlayAdapter.VideoViewHolder> {

    private List<UseAppBean.UserAppVideoBean> videos;
    /**
     * A single player is reused for every page; switching pages resets it rather than creating a
     * new one.
     */
    private X3VideoPlayer player;
    /**
     * Created once and moved between page containers, since a view can have only one parent.
     */
    private X3MyTextureView textureView;
    private Context context;
    /**
     * Index of the selected page; preparePlayer uses it to pick the video URL.
     */
    private int position;

    /**
     * Built in onPageSelected. The player listener and togglePlayback write to this holder, not to
     * the one passed to binding, so it must be set before any playback callback or play tap.
     */
    private VideoViewHolder currentHolder;
    /**
     * -1 means the overlay is hidden and not counting; 0 or more counts the milliseconds it has
     * been shown, advanced by TIMES on each progress update.
     */
    private int controlsTimeout = -1;
    private static final int TIMES = 100;//每次更新时间

    public VideoPlayAdapter(Context context) {
        this.context = context;
        this.videos = new ArrayList<>();
        this.player = new X3VideoPlayer();
        this.textureView = new X3MyTextureView(context);
        // The player draws into textureView, which preparePlayer attaches to a page later.
        player.setTextureView(textureView);
    }

    public void setVideos(List<UseAppBean.UserAppVideoBean> videos) {
        this.videos = videos;
        notifyDataSetChanged();
    }

    @Override
    public VideoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VideoViewHolder(LayoutInflater.from(context)
                .inflate(R.layout.play_video_item, parent, false));
    }

    @Override
    public void onBindViewHolder(VideoViewHolder holder, int position) {

        // Strips from the last "." of the resolved URL, so "v/clip.mp4" becomes "v/clip"; the URL
        // must contain a dot. Only the second branch below uses it.
        String imgUrl = X3StringUtils.getImageUrl(videos.get(position).url)
                .substring(0, X3StringUtils.getImageUrl(videos.get(position).url).lastIndexOf("."));
        if (AppConfig.isChinaMainland()) {
            Glide.with(context)
                    .asBitmap()
                    .load(X3StringUtils.getImageUrl(videos.get(position).url) + "?vframe/jpg/offset/0")
                    .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE))
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, com.bumptech.glide.request.transition.Transition<? super Bitmap> transition) {
                            setCoverBitmap(resource,transition);
                        }

                        // Portrait frames, whose width is less than their height, fill the view
                        // cropped; landscape or square frames are fitted whole.
                        public void setCoverBitmap(Bitmap resource, com.bumptech.glide.request.transition.Transition<? super Bitmap> transition) {
                            if(resource.getWidth() < resource.getHeight()){
                                holder.coverView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            }else {
                                holder.coverView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                            }
                            holder.coverView.setImageBitmap(resource);

                        }

                    });
        } else {
            // Same cover handling as above; only the loaded URL differs, built from the base
            // without its extension.
            Glide.with(context)
                    .asBitmap()
                    .load(imgUrl + "out.0000000.jpg")
                    .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE))
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, com.bumptech.glide.request.transition.Transition<? super Bitmap> transition) {
                            setCoverBitmap(resource,transition);
                        }

                        public void setCoverBitmap(Bitmap resource, com.bumptech.glide.request.transition.Transition<? super Bitmap> transition) {
                            if(resource.getWidth() < resource.getHeight()){
                                holder.coverView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            }else {
                                holder.coverView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                            }
                            holder.coverView.setImageBitmap(resource);

                        }

                    });
        }
        holder.itemView.setOnClickListener(v ->
                toggleControls(holder, v));
        holder.playButton.setOnClickListener(v ->
                togglePlayback(holder, v));
        holder.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags seek. setProgress calls from onProgressUpdate arrive with
                // fromUser false, so they do not feed back into the player. Resetting the count to
                // 0 keeps the overlay shown for another full period.
                if (fromUser) {
                    controlsTimeout = 0;
                    player.setPrograss(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Pausing during the drag stops playback from moving the thumb under the finger.
                player.pause();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Seeks to where the drag ended, resumes, and restarts progress reporting.
                player.setPrograss(seekBar.getProgress());
                player.start();
                player.refreshProgress();
            }
        });
    }

    private void toggleControls(VideoViewHolder holder, View v) {
        // Taps are ignored while the loading bar is visible, which is from preparePlayer or
        // onReset until rendering starts, a pause or a stop hides it.
        if (holder.loadingBar.getVisibility() == View.VISIBLE) {
            return;
        }
        if (holder.loadingLayout.getVisibility() == View.INVISIBLE) {
            // Starting at 0 lets onProgressUpdate hide the overlay after 3000; hiding sets -1 so
            // it stays hidden.
            controlsTimeout = 0;
            holder.loadingLayout.setVisibility(View.VISIBLE);
        } else {
            controlsTimeout = -1;
            holder.loadingLayout.setVisibility(View.INVISIBLE);
        }
    }

    private void togglePlayback(VideoViewHolder holder, View v) {
        if (holder.loadingBar.getVisibility() == View.VISIBLE) {
            return;
        }
        X3VideoPlayer.State state = player.getState();
        // Only PLAYING, PAUSE and STOP are handled; in any other state the tap does nothing.
        if (X3VideoPlayer.State.PLAYING == state) {
            player.pause();
        } else if (X3VideoPlayer.State.PAUSE == state || X3VideoPlayer.State.STOP == state) {
            // Sets the icon at once rather than waiting for the next progress update.
            currentHolder.playButton.setImageResource(R.mipmap.x3_stop_video_icon);
            player.start();
            player.refreshProgress();
        }
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    @Override
    public void onPageSelected(int position, View view) {
        this.position = position;
        // The fresh holder over the page view replaces currentHolder, so the listener installed
        // next writes to this page's views.
        currentHolder = new VideoViewHolder(view);
        // A newly selected page starts with the overlay hidden.
        controlsTimeout = -1;
        preparePlayer();
    }

    private void preparePlayer() {
        currentHolder.loadingBar.setVisibility(View.VISIBLE);
        // Reset comes before the new listener and data source, so the previous page's stream is
        // dropped before this one loads.
        player.reset();
        player.setOnStateChangeListener(new X3VideoPlayer.OnStateChangeListener() {
            @Override
            public void onReset() {
                currentHolder.loadingBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onRenderingStart() {
                // The bar's range is set to the full duration when rendering begins, so progress
                // positions map one to one onto it.
                currentHolder.seekBar.setMax(player.getMaxDuration());
                formatTime(player.getMaxDuration(), currentHolder.durationText);
                currentHolder.playButton.setImageResource(R.mipmap.x3_stop_video_icon);
                currentHolder.loadingBar.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onProgressUpdate(int pos, int duration) {
                currentHolder.seekBar.setProgress(pos);
                formatTime(pos, currentHolder.progressText);
                if (player.isPlaying()) {
                    currentHolder.playButton.setImageResource(R.mipmap.x3_stop_video_icon);
                } else {
                    currentHolder.playButton.setImageResource(R.mipmap.x3_resume_video_icon);
                }
                // hide the controls again once they have been shown long enough
                if (controlsTimeout == -1){
                    currentHolder.loadingLayout.setVisibility(View.INVISIBLE);
                } else{
                    currentHolder.loadingLayout.setVisibility(View.VISIBLE);
                    // Each update adds 100: from 0, the 30th update reaches 3000, hides the
                    // overlay and sets the count back to -1.
                    controlsTimeout += TIMES;
                    if (controlsTimeout >= 3000){
                        currentHolder.loadingLayout.setVisibility(View.INVISIBLE);
                        controlsTimeout = -1;
                    }
                }
            }

            @Override
            public void onPause() {
                currentHolder.playButton.setImageResource(R.mipmap.x3_resume_video_icon);
                currentHolder.loadingBar.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onStop() {
                currentHolder.playButton.setImageResource(R.mipmap.x3_resume_video_icon);
                currentHolder.loadingBar.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onComplete() {
                // Restarting on completion loops the video until the page changes.
                player.start();
            }

            @Override
            public void onError() {

            }
        });
        // Moves the texture view only when it is not already in this page's container, removing it
        // from its old parent first; that parent must be a FrameLayout for the cast to hold.
        if (textureView.getParent() != currentHolder.videoContainer) {
            if (textureView.getParent() != null) {
                ((FrameLayout) textureView.getParent()).removeView(textureView);
            }
            currentHolder.videoContainer.addView(textureView);
        }

        // Plays the proxy cache server's URL for the resolved address instead of the address
        // itself.
        String proxyUrl = AppManager.getInstance().getProxyCacheServer(context).getProxyUrl(X3StringUtils.getImageUrl(videos.get(position).url));
        player.setDataSource(proxyUrl);
        // prepare comes last, after the listener and data source are set, so every callback
        // targets this page.
        player.prepare();
    }

    private void formatTime(long time, TextView textView) {
        // subtract 8 hours (28800000 ms) before formatting as mm:ss
        long newtime = time - 28800000L;
        try {
            // On a ParseException the text view keeps its previous text.
            textView.setText(X3TimeUtils.longToString(newtime, "mm:ss", Locale.CHINA));
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    public void release() {
        // Frees the shared player; nothing in this class creates a new one.
        player.release();
    }

    class VideoViewHolder extends RecyclerView.ViewHolder {

        private FrameLayout videoContainer;
        private ImageView coverView;
        private LinearLayout loadingLayout;
        private ImageView playButton;
        private SeekBar seekBar;
        private TextView progressText;
        private TextView durationText;
        private X3VideoLoadingProgressbar loadingBar;

        VideoViewHolder(View itemView) {
            super(itemView);
            videoContainer = itemView.findViewById(R.id.fl_video);
            coverView = itemView.findViewById(R.id.iv_cover);
            loadingLayout = itemView.findViewById(R.id.ll_load);
            playButton = itemView.findViewById(R.id.iv_play);
            seekBar = itemView.findViewById(R.id.sb_bar);
            progressText = itemView.findViewById(R.id.tv_prograss);
            durationText = itemView.findViewById(R.id.tv_all);
            loadingBar = itemView.findViewById(R.id.vp_bar);
        }
    }

}
