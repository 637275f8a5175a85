/*
 * Holds search parameters as public fields: question, option and work ids, a keyword, a category
 * name and a shop category id.
 */
package com.belvivia.mechanic_base.bean.alone;

import java.io.Serializable;

/**
 * @des 搜索
 */
public class SearchBean implements Serializable {

    public long questionBaseId;
    public long questionOptionId;
    public long workBaseId;
    public String keyword;
    public String categoryName;
    /**
     * Kept as a String, while the other ids here are long.
     */
    public String shopCategoryId;

}
