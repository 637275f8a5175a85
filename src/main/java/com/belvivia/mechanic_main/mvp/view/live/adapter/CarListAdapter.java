/*
 * Shows a list of live-room cars in a RecyclerView and turns taps into callbacks. The list starts
 * empty and setCarList replaces it as a whole, which redraws every row. onCreateViewHolder and
 * onBindViewHolder forward to createCarViewHolder and bindCarViewHolder. Each bound row wires
 * three click targets: the row and the close button report the car to the OnCarActionListener if
 * one is set, while the share button opens X3LiveSendActivity directly with the car's liveRoomId.
 */
package com.belvivia.mechanic_main.mvp.view.live.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belvivia.mechanic_base.bean.live.LiveCarListBean;
import com.belvivia.mechanic_base.utils.X3GlideNewUtils;
import com.belvivia.mechanic_base.utils.X3ScreenUtils;
import com.belvivia.mechanic_base.utils.X3StringUtils;
import com.belvivia.mechanic_main.R;
import com.belvivia.mechanic_main.mvp.view.livescan.X3LiveSendActivity;

import java.util.ArrayList;
import java.util.List;

public class CarListAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * The list passed to setCarList is kept as given, so later changes to it show up only after a
     * notify call.
     */
    private List<LiveCarListBean> carList;   //数据源
    /**
     * Optional; while it is null, row taps and close taps do nothing.
     */
    OnCarActionListener listener;

    public CarListAdapter(Context context) {
        this.context = context;
        carList = new ArrayList();
    }

    public void setCarList(List<LiveCarListBean> carList) {
        this.carList = carList;
        notifyDataSetChanged();
    }

    public CarListAdapter.CarViewHolder createCarViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent without attaching gives the row RecyclerView layout params,
        // which bindCarViewHolder later casts and edits.
        CarListAdapter.CarViewHolder holder = new CarListAdapter.CarViewHolder(LayoutInflater.from(context).inflate(
                R.layout.live_car_list_item, parent, false));
        return holder;
    }

    //视图适配   位置
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        bindCarViewHolder((CarViewHolder) viewHolder, i);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createCarViewHolder(parent, viewType);
    }

    public void bindCarViewHolder(CarListAdapter.CarViewHolder holder, final int position) {

        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();

        // Rows are recycled, so every margin is set on each bind. Every row gets 20dp top, left
        // and right margins, and only the last row gets a 20dp bottom margin; the else branch must
        // reset it to zero, or a reused former last row would keep it.
        if (position == carList.size() - 1) {
            layoutParams.topMargin = X3ScreenUtils.dipToPx(20, context);
            layoutParams.bottomMargin = X3ScreenUtils.dipToPx(20, context);
            layoutParams.leftMargin = X3ScreenUtils.dipToPx(20, context);
            layoutParams.rightMargin = X3ScreenUtils.dipToPx(20, context);
        } else {
            layoutParams.bottomMargin = 0;
            layoutParams.topMargin = X3ScreenUtils.dipToPx(20, context);
            layoutParams.leftMargin = X3ScreenUtils.dipToPx(20, context);
            layoutParams.rightMargin = X3ScreenUtils.dipToPx(20, context);
        }
        holder.itemView.setLayoutParams(layoutParams);

        X3GlideNewUtils.loadNormalImage(context, X3StringUtils.getImageUrl(carList.get(position).carBrandImgUrl), holder.carImage,
                R.mipmap.x3_car_icon_no);
        holder.carNumText.setText(carList.get(position).carNum+"");

        // The lambdas capture the position at bind time, and the car is looked up in carList again
        // when the tap happens.
        holder.itemView.setOnClickListener(v -> onItemClick(position, v));
        // A count of 0 or 1 uses the singular string and any other count uses the plural one; for
        // example, 3 selects x3_total_camera_nums.
        if (carList.get(position).totalCameraNumber == 0L || carList.get(position).totalCameraNumber == 1L) {
            holder.cameraCountText.setText(String.format(context.getString(R.string.x3_total_camera_num), carList.get(position).totalCameraNumber));
        } else {
            holder.cameraCountText.setText(String.format(context.getString(R.string.x3_total_camera_nums), carList.get(position).totalCameraNumber));
        }
        holder.closeButton.setOnClickListener(view -> onCloseClick(position, view));
        holder.shareButton.setOnClickListener(view -> onShareClick(position, view));
    }

    private void onItemClick(int position, View view) {
        if (listener != null) {
            listener.onCarSelected(carList.get(position));
        }
    }

    private void onCloseClick(int position, View view) {
        if (listener != null) {
            listener.onCarClosed(carList.get(position));
        }
    }

    /**
     * Runs whether or not a listener is set, and starts the send screen from the adapter's
     * context.
     */
    private void onShareClick(int position, View view) {
        Intent intent = new Intent(context, X3LiveSendActivity.class);
        intent.putExtra("liveRoomId", carList.get(position).liveRoomId);
        context.startActivity(intent);
    }

    public void setListener(OnCarActionListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return carList.size();
    }

    /**
     * Looks up the row's five child views once per inflated row, so binding does not search the
     * view tree again.
     */
    class CarViewHolder extends RecyclerView.ViewHolder {
        ImageView carImage;
        TextView carNumText;
        TextView cameraCountText;
        ImageView closeButton;
        ImageView shareButton;

        public CarViewHolder(View itemView) {
            super(itemView);
            carImage = itemView.findViewById(R.id.iv_car);
            carNumText = itemView.findViewById(R.id.tv_car_num);
            cameraCountText = itemView.findViewById(R.id.tv_num);
            closeButton = itemView.findViewById(R.id.iv_close);
            shareButton = itemView.findViewById(R.id.iv_share);
        }
    }

    /**
     * Implemented by the screen that owns the list: onCarSelected fires for a row tap and
     * onCarClosed for the close button.
     */
    public interface OnCarActionListener {
        /**
         * 车辆被选中
         *
         * @param car 车辆的数据
         */
        void onCarSelected(LiveCarListBean car);

        /**
         * 关闭直播间
         *
         * @param car 车辆的数据
         */
        void onCarClosed(LiveCarListBean car);
    }


}
