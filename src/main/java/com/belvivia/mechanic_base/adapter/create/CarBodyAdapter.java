/*
 * Binds each inspection item to a row that shows its name, the labels taken from its answered
 * questions, and a swipeable pager of its photos and videos with a "current/total" counter. Each
 * bind gives the row's pager a new inner page adapter over that item's URL list. Each page shows
 * either an image or, for URLs ending in "mp4", a video player. Edit, delete and review taps all
 * go out through one listener set with setiOnCarBodyEdit. changeCarBody keeps the caller's list by
 * reference, so deletions change that same list.
 */
package com.belvivia.mechanic_base.adapter.create;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.jzvd.JZVideoPlayerStandard;

import com.belvivia.mechanic_base.R;
import com.belvivia.mechanic_base.navigation.AppManager;
import com.belvivia.mechanic_base.bean.main.DetectionNewBean;
import com.belvivia.mechanic_base.utils.X3GlideNewUtils;
import com.belvivia.mechanic_base.utils.X3StringUtils;
import com.kproduce.roundcorners.RoundTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 车身图片
 */
public class CarBodyAdapter extends RecyclerView.Adapter<CarBodyAdapter.CarBodyHolder> {

    private Context mContext;
    private List<DetectionNewBean.QuestionToItemDetectionBean> mList;
    /**
     * Players of the pages that currently exist, across all rows: each is added when its page is
     * created and dropped when the page is destroyed.
     */
    private List<JZVideoPlayerStandard> mJzList = new ArrayList<>();
    private int currentPos;
    /**
     * Receives edit, delete and review events; while it is null, those taps do nothing.
     */
    IOnCarBodyEdit iOnCarBodyEdit;

    public CarBodyAdapter(Context context) {
        this.mContext = context;
        this.mList = new ArrayList<>();
    }

    /**
     * The list is stored, not copied, and must not be null, because getItemCount calls size on it.
     */
    public void changeCarBody(List<DetectionNewBean.QuestionToItemDetectionBean> list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    @Override
    public CarBodyAdapter.CarBodyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CarBodyAdapter.CarBodyHolder(LayoutInflater.from(mContext).inflate(R.layout.x3_car_body_item, parent, false));
    }

