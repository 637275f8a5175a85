/*
 * Lets the user pick a photo tag from the stored tags or type a new one, then posts the choice as
 * a CameraCropBean on the default EventBus and closes with an exit animation. initView builds a
 * chip-style RecyclerView with a TagAdapter and then loads tags from DaoSessionUtils. setupTagList
 * must run first, because loadTags fills the adapter only when it exists. With no stored tags, the
 * screen switches itself to input mode by clicking tv_self. Typed tags go through the database
 * steps before posting, while tags picked from the list are posted without any database change.
 */
package com.belvivia.mechanic_main.mvp.view.phototag;

import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.beloo.widget.chipslayoutmanager.ChipsLayoutManager;
import com.belvivia.mechanic_base.base.X3BaseActivity;
import com.belvivia.mechanic_base.bean.alone.CameraCropBean;
import com.belvivia.mechanic_base.bean.greendao.AddTagBean;
import com.belvivia.mechanic_base.gen.DaoSessionUtils;
import com.belvivia.mechanic_base.utils.X3StatusBarUtil;
import com.belvivia.mechanic_base.utils.X3StringUtils;
import com.belvivia.mechanic_base.utils.X3ToastUtils;
import com.belvivia.mechanic_main.R;
import com.belvivia.mechanic_main.mvp.crm.CrmSearchView;
import com.belvivia.mechanic_main.mvp.crm2.CrmHomePresenter;
import com.belvivia.mechanic_main.mvp.view.phototag.adapter.TagAdapter;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class X3SearchTagActivity extends X3BaseActivity<CrmHomePresenter> implements CrmSearchView, TagAdapter.TagSelectListener {

    @BindView(R.id.ed_add)
    EditText ed_add;
    @BindView(R.id.rl_add)
    RelativeLayout rl_add;
    @BindView(R.id.rl_top)
    RelativeLayout rl_top;
    @BindView(R.id.rlv_user)
    RecyclerView rlv_use;

    @BindView(R.id.tv_cancel)
    TextView tv_cancel;
    @BindView(R.id.tv_affirm)
    TextView tv_affirm;
    @BindView(R.id.tv_self)
    TextView tv_self;
    @BindView(R.id.tv_notice1)
    TextView tv_notice1;
    @BindView(R.id.tv_del)
    TextView tv_del;
    /**
     * Replaced with queryAll's result on each loadTags and handed to tagAdapter, which keeps that
     * same list object.
     */
    private TagAdapter tagAdapter;
    private List<AddTagBean> tags = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.x3_activity_search_tag;
    }

    @Override
    protected void initView() {
        X3StatusBarUtil.darkMode(this,false);
        swipeBackLayout.setEnableGesture(false);
        setupTagList();
        loadTags();
    }

    @Override
    protected CrmHomePresenter createPresenter() {
        return new CrmHomePresenter();
    }

    private void setupTagList() {
        ChipsLayoutManager chipsLayoutManager = ChipsLayoutManager.newBuilder(this)
                .setChildGravity(Gravity.LEFT)
                .setScrollingEnabled(true)
                .setOrientation(ChipsLayoutManager.HORIZONTAL)
                .build();
        rlv_use.setLayoutManager(chipsLayoutManager);

        tagAdapter = new TagAdapter(this);
        rlv_use.setAdapter(tagAdapter);
        tagAdapter.setListener(this);
    }


    @OnClick({R.id.tv_cancel, R.id.tv_affirm, R.id.tv_self, R.id.tv_del})
    public void onViewClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_cancel) {
            finish();
            overridePendingTransition(0, R.anim.activity_exit);
        } else if (id == R.id.tv_affirm) {
            // The raw text is checked twice so that an empty field and an all-whitespace field get
            // different messages. For example, "  " passes the first check but fails the second.
            // The text that is posted and stored is not trimmed.
            String etAdd = ed_add.getText().toString();
            if (X3StringUtils.isEmpty(etAdd)) {
                X3ToastUtils.showMessage(getString(R.string.x3_input_self_tag));
            } else if (X3StringUtils.isEmpty(etAdd.trim())) {
                X3ToastUtils.showMessage(getString(R.string.x3_no_input_trim));
            } else {
                List<AddTagBean> beanList = DaoSessionUtils.getInstance().selectAllTag();
                boolean b = DaoSessionUtils.getInstance().selectTag(etAdd);
                // The tag at index 0 of selectAllTag's list is deleted only when selectTag returns
                // true and 6 or more tags are stored. With 6 stored, that gives 6 - 1 + 1 = 6
                // after the insert below.
                if (beanList != null && beanList.size() >= 6 && b) {
                    DaoSessionUtils.getInstance().deleteOneTag(beanList.get(0));
                }
                if (b){
                    DaoSessionUtils.getInstance().insertDbBean(new AddTagBean(etAdd));
                }
                // Posted with type 0 whether or not the tag was written to the database.
                CameraCropBean cropBean=new CameraCropBean();
                cropBean.tag=etAdd;
                cropBean.type= 0L;
                EventBus.getDefault().post(cropBean);
                finish();
                overridePendingTransition(0, R.anim.activity_exit);
            }


        } else if (id == R.id.tv_self) {
            // Switches to input mode: hides the tag list, its notice and the delete button, and
            // shows the input row and the confirm button.
            tv_self.setVisibility(View.GONE);
            rl_add.setVisibility(View.VISIBLE);
            tv_affirm.setVisibility(View.VISIBLE);
            tv_notice1.setVisibility(View.GONE);
            rlv_use.setVisibility(View.GONE);
            tv_del.setVisibility(View.GONE);
            scheduleKeyboard();
        } else if (id == R.id.tv_del) {
            // If deleteTag leaves no tags, loadTags then switches the screen to input mode through
            // tv_self.
            DaoSessionUtils.getInstance().deleteTag();
            loadTags();
        }
    }

    protected void scheduleKeyboard() {
        // A new Handler binds to the calling thread's looper, here the main thread, so
        // focusAndShowKeyboard runs there 300 ms later.
        new Handler().postDelayed(this::focusAndShowKeyboard, 300);
    }

    private void focusAndShowKeyboard() {
        // showSoftInput acts on ed_add, so ed_add is made focusable and focused first.
        ed_add.setFocusable(true);
        ed_add.setFocusableInTouchMode(true);
        ed_add.requestFocus();
        InputMethodManager imm = (InputMethodManager) ed_add.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(ed_add, 0);
    }

    private void loadTags() {
        tags = DaoSessionUtils.getInstance().queryAll(new AddTagBean());
        // An empty or absent list runs tv_self's click handler, which hides the list views.
        // Otherwise the notice, list and delete button are made visible.
        if (X3StringUtils.isListEmpty(tags)) {
            tv_self.performClick();
        } else {
            tv_notice1.setVisibility(View.VISIBLE);
            rlv_use.setVisibility(View.VISIBLE);
            tv_del.setVisibility(View.VISIBLE);

            if (tagAdapter!=null){
                tagAdapter.setTags(tags);
            }
        }
    }

    @Override
    public void onTagSelected(String tag) {
        // Same post-and-close sequence as the confirm path, but the chosen tag is not written to
        // the database.
        CameraCropBean cropBean=new CameraCropBean();
        cropBean.tag=tag;
        cropBean.type= 0L;
        EventBus.getDefault().post(cropBean);
        finish();
        overridePendingTransition(0, R.anim.activity_exit);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Start and end use the same page name so the two analytics calls form a pair.
        MobclickAgent.onPageStart("自定义标签内容页");
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("自定义标签内容页");
    }

    @Override
    public boolean isTransparent() {
        return true;
    }
}
