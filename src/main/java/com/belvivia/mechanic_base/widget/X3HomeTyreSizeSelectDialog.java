/*
 * Shows a three-wheel bottom-sheet picker for tyre size whose values are fetched from the network
 * each time the dialog is shown. The response is split into three column lists, and an earlier
 * answer string preselects matching entries. The affirm button joins the three selected values
 * with "-" and hands them, a toggle flag and sn to the listener. The answer is read only when the
 * response arrives, so setShowSn has to be called before that.
 */
package com.belvivia.mechanic_base.widget;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.belvivia.mechanic_base.R;
import com.belvivia.mechanic_base.base.X3BaseBottomSheetDialog;
import com.belvivia.mechanic_base.base.X3IBaseView;
import com.belvivia.mechanic_base.bean.alone.AloneTyreBean;
import com.belvivia.mechanic_base.mapi.api.NetWorkHttp;
import com.belvivia.mechanic_base.mapi.response.HttpCallBack;
import com.belvivia.mechanic_base.mapi.schedulers.RxSchedulersHelper;
import com.belvivia.mechanic_base.utils.X3StringUtils;
import com.umeng.analytics.MobclickAgent;
import com.zyyoona7.wheel.WheelView;

import java.util.ArrayList;
import java.util.List;

public class X3HomeTyreSizeSelectDialog extends X3BaseBottomSheetDialog implements View.OnClickListener {

    private TextView tv_title;
    private TextView tv_cancel;
    private TextView tv_affirm;
    private WheelView<String> wv_one;
    private WheelView<String> wv_two;
    private WheelView<String> wv_three;
    private LinearLayout ll_select;
    private ImageView iv_select;
    IOnClickTyreCar iOnClick;

    /**
     * Flipped by the ll_select row and starts false. Nothing here resets it between shows, so the
     * flag carries over on the same instance.
     */
    private boolean isSelect;
    private String sn;
    /**
     * An earlier size string, used only to preselect the wheels.
     */
    private String answer;

    public X3HomeTyreSizeSelectDialog(Context context) {
        super(context);
    }

