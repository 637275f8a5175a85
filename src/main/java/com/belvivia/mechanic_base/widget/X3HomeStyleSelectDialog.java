/*
 * A bottom-sheet dialog for picking one car brand entry from a list that the caller supplies
 * through changeData, with an A–Z side bar, a character-based search box and voice search. show()
 * displays a spinner until changeData arrives. changeData keeps two lists: mList, sorted and shown
 * with the side bar, and mCarList, the same beans in their incoming order, which the search scans.
 * Typed text, the search icon and a final voice result all go through afterInputByKeyWord. That
 * method either restores the full list or swaps in the search-result list, by removing views from
 * rl_top_root and adding them back. Soft-keyboard and focus listeners resize a bottom spacer and
 * the list margins. Picking an item in either list dismisses the dialog and passes the bean to
 * IOnClickCar.
 */
package com.belvivia.mechanic_base.widget;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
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
import com.belvivia.mechanic_base.adapter.common.X3SelectStyleAdapter;
import com.belvivia.mechanic_base.base.X3BaseBottomSheetDialog2;
import com.belvivia.mechanic_base.bean.alone.SpeechBean;
import com.belvivia.mechanic_base.bean.main.CarBrandBean;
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
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * Registered as the click listener, as the selection callback of both adapters and as the side-bar
 * letter listener in initView.
 */
public class X3HomeStyleSelectDialog extends X3BaseBottomSheetDialog2 implements View.OnClickListener,X3SelectStyleAdapter.IOnSelectStyle, X3SlideBar.onTouchLetterListener{
    private TextView tv_title;
    private TextView tv_cancel;
    private TextView tv_brand;
    private RecyclerView rlv_type;
    private ProgressBar pb_bar;
    private RelativeLayout rl_content;
    private X3SlideBar sb_bar;
    private TextView tv_num;
    private EditText et_input_search_key;
    private ImageView iv_voice;
    private LinearLayout ll_start;
    private X3AloneSoundView as_view;
    private TextView tv_end;
    private RecyclerView rlv_search_res_brand;
    private RelativeLayout rl_top_root;
    private ImageView iv_search;
    private TextView tv_no_data;
    private View v_bottom;


    /**
     * Rebuilt on every startSoundEdit from the current time in milliseconds, so each recording
     * session writes its own wav file.
     */
    private String evaluaFile;
    /**
     * Stays null until the first recording starts, and a new recognizer replaces it on each start;
     * stopRecord checks for null.
     */
    private SpeechRecognizer mIat;
    private Gson gson;

    private X3SelectStyleAdapter styleAdapter;
    /**
     * Display list, replaced in changeData and sorted with pinyinComparator; the scroll listener
     * and the letter touch both index into it.
     */
    private List<CarBrandBean> mList = new ArrayList<>();
    /**
     * The same beans as mList in the order they arrived before sorting; this is the source every
     * search filters.
     */
    private List<CarBrandBean> mCarList = new ArrayList<>();
    /**
     * Reused by each search, which clears it first; it holds the current matches passed to
     * searchResAdapter.
     */
    private List<CarBrandBean> mFilterList = new ArrayList<>();
    private X3PinyinComparator  pinyinComparator;
    /**
     * Distinct sort letters in sorted order, built in changeData and null before that; its indexes
     * match the side bar's because the same list is passed to changeNum.
     */
    private List<String> headerList;
    private X3SelectStyleAdapter searchResAdapter;
    /**
     * Both params objects are captured once in initView and reused each time carDataUI adds a list
     * view back into rl_top_root.
     */
    private RelativeLayout.LayoutParams originRvLayoutParams;
    private RelativeLayout.LayoutParams keyWordRvLayoutParams;
    private Handler mHandler = new Handler();
    /**
     * Set by the focus and keyboard listeners; carDataUI reads it to choose the bottom margin of
     * the full list.
     */
    private boolean isKeyBoardOpen;
    /**
     * Sizes in dp. The open values are recomputed whenever the keyboard shows, with rvOpenH kept
     * at bottomOpenInputH+60. The close values are fixed and used on hide.
     */
    int bottomOpenInputH=320;
    int rvOpenH=380;
    int bottomCloseInputH=10;
    int rvCloseH=58;

    public X3HomeStyleSelectDialog(Context context) {
        super(context);
        gson=new Gson();
    }

