/*
 * Holds one search result entry as public fields: mileage figures, a picture reference, category
 * names, a serial number and related question and work ids.
 */
package com.belvivia.mechanic_base.bean.alone;

import java.io.Serializable;
import java.util.List;

public class SearchNewBean implements Serializable {

    public long currentMiles;
    public String name;
    /**
     * Typed as Object, unlike the numeric mileage fields beside it, so it takes any value,
     * including null.
     */
    public Object nextReplaceCycleKm;
    public double perMiles;
    public long pictureResourceId;
    public String pictureResourceUrl;
    public long recommendSafeMiles;
    public long restSafeMiles;
    public String serviceCategoryName;
    public String serviceCategoryNameDesc;
    public String serviceUserCategoryName;
    public long shopCategoryId;
    public String sn;
    public boolean touched;
    public long questionBaseId;
    /**
     * Boxed Integer ids, while questionBaseId is a long, so comparing them needs a conversion
     * first.
     */
    public List<Integer> touchQuestionBaseIdList;
    public long workBaseId;

    public String serviceShopCategoryName;
}