    @Override
    protected boolean getDialogCancel() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.x3_home_tyre_size_number_picker;
    }

    @Override
    protected void initView() {
        tv_title = findViewById(R.id.tv_title);
        tv_cancel = findViewById(R.id.tv_cancel);
        tv_affirm = findViewById(R.id.tv_affirm);
        wv_one = findViewById(R.id.wv_one);
        wv_two = findViewById(R.id.wv_two);
        wv_three = findViewById(R.id.wv_three);
        ll_select = findViewById(R.id.ll_select);
        iv_select = findViewById(R.id.iv_select);
        tv_cancel.setOnClickListener(this);
        tv_affirm.setOnClickListener(this);
        ll_select.setOnClickListener(this);
        wv_one.setTypeface(ResourcesCompat.getFont(mContext, R.font.din_text_type));
        wv_one.setSoundEffectResource(R.raw.x3_button_choose);
        wv_one.setSoundEffect(true);
        wv_one.setPlayVolume(0.5f);
        wv_two.setTypeface(ResourcesCompat.getFont(mContext, R.font.din_text_type));
        wv_two.setSoundEffectResource(R.raw.x3_button_choose);
        wv_two.setSoundEffect(true);
        wv_two.setPlayVolume(0.5f);
        wv_three.setTypeface(ResourcesCompat.getFont(mContext, R.font.din_text_type));
        wv_three.setSoundEffectResource(R.raw.x3_button_choose);
        wv_three.setSoundEffect(true);
        wv_three.setPlayVolume(0.5f);
    }

    @Override
    public void show() {
        super.show();
        // Every show issues a new request, so the wheels are refilled and reselected each time.
        requestTyreSize();
    }

    private void requestTyreSize() {
        // The request is tied to the lifecycle of mContext through a cast, so the dialog's context
        // must implement X3IBaseView or the cast throws ClassCastException.
        NetWorkHttp.getApi().obtainAllTyreParameter()
                .compose(((X3IBaseView) mContext).bindToLife())
                .compose(RxSchedulersHelper.defaultComposeRequest())
                .subscribe(new HttpCallBack<List<AloneTyreBean>>() {
                    @Override
                    protected void onDone(List<AloneTyreBean> resultData) {
                        // An empty result returns early and leaves the wheels with whatever data
                        // they had before.
                        if (X3StringUtils.isListEmpty(resultData)) {
                            return;
                        }
                        showTyreSize(resultData);
                    }

                    @Override
                    protected void showError(String errorMessage) {

                    }

                    @Override
                    protected String LoadingMessage() {
                        return null;
                    }
                });
    }

    private void showTyreSize(List<AloneTyreBean> data) {
        List<String> one = new ArrayList<>();
        List<String> two = new ArrayList<>();
        List<String> three = new ArrayList<>();

        // Each bean adds only its non-empty fields, so the three lists can differ in length, and
        // position i in one need not come from the same bean as position i in another. Duplicates
        // are kept.
        for (int i = 0; i < data.size(); i++) {
            String tyreWidth = data.get(i).getTyreWidth();
            String diameter = data.get(i).getDiameter();
            String flatRatio = data.get(i).getFlatRatio();
            if (!X3StringUtils.isEmpty(tyreWidth)) {
                one.add(tyreWidth);
            }
            if (!X3StringUtils.isEmpty(diameter)) {
                two.add(diameter);
            }
            if (!X3StringUtils.isEmpty(flatRatio)) {
                three.add(flatRatio);
            }
        }

        // the second wheel shows the flat ratios, the third one the diameters
        wv_one.setData(one);
        wv_two.setData(three);
        wv_three.setData(two);

        if (X3StringUtils.isEmpty(answer)) {
            return;
        }
        // answer is read as parts joined by "-", e.g. "205-55-16". Each part only moves its wheel
        // when found in its list, and matching stops at the first missing part.
        String[] split = answer.split("-");
        if (split == null) {
            return;
        }
        if (split.length < 1) {
            return;
        }
        // With duplicates, indexOf selects the first matching entry.
        if (one.contains(split[0])) {
            wv_one.setSelectedItemPosition(one.indexOf(split[0]));
        }
        if (split.length < 2) {
            return;
        }
        if (three.contains(split[1])) {
            wv_two.setSelectedItemPosition(three.indexOf(split[1]));
        }
        if (split.length < 3) {
            return;
        }
        if (two.contains(split[2])) {
            wv_three.setSelectedItemPosition(two.indexOf(split[2]));
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_cancel) {
            dismiss();
        } else if (id == R.id.tv_affirm) {
            dismiss();
            if (iOnClick != null) {
                // The wheels are joined in display order, width then flat ratio then diameter.
                // This is the same order in which answer is parsed, so a result such as
                // "205-55-16" can be fed back later to preselect.
                iOnClick.iOnClickTyreSelect(wv_one.getSelectedItemData() + "-" + wv_two.getSelectedItemData() + "-" + wv_three.getSelectedItemData(), isSelect, sn);
            }
        } else if (id == R.id.ll_select) {
            // The icon is chosen from the state before the flip: going from false to true shows
            // the selected image.
            if (isSelect) {
                iv_select.setImageResource(R.mipmap.x3_car_no_select);
            } else {
                iv_select.setImageResource(R.mipmap.x3_car_select);
            }
            isSelect = !isSelect;
        }
    }

    public void setiOnClick(IOnClickTyreCar iOnClick) {
        this.iOnClick = iOnClick;
    }

    /**
     * answer takes effect only when the next response arrives.
     */
    public void setShowSn(String sn, String answer) {
        this.sn = sn;
        this.answer = answer;
    }

    public interface IOnClickTyreCar {
        void iOnClickTyreSelect(String answer, boolean isSelect, String sn);
    }

    /**
     * The page start here pairs with the page end in onStop under the same fixed name.
     */
    @Override
    protected void onStart() {
        super.onStart();
        MobclickAgent.onPageStart("初检信息选择轮胎尺寸弹窗");
    }

    @Override
    protected void onStop() {
        super.onStop();
        MobclickAgent.onPageEnd("初检信息选择轮胎尺寸弹窗");
    }

}
