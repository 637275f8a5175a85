/*
 * Shows question categories as tiles, each with an icon picked by itemCode and a badge counting
 * the selections for that category. setDataList replaces the categories, resets the badge map and
 * rebuilds it from the selection beans. onBindViewHolder then looks up the badge by itemName, and
 * a tile click hands its bean to IOnCarQuestionListener. Badges are keyed by item name, so
 * categories sharing a name share a badge.
 */
package com.belvivia.mechanic_base.adapter.main;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belvivia.mechanic_base.R;
import com.belvivia.mechanic_base.bean.main.CarQuestionSelectBean;
import com.belvivia.mechanic_base.bean.main.CrmCarQuetionBean;
import com.belvivia.mechanic_base.utils.X3StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class X3CarQuestionAdapter extends RecyclerView.Adapter<X3CarQuestionAdapter.CarQuestionHolder> {
    private Context mContext;
    private List<CrmCarQuetionBean> mList;
    IOnCarQuestionListener iOnCarQuestion;
    private List<Integer> posList;
    private List<CarQuestionSelectBean> selectList;
    private List<Boolean> sList;
    /**
     * Maps an item name to its badge text: a count from "1" to "99", "99+", or the localized all
     * string.
     */
    private HashMap<String, String> brandMap;

    public interface IOnCarQuestionListener {
        void getCarQuesInfo(CrmCarQuetionBean crmCarQuetionBean);
    }

    public X3CarQuestionAdapter(Context context) {
        this.mContext = context;
        this.mList = new ArrayList();
        this.posList = new ArrayList();
        this.sList = new ArrayList();
        this.brandMap = new HashMap<>();
    }

    /**
     * The selection list itself is not stored; only the badge text derived from it is kept.
     */
    public void setDataList(List<CrmCarQuetionBean> list, List<CarQuestionSelectBean> selectBeans) {
        this.mList = list;
        this.sList.clear();
        this.posList.clear();
        this.brandMap.clear();
        // The notify call comes before the map is filled. An empty selection list returns here
        // with the map left empty, so no badge is shown.
        notifyDataSetChanged();
        if (X3StringUtils.isListEmpty(selectBeans)) {
            return;
        }
        // counts the selected entries per item name, shown as a badge
        for (int i = 0; i < selectBeans.size(); i++) {
            CarQuestionSelectBean carQuestionSelectBean = selectBeans.get(i);
            if (this.brandMap.containsKey(carQuestionSelectBean.itemName)) {
                String current = this.brandMap.get(carQuestionSelectBean.itemName);
                // Once a name shows the all string, further entries for that name are ignored.
                if (this.mContext.getResources().getString(R.string.all).equals(current)) {
                    continue;
                }
                // Only numbers and "99+" reach this point, so parseInt sees digits. For example,
                // three plain entries give "1", "2", "3", and an entry after "99" computes 100 and
                // stores "99+".
                int count = "99+".equals(current) ? 100 : Integer.parseInt(current) + 1;
                // An "ALL" selection replaces any count with the "all" text; a later entry
                // keeps that text.
                this.brandMap.put(carQuestionSelectBean.itemName, "ALL".equals(carQuestionSelectBean.itemCodes) ? this.mContext.getResources().getString(R.string.all) : count >= 100 ? "99+" : count + "");
            } else {
                // The first entry for a name starts the badge at "1", or at the all string when
                // its codes are "ALL".
                this.brandMap.put(carQuestionSelectBean.itemName, "ALL".equals(carQuestionSelectBean.itemCodes) ? this.mContext.getResources().getString(R.string.all) : "1");
            }
        }
    }

    @Override
    public CarQuestionHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new CarQuestionHolder(LayoutInflater.from(this.mContext).inflate(R.layout.x3_car_question_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(final CarQuestionHolder carQuestionHolder, final int position) {
        carQuestionHolder.tv_name.setText(this.mList.get(position).itemName);
        carQuestionHolder.tv_num.setText(this.brandMap.get(this.mList.get(position).itemName));
        // Names with no selection have no map entry, so the badge is hidden rather than shown
        // empty.
        carQuestionHolder.tv_num.setVisibility(X3StringUtils.isEmpty(this.brandMap.get(this.mList.get(position).itemName)) ? View.GONE : View.VISIBLE);
        carQuestionHolder.tv_name.setText(this.mList.get(position).itemName + "");
        // The click hands over the bean at the position captured at bind time.
        carQuestionHolder.itemView.setOnClickListener(view -> {
            if (iOnCarQuestion != null) {
                iOnCarQuestion.getCarQuesInfo(mList.get(position));
            }
        });
        // Each known category code picks its own icon. A code that matches none of these branches
        // leaves the image view unchanged.
        if (this.mList.get(position).itemCode.equals("ENGINE")) {
            carQuestionHolder.iv_img.setImageResource(R.mipmap.x3_engine);
        } else if (this.mList.get(position).itemCode.equals("MOTOR")) {
            carQuestionHolder.iv_img.setImageResource(R.mipmap.x3_motor);
        } else if (this.mList.get(position).itemCode.equals("GEARBOX")) {
            carQuestionHolder.iv_img.setImageResource(R.mipmap.x3_gearbox);
        } else if (this.mList.get(position).itemCode.equals("CHASSIS")) {
            carQuestionHolder.iv_img.setImageResource(R.mipmap.x3_chassis);
        } else if (this.mList.get(position).itemCode.equals("AIRCON")) {
            carQuestionHolder.iv_img.setImageResource(R.mipmap.x3_airconditioning);
        } else if (this.mList.get(position).itemCode.equals("ELECTRIC")) {
            carQuestionHolder.iv_img.setImageResource(R.mipmap.x3_electricalequipment);
        } else if (this.mList.get(position).itemCode.equals("EXTERIOR")) {
            carQuestionHolder.iv_img.setImageResource(R.mipmap.x3_exterior);
        } else if (this.mList.get(position).itemCode.equals("INTERIOR")) {
            carQuestionHolder.iv_img.setImageResource(R.mipmap.x3_interior);
        } else if (this.mList.get(position).itemCode.equals("INTERIOR")) {
            carQuestionHolder.iv_img.setImageResource(R.mipmap.x3_interior);
        } else if (this.mList.get(position).itemCode.equals("MAINTAIN")) {
            carQuestionHolder.iv_img.setImageResource(R.mipmap.x3_maintenance);
        } else if (this.mList.get(position).itemCode.equals("REPAIR")) {
            carQuestionHolder.iv_img.setImageResource(R.mipmap.x3_repair);
        } else if (this.mList.get(position).itemCode.equals("REPLACE")) {
            carQuestionHolder.iv_img.setImageResource(R.mipmap.x3_replace);
        } else if (this.mList.get(position).itemCode.equals("DETECTION")) {
            carQuestionHolder.iv_img.setImageResource(R.mipmap.x3_healthcheck);
        } else if (this.mList.get(position).itemCode.equals("METAL_SPRAY")) {
            carQuestionHolder.iv_img.setImageResource(R.mipmap.x3_painting);
        } else if (this.mList.get(position).itemCode.equals("COSMETIC")) {
            carQuestionHolder.iv_img.setImageResource(R.mipmap.x3_detailingwash);
        } else if (this.mList.get(position).itemCode.equals("NONSTANDARD")) {
            carQuestionHolder.iv_img.setImageResource(R.mipmap.x3_otherques);
        }
    }

    /**
     * Only one listener is held; setting another replaces it.
     */
    public void setiOniOnCarQuestion(IOnCarQuestionListener iOnCarQuestionListener) {
        this.iOnCarQuestion = iOnCarQuestionListener;
    }

    @Override
    public int getItemCount() {
        return this.mList.size();
    }

    /**
     * Holds the icon, name and badge views of one tile, looked up once when the tile is created.
     */
    class CarQuestionHolder extends RecyclerView.ViewHolder {
        ImageView iv_img;
        TextView tv_name;
        TextView tv_num;

        public CarQuestionHolder(View itemView) {
            super(itemView);
            this.tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            this.iv_img = (ImageView) itemView.findViewById(R.id.iv_img);
            this.tv_num = (TextView) itemView.findViewById(R.id.tv_num);
        }
    }
}
