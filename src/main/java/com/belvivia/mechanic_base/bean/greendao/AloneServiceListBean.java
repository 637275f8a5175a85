/*
 * Serializable record of one service item: the question and option ids chosen for it, mileage
 * figures, a warning date, and several id and description lists. setQuestionBaseId and
 * setOptionsId return this so they can be chained, while every other setter returns void. toString
 * writes a JSON-like text of five fields. The nested IdBean prints its two ids in the same style,
 * so the pair list nests inside that text. Because the class is Serializable, any list or map
 * placed in its fields must be serializable too.
 */
package com.belvivia.mechanic_base.bean.greendao;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

public class AloneServiceListBean implements Serializable {

    //单个服务加入购物车时的服务名
    private String touchServiceBaseName;
    private String only_logo;
    private long workBaseId;
    private long questionBaseId;
    private long optionsId;
    /**
     * The amount is kept as a String, so no number parsing or checking happens here.
     */
    private String amount;
    /**
     * Starts false until setSeleced is called.
     */
    private boolean seleced;
    private long carId;
    /**
     * Question and option id pairs. The single questionBaseId and optionsId fields are stored
     * separately and are not derived from this list.
     */
    private List<IdBean> questionAndOptionIdVOList;
    /**
     * Mileage values are doubles here, so fractional distances are kept.
     */
    private double recommendSafeMiles;
    private String warningDate;
    private List<Integer> systemList;
    private double perMiles;
    private double currentMiles;
    private List<String> systemDescriptionList;
    private String reductionType;
    //单个服务加入时的服务SN编码
    private String touchServiceSn;
    //二级页面检测项描述集合
    private List<String> touchQuestionBaseDescriptionList;
    //二级页面检测项id集合
    private List<Long> touchQuestionBaseIdList;
    /**
     * Boxed Long, unlike the primitive ids, so it stays null until assigned.
     */
    private Long id;
    /**
     * Declared as HashMap rather than Map, so the setter accepts only HashMap instances, which are
     * serializable.
     */
    private HashMap<String, Integer> touchQuestionIdValueMap;

    public long getQuestionBaseId() {
        return questionBaseId;
    }

    /**
     * Returning this allows chaining; for example, new
     * AloneServiceListBean().setQuestionBaseId(3).setOptionsId(7) sets both ids in one expression.
     */
    public AloneServiceListBean setQuestionBaseId(long questionBaseId) {
        this.questionBaseId = questionBaseId;
        return this;
    }

    public long getOptionsId() {
        return optionsId;
    }

