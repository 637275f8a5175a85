/*
 * A bottom-sheet notice that shows a caller-supplied title and body, with one confirm button that
 * closes it. fromType records the kind and starts page tracking, picking one name for type 0 and
 * another for any other value. dismiss ends tracking with a name chosen from the same field, so
 * calling fromType before showing keeps the start and end names matched.
 */
package com.belvivia.mechanic_base.widget;

import android.content.Context;
import android.widget.TextView;

import com.belvivia.mechanic_base.R;
import com.belvivia.mechanic_base.base.X3BaseBottomSheetDialog;
import com.umeng.analytics.MobclickAgent;

/**首页功能说明弹窗
 */

public class X3HomeNoticePop extends X3BaseBottomSheetDialog{
    private TextView tv_affirm;
    private TextView tv_content;
    private TextView tv_title;
    private String title;
    private String content;
    // 0 为检测单，其它为施工单
    private int type;

    /**
     * Title and content are only stored here and are written into the views in initView.
     */
    public X3HomeNoticePop(Context context,String title, String content) {
        super(context,R.style.dialog);
        this.title = title;
        this.content = content;
    }

    @Override
    protected void initView() {
        tv_affirm = findViewById(R.id.tv_affirm);
        tv_content = findViewById(R.id.tv_content);
        tv_title = findViewById(R.id.tv_title);
        tv_title.setText(title);
        tv_content.setText(content);
        tv_affirm.setOnClickListener( v -> {
            dismiss();
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.x3_home_notice_pop;
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Uses the same type test as fromType, so start and end are logged under one name.
        MobclickAgent.onPageEnd(type==0? "\u68c0\u6d4b\u5355\u529f\u80fd\u63d0\u793a\u5f39\u7a97": "\u65bd\u5de5\u5355\u529f\u80fd\u63d0\u793a\u5f39\u7a97");
    }
    public void fromType(int type){
        this.type = type;
        MobclickAgent.onPageStart(type==0? "\u68c0\u6d4b\u5355\u529f\u80fd\u63d0\u793a\u5f39\u7a97": "\u65bd\u5de5\u5355\u529f\u80fd\u63d0\u793a\u5f39\u7a97");
    }

    @Override
    protected boolean getDialogCancel() {
        return false;
    }
}
