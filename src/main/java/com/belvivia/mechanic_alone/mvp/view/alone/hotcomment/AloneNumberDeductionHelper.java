/*
 * Builds the title rows for a question that takes a numeric answer, and grades the typed value
 * against the question's deduction options. Each option's optionDescription is either a single
 * number or a range written 'a~b', 'a~' or '~b'. Every find* method scans the options in list
 * order, and the first match wins. The findDeduction* methods copy the matched option's id,
 * status, amount and type into a new AloneDeductionBean, while the findEntity* methods return the
 * matched list element itself. The two create*TitleView methods parse the value, grade it through
 * findDeductionByPercentOrValue or findDeductionByValue, and colour the row by the resulting
 * status.
 */
package com.belvivia.mechanic_alone.mvp.view.alone.hotcomment;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.belvivia.mechanic_base.R;
import com.belvivia.mechanic_base.adapter.alone.X3AloneChoiceAdapter;
import com.belvivia.mechanic_base.bean.alone.AloneChoiceBean;
import com.belvivia.mechanic_base.bean.alone.AloneDeductionBean;
import com.belvivia.mechanic_base.bean.alone.AloneNewBean;
import com.belvivia.mechanic_base.utils.X3ScreenUtils;
import com.belvivia.mechanic_base.utils.X3StringUtils;
import com.belvivia.mechanic_base.widget.X3MyListView;

import java.util.List;

/**
 * All members are static and no fields exist, so nothing is kept between calls; each call works
 * only on the views and option list passed to it.
 */
public class AloneNumberDeductionHelper {