    @Override
    public void initView() {
        tv_title = (TextView) getView(R.id.tv_title);
        tv_cancel = (TextView) getView(R.id.tv_cancel);
        tv_brand=(TextView)getView(R.id.tv_brand);
        rlv_type = (RecyclerView) getView(R.id.rlv_type);
        pb_bar = (ProgressBar) getView(R.id.pb_bar);
        rl_content = (RelativeLayout) getView(R.id.rl_content);
        sb_bar = (X3SlideBar) getView(R.id.sb_bar);
        tv_num = (TextView) getView(R.id.tv_num);
        et_input_search_key = (EditText) getView(R.id.et_input_search_key);
        iv_voice = (ImageView) getView(R.id.iv_voice);
        ll_start = (LinearLayout) getView(R.id.ll_start);
        as_view = (X3AloneSoundView) getView(R.id.as_view);
        tv_end = (TextView) getView(R.id.tv_end);
        rlv_search_res_brand=(RecyclerView)getView(R.id.rlv_search_res_brand);
        rl_top_root=(RelativeLayout)getView(R.id.rl_top_root);
        iv_search=(ImageView)getView(R.id.iv_search);
        tv_no_data=(TextView)getView(R.id.tv_no_data);
        v_bottom=getView(R.id.v_bottom);
        // Taken before any view is moved, so later calls to addView get the layout params from the
        // inflated layout.
        originRvLayoutParams=(RelativeLayout.LayoutParams)rl_content.getLayoutParams();
        keyWordRvLayoutParams=(RelativeLayout.LayoutParams)rlv_search_res_brand.getLayoutParams();
        pinyinComparator=new X3PinyinComparator();
        tv_cancel.setOnClickListener(this);
        iv_voice.setOnClickListener(this);
        tv_end.setOnClickListener(this);
        iv_search.setOnClickListener(this);
        sb_bar.setOnTouchLetterListener(this);
        rlv_type.addItemDecoration(new X3StyleItemDecoration());
        rlv_type.setLayoutManager(new LinearLayoutManager(mContext));
        styleAdapter = new X3SelectStyleAdapter(mContext);
        rlv_type.setAdapter(styleAdapter);
        styleAdapter.setiOnSelectStyle(this);
        // Keeps the side-bar highlight in step with scrolling by matching the sort letter of the
        // first fully visible row. A position of -1, when no row is fully visible, is skipped by
        // the range check.
        rlv_type.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                LinearLayoutManager layoutManager=(LinearLayoutManager)rlv_type.getLayoutManager();
                int position=layoutManager.findFirstCompletelyVisibleItemPosition();
                if(position<0||position>=mList.size())
                    return;
                CarBrandBean bean=mList.get(position);
                String letter=bean.getSortLetters();
                if(X3StringUtils.isEmpty(letter))
                    return;
                // Case-insensitive linear match; the first equal letter decides the side-bar
                // index.
                for (int i=0;i<headerList.size();i++){
                    if(letter.equalsIgnoreCase(headerList.get(i))){
                        if(null!=sb_bar){
                            sb_bar.changeSelectIndex(i);
                        }
                        return;
                    }
                }
            }
        });

        rlv_search_res_brand.setLayoutManager(new LinearLayoutManager(mContext));
        searchResAdapter=new X3SelectStyleAdapter(mContext);
        rlv_search_res_brand.setAdapter(searchResAdapter);
        searchResAdapter.setiOnSelectStyle(this);
        // Each edit reruns the whole search from the new text, so deleting characters widens the
        // results again.
        et_input_search_key.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {



            }

            @Override
            public void afterTextChanged(Editable s) {
                String input=s.toString();
                afterInputByKeyWord(input);

            }
        });
        // Returning true for Enter consumes the key, so the IME action does not close the keyboard
        // or move focus. The search already runs on every text change. event is null for some IME
        // actions, and those are not consumed.
        et_input_search_key.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                return event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER;
            }
        });
        // On focus the keyboard height is estimated as a fraction of screen height in pixels, and
        // the first matching bucket wins. For example, 720x1280 gives 0.40, 1080x2040 gives 0.33,
        // and a height of exactly 1600 skips the first two buckets. A screen of 1920 px height
        // gives 1920*0.37=710 px, which is converted to dp; rvOpenH is that value plus 60.
        et_input_search_key.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    isKeyBoardOpen = true;
                    isKeyBoardOpen = true;
                    float percent=0.33f;
                    if(X3ScreenUtils.getScreenHeight(mContext)>1600&&X3ScreenUtils.getScreenHeight(mContext)<=1920){
                        percent=0.37f;
                    }else if(X3ScreenUtils.getScreenHeight(mContext)<1600&&X3ScreenUtils.getScreenWidth(mContext)<=720){
                        percent=0.40f;
                    }else if(X3ScreenUtils.getScreenWidth(mContext)==1080&&X3ScreenUtils.getScreenHeight(mContext)>=2000&&X3ScreenUtils.getScreenHeight(mContext)<=2050){
                        percent=0.33f;
                    }else if(X3ScreenUtils.getScreenWidth(mContext)<=1080&&X3ScreenUtils.getScreenHeight(mContext)<=2300){
                        percent=0.42f;
                    }
                    int k=(int)(X3ScreenUtils.getScreenHeight(mContext)*percent);
                    bottomOpenInputH= X3ScreenUtils.px2dip(mContext,k);
                    rvOpenH=bottomOpenInputH+60;
                    setViewsH(bottomOpenInputH, rvOpenH);
                }
            }
        });
        // Listens on the top activity's window. When the reported keyboard height is 0, a screen
        // fraction is used, with 0.37 as the default here; otherwise the height is converted to dp
        // and 10 is added. For example, a 900 px keyboard gives px2dip(900)+10 for the spacer, and
        // 60 dp more for the list margin.
        SoftKeyBoardListener.setListener(AppManager.getInstance().getTopActivity(), new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                 float percent=0.37f;
                if(X3ScreenUtils.getScreenHeight(mContext)>1600&&X3ScreenUtils.getScreenHeight(mContext)<=1920){
                    percent=0.37f;
                }else if(X3ScreenUtils.getScreenHeight(mContext)<1600&&X3ScreenUtils.getScreenWidth(mContext)<=720){
                    percent=0.40f;
                }else if(X3ScreenUtils.getScreenWidth(mContext)==1080&&X3ScreenUtils.getScreenHeight(mContext)>=2000&&X3ScreenUtils.getScreenHeight(mContext)<=2050){
                    percent=0.33f;
                }else if(X3ScreenUtils.getScreenWidth(mContext)>1080||X3ScreenUtils.getScreenHeight(mContext)>2300){
                    percent=0.33f;
                }
                if(height==0){
                    int k=(int)(X3ScreenUtils.getScreenHeight(mContext)*percent);
                    bottomOpenInputH= X3ScreenUtils.px2dip(mContext,k);
                }else{
                    bottomOpenInputH= X3ScreenUtils.px2dip(mContext,height)+10;
                }
                rvOpenH=bottomOpenInputH+60;
                isKeyBoardOpen = true;
                setViewsH(bottomOpenInputH,rvOpenH);
            }

            @Override
            public void keyBoardHide(int height) {
                // Back to a 10 dp spacer and a 58 dp list margin.
                isKeyBoardOpen = false;
                    setViewsH(bottomCloseInputH,rvCloseH);

            }
        });
    }
    /**
     * Sets the spacer v_bottom to bottomH dp high and 1 px wide. Both lists get the same bottom
     * margin of rvH dp, with their other margins kept, so switching between the full list and the
     * results keeps the same bottom edge.
     */
    private void setViewsH(int bottomH,int rvH){
        LinearLayout.LayoutParams layoutParams=(LinearLayout.LayoutParams)v_bottom.getLayoutParams();
        layoutParams.height=X3ScreenUtils.dip2px(bottomH,mContext);
        layoutParams.width=1;
        v_bottom.setLayoutParams(layoutParams);
        RelativeLayout.LayoutParams rvParams=(RelativeLayout.LayoutParams)rl_content.getLayoutParams();
        rvParams.setMargins(rvParams.leftMargin,rvParams.topMargin,rvParams.rightMargin,X3ScreenUtils.dip2px(rvH,mContext));
        rl_content.setLayoutParams(rvParams);

        RelativeLayout.LayoutParams rvPar=(RelativeLayout.LayoutParams)rlv_search_res_brand.getLayoutParams();
        rvPar.setMargins(rvPar.leftMargin,rvPar.topMargin,rvPar.rightMargin,X3ScreenUtils.dip2px(rvH,mContext));
        rlv_search_res_brand.setLayoutParams(rvPar);

    }
    /**
     * An input that X3StringUtils.isEmpty reports as empty clears the no-data text and restores
     * the full list; any other input runs the search.
     */
    private void afterInputByKeyWord(String input){
        if(X3StringUtils.isEmpty(input)){
            tv_no_data.setVisibility(View.GONE);
            rlv_search_res_brand.setVisibility(View.GONE);
            rl_content.setVisibility(View.VISIBLE);
            carDataUI(true);
        }else{
            searchCarBrand(input);
        }
    }

    /**
     *
     * @param isAll true:全部品牌list UI
     *              false:搜索结果list UI
     */
    private void carDataUI(boolean isAll){
        // Each view is removed before it is added back, because addView throws when a child still
        // has a parent. The full list is given a 58 dp top margin and a fixed bottom margin of 380
        // dp while the keyboard is open, or 60 dp otherwise.
        if(isAll){
            rl_top_root.removeView(rlv_search_res_brand);
            rl_top_root.removeView(rl_content);
            originRvLayoutParams.bottomMargin= X3ScreenUtils.dipToPx(60,mContext);
            originRvLayoutParams.topMargin= X3ScreenUtils.dipToPx(58,mContext);
            if(isKeyBoardOpen){
                originRvLayoutParams.bottomMargin= X3ScreenUtils.dipToPx(380,mContext);
            }else{
                originRvLayoutParams.bottomMargin= X3ScreenUtils.dipToPx(60,mContext);
            }
            rl_top_root.addView(rl_content,originRvLayoutParams);
        }else{
            // rl_content is taken out of the hierarchy while the results list is shown in its
            // place.
            rl_top_root.removeView(rl_content);
            rl_top_root.removeView(rlv_search_res_brand);
            rl_top_root.addView(rlv_search_res_brand,keyWordRvLayoutParams);
        }
    }

    /**
     * Matches the characters of the lowercased key one at a time rather than as a substring. The
     * first character collects every bean in mCarList whose lowercase label contains it. Each
     * later character filters the previous matches, and a repeated input character needs more
     * occurrences in the label than it has earlier in the key. The branch depends on whether
     * mFilterList is empty, so if the first character matches nothing, the next character scans
     * mCarList again.
     */
    private void searchCarBrand(String key){
        String filterStr = key.toLowerCase();
        mFilterList.clear();
        char[] inputChars=filterStr.toCharArray();
        List<CarBrandBean> optList=new ArrayList<>();
        if(inputChars!=null&&inputChars.length>0){
            for(int i=0;i<inputChars.length;i++){
                if(!X3StringUtils.isListEmpty(mFilterList)){
                    optList.clear();
                    optList.addAll(mFilterList);
                    mFilterList.clear();
                    boolean hasResult=false;
                    for(CarBrandBean bean:optList){
                        // Counts how often the current character already appeared earlier in the
                        // key. The count does not depend on the bean, so it is the same for every
                        // bean in this pass.
                        int seatByfiltedStr=0;
                        for(int j=0;j<i;j++){
                            if(inputChars[i]==inputChars[j]){
                                seatByfiltedStr++;
                            }
                        }
                        if(seatByfiltedStr>0){
                            if(null!=bean&&!X3StringUtils.isEmpty(bean.getLabel())){
                                char[] labelChars=bean.getLabel().toLowerCase().toCharArray();
                                int sameByfiltedStr=0;
                                for(int k=0;k<labelChars.length;k++){
                                    if(labelChars[k]==inputChars[i]){
                                        sameByfiltedStr++;
                                    }
                                }
                                // For example, with key "bmm" at i=2, the seat count for 'm' is 1.
                                // A label with two m's is kept, and a label with a single m is
                                // dropped.
                                if(sameByfiltedStr>seatByfiltedStr){
                                    mFilterList.add(bean);
                                    hasResult=true;
                                }
                            }
                        }else{
                            if(null!=bean&&!X3StringUtils.isEmpty(bean.getLabel())&&bean.getLabel().toLowerCase().contains(inputChars[i]+"")){
                                mFilterList.add(bean);
                                hasResult=true;
                            }
                        }
                    }
                    // A character that removes every remaining match empties the results and stops
                    // the loop, which leads to the no-data state.
                    if(!hasResult){
                        mFilterList.clear();
                        break;
                    }
                }else{
                    if(!X3StringUtils.isListEmpty(mCarList)){
                        for(CarBrandBean bean:mCarList){
                            if(null!=bean&&!X3StringUtils.isEmpty(bean.getLabel())&&bean.getLabel().toLowerCase().contains(inputChars[i]+"")){
                                mFilterList.add(bean);
                            }
                        }
                    }
                }
            }
        }
        // The lowercased key is passed to the adapter along with the matches. With no matches,
        // both lists are hidden and only the no-data text shows.
        if(!X3StringUtils.isListEmpty(mFilterList)){
            tv_no_data.setVisibility(View.GONE);
            rlv_search_res_brand.setVisibility(View.VISIBLE);
            rl_content.setVisibility(View.VISIBLE);
            searchResAdapter.changeData(mFilterList,true,filterStr);
            carDataUI(false);
        }else{
            tv_no_data.setVisibility(View.VISIBLE);
            rlv_search_res_brand.setVisibility(View.GONE);
            rl_content.setVisibility(View.GONE);
        }
    }

    /**
     * The recording panel is hidden before the null check, so it closes even when no recognizer
     * was ever created.
     */
    private void stopRecord(){
        ll_start.setVisibility(View.GONE);
        if(null==mIat){
            X3ToastUtils.showMessage("语音初始化出错！");
            return;
        }
        as_view.stopAnim();
        mIat.stopListening();
    }
    /**
     * Recording starts only once RECORD_AUDIO is fully granted. Partial grants and denials both go
     * to the same XXPermissions.startPermissionActivity(context, permissions) call.
     */
    private void startRecord(){
        XXPermissions.with(getContext())
                .permission("android.permission.RECORD_AUDIO")
                .permission(Permission.Group.STORAGE)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        // all is true only when every requested permission is granted, so a
                        // refused storage permission also keeps recording from starting.
                        if (all) {
                            startSoundEdit();
                            ll_start.setVisibility(View.VISIBLE);
                            as_view.startAnim();
                        } else {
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
     * Creates a fresh cloud recognizer for each session. The init callback only logs its code.
     * Results come back as JSON without punctuation, 10 seconds of silence ends input at either
     * end of speech, and the audio is also saved as wav to evaluaFile.
     */
    private void startSoundEdit() {
        evaluaFile = X3FileUtils.getStoragePath(getContext(), X3FileUtils.RECORD_STORAGE_PATH) + System.currentTimeMillis() + "evalua.wav";
        mIat = SpeechRecognizer.createRecognizer(getContext(), i -> {
            Log.e("SSSS","初始化："+i);
        });
        mIat.setParameter("cloud_grammar", null);
        mIat.setParameter("subject", null);
        mIat.setParameter("result_type", "json");
        mIat.setParameter("engine_type", "cloud");
        // Only a Simplified Chinese locale selects zh_cn, and every other locale gets en_us; the
        // accent is set to mandarin in both cases.
        if (LanguageUtiles.isZhRCN()) {
            mIat.setParameter("language", "zh_cn");
        } else {
            mIat.setParameter("language", "en_us");
        }
        mIat.setParameter("accent", "mandarin");
        // 设置语音前端点:静音超时时间，即用户多长时间不说话则当做超时处理
        mIat.setParameter("vad_bos", "10000");
        // 设置语音后端点:后端点静音检测时间，即用户停止说话多长时间内即认为不再输入， 自动停止录音
        mIat.setParameter("vad_eos","10000");
        // 设置标点符号,默认：1（有标点）
        mIat.setParameter("asr_ptt","0");
        mIat.setParameter("audio_format", "wav");
        mIat.setParameter("asr_audio_path", evaluaFile);

        // Local to this session, so text from several onResult chunks is added to the same
        // builder.
        final StringBuilder speechText = new StringBuilder();
        mIat.startListening(new RecognizerListener() {
            @Override
            public void onVolumeChanged(int i, byte[] bytes) {

            }

            @Override
            public void onBeginOfSpeech() {

            }

            @Override
            public void onEndOfSpeech() {
                // Only hides the panel; the final text still arrives later through onResult.
                ll_start.setVisibility(View.GONE);
                as_view.stopAnim();
            }

            @Override
            public void onResult(RecognizerResult results, boolean b) {
                ll_start.setVisibility(View.GONE);
                as_view.stopAnim();
                // Joins the first candidate word of each segment of every chunk into one string,
                // then runs it through the same search as typed text once the last chunk is in.
                // The edit field is not updated. An empty cw list would throw at get(0).
                SpeechBean soundResultBean = gson.fromJson(results.getResultString(), SpeechBean.class);
                List<SpeechBean.WsBean> list = soundResultBean.getWs();
                for (SpeechBean.WsBean bean : list) {
                    List<SpeechBean.WsBean.CwBean> cwList = bean.getCw();
                    SpeechBean.WsBean.CwBean cwBean = cwList.get(0);
                    speechText.append(cwBean.getW());
                }
                // b marks the last chunk; earlier chunks only add to speechText.
                if (!b) {
                    return;
                }
                // stopRecord then hides the panel and stops the recognizer.
                afterInputByKeyWord(speechText.toString());
                stopRecord();
            }

            @Override
            public void onError(SpeechError speechError) {

            }

            @Override
            public void onEvent(int i, int i1, int i2, Bundle bundle) {

            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.x3_home_style_number_picker;
    }

    @Override
    protected boolean getDialogCancel() {
        return false;
    }

    /**
     * Meant to run after show(), because show() hides the content and shows the spinner again.
     * mCarList is filled before the sort, so it keeps the incoming order.
     */
    public void changeData(String brand, List<CarBrandBean> list, String number, String vinCode){
        pb_bar.setVisibility(View.GONE);
        rl_content.setVisibility(View.VISIBLE);
        mList= LanguageConvent.filledData(list);
        mCarList.clear();
        mCarList.addAll(mList);
        //根据a-z进行排序源数据
        Collections.sort(mList, pinyinComparator);
        headerList=new ArrayList<>();
        for(CarBrandBean bean:mList){
            headerList.add(bean.getSortLetters());
        }
        //去除重复的sortLetter
        LinkedHashSet set = new LinkedHashSet<>(headerList);
        headerList = new ArrayList<>(set);
        //list数据变化-滑动条数据发生变化
        if(null!=sb_bar){
            sb_bar.changeNum(headerList);
        }
        //set value for UI
        tv_title.setText(brand);
        tv_brand.setText(vinCode+"");
        if(null!=styleAdapter){
            styleAdapter.changeData(mList);
        }
    }

    /**
     * The spinner stays until changeData hides it and shows the list.
     */
    @Override
    public void show() {
        super.show();
        rl_content.setVisibility(View.GONE);
        pb_bar.setVisibility(View.VISIBLE);

    }

    /**
     * Dispatches on view id; tv_end stops recording by hand, and iv_search runs the same path as
     * typing.
     */
    @Override
    public void onClick(View v) {
        if(v.getId()==R.id.tv_cancel){
            dismiss();
        }else if(v.getId()==R.id.iv_voice){
            startRecord();
        }else if(v.getId()==R.id.tv_end){
            stopRecord();
        }else if(v.getId()==R.id.iv_search){
            String inputKey=et_input_search_key.getText().toString();
            afterInputByKeyWord(inputKey);
        }
    }

    /**
     * Receives the bean that the user picked in either list.
     */
    public interface IOnClickCar{
        void iOnClickSelect(CarBrandBean carBrandBean);
    }

    IOnClickCar iOnClick;

    public void setiOnClick(IOnClickCar iOnClick) {
        this.iOnClick = iOnClick;
    }

    @Override
    public void iOnSelectStyleName(CarBrandBean carBrandBean) {
        dismiss();
        if(null!=iOnClick)
            iOnClick.iOnClickSelect(carBrandBean);
    }

    @Override
    public void onTouchLetterChange(String b, boolean isTouch) {
        if(isTouch){
            tv_num.setText(b);
            tv_num.setVisibility(View.VISIBLE);
        }else{
            tv_num.setVisibility(View.GONE);
        }

        int count=mList.size();
        for(int i=0;i<count;i++){
            CarBrandBean bean=mList.get(i);
            if(b.equalsIgnoreCase(bean.getSortLetters())){
                LinearLayoutManager linearLayoutManager=(LinearLayoutManager)rlv_type.getLayoutManager();
                linearLayoutManager.scrollToPositionWithOffset(i, 0);
                break;
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Starts page tracking when the dialog starts; onStop ends it with the same page name, so
        // the two calls stay paired.
        MobclickAgent.onPageStart("车辆车款弹窗");
    }

    @Override
    protected void onStop() {
        super.onStop();
        MobclickAgent.onPageEnd("车辆车款弹窗");
    }
}
