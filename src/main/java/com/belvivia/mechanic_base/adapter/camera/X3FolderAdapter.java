/*
 * Adapter for a folder picker list that puts one extra summary row in front of the folders. Row 0
 * shows a fixed title, the total image count across all folders and the first folder's cover, and
 * row i ≥ 1 shows folder i - 1. One set of Glide request options is built in the constructor and
 * shared by every cover load. Row views are recycled through a ViewHolder kept in the view's tag.
 */
package com.belvivia.mechanic_base.adapter.camera;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.belvivia.mechanic_base.R;
import com.belvivia.mechanic_base.bean.camera.Folder;
import com.belvivia.mechanic_base.utils.X3StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 文件夹适配器
 */
public class X3FolderAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Starts empty so getCount returns 1 before any setData call.
     */
    private List<Folder> mFolders = new ArrayList<>();
    /**
     * No animation, disk cache of the transformed resource, center crop then 4-pixel rounded
     * corners, and a solid color drawable when loading fails.
     */
    private final RequestOptions options;


    public X3FolderAdapter(Context mContext) {
        this.mContext = mContext;
        this.mInflater =  (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.options = new RequestOptions()
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .transforms(new CenterCrop(), new RoundedCorners(4))
                .error(new ColorDrawable(mContext.getResources().getColor(R.color.user_text_color_unselect)));
    }

    /**
     * A non-empty list is kept by reference, and anything X3StringUtils.isListEmpty reports as
     * empty clears the held list instead.
     */
    public void setData(List<Folder> folders) {
        if (!X3StringUtils.isListEmpty(folders)) {
            mFolders = folders;
        } else {
            mFolders.clear();
        }
        notifyDataSetChanged();
    }

    /**
     * The first item shows all images, so it is counted on top of the folders.
     */
    @Override
    public int getCount() {
        return mFolders.size() + 1;
    }

    @Override
    public Folder getItem(int i) {
        // Row 0 has no folder of its own, so callers get null for it.
        if (i == 0) {
            return null;
        }
        return mFolders.get(i - 1);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // A new view gets its holder, which tags itself onto the view, and a recycled view takes
        // its holder back from the tag.
        if (view == null) {
            view = mInflater.inflate(R.layout.x3_folder_item, viewGroup, false);
            holder = new ViewHolder(view);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // With folders holding 2, 5 and 1 images, row 0 shows 8 and the cover of the first folder;
        // with no folders, nothing is set.
        if (i == 0) {
            if(mFolders.size() > 0) {
                holder.tv_title.setText(mContext.getString(R.string.x3_near_photo));
                holder.tv_num.setText(getTotalImageSize() + "");
                holder.bindData(mFolders.get(0));
            }
        } else {
            // Row i maps to mFolders.get(i - 1) through getItem.
            Folder folder = getItem(i);
            holder.tv_title.setText(folder.name);
            holder.tv_num.setText(folder.images.size() + "");
            holder.bindData(getItem(i));
        }
        return view;
    }

    private int getTotalImageSize() {
        int result = 0;
        if (mFolders != null && mFolders.size() > 0) {
            for (Folder f : mFolders) {
                result += f.images.size();
            }
        }
        return result;
    }

    class ViewHolder {
        ImageView iv_img;
        TextView tv_title;
        TextView tv_num;

        ViewHolder(View view) {
            iv_img = (ImageView) view.findViewById(R.id.iv_img);
            tv_title = (TextView) view.findViewById(R.id.tv_title);
            tv_num = (TextView) view.findViewById(R.id.tv_num);
            view.setTag(this);
        }

        /**
         * Loads the folder cover with a half-size thumbnail request first; nothing loads when
         * there are no folders or no context.
         */
        void bindData(Folder data) {
            if (mFolders.size() > 0) {
                if (mContext == null) {
                    return;
                }
                Glide.with(mContext).load(data.cover.path)
                        .thumbnail(0.5f)
                        .apply(options)
                        .into(iv_img);
            }
        }
    }
}
