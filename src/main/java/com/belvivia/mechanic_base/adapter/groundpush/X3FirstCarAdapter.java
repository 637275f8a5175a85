/*
 * Shows a list of strings as tappable chips and lets several be selected at once, with selected
 * entries drawn in red. The selection lives in sList, which changeSelectCar takes over by
 * reference together with the item list. Each tap in a holder adds or removes the tapped string
 * from that same list, rebinds just that row and passes the list to the listener. Binding decides
 * the highlight by membership in sList rather than by position.
 */
package com.belvivia.mechanic_base.adapter.groundpush;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belvivia.mechanic_base.R;
import com.kproduce.roundcorners.RoundTextView;

import java.util.ArrayList;
import java.util.List;

public class X3FirstCarAdapter extends RecyclerView.Adapter<X3FirstCarAdapter.X3FirstCarHolder>{
    private List<String> mList;
    private List<String> sList;
    private Context mContext;
    IOnSelectFirstCar iOnSelectFirstCar;
    public X3FirstCarAdapter(Context mContext) {
        this.mContext = mContext;
        mList = new ArrayList<>();
        sList = new ArrayList<>();
    }
    /**
     * Both lists are kept as given, not copied, so later taps change the caller's selection list
     * directly.
     */
    public void changeSelectCar(List<String> sList , List<String> list){
        this.sList = sList;
        this.mList = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public X3FirstCarAdapter.X3FirstCarHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new X3FirstCarAdapter.X3FirstCarHolder(LayoutInflater.from(mContext).inflate(R.layout.x3_first_car_item,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull X3FirstCarAdapter.X3FirstCarHolder holder, int position) {
        holder.rv_title.setText(mList.get(position));
        String startTime = mList.get(position);
        // Matching is by string equality, so if the item list holds the same string twice, both
        // rows highlight and toggle together.
        if (sList.contains(startTime)){
            // The background is the stroke color with a low alpha byte in front, giving a faint
            // tint of the same red.
            holder.rv_title.setBackgroundColor(Color.parseColor("#10f64444"));
            holder.rv_title.setStrokeColor(Color.parseColor("#f64444"));
            holder.rv_title.setTextColor(Color.parseColor("#f64444"));
        }else{
            holder.rv_title.setBackgroundColor(Color.WHITE);
            holder.rv_title.setStrokeColor(Color.parseColor("#f0f0f5"));
            holder.rv_title.setTextColor(Color.parseColor("#333333"));
        }
    }
    public X3FirstCarAdapter setiOnSelectFirstCar(IOnSelectFirstCar iOnSelectFirstCar) {
        this.iOnSelectFirstCar = iOnSelectFirstCar;
        return this;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }
    class X3FirstCarHolder extends RecyclerView.ViewHolder{
        RoundTextView rv_title;
        public X3FirstCarHolder(View itemView){
            super(itemView);
            rv_title = itemView.findViewById(R.id.rv_title);
            // The listener is set once per holder and reads the current adapter position at tap
            // time, so it still points at the right row after recycling.
            rv_title.setOnClickListener(v -> {
                String startTime = mList.get(getAbsoluteAdapterPosition());
                if (sList.contains(startTime)){
                    sList.remove(startTime);
                }else{
                    sList.add(startTime);
                }
                notifyItemChanged(getAbsoluteAdapterPosition());
                if (null!=iOnSelectFirstCar){
                    // The listener receives the live selection list, not a snapshot.
                    iOnSelectFirstCar.iOnSelectCar(sList);
                }
            });
        }
    }
    public interface IOnSelectFirstCar{
        void iOnSelectCar(List<String> string);
    }

}