    public AloneServiceListBean setOptionsId(long optionsId) {
        this.optionsId = optionsId;
        return this;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public boolean isSeleced() {
        return seleced;
    }

    public void setSeleced(boolean seleced) {
        this.seleced = seleced;
    }

    public long getCarId() {
        return carId;
    }

    public void setCarId(long carId) {
        this.carId = carId;
    }

    public List<IdBean> getQuestionAndOptionIdVOList() {
        return questionAndOptionIdVOList;
    }

    public void setQuestionAndOptionIdVOList(List<IdBean> questionAndOptionIdVOList) {
        this.questionAndOptionIdVOList = questionAndOptionIdVOList;
    }

    public double getRecommendSafeMiles() {
        return recommendSafeMiles;
    }

    public void setRecommendSafeMiles(double recommendSafeMiles) {
        this.recommendSafeMiles = recommendSafeMiles;
    }

    public List<Integer> getSystemList() {
        return systemList;
    }

    public void setSystemList(List<Integer> systemList) {
        this.systemList = systemList;
    }

    public double getPerMiles() {
        return perMiles;
    }

    public void setPerMiles(double perMiles) {
        this.perMiles = perMiles;
    }

    public double getCurrentMiles() {
        return currentMiles;
    }

    public void setCurrentMiles(double currentMiles) {
        this.currentMiles = currentMiles;
    }

    public String getTouchServiceSn() {
        return touchServiceSn;
    }

    public void setTouchServiceSn(String touchServiceSn) {
        this.touchServiceSn = touchServiceSn;
    }

    public List<String> getTouchQuestionBaseDescriptionList() {
        return touchQuestionBaseDescriptionList;
    }

    public void setTouchQuestionBaseDescriptionList(List<String> touchQuestionBaseDescriptionList) {
        this.touchQuestionBaseDescriptionList = touchQuestionBaseDescriptionList;
    }

    public List<Long> getTouchQuestionBaseIdList() {
        return touchQuestionBaseIdList;
    }

    public void setTouchQuestionBaseIdList(List<Long> touchQuestionBaseIdList) {
        this.touchQuestionBaseIdList = touchQuestionBaseIdList;
    }

    public String getTouchServiceBaseName() {
        return touchServiceBaseName;
    }

    public void setTouchServiceBaseName(String touchServiceBaseName) {
        this.touchServiceBaseName = touchServiceBaseName;
    }

    public long getWorkBaseId() {
        return workBaseId;
    }

    public void setWorkBaseId(long workBaseId) {
        this.workBaseId = workBaseId;
    }

    public String getOnly_logo() {
        return only_logo;
    }

    public void setOnly_logo(String only_logo) {
        this.only_logo = only_logo;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public HashMap<String, Integer> getTouchQuestionIdValueMap() {
        return touchQuestionIdValueMap;
    }

    public void setTouchQuestionIdValueMap(HashMap<String, Integer> touchQuestionIdValueMap) {
        this.touchQuestionIdValueMap = touchQuestionIdValueMap;
    }

    public String getReductionType() {
        return reductionType;
    }

    public void setReductionType(String reductionType) {
        this.reductionType = reductionType;
    }

    public String getWarningDate() {
        return warningDate;
    }

    public void setWarningDate(String warningDate) {
        this.warningDate = warningDate;
    }

    public List<String> getSystemDescriptionList() {
        return systemDescriptionList;
    }

    public void setSystemDescriptionList(List<String> systemDescriptionList) {
        this.systemDescriptionList = systemDescriptionList;
    }


    @Override
    public String toString() {
        // Keys are double-quoted but the name value is single-quoted, and a null name prints as
        // 'null'. Take standard lists, name Oil, id list [5], one pair (3, 7), questionBaseId 3
        // and optionsId 7. The result is {"touchServiceBaseName":'Oil',
        // "touchQuestionBaseIdList":[5], "questionAndOptionIdVOList":[{"questionBaseId":3,
        // "optionsId":7}], "questionBaseId":3, "optionsId":7}.
        return "{" +
                "\"touchServiceBaseName\":'" + touchServiceBaseName + '\'' +
                ", \"touchQuestionBaseIdList\":" + touchQuestionBaseIdList +
                ", \"questionAndOptionIdVOList\":" + questionAndOptionIdVOList +
                ", \"questionBaseId\":" + questionBaseId +
                ", \"optionsId\":" + optionsId +
                '}';
    }

    /**
     * Serializable pair of a question id and an option id, also used by AloneServiceNewBean's
     * entries. The no-argument constructor leaves both at 0.
     */
    public static class IdBean implements Serializable {

        private long questionBaseId;
        private long optionsId;

        public IdBean() {
        }

        public IdBean(long questionBaseId, long optionsId) {
            this.questionBaseId = questionBaseId;
            this.optionsId = optionsId;
        }


        public long getQuestionBaseId() {
            return questionBaseId;
        }

        public void setQuestionBaseId(long questionBaseId) {
            this.questionBaseId = questionBaseId;
        }

        public long getOptionsId() {
            return optionsId;
        }

        public void setOptionsId(long optionsId) {
            this.optionsId = optionsId;
        }

        @Override
        public String toString() {
            // Produces the nested braces in the outer toString, for example {"questionBaseId":3,
            // "optionsId":7} for IdBean(3, 7).
            return "{" +
                    "\"questionBaseId\":" + questionBaseId +
                    ", \"optionsId\":" + optionsId +
                    '}';
        }
    }
}
