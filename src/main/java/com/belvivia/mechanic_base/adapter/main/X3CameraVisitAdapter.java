/*
 * Shows a list of image paths followed by one capture button, as a BaseAdapter for an AdapterView.
 * changeCamera stores the caller's list and redraws. getView loads each path through Glide with
 * rounded corners, and the last position draws a camera image, chosen by language, that fires
 * IOnItemCameraClick. Each delete icon removes its entry from that same list. Row holders are
 * cached in the view tag, so recycled rows skip the view lookups.
 */
package com.belvivia.mechanic_base.adapter.main;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.belvivia.mechanic_base.R;
import com.belvivia.mechanic_base.utils.LanguageUtiles;
import com.belvivia.mechanic_base.utils.X3GlideRoundTransform;
import com.belvivia.mechanic_base.utils.X3Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 车辆检查拍照页面的适配器
 */
public class X3CameraVisitAdapter extends BaseAdapter {
    private Context mContext;
    private View mView;
    private List<String> imageList=new ArrayList<>();
    /**
     * Built once with center crop and a rounded corner of 7 through X3GlideRoundTransform, then
     * merged into each image request.
     */
    private final RequestOptions myOptions;

    public X3CameraVisitAdapter(Context mContext) {
        this.mContext = mContext;
        //给图片添加圆角
        myOptions = new RequestOptions()
                .centerCrop()
                .transform(new X3GlideRoundTransform(mContext, 7));
    }

    /**
     * 改变数据
     */
    public void changeCamera(List<String> imageList) {
        // The caller's list is stored rather than copied, so deletions made here also appear in
        // the caller's list.
        this.imageList = imageList;
        notifyDataSetChanged();
    }

    public List<String> getImageList() {
        return imageList;
    }

    @Override
    public int getCount() {
        // The extra row is the capture button, so an empty list still shows one row.
        return imageList.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        return imageList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Views are looked up only when a row is first inflated; the holder is kept in the tag for
        // reuse, and mView keeps the latest inflated row.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.x3_camera_include_item, null);
            holder = new ViewHolder();
            holder.iv_image = (ImageView) convertView.findViewById(R.id.iv_image);
            holder.image_delete = (ImageView) convertView.findViewById(R.id.image_delete);
            holder.iv_play = (ImageView) convertView.findViewById(R.id.iv_play);
            convertView.setTag(holder);
            mView = convertView;
        } else {
            holder = ((ViewHolder) convertView.getTag());
        }
        Log.e("imageSize", imageList.size()+"  ");
            //最后一项为拍摄按钮
            if(position==imageList.size()){
                // When LanguageUtiles reports Chinese, x3_camera_wx is used, otherwise
                // x3_camera_wx_en; both loads skip the memory and disk caches.
                if (LanguageUtiles.isZhRCN()) {
                    Glide.with(mContext).load(R.mipmap.x3_camera_wx).apply(new RequestOptions().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE)).into(holder.iv_image);
                }else {
                    Glide.with(mContext).load(R.mipmap.x3_camera_wx_en).apply(new RequestOptions().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE)).into(holder.iv_image);
                }
                holder.image_delete.setVisibility(View.GONE);
                holder.iv_play.setVisibility(View.GONE);
                holder.iv_image.setVisibility(View.VISIBLE);
                holder.iv_image.setOnClickListener(v -> {
                    if (null != iOnItemCameraClick) {
                        iOnItemCameraClick.iOnItemCameraClick();
                    }
                });
            }else {
                holder.iv_play.setVisibility(View.GONE);
                // thumbnail(0.1f) first shows a version at a tenth of the size, and x3_car_img_bg
                // serves as both placeholder and error image.
                Glide.with(mContext).load(imageList.get(position))
                        .apply(new RequestOptions().apply(myOptions).error(R.mipmap.x3_car_img_bg).placeholder(R.mipmap.x3_car_img_bg))
                        .thumbnail(0.1f)
                        .into(holder.iv_image);
                holder.image_delete.setVisibility(View.VISIBLE);
                holder.iv_image.setClickable(false);
                // The viewer gets the whole list and opens at this row's index.
                holder.iv_image.setOnClickListener(v -> X3Utils.startShowImage(mContext, imageList,position));
            }
            // Removing by position and then calling notifyDataSetChanged redraws every row, so the
            // remaining rows bind again with their shifted positions.
            holder.image_delete.setOnClickListener(v -> {
                if (imageList.size()>0) {
                    imageList.remove(position);
                    notifyDataSetChanged();
                }
            });

        return convertView;
    }

    class ViewHolder {
        ImageView iv_image, image_delete, iv_play;
    }

    /**
     * 为适配器设置点击时间监听
     */
    IOnItemCameraClick iOnItemCameraClick;

    public void setiOnItemCameraClick(IOnItemCameraClick iOnItemCameraClick) {
        this.iOnItemCameraClick = iOnItemCameraClick;
    }

    /**
     * The capture callback takes no arguments; the host supplies the new list through
     * changeCamera.
     */
    public interface IOnItemCameraClick {
        void iOnItemCameraClick();
    }
}
