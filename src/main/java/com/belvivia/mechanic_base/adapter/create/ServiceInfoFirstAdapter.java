/*
 * Builds one summary row per DetectionNewBean in a RecyclerView, and picks how to render the row's
 * text from its questionToSystemSn value. onBindViewHolder flattens the row's items and their
 * question answers in one of four ways: a comma-joined string, a spannable with image spans for
 * "sys_light_new_001", a fraction of eight plus a progress bar for "sys_oil_001", or a signature
 * image area in place of text for "sys_sign_001". The holder keeps the bound type, URL and
 * watermark, so its click listener can send signature rows to iOnClickToSign and every other row
 * to iOnClickJumpFirst. Register the callback with setiOnClickJumpFirst; it is read when the click
 * happens.
 */
package com.belvivia.mechanic_base.adapter.create;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belvivia.mechanic_base.R;
import com.belvivia.mechanic_base.bean.main.DetectionNewBean;
import com.belvivia.mechanic_base.utils.MyImageSpan;
import com.belvivia.mechanic_base.utils.X3GlideNewUtils;
import com.belvivia.mechanic_base.utils.X3StringUtils;
import com.kproduce.roundcorners.RoundRelativeLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description 预约详情信息
 */

public class ServiceInfoFirstAdapter extends RecyclerView.Adapter<ServiceInfoFirstAdapter.ServiceInfoFirstHolder> {

    private Context mContext;
    /**
     * Held by reference, not copied; changeSerivceInfoFirst(list) swaps it in, and getItemCount
     * reads its size directly.
     */
    private List<DetectionNewBean> mList;//list
    /**
     * Static, so one value is shared by every instance of this adapter; the list-replacing update
     * resets it to null.
     */
    public static Bitmap signBitmap;

    public ServiceInfoFirstAdapter(Context context) {
        this.mContext = context;
        mList = new ArrayList<>();
    }

    /**
     * Replaces the rows with the given list, clears the shared signBitmap and rebinds every row;
     * the list must be non-null because getItemCount calls size() on it.
     */
    public void changeSerivceInfoFirst(List<DetectionNewBean> list) {
        this.mList = list;
        signBitmap = null;
        notifyDataSetChanged();
    }

    /**
     * Only rebinds, for when the current list's contents were changed in place.
     */
    public void changeSerivceInfoFirst() {
        notifyDataSetChanged();
    }

