/*
 * A bottom-sheet filter in which the user picks one brand, one model of that brand, and any number
 * of mileage and vehicle-age ranges. Each change, whether from a grid click or from the host
 * through changeData or the getShow methods, updates the selection fields and then runs
 * StatisticsSum. StatisticsSum counts the active filters and asks the server how many cars match,
 * writing that count onto the next button. The host talks back through IOnSelectHome: a brand
 * click asks it for models, back resets everything, and next hands over the final selection.
 */
package com.belvivia.mechanic_base.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belvivia.mechanic_base.R;
import com.belvivia.mechanic_base.adapter.main.X3SelectBrandAdapter;
import com.belvivia.mechanic_base.adapter.main.X3ShowBrandAdapter;
import com.belvivia.mechanic_base.adapter.main.X3ShowCarmileAdapter;
import com.belvivia.mechanic_base.base.X3BaseBottomSheetDialog;
import com.belvivia.mechanic_base.bean.main.CarBrandBean;
import com.belvivia.mechanic_base.bean.main.HomeCarBean;
import com.belvivia.mechanic_base.bean.main.MapCarBrandBean;
import com.belvivia.mechanic_base.bean.main.UserBodyBean;
import com.belvivia.mechanic_base.mapi.api.NetWorkHttp;
import com.belvivia.mechanic_base.mapi.response.HttpCallBack;
import com.belvivia.mechanic_base.mapi.schedulers.RxSchedulersHelper;
import com.belvivia.mechanic_base.utils.X3StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements IOnClickSelect so brand-grid clicks arrive at iOnClickSelectBrand; the other three
 * grids use lambdas set up in initView.
 */
public class X3BottomCrmDialog extends X3BaseBottomSheetDialog implements View.OnClickListener, X3SelectBrandAdapter.IOnClickSelect {
    LinearLayout ll_Car_model;

    NestedScrollView nested_scroll_view;
    TextView tv_cancel;
    Button btn_back;
    Button btn_next;
    /**
     * Number of active filters: one each for a nonzero brandId and modelId, plus one per selected
     * mileage and age value. For example, a brand with no model, two mileages and one age gives
     * 1+0+2+1=4.
     */
    private int sum = 0;
    /**
     * Zero means no brand is chosen; StatisticsSum relies on this to count the brand and to detect
     * the fully empty state.
     */
    private long brandId = 0;         //品牌Id
    private String brandName = "";         //品牌名称
    private long modelId = 0;         //车型Id
    private String modeName = "";         //车型名称
    private List<String> carMileRangeList = new ArrayList<>();   //公里数
    /**
     * Latest full mileage option list from milesAdapter, with each option's select flag;
     * carMileRangeList is rebuilt from it.
     */
    private List<CarBrandBean> carBrandBean = new ArrayList<>();
    private List<String> carAgeRangeList = new ArrayList<>();   //车龄
    private List<CarBrandBean> carAgeBrandBean = new ArrayList<>();


    IOnSelectHome iOnSelectHome;
    RecyclerView rl_brand;
    private X3SelectBrandAdapter brandAdapter;

    RecyclerView rl_Car_model;
    private X3ShowBrandAdapter modelAdapter;

    RecyclerView rl_age_of_vehicle;
    private X3ShowCarmileAdapter vehicleAdapter;

    RecyclerView rl_cars_miles;
    private X3ShowCarmileAdapter milesAdapter;

    public X3BottomCrmDialog(Context context) {
        super(context);
    }

    @Override
    protected boolean getDialogCancel() {
        return false;
    }

