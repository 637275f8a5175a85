/*
 * Shows a list of service items for one car, each either selected ("touched") or not, and a single
 * placeholder row when the list handed in is empty. changeServiceItem replaces the whole list and
 * sets the empty state; changeMilesService, deleteService, deleteAllService and refreshMiles
 * change entries in place and redraw. For touched rows, binding works out how many perMiles steps
 * remain before the recommended safe mileage and shows a due date or an expected mileage.
 * Selection and edit clicks are passed to an IOnClickService, while title and icon clicks open a
 * web detail page built from the item sn and carId.
 */
package com.belvivia.mechanic_base.adapter.common;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.belvivia.mechanic_base.R;
import com.belvivia.mechanic_base.bean.alone.ServiceHeaderBean;
import com.belvivia.mechanic_base.bean.greendao.AloneServiceListBean;
import com.belvivia.mechanic_base.navigation.Router;
import com.belvivia.mechanic_base.utils.SpHelper;
import com.belvivia.mechanic_base.utils.X3DateUtils;
import com.belvivia.mechanic_base.utils.X3GlideNewUtils;
import com.belvivia.mechanic_base.utils.X3ScreenUtils;
import com.belvivia.mechanic_base.utils.X3StringUtils;

import java.util.ArrayList;
import java.util.List;

