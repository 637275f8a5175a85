/*
 * Binds a list of car template and colour entries to RecyclerView rows, treating the final entry
 * as a special slot for a user-supplied cut-out car photo. Selection flags live in sList, kept
 * parallel to mList and rebuilt by matching both template id and colour id. changeCarAndColor
 * supplies the car number, which later builds storage paths and navigation bundles, and sendCarId
 * supplies the car id used in those same bundles. Progress updates and cut results refresh only
 * the last row. Row clicks and animation-cancel requests go out through the IOnClickCarPic
 * listener, which may be absent.
 */
package com.belvivia.mechanic_base.adapter.main;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.LottieListener;
import com.airbnb.lottie.LottieTask;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.belvivia.mechanic_base.R;
import com.belvivia.mechanic_base.navigation.Router;
import com.belvivia.mechanic_base.bean.main.CarPicAndColorBean;
import com.belvivia.mechanic_base.mvp.view.camera.X3MainCarCutActivity;
import com.belvivia.mechanic_base.utils.LanguageUtiles;
import com.belvivia.mechanic_base.utils.X3FileUtils;
import com.belvivia.mechanic_base.utils.X3GlideNewUtils;
import com.belvivia.mechanic_base.utils.X3StringUtils;
import com.belvivia.mechanic_base.utils.X3ToastUtils;
import com.belvivia.mechanic_base.widget.X3AppPrograssView;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class X3BottomHomeCarAndColorAdapter extends RecyclerView.Adapter<X3BottomHomeCarAndColorAdapter.BottomHomeCarAndColorHolder> {

    /**
     * Used for inflation, drawables, Glide requests, permission requests and starting activities,
     * so it must stay valid for as long as the adapter binds rows.
     */
    private Context mContext;

    //模板列表
    private List<CarPicAndColorBean> mList;
    //选择状态
    private List<Boolean> sList;
    /**
     * Stays 0 until sendCarId is called, and that value is what the cut screen receives in its
     * bundle or intent.
     */
    private long carId;
    //车牌
    private String carNum;
    //颜色
    private long colorId;
    //图片
    private long carPicTempletId;

    /**
     * Whole percent value from 0 to 100, shown only in the last row's text and progress view.
     */
    private int currentPrograss = 0;
    /**
     * Set by changeLastCarCut and cleared after the first success toast or by changeNoToast, so a
     * reload of the same row does not toast again.
     */
    private boolean isToast; //是否toast车辆抠图
    /**
     * May be null; when present, refreshes are posted through it instead of being made directly.
     */
    private RecyclerView mRecyclerView;

    /**
     * Both lists start empty, so getItemCount is 0 until changeCarAndColor supplies data.
     */
    public X3BottomHomeCarAndColorAdapter(Context mContext, RecyclerView recyclerView) {
        this.mContext = mContext;
        this.mRecyclerView = recyclerView;
        this.mList = new ArrayList<>();
        this.sList = new ArrayList<>();
    }

    //改变切车图和颜色状态并将车辆基础数据传递
    public void changeCarAndColor(List<CarPicAndColorBean> list, String carNum, long colorId, long carPicTempletId) {
        // The caller's list is kept by reference, not copied, so the caller's later edits to it
        // appear on the next notify.
        this.mList = list;
        this.carNum = carNum;
        this.colorId = colorId;
        this.carPicTempletId = carPicTempletId;
        sList.clear();
        for (int i = 0; i < list.size(); i++) {
            CarPicAndColorBean bean = list.get(i);
            if (bean == null) {
                sList.add(false);
            } else {
                // A row is selected only when both ids match: with template 5 and colour 2, a bean
                // holding (5, 3) is unselected and one holding (5, 2) is selected; every bean
                // sharing the matching pair is marked.
                boolean isSelect = carPicTempletId == bean.getCarPicTempletId() && colorId == bean.getColorId();
                sList.add(isSelect);
            }
        }
        notifyDataSetChanged();
    }

    //改变选择的颜色状态
    public void changeSelectColor(long colorId, long carPicTempletId) {
        // Keeps the current list and car number and only recomputes the flags against the new ids.
        this.colorId = colorId;
        this.carPicTempletId = carPicTempletId;
        sList.clear();
        for (int i = 0; i < mList.size(); i++) {
            CarPicAndColorBean bean = mList.get(i);
            if (bean == null) {
                sList.add(false);
            } else {
                boolean isSelect = carPicTempletId == bean.getCarPicTempletId() && colorId == bean.getColorId();
                sList.add(isSelect);
            }
        }
        notifyDataSetChanged();
    }

    //传递车ID
    public void sendCarId(long carId) {
        this.carId = carId;
    }

    //刷新最后一项（抠图结果），加载完成后提示
    public void changeLastCarCut(List<CarPicAndColorBean> list) {
        this.mList = list;
        isToast = true;
        // Rebinds only the final cut-photo row; because isToast is now true, a finished remote
        // image load there shows the success toast once.
        notifyItemChanged(list.size() - 1);
    }

    public void changeNoToast() {
        isToast = false;
    }

    //进度条显示
    public void changePrograss(double prograss) {
        // Truncates rather than rounds, so 0.37 becomes 37 and 0.999 becomes 99.
        this.currentPrograss = (int) (prograss * 100);
        if (mRecyclerView != null) {
            // View.post queues the refresh on the main thread's message queue, which lets callers
            // report progress from another thread.
            mRecyclerView.post(new Runnable() {
                @Override
                public void run() {
                    notifyItemChanged(mList.size() - 1);
                }
            });
        } else {
            notifyItemChanged(mList.size() - 1);
        }
    }

    @Override
    public BottomHomeCarAndColorHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new BottomHomeCarAndColorHolder(LayoutInflater.from(mContext).inflate(R.layout.x3_car_and_color_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(BottomHomeCarAndColorHolder holder, final int position) {
        // An empty or null list leaves the holder untouched.
        if (X3StringUtils.isListEmpty(mList)) {
            return;
        }

        // sList is rebuilt in parallel with mList by changeCarAndColor and changeSelectColor;
        // changeLastCarCut replaces mList without rebuilding it, so a longer list there leaves
        // sList shorter than the adapter count; rows past its end show as unselected.
        if (position < sList.size() && sList.get(position)) {
            holder.itemView.setBackground(ContextCompat.getDrawable(mContext, R.drawable.x3_car_and_color_select_shape));
        } else {
            holder.itemView.setBackground(ContextCompat.getDrawable(mContext, R.drawable.x3_car_and_color_shape));
        }

        // The last position is always the cut-photo slot, whatever its bean contains.
        if (position == mList.size() - 1) {
            Log.e("pic_op_","position == mList.size() - 1");
            // Both car views start hidden, and a branch below reveals whichever one applies.
            holder.iv_car.setVisibility(View.INVISIBLE);
            holder.lv_car.setVisibility(View.INVISIBLE);
            holder.tv_reload.setText(LanguageUtiles.appContext.getString(R.string.x3_reUpload_img));
            CarPicAndColorBean bean = mList.get(position);
            String cutUrl = bean.getResourceUrl();
            // A bean carrying a car number gets the progress overlay and re-upload control instead
            // of the take-photo icon.
            if (!X3StringUtils.isEmpty(bean.getCarNum())) {
                holder.iv_take.setVisibility(View.GONE);
                holder.rl_reload.setVisibility(View.VISIBLE);
                holder.tv_prograss.setText(currentPrograss + "%");
                holder.av_view.setCurrentPrograss(currentPrograss);
                if (!X3StringUtils.isEmpty(cutUrl)) {
                    // A value starting with "/" is treated as a local path and loaded as-is into
                    // iv_cut_car with the loading overlay left visible; any other value is
                    // resolved through getImageUrl and shown in iv_car once ready.
                    if (cutUrl.startsWith("/")) {
                        holder.iv_car.setVisibility(View.GONE);
                        holder.rl_load.setVisibility(View.VISIBLE);
                        Glide.with(mContext).load(cutUrl).apply(new RequestOptions().placeholder(R.mipmap.x3_car_no_color_and_pic_icon).skipMemoryCache(false).dontAnimate()).into(holder.iv_cut_car);
                    } else {
                        // A custom target is used so the row can swap overlays, cancel the
                        // animation and toast when the image actually arrives, not when the
                        // request starts.
                        Glide.with(mContext).load(X3StringUtils.getImageUrl(cutUrl)).apply(new RequestOptions().placeholder(R.mipmap.x3_car_no_color_and_pic_icon).skipMemoryCache(false).dontAnimate()).into(new ImageViewTarget<Drawable>(holder.iv_car) {
                            @Override
                            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                super.onResourceReady(resource, transition);
                                if (iOnClickCarPic != null) {
                                    iOnClickCarPic.iOnCancelAnim();
                                }

                                // Reset right after showing, so only the first load after
                                // changeLastCarCut produces the toast.
                                if (isToast) {
                                    X3ToastUtils.showMessage(mContext.getString(R.string.x3_car_cut_success));
                                    isToast = false;
                                }
                                holder.iv_car.setVisibility(View.VISIBLE);
                                holder.rl_load.setVisibility(View.GONE);
                                holder.iv_car.setImageDrawable(resource);
                            }

                            @Override
                            protected void setResource(@Nullable Drawable resource) {

                            }
                        });

                    }
                }
                // This row has no Lottie data, so the listener receives an empty json string.
                holder.itemView.setOnClickListener(view -> {
                    if (iOnClickCarPic != null) {
                        iOnClickCarPic.iOnClickCarPicId(mList.get(position), "", position);
                    }
                });
                //重新上传图片
                holder.rl_reload.setOnClickListener(v -> XXPermissions.with(mContext)
                        .permission(Permission.Group.STORAGE)
                        .request((list, isAll) -> {//设置状态监听
                            // isAll is true only when every requested storage permission was
                            // granted; otherwise the permission settings screen is opened.
                            if (isAll) {
                                Bundle bundle = new Bundle();
                                bundle.putLong("carId", carId);
                                bundle.putString("carNum", carNum);
                                // The cut screen receives the carId and carNum currently stored in
                                // the adapter.
                                Router.navigate("/maincar/MainCarCutActivity", bundle);
                            } else {
                                XXPermissions.startPermissionActivity(mContext);
                            }
                        }));
            } else {
                // This branch handles a last-row bean with no car number.
                holder.iv_car.setVisibility(View.INVISIBLE);
                holder.lv_car.setVisibility(View.INVISIBLE);
                // With no image URL either, the row becomes a take-photo prompt with every loading
                // and re-upload view hidden.
                if (X3StringUtils.isEmpty(cutUrl)) {
                    holder.iv_take.setVisibility(View.VISIBLE);
                    holder.rl_reload.setVisibility(View.GONE);
                    holder.lv_car.setVisibility(View.GONE);
                    holder.rl_load.setVisibility(View.GONE);
                    // Nothing will load for this row, so any waiting animation is cancelled
                    // immediately.
                    if (iOnClickCarPic != null) {
                        iOnClickCarPic.iOnCancelAnim();
                    }
                    // Here the whole row, not only the re-upload control, leads to the cut screen
                    // after the permission check.
                    holder.itemView.setOnClickListener(view -> XXPermissions.with(mContext)
                            .permission(Permission.Group.STORAGE)
                            .request((list, isAll) -> {//设置状态监听
                                if (isAll) {
                                    Bundle bundle = new Bundle();
                                    bundle.putLong("carId", carId);
                                    bundle.putString("carNum", carNum);
                                    Router.navigate("/maincar/MainCarCutActivity", bundle);
                                } else {
                                    XXPermissions.startPermissionActivity(mContext);
                                }
                            }));
                } else {
                    // A URL without a car number is loaded directly, without getImageUrl, and the
                    // overlay shows the current progress.
                    holder.iv_take.setVisibility(View.GONE);
                    holder.rl_load.setVisibility(View.VISIBLE);
                    holder.rl_reload.setVisibility(View.VISIBLE);
                    Glide.with(mContext).load(cutUrl).apply(new RequestOptions().placeholder(R.mipmap.x3_car_no_color_and_pic_icon).skipMemoryCache(false).dontAnimate()).into(holder.iv_cut_car);
                    holder.tv_prograss.setText(currentPrograss + "%");
                    holder.av_view.setCurrentPrograss(currentPrograss);
                    holder.itemView.setOnClickListener(view -> {
                        CarPicAndColorBean carPicAndColorBean = mList.get(position);
                        // The bean inside mList is flagged before the listener is told, so the
                        // listener sees the flag already set.
                        carPicAndColorBean.setWaitingForCarPicTemplet(true);
                        if (iOnClickCarPic != null) {
                            iOnClickCarPic.iOnClickCarPicId(carPicAndColorBean, "", position);
                        }
                    });
                    //重新上传图片
                    holder.rl_reload.setOnClickListener(v -> XXPermissions.with(mContext)
                            .permission(Permission.Group.STORAGE)
                            .request((list, isAll) -> {//设置状态监听
                                // This path starts X3MainCarCutActivity with an explicit Intent
                                // instead of going through Router.
                                if (isAll) {
                                    Intent intent = new Intent(mContext, X3MainCarCutActivity.class);
                                    intent.putExtra("carId", carId);
                                    intent.putExtra("carNum", carNum);
                                    mContext.startActivity(intent);
                                } else {
                                    XXPermissions.startPermissionActivity(mContext);
                                }
                            }));
                }
            }
        } else {
            // Holders are recycled, so a holder last used for the cut-photo slot must have those
            // controls hidden here.
            holder.rl_reload.setVisibility(View.GONE);
            holder.iv_take.setVisibility(View.GONE);
            holder.rl_load.setVisibility(View.GONE);
            CarPicAndColorBean bean = mList.get(position);
            String colorRgb = bean.getColourRgb();
            String colorRgbBak = bean.getColourRgbBak();

            String carMove = "";
            // Only beans of type "T_JSON" use a Lottie animation; all other types show a static
            // image.
            if ("T_JSON".equals(bean.getType())) {
                // The folder name joins carNum and the RGB string with no separator, so carNum
                // "A1" with colour "FF0000" reads ".../A1FF0000/carMove.json".
                String key = X3FileUtils.getStoragePath(mContext, X3FileUtils.CAR_STORAGE_PATH) + carNum + bean.getColourRgb() + "/carMove.json";
                carMove = X3FileUtils.readBeanFromSdCard(key);
                // An empty or unreadable file falls back to the placeholder image, and carMove
                // stays empty for the click listener.
                if (X3StringUtils.isEmpty(carMove)) {
                    holder.iv_car.setImageResource(R.mipmap.x3_car_no_color_and_pic_icon);
                    holder.iv_car.setVisibility(View.VISIBLE);
                    holder.lv_car.setVisibility(View.GONE);
                } else {
                    holder.iv_car.setVisibility(View.GONE);
                    holder.lv_car.setVisibility(View.VISIBLE);
                    // Lottie asks this delegate for each image asset, and it reads the file from
                    // the images subfolder next to carMove.json.
                    holder.lv_car.setImageAssetDelegate(asset -> {
                        Bitmap bitmap = null;
                        FileInputStream fis = null;
                        try {
                            String fileName = X3FileUtils.getStoragePath(mContext, X3FileUtils.CAR_STORAGE_PATH) + carNum + bean.getColourRgb() + "/images/" + asset.getFileName();
                            fis = new FileInputStream(fileName);
                            bitmap = BitmapFactory.decodeStream(fis);
                        } catch (Exception e) {

                        } finally {
                            if (fis != null) {
                                try {
                                    fis.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        return bitmap;
                    });
                    // The cache key includes the position, so rows with the same colours at
                    // different positions get separate cached compositions.
                    LottieTask<LottieComposition> compositionTask = LottieCompositionFactory.fromJsonString(carMove, "move"+colorRgbBak+colorRgb+position);
                    Log.e("pic_op_","lotty_key = "+carMove);
                    Log.e("pic_op_","lotty_cache_key = "+"move"+colorRgbBak+colorRgb+position);
                    compositionTask.addListener(new LottieListener<LottieComposition>() {
                        @Override
                        public void onResult(LottieComposition compositionItem) {
                            // The composition arrives asynchronously and is applied to the
                            // captured holder, then played from the start.
                            holder.lv_car.setComposition(compositionItem);
                            holder.lv_car.setProgress(0.0f);
                            holder.lv_car.playAnimation();
                        }
                    });
                }
            } else {
                // Static rows show iv_car through Glide and hide the Lottie view.
                holder.iv_car.setVisibility(View.VISIBLE);
                holder.lv_car.setVisibility(View.INVISIBLE);
                String url = bean.getResourceUrl();

                X3GlideNewUtils.loadNormalImage(mContext, X3StringUtils.getImageUrl(url), holder.iv_car, R.mipmap.x3_car_no_color_and_pic_icon);
                Log.e("pic_op_","carMove = 空");
            }

            // A final copy is needed for the lambda; it holds the JSON text for animated rows and
            // an empty string otherwise.
            String finalCarMove = carMove;
            holder.itemView.setOnClickListener(view -> {
                if (iOnClickCarPic != null) {
                    iOnClickCarPic.iOnClickCarPicId(mList.get(position), finalCarMove, position);
                }
            });
        }
    }

    /**
     * Every call site checks for null, so an adapter with no listener still binds and ignores
     * clicks.
     */
    IOnClickCarPic iOnClickCarPic;

    public void setiOnClickCarPic(IOnClickCarPic iOnClickCarPic) {
        this.iOnClickCarPic = iOnClickCarPic;
    }

    @Override
    public int getItemCount() {
        // Counts every bean, including the final cut-photo slot.
        return mList.size();
    }

    /**
     * Caches the item layout's views once per inflated row; rows not in the last position hide
     * rl_reload, iv_take and rl_load.
     */
    class BottomHomeCarAndColorHolder extends RecyclerView.ViewHolder {

        ImageView iv_car, iv_take;
        LottieAnimationView lv_car;
        View v_shape;
        RelativeLayout rl_load;
        ImageView iv_cut_car;
        RelativeLayout rl_reload;
        TextView tv_reload;
        TextView tv_prograss;
        X3AppPrograssView av_view;

        public BottomHomeCarAndColorHolder(View itemView) {
            super(itemView);
            iv_car = itemView.findViewById(R.id.iv_car);
            lv_car = itemView.findViewById(R.id.lv_car);
            v_shape = itemView.findViewById(R.id.v_shape);
            iv_take = itemView.findViewById(R.id.iv_take);
            rl_load = itemView.findViewById(R.id.rl_load);
            iv_cut_car = itemView.findViewById(R.id.iv_cut_car);
            av_view = itemView.findViewById(R.id.av_view);
            rl_reload = itemView.findViewById(R.id.rl_reload);
            tv_prograss = itemView.findViewById(R.id.tv_prograss);
            tv_reload = itemView.findViewById(R.id.tv_reload);
        }
    }

    /**
     * Receives row clicks with the bean, the animation JSON (empty unless the row is an animated
     * template with data) and the position, plus a signal when no animation should keep running.
     */
    public interface IOnClickCarPic {
        void iOnClickCarPicId(CarPicAndColorBean id, String json, int position);

        void iOnCancelAnim();
    }
}
