/*
 * Lists selectable areas, one row each, showing an icon loaded through the image utility and the
 * area's value as its name. changeData replaces the list and records, for each entry, whether its
 * value equals the given area. Tapping a row sends the area's value and the three URLs from its
 * optional parameter bean to the registered IOnClickArea.
 */
package com.belvivia.mechanic_base.adapter.login;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belvivia.mechanic_base.R;
import com.belvivia.mechanic_base.bean.login.AreaBean;
import com.belvivia.mechanic_base.utils.X3GlideNewUtils;
import com.belvivia.mechanic_base.utils.X3StringUtils;

import java.util.ArrayList;
import java.util.List;

public class X3AreaAdapter extends RecyclerView.Adapter<X3AreaAdapter.AreaHolder> {
    private Context mContext;
    private List<AreaBean> mList;
    private List<Boolean> bList;

    public X3AreaAdapter(Context context){
        mContext = context;
        mList = new ArrayList<>();
        bList = new ArrayList<>();
    }

    /**
     * area must not be null, because equals is called on it for every entry; the list is kept by
     * reference, and the flags are rebuilt in the same order as its entries.
     */
    public void changeData(List<AreaBean> list , String area){
        mList = list;
        bList.clear();
        for(int i = 0;i<list.size();i++){
            bList.add(area.equals(mList.get(i).getValue()));
        }
        notifyDataSetChanged();
    }


    /**
     * name is the area's value; the three URL arguments stay empty strings when the area has no
     * parameter bean.
     */
    public interface IOnClickArea{
        void iOnClickAreaSelect(String name , String url,String localUrl , String localUrl2);
    }

    IOnClickArea iOnClickArea;

    public void setiOnClickArea(IOnClickArea onClickArea) {
        iOnClickArea = onClickArea;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public AreaHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AreaHolder(LayoutInflater.from(mContext).inflate(R.layout.x3_area_select_item, parent , false));
    }

    @Override
    public void onBindViewHolder(AreaHolder holder, int position) {
        AreaBean.KwParamBean kwParamBean = mList.get(position).getKwParam();
        // Without a parameter bean the image load still runs, with an empty URL handed to
        // getImageUrl.
        String url = "";
        if(kwParamBean!=null){
            url = kwParamBean.getResourceUrl();
        }
        X3GlideNewUtils.loadNormalImage(mContext, X3StringUtils.getImageUrl(url),holder.iv_icon,R.mipmap.x3_car_img_bg);
        holder.tv_area.setText(mList.get(position).getValue());
        holder.itemView.setOnClickListener(v -> {
            if(iOnClickArea!=null){
                String resourceUrl = "";
                String localUrl = "";
                String localUrl2 = "";
                // The parameter bean is read again at tap time from the entry at the position
                // bound for this row.
                AreaBean.KwParamBean paramBean = mList.get(position).getKwParam();
                if(paramBean!=null){
                    resourceUrl = paramBean.getResourceUrl();
                    localUrl = paramBean.getLocalUrl();
                    localUrl2 = paramBean.getH5LocalUrl();
                }
                iOnClickArea.iOnClickAreaSelect(mList.get(position).getValue(),resourceUrl,localUrl,localUrl2);
            }
        });
    }


    class AreaHolder extends RecyclerView.ViewHolder {
        TextView tv_area;
        ImageView iv_icon;
        public AreaHolder(View itemView) {
            super(itemView);
            tv_area = itemView.findViewById(R.id.tv_area);
            iv_icon = itemView.findViewById(R.id.iv_icon);
        }
    }
}
