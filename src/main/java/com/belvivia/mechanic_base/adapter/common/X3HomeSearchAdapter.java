package com.belvivia.mechanic_base.adapter.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belvivia.mechanic_base.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a list of search keywords. A row click passes the keyword to an ItemClickListener and then
 * to an IOnSaveClick, and either may be unset. changeSearch replaces the list and redraws every
 * row.
 */
public class X3HomeSearchAdapter extends RecyclerView.Adapter<X3HomeSearchAdapter.HomeSearchHolder> {
	private Context       context;
	private List<String> mList;
	private ItemClickListener itemClickListener;

	public X3HomeSearchAdapter(Context context) {
		this.context = context;
		this.mList = new ArrayList<>();
	}


	@Override
	public HomeSearchHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new X3HomeSearchAdapter.HomeSearchHolder(LayoutInflater.from(context).inflate(R.layout.x3_home_search_item, parent, false));
	}

	@Override
	public void onBindViewHolder(HomeSearchHolder holder, int position) {
		holder.tv_context.setText(mList.get(position));//搜索记录内容
		holder.itemView.setOnClickListener(view -> {
			if (itemClickListener != null) {
				// Both listeners get the same keyword, the item listener first and then the save
				// listener.
				itemClickListener.itemClick(mList.get(position));
			}
			if (iOnSaveClick != null) {
				iOnSaveClick.iOnSaveClick(mList.get(position));
			}
		});
	}

	public void changeSearch(List<String> list) {
		// Keeps the caller's list reference, so later changes to that list only appear after
		// another notify.
		mList = list;
		notifyDataSetChanged();
	}


	@Override
	public int getItemCount() {
		return mList.size();
	}

	/**
	 * 点击事件
	 */
	public interface ItemClickListener {
		void itemClick(String keyWord);
	}


	class HomeSearchHolder extends RecyclerView.ViewHolder {
		private TextView tv_context;


		public HomeSearchHolder(View itemView) {
			super(itemView);
			tv_context = itemView.findViewById(R.id.tv_context);
		}

	}

	public ItemClickListener getItemClickListener() {
		return itemClickListener;
	}

	public void setItemClickListener(ItemClickListener itemClickListener) {
		this.itemClickListener = itemClickListener;
	}

	IOnSaveClick iOnSaveClick;

	public void setiOnSaveClick(IOnSaveClick iOnSaveClick) {
		this.iOnSaveClick = iOnSaveClick;
	}

	public interface IOnSaveClick {
		void iOnSaveClick(String keyword);
	}
}
