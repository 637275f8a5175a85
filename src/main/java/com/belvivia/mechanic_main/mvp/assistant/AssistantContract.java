/*
 * Declares view callbacks that a presenter can invoke with a total count, with one record (time
 * string, int type, long user id), with a list of LittleAssistantBean, and to hide loading.
 */
package com.belvivia.mechanic_main.mvp.assistant;

import com.belvivia.mechanic_base.base.X3IBaseView;
import com.belvivia.mechanic_base.bean.little.LittleAssistantBean;

import java.util.List;

public interface AssistantContract {

    interface AssistantView extends X3IBaseView {

        void showAssistantCount(int total);

        void showAssistantRecord(String time, int type, long userId);

        void showAssistantList(List<LittleAssistantBean> beans);

        void hideAssistantLoading();
    }

}
