/*
 * Bottom-sheet filter for a list of car records, collecting chosen car models, system consumable
 * items, maintenance plans, and car-age and mileage ranges. initView binds the three chip lists
 * and two double-thumb seek bars, then loadSavedSelections restores earlier choices from SpHelper.
 * The add actions open picker dialogs that are filled by network calls, and each picker's result
 * replaces the matching list wholesale. The slider listeners turn thumb values into single
 * "low@high" strings, using INFINITY for an open end. Save hands every list to FilterCallback and
 * then persists them; clear empties them, resets both sliders and notifies the callback.
 */
package com.belvivia.mechanic_main.widget;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.beloo.widget.chipslayoutmanager.ChipsLayoutManager;
import com.belvivia.mechanic_base.base.X3BaseBottomSheetDialog;
import com.belvivia.mechanic_base.base.X3IBaseView;
import com.belvivia.mechanic_base.bean.main.CarBrandAndCommonBean;
import com.belvivia.mechanic_base.bean.main.CarBrandBean;
import com.belvivia.mechanic_base.bean.main.CarModelSelectBean;
import com.belvivia.mechanic_base.bean.main.CarQuestionSelectBean;
import com.belvivia.mechanic_base.bean.main.CrmCarQuetionBean;
import com.belvivia.mechanic_base.mapi.api.NetWorkHttp;
import com.belvivia.mechanic_base.mapi.response.HttpCallBack;
import com.belvivia.mechanic_base.mapi.schedulers.RxSchedulersHelper;
import com.belvivia.mechanic_base.utils.SpHelper;
import com.belvivia.mechanic_base.utils.X3StringUtils;
import com.belvivia.mechanic_base.utils.X3ToastUtils;
import com.belvivia.mechanic_base.utils.X3Utils;
import com.belvivia.mechanic_base.widget.X3CarQuestionDialog;
import com.belvivia.mechanic_base.widget.X3CrmCarModelDialog;
import com.belvivia.mechanic_base.widget.X3CrmCarQuestionSecondDialog;
import com.belvivia.mechanic_base.widget.X3DoubleSlideSeekBar;
import com.belvivia.mechanic_base.widget.X3HomeBrandSelectDialog;
import com.belvivia.mechanic_main.R;
import com.belvivia.mechanic_main.car.adapter.CarModelAdapter;
import com.belvivia.mechanic_main.car.adapter.CarQuestionAdapter;
import com.belvivia.mechanic_main.car.adapter.CarQuestionListAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Also acts as the listener for the three chip adapters, so their add and delete events come back
 * to the on...Clicked and onItemDeleted methods below, which share the selection fields with the
 * picker dialogs.
 */
public class CrmFilterDialog extends X3BaseBottomSheetDialog implements View.OnClickListener, CarModelAdapter.CarModelListener, CarQuestionAdapter.CarQuestionListener, CarQuestionListAdapter.CarQuestionListListener {
    private TextView tvCancle;
    private RecyclerView recyclerview;
    private RecyclerView rlvQuestion;
    private RecyclerView rlvPlan;
    private CarModelAdapter carModelAdapter;
    private CarQuestionAdapter carQuestionAdapter;

    private CarQuestionListAdapter carQuestionListAdapter;
    private Button btnSave;
    /**
     * The three selection lists are replaced, not merged, whenever a picker dialog saves. They are
     * passed to the callback and serialized under keys of the same names.
     */
    private List<com.belvivia.mechanic_base.bean.main.CarModelSelectBean> selectLists;
    private List<com.belvivia.mechanic_base.bean.main.CarQuestionSelectBean> seletQuestion;
    private List<com.belvivia.mechanic_base.bean.main.CarQuestionSelectBean> seletMaintanance;
    private X3DoubleSlideSeekBar dbSlideAge;
    private X3DoubleSlideSeekBar dbSlideMile;
    private TextView tvCarAge;
    private TextView tvMiles;
    private TextView tvClear;

    /**
     * Set only from the lPices/bPices values of the latest onRange call on each slider, so they
     * stay 0 until a callback has run. Save writes them under the slideLowX/slideBigX keys.
     */
    private int minAge;
    private int maxAge;
    private int minMileage;
    private int maxMileage;

