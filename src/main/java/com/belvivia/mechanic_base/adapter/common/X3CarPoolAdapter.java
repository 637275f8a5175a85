/*
 * Lists CarPoolBean entries with label, brand image and brand or style name, and reports row
 * clicks to an IOnItemClick. isGroupHead and getGroupName let a caller draw section headers by
 * comparing each row's sortLetters with the row before it. setData replaces the list and redraws
 * every row.
 */
package com.belvivia.mechanic_base.adapter.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.belvivia.mechanic_base.R;
import com.belvivia.mechanic_base.bean.main.CarPoolBean;
import com.belvivia.mechanic_base.utils.X3StringUtils;

import java.util.ArrayList;
import java.util.List;

public class X3CarPoolAdapter extends RecyclerView.Adapter<X3CarPoolAdapter.CarPoolViewHolder> {
	private Context mContext;

	private List<CarPoolBean> mList;//数据

	@Override
	public CarPoolViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new X3CarPoolAdapter.CarPoolViewHolder(LayoutInflater.from(mContext).inflate(R.layout.x3_item_car_pool, parent, false));
	}


	public X3CarPoolAdapter(Context context) {
		this.mContext = context;
		this.mList = new ArrayList<>();
	}

	/**
	 * Keeps the caller's list reference, not a copy.
	 */
	public void setData(List<CarPoolBean> brands) {
		this.mList = brands;
		notifyDataSetChanged();
	}

	@Override
	public void onBindViewHolder(CarPoolViewHolder holder, int position) {
		// A null entry gets no text or image, but its row still receives the click listener below.
		if (mList.get(position) != null) {
			if (!X3StringUtils.isEmpty(mList.get(position).label)) {
				holder.tv_carnum.setText("" + mList.get(position).label);

			} else {
				// Cleared so a reused holder does not keep an earlier label.
				holder.tv_carnum.setText("");
			}
			Glide.with(mContext).load(X3StringUtils.getImageUrl(mList.get(position).kwParam.carBrandImgUrl)).apply(new RequestOptions()
					.placeholder(R.mipmap.x3_car_icon_no)
					.skipMemoryCache(false).dontAnimate()).into(holder.iv_icon);
			if (!X3StringUtils.isEmpty(mList.get(position).kwParam.carBrandName)) {

				holder.tv_brandname.setText("" + mList.get(position).kwParam.carBrandName);

			}
			if (!X3StringUtils.isEmpty(mList.get(position).kwParam.carStyleName)) {
				// The style name is written after the brand name, so it replaces the brand name
				// when both are set.
				holder.tv_brandname.setText("" + mList.get(position).kwParam.carStyleName);

			}

		}
		holder.itemView.setOnClickListener(v -> {
			if (iOnItemClick != null) {
				iOnItemClick.iOnItemClick(mList.get(position));
			}
		});
	}

	/**
	 * Positions past the end are never heads, position 0 always is, and any other position is a
	 * head when its group name differs from the previous row's. Example: sortLetters A, A, B gives
	 * heads at 0 and 2.
	 */
	public boolean isGroupHead(int position) {
		if (position >= mList.size()) {
			return false;
		}
		if (position == 0) {
			return true;
		} else {
			return !getGroupName(position).equals(getGroupName(position - 1));
		}
	}

	public String getGroupName(int position) {
		String groupName = mList.get(position).sortLetters;
		// This marker sort key is shown as the localized common-brand title; both rows being
		// compared go through this mapping, so grouping stays consistent.
		if ("\ud83d\udd25".equals(groupName)) {
			return mContext.getString(R.string.x3_common_brand);
		}
		return groupName;
	}

	IOnItemClick iOnItemClick;
	private boolean isName;

	public void setiOnItemClick(IOnItemClick iOnItemClick) {
		this.iOnItemClick = iOnItemClick;
	}

	@Override
	public int getItemCount() {
		return mList.size();
	}


	public interface IOnItemClick {
		void iOnItemClick(CarPoolBean carPoolBean);
	}

	class CarPoolViewHolder extends RecyclerView.ViewHolder {
		public CarPoolViewHolder(View itemView) {
			super(itemView);
			tv_name = itemView.findViewById(R.id.tv_name);
			iv_icon = itemView.findViewById(R.id.iv_icon);
			tv_num = itemView.findViewById(R.id.tv_num);
			tv_carnum = itemView.findViewById(R.id.tv_carnum);
			tv_brandname = itemView.findViewById(R.id.tv_brandname);
			tv_stylename = itemView.findViewById(R.id.tv_stylename);
		}

		TextView  tv_name;
		ImageView iv_icon;
		TextView  tv_num;
		TextView  tv_carnum;
		TextView  tv_brandname;
		TextView  tv_stylename;

	}
}
