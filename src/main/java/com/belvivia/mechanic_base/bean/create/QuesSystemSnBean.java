/*
 * Holds one question item: its name, its URL, its option texts and its sn code.
 */
package com.belvivia.mechanic_base.bean.create;

import java.util.List;

public class QuesSystemSnBean {

    public String itemName;
    public String itemUrl;
    public List<String> optionsList;
    public String sn;
}