    @Override
    protected void initView() {
        ll_Car_model = findViewById(R.id.ll_Car_model);
        nested_scroll_view = findViewById(R.id.nested_scroll_view);
        tv_cancel = findViewById(R.id.tv_cancel);
        rl_brand = findViewById(R.id.rl_brand);
        rl_Car_model = findViewById(R.id.rl_Car_model);
        rl_age_of_vehicle = findViewById(R.id.rl_age_of_vehicle);
        rl_cars_miles = findViewById(R.id.rl_cars_miles);

        btn_back = findViewById(R.id.btn_back);
        btn_next = findViewById(R.id.btn_next);

        tv_cancel.setOnClickListener(this);
        btn_back.setOnClickListener(this);
        btn_next.setOnClickListener(this);


        // All four grids lay out three items per row.
        rl_brand.setLayoutManager(new GridLayoutManager(mContext, 3));
        rl_Car_model.setLayoutManager(new GridLayoutManager(mContext, 3));
        rl_age_of_vehicle.setLayoutManager(new GridLayoutManager(mContext, 3));
        rl_cars_miles.setLayoutManager(new GridLayoutManager(mContext, 3));

        brandAdapter = new X3SelectBrandAdapter(mContext);
        rl_brand.setAdapter(brandAdapter);
        brandAdapter.setiOnClickSelect(this);

        modelAdapter = new X3ShowBrandAdapter(mContext);
        rl_Car_model.setAdapter(modelAdapter);
        // A model click only records the id and name and recounts; unlike a brand click, the host
        // is not notified.
        modelAdapter.setiOnClickSelect(bean -> {
            modelId = bean.getId();
            modeName = bean.getName();
            StatisticsSum();
        });

        vehicleAdapter = new X3ShowCarmileAdapter(mContext);
        rl_age_of_vehicle.setAdapter(vehicleAdapter);
        // The adapter passes the whole option list, so the selected values are rebuilt from the
        // select flags each time and deselection drops a value. For example, options A, B and C
        // with A and C flagged give [A, C].
        vehicleAdapter.setiOnClickSelect((carAgeBrandBean, position) -> {
                    this.carAgeBrandBean = carAgeBrandBean;
                    carAgeRangeList.clear();
                    for (CarBrandBean brandBean : this.carAgeBrandBean) {
                        if (brandBean.isSelect()) {
                            String value = brandBean.getValue();
                            carAgeRangeList.add(value);
                        }
                    }
                    StatisticsSum();
                }
        );

        milesAdapter = new X3ShowCarmileAdapter(mContext);
        rl_cars_miles.setAdapter(milesAdapter);
        // Same rebuild as the age grid; clearing first keeps values from earlier clicks from
        // piling up.
        milesAdapter.setiOnClickSelect((carBrandBean, position) -> {
            this.carBrandBean = carBrandBean;
            carMileRangeList.clear();
            for (CarBrandBean brandBean : this.carBrandBean) {
                if (brandBean.isSelect()) {
                    String value = brandBean.getValue();
                    carMileRangeList.add(value);
                }
            }
            StatisticsSum();
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.x3_home_bottom_crm_dialog;
    }


    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.tv_cancel) {
            dismiss();
        } else if (i == R.id.btn_back) {
            // Back clears every field, grid and the host's state. With everything zeroed,
            // StatisticsSum takes its empty branch, so the next label returns to the default text
            // and no request is sent.
            changeBtnOne();
            brandId = 0;
            brandName = "";
            modelId = 0;
            modeName = "";
            carMileRangeList.clear();
            carAgeRangeList.clear();
            sum = 0;
            StatisticsSum();
            if (brandAdapter != null) {
                brandAdapter.changeReset();
            }
            // The model row is hidden because no brand remains to choose models from.
            ll_Car_model.setVisibility(View.GONE);
            if (modelAdapter != null) {
                modelAdapter.changeReset();
            }
            if (vehicleAdapter != null) {
                vehicleAdapter.changeReset();
            }
            if (milesAdapter != null) {
                milesAdapter.changeReset();
            }
            if (iOnSelectHome != null) {
                iOnSelectHome.iOnSelectReset();
            }
        } else if (i == R.id.btn_next) {
            // The dialog is dismissed before the host receives the selection; sum is whatever the
            // last StatisticsSum computed.
            dismiss();
            if (iOnSelectHome != null) {
                iOnSelectHome.iOnSelectHome(sum, brandId, brandName, modelId, modeName, carMileRangeList, carAgeRangeList);
            }
        }
    }