    /**
     * Mileage unit read from SpHelper key "MileageUnit", with "km" as the default; it is appended
     * to every mileage label.
     */
    private String unitKll;
    /**
     * Latest first-level question picker. It is kept so network callbacks can fill it and the
     * detail dialog's save can dismiss it.
     */
    private X3CarQuestionDialog carQuestionDialog;
    /**
     * Each of these two lists holds at most one "low@high" string, since every branch clears the
     * list before adding. An empty list means no limit on that range.
     */
    private List<String> listmiles = new ArrayList<>();
    private List<String> listYears = new ArrayList<>();

    private List<com.belvivia.mechanic_base.bean.main.CarQuestionSelectBean> carQuestionSelectBeans = new ArrayList<>();

    // 筛选回调接口
    public interface FilterCallback {
        /**
         * The lists passed are the dialog's own field objects, and the clear action later empties
         * them in place with clear().
         */
        void onFilterConfirmed(List<CarModelSelectBean> selectedModels, 
                             List<CarQuestionSelectBean> selectedQuestions,
                             List<CarQuestionSelectBean> selectedMaintanance,
                             List<String> listYears, 
                             List<String> listmiles);
        /**
         * Called only after the clear action has reset every selection and written the reset state
         * to SpHelper.
         */
        void onFilterCleared();
    }

    /**
     * Stays null until setFilterCallback is called; both call sites check for null first.
     */
    FilterCallback callback;

    public CrmFilterDialog(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.x3_dialog_crm_filter;
    }

