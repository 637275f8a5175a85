/*
 * Lists videos as cards with a rounded cover image, a title and a duration, and opens the player
 * screen on a tap. setVideos swaps the list and redraws. onBindViewHolder builds the cover URL in
 * one of two forms, chosen by AppConfig.isChinaMainland, and strips the extension from the display
 * name. Each card's click hands the whole list plus the tapped index to X3PlayVideoActivity.
 */
package com.belvivia.mechanic_main.mvp.view.set.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.belvivia.mechanic_base.bean.main.UseAppBean;
import com.belvivia.mechanic_base.navigation.AppConfig;
import com.belvivia.mechanic_base.utils.X3ScreenUtils;
import com.belvivia.mechanic_base.utils.X3StringUtils;
import com.belvivia.mechanic_main.R;
import com.belvivia.mechanic_main.mvp.view.set.X3PlayVideoActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class UseAppVideoAdapter extends RecyclerView.Adapter<UseAppVideoAdapter.UseAppViewHolder> {

    /**
     * Starts empty so getItemCount returns 0 before setVideos is called.
     */
    private List<UseAppBean.UserAppVideoBean> videos = new ArrayList<>();
    private Context context;

    public UseAppVideoAdapter(Context context) {
        this.context = context;
    }

    public void setVideos(List<UseAppBean.UserAppVideoBean> videos) {
        this.videos = videos;
        notifyDataSetChanged();
    }

    @Override
    public UseAppViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new UseAppViewHolder(LayoutInflater.from(context)
                .inflate(R.layout.use_app_item, parent, false));
    }

    @Override
    public void onBindViewHolder(UseAppViewHolder holder, int position) {
        // Drops everything from the last "." of the resolved URL, so "v/intro.mp4" becomes
        // "v/intro". The URL must contain a dot, because lastIndexOf returns -1 otherwise. Only
        // the second branch below uses this value.
        String imgUrl = X3StringUtils.getImageUrl(videos.get(position).url)
                .substring(0, X3StringUtils.getImageUrl(videos.get(position).url).lastIndexOf("."));

        // Both branches cache the decoded resource on disk, center-crop, then round the corners by
        // 8 dp converted to pixels; only the loaded URL differs.
        if (AppConfig.isChinaMainland()){
            // Appends a fixed query string to the full video URL.
            Glide.with(context)
                    .load(X3StringUtils.getImageUrl(videos.get(position).url) + "?vframe/jpg/offset/0")
                    .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE).transforms(new CenterCrop(), new RoundedCorners(X3ScreenUtils.dipToPx(8,context))))
                    .into(holder.coverView);
        } else {
            // Appends a fixed file name to the URL with its extension removed.
            Glide.with(context)
                    .load(imgUrl + "out.0000000.jpg")
                    .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE).transforms(new CenterCrop(), new RoundedCorners(X3ScreenUtils.dipToPx(8,context))))
                    .into(holder.coverView);
        }

        String titleName = videos.get(position).originalName;
        // Removes only the last extension, so "setup.part1.mp4" shows as "setup.part1"; a name
        // with no dot is shown unchanged.
        if(titleName.contains(".")){
            int position1 = titleName.lastIndexOf(".");
            String name = titleName.substring(0,position1);
            holder.titleView.setText(""+name);
        }else {
            holder.titleView.setText(""+titleName);
        }
        // Concatenating with an empty string passes text to setText whatever the duration's type,
        // rather than a number that setText would take as a resource id.
        holder.durationView.setText(""+videos.get(position).currentDuration);

        holder.itemView.setOnClickListener(v ->
                openVideo(position, v));
    }

    /**
     * Sends the full list rather than one item, so the player can move between videos starting
     * from index; the cast needs the list object to be Serializable at runtime.
     */
    private void openVideo(int position, View v) {
        Intent intent = new Intent(context, X3PlayVideoActivity.class);
        intent.putExtra("urlList", (Serializable) videos);
        intent.putExtra("index", position);
        context.startActivity(intent);
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    class UseAppViewHolder extends RecyclerView.ViewHolder{
        ImageView coverView;
        TextView titleView;
        TextView durationView;

        public UseAppViewHolder(View itemView) {
            super(itemView);
            coverView = itemView.findViewById(R.id.iv_img);
            titleView = itemView.findViewById(R.id.tv_title);
            durationView = itemView.findViewById(R.id.tv_time);
        }

    }

}
