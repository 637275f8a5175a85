/*
 * Provides a two-option toggle built from an inflated layout holding two text views. Tapping the
 * unselected option or calling setSelect gives that option the dark text colour and the dialog
 * background drawable, while the other option gets the light colour and no background. One boolean
 * tracks which side is selected. Clicks on the side that is already selected return early, so the
 * IOnSwitch listener fires only on a real change. setSelect updates the same state and styling but
 * never calls the listener.
 */
package com.belvivia.mechanic_base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.belvivia.mechanic_base.R;

public class X3SwitchButtonView extends RelativeLayout implements View.OnClickListener {

    private Context mContext;
    private TextView tv_one;
    private TextView tv_two;

    public X3SwitchButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();

    }

    public X3SwitchButtonView(Context context) {
        this(context, null);
    }


    private void initView() {
        // Inflating with this view as root attaches the layout's children under this
        // RelativeLayout, so the findViewById calls below can reach both text views; setShowText
        // and onClick rely on this having run in the constructor.
        LayoutInflater.from(mContext).inflate(R.layout.x3_switch_button, this);
        tv_one = findViewById(R.id.tv_one);
        tv_two = findViewById(R.id.tv_two);
        tv_one.setOnClickListener(this);
        tv_two.setOnClickListener(this);

    }


    public void setShowText(String one, String two) {
        tv_one.setText(one);
        tv_two.setText(two);
    }

    /**
     * Starts true, but the constructor applies no selected styling, so call setSelect to make the
     * look match this flag.
     */
    private boolean isOne = true;

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_one) {
            if (isOne) {
                return;
            }
            tv_one.setTextColor(ContextCompat.getColor(mContext, R.color.c333));
            tv_two.setTextColor(ContextCompat.getColor(mContext, R.color.cb1b3bd));
            tv_one.setBackground(ContextCompat.getDrawable(mContext, R.drawable.x3_dialog_bg));
            tv_two.setBackground(null);
            // The listener is optional, and it runs before isOne flips to the new side.
            if (iOnSwitch != null) {
                iOnSwitch.iOnSwitchOne();
            }
            isOne = true;
        } else if (id == R.id.tv_two) {
            if (!isOne) {
                return;
            }
            tv_two.setTextColor(ContextCompat.getColor(mContext, R.color.c333));
            tv_one.setTextColor(ContextCompat.getColor(mContext, R.color.cb1b3bd));
            tv_two.setBackground(ContextCompat.getDrawable(mContext, R.drawable.x3_dialog_bg));
            tv_one.setBackground(null);
            if (iOnSwitch != null) {
                iOnSwitch.iOnSwitchTwo();
            }
            isOne = false;
        }
    }

    /**
     * Any index other than 0 selects the second option, so 1 and -1 both select it.
     */
    public void setSelect(int index) {
        if (index == 0) {
            isOne = true;
            tv_one.setTextColor(ContextCompat.getColor(mContext, R.color.c333));
            tv_two.setTextColor(ContextCompat.getColor(mContext, R.color.cb1b3bd));
            tv_one.setBackground(ContextCompat.getDrawable(mContext, R.drawable.x3_dialog_bg));
            tv_two.setBackground(null);
        } else {
            isOne = false;
            tv_two.setTextColor(ContextCompat.getColor(mContext, R.color.c333));
            tv_one.setTextColor(ContextCompat.getColor(mContext, R.color.cb1b3bd));
            tv_two.setBackground(ContextCompat.getDrawable(mContext, R.drawable.x3_dialog_bg));
            tv_one.setBackground(null);
        }
    }


    IOnSwitch iOnSwitch;

    public void setiOnSwitch(IOnSwitch iOnSwitch) {
        this.iOnSwitch = iOnSwitch;
    }

    public interface IOnSwitch {
        void iOnSwitchOne();

        void iOnSwitchTwo();
    }
}