    //数字百分比的动态创建view
    public static View createPercentTitleView(Context mContext, String value, String questionName, ViewGroup titleContainerView, View parentCardView, List<AloneNewBean.ItemQuestionListBean.QuestionDetectionTempletQuestionListBean.QuestionCarMilesDeductionEntityListBean> questionCarDeductionEntityList) {
        // Builds the percent title row: inflate, attach to titleContainerView, style, return. The
        // layout is inflated with no parent, so it has no layout params until addView gives it the
        // container's defaults; that is why getLayoutParams comes after addView, and the cast
        // needs titleContainerView to be a LinearLayout.
        View titleView = View.inflate(mContext, R.layout.x3_alone_number_percent_title, null);
        titleContainerView.addView(titleView);
        EditText numberInput = titleView.findViewById(R.id.et_number);
        TextView statusTv = titleView.findViewById(R.id.tv_status);
        TextView percentTv = titleView.findViewById(R.id.tv_percent);
        TextView errorTv = titleView.findViewById(R.id.tv_error);
        ImageView errorIv = titleView.findViewById(R.id.iv_error);
        LinearLayout.LayoutParams titleParams = (LinearLayout.LayoutParams) titleView.getLayoutParams();
        // Only this percent variant fixes the row height at 54dp; the number row keeps the height
        // from its layout. Margins are 16dp on top and both sides.
        titleParams.height = X3ScreenUtils.dipToPx(54, mContext);
        titleParams.topMargin = X3ScreenUtils.dipToPx(16, mContext);
        titleParams.leftMargin = X3ScreenUtils.dipToPx(16, mContext);
        titleParams.rightMargin = X3ScreenUtils.dipToPx(16, mContext);
        titleView.setLayoutParams(titleParams);
        // Status stays empty when no valid number is given, which selects the hint-only styling
        // below instead of a graded one.
        String status = "";
        // Blank or non-numeric input clears the field and marks the enclosing card red, and it
        // skips the lookup, so parseDouble below only sees text that isAloneNum accepted.
        if (X3StringUtils.isEmpty(value) || !X3StringUtils.isAloneNum(value)) {
            // The percent label is right-aligned when the field is empty, and only vertically
            // centred once a number is shown.
            percentTv.setGravity(Gravity.CENTER_VERTICAL|Gravity.RIGHT);//设置居中
            numberInput.setText("");
            parentCardView.setBackground(ContextCompat.getDrawable(mContext, R.drawable.x3_red_shape));
        } else {
            percentTv.setGravity(Gravity.CENTER_VERTICAL);//设置居中
            numberInput.setText(value);
            // Puts the cursor after the last character of the restored value.
            numberInput.setSelection(value.length());
            // The card turns green for any parsed number, even when the lookup below gives
            // ILLEGAL; only the title row shows the grade.
            parentCardView.setBackground(ContextCompat.getDrawable(mContext, R.drawable.x3_process_green));
            double percent = Double.parseDouble(value);
            // Example: with options '0~10%' PASS and '10%~20%' MINOR, value '15' is checked
            // against the stripped ranges 0~10 and 10~20 and yields MINOR.
            AloneDeductionBean deductionBean = findDeductionByPercentOrValue (percent, questionCarDeductionEntityList);
            status = deductionBean.status;

        }
        // Both error views start hidden and are shown again only in the final fallback branch.
        errorTv.setVisibility(View.GONE);
        errorIv.setVisibility(View.GONE);
        if ("".equals(status)) {
            numberInput.setHint(mContext.getString(R.string.x3_please_input_num));
            percentTv.setTextColor(ContextCompat.getColor(mContext, R.color.c333));
            statusTv.setVisibility(View.GONE);
        } else {
            numberInput.setHint("");
            statusTv.setVisibility(View.VISIBLE);
            // MINOR uses orange #F3850F. MAJOR and DANGEROUS share red #F64458 and the same
            // background, and differ only in the notice text. PASS uses green #18BE6B.
            if ("MINOR".equals(status)) {
                statusTv.setText("（" + mContext.getString(R.string.x3_minor_notice) + "）");
                titleView.setBackground(ContextCompat.getDrawable(mContext, R.drawable.x3_alone_number_minor_bg));
                numberInput.setTextColor(Color.parseColor("#F3850F"));
                statusTv.setTextColor(Color.parseColor("#F3850F"));
                percentTv.setTextColor(Color.parseColor("#F3850F"));
            } else if ("MAJOR".equals(status)) {
                statusTv.setText("（" + mContext.getString(R.string.x3_major_notice) + "）");
                titleView.setBackground(ContextCompat.getDrawable(mContext, R.drawable.x3_alone_number_dangerous_bg));
                numberInput.setTextColor(Color.parseColor("#F64458"));
                statusTv.setTextColor(Color.parseColor("#F64458"));
                percentTv.setTextColor(Color.parseColor("#F64458"));
            } else if ("DANGEROUS".equals(status)) {
                statusTv.setText("（" + mContext.getString(R.string.x3_error_notice) + "）");
                titleView.setBackground(ContextCompat.getDrawable(mContext, R.drawable.x3_alone_number_dangerous_bg));
                numberInput.setTextColor(Color.parseColor("#F64458"));
                statusTv.setTextColor(Color.parseColor("#F64458"));
                percentTv.setTextColor(Color.parseColor("#F64458"));
            } else if ( "PASS".equals(status)) {
                statusTv.setText("（" + mContext.getString(R.string.x3_normal_notice) + "）");
                titleView.setBackground(ContextCompat.getDrawable(mContext, R.drawable.x3_alone_number_normal_bg));
                numberInput.setTextColor(Color.parseColor("#18BE6B"));
                statusTv.setTextColor(Color.parseColor("#18BE6B"));
                percentTv.setTextColor(Color.parseColor("#18BE6B"));
            } else {
                errorIv.setVisibility(View.VISIBLE);
                errorTv.setVisibility(View.VISIBLE);
                statusTv.setText("");
                percentTv.setTextColor(ContextCompat.getColor(mContext, R.color.c333));
                numberInput.setTextColor(ContextCompat.getColor(mContext, R.color.c333));
                titleView.setBackground(ContextCompat.getDrawable(mContext, R.drawable.x3_alone_number_error_notice));
            }
        }
        return titleView;
    }

