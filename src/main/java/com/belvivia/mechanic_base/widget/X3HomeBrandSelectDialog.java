/*
 * Shows a bottom-sheet picker for a car brand or style. changeData fills an alphabetical brand
 * list, led by any hot brands under a flame marker, and drives a letter side bar that both scrolls
 * the list and follows it as it scrolls. Typed text, the search icon and the final voice dictation
 * result all go through afterInputByKeyWord. That method asks the server for matching styles and
 * swaps a keyword result list into rl_top_root in place of the brand list. Focus and keyboard
 * events resize a spacer and the bottom margins of both lists to keep them above the keyboard. A
 * pick in either adapter dismisses the dialog and forwards the row to the IOnClickCar listener.
 */
package com.belvivia.mechanic_base.widget;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belvivia.mechanic_base.R;
import com.belvivia.mechanic_base.adapter.common.X3SelectBrandNewAdapter;
import com.belvivia.mechanic_base.base.X3BaseBottomSheetDialog2;
import com.belvivia.mechanic_base.base.X3IBaseView;
import com.belvivia.mechanic_base.bean.alone.SpeechBean;
import com.belvivia.mechanic_base.bean.main.CarBrandBean;
import com.belvivia.mechanic_base.bean.main.CarModelSelectBean;
import com.belvivia.mechanic_base.bean.main.CarStyleBean;
import com.belvivia.mechanic_base.mapi.api.NetWorkHttp;
import com.belvivia.mechanic_base.mapi.response.HttpCallBack;
import com.belvivia.mechanic_base.mapi.schedulers.RxSchedulersHelper;
import com.belvivia.mechanic_base.navigation.AppManager;
import com.belvivia.mechanic_base.utils.LanguageConvent;
import com.belvivia.mechanic_base.utils.LanguageUtiles;
import com.belvivia.mechanic_base.utils.SoftKeyBoardListener;
import com.belvivia.mechanic_base.utils.X3FileUtils;
import com.belvivia.mechanic_base.utils.X3PinyinComparator;
import com.belvivia.mechanic_base.utils.X3ScreenUtils;
import com.belvivia.mechanic_base.utils.X3StringUtils;
import com.belvivia.mechanic_base.utils.X3ToastUtils;
import com.google.gson.Gson;
import com.hjq.permissions.Permission;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * @Description 品牌选择、车辆选择弹框
 */
public class X3HomeBrandSelectDialog extends X3BaseBottomSheetDialog2 implements View.OnClickListener, X3SelectBrandNewAdapter.IOnSelectStyle ,X3SlideBar.onTouchLetterListener {

