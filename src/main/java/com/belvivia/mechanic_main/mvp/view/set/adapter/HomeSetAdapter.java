/*
 * Renders settings rows, each with a title, a notice text and a switch, and keeps at least one of
 * two switches on. Row 0 is backed by secondChoose and every other row by threeChoose, so the list
 * is in effect two rows. Each toggle goes through onSwitchToggled. Turning off the last switch
 * that is on is refused: the switch is reverted and a toast is shown. Any other change updates the
 * flag through setPositionChecked and reports both flags to the listener. setSwitchStates lets the
 * owner load saved states at any time.
 */
package com.belvivia.mechanic_main.mvp.view.set.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belvivia.mechanic_base.bean.main.HomeSetBean;
import com.belvivia.mechanic_base.utils.X3ToastUtils;
import com.belvivia.mechanic_main.R;
import com.kyleduo.switchbutton.SwitchButton;

import java.util.List;

public class HomeSetAdapter extends RecyclerView.Adapter<HomeSetAdapter.SetItemHolder> {

    private List<HomeSetBean> items;
    private Context context;
    /**
     * Both flags start true in the constructor, so both switches show on until setSwitchStates is
     * called.
     */
    public boolean secondChoose;
    public boolean threeChoose;
    OnSwitchChangeListener switchListener;

    public HomeSetAdapter(Context context, List<HomeSetBean> items){
        this.items = items;
        this.context = context;
        this.secondChoose = true;
        this.threeChoose = true;
    }

    public void setSwitchStates(boolean secondChoose, boolean threeChoose){
        this.secondChoose = secondChoose;
        this.threeChoose = threeChoose;
        notifyDataSetChanged();
    }

    @Override
    public SetItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SetItemHolder(LayoutInflater.from(context).inflate(R.layout.x3_home_set_item,parent,false));
    }

    @Override
    public void onBindViewHolder(SetItemHolder holder, int position) {
        holder.line.setVisibility(position==items.size()-1?View.GONE:View.VISIBLE);
        holder.title.setText(items.get(position).title+"");
        holder.notice.setText(items.get(position).titleNotice+"");
        // setCheckedNoEvent changes the switch without firing its listener, so binding never
        // counts as a user toggle; the listener is attached afterwards.
        if (position == 0){
            holder.switchButton.setCheckedNoEvent(secondChoose);
        } else {
            holder.switchButton.setCheckedNoEvent(threeChoose);
        }
        holder.switchButton.setOnCheckedChangeListener((buttonView, isChecked) ->
                onSwitchToggled(position, holder, buttonView, isChecked));
    }

    /**
     * Turning a switch on is always accepted; turning one off is refused when it is the only one
     * still on.
     */
    private void onSwitchToggled(int position, SetItemHolder holder, CompoundButton buttonView, boolean isChecked) {
        if (isChecked){
            setPositionChecked(true, position);
        } else {
            if (position == 0){
                // Row 0 may not go off while the other row is already off: with secondChoose true
                // and threeChoose false, the switch is put back on and nothing else changes.
                if (!threeChoose && secondChoose){
                    // Restoring without an event keeps this method from being re-entered by the
                    // restoring change.
                    holder.switchButton.setCheckedNoEvent(true);
                    X3ToastUtils.showMessage(context.getString(R.string.x3_home_last_page_not_close));
                    return;
                }
            } else{
                // Mirrors the row 0 check for the other switch.
                if (threeChoose && !secondChoose){
                    X3ToastUtils.showMessage(context.getString(R.string.x3_home_last_page_not_close));
                    holder.switchButton.setCheckedNoEvent(true);
                    return;
                }
            }
            setPositionChecked(false, position);
        }
        // Reached only when a change was accepted, so the listener receives the flags after the
        // update.
        if (switchListener != null){
            switchListener.onSwitchChanged(secondChoose, threeChoose);
        }
    }

    private void setPositionChecked(boolean checked, int position){
        if (position == 0){
            secondChoose = checked;
        } else {
            threeChoose = checked;
        }
        // Rebinds only the toggled row, which reapplies its flag to the switch.
        notifyItemChanged(position);
    }

    public void setOnSwitchChangeListener(OnSwitchChangeListener listener){
        this.switchListener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class SetItemHolder extends RecyclerView.ViewHolder{
        TextView title;
        TextView notice;
        View line;
        SwitchButton switchButton;

        public SetItemHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_title);
            notice = itemView.findViewById(R.id.tv_title_notice);
            line = itemView.findViewById(R.id.v_line);
            switchButton = itemView.findViewById(R.id.sb_set);
        }

    }

    public interface OnSwitchChangeListener{
        void onSwitchChanged(boolean secondChoose, boolean threeChoose);
    }

}