    //创建选项列表并加入子视图
    public static AloneChoiceBean addChoiceListView (Context mContext, AloneNewBean.ItemQuestionListBean.QuestionDetectionTempletQuestionListBean questionBean, View childView, String status,int pos) {
        // Builds a list view of the question's deduction options and appends it to childView,
        // which must be a LinearLayout for the cast. The returned AloneChoiceBean bundles the
        // list, its adapter and pos so the caller can reach them later.
        View viewLayout = View.inflate(mContext, R.layout.x3_number_picker_notice, null);
        LinearLayout mGroupComment = viewLayout.findViewById(R.id.al_tv_container);
        mGroupComment.removeAllViews();
        X3MyListView mMyListView = new X3MyListView(mContext);
        mMyListView.setDivider(null); //设置不显示分割线
        LinearLayout.LayoutParams listPa = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // The list fills the width with 16dp side margins and wraps its height.
        listPa.leftMargin = X3ScreenUtils.dipToPx(16, mContext);
        listPa.rightMargin = X3ScreenUtils.dipToPx(16, mContext);
        mMyListView.setLayoutParams(listPa);
        X3AloneChoiceAdapter adapter;
        // A null or empty status reaches the adapter as an empty string, so the adapter is never
        // handed null from here.
        if(status != null && !"".equals(status)){
            adapter = new X3AloneChoiceAdapter(questionBean.questionCarMilesDeductionEntityList,mContext,status);
        }else {
            adapter = new X3AloneChoiceAdapter(questionBean.questionCarMilesDeductionEntityList,mContext,"");
        }

        mMyListView.setAdapter(adapter);
        AloneChoiceBean bean = new AloneChoiceBean(mMyListView,adapter,pos);
        ((LinearLayout)childView).addView(mMyListView);
        return bean;
    }

