/*
 * Defines the view side of a detail screen's MVP contract. Getters let a presenter read the work
 * base id, record id, remark, checked state, current question list and a Context. The show methods
 * receive loaded images and records, questions, service lists, test recommendations, upload
 * results, location and photo URLs.
 */
package com.belvivia.mechanic_alone.mvp.service.contract;

import android.content.Context;

import com.belvivia.mechanic_base.base.X3IBaseView;
import com.belvivia.mechanic_base.bean.alone.AloneImageAndRecordBean;
import com.belvivia.mechanic_base.bean.alone.AloneNewBean;
import com.belvivia.mechanic_base.bean.alone.TestRecommendBean;
import com.belvivia.mechanic_base.bean.common.AwsFileBean;
import com.belvivia.mechanic_base.bean.greendao.AloneServiceListBean;

import java.util.List;

public interface AloneDetailContract {
    interface AloneDetailView extends X3IBaseView {

        long getWorkBaseId();

        void showImageAndRecord(AloneImageAndRecordBean data, long serviceId,boolean fromPlan);

        void showItemQuestions(List<AloneNewBean.ItemQuestionListBean> itemQuestionList);

        void setRecordId(long recordId);

        void showServiceListItems(List<AloneServiceListBean> dataList);

        void showSelectedServices(List<AloneServiceListBean> tempServiceList);

        List<AloneNewBean.ItemQuestionListBean> getItemQuestionList();

        void showTestRecommend(List<TestRecommendBean> recommendBeanList,long errorTotal,long passTotal,String recommend,long recordId,List<AloneNewBean.ItemQuestionListBean.QuestionDetectionTempletQuestionListBean.QuestionCarMilesDeductionEntityListBean> questionCarMilesDeductionEntityList);

        void showQuestionList(List<AloneNewBean.ItemQuestionListBean> list, boolean hasPassed);

        /**
         * Reports whether an upload succeeded, together with its AwsFileBean and an extra string.
         */
        void onUploadResult(boolean isSuccess,AwsFileBean awsFileBean,String extra);

        long getRecordId();

        String getRemark();

        void showLocation(double latitude,double longitude);

        void showPhotoUrls(List<String> photoUrls);

        void dismissDialog();

        Context getViewContext();

        /**
         * Returns a boxed Boolean, so an implementation may return null as well as true or false.
         */
        Boolean isChecked();

        void showMessage(String message);
    }
}