    @Override
    public void onBindViewHolder(CarBodyAdapter.CarBodyHolder holder, final int position) {
        // Holds the last bound position, not the visible one. The pager's click handlers use
        // their own page adapter's list rather than this field.
        currentPos = position;
        // Builds the title from answers of the form "<prefix>. <label>", joining their labels with
        // commas. Answers "1. Scratch" and "2. Dent" on item "Door" give "Door: Scratch, Dent".
        // Empty answers and answers without ". " are skipped, so with none usable the text is
        // "Door: ".
        List<DetectionNewBean.QuestionToItemDetectionBean.QuestionListBean> questionList = mList.get(position).questionList;
        String title = "";
        if (!X3StringUtils.isListEmpty(questionList)) {
            for (DetectionNewBean.QuestionToItemDetectionBean.QuestionListBean bean : questionList) {
                if (X3StringUtils.isEmpty(bean.answer)) {
                    continue;
                }
                String[] temp = bean.answer.split("\\. ");
                if (temp != null && temp.length > 1) {
                    if (X3StringUtils.isEmpty(title)) {
                        title = temp[1];
                    } else {
                        title = title + ", " + temp[1];
                    }
                }

            }
        }
        holder.tv_title.setText(mList.get(position).itemName + ": " + title);
        // A fresh page adapter per bind makes a recycled row show this item's media from the first
        // page, not the media of the item it held before.
        CarBodyAdapter.MyPageAdapter myPageAdapter = new CarBodyAdapter.MyPageAdapter();
        myPageAdapter.imageList = mList.get(position).itemUrlList;
        holder.vp_image.setAdapter(myPageAdapter);
        // The pager opens on its first page, so the counter starts at "1/n", or "0/0" when there
        // are no URLs. If itemUrlList is null, the exception is caught and the counter keeps its
        // earlier text.
        try {
            if (mList.get(position).itemUrlList.size() > 0) {
                holder.rtv_num_index.setText("1" + "/" + mList.get(position).itemUrlList.size());
            } else {
                holder.rtv_num_index.setText("0" + "/" + mList.get(position).itemUrlList.size());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The listener captures this bind's position and reads that item's URL count whenever a
        // page is selected.
        holder.vp_image.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int page, float pageOffset, int pageOffsetPixels) {

            }

            @Override
            public void onPageSelected(int page) {
                try {
                    // The pager index starts at zero, so the counter shows page + 1. The third page
                    // of five reads "3/5".
                    holder.rtv_num_index.setText(page + 1 + "/" + mList.get(position).itemUrlList.size());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    /**
     * Returns the adapter so setup calls can be chained.
     */
    public CarBodyAdapter setiOnCarBodyEdit(CarBodyAdapter.IOnCarBodyEdit iOnCarBodyEdit) {
        this.iOnCarBodyEdit = iOnCarBodyEdit;
        return this;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Returns the live list, including any removals made by the delete button.
     */
    public List<DetectionNewBean.QuestionToItemDetectionBean> getmList() {
        return mList;
    }

    /**
     * Serves one item's media as pages; imageList is assigned before the pager is attached and
     * must not be null.
     */
    class MyPageAdapter extends PagerAdapter {

        public List<String> imageList;

        @Override
        public int getCount() {
            return imageList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page's key object is its own inflated view, the one instantiateItem returns.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            View view = View.inflate(mContext, R.layout.x3_alone_image_item, null);
            ImageView imageView = view.findViewById(R.id.iv_image);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            JZVideoPlayerStandard jzVideoPlayerStandard = view.findViewById(R.id.jz_view);
            // Every player created is kept in mJzList until its page is destroyed.
            mJzList.add(jzVideoPlayerStandard);
            String url = imageList.get(position);
            // URLs containing "storage" are used as given, as local paths. Any other non-empty URL
            // goes through getImageUrl first. An empty URL does not end in "mp4", so it goes to
            // the image loader.
            if (!X3StringUtils.isEmpty(url) && !url.contains("storage")) {
                url = X3StringUtils.getImageUrl(url);
            }
            if (url.endsWith("mp4")) {
                imageView.setVisibility(View.GONE);
                jzVideoPlayerStandard.setVisibility(View.VISIBLE);
                X3GlideNewUtils.loadNormalNoCropImage(mContext, url, jzVideoPlayerStandard.thumbImageView, Color.BLACK);
                // With the start button hidden, playback begins as soon as the pager creates the
                // page, which can happen before the page is on screen.
                jzVideoPlayerStandard.startButton.setVisibility(View.GONE);
                // remote videos are played through the caching proxy
                jzVideoPlayerStandard.setUp(url.contains("http://") ?
                        AppManager.getInstance().getProxyCacheServer(mContext).getProxyUrl(url) : url, 0, "");
                jzVideoPlayerStandard.startVideo();
            } else {
                imageView.setVisibility(View.VISIBLE);
                jzVideoPlayerStandard.setVisibility(View.GONE);
                X3GlideNewUtils.loadNormalNoCropImage(mContext, url, imageView, Color.BLACK);
            }
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (iOnCarBodyEdit != null) {
                        try {
                            // Both the image and the player report the page index together with
                            // this pager's list, so the same review callback serves both
                            // media types.
                            iOnCarBodyEdit.iOnReviewImage(imageList, position);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
            jzVideoPlayerStandard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (iOnCarBodyEdit != null) {
                        try {
                            iOnCarBodyEdit.iOnReviewImage(imageList, position);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
            container.addView(view);
            return view;
        }

        /**
         * findViewById returns the same player instance that was added, so List.remove(Object)
         * finds it and drops it from mJzList.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
            mJzList.remove(((View) object).findViewById(R.id.jz_view));
        }
    }

    /**
     * The listeners are set once per holder and look up the item by the holder's adapter position
     * at click time, so they follow whatever item is bound.
     */
    class CarBodyHolder extends RecyclerView.ViewHolder {
        ViewPager vp_image;
        TextView tv_title;
        RoundTextView rv_del;
        RoundTextView rv_edit;
        RoundTextView rtv_num_index;


        public CarBodyHolder(View itemView) {
            super(itemView);
            vp_image = itemView.findViewById(R.id.vp_image);
            tv_title = itemView.findViewById(R.id.tv_title);
            rv_del = itemView.findViewById(R.id.rv_del);
            rv_edit = itemView.findViewById(R.id.rv_edit);
            rtv_num_index = itemView.findViewById(R.id.rtv_num_index);
            // Removes the item from the shared list, tells the RecyclerView, then hands the
            // shortened list to the listener.
            rv_del.setOnClickListener(view -> {
                mList.remove(getAbsoluteAdapterPosition());
                notifyItemRemoved(getAbsoluteAdapterPosition());
                notifyItemChanged(getAbsoluteAdapterPosition(), mList.size() - getAbsoluteAdapterPosition());
                if (iOnCarBodyEdit != null) {
                    iOnCarBodyEdit.iOnCarBodyDelete(mList);
                }
            });
            rv_edit.setOnClickListener(view -> {
                // Unlike the title, this collects every answer unchanged, empty ones included. It
                // passes them along with the item's sn and its URL list; the URL list is the
                // item's own list, not a copy.
                List<DetectionNewBean.QuestionToItemDetectionBean.QuestionListBean> questionList = mList.get(getAbsoluteAdapterPosition()).questionList;
                List<String> list = new ArrayList<>();
                if (!X3StringUtils.isListEmpty(questionList)) {
                    for (DetectionNewBean.QuestionToItemDetectionBean.QuestionListBean bean : questionList) {
                        list.add(bean.answer);
                    }
                }
                if (iOnCarBodyEdit != null) {
                    iOnCarBodyEdit.iOnCarBodyEdit(mList.get(getAbsoluteAdapterPosition()).sn, mList.get(getAbsoluteAdapterPosition()).itemUrlList, list);
                }
            });
        }
    }

    /**
     * Receives the adapter's user actions; the review call gets one item's URL list and the tapped
     * page index.
     */
    public interface IOnCarBodyEdit {
        void iOnCarBodyEdit(String sn, List<String> imageList, List<String> questionList);

        void iOnCarBodyDelete(List<DetectionNewBean.QuestionToItemDetectionBean> list);

        void iOnReviewImage(List<String> imageList, int index);
    }
}