    //数字的动态创建view
    public static View createNumberTitleView(Context mContext, String value, String questionName, ViewGroup titleContainerView, View parentCardView, List<AloneNewBean.ItemQuestionListBean.QuestionDetectionTempletQuestionListBean.QuestionCarMilesDeductionEntityListBean> questionCarDeductionEntityList) {
        // Same flow as createPercentTitleView, but for plain numbers: attach before reading layout
        // params, grade the value with findDeductionByValue, then style by status. The differences
        // are no fixed height, no percent label, an icon at the input's right that changes with
        // the status, and an error state that shows one container rather than two separate views.
        View titleView = View.inflate(mContext, R.layout.x3_alone_number_title, null);
        titleContainerView.addView(titleView);
        EditText numberInput = titleView.findViewById(R.id.et_number);
        TextView statusTv = titleView.findViewById(R.id.tv_status);
        TextView errorTv = titleView.findViewById(R.id.tv_error);
        ImageView errorIv = titleView.findViewById(R.id.iv_error);
        ImageView inputIv = titleView.findViewById(R.id.iv_input_r);
        LinearLayout errorLl = titleView.findViewById(R.id.ll_error);
        RelativeLayout inputRl = titleView.findViewById(R.id.rl_input);
        LinearLayout.LayoutParams titleParams = (LinearLayout.LayoutParams) titleView.getLayoutParams();
        titleParams.topMargin = X3ScreenUtils.dipToPx(16, mContext);
        titleParams.leftMargin = X3ScreenUtils.dipToPx(16, mContext);
        titleParams.rightMargin = X3ScreenUtils.dipToPx(16, mContext);
        titleView.setLayoutParams(titleParams);
        String status = "";
        if (X3StringUtils.isEmpty(value) || !X3StringUtils.isAloneNum(value)) {
            numberInput.setText("");
            parentCardView.setBackground(ContextCompat.getDrawable(mContext, R.drawable.x3_red_shape));
        } else {
            numberInput.setText(value);
            numberInput.setSelection(value.length());
            parentCardView.setBackground(ContextCompat.getDrawable(mContext, R.drawable.x3_process_green));
            double percent = Double.parseDouble(value);
            // findDeductionByValue does not strip '%', so range bounds in the options must be
            // plain numbers. Example: options '0~10' PASS and '10~' MAJOR with value '10' give
            // MAJOR, because the first range excludes its upper bound.
            AloneDeductionBean deductionBean = findDeductionByValue (percent, questionCarDeductionEntityList);
            status = deductionBean.status;
        }
        errorTv.setVisibility(View.GONE);
        errorIv.setVisibility(View.GONE);
        // Without a status the text colour is left as the layout sets it; only the hint and the
        // hidden status label change.
        if ("".equals(status)) {
            numberInput.setHint(mContext.getString(R.string.x3_please_input_num));
            statusTv.setVisibility(View.GONE);
        } else {
            statusTv.setVisibility(View.VISIBLE);
            if ("MINOR".equals(status)) {
                statusTv.setText("（" + mContext.getString(R.string.x3_minor_notice) + "）");
                titleView.setBackground(ContextCompat.getDrawable(mContext, R.drawable.x3_alone_number_minor_bg));
                numberInput.setTextColor(Color.parseColor("#F3850F"));
                statusTv.setTextColor(Color.parseColor("#F3850F"));
                inputIv.setImageResource(R.mipmap.x3_alone_input_warning);
            } else if ("MAJOR".equals(status)) {
                statusTv.setText("（" + mContext.getString(R.string.x3_major_notice) + "）");
                titleView.setBackground(ContextCompat.getDrawable(mContext, R.drawable.x3_alone_number_dangerous_bg));
                numberInput.setTextColor(Color.parseColor("#F64458"));
                statusTv.setTextColor(Color.parseColor("#F64458"));
                inputIv.setImageResource(R.mipmap.x3_alone_input_danger);
            } else if ("DANGEROUS".equals(status)) {
                statusTv.setText("（" + mContext.getString(R.string.x3_error_notice) + "）");
                titleView.setBackground(ContextCompat.getDrawable(mContext, R.drawable.x3_alone_number_dangerous_bg));
                numberInput.setTextColor(Color.parseColor("#F64458"));
                statusTv.setTextColor(Color.parseColor("#F64458"));
                inputIv.setImageResource(R.mipmap.x3_alone_input_danger);
            } else if ( "PASS".equals(status)) {
                statusTv.setText("（" + mContext.getString(R.string.x3_normal_notice) + "）");
                titleView.setBackground(ContextCompat.getDrawable(mContext, R.drawable.x3_alone_number_normal_bg));
                numberInput.setTextColor(Color.parseColor("#18BE6B"));
                statusTv.setTextColor(Color.parseColor("#18BE6B"));
                inputIv.setImageResource(R.mipmap.x3_alone_input_normal);
            } else {
                errorLl.setVisibility(View.VISIBLE);
                statusTv.setText("");
                numberInput.setTextColor(ContextCompat.getColor(mContext, R.color.c333));
                titleView.setBackground(ContextCompat.getDrawable(mContext, R.drawable.x3_alone_number_error_bg2));
            }
        }
        return titleView;
    }



    /**
     * Grades a text answer by exact, case-sensitive match against each option's optionDescription,
     * and copies the id, status, amount and type of the first match. A list that isListEmpty
     * reports empty counts as PASS, unlike the numeric lookups, which give ILLEGAL there. With no
     * match, the bean is returned as constructed.
     */
    public static AloneDeductionBean findDeductionByText (String value, List<AloneNewBean.ItemQuestionListBean.QuestionDetectionTempletQuestionListBean.QuestionCarMilesDeductionEntityListBean> entityList) {
        AloneDeductionBean deductionBean = new AloneDeductionBean();

        if (!X3StringUtils.isListEmpty(entityList)) {
            for (int i = 0; i < entityList.size(); i++) {
                String nameText = entityList.get(i).optionDescription;
                // Options without a description can never match and are skipped, so a null
                // description never reaches equals.
                if (X3StringUtils.isEmpty(nameText)) {
                    continue;
                }
                // A null value never equals a non-empty description, so it simply leaves the bean
                // unmatched.
                if (nameText.equals(value)) {
                    deductionBean.id = entityList.get(i).id;
                    deductionBean.status = entityList.get(i).status;
                    deductionBean.deductionPercentOrAmount = entityList.get(i).deductionPercentOrAmount;
                    deductionBean.deductionType = entityList.get(i).deductionType;
                    break;
                }
            }
        } else {
            deductionBean.status = "PASS";
        }

        return deductionBean;
    }

