/*
 * Derives an uppercase index letter for display lists from the first character of a name. In a zh
 * app locale the character is turned into pinyin first; otherwise it is taken as written. Four
 * near-identical static methods stamp that letter, or "#", onto each bean of a different list type
 * and return a new list of the same objects in the same order, ready for a letter comparator such
 * as the "#"-last one for question items. getPinYin and getFirstChar work on a whole string
 * through the X3HanziToPinyin tokenizer instead.
 */
package com.belvivia.mechanic_base.utils;

import com.belvivia.mechanic_base.bean.create.SelectWorkBean;
import com.belvivia.mechanic_base.bean.main.CarBrandBean;
import com.belvivia.mechanic_base.bean.main.CarPoolBean;
import com.belvivia.mechanic_base.bean.main.CrmCarQuetionBean;
import com.github.promeg.pinyinhelper.Pinyin;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LanguageConvent {

    /**
     * 汉字转换为汉语拼音
     * <p>
     * type 为 2 的 token 取拼音，其余取原文
     */
    public static String getPinYin(String chines) {
        // A null or empty token list yields "#", so the result is never empty; the whole string,
        // not just its first character, is converted and then uppercased.
        List<X3HanziToPinyin.Token> tokens = X3HanziToPinyin.getInstance().get(chines);
        StringBuilder sb = new StringBuilder();
        if (tokens != null && tokens.size() > 0) {
            for (X3HanziToPinyin.Token token : tokens) {
                if (2 == token.type) {
                    sb.append(token.target);
                } else {
                    sb.append(token.source);
                }
            }
        } else {
            sb.append("#");
        }
        return sb.toString().toUpperCase();
    }

    /**
     * Null or empty input returns a single space, unlike the "#" given when the converted text
     * starts with anything but an ASCII letter. For example, a pinyin result starting with "B"
     * gives "B", and one starting with "3" gives "#".
     */
    public String getFirstChar(String chines) {
        if (chines != null && chines.length() > 0) {
            String pinyin = getPinYin(chines);
            String sortString = "" + pinyin.charAt(0);
            String REGEX = "[a-zA-Z]";
            Pattern pattern = Pattern.compile(REGEX);
            Matcher matcher = pattern.matcher(sortString);
            if (matcher.matches()) {
                return sortString;
            } else {
                return "#";
            }
        } else {
            return " ";
        }
    }

    /**
     * 按名称首字母填充排序字母
     */
    public static List<CarBrandBean> filledData(List<CarBrandBean> date) {
        // Items are changed in place; the returned list is new but holds the same objects, and an
        // empty input gives an empty list.
        List<CarBrandBean> mSortList = new ArrayList<>();
        for (int i = 0; i < date.size(); i++) {
            CarBrandBean sortModel = date.get(i);
            String name = sortModel.getLabel();
            if (X3StringUtils.isEmpty(name)) {
                sortModel.setSortLetters("#");
                mSortList.add(sortModel);
                continue;
            }
            //汉字转换成拼音
            String sortString = "";
            // The app locale is read again for every item. In zh only the first character is
            // converted and the first letter of its pinyin kept; elsewhere the raw first character
            // is used, so a name starting with a Chinese character gets "#" in other locales.
            if(LanguageUtiles.isZhRCN()){
                sortString = ("" + Pinyin.toPinyin(String.valueOf(name.charAt(0)), "/").charAt(0)).toUpperCase();
            } else {
                sortString = name.substring(0, 1).toUpperCase();
            }

            // Only a single unaccented A-Z passes: "Benz" gives "B", "4S" gives "#", and a German
            // "Öl" gives "Ö", which fails the check and becomes "#".
            if (sortString.matches("[A-Z]")) {//正则表达式，判断首字母是否是英文字母
                sortModel.setSortLetters(sortString.toUpperCase());
            } else {
                sortModel.setSortLetters("#");
            }
            mSortList.add(sortModel);
        }
        return mSortList;
    }

    /**
     * 按名称首字母填充排序字母
     */
    public static List<SelectWorkBean.ServiceBaseEntityBean> sortWorkData(List<SelectWorkBean.ServiceBaseEntityBean> date) {
        // Same steps as filledData, keyed by the name field of work entries; the empty-name branch
        // writes the field directly while the others go through setSortLetters.
        List<SelectWorkBean.ServiceBaseEntityBean> mSortList = new ArrayList<>();
        for (int i = 0; i < date.size(); i++) {
            SelectWorkBean.ServiceBaseEntityBean sortModel = date.get(i);
            String name = sortModel.name;
            if (X3StringUtils.isEmpty(name)) {
                sortModel.sortLetters = "#";
                mSortList.add(sortModel);
                continue;
            }
            //汉字转换成拼音
            String sortString = "";
            if(LanguageUtiles.isZhRCN()){
                sortString = ("" + Pinyin.toPinyin(String.valueOf(name.charAt(0)), "/").charAt(0)).toUpperCase();
            } else {
                sortString = name.substring(0, 1).toUpperCase();
            }

            if (sortString.matches("[A-Z]")) {//正则表达式，判断首字母是否是英文字母
                sortModel.setSortLetters(sortString.toUpperCase());
            } else {
                sortModel.setSortLetters("#");
            }
            mSortList.add(sortModel);
        }
        return mSortList;
    }

    /**
     * 按名称首字母填充排序字母
     */
    public static List<CrmCarQuetionBean.SubItemList> filledDatas(List<CrmCarQuetionBean.SubItemList> date) {
        // Same letter rule as filledData, keyed by itemName; PinyinForCarQuestionComparator orders
        // the letters written here, with "#" items after all letters.
        List<CrmCarQuetionBean.SubItemList> mSortList = new ArrayList<>();
        for (int i = 0; i < date.size(); i++) {
            CrmCarQuetionBean.SubItemList sortModel = date.get(i);
            String name = sortModel.itemName;
            if (X3StringUtils.isEmpty(name)) {
                sortModel.sortLetters = "#";
                mSortList.add(sortModel);
                continue;
            }
            //汉字转换成拼音
            String sortString = "";
            if(LanguageUtiles.isZhRCN()){
                sortString = ("" + Pinyin.toPinyin(String.valueOf(name.charAt(0)), "/").charAt(0)).toUpperCase();
            } else {
                sortString = name.substring(0, 1).toUpperCase();
            }

            if (sortString.matches("[A-Z]")) {//正则表达式，判断首字母是否是英文字母
                sortModel.sortLetters = sortString.toUpperCase();
            } else {
                sortModel.sortLetters = "#";
            }
            mSortList.add(sortModel);
        }
        return mSortList;
    }

    /**
     * 按车型名称首字母填充排序字母
     */
    public static List<CarPoolBean> filledCarPool(List<CarPoolBean> date) {
        // Same letter rule as filledData, keyed by the label field of car pool entries.
        List<CarPoolBean> mSortList = new ArrayList<>();
        for (int i = 0; i < date.size(); i++) {
            CarPoolBean sortModel = date.get(i);
            String name = sortModel.label;
            if (X3StringUtils.isEmpty(name)) {
                sortModel.sortLetters = "#";
                mSortList.add(sortModel);
                continue;
            }
            //汉字转换成拼音
            String sortString = "";
            if(LanguageUtiles.isZhRCN()){
                sortString = ("" + Pinyin.toPinyin(String.valueOf(name.charAt(0)), "/").charAt(0)).toUpperCase();
            } else {
                sortString = name.substring(0, 1).toUpperCase();
            }

            if (sortString.matches("[A-Z]")) {//正则表达式，判断首字母是否是英文字母
                sortModel.sortLetters = sortString.toUpperCase();
            } else {
                sortModel.sortLetters = "#";
            }
            mSortList.add(sortModel);
        }
        return mSortList;
    }
}
