package com.belvivia.mechanic_base.bean.main;

import android.widget.TextView;

// 车辆检测实体类
public class CarDetectionBean {

    /**
     * Holds view references; keep an instance no longer than its views live, or it keeps them in
     * memory.
     */
    public TextView et_car_name;
    public TextView tv_name_span;
}