    //根据文本框匹配分类项
    public static AloneNewBean.ItemQuestionListBean.QuestionDetectionTempletQuestionListBean.QuestionCarMilesDeductionEntityListBean findEntityByText (String value, List<AloneNewBean.ItemQuestionListBean.QuestionDetectionTempletQuestionListBean.QuestionCarMilesDeductionEntityListBean> entityList) {
        // Returns the matching option object itself, not a copy, so changes to it affect the list.
        // With an empty list, an empty value or no match, it returns a new blank entity instead of
        // null, and callers must tell the two apart by its fields.
        AloneNewBean.ItemQuestionListBean.QuestionDetectionTempletQuestionListBean.QuestionCarMilesDeductionEntityListBean entity = new AloneNewBean.ItemQuestionListBean.QuestionDetectionTempletQuestionListBean.QuestionCarMilesDeductionEntityListBean();
        if (X3StringUtils.isListEmpty(entityList)) {
            return entity;
        }
        if (X3StringUtils.isListEmpty(entityList) || X3StringUtils.isEmpty(value)) {
            return entity;
        }
        for (int i = 0; i < entityList.size(); i++) {
            String nameText = entityList.get(i).optionDescription;
            if (X3StringUtils.isEmpty(nameText)) {
                continue;
            }
            if (nameText.equals(value)) {
                return entityList.get(i);
            }
        }
        return entity;
    }