    /**
     * loadSavedSelections runs last because it hands lists to the adapters and reads the seek bar
     * fields, so everything it touches must already exist.
     */
    @Override
    protected void initView() {
        //获取单位
        unitKll = (String) SpHelper.getData("MileageUnit", "km");
        tvCancle = findViewById(R.id.tv_cancle);
        tvCancle.setOnClickListener(this);
        recyclerview = findViewById(R.id.recyclerview);
        rlvQuestion = findViewById(R.id.rlv_question);
        rlvPlan = findViewById(R.id.rlv_plan);
        btnSave = findViewById(R.id.btn_save);
        btnSave.setOnClickListener(this);

        dbSlideAge = (X3DoubleSlideSeekBar) findViewById(R.id.doubleslide_carage);
        dbSlideMile = findViewById(R.id.doubleslide_carmiles);
        tvCarAge = findViewById(R.id.tv_carage);
        tvMiles = findViewById(R.id.tv_miles);
        tvClear = findViewById(R.id.tv_clear);
        tvClear.setOnClickListener(this);

        // Every chip list uses a horizontal ChipsLayoutManager, so chips flow in rows instead of a
        // single column.
        recyclerview.setLayoutManager(ChipsLayoutManager.newBuilder(mContext).setOrientation(ChipsLayoutManager.HORIZONTAL).build());
        carModelAdapter = new CarModelAdapter(mContext);

        carModelAdapter.setListener(this);
        recyclerview.setAdapter(carModelAdapter);

        rlvQuestion.setLayoutManager(ChipsLayoutManager.newBuilder(mContext).setOrientation(ChipsLayoutManager.HORIZONTAL).build());

        carQuestionAdapter = new CarQuestionAdapter(mContext);
        rlvQuestion.setAdapter(carQuestionAdapter);
        carQuestionAdapter.setListener(this);

        rlvPlan.setLayoutManager(ChipsLayoutManager.newBuilder(mContext).setOrientation(ChipsLayoutManager.HORIZONTAL).build());
        carQuestionListAdapter = new CarQuestionListAdapter(mContext);
        rlvPlan.setAdapter(carQuestionListAdapter);
        carQuestionListAdapter.setListener(this);

        // Age track. Rounded thumb values run from 0 to 18; 15 and above counts as open-ended, and
        // 0 to 18 means no age filter. If no branch matches, the label and listYears keep their
        // previous values.
        dbSlideAge.setOnRangeListener(new X3DoubleSlideSeekBar.onRangeListener() {
            @Override
            public void onRange(float lValue, float bValue, float lPices, float bPices) {
                // "%.0f" rounds half up before parsing, so 14.5 becomes 15 and 14.4 becomes 14.
                minAge = Integer.parseInt(String.format("%.0f", lPices));
                maxAge = Integer.parseInt(String.format("%.0f", bPices));
                int lowVakue = Integer.parseInt(String.format("%.0f", lValue));
                int bigValue = Integer.parseInt(String.format("%.0f", bValue));
                // Left at 0 with the right thumb in 15 to 17. For example, 0 and 16 give the
                // less-than label formatted with 15 and the string "0@INFINITY".
                if(lowVakue == 0 && bigValue >= 15&&bigValue<18){
                    tvCarAge.setText(String.format(mContext.getString(R.string.x3_less_year), 15));
                    listYears.clear();
                    listYears .add(lowVakue+"@INFINITY");
                    updateSaveButtonText();
                }else if(lowVakue == 0 && bigValue < 15){//0-12
                    tvCarAge.setText(String.format(mContext.getString(R.string.x3_less_year), (bigValue)));
                    listYears.clear();
                    listYears .add(lowVakue+"@"+ bigValue);
                    updateSaveButtonText();
                }else if (lowVakue > 0 && bigValue > 15 && lowVakue != bigValue&&lowVakue<15) {
                    tvCarAge.setText(String.format(mContext.getString(R.string.x3_more_year), (lowVakue)));
                    listYears.clear();
                    listYears .add(lowVakue+"@INFINITY");
                    updateSaveButtonText();
                }else if(lowVakue>0&&(bigValue==15)&&lowVakue==15){//15-15
                    tvCarAge.setText(String.format(mContext.getString(R.string.x3_match_year), "15"));
                    listYears.clear();
                    listYears .add(lowVakue+"@"+ bigValue);
                    updateSaveButtonText();
                }else if(lowVakue>0&&bigValue>15&&(lowVakue>=15)){//16-17
                    tvCarAge.setText(String.format(mContext.getString(R.string.x3_more_year), (15)));
                    listYears.clear();
                    listYears .add("INFINITY@INFINITY");
                    updateSaveButtonText();
                } else if(lowVakue>0&&bigValue<=15&&lowVakue!=bigValue){//1-2,1-4
                    tvCarAge.setText(String.format(mContext.getString(R.string.x3_match_year), lowVakue + "-" + bigValue));
                    listYears.clear();
                    listYears .add(lowVakue+"@"+ bigValue);
                    updateSaveButtonText();
                }else if(lowVakue>0&&bigValue<=15&&lowVakue==bigValue){//1-1,2-2
                    tvCarAge.setText(String.format(mContext.getString(R.string.x3_match_year), lowVakue + ""));
                    listYears.clear();
                    listYears .add(lowVakue+"@"+ bigValue);
                    updateSaveButtonText();
                }else if(lowVakue==0&&bigValue==18){//左0，右18
                    tvCarAge.setText(mContext.getString(R.string.x3_age_of_vehicle));
                    listYears.clear();
                    updateSaveButtonText();
                }
            }
        });

        // Mileage track, with the same case layout as the age track. Rounded thumb values are
        // multiplied by 10000, so the open-ended mark is at step 20 (200000) and the full track
        // ends at step 24 (240000).
        dbSlideMile.setOnRangeListener(new X3DoubleSlideSeekBar.onRangeListener() {
            @Override
            public void onRange(float lValue, float bValue, float lPices, float bPices) {
                minMileage = Integer.parseInt(String.format("%.0f", lPices));
                maxMileage = Integer.parseInt(String.format("%.0f", bPices));
                int lowVakue = Integer.parseInt(String.format("%.0f", lValue)) * 10000;
                int bigValue = Integer.parseInt(String.format("%.0f", bValue)) * 10000;
                // For example, 0 and 21 give bigValue 210000, the less-than label with "200000"
                // plus the unit, and "0@INFINITY".
                if(lowVakue == 0 && bigValue >= 200000&&bigValue<240000){
                    tvMiles.setText(String.format(mContext.getString(R.string.lx3_ess_miles), "200000"+unitKll));
                    listmiles.clear();
                    listmiles .add(lowVakue+"@INFINITY");
                    updateSaveButtonText();
                }else if(lowVakue == 0 &&bigValue<200000) {
                    tvMiles.setText(String.format(mContext.getString(R.string.lx3_ess_miles), ((bigValue)+unitKll)));
                    listmiles.clear();
                    listmiles .add(lowVakue+"@"+ bigValue);
                    updateSaveButtonText();
                }else if(lowVakue>0&&bigValue>200000&& lowVakue != bigValue&&lowVakue<200000) {
                    tvMiles.setText(String.format(mContext.getString(R.string.x3_more_miles), ((lowVakue)+unitKll)));
                    listmiles.clear();
                    listmiles .add(lowVakue+"@INFINITY");
                    updateSaveButtonText();
                }else if(lowVakue>0&&(bigValue==200000)&&lowVakue==200000){
                    tvMiles.setText(("200000"+unitKll));
                    listmiles.clear();
                    listmiles .add(lowVakue+"@"+ bigValue);
                    updateSaveButtonText();
                }else if(lowVakue>0&&bigValue>200000&&lowVakue>=200000) {
                    tvMiles.setText(String.format(mContext.getString(R.string.x3_more_miles), ("200000"+unitKll)));
                    listmiles.clear();
                    listmiles .add("INFINITY@INFINITY");
                    updateSaveButtonText();
                }else if(lowVakue>0&&bigValue<=200000&&lowVakue!=bigValue) {
                    tvMiles.setText(lowVakue + "-" + bigValue+unitKll);
                    listmiles.clear();
                    listmiles .add(lowVakue+"@"+ bigValue);
                    updateSaveButtonText();
                }else if(lowVakue>0&&bigValue<=200000&&lowVakue==bigValue) {
                    tvMiles.setText(lowVakue+unitKll);
                    listmiles.clear();
                    listmiles .add(lowVakue+"@"+ bigValue);
                    updateSaveButtonText();
                }else if(lowVakue==0&&bigValue==240000){
                    tvMiles.setText(mContext.getString(R.string.x3_car_all_miles));
                    listmiles.clear();
                    updateSaveButtonText();
                }
            }
        });
        
        // 初始化数据
        loadSavedSelections();
    }