    public void setiOnSelectHome(IOnSelectHome iOnSelectHome) {
        this.iOnSelectHome = iOnSelectHome;
    }

    /**
     * 品牌接口返回后更新选中状态
     */
    public void changeData(List<MapCarBrandBean> carMapBrandList, String brandBean) {
        if (brandAdapter != null) {
            brandAdapter.changeSelect(brandBean, carMapBrandList);
        }
        if (!X3StringUtils.isListEmpty(carMapBrandList)) {
            for (MapCarBrandBean carMapBrandBean : carMapBrandList) {
                if (brandBean.equals(carMapBrandBean.getName())) {
                    this.brandId = carMapBrandBean.getId();
                    this.brandName = brandBean;
                    ll_Car_model.setVisibility(View.VISIBLE);
                }
            }
            StatisticsSum();
        }

    }

    /**
     * 车型接口返回后更新选中状态
     */
    public void getShowCarStyleData(List<MapCarBrandBean> carMapBrandList, String modelBrandBean) {
        // A null or empty model list hides the model row. Otherwise the row is shown, and any
        // model whose name matches supplies modelId and modeName before the grid marks it.
        if (modelAdapter != null) {
            if (carMapBrandList == null || carMapBrandList.size() == 0) {
                ll_Car_model.setVisibility(View.GONE);
            } else {
                if (!X3StringUtils.isListEmpty(carMapBrandList)) {
                    for (MapCarBrandBean carMapBrandBean : carMapBrandList) {
                        if (modelBrandBean.equals(carMapBrandBean.getName())) {
                            this.modelId = carMapBrandBean.getId();
                            this.modeName = modelBrandBean;
                        }
                    }
                    StatisticsSum();
                }
                ll_Car_model.setVisibility(View.VISIBLE);
                modelAdapter.changeSelect(modelBrandBean, carMapBrandList);
            }
        }
    }

    /**
     * 公里数接口返回后更新选中状态
     */
    public void getshowCarMileRange(List<CarBrandBean> carBrandBean, List<String> carMileRangeList) {
        // Presets the mileage choices: each option whose value appears in the given list gets its
        // flag set on the passed bean and its value appended to the field list. For example,
        // options "a", "b" and "c" with a given list ["b"] select only "b". The grid always
        // receives the options, even with no preset.
        if (milesAdapter != null) {
            if (carMileRangeList != null && carMileRangeList.size() > 0) {
                for (int i = 0; i < carBrandBean.size(); i++) {
                    for (int j = 0; j < carMileRangeList.size(); j++) {
                        if (carBrandBean.get(i).getValue().equals(carMileRangeList.get(j))) {
                            carBrandBean.get(i).setSelect(true);
                            this.carMileRangeList.add(carBrandBean.get(i).getValue());
                        }
                    }
                }
                StatisticsSum();
            }
            milesAdapter.changeSelect(carBrandBean);
        }
    }


    /**
     * 车龄接口返回后更新选中状态
     */
    public void getShowCarAgeRange(List<CarBrandBean> carBrandBean, List<String> carAgeRangeList) {
        // Same preset logic as the mileage method, applied to the vehicle-age options and
        // carAgeRangeList.
        if (vehicleAdapter != null) {
            if (carAgeRangeList != null && carAgeRangeList.size() > 0) {
                for (int i = 0; i < carBrandBean.size(); i++) {
                    for (int j = 0; j < carAgeRangeList.size(); j++) {
                        if (carBrandBean.get(i).getValue().equals(carAgeRangeList.get(j))) {
                            carBrandBean.get(i).setSelect(true);
                            this.carAgeRangeList.add(carBrandBean.get(i).getValue());
                        }
                    }
                }
                StatisticsSum();
            }
            vehicleAdapter.changeSelect(carBrandBean);
        }
    }



    /**
     * 点击品牌
     */
    @Override
    public void iOnClickSelectBrand(MapCarBrandBean brandBean) {
        // A new brand clears the model, since the old model belongs to another brand. The count is
        // then refreshed, and the host is asked to supply that brand's models.
        brandId = brandBean.getId();
        brandName = brandBean.getName();
        ll_Car_model.setVisibility(View.VISIBLE);
        modelId = 0;
        modeName = "";
        StatisticsSum();
        if (iOnSelectHome != null) {
            iOnSelectHome.showmodelAdapter(brandId, brandName);
        }
    }

