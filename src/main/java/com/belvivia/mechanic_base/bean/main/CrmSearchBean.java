/*
 * Holds one search request: keyword, keyword type and paging values.
 */
package com.belvivia.mechanic_base.bean.main;

/**
 * Function : CRM搜索模型封装成对象
 */
public class CrmSearchBean {
    public String indexType;//搜索关键词类型
    public String keyword;//搜索关键词
    /**
     * Both paging values are primitive longs and default to 0 when not set.
     */
    public long pageNum;
    public long pageSize;
}