    //百分比之间的状态判断
    public static AloneDeductionBean findDeductionByPercentOrValue (double value, List<AloneNewBean.ItemQuestionListBean.QuestionDetectionTempletQuestionListBean.QuestionCarMilesDeductionEntityListBean> entityList) {
        // Grades a percent value against the options in list order and returns the first match's
        // id, status, amount and type. A description without '~' must be a number and matches only
        // by exact equality, so '5' matches 5.0. A description with '~' is a range once every '%'
        // is removed: 'a~b' means a <= value < b, 'a~' means value >= a, and '~b' means value <=
        // b. An empty list gives ILLEGAL.
        AloneDeductionBean deductionBean = new AloneDeductionBean();

        if (!X3StringUtils.isListEmpty(entityList)) {
            for (int i = 0; i < entityList.size(); i++) {
                String nameText = entityList.get(i).optionDescription;
                if (X3StringUtils.isEmpty(nameText)) {
                    continue;
                }
                // Single-number branch: a description that isAloneNum rejects is ignored rather
                // than parsed.
                if (!nameText.contains("~")) {
                    if (X3StringUtils.isAloneNum(nameText)) {
                        if (value == Double.parseDouble(nameText)) {
                            deductionBean.id = entityList.get(i).id;
                            deductionBean.status = entityList.get(i).status;
                            deductionBean.deductionPercentOrAmount = entityList.get(i).deductionPercentOrAmount;
                            deductionBean.deductionType = entityList.get(i).deductionType;
                            break;
                        }
                    }
                } else { //范围
                    nameText = nameText.replaceAll("%","");
                    // Limit -1 keeps trailing empty strings, so '20~' splits to ['20', ''] and
                    // '~5' to ['', '5']. Because the text contains '~' there are always at least
                    // two parts, so nameArr[1] exists. Parts after a second '~' are ignored.
                    String[] nameArr = nameText.split("~", -1);
                    if (!X3StringUtils.isEmpty(nameArr[0]) && !X3StringUtils.isEmpty(nameArr[1])) {
                        // Half-open range: a value equal to the upper bound falls to a later row,
                        // so adjacent ranges such as '0~10' and '10~20' never both match 10. A
                        // bound that parseDouble cannot read throws NumberFormatException out of
                        // this method.
                        if (value >= Double.parseDouble(nameArr[0]) && value < Double.parseDouble(nameArr[1])) { //[1,2)
                            deductionBean.id = entityList.get(i).id;
                            deductionBean.status = entityList.get(i).status;
                            deductionBean.deductionPercentOrAmount = entityList.get(i).deductionPercentOrAmount;
                            deductionBean.deductionType = entityList.get(i).deductionType;
                            break;
                        } else {
                            // Each failed range overwrites status with ILLEGAL and the scan goes
                            // on; a later match replaces it. With no match, the result is ILLEGAL
                            // if any range row failed, while non-matching single-number rows leave
                            // status untouched. Example: rows '0~10' PASS, '10~20' MINOR and '20~'
                            // DANGEROUS with value 25 set ILLEGAL twice, then match DANGEROUS.
                            deductionBean.status = "ILLEGAL";
                            continue;
                        }
                    } else if (!X3StringUtils.isEmpty(nameArr[0]) && X3StringUtils.isEmpty(nameArr[1])) { //最小值
                        if (value >= Double.parseDouble(nameArr[0])) {
                            deductionBean.id = entityList.get(i).id;
                            deductionBean.status = entityList.get(i).status;
                            deductionBean.deductionPercentOrAmount = entityList.get(i).deductionPercentOrAmount;
                            deductionBean.deductionType = entityList.get(i).deductionType;
                            break;
                        } else {
                            deductionBean.status = "ILLEGAL";
                            continue;
                        }
                    } else if (X3StringUtils.isEmpty(nameArr[0]) && !X3StringUtils.isEmpty(nameArr[1])) { //最大值
                        // The upper-only form is inclusive, unlike the two-bound form: '~5'
                        // accepts 5.
                        if (value <= Double.parseDouble(nameArr[1])) {
                            deductionBean.id = entityList.get(i).id;
                            deductionBean.status = entityList.get(i).status;
                            deductionBean.deductionPercentOrAmount = entityList.get(i).deductionPercentOrAmount;
                            deductionBean.deductionType = entityList.get(i).deductionType;
                            break;
                        } else {
                            deductionBean.status = "ILLEGAL";
                            continue;
                        }
                    } else {
                        // A description of just '~' splits to two empty parts, matches nothing and
                        // marks the result ILLEGAL.
                        deductionBean.status = "ILLEGAL";
                    }
                }
            }
        } else {
            deductionBean.status = "ILLEGAL";
        }

        return deductionBean;
    }

