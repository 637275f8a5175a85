/*
 * Popup offering three to-do priority choices. A tap closes it and reports a fixed level code to
 * the IOpenCameraClick listener. Umeng page tracking begins when the content view is created and
 * ends on dismissal. The listener is also told of every dismissal through onDissMissLevel, whether
 * or not a level was chosen.
 */
package com.belvivia.mechanic_base.widget;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belvivia.mechanic_base.R;
import com.umeng.analytics.MobclickAgent;

import razerdp.basepopup.BasePopupWindow;
import razerdp.util.animation.AlphaConfig;
import razerdp.util.animation.AnimationHelper;

public class X3TasklevelWindow extends BasePopupWindow implements View.OnClickListener, PopupWindow.OnDismissListener {

    private TextView tv_medium;
    private TextView tv_high;
    private TextView tv_low;
    IOpenCameraClick iOnItemCameraClick;
    private Context mContext;

    public X3TasklevelWindow(Context context) {
        super(context);
        mContext = context;
        setContentView(createPopupById(R.layout.x3_popu_task_level));
    }


    @Override
    public void onViewCreated(View contentView) {
        MobclickAgent.onPageStart("待办事项优先级弹窗");
        tv_low = contentView.findViewById(R.id.tv_low);
        tv_medium = contentView.findViewById(R.id.tv_medium);
        tv_high = contentView.findViewById(R.id.tv_high);
        tv_medium.setOnClickListener(this);
        tv_high.setOnClickListener(this);
        tv_low.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // dismiss() is called before the level is reported, for each of the three options.
        dismiss();
        int i = v.getId();
        // Views map to codes as tv_high to "LEVEL_HI", tv_medium to "LEVEL_MI" and tv_low to
        // "NONTH"; a click from any other view only closes the popup.
        if (i == R.id.tv_high) {
            if (iOnItemCameraClick != null) {
                iOnItemCameraClick.iOnClickTaskLevel("LEVEL_HI");
            }
        } else if (i == R.id.tv_medium) {
            if (iOnItemCameraClick != null) {
                iOnItemCameraClick.iOnClickTaskLevel("LEVEL_MI");
            }
        } else if (i == R.id.tv_low) {
            if (iOnItemCameraClick != null) {
                iOnItemCameraClick.iOnClickTaskLevel("NONTH");
            }
        }
    }

    public void setiOnItemCameraClick(IOpenCameraClick iOnItemCameraClick) {
        this.iOnItemCameraClick = iOnItemCameraClick;
    }

    @Override
    public void onDismiss() {
        MobclickAgent.onPageEnd("待办事项优先级弹窗");
        // This runs for every way the popup closes, including after a choice, so a listener gets
        // onDissMissLevel in addition to any iOnClickTaskLevel.
        if (iOnItemCameraClick != null) {
            iOnItemCameraClick.onDissMissLevel();
        }
        super.onDismiss();
    }

    @Override
    protected Animation onCreateShowAnimation() {
        return AnimationHelper.asAnimation().withAlpha(AlphaConfig.IN.duration(200)).toShow();
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return AnimationHelper.asAnimation().withAlpha(AlphaConfig.OUT.duration(200)).toDismiss();
    }

    public interface IOpenCameraClick {
        void iOnClickTaskLevel(String level);

        void onDissMissLevel();
    }
}