    @Override
    public ServiceInfoFirstHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ServiceInfoFirstHolder(LayoutInflater.from(mContext).inflate(R.layout.x3_service_info_first_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(final ServiceInfoFirstHolder holder, int position) {
        // Hides the divider on the last row but keeps its space; with 4 rows, only position 3 gets
        // INVISIBLE.
        holder.v_line.setVisibility(position == mList.size() - 1 ? View.INVISIBLE : View.VISIBLE);
        //标题
        holder.tv_title.setText(mList.get(position).toSystem);
        // Every format except the light format builds this plain text; the light format fills
        // spannableString instead, and both accumulate over all items of the row.
        String content = "";
        // 定义一个富文本对象， 设置一个插入图标的标记
        SpannableStringBuilder spannableString = new SpannableStringBuilder();
        //type
        String type = mList.get(position).questionToSystemSn;
        //数据
        if (!X3StringUtils.isListEmpty(mList.get(position).questionToItemDetectionFirstVOList)) {
            for (DetectionNewBean.QuestionToItemDetectionBean questionToItemDetectionBean : mList.get(position).questionToItemDetectionFirstVOList) {
                //标题
                String itemTitle = X3StringUtils.isEmpty(questionToItemDetectionBean.itemName) ? "" : questionToItemDetectionBean.itemName + " ";
                //详情
                List<DetectionNewBean.QuestionToItemDetectionBean.QuestionListBean> detailList = questionToItemDetectionBean.questionList;
                // An item without questions adds nothing, not even its title.
                if (X3StringUtils.isListEmpty(detailList)) {
                    continue;
                }
                //格式一
                if ("sys_feature_new_001".equals(type)) {
                    // Format one keeps the part after the first ". " of each answer, so item Door
                    // with answers "1. Scratch" and "2. Dent" gives "Door - Scratch, Dent".
                    // Answers with no ". " are skipped, and for "1. A. B" only "A" is kept.
                    String detailContent = "";
                    for (DetectionNewBean.QuestionToItemDetectionBean.QuestionListBean questionListBean : detailList) {
                        if (X3StringUtils.isEmpty(questionListBean.answer)) {
                            continue;
                        }
                        String[] nums = questionListBean.answer.split("\\. ");
                        if (nums == null || nums.length <= 1) {
                            continue;
                        }
                        if (X3StringUtils.isEmpty(detailContent)) {
                            detailContent = nums[1];
                        } else {
                            detailContent += ", " + nums[1];
                        }
                    }
                    if (X3StringUtils.isEmpty(content)) {
                        // Items are joined with ", ", giving e.g. "Door - Scratch, Hood - Dent";
                        // an item whose answers all lacked ". " still adds its title followed by
                        // "- ".
                        content = itemTitle + "- " + detailContent;
                    } else {
                        content += ", " + itemTitle + "- " + detailContent;
                    }
                }
                //格式二
                else if ("sys_light_new_001".equals(type)) {
                    for (DetectionNewBean.QuestionToItemDetectionBean.QuestionListBean questionListBean : detailList) {
                        String answer = questionListBean.answer;
                        // Format two appends each answer followed by three spaces. It then
                        // attaches a MyImageSpan built from getLightSpan(answer), covering the
                        // answer from its start up to and including the first underscore; for
                        // "abc_on" that is 4 characters.
                        int oldLength = spannableString.length();
                        spannableString.append(answer + "   ");
                        spannableString.setSpan(new MyImageSpan(mContext, X3StringUtils.getLightSpan(answer)), oldLength, oldLength + answer.indexOf("_") + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
                //格式三
                else if ("sys_thing_001".equals(type) || "sys_tools_001".equals(type)) {
                    for (DetectionNewBean.QuestionToItemDetectionBean.QuestionListBean questionListBean : detailList) {
                        // Format three lists only the answers whose selected flag is set, across
                        // all items of the row.
                        if (!questionListBean.selected) {
                            continue;
                        }
                        if (X3StringUtils.isEmpty(content)) {
                            content = questionListBean.answer;
                        } else {
                            content += ", " + questionListBean.answer;
                        }
                    }
                } else {
                    // Any other type, the oil type included, joins every answer of every item with
                    // ", ".
                    for (DetectionNewBean.QuestionToItemDetectionBean.QuestionListBean questionListBean : detailList) {
                        if (X3StringUtils.isEmpty(content)) {
                            content = questionListBean.answer;
                        } else {
                            content += ", " + questionListBean.answer;
                        }
                    }
                }
            }
        }
        //油量管理
        if ("sys_oil_001".equals(type)) {
            if (!X3StringUtils.isEmpty(content)) {
                // content must parse as one number, so an oil row is expected to carry a single
                // answer, since several answers would be comma-joined. The value is read as a
                // percentage: 75 gives oil2 = (int)(75*8/100) = 6 and progress 75, while 100 gives
                // 8 and shows the full-oil string.
                double oil = Double.parseDouble(content);
                int oil2 = (int) (oil * 8 / 100);
                if (oil2 == 8) {
                    holder.tv_content.setText(mContext.getString(R.string.x3_full_oil));
                } else {
                    // Both parts of the fraction oil2/8 are divided by whatever getMaxCommon
                    // returns for oil2 and 8 before display.
                    int num = X3StringUtils.getMaxCommon(oil2, 8);
                    holder.tv_content.setText(oil2 / num + "/" + 8 / num);
                }
                holder.pb_bar.setVisibility(View.VISIBLE);
                holder.pb_bar.setProgress((int) oil);
            }
        } else {
            // Non-oil rows hide the progress bar, because holders are recycled and one may come
            // from an oil row.
            holder.pb_bar.setVisibility(View.GONE);
            if ("sys_light_new_001".equals(type)) {
                holder.tv_content.setText(spannableString);
            } else {
                holder.tv_content.setText(content);
            }
        }
        //icon
        switch (type) {
            case "sys_oil_001":
                holder.iv_icon.setImageResource(R.mipmap.service_info_oil);
                break;
            case "sys_light_new_001":
                holder.iv_icon.setImageResource(R.mipmap.service_info_light);
                break;
            case "sys_thing_001":
                holder.iv_icon.setImageResource(R.mipmap.service_info_thing);
                break;
            case "sys_feature_new_001":
                holder.iv_icon.setImageResource(R.mipmap.service_info_car);
                break;
            case "sys_tools_001":
                holder.iv_icon.setImageResource(R.mipmap.service_info_tool);
                break;
            case "sys_remark_001":
                holder.iv_icon.setImageResource(R.mipmap.service_info_note);
                break;
            case "sys_sign_001":
                holder.iv_icon.setImageResource(R.mipmap.service_info_sign);
                break;
        }
        // Signature rows swap the text for the signature block and store the row's url and
        // watermark on the holder for the click listener.
        if ("sys_sign_001".equals(type)) {
            holder.rl_sign.setVisibility(View.VISIBLE);
            holder.tv_content.setVisibility(View.GONE);
            //签名类型
            holder.currentType = "sys_sign_001";
            //签名URL
            holder.url = mList.get(position).url;
            //所属门店
            holder.storeName = mList.get(position).watermark;
            //未签名
            if (X3StringUtils.isEmpty(mList.get(position).url)) {
                // With no URL, the tip is shown in place of the signature image and the watermark;
                // with a URL, the image is loaded from the address getImageUrl builds.
                holder.iv_sign.setVisibility(View.GONE);
                holder.rrl_water.setVisibility(View.GONE);
                holder.ll_tip.setVisibility(View.VISIBLE);
            } else {
                holder.iv_sign.setVisibility(View.VISIBLE);
                holder.ll_tip.setVisibility(View.GONE);
                X3GlideNewUtils.loadNormalImage2(mContext, X3StringUtils.getImageUrl(mList.get(position).url), holder.iv_sign, 0);
            }
        } else {
            // Resetting currentType and url matters because holders are recycled: a holder last
            // bound to a signature row would otherwise keep routing clicks to iOnClickToSign.
            holder.rl_sign.setVisibility(View.GONE);
            holder.tv_content.setVisibility(View.VISIBLE);
            holder.currentType = "";
            holder.url = "";
        }
    }

    /**
     * Read inside each holder's click listener when the click happens, so it may be set after rows
     * are bound; while it is null, clicks do nothing.
     */
    IOnClickJumpFirst iOnClickJumpFirst;

    public interface IOnClickJumpFirst {
        void iOnClickJumpFirst();

        void iOnClickToSign(String url, String name);
    }

    /**
     * Returns this so the call can be chained after the constructor.
     */
    public ServiceInfoFirstAdapter setiOnClickJumpFirst(IOnClickJumpFirst onClickJumpFirst) {
        this.iOnClickJumpFirst = onClickJumpFirst;
        return this;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class ServiceInfoFirstHolder extends RecyclerView.ViewHolder {

        ImageView iv_icon;
        TextView tv_title;
        TextView tv_content;
        ProgressBar pb_bar;
        View v_line;
        RelativeLayout rl_sign;
        ImageView iv_sign;
        LinearLayout ll_tip;
        RoundRelativeLayout rrl_water;
        //签名类型
        public String currentType;
        //签名URL
        public String url;
        //所属门店
        public String storeName;

        public ServiceInfoFirstHolder(View itemView) {
            super(itemView);
            iv_icon = itemView.findViewById(R.id.iv_icon);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_content = itemView.findViewById(R.id.tv_content);
            pb_bar = itemView.findViewById(R.id.pb_bar);
            v_line = itemView.findViewById(R.id.v_line);
            rl_sign = itemView.findViewById(R.id.rl_sign);
            iv_sign = itemView.findViewById(R.id.iv_sign);
            ll_tip = itemView.findViewById(R.id.ll_tip);
            rrl_water = itemView.findViewById(R.id.rrl_water);
            // Signature rows pass the stored url and store name; every other row calls
            // iOnClickJumpFirst with no arguments.
            itemView.setOnClickListener(v -> {
                if (iOnClickJumpFirst != null) {
                    // 签名
                    if ("sys_sign_001".equals(currentType)) {
                        iOnClickJumpFirst.iOnClickToSign(url, storeName);
                    } else {
                        iOnClickJumpFirst.iOnClickJumpFirst();
                    }
                }
            });
        }
    }
}