    //百分比文本匹配分类项
    public static AloneNewBean.ItemQuestionListBean.QuestionDetectionTempletQuestionListBean.QuestionCarMilesDeductionEntityListBean findEntityByPercentOrValue (double value, List<AloneNewBean.ItemQuestionListBean.QuestionDetectionTempletQuestionListBean.QuestionCarMilesDeductionEntityListBean> entityList) {
        // Same matching rules and order as findDeductionByPercentOrValue, including '%' stripping,
        // but returns the matched option object itself. A negative value, an empty list and no
        // match all return a new blank entity; there is no ILLEGAL marker.
        AloneNewBean.ItemQuestionListBean.QuestionDetectionTempletQuestionListBean.QuestionCarMilesDeductionEntityListBean entity = new AloneNewBean.ItemQuestionListBean.QuestionDetectionTempletQuestionListBean.QuestionCarMilesDeductionEntityListBean();
        if (X3StringUtils.isListEmpty(entityList)) {
            return entity;
        }
        if (value < 0) { //不能小于0
            return entity;
        }
        for (int i = 0; i < entityList.size(); i++) {
            String nameText = entityList.get(i).optionDescription;
            if (X3StringUtils.isEmpty(nameText)) {
                continue;
            }
            if (!nameText.contains("~")) {
                if (X3StringUtils.isAloneNum(nameText)) {
                    if (value == Double.parseDouble(nameText)) {
                        return entityList.get(i);
                    }
                }
            } else { //范围
                // '%' is removed from the whole description, so '10%~20%' becomes '10~20' before
                // splitting.
                nameText = nameText.replaceAll("%","");
                String[] nameArr = nameText.split("~", -1);
                if (!X3StringUtils.isEmpty(nameArr[0]) && !X3StringUtils.isEmpty(nameArr[1])) {
                    if (value >= Double.parseDouble(nameArr[0]) && value < Double.parseDouble(nameArr[1])) { //[1,2)
                        return entityList.get(i);
                    }
                } else if (!X3StringUtils.isEmpty(nameArr[0]) && X3StringUtils.isEmpty(nameArr[1])) { //最小值
                    if (value >= Double.parseDouble(nameArr[0])) {
                        return entityList.get(i);
                    }
                } else if (X3StringUtils.isEmpty(nameArr[0]) && !X3StringUtils.isEmpty(nameArr[1])) { //最大值
                    if (value <= Double.parseDouble(nameArr[1])) {
                        return entityList.get(i);
                    }
                }
            }
        }
        return entity;
    }

    //获取当前值的状态
    public static AloneDeductionBean findDeductionByValue (double value, List<AloneNewBean.ItemQuestionListBean.QuestionDetectionTempletQuestionListBean.QuestionCarMilesDeductionEntityListBean> entityList) {
        // Grades a plain number with the same single-value and range rules as
        // findDeductionByPercentOrValue, except that '%' is not removed, so a bound such as '10%'
        // makes parseDouble throw. A negative value returns the new bean before the list is
        // examined, so it never gets ILLEGAL here; the percent variant has no such check.
        AloneDeductionBean deductionBean = new AloneDeductionBean();
        if (value < 0) { //不能小于0
            return deductionBean;
        }
        if (!X3StringUtils.isListEmpty(entityList)) { //避免数组为空
            for (int i = 0; i < entityList.size(); i++) {
                String nameText = entityList.get(i).optionDescription;
                if (X3StringUtils.isEmpty(nameText)) {
                    continue;
                }
                if (!nameText.contains("~")) { //单选
                    if (X3StringUtils.isAloneNum(nameText)) {
                        if (value == Double.parseDouble(nameText)) {
                            deductionBean.id = entityList.get(i).id;
                            deductionBean.status = entityList.get(i).status;
                            deductionBean.deductionPercentOrAmount = entityList.get(i).deductionPercentOrAmount;
                            deductionBean.deductionType = entityList.get(i).deductionType;
                            break;
                        }
                    }
                } else { //范围
                    // Limit -1 keeps an empty side, so the open-ended forms '10~' and '~10' reach
                    // their own branches below.
                    String[] nameArr = nameText.split("~", -1);
                    if (!X3StringUtils.isEmpty(nameArr[0]) && !X3StringUtils.isEmpty(nameArr[1])) {
                        // Example: value 10 against '0~10' fails, because the upper bound is
                        // excluded, and sets ILLEGAL; against '10~20' it then matches and
                        // overwrites ILLEGAL with that row's status.
                        if (value >= Double.parseDouble(nameArr[0]) && value < Double.parseDouble(nameArr[1])) { //[1,2)
                            deductionBean.id = entityList.get(i).id;
                            deductionBean.status = entityList.get(i).status;
                            deductionBean.deductionPercentOrAmount = entityList.get(i).deductionPercentOrAmount;
                            deductionBean.deductionType = entityList.get(i).deductionType;
                            break;
                        } else {
                            deductionBean.status = "ILLEGAL";
                            continue;
                        }
                    } else if (!X3StringUtils.isEmpty(nameArr[0]) && X3StringUtils.isEmpty(nameArr[1])) { //最小值
                        if (value >= Double.parseDouble(nameArr[0])) {
                            deductionBean.id = entityList.get(i).id;
                            deductionBean.status = entityList.get(i).status;
                            deductionBean.deductionPercentOrAmount = entityList.get(i).deductionPercentOrAmount;
                            deductionBean.deductionType = entityList.get(i).deductionType;
                            break;
                        } else {
                            deductionBean.status = "ILLEGAL";
                            continue;
                        }
                    } else if (X3StringUtils.isEmpty(nameArr[0]) && !X3StringUtils.isEmpty(nameArr[1])) { //最大值
                        // The upper bound is inclusive here, as in the percent variant: '~100'
                        // accepts 100.
                        if (value <= Double.parseDouble(nameArr[1])) {
                            deductionBean.id = entityList.get(i).id;
                            deductionBean.status = entityList.get(i).status;
                            deductionBean.deductionPercentOrAmount = entityList.get(i).deductionPercentOrAmount;
                            deductionBean.deductionType = entityList.get(i).deductionType;
                            break;
                        } else {
                            deductionBean.status = "ILLEGAL";
                            continue;
                        }
                    } else {
                        deductionBean.status = "ILLEGAL";
                    }
                }
            }
        } else {
            deductionBean.status = "ILLEGAL";
        }

        return deductionBean;
    }