    /**
     * Enables or disables both buttons together and picks matching colours for each state.
     */
    public void changeBtn(boolean showBtn) {
        btn_back.setEnabled(showBtn);
        btn_next.setEnabled(showBtn);
        btn_back.setTextColor(Color.parseColor(showBtn ? "#0077ff" : "#C7C7C7"));
        btn_next.setBackgroundColor(Color.parseColor(showBtn ? "#0077ff" : "#D5D5D5"));
    }

    /**
     * The state after a reset: back is disabled and next stays enabled.
     */
    public void changeBtnOne() {
        btn_back.setEnabled(false);
        btn_next.setEnabled(true);
        btn_back.setTextColor(Color.parseColor("#D5D5D5"));
        btn_next.setBackgroundColor(Color.parseColor("#0077ff"));
    }


    private void StatisticsSum() {
        // With no filter at all, sum is set to 0 and the default label is shown without a network
        // call; button enablement is left unchanged.
        if (brandId == 0 && modelId == 0 && carMileRangeList.size() == 0 && carAgeRangeList.size() == 0) {
            sum = 0;
            btn_next.setText(mContext.getString(R.string.x3_apply_confirm));
        } else {
            // Each id counts as one filter when set; the range lists count per value.
            int one = brandId == 0 ? 0 : 1;
            int two = modelId == 0 ? 0 : 1;
            sum = one + two + carMileRangeList.size() + carAgeRangeList.size();
            changeBtn(true);
            // The request carries the current filters; the reply arrives asynchronously and sets
            // the next label from the total. On error the label is left as it was.
            NetWorkHttp.getApi().requestCarForMechanic(getCarBodyBean(new UserBodyBean())).compose(RxSchedulersHelper.defaultComposeRequest())
                    .subscribe(new HttpCallBack<HomeCarBean>() {
                        @Override
                        protected String LoadingMessage() {
                            return null;
                        }

                        @Override
                        protected void showError(String message) {

                        }

                        @Override
                        protected void onDone(HomeCarBean result) {
                            // A total of 0 shows the no-data text, 1 uses the singular format, and
                            // any other total is substituted into the plural format.
                            if (0 == result.getTotal()) {
                                btn_next.setText(mContext.getString(R.string.x3_crm_no_data_cimp));
                            } else {
                                if (1 == result.getTotal()) {
                                    btn_next.setText(String.format(mContext.getString(R.string.x3_apply_time), result.getTotal()));
                                } else {
                                    btn_next.setText(String.format(mContext.getString(R.string.x3_apply_times), result.getTotal()));
                                }
                            }
                        }
                    });
           Log.e("TAG", "=========" + one + "=======" + two + "=========" + carMileRangeList.size() + "======" + carAgeRangeList.size());
        }
    }

    /**
     * The host must implement all three callbacks: final selection on next, reset on back, and a
     * request to load models for a chosen brand.
     */
    public interface IOnSelectHome {
        void iOnSelectHome(int sum, long brandId, String brandName, long modelId, String model, List<String> carMileRangeList, List<String> carAge);

        void iOnSelectReset();

        void showmodelAdapter(long brandId, String brandName);
    }

    /**
     * Fills the given body with the first page of 20, onlyMe set, and the current filters. An
     * unset brand or model is sent as 0, and the range lists are passed in as they are.
     */
    public UserBodyBean getCarBodyBean(UserBodyBean carBodyBean) {
        carBodyBean.setPageNum(1L);
        carBodyBean.setPageSize(20L);
        carBodyBean.setOnlyMe(true);
        carBodyBean.setCarBrandId(brandId);
        carBodyBean.setCarStyleId(modelId);
        carBodyBean.setCarMileRangeList(carMileRangeList);
        carBodyBean.setCarAgeRangeList(carAgeRangeList);
        return carBodyBean;
    }

}