    private TextView tv_title;
    private RelativeLayout rl_top_root;
    private RelativeLayout rl_bottom;
    /**
     * Layout params of rl_bottom as inflated. carDataUI changes this same object's margins and
     * re-adds rl_bottom with it, and setViewsH reaches the same object through getLayoutParams.
     */
    private RelativeLayout.LayoutParams originRvLayoutParams;
    /**
     * Layout params of the keyword list captured once in initView. carDataUI re-adds the list with
     * them for a keyword search, and setViewsH edits the same object.
     */
    private RelativeLayout.LayoutParams keyWordRvLayoutParams;
    private TextView tv_cancel;
    private ProgressBar pb_bar;
    private RecyclerView rlv_brand,rlv_search_res_brand;
    private X3SlideBar sb_bar;
    private TextView tv_num;
    private EditText et_input_search_key;
    private ImageView iv_voice;
    private LinearLayout ll_start;
    private X3AloneSoundView as_view;
    private TextView tv_end;
    private X3PinyinComparator pinyinComparator;
    /**
     * Rows shown by rlv_brand: hot brands first, then brands sorted by pinyin. The scroll listener
     * and onTouchLetterChange index into it with RecyclerView positions.
     */
    private List<CarBrandBean> mList = new ArrayList<>();
    /**
     * The converted brands in their order before sorting and before hot brands are prepended.
     */
    private List<CarBrandBean> mCarList = new ArrayList<>();
    /**
     * Rows for the keyword result list, cleared and rebuilt from each server response.
     */
    private List<CarBrandBean> mFilterList = new ArrayList<>();
    /**
     * Styles from the latest keyword response; each response replaces the list rather than adding
     * to it.
     */
    public List<CarStyleBean> allStyleList=new ArrayList<>();
    private X3SelectBrandNewAdapter styleAdapter;
    /**
     * Distinct sort letters in the order their sections appear in mList, so index i here is letter
     * bar index i. It is null until changeData runs, but the scroll listener only reaches it after
     * mList has items.
     */
    private List<String> headerList;
    /**
     * A new recognizer is created by startSoundEdit for every recording. It stays null until the
     * first recording starts, and stopRecord checks for that.
     */
    private SpeechRecognizer mIat;
    /**
     * Path of the wav file the recognizer saves audio to, named with the current time in
     * milliseconds.
     */
    private String evaluaFile;
    public X3HomeBrandSelectDialog(Context context) {
        super(context);
    }
    private TextView tv_no_data;
    private View v_bottom;
    /**
     * True while the keyboard is up; carDataUI reads it to choose rl_bottom's bottom margin.
     */
    boolean isKeyBoardOpen;
    /**
     * Sizes in dp: spacer height and list bottom margin with the keyboard open, then with it
     * closed. The two open values are recomputed on every focus or keyboard-show event.
     */
    int bottomOpenInputH=320;
    int rvOpenH=380;
    int bottomCloseInputH=10;
    int rvCloseH=58;
    private int bodyIndex = 0 ;
    /**
     * Parses each dictation result chunk into a SpeechBean.
     */
    private Gson gson = new Gson();
    private X3SelectBrandNewAdapter searchResAdapter;
    private ImageView iv_search;
    /**
     * Subscription of the latest keyword request. It is disposed before each new search, so an
     * older response cannot call showResultCar after a newer query has started.
     */
    private Disposable currentDisposable;
    /**
     * Trimmed text of the most recent search.
     */
    String searchKey;
    @Override
    protected boolean getDialogCancel() {
        return false;
    }
    @Override
    protected void initView() {
        // Finds the views and wires the click, text, focus, keyboard and scroll listeners. Only
        // the keyword adapter is attached here; the brand adapter is attached later by changeData.
        tv_title = getView(R.id.tv_title);
        rl_top_root = getView(R.id.rl_top_root);
        rl_bottom = getView(R.id.rl_bottom);
        originRvLayoutParams = (RelativeLayout.LayoutParams) rl_bottom.getLayoutParams();
        tv_cancel = getView(R.id.tv_cancel);
        pb_bar = getView(R.id.pb_bar);
        rlv_brand = getView(R.id.rlv_brand);
        rlv_search_res_brand = getView(R.id.rlv_search_res_brand);
        sb_bar = getView(R.id.sb_bar);
        tv_num = getView(R.id.tv_num);
        et_input_search_key = getView(R.id.et_input_search_key);
        iv_voice = getView(R.id.iv_voice);
        ll_start = getView(R.id.ll_start);
        as_view = getView(R.id.as_view);
        tv_end = getView(R.id.tv_end);
        iv_search = getView(R.id.iv_search);
        tv_no_data = getView(R.id.tv_no_data);
        v_bottom = getView(R.id.v_bottom);
        // Captured before carDataUI ever removes the keyword list, so the params come from the
        // inflated layout.
        keyWordRvLayoutParams = (RelativeLayout.LayoutParams) rlv_search_res_brand.getLayoutParams();
        iv_voice.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);
        tv_end.setOnClickListener(this);
        iv_search.setOnClickListener(this);
        pinyinComparator = new X3PinyinComparator();
        sb_bar.setOnTouchLetterListener(this);
        rlv_search_res_brand.setLayoutManager(new LinearLayoutManager(mContext));
        // The keyword adapter starts with no selection data; showResultCar supplies its rows.
        searchResAdapter = new X3SelectBrandNewAdapter(mContext, null);
        rlv_search_res_brand.setAdapter(searchResAdapter);
        searchResAdapter.setiOnSelectStyle(this);
        // Every text change, typed or set from code, starts a search at once. Each keystroke
        // therefore disposes the previous request in afterInputByKeyWord.
        et_input_search_key.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            @Override
            public void afterTextChanged(Editable s) {
                afterInputByKeyWord(s.toString());
            }
        });
        et_input_search_key.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The hardware Enter key event is consumed so the field does not act on it. Other
                // editor actions, including IME actions where event is null, return false and keep
                // their default handling.
                if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    return true;
                }
                return false;
            }
        });
        et_input_search_key.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // On gaining focus, the keyboard height is estimated as a fraction of the screen
                // height and applied right away. Losing focus changes nothing here.
                if (hasFocus) {
                    isKeyBoardOpen=true;
                    // Branches are checked in order, and the first match sets the fraction. A
                    // height of exactly 1600 fails both of the first two tests. For example,
                    // 720x1600 reaches the last branch and gets 0.42.
                    float bottomweight=0.33f;
                    //1920
                    if (X3ScreenUtils.getScreenHeight(mContext)>1600&&X3ScreenUtils.getScreenHeight(mContext)<=1920){
                        bottomweight=0.37f;
                        //640 1600
                    }else if (X3ScreenUtils.getScreenHeight(mContext)<1600&&X3ScreenUtils.getScreenWidth(mContext)<=720){
                        bottomweight=0.40f;
                        //1080*2000
                    }else if (X3ScreenUtils.getScreenWidth(mContext)==1080&&X3ScreenUtils.getScreenHeight(mContext)>=2000&&X3ScreenUtils.getScreenHeight(mContext)<=2050){
                        bottomweight=0.33f;
                    }else if (X3ScreenUtils.getScreenWidth(mContext)>1080||X3ScreenUtils.getScreenHeight(mContext)>2300){
                        bottomweight=0.33f;
                    }else if (X3ScreenUtils.getScreenWidth(mContext)<=1080&&X3ScreenUtils.getScreenHeight(mContext)<=2300){
                        bottomweight=0.42f;
                    }
                    // Example: for a 1080x2000 screen the third branch picks 0.33. 2000 times 0.33
                    // gives 660 px after the int cast, which px2dip turns into dp. The list margin
                    // is then that value plus 60 dp.
                    int keyboardHeight= (int) (X3ScreenUtils.getScreenHeight(mContext)*bottomweight);
                    bottomOpenInputH = X3ScreenUtils.px2dip(mContext,keyboardHeight);
                    rvOpenH=bottomOpenInputH+60;
                    setViewsH(bottomOpenInputH,rvOpenH);
                }
            }
        });
        // Registered on the top activity from AppManager. keyBoardShow overwrites the focus
        // estimate with the reported height, and keyBoardHide restores the closed sizes.
        SoftKeyBoardListener.setListener(AppManager.getInstance().getTopActivity(), new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                // Unlike the focus handler there is no 0.42 branch here. A screen matching none of
                // the checks keeps 0.37, but that fraction is only used when the reported height
                // is zero.
                float bottomweight=0.37f;
                if (X3ScreenUtils.getScreenHeight(mContext)>1600&&X3ScreenUtils.getScreenHeight(mContext)<=1920){
                    bottomweight=0.37f;
                }else if (X3ScreenUtils.getScreenHeight(mContext)<1600&&X3ScreenUtils.getScreenWidth(mContext)<=720){
                    bottomweight=0.40f;
                    //1080*2000
                }else if (X3ScreenUtils.getScreenWidth(mContext)==1080&&X3ScreenUtils.getScreenHeight(mContext)>=2000&&X3ScreenUtils.getScreenHeight(mContext)<=2050){
                    bottomweight=0.33f;
                }else if (X3ScreenUtils.getScreenWidth(mContext)>1080||X3ScreenUtils.getScreenHeight(mContext)>2300){
                    bottomweight=0.33f;
                }
                // A zero height falls back to the screen-fraction estimate. Otherwise the reported
                // pixel height is converted to dp and 10 dp is added.
                if (height==0){
                    int k= (int) (X3ScreenUtils.getScreenHeight(mContext)*bottomweight);
                    bottomOpenInputH = X3ScreenUtils.px2dip(mContext,k);
                }else {
                    bottomOpenInputH = X3ScreenUtils.px2dip(mContext,height)+10;
                }
                rvOpenH=bottomOpenInputH+60;
                isKeyBoardOpen=true;
                setViewsH(bottomOpenInputH,rvOpenH);
            }
            @Override
            public void keyBoardHide(int height) {
                // Restores the closed spacer height of 10 dp and the 58 dp list margin.
                isKeyBoardOpen=false;
                setViewsH(bottomCloseInputH,rvCloseH);
            }
        });
        rlv_brand.setLayoutManager(new LinearLayoutManager(mContext));
        // On each scroll state change, highlights the side-bar letter of the first fully visible
        // brand.
        rlv_brand.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                LinearLayoutManager layoutManager=(LinearLayoutManager)rlv_brand.getLayoutManager();
                int firstPosition=layoutManager.findFirstCompletelyVisibleItemPosition();
                // With no fully visible item the position is -1, so nothing is highlighted.
                // Positions past mList are skipped too.
                if (firstPosition<0||firstPosition>=mList.size()){
                    return;
                }
                CarBrandBean carBrandBean=mList.get(firstPosition);
                String letter = carBrandBean.getSortLetters();
                if( X3StringUtils.isEmpty(letter)){
                    return;
                }
                // Takes the first header that matches case-insensitively. Hot brands carry the
                // flame marker, which is also in headerList, so they highlight bar index 0.
                for (int i=0;i<headerList.size();i++){
                    if (letter.equalsIgnoreCase(headerList.get(i))){
                        if (sb_bar!=null){
                            sb_bar.changeSelectIndex(i);
                        }
                        break;
                    }
                }
            }
        });
    }


    /**
     * Sets the spacer v_bottom to bottomH dp tall and 1 px wide. It also gives rl_bottom and the
     * keyword list the same rvH dp bottom margin, keeping their other margins, so both containers
     * get the same room at the bottom whichever one is showing.
     */
    private void setViewsH(int bottomH, int rvH) {
        //设置bottom
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) v_bottom.getLayoutParams();
        // dip2px takes the dp value first and the context second, the reverse of px2dip's order.
        layoutParams.height=X3ScreenUtils.dip2px(bottomH,mContext);
        layoutParams.width=1;
        v_bottom.setLayoutParams(layoutParams);
        //设置rv
        RelativeLayout.LayoutParams rv = (RelativeLayout.LayoutParams) rl_bottom.getLayoutParams();
        rv.setMargins(rv.leftMargin, rv.topMargin, rv.rightMargin, X3ScreenUtils.dip2px((float) rvH,mContext));
        rl_bottom.setLayoutParams(rv);
        RelativeLayout.LayoutParams keyrv = (RelativeLayout.LayoutParams) rlv_search_res_brand.getLayoutParams();
        keyrv.setMargins(keyrv.leftMargin, keyrv.topMargin, keyrv.rightMargin, X3ScreenUtils.dip2px((float) rvH,mContext));
        rlv_search_res_brand.setLayoutParams(keyrv);
    }

    /**
     * Trims the key and cancels any request still in flight. An empty result restores the full
     * brand list; anything else asks the server. Example: "  ab " becomes "ab" and is searched,
     * while "   " trims to empty and brings the brand list back.
     */
    private void afterInputByKeyWord(String key) {
        searchKey=key.trim();
        // Cancels the earlier request before the branch, so even clearing the field stops a
        // pending response from replacing the brand list.
        if (currentDisposable!=null){
            currentDisposable.dispose();
        }
        if (X3StringUtils.isEmpty(searchKey)){
            //关键字为空时
            tv_no_data.setVisibility(View.GONE);
            // Hides the no-data text and the keyword list, then rebuilds the layout with the brand
            // list.
            rlv_search_res_brand.setVisibility(View.GONE);
            rl_bottom.setVisibility(View.VISIBLE);
            carDataUI(true);
        }else {
            //关键字不为空时
            showAllCarStyle(searchKey);
        }
    }
    /**
     * Swaps which list is a child of rl_top_root by removing both and re-adding one. Removing a
     * view that is not a child does nothing, so either list may already be detached.
     */
    private void carDataUI(boolean isAll){
        if (isAll){
            //全部/热门数据
            rl_top_root.removeView(rlv_search_res_brand);
            rl_top_root.removeView(rl_bottom);
            // The brand list sits 58 dp below the top. Its bottom margin is rvOpenH with the
            // keyboard up, and otherwise a fixed 60 dp instead of rvCloseH.
            originRvLayoutParams.topMargin= X3ScreenUtils.dipToPx(58,mContext);
            if (isKeyBoardOpen){
                originRvLayoutParams.bottomMargin= X3ScreenUtils.dipToPx(rvOpenH,mContext);
            }else {
                originRvLayoutParams.bottomMargin= X3ScreenUtils.dipToPx(60,mContext);
            }
            rl_top_root.addView(rl_bottom,originRvLayoutParams);
        }else {
            //关键字搜索
            rl_top_root.removeView(rl_bottom);
            rl_top_root.removeView(rlv_search_res_brand);
            // The keyword list takes the full space given by its own params. The brand list is
            // detached, not just hidden.
            rl_top_root.addView(rlv_search_res_brand,keyWordRvLayoutParams);
        }
    }
    @Override
    protected int getLayoutId() {
        return R.layout.x3_home_brand_number_picker;
    }
    /**
     * 查询全部查车库
     *
     */
    private void showAllCarStyle(String keyWord) {
        // Requests styles matching keyWord, bound to the lifecycle of mContext, which must
        // implement X3IBaseView or the cast throws. showError is empty, so a failed request leaves
        // the screen as it was.
        NetWorkHttp.getApi().showAllCarStyle(keyWord)
                .compose(((X3IBaseView)mContext).bindToLife())
                .compose(RxSchedulersHelper.defaultComposeRequest())
                .subscribe(new HttpCallBack<List<CarStyleBean>>() {

                    @Override
                    protected void showError(String msg) {

                    }

                    // Replaces allStyleList with the response and rebuilds the keyword rows from
                    // it.
                    @Override
                    protected void onDone(List<CarStyleBean> carStyleBeans) {
                        allStyleList = carStyleBeans;
                        showResultCar();
                    }

                    @Override
                    protected void NoNetCallBack() {
                        super.NoNetCallBack();
                    }

                    // Receives this request's Disposable, disposes any older one and stores this
                    // one, so the next search can cancel it.
                    @Override
                    protected void onCancelNet(Disposable d) {
                        if (currentDisposable!=null){
                            currentDisposable.dispose();
                        }
                        currentDisposable=d;
                    }

                    @Override
                    protected String LoadingMessage() {
                        return null;
                    }
                });

    }
    /**
     * Turns each returned style into a CarBrandBean row. The label is the full style name, and
     * both value and carBrandId hold the brand id. An empty or null response shows the no-data
     * text and hides both lists without changing which one is attached.
     */
    private void showResultCar() {
        mFilterList.clear();
        CarBrandBean carBrandBean;
        if (!X3StringUtils.isListEmpty(allStyleList)){
            for (CarStyleBean carStyleBean : allStyleList) {
                carBrandBean=new CarBrandBean();
                carBrandBean.setLabel(carStyleBean.fullStyleName);
                carBrandBean.setBrandName(carStyleBean.carBrandName);
                carBrandBean.setStyleName(carStyleBean.carStyleName);
                carBrandBean.setValue(carStyleBean.carBrandId);
                carBrandBean.setCarBrandId(carStyleBean.carBrandId);
                carBrandBean.setCarStyleId(carStyleBean.carStyleId);
                mFilterList.add(carBrandBean);
            }
        }
        if (X3StringUtils.isListEmpty(mFilterList)){
            //无数据
            tv_no_data.setVisibility(View.VISIBLE);
            rl_bottom.setVisibility(View.GONE);
            rlv_search_res_brand.setVisibility(View.GONE);
            return;
        }else {
            //有数据
            tv_no_data.setVisibility(View.GONE);
            rl_bottom.setVisibility(View.VISIBLE);
            rlv_search_res_brand.setVisibility(View.VISIBLE);
        }
        // The adapter is switched to filtered style rows before it receives them, and only then is
        // the keyword list attached by carDataUI.
        searchResAdapter.setFilter(true);
        searchResAdapter.setSearchStyle(true);
        searchResAdapter.changeData(mFilterList,false);
       carDataUI(false);
    }
    boolean isCrmSelected;
    /**
     * Fills the brand list. It hides the spinner shown by show(), converts originList with
     * LanguageConvent.filledData and sorts the result by pinyin. It then puts the hot brands in
     * front, builds the side-bar letters and attaches a new adapter. It must run after initView,
     * since it uses the views. Example: a hot list of one brand plus sorted brands A, A, B gives
     * mList with four rows and headerList holding the marker, A and B.
     */
    public void changeData(String title, List<CarBrandBean> originList, List<CarBrandBean> hotList, List<CarModelSelectBean> carModelSelectBean){
        pb_bar.setVisibility(View.GONE);
        rlv_brand.setVisibility(View.VISIBLE);
        tv_title.setText(title);
        //处理带数据的列表
        mList.clear();
        mList=LanguageConvent.filledData(originList);
        mCarList.clear();
        // mList now refers to the list returned by filledData, and mCarList copies it before the
        // sort and before hot rows are added.
        mCarList.addAll(mList);
        // 根据a-z进行排序源数据
        Collections.sort(mList, pinyinComparator);
        headerList=new ArrayList<>();
        //硬编码
        if (!X3StringUtils.isListEmpty(hotList)){
            // Hot brands get the flame marker as their sort letter, so the letter bar and
            // onTouchLetterChange treat them as one section. The marker is added to headerList
            // first, which makes it bar index 0.
            headerList.add("🔥");
            for (int i=0;i<hotList.size();i++){
                CarBrandBean carBrandBean=hotList.get(i);
                carBrandBean.setSortLetters("🔥");

                hotList.remove(i);

                hotList.add(i,carBrandBean);
            }
            // Hot rows are inserted at index 0 after the pinyin sort, so the sort never moves
            // them.
            mList.addAll(0,hotList);
        }

        for (CarBrandBean carBrandBean : mList) {
            headerList.add(carBrandBean.getSortLetters());
        }
        // LinkedHashSet drops repeated letters but keeps first-seen order, so headerList follows
        // the section order of mList.
        LinkedHashSet<String> linkedHashSet = new LinkedHashSet<String>(headerList);
        headerList=new ArrayList<>(linkedHashSet);
        if (sb_bar!=null){
            sb_bar.changeNum(headerList);
        }

        rlv_brand.addItemDecoration(new X3UserItemDecoration());

        // A new adapter is built on each call with the current selection data. Removing the
        // keyword list leaves the brand list in view.
        styleAdapter = new X3SelectBrandNewAdapter(mContext, carModelSelectBean);
        //为控件设置adapter和layoutManager
        rlv_brand.setAdapter(styleAdapter);
        rl_top_root.removeView(rlv_search_res_brand);
        styleAdapter.changeData(mList,false);
        styleAdapter.setiOnSelectStyle(this);
    }
    /**
     * 为RecyclerView 设置数
     * @param ipString 查询关键字
     */
    private void searchCarBrand(String ipString){

        ipString=ipString.toLowerCase();

        mFilterList.clear();
        char[] inputKeywords = ipString.toCharArray();
        List<CarBrandBean> tmpList = new ArrayList<>();
        if (inputKeywords != null&&inputKeywords.length>0){
            for (int j = 0;j<inputKeywords.length;j++){
                if (!X3StringUtils.isListEmpty(mFilterList)){
                    tmpList.clear();
                    tmpList.addAll(mFilterList);
                    mFilterList.clear();
                    boolean isAdd = false;
                    for (CarBrandBean carBrand : tmpList){
                        int sameCharCount = 0;
                        for (int t = 0;t<j;t++){
                            if (inputKeywords[j] == inputKeywords[t]){
                                sameCharCount = sameCharCount + 1;
                            }
                        }
                        if (sameCharCount > 0){
                            if (carBrand != null&&!X3StringUtils.isEmpty(carBrand.getLabel())){
                                char[] brandWords = carBrand.getLabel().toLowerCase().toCharArray();
                                int totalCount = 0;
                                for (char brandWord : brandWords){
                                    if (brandWord == inputKeywords[j]) {
                                        totalCount = totalCount +1;
                                    }
                                }
                                if (totalCount > sameCharCount){
                                    mFilterList.add(carBrand);
                                    isAdd = true;
                                }
                            }
                        }else {
                            if (carBrand != null&&!X3StringUtils.isEmpty(carBrand.getLabel())
                                    &&carBrand.getLabel().toLowerCase().contains(inputKeywords[j]+"")){
                                mFilterList.add(carBrand);
                                isAdd = true;
                            }
                        }
                    }
                    if (!isAdd){
                        mFilterList.clear();
                        break;
                    }
                }else {
                    if (isCrmSelected){
                        if (X3StringUtils.isListEmpty(mCarList)){
                            continue;
                        }
                        for (CarBrandBean carBrand : mCarList){
                            if (carBrand != null&&!X3StringUtils.isEmpty(carBrand.getLabel())){
                                if (carBrand.getLabel().toLowerCase().contains(inputKeywords[j]+"")){
                                    mFilterList.add(carBrand);
                                }
                            }
                        }
                    }else {
                        if (X3StringUtils.isListEmpty(allStyleList)){
                            return;
                        }
                        CarBrandBean carBrandBean;
                        for (CarStyleBean carStyleBean : allStyleList) {
                            if (carStyleBean != null&&!X3StringUtils.isEmpty(carStyleBean.fullStyleName)){
                                if (carStyleBean.fullStyleName.toLowerCase().contains(inputKeywords[j]+"")){
                                    carBrandBean=new CarBrandBean();
                                    carBrandBean.setLabel(carStyleBean.fullStyleName);
                                    carBrandBean.setBrandName(carStyleBean.carBrandName);
                                    carBrandBean.setStyleName(carStyleBean.carStyleName);
                                    carBrandBean.setValue(carStyleBean.carBrandId);
                                    carBrandBean.setCarBrandId(carStyleBean.carBrandId);
                                    carBrandBean.setCarStyleId(carStyleBean.carStyleId);
                                    mFilterList.add(carBrandBean);
                                }
                            }
                        }
                    }
                }
            }
        }

        if (X3StringUtils.isListEmpty(mFilterList)){
            //无数据
            tv_no_data.setVisibility(View.VISIBLE);
            rlv_search_res_brand.setVisibility(View.GONE);
            rl_bottom.setVisibility(View.GONE);
            return;
        }else {
            //有数据
            tv_no_data.setVisibility(View.GONE);
            rl_bottom.setVisibility(View.VISIBLE);
            rlv_search_res_brand.setVisibility(View.VISIBLE);
        }
        searchResAdapter.setFilter(true);
        searchResAdapter.setSearchStyle(true);
        searchResAdapter.changeData(mFilterList,false);
        carDataUI(false);
    }

    /**
     * Opens with the spinner showing and the brand list hidden until changeData supplies the data.
     */
    @Override
    public void show() {
        super.show();
        rlv_brand.setVisibility(View.GONE);
        pb_bar.setVisibility(View.VISIBLE);
    }


    /**
     * tv_cancel dismisses, iv_voice starts dictation, tv_end stops it, and iv_search reruns the
     * search on the field's current text.
     */
    @Override
    public void onClick(View v) {
        if (v.getId()==R.id.tv_cancel){
            dismiss();
        }else if(v.getId() == R.id.iv_voice){
            startRecord();
        }else if (v.getId()==R.id.tv_end){
            stopRecord();
        }else if(v.getId() == R.id.iv_search){
            afterInputByKeyWord(et_input_search_key.getText().toString());
        }
    }

    /**
     * Hides the recording panel first, then stops the animation and the recognizer. It runs from
     * tv_end and after the last dictation result. If no recording has ever started, it only shows
     * a toast.
     */
    private void stopRecord() {
        ll_start.setVisibility(View.GONE);
        if (mIat == null){
            X3ToastUtils.showMessage("语音初始化出错！");
            return;
        }
        as_view.stopAnim();
        mIat.stopListening();
    }

    /**
     * Asks for microphone and storage permissions. Recording, the panel and the animation start
     * only when every permission is granted. A partial grant or a denial passes the listed
     * permissions to XXPermissions.startPermissionActivity.
     */
    private void startRecord() {

        XXPermissions.with(getContext())
                .permission("android.permission.RECORD_AUDIO")
                .permission(Permission.Group.STORAGE)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        if (all){
                            startSoundEdit();
                            ll_start.setVisibility(View.VISIBLE);
                            as_view.startAnim();
                        }else {
                            XXPermissions.startPermissionActivity(getContext(), permissions);
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        XXPermissions.startPermissionActivity(getContext(), permissions);
                    }
                });
    }

    /**
     * 录音
     */
    private void startSoundEdit() {
        // Each call starts a new cloud dictation session. It returns JSON results, uses Chinese
        // when LanguageUtiles.isZhRCN() is true and English otherwise, sets both silence limits to
        // 10000, turns punctuation on, and saves wav audio to evaluaFile.
        evaluaFile = X3FileUtils.getStoragePath(getContext(), X3FileUtils.RECORD_STORAGE_PATH) + System.currentTimeMillis()+"evalua.wav";
        //1.创建SpeechRecognizer对象，第二个参数：本地识别时传InitListener
        mIat = SpeechRecognizer.createRecognizer(getContext(), code -> Log.e("SSSS","初始化："+code));
        //2.设置听写参数
        mIat.setParameter("cloud_grammar",null);
        mIat.setParameter("subject",null);
        //设置返回结果格式
        mIat.setParameter("result_type", "json");
        //设置听写引擎
        mIat.setParameter("engine_type", "cloud");
        if (LanguageUtiles.isZhRCN()){
            //设置语言
            mIat.setParameter("language", "zh_cn");
        }else {
            //设置语言
            mIat.setParameter("language", "en_us");
        }
        //设置语言区域
        mIat.setParameter("accent", "mandarin");
        //设置静音多长时间后结束
        mIat.setParameter("vad_bos", "10000");
        mIat.setParameter("vad_eos", "10000");
        //设置语音识别填充和加标点
        mIat.setParameter("asr_ptt", "1");
        //设置音频保存格式（pcm,wav）
        mIat.setParameter("audio_format", "wav");
        //设置音频保存路径，保存音频格式支持pcm、wav。
        mIat.setParameter("asr_audio_path", evaluaFile);

        // Gathers text across result chunks for this session only, since each recording builds a
        // new listener.
        final StringBuilder speechText = new StringBuilder();
        //3.开始听写识别，同时设置回调接口
        mIat.startListening(new RecognizerListener(){
            @Override
            public void onBeginOfSpeech() {

            }

            // The panel and animation are stopped as soon as speech ends, before the results
            // arrive.
            @Override
            public void onEndOfSpeech() {
                ll_start.setVisibility(View.GONE);
                as_view.stopAnim();
            }

            /**
             * 听写返回结果
             * @param result 听写结果信息
             * @param isLast 是否为最后一条
             */
            @Override
            public void onResult(RecognizerResult result, boolean isLast) {
                // Each result is parsed from JSON, and for every ws entry the word of its first cw
                // candidate is appended.
                ll_start.setVisibility(View.GONE);
                as_view.stopAnim();
                //解析返回json数据
                SpeechBean speechBean = gson.fromJson(result.getResultString(), SpeechBean.class);
                List<SpeechBean.WsBean> ws = speechBean.getWs();
                for (SpeechBean.WsBean wsBean : ws){
                    speechText.append(wsBean.getCw().get(0).getW());
                }
                // Intermediate chunks only accumulate. Once isLast is true, the full text goes
                // through the same trim-and-cancel path as typed input, though the search field
                // itself is left unchanged.
                if (!isLast){
                    return;
                }
                afterInputByKeyWord(speechText.toString());
                // stopRecord runs after the last result, which ends the session.
                stopRecord();
            }

            @Override
            public void onError(SpeechError error) {
            }

            @Override
            public void onVolumeChanged(int i, byte[] bytes) {

            }

            @Override
            public void onEvent(int i, int i1, int i2, Bundle bundle) {

            }
        });
    }



    /**
     * Receives the picked row. When it is null, a pick only dismisses the dialog.
     */
    IOnClickCar iOnClick;

    public void setiOnClick(IOnClickCar iOnClick) {
        this.iOnClick = iOnClick;
    }

    IOnClickKeyWordCar iOnClickKeyWordCar;

    public void setIOnClickKeyWordCar(IOnClickKeyWordCar iOnClickKeyWordCar) {
        this.iOnClickKeyWordCar = iOnClickKeyWordCar;
    }

    /**
     * Both adapters call this on a pick. The dialog is dismissed first, then the row and the
     * adapter's isCarLibrary flag go to iOnClick.
     */
    @Override
    public void iOnSelectStyleName(CarBrandBean carBrandBean,boolean isCarLibrary) {
        dismiss();
        if (iOnClick!=null){
            iOnClick.iOnClickSelect(carBrandBean, isCarLibrary);
        }
    }


    public interface IOnClickCar {
        void iOnClickSelect(CarBrandBean carBrandBean, boolean isCarLibrary);
    }

    public interface IOnClickKeyWordCar{
        void iOnClickKeyWordSelect(CarBrandBean carBrandBean);
    }
    /**
     * 显示中间提示字母
     * @param word
     * @param isTouch
     */
    @Override
    public void onTouchLetterChange(String word, boolean isTouch) {
        // Shows the touched letter in tv_num while the finger is down and hides it on release. In
        // both cases rlv_brand scrolls so the first brand with that sort letter is at the top.
        if (isTouch){
            tv_num.setText(word);
            tv_num.setVisibility(View.VISIBLE);
        }else {
            tv_num.setVisibility(View.GONE);
        }
        // Example: with mList holding a hot row, then A, A, B, touching B scrolls to position 3. A
        // letter with no brand leaves the list where it is.
        for (int i = 0; i < mList.size(); i++) {
            if (word.equalsIgnoreCase(mList.get(i).getSortLetters())) {
                //设置选中字母的内容，便于定位
                LinearLayoutManager layoutManager = (LinearLayoutManager) rlv_brand.getLayoutManager();
                // 设置RecyclerView滚动到指定位置
                layoutManager.scrollToPositionWithOffset(i,0);
                return;
            }
        }
    }

    /**
     * Reports the dialog to the analytics SDK as a page start, paired with the onPageEnd call in
     * onStop under the same page name.
     */
    @Override
    protected void onStart() {
        super.onStart();
        MobclickAgent.onPageStart("车辆品牌弹窗");
    }

    @Override
    protected void onStop() {
        super.onStop();
        MobclickAgent.onPageEnd("车辆品牌弹窗");
    }

    public boolean isCrmSelected() {
        return isCrmSelected;
    }

    /**
     * Stores the flag that isCrmSelected returns.
     */
    public void setCrmSelected(boolean crmSelected) {
        isCrmSelected = crmSelected;
    }
}