    //数字匹配分类项
    public static AloneNewBean.ItemQuestionListBean.QuestionDetectionTempletQuestionListBean.QuestionCarMilesDeductionEntityListBean findEntityByValue (double value, List<AloneNewBean.ItemQuestionListBean.QuestionDetectionTempletQuestionListBean.QuestionCarMilesDeductionEntityListBean> entityList) {
        // Entity form of findDeductionByValue: the same matching without '%' stripping, returning
        // the matched option object itself or a new blank entity. Unlike findDeductionByValue it
        // has no negative check, so a negative value can still match a '~b' range.
        AloneNewBean.ItemQuestionListBean.QuestionDetectionTempletQuestionListBean.QuestionCarMilesDeductionEntityListBean entity = new AloneNewBean.ItemQuestionListBean.QuestionDetectionTempletQuestionListBean.QuestionCarMilesDeductionEntityListBean();
        if (X3StringUtils.isListEmpty(entityList)) {
            return entity;
        }
        for (int i = 0; i < entityList.size(); i++) {
            String nameText = entityList.get(i).optionDescription;
            if (X3StringUtils.isEmpty(nameText)) {
                continue;
            }
            if (!nameText.contains("~")) { //单选
                if (X3StringUtils.isAloneNum(nameText)) {
                    // Exact double equality: '3' matches 3.0, but a value that only rounds to 3
                    // does not.
                    if (value == Double.parseDouble(nameText)) {
                        return entityList.get(i);
                    }
                }
            } else { //范围
                String[] nameArr = nameText.split("~", -1);
                if (!X3StringUtils.isEmpty(nameArr[0]) && !X3StringUtils.isEmpty(nameArr[1])) {
                    // The first matching row wins, so overlapping ranges resolve by list order.
                    if (value >= Double.parseDouble(nameArr[0]) && value < Double.parseDouble(nameArr[1])) { //[1,2)
                        return entityList.get(i);
                    }
                } else if (!X3StringUtils.isEmpty(nameArr[0]) && X3StringUtils.isEmpty(nameArr[1])) { //最小值
                    if (value >= Double.parseDouble(nameArr[0])) {
                        return entityList.get(i);
                    }
                } else if (X3StringUtils.isEmpty(nameArr[0]) && !X3StringUtils.isEmpty(nameArr[1])) { //最大值
                    if (value <= Double.parseDouble(nameArr[1])) {
                        return entityList.get(i);
                    }
                }
            }
        }
        return entity;
    }
}
