/*
 * A dialog that shows a horizontal row of HomeNewColorBean colors and a confirm button. A tap on a
 * color reaches onClicks through the adapter's OnItemClick and is stored in selectColor. Confirm
 * passes the stored color to IOnClickCar and closes the dialog, but does nothing while no color is
 * picked. Color data can arrive before or after onCreate. dismiss clears the pick, so each opening
 * needs a fresh choice.
 */
package com.belvivia.mechanic_base.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belvivia.mechanic_base.R;
import com.belvivia.mechanic_base.adapter.main.X3SelectColorAdapter;
import com.belvivia.mechanic_base.bean.main.HomeNewColorBean;
import com.belvivia.mechanic_base.utils.X3ScreenUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 颜色选择器
 */

public class X3HomeSelectColorDialog extends Dialog implements View.OnClickListener, X3SelectColorAdapter.OnItemClick {
    private RecyclerView rlv_color;
    private TextView tv_affirm;
    private X3SelectColorAdapter colorAdapter;
    private Context mContext;
    private View rootView;
    private List<HomeNewColorBean> dataList = new ArrayList<>();
    IOnClickCar iOnClick;
    private HomeNewColorBean selectColor;
    /**
     * mContext is used to inflate the layout, build the layout manager and adapter, and read the
     * screen width.
     */
    public X3HomeSelectColorDialog(@NonNull Context mContext) {
        super(mContext, R.style.dialog);
        this.mContext=mContext;
    }

    /**
     * The first context and theme build the Dialog itself, while mContext is kept for inflating
     * and sizing.
     */
    public X3HomeSelectColorDialog(Context context, int themeResId,Context mContext) {
        super(context, themeResId);
        this.mContext=mContext;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootView = View.inflate(mContext, R.layout.x3_home_color_picker, null);
        setContentView(rootView);
        // Tapping outside cancels the dialog, which goes through dismiss and clears the pick.
        setCanceledOnTouchOutside(true);
        initView();
    }

    private void initView() {
        tv_affirm = findViewById(R.id.tv_affirm);
        rlv_color = findViewById(R.id.rlv_color);
        tv_affirm.setOnClickListener(this);
        rlv_color.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        colorAdapter = new X3SelectColorAdapter(mContext);
        rlv_color.setAdapter(colorAdapter);
        colorAdapter.setmOnItemClick(this);
        // Shows any list that changeData stored before the adapter existed.
        colorAdapter.changeColor(this.dataList);
    }

    /**
     * The color argument is not used. Before onCreate has run there is no adapter, so the list is
     * only stored and shown once the dialog is created.
     */
    public void changeData(String color, List<HomeNewColorBean> list) {
        this.dataList=list;
        if (colorAdapter != null)
            colorAdapter.changeColor(this.dataList);
    }

    public <T extends View> T getView(int resId) {
        return this.findViewById(resId);
    }

    @Override
    public void show() {
        super.show();
    }

    /**
     * Places the window at the bottom at full screen width; the height argument is applied as
     * given, in pixels.
     */
    public void setDialogWindowAttr(int hight) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        //底部显示
        lp.gravity = Gravity.BOTTOM;
        int heght = hight;
        //设置dialog宽度
        lp.width = X3ScreenUtils.getScreenWidth(mContext);
        lp.height = heght;
        getWindow().setAttributes(lp);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_affirm) {
            // Confirming with nothing picked leaves the dialog open.
            if(selectColor==null){
                return;
            }
            if(iOnClick!=null){
                iOnClick.iOnClickSelect(selectColor);
            }
            dismiss();
        }
    }
    public void setiOnClick(IOnClickCar iOnClick){
        this.iOnClick=iOnClick;
    }

    @Override
    public void onClicks(HomeNewColorBean s) {
        selectColor=s;
    }

    @Override
    public void dismiss() {
        // The pick is cleared before the window closes, so a later confirm cannot resend an old
        // color.
        selectColor=null;
        super.dismiss();
    }

    public interface IOnClickCar{
        void iOnClickSelect(HomeNewColorBean s);
    }
}