    /**
     * Restores the three lists from the JSON stored by the save action. An empty stored string
     * makes Gson return null, and the fallback to a new ArrayList keeps each field an object that
     * the clear action can call clear() on.
     */
    private void loadSavedSelections() {
        System.out.println("执行了");
        Gson gson = new Gson();
        String selectListsString = (String) SpHelper.getData("selectLists", "");
        selectLists = gson.fromJson(selectListsString, new TypeToken<List<CarModelSelectBean>>() {
        }.getType());
        if (X3StringUtils.isListEmpty(selectLists)) {
            selectLists = new ArrayList<>();
        }
        // The adapter receives the same list object that later goes to the callback and the
        // pickers.
        carModelAdapter.setCarModels(selectLists);


        String selectQuestionString = (String) SpHelper.getData("seletQuestion", "");
        seletQuestion = gson.fromJson(selectQuestionString, new TypeToken<List<CarQuestionSelectBean>>() {
        }.getType());
        if (X3StringUtils.isListEmpty(seletQuestion)) {
            seletQuestion = new ArrayList<>();
        }

        carQuestionAdapter.setQuestions(seletQuestion);

        String selectMaintanceString = (String) SpHelper.getData("seletMaintanance", "");
        // 将JSON字符串反序列化为List<item>对象
        Type listType2 = new TypeToken<List<CarQuestionSelectBean>>() {
        }.getType();
        seletMaintanance = gson.fromJson(selectMaintanceString, listType2);
        if (X3StringUtils.isListEmpty(seletMaintanance)) {
            seletMaintanance = new ArrayList<>();
        }
        carQuestionListAdapter.setQuestions(seletMaintanance);

        // Runs 200 ms later through a Handler on the current thread's looper. It puts each thumb
        // at its stored x position, then updateRange recomputes the range and postInvalidate
        // redraws.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // With nothing stored, the defaults are the track ends. For example, paddingLeft
                // 20 and a 40-px thumb give a low default of 40, and a lineLength of 600 gives a
                // high default of 640.
                dbSlideAge.slideLowX = (int) SpHelper.getData("slideLowX_carage", dbSlideAge.paddingLeft + dbSlideAge.bitmapLow.getWidth() / 2);
                dbSlideAge.slideBigX = (int) SpHelper.getData("slideBigX_carage", dbSlideAge.lineLength + dbSlideAge.paddingLeft + dbSlideAge.bitmapLow.getWidth() / 2);
                dbSlideAge.updateRange();
                dbSlideAge.postInvalidate();

                dbSlideMile.slideLowX = (int) SpHelper.getData("slideLowX_carmiles", dbSlideMile.paddingLeft + dbSlideMile.bitmapLow.getWidth() / 2);
                dbSlideMile.slideBigX = (int) SpHelper.getData("slideBigX_carmiles", dbSlideMile.lineLength + dbSlideMile.paddingLeft + dbSlideMile.bitmapLow.getWidth() / 2);
                dbSlideMile.updateRange();
                dbSlideMile.postInvalidate();
            }
        }, 200);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_cancle) {// 取消
            dismiss();
        } else if (v.getId() == R.id.btn_save) {// 保存
            // Returns early when X3Utils.isFastClick() reports false, so the callback and the
            // writes below do not run for that tap.
            if (!X3Utils.isFastClick()) return;
            if (callback != null) {
                // The callback fires before anything is persisted, and it receives the live field
                // lists.
                callback.onFilterConfirmed(selectLists, seletQuestion, seletMaintanance, listYears, listmiles);
            }
            
            // 保存数据到本地
            Gson gson = new Gson();
            SpHelper.saveData("selectLists", gson.toJson(selectLists));
            SpHelper.saveData("seletQuestion", gson.toJson(seletQuestion));
            SpHelper.saveData("seletMaintanance", gson.toJson(seletMaintanance));
            // These values come from lPices/bPices rather than from slideLowX/slideBigX, yet
            // loadSavedSelections reads these keys back into slideLowX/slideBigX.
            SpHelper.saveData("slideLowX_carage", minAge);
            SpHelper.saveData("slideBigX_carage", maxAge);
            SpHelper.saveData("slideLowX_carmiles", minMileage);
            SpHelper.saveData("slideBigX_carmiles", maxMileage);
            
            dismiss();
        } else if (v.getId() == R.id.tv_clear) {// 一键清空选项
            if (!X3Utils.isFastClick()) return;
            // Stored keys are set to "", so the next loadSavedSelections gets null from Gson and
            // starts from new empty lists.
            selectLists.clear();
            carModelAdapter.setCarModels(selectLists);
            SpHelper.saveData("selectLists", "");

            seletQuestion.clear();
            carQuestionAdapter.setQuestions(seletQuestion);
            SpHelper.saveData("seletQuestion", "");
            seletMaintanance.clear();
            carQuestionListAdapter.setQuestions(seletMaintanance);
            SpHelper.saveData("seletMaintanance", "");

            listYears.clear();
            // Moves both thumbs back to the track ends with the same formula as the load defaults,
            // and unlike the save path stores these pixel positions directly.
            dbSlideAge.slideLowX = dbSlideAge.paddingLeft + dbSlideAge.bitmapLow.getWidth() / 2;
            dbSlideAge.slideBigX = dbSlideAge.lineLength + dbSlideAge.paddingLeft + dbSlideAge.bitmapLow.getWidth() / 2;
            dbSlideAge.updateRange();
            dbSlideAge.postInvalidate();
            SpHelper.saveData("slideLowX_carage", dbSlideAge.slideLowX);
            SpHelper.saveData("slideBigX_carage", dbSlideAge.slideBigX);

            listmiles.clear();
            dbSlideMile.slideLowX = dbSlideMile.paddingLeft + dbSlideMile.bitmapLow.getWidth() / 2;
            dbSlideMile.slideBigX = dbSlideMile.lineLength + dbSlideMile.paddingLeft + dbSlideMile.bitmapLow.getWidth() / 2;
            dbSlideMile.updateRange();
            dbSlideMile.postInvalidate();
            SpHelper.saveData("slideLowX_carmiles", dbSlideMile.slideLowX);
            SpHelper.saveData("slideBigX_carmiles", dbSlideMile.slideBigX);

            // With all five lists now empty, the button shows the all label.
            updateSaveButtonText();
            
            if (callback != null) {
                callback.onFilterCleared();
            }
        }
    }


    /**
     * Filled in showModels with the model list of the last brand fetched.
     */
    private List<CarBrandBean> brandBeans;
    private List<String> brandNames;

    /**
     * 选择品牌
     */
    private void showBrandSelectDialog() {
        // One-element array so the anonymous listener and network callback can reach the dialog
        // through an effectively final variable.
        final X3HomeBrandSelectDialog[] brandDialog = {new X3HomeBrandSelectDialog(mContext)};
        brandDialog[0].setCrmSelected(true);
        brandDialog[0].show();
        // Picking a brand opens the model dialog for that brand and then dismisses the brand
        // dialog.
        brandDialog[0].setiOnClick(new X3HomeBrandSelectDialog.IOnClickCar() {
            @Override
            public void iOnClickSelect(CarBrandBean carBrandBeanCurrent, boolean isBatch) {
                showCarModelDialog(carBrandBeanCurrent);
                if (brandDialog[0] != null) {
                    brandDialog[0].dismiss();
                }
            }
        });

        // Fetches all brands plus commonly used ones. bindToLife requires mContext to implement
        // X3IBaseView; otherwise the cast throws ClassCastException.
        NetWorkHttp.getApi().showCarBrandAndCommonUse().compose(((X3IBaseView) mContext).bindToLife()).compose(RxSchedulersHelper.defaultComposeRequest()).subscribe(new HttpCallBack() {
            @Override
            protected void onDone(Object data) {
                showBrands((CarBrandAndCommonBean) data);
            }

            // Errors are ignored, so the brand dialog stays open with whatever data it already
            // had.
            @Override
            protected void showError(String codeOrMsg) {
            }

            protected void showBrands(CarBrandAndCommonBean carBrandAndCommonBean) {
                if (carBrandAndCommonBean != null) {
                    List<CarBrandBean> carBrandBeans = carBrandAndCommonBean.list;
                    // An empty brand list, like a null response, only shows a toast and leaves the
                    // dialog unfilled.
                    if (X3StringUtils.isListEmpty(carBrandBeans)) {
                        X3ToastUtils.showMessage(mContext.getString(R.string.x3_home_no_select));
                        return;
                    }
                    if (brandDialog[0] != null) {
                        // Passes the current selectLists so the brand dialog knows the models
                        // already chosen.
                        brandDialog[0].changeData(mContext.getString(R.string.x3_brand), carBrandBeans, carBrandAndCommonBean.commonList, selectLists);
                    }
                } else {
                    X3ToastUtils.showMessage(mContext.getString(R.string.x3_home_no_select));
                }
            }

            @Override
            protected String LoadingMessage() {
                return null;
            }
        });
    }

    /**
     * Shows the model dialog at once and fills it when the model list for the brand arrives. The
     * brand value must parse as an int, or Integer.parseInt throws NumberFormatException before
     * the request is made.
     */
    private void showCarModelDialog(CarBrandBean carBrandBean) {
        final X3CrmCarModelDialog[] modelDialog = {new X3CrmCarModelDialog(mContext)};
        modelDialog[0].show();
        modelDialog[0].setiOnClick(new X3CrmCarModelDialog.IOnClickCar() {
            @Override
            public void iOnCarModelSave(List<CarModelSelectBean> carModelSelectBeans) {
                System.out.println("保存选中的信息");
                // Save and clear both replace selectLists with the dialog's list and rebind the
                // chip adapter, so the model dialog, not this class, decides the final selection.
                selectLists = carModelSelectBeans;
                carModelAdapter.setCarModels(selectLists);
                updateSaveButtonText();
            }

            @Override
            public void iOnCarModelClear(List<CarModelSelectBean> carModelSelectBeans) {
                selectLists = carModelSelectBeans;
                carModelAdapter.setCarModels(selectLists);
                updateSaveButtonText();
            }
        });

        NetWorkHttp.getApi().receiveShowCarStyle(Integer.parseInt(carBrandBean.getValue())).compose(((X3IBaseView) mContext).bindToLife()).compose(RxSchedulersHelper.defaultComposeRequest()).subscribe(new HttpCallBack<List<CarBrandBean>>() {
            @Override
            protected void onDone(List<CarBrandBean> carBrandBeans) {
                showModels(carBrandBeans);
            }

            @Override
            protected void showError(String codeOrMsg) {
            }

            @Override
            protected String LoadingMessage() {
                return null;
            }

            protected void showModels(List<CarBrandBean> carBrandBeans) {
                brandBeans = carBrandBeans;
                brandNames = new ArrayList<>();
                // A null or empty response leaves a single placeholder name, but changeData still
                // receives the raw list.
                if (carBrandBeans == null || carBrandBeans.size() == 0) {
                    brandNames.add(mContext.getString(R.string.x3_home_no_select));
                } else {
                    for (int i = 0; i < carBrandBeans.size(); i++) {
                        brandNames.add(carBrandBeans.get(i).getLabel());
                    }
                }
                if (modelDialog[0] != null) {
                    // Passes the brand's value and label and the current selection so the model
                    // dialog can show what is already picked.
                    modelDialog[0].changeData(mContext.getString(R.string.x3_models) + "", brandBeans, carBrandBean.getValue(), carBrandBean.getLabel(), selectLists);
                }
            }
        });
    }

    @Override
    public void onAddClicked3() {// 点击添加车型
        showBrandSelectDialog();
    }

    @Override
    public void onItemDeleted3() {// 删除选中车型
        updateSaveButtonText();
    }

    @Override
    public void onItemDeleted() {// 删除选中的保养套餐
        updateSaveButtonText();
    }

    @Override
    public void onAddClicked2() {// 点击添加系统消耗件
        // Type "1" selects the system consumable endpoint and the seletQuestion list; "2" selects
        // maintenance plans and seletMaintanance.
        String type = "1";
        showQuestionDialog(type);
    }

    @Override
    public void onItemDeleted2() {// 删除选中的系统消耗件
        updateSaveButtonText();
    }

    @Override
    public void onAddClicked() {//点击添加保养套餐
        String type = "2";
        showQuestionDialog(type);
    }

    /**
     * Opens the first-level picker. Tapping an item there opens the detail dialog for that type,
     * and the type also chooses the endpoint and the selection list passed to changeData.
     */
    private void showQuestionDialog(String type) {
        if (type.equals("1")) {
            carQuestionDialog = new X3CarQuestionDialog(mContext, type);
        } else {
            carQuestionDialog = new X3CarQuestionDialog(mContext, type);
        }

        carQuestionDialog.show();
        // The lambda captures type, so the detail dialog always writes back to the list that
        // matches this picker.
        carQuestionDialog.setiOniOnCarQuestion(bean -> showQuestionDetailDialog(type, bean));
        if (type.equals("1")) {//system 系统消耗件
            // Loads system consumable categories and marks them against seletQuestion.
            NetWorkHttp.getApi().listCrmCarBodyFilterItem().compose(((X3IBaseView) mContext).bindToLife()).compose(RxSchedulersHelper.defaultComposeRequest()).subscribe(new HttpCallBack<List<CrmCarQuetionBean>>() {
                @Override
                protected void onDone(List<CrmCarQuetionBean> crmCarQuetionBeans) {
                    showQuestions(crmCarQuetionBeans);
                }

                @Override
                protected String LoadingMessage() {
                    return null;
                }

                @Override
                protected void showError(String codeOrMsg) {
                }

                protected void showQuestions(List<CrmCarQuetionBean> crmCarQuetionBeans) {
                    // A null list and an empty list both end in the same toast, leaving the picker
                    // empty.
                    if (crmCarQuetionBeans == null) {
                        X3ToastUtils.showMessage(mContext.getString(R.string.x3_home_no_select));
                        return;
                    }
                    if (X3StringUtils.isListEmpty(crmCarQuetionBeans)) {
                        X3ToastUtils.showMessage(mContext.getString(R.string.x3_home_no_select));
                        return;
                    }
                    if (carQuestionDialog != null) {
                        carQuestionDialog.changeData(crmCarQuetionBeans, seletQuestion);
                    }
                }
            });
        } else if (type.equals("2")) {//system 保养套餐
            // Loads maintenance plan categories and marks them against seletMaintanance.
            NetWorkHttp.getApi().listMaintenancePlanSearchFilterItem().compose(((X3IBaseView) mContext).bindToLife()).compose(RxSchedulersHelper.defaultComposeRequest()).subscribe(new HttpCallBack<List<CrmCarQuetionBean>>() {
                @Override
                protected void onDone(List<CrmCarQuetionBean> crmCarQuetionBeans) {
                    showQuestions(crmCarQuetionBeans);
                }

                @Override
                protected String LoadingMessage() {
                    return null;
                }

                @Override
                protected void showError(String codeOrMsg) {
                }

                protected void showQuestions(List<CrmCarQuetionBean> crmCarQuetionBeans) {
                    if (crmCarQuetionBeans == null) {
                        X3ToastUtils.showMessage(mContext.getString(R.string.x3_home_no_select));
                        return;
                    }
                    if (X3StringUtils.isListEmpty(crmCarQuetionBeans)) {
                        X3ToastUtils.showMessage(mContext.getString(R.string.x3_home_no_select));
                        return;
                    }
                    if (carQuestionDialog != null) {
                        carQuestionDialog.changeData(crmCarQuetionBeans, seletMaintanance);
                    }
                }
            });
        }
    }

    /**
     * Shows the sub-items of one category with the current selection. Save replaces that type's
     * list and also closes the first-level picker; clear replaces the list but leaves the picker
     * open.
     */
    private void showQuestionDetailDialog(String type, CrmCarQuetionBean crmCarQuetionBean) {
        X3CrmCarQuestionSecondDialog dialog = new X3CrmCarQuestionSecondDialog(mContext, type, crmCarQuetionBean.itemName);
        dialog.show();
        if (type.equals("1")) {
            dialog.changeData(crmCarQuetionBean.subItemList, crmCarQuetionBean.itemCode, crmCarQuetionBean.itemName, seletQuestion);
        } else if (type.equals("2")) {
            dialog.changeData(crmCarQuetionBean.subItemList, crmCarQuetionBean.itemCode, crmCarQuetionBean.itemName, seletMaintanance);
        }
        dialog.setiOnClick(new X3CrmCarQuestionSecondDialog.IOnClickCar() {
            @Override
            public void iOnCarModelSave(List<com.belvivia.mechanic_base.bean.main.CarQuestionSelectBean> carQuestionSelectBeans) {
                // 区分系统消耗件（type1）和保养套餐（type2）的过滤项设置
                if (type.equals("1")) {// 系统消耗件
                    seletQuestion = carQuestionSelectBeans;
                    carQuestionAdapter.setQuestions(seletQuestion);
                    if (carQuestionDialog != null) carQuestionDialog.dismiss();
                } else if (type.equals("2")) {// 保养套餐
                    seletMaintanance = carQuestionSelectBeans;
                    carQuestionListAdapter.setQuestions(seletMaintanance);
                    if (carQuestionDialog != null) carQuestionDialog.dismiss();
                }
                updateSaveButtonText();
            }

            @Override
            public void iOnCarModelClear(List<com.belvivia.mechanic_base.bean.main.CarQuestionSelectBean> carQuestionSelectBeans) {
                // 清空时按类型操作对应集合
                if (type.equals("1")) {
                    seletQuestion = carQuestionSelectBeans;
                    carQuestionAdapter.setQuestions(seletQuestion);
                } else if (type.equals("2")) {
                    seletMaintanance = carQuestionSelectBeans;
                    carQuestionListAdapter.setQuestions(seletMaintanance);
                }
                updateSaveButtonText();
            }
        });
    }

    /**
     * Must be called before the user taps save or clear, or those actions skip the notification.
     */
    public void setFilterCallback(FilterCallback callback) {
        this.callback = callback;
    }

    /**
     * 更新保存按钮文字
     */
    public void updateSaveButtonText() {
        if (X3StringUtils.isListEmpty(selectLists)
            && X3StringUtils.isListEmpty(seletQuestion)
             && X3StringUtils.isListEmpty(seletMaintanance)
                && X3StringUtils.isListEmpty(listYears)
                && X3StringUtils.isListEmpty(listmiles)) {
            btnSave.setText(mContext.getString(R.string.x3_show_all)); // 全部
        } else {
            btnSave.setText(mContext.getString(R.string.x3_keep)); // 保留
        }
    }

    @Override
    protected boolean getDialogCancel() {
        return false;
    }

    @Override
    protected void onStart() {
        super.onStart();
        MobclickAgent.onPageStart("机会列表筛选弹窗");
    }

    @Override
    protected void onStop() {
        super.onStop();
        MobclickAgent.onPageEnd("机会列表筛选弹窗");
    }
}