public class X3AloneServiceItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	private       Context                                                        mContext;
	private       List<ServiceHeaderBean.ShopCategoryEntityBean.ServiceBaseEntityBean> mList;
	/**
	 * Scratch value that each touched row overwrites during binding; it carries nothing from one
	 * row to the next.
	 */
	private       int                                                            afterDay;
	/**
	 * Added to the detail-page path; it stays 0 until changeCarId is called.
	 */
	private       long                                                           carId;
	private final int                                                            EMPTY_VIEW = 1;
	/**
	 * Set only by changeServiceItem, and returned by getItemCount as the row count for an empty
	 * list, so there are no rows before the first changeServiceItem call and one placeholder row
	 * after an empty one.
	 */
	private       int                                                            mEmptyType = 0;
	IOnClickService iOnClickService;

	public X3AloneServiceItemAdapter(Context context) {
		this.mList = new ArrayList<>();
		this.mContext = context;
	}

	public void changeCarId(long carId) {
		this.carId = carId;
	}

	/**
	 * Keeps a reference to the caller's list, so later edits made here also change that list. It
	 * also reads the mileage unit into km, and because rows can only exist after this call, km is
	 * set before any row binds.
	 */
	public void changeServiceItem(List<ServiceHeaderBean.ShopCategoryEntityBean.ServiceBaseEntityBean> list) {
		mList = list;
		km = (String) SpHelper.getData("MileageUnit", "km");
		if (X3StringUtils.isListEmpty(mList)) {
			mEmptyType = EMPTY_VIEW;
		} else {
			mEmptyType = 0;
		}
		notifyDataSetChanged();
	}

	/**
	 * Marks the first item whose sn matches as touched and copies in the warning date, reminder
	 * type and safe mileage; only that row is redrawn.
	 */
	public void changeMilesService(AloneServiceListBean info) {
		int index = -1;
		for (int j = 0; j < mList.size(); j++) {
			// The incoming sn must be non-null, since equals is called on it.
			if (info.getTouchServiceSn().equals(mList.get(j).getSn())) {
				index = j;
				ServiceHeaderBean.ShopCategoryEntityBean.ServiceBaseEntityBean bean = mList.get(j);
				// Removing and re-adding at the same index keeps the order unchanged; the bean
				// itself is changed in place.
				mList.remove(j);
				bean.setTouched(true);
				bean.setWarningDate(info.getWarningDate());
				bean.setRemildType(info.getReductionType());
				bean.setRecommendSafeMiles(info.getRecommendSafeMiles());
				mList.add(j, bean);
				break;
			}
		}
		// With no matching sn, nothing changes and nothing is redrawn.
		if (index == -1)
			return;
		notifyItemChanged(index);
	}

	/**
	 * With ig false, nothing changes and the listener only gets the current touched state. With ig
	 * true, touched is flipped, the listener is told only if isTask is true, and the row is
	 * redrawn.
	 */
	public void deleteService(int position, boolean ig, boolean isTask) {
		ServiceHeaderBean.ShopCategoryEntityBean.ServiceBaseEntityBean alone = mList.get(position);
		if (!ig) {
			if (iOnClickService != null) {
				iOnClickService.iOnCuteService(mList.get(position).isTouched() ? true : false, mList.get(position), position);
			}
			return;
		}
		mList.remove(position);
		alone.setTouched(!alone.isTouched());//改变状态
		mList.add(position, alone);
		// The flag sent is the state before the flip: an untouched item becomes touched and the
		// callback gets false.
		if (isTask) {
			if (iOnClickService != null) {
				iOnClickService.iOnCuteService(mList.get(position).isTouched() ? false : true, mList.get(position), position);
			}
		}
		notifyItemChanged(position);
	}

	/**
	 * Flips touched like deleteService with ig true, but never calls the listener.
	 */
	public void deleteAllService(int position) {
		ServiceHeaderBean.ShopCategoryEntityBean.ServiceBaseEntityBean alone = mList.get(position);
		mList.remove(position);
		alone.setTouched(!alone.isTouched());//改变状态
		mList.add(position, alone);
		notifyItemChanged(position);
	}

	/**
	 * Gives every item the same current and per-step mileage, then redraws all rows so due dates
	 * are recomputed.
	 */
	public void refreshMiles(double currentMiles,double perMiles) {
		for (int j = 0; j < mList.size(); j++) {
			ServiceHeaderBean.ShopCategoryEntityBean.ServiceBaseEntityBean bean = mList.get(j);
			mList.remove(j);
			bean.setPerMiles(perMiles);
			bean.setCurrentMiles(currentMiles);
			mList.add(j, bean);
		}
		notifyDataSetChanged();
	}


	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		switch (viewType) {
			case 0:
				return new X3AloneServiceItemAdapter.AloneServiceItemHolder(LayoutInflater.from(mContext).inflate(R.layout.x3_alone_service_item_select, parent, false));
			case EMPTY_VIEW:
				return new X3AloneServiceItemAdapter.EmptyHolder(LayoutInflater.from(mContext).inflate(R.layout.x3_empty_record_item, parent, false));
			default:
				return new X3AloneServiceItemAdapter.AloneServiceItemHolder(LayoutInflater.from(mContext).inflate(R.layout.x3_alone_service_item_select, parent, false));
		}
	}

	/**
	 * Unit suffix for mileage text, read from SpHelper under "MileageUnit" with "km" as the
	 * default.
	 */
	private String km;

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
		if (getItemViewType(position) == 0) {
			AloneServiceItemHolder viewHolder = (AloneServiceItemHolder) holder;
			RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
			// Only the last row gets a 40dp bottom gap; other rows reset it to 0 because holders
			// are reused.
			if (position == mList.size() - 1) {
				layoutParams.bottomMargin = X3ScreenUtils.dipToPx(40, mContext);
			} else {
				layoutParams.bottomMargin = 0;
			}
			holder.itemView.setLayoutParams(layoutParams);
			X3GlideNewUtils.loadRoundOriginCornerImage(mContext
					, X3StringUtils.getImageUrl(mList.get(position).getPictureResourceUrl())
					, viewHolder.iv_icon
					, X3ScreenUtils.dipToPx(8, mContext), R.mipmap.x3_service_normal_bg);

			viewHolder.tv_title.setText("" + mList.get(position).getName());
			viewHolder.tv_content.setVisibility(mList.get(position).isTouched() ? View.VISIBLE : View.GONE);
			viewHolder.tv_content_notice.setVisibility(mList.get(position).isTouched() ? View.VISIBLE : View.GONE);
			if (mList.get(position).isTouched()) {
				viewHolder.iv_cute.setImageResource(R.mipmap.x3_service_cute_icon);
				//有效里程
				int remindMile = X3StringUtils.getInt(mList.get(position).getRecommendSafeMiles());
				//当前里程
				double currentMiles = mList.get(position).getCurrentMiles();
				// remain is safe mileage minus current mileage, and afterDay is remain divided by
				// perMiles. Example: 10000 safe, 9000 current, 50 per step gives remain 1000 and
				// afterDay 20.
				double remain = remindMile - currentMiles;
				double cha = mList.get(position).getPerMiles();
				//cha == 0表示无法获取行驶公里，不走公式
				if (cha == 0) {
					// A zero step count means no driving rate is known, so the item falls into the
					// due-now branch below.
					afterDay = 0;
				} else {
					afterDay = X3StringUtils.getInt(remain / cha);
				}
				// Zero or negative means already due: the notice line is hidden and the "now to
				// work" text is shown in a warning style.
				if (afterDay <= 0) {
					viewHolder.tv_content_notice.setVisibility(View.GONE);
					viewHolder.tv_content.setTextColor(Color.parseColor("#F64458"));
					viewHolder.tv_content.setBackground(ContextCompat.getDrawable(mContext, R.drawable.x3_service_notice_mile_or_time_asap_shape));
					viewHolder.tv_content.setText(mContext.getString(R.string.x3_now_to_work));
				} else {
					viewHolder.tv_content.setTextColor(Color.parseColor("#FFC602"));
					viewHolder.tv_content.setBackground(ContextCompat.getDrawable(mContext, R.drawable.x3_service_notice_mile_or_time_shape));
					// For TIME reminders the main text is the stored warning date and the notice
					// is the expected mileage.
					if ("TIME".equals(mList.get(position).getRemildType())) {
						String descTime = X3DateUtils.getShowAloneTime(mList.get(position).getWarningDate());//提醒时间
						// Expected mileage is perMiles times afterDay plus current mileage; with
						// the numbers above, 50 × 20 + 9000 = 10000.
						int show = X3StringUtils.getInt(mList.get(position).getPerMiles() * afterDay + mList.get(position).getCurrentMiles());
						viewHolder.tv_content_notice.setText(String.format(mContext.getString(R.string.expect_mile), show + km));//预计里程数

						viewHolder.tv_content.setText(descTime);
					} else {
						// For other reminder types the main text is the safe mileage and the
						// notice is the date afterDay days from now.
						String descTime = X3DateUtils.getAddDaysMonth(afterDay);//提醒时间

						viewHolder.tv_content.setText(String.format(mContext.getString(R.string.expect_mile), remindMile + km));
						viewHolder.tv_content_notice.setText(descTime);
					}
				}
				// Only touched rows open the edit flow, passing the item sn, reminder type and
				// mileage values.
				viewHolder.itemView.setOnClickListener(v -> {
					if (iOnClickService != null) {
						ServiceHeaderBean.ShopCategoryEntityBean.ServiceBaseEntityBean change = mList.get(position);
						iOnClickService.iOnShowChangeService(change.getSn(), change.getRemildType(), change.getCurrentMiles(), change.getPerMiles());
					}
				});
			} else {
				viewHolder.iv_cute.setImageResource(R.mipmap.x3_service_add_icon);
				// Clears a click listener that a reused holder may still hold from a touched row.
				viewHolder.itemView.setOnClickListener(null);
			}
			// On a touched row this asks the listener to confirm removal; on an untouched row it
			// only reports through deleteService without changing the item.
			viewHolder.iv_cute.setOnClickListener(v -> {
				if (mList.get(position).isTouched()) {
					if (iOnClickService != null)
						iOnClickService.iOnShowDelete(position, mList.get(position).getSn());
				} else {
					deleteService(position, false, true);
				}
			});
			viewHolder.tv_title.setOnClickListener(view -> {
				Bundle bd = new Bundle();
				// The detail page gets the item sn and the carId set through changeCarId.
				bd.putString("path", "serve/serve-detail.html?sn=" + mList.get(position).getSn() + "&carId=" + carId);
				bd.putString("title", "服务详情介绍页");
				Router.navigate("/webview/ground/GroundPushActivity", bd);

			});
			viewHolder.iv_icon.setOnClickListener(view -> {
				Bundle bd = new Bundle();
				bd.putString("path", "serve/serve-detail.html?sn=" + mList.get(position).getSn() + "&carId=" + carId);
				bd.putString("title", "服务详情介绍页");
				Router.navigate("/webview/ground/GroundPushActivity", bd);

			});
		} else {
			X3AloneServiceItemAdapter.EmptyHolder viewHolder = (X3AloneServiceItemAdapter.EmptyHolder) holder;
			// The cast requires tv_empty's parent in the empty layout to be a RelativeLayout.
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) viewHolder.tv_empty.getLayoutParams();
			layoutParams.topMargin = X3ScreenUtils.dipToPx(50, mContext);
			viewHolder.tv_empty.setLayoutParams(layoutParams);
		}
	}

	public void setiOnClickService(IOnClickService iOnClickService) {
		this.iOnClickService = iOnClickService;
	}

	@Override
	public int getItemCount() {
		return X3StringUtils.isListEmpty(mList) ? mEmptyType : mList.size();
	}

	@Override
	public int getItemViewType(int position) {
		// Every position has the same type: the placeholder type while mEmptyType is EMPTY_VIEW,
		// otherwise 0.
		int viewType = 0;
		if (mEmptyType == EMPTY_VIEW) {
			viewType = EMPTY_VIEW;
		}
		return viewType;
	}


	public class EmptyHolder extends RecyclerView.ViewHolder {
		public TextView tv_empty;

		public EmptyHolder(View itemView) {
			super(itemView);
			tv_empty = itemView.findViewById(R.id.tv_empty);
		}
	}

	class AloneServiceItemHolder extends RecyclerView.ViewHolder {
		public AloneServiceItemHolder(View itemView) {
			super(itemView);
			tv_title = itemView.findViewById(R.id.tv_title);
			iv_icon = itemView.findViewById(R.id.iv_icon);
			tv_content = itemView.findViewById(R.id.tv_content);
			iv_cute = itemView.findViewById(R.id.iv_cute);
			tv_content_notice = itemView.findViewById(R.id.tv_content_notice);
		}

		TextView  tv_title;
		ImageView iv_icon;
		TextView  tv_content;
		ImageView iv_cute;
		TextView  tv_content_notice;


	}

	public interface IOnClickService {
		void iOnShowDelete(int position, String id); //显示是否删除

		void iOnCuteService(boolean isTouched, ServiceHeaderBean.ShopCategoryEntityBean.ServiceBaseEntityBean alone, int position);

		void iOnShowChangeService(String id, String remildType, double currentMiles, double perMiles); //显示编辑的服务
	}
}
