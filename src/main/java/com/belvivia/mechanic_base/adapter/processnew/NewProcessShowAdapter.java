/*
 * Renders a vertical form from a list of ProgressListBean and picks one of four row layouts by
 * position alone: plain photo rows, a nested custom-process row, a nested plan-choice row and
 * free-text comment rows. Each bind builds a fresh child adapter for its row. It relays that
 * adapter's clicks to host callbacks, tagged with the outer row's position and title: IOnClickTake
 * for photos and location, IOnClickPlan for comments, plans, voice and scrolling, and
 * IOnClickCustomProcess for adding processes. The host swaps in the list and flags through
 * changeDate, changeLocation and changeShowRequired, and the comment watcher writes typed text
 * back into that same list. Comment rows can also be filled by speech recognition, which keeps the
 * latest recognizer in mIat and records to a wav file handed to the host when the user stops.
 */
package com.belvivia.mechanic_base.adapter.processnew;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belvivia.mechanic_base.R;
import com.belvivia.mechanic_base.adapter.alone.X3CameraNewAdapter;
import com.belvivia.mechanic_base.bean.alone.AloneImageAndRecordBean;
import com.belvivia.mechanic_base.bean.alone.SpeechBean;
import com.belvivia.mechanic_base.bean.processsive.ProcessNewBean;
import com.belvivia.mechanic_base.bean.processsive.ProgressListBean;
import com.belvivia.mechanic_base.utils.LanguageUtiles;
import com.belvivia.mechanic_base.utils.X3EdittextWatcher;
import com.belvivia.mechanic_base.utils.X3FileUtils;
import com.belvivia.mechanic_base.utils.X3ScreenUtils;
import com.belvivia.mechanic_base.utils.X3StringUtils;
import com.belvivia.mechanic_base.utils.X3ToastUtils;
import com.belvivia.mechanic_base.widget.X3AloneSoundView;
import com.google.gson.Gson;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.kproduce.roundcorners.RoundLinearLayout;
import com.kproduce.roundcorners.RoundTextView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class NewProcessShowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used for inflating layouts, reading strings and colors, the permission request and creating
     * the recognizer.
     */
    Context context;

    /**
     * Backing rows, held by reference and not copied, so the list given to changeDate or returned
     * by getmList is the same one the comment watcher edits; its size alone sets the item count.
     */
    private List<ProgressListBean> mList;

    //精简流程
    private boolean isHaveShort;

    //新增流程
    private boolean isHaveProcess;
    /**
     * Path of the wav file that the most recent startSoundEdit call records into; each new call
     * replaces it.
     */
    private String evaluaFile;
    /**
     * Read only when binding row 0: 0 hides the location line, 1 shows the refresh button with the
     * get-location prompt, and any other value shows the line with the stored location.
     */
    private int showLocation;

    // 0是没有找到位置，1是输入的空白
    public void changeLocation(List<ProgressListBean> mList, int showLocation) {
        // Only row 0 reads showLocation, so only item 0 is rebound; other rows of the new list
        // show it when RecyclerView next binds them.
        this.showLocation = showLocation;
        this.mList = mList;
        notifyItemChanged(0);
    }

    public void changeLocation(int showLocation) {
        this.showLocation = showLocation;
        notifyItemChanged(0);
    }

    /**
     * Swaps the whole list but rebinds only the given position; rows elsewhere keep their last
     * bound content until they are bound again.
     */
    public void changeDate(List<ProgressListBean> mList, int position) {
        this.mList = mList;
        notifyItemChanged(position);
    }

    /**
     * A full refresh is required because both flags move the positions that getItemViewType maps
     * to row types.
     */
    public void changeDate(List<ProgressListBean> mList, boolean isHaveProcess, boolean isHaveShort) {
        this.mList = mList;
        this.isHaveProcess = isHaveProcess;
        this.isHaveShort = isHaveShort;
        notifyDataSetChanged();
    }

    /**
     * 适配器接口
     */
    IOnClickPlan iOnClickPlan;
    /**
     * Receives photo and location events; every relay checks it for null, so while it is unset
     * those clicks are dropped.
     */
    IOnClickTake iOnClickTake;

    public NewProcessShowAdapter(Context context) {
        this.context = context;
        mList = new ArrayList<>();
    }

    /**
     * When true, rows that are not required collapse to zero height; row 0 and a process row with
     * a photo-required entry keep wrap-content.
     */
    private boolean isShowRequired;

    /**
     * Rebinds every row because each row decides its own height at bind time.
     */
    public void changeShowRequired(boolean isShowRequired) {
        this.isShowRequired = isShowRequired;
        notifyDataSetChanged();
    }

    /**
     * Returns the live list, including any comment text the watchers wrote back.
     */
    public List<ProgressListBean> getmList() {
        return mList;
    }

    /**
     * 点击流程选项
     */
    IOnClickCustomProcess iOnClickCustomProcess;
    /**
     * Passed unchanged to every nested ConstructionProcessAdapter created during binding.
     */
    ConstructionProcessAdapter.IOnClickTitle iOnClickTitle;

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 0) {
            return new MyProcessShowViewHolder(LayoutInflater.from(context).inflate(R.layout.new_process_show_adapter, parent, false));
        } else if (viewType == 1) {
            return new MyProcessShowMorePhotoViewHolder(LayoutInflater.from(context).inflate(R.layout.new_process_show_adapter_more_photo, parent, false));
        } else if (viewType == 2) {
            return new MyProcessShowPlanViewHolder(LayoutInflater.from(context).inflate(R.layout.new_process_show_adapter_plan, parent, false));
        } else {
            return new MyProcessCommentHolder(LayoutInflater.from(context).inflate(R.layout.new_process_show_adapter_comment, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        int viewType = getItemViewType(position);
        // Holders are recycled, so the margin is set on every bind: the last row gets 28 dp of
        // bottom space and every other row is reset to 0.
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
        if (position == mList.size() - 1) {
            params.bottomMargin = X3ScreenUtils.dipToPx(28, context);
        } else {
            params.bottomMargin = 0;
        }
        holder.itemView.setLayoutParams(params);

        if (viewType == 0) {
            MyProcessShowViewHolder holder1 = (MyProcessShowViewHolder) holder;
            //位置，拥有位置
            if (position == 0) {
                // Row 0 is never collapsed, even under isShowRequired, because it is the one plain
                // row labelled must-input.
                holder1.itemView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            } else {
                changeShowRequired(holder1);
            }

            holder1.tv_title.setText(mList.get(position).title);
            // Among plain photo rows only position 0 is labelled must-input; the label text and
            // both colors follow the same test.
            holder1.tv_star.setText(position == 0 ? context.getString(R.string.x3_must_input) : context.getString(R.string.x3_no_must_input));

            holder1.tv_star.setBackgroundColor(position == 0 ? Color.parseColor("#100077ff") : ContextCompat.getColor(context, R.color.bg_F0F0F5));
            holder1.tv_star.setTextColor(Color.parseColor(position == 0 ? "#0077ff" : "#b1b3bd"));

            //地址了解
            String location = mList.get(position).location;
            //是位置
            if (position == 0) {
                holder1.ll_location.setVisibility(View.VISIBLE);
                holder1.tv_refresh.setVisibility(View.GONE);

                // These two assignments decide the visibility and replace the pair just above;
                // with showLocation 1 the prompt text is shown instead of the location.
                holder1.ll_location.setVisibility(showLocation == 0 ? View.GONE : View.VISIBLE);
                holder1.tv_refresh.setVisibility(showLocation == 1 ? View.VISIBLE : View.GONE);

                holder1.tv_location.setText(showLocation == 1 ? context.getString(R.string.get_location) : mList.get(position).location + "");

                holder1.tv_location.setOnClickListener(v -> {
                    if (iOnClickTake != null) {
                        iOnClickTake.iOnGetLocation();
                    }
                });

                // An empty location asks the host for one on every bind of row 0, and a host
                // answer through changeLocation rebinds row 0 again. Once a location is stored,
                // the line is forced visible and refresh hidden regardless of showLocation.
                if (X3StringUtils.isEmpty(location)) {
                    if (iOnClickTake != null) {
                        iOnClickTake.iOnGetLocation();
                    }
                } else {
                    holder1.ll_location.setVisibility(View.VISIBLE);
                    holder1.tv_refresh.setVisibility(View.GONE);
                    holder1.tv_location.setText(mList.get(position).location + "");
                }
                holder1.tv_refresh.setOnClickListener(v -> {
                    if (iOnClickTake != null) {
                        iOnClickTake.iOnGetLocation();
                    }
                });
            } else {
                holder1.ll_location.setVisibility(View.GONE);
            }

            // A new three-column grid and a new X3CameraNewAdapter are created on each bind, so
            // nothing from the recycled holder's previous row carries over.
            holder1.rlv_photo.setLayoutManager(new GridLayoutManager(context, 3));
            List<AloneImageAndRecordBean> imageList = mList.get(position).urlList;
            // A list X3StringUtils.isListEmpty reports as empty is replaced by a fresh list for
            // display only; it is not stored back in the bean.
            if (X3StringUtils.isListEmpty(imageList)) {
                imageList = new ArrayList<>();
            }

            X3CameraNewAdapter adapter = new X3CameraNewAdapter(context, true, position, 3);
            holder1.rlv_photo.setAdapter(adapter);
            adapter.changeData(imageList);
            // Plain photo rows relay with processPosition -1, an empty sub-title and isProcess
            // false, which is how the host tells them from nested process photos;
            // selectTypePosition is the child adapter's item count minus one.
            adapter.setiOnItemCameraClick(new X3CameraNewAdapter.IOnItemCameraClick() {
                @Override
                public void iOnItemCameraClick(int m) {
                    if (iOnClickTake != null) {
                        iOnClickTake.iOnClickTakePicture(position, mList.get(position).title, -1, "", adapter.getItemCount() - 1, adapter.getImageList(), false);
                    }
                }

                @Override
                public void iOnDeleteClick(long id, int m, int type, String ossName) {
                    if (iOnClickTake != null) {
                        iOnClickTake.iOnClickRemovePicture(position, mList.get(position).title, -1, "", adapter.getItemCount() - 1, m, false);
                    }
                }

                @Override
                public void iOnAgainUploadImage(String url, int index, int type) {
                    if (iOnClickTake != null) {
                        iOnClickTake.iOnAgainUploadImage(url, index, mList.get(position).title, -1, "", adapter.getItemCount() - 1, adapter.getImageList(), false);
                    }
                }

                @Override
                public void iOnDeleteImage(int position, List<AloneImageAndRecordBean> imageList) {
                    if (iOnClickTake != null) {
                        iOnClickTake.iOnDeleteImage(position,imageList,"",false);
                    }
                }
            });
        } else if (viewType == 1) {
            MyProcessShowMorePhotoViewHolder holder1 = (MyProcessShowMorePhotoViewHolder) holder;
            holder1.tv_title.setText(mList.get(position).title);

            holder1.rlv_photo.setLayoutManager(new LinearLayoutManager(context));

            List<ProcessNewBean.ProcedureTempletEntityListDTO> pList = mList.get(position).pList;
            List<List<AloneImageAndRecordBean>> pImageList = mList.get(position).pImageList;

            // Set when any entry needs a photo, and it decides both the label and whether the row
            // may collapse; for example, entries with needPhoto false then true end the scan at
            // index 1 and mark the row must-input.
            boolean haveRequired = false;
            // With no entries the row is labelled optional and collapses under isShowRequired; the
            // fresh list is not written back to the bean.
            if (X3StringUtils.isListEmpty(pList)) {
                pList = new ArrayList<>();

                holder1.tv_star.setText(context.getString(R.string.x3_no_must_input));
                holder1.tv_star.setBackgroundColor(ContextCompat.getColor(context, R.color.bg_F0F0F5));
                holder1.tv_star.setTextColor(Color.parseColor("#b1b3bd"));

                changeShowRequired(holder1);
            } else {
                //判断是否有需要拍照的流程
                for (int i = 0; i < pList.size(); i++) {
                    if (pList.get(i).needPhoto) {
                        haveRequired = true;
                        break;
                    }
                }
                holder1.tv_star.setText(haveRequired ? context.getString(R.string.x3_must_input) : context.getString(R.string.x3_no_must_input));
                holder1.tv_star.setBackgroundColor(haveRequired ? Color.parseColor("#100077ff") : ContextCompat.getColor(context, R.color.bg_F0F0F5));
                holder1.tv_star.setTextColor(Color.parseColor(haveRequired ? "#0077ff" : "#b1b3bd"));

                if (!haveRequired) {
                    changeShowRequired(holder1);
                } else {
                    holder1.itemView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                }
            }

            holder1.rll_add_process.setOnClickListener(v -> {
                if (iOnClickCustomProcess != null) {
                    iOnClickCustomProcess.iOnClickAddProcess();
                }
            });

            if (X3StringUtils.isListEmpty(pImageList)) {
                pImageList = new ArrayList<>();
            }

            // An unnamed first entry is removed from the bean's own list, so the removal persists
            // across binds. Because this runs after the required scan, that entry still counts
            // toward haveRequired on this bind.
            if (pList != null && pList.size() > 0) {
                ProcessNewBean.ProcedureTempletEntityListDTO dto = pList.get(0);
                if (dto != null) {
                    if (X3StringUtils.isEmpty(dto.name)) {
                        pList.remove(0);
                    }
                }
            }

            boolean finalHaveRequired = haveRequired;
            List<ProcessNewBean.ProcedureTempletEntityListDTO> finalpList = pList;
            List<List<AloneImageAndRecordBean>> finalpImageList = pImageList;
            //直接输入倒自定义
            ConstructionProcessAdapter adapter = new ConstructionProcessAdapter(finalpList, finalpImageList, context);
            holder1.rlv_photo.setAdapter(adapter);
            adapter.changeRequiredShow(isShowRequired);
            adapter.setIOnClickTitle(iOnClickTitle);
            adapter.setShowNotNeedPhoto(finalHaveRequired);
            // Nested photo events are tagged with this row's position and title and with isProcess
            // true; a re-upload passes total 0 and a new empty list because the nested callback
            // supplies no image list.
            adapter.setiOnClickPhoto(new ConstructionProcessAdapter.IOnClickPhoto() {
                @Override
                public void iOnClickTakePicture(int processPosition, String title, int selectTypePosition, List<AloneImageAndRecordBean> imageList) {
                    if (iOnClickTake != null) {
                        iOnClickTake.iOnClickTakePicture(position, mList.get(position).title, processPosition, title, selectTypePosition, imageList, true);
                    }
                }

                @Override
                public void iOnClickRemovePicture(int processPosition, String title, int selectTypePosition, int imagePosition) {
                    if (iOnClickTake != null) {
                        iOnClickTake.iOnClickRemovePicture(position, mList.get(position).title, processPosition, title, selectTypePosition, imagePosition, true);
                    }
                }

                @Override
                public void iOnAgainUploadImage(String url, int type, String title) {
                    if (iOnClickTake != null) {
                        iOnClickTake.iOnAgainUploadImage(url, position, mList.get(position).title, type, title, 0, new ArrayList<>(), true);
                    }
                }

                @Override
                public void iOnDeleteImage(int position, List<AloneImageAndRecordBean> imageList, String ossName) {
                    if (iOnClickTake != null) {
                        iOnClickTake.iOnDeleteImage(position,imageList,ossName,true);
                    }
                }
            });
        } else if (viewType == 2) {
            MyProcessShowPlanViewHolder holder1 = (MyProcessShowPlanViewHolder) holder;

            // The plan row is always labelled optional, so it always collapses under
            // isShowRequired.
            changeShowRequired(holder1);

            holder1.tv_star.setText(context.getString(R.string.x3_no_must_input));
            holder1.tv_star.setBackgroundColor(ContextCompat.getColor(context, R.color.bg_F0F0F5));
            holder1.tv_star.setTextColor(Color.parseColor("#b1b3bd"));

            // Vertical scrolling is disabled on the inner list so it never scrolls by itself
            // inside the outer RecyclerView.
            holder1.rlv_choice.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });
            List<ProcessNewBean.ServiceBaseShortBean> serviceBaseShortList = mList.get(position).serviceBaseShortList;
            if (X3StringUtils.isListEmpty(serviceBaseShortList)) {
                serviceBaseShortList = new ArrayList<>();
            }

            holder1.tv_title.setText(mList.get(position).title);

            List<ProcessNewBean.ServiceBaseShortBean> finalServiceBaseShortList = serviceBaseShortList;
            ConstructionProcessPlanAdapter adapter = new ConstructionProcessPlanAdapter(finalServiceBaseShortList, context);
            holder1.rlv_choice.setAdapter(adapter);
            adapter.setiOnClickChoice(list -> {
                if (iOnClickPlan != null) {
                    iOnClickPlan.iOnClickSelectPlan(list);
                }
            });
        } else {
            MyProcessCommentHolder holder1 = (MyProcessCommentHolder) holder;
            changeShowRequired(holder1);

            holder1.tv_title.setText(mList.get(position).title + "");
            // The old watcher must be detached before setText. Otherwise, filling in this row's
            // stored evaluation would fire a watcher bound to a previous position and overwrite
            // that row's text.
            if (holder1.watcher != null) {
                holder1.et_input.removeTextChangedListener(holder1.watcher);
            }
            holder1.et_input.setText(mList.get(position).evaluation);
            holder1.tv_star.setText(context.getString(R.string.x3_no_must_input));
            holder1.tv_star.setBackgroundColor(ContextCompat.getColor(context, R.color.bg_F0F0F5));
            holder1.tv_star.setTextColor(Color.parseColor("#b1b3bd"));

            // Recording needs the microphone and the storage permission group. It starts only when
            // all are granted; on partial grant or denial the permission settings page opens for
            // the listed permissions.
            holder1.tv_sound.setOnClickListener(v -> XXPermissions.with(context)
                    .permission("android.permission.RECORD_AUDIO")
                    .permission(com.hjq.permissions.Permission.Group.STORAGE)
                    .request(new OnPermissionCallback() {
                        @Override
                        public void onGranted(List<String> permissions, boolean allGranted) {
                            if (allGranted) {
                                //开始语音输入
                                startSoundEdit(holder1.et_input, holder1.ll_start, holder1.tv_sound, holder1.as_view, holder1.tv_end);

                                // The record button is swapped for the recording bar, and the host
                                // is told to hide its button and scroll to the bottom.
                                holder1.tv_sound.setVisibility(View.GONE);
                                holder1.ll_start.setVisibility(View.VISIBLE);
                                holder1.as_view.startAnim();
                                if (iOnClickPlan != null) {
                                    iOnClickPlan.iOnShowButton(false);
                                    iOnClickPlan.onScrollBottom();
                                }
                            } else {
                                XXPermissions.startPermissionActivity(context, permissions);
                            }
                        }

                        @Override
                        public void onDenied(List<String> permissions, boolean doNotAskAgain) {
                            XXPermissions.startPermissionActivity(context, permissions);
                        }
                    }));

            // The watcher is stored in the holder so the next bind can remove it; it captures the
            // position of this bind.
            holder1.et_input.addTextChangedListener(holder1.watcher = new X3EdittextWatcher() {
                @Override
                protected void textInputAfter(String editable) {
                    // Typed text reaches the list only when iOnClickPlan is set; without it the
                    // edit is shown but not stored, and a rebind brings back the old evaluation.
                    if (iOnClickPlan != null) {
                        iOnClickPlan.iOnClickComment(editable);
                        ProgressListBean bean = mList.get(position);
                        bean.evaluation = editable;
                        // Removing and re-adding the same bean at the same index leaves size and
                        // order unchanged; the field assignment above is what stores the text.
                        mList.remove(position);
                        mList.add(position, bean);
                    }
                }
            });
        }
    }

    /**
     * Collapses a row to zero height when isShowRequired is set and restores wrap-content
     * otherwise; rows that must always show skip this call.
     */
    private void changeShowRequired(RecyclerView.ViewHolder holder1) {
        ViewGroup.LayoutParams layoutParams = holder1.itemView.getLayoutParams();
        if (isShowRequired) {
            layoutParams.height = 0;
        } else {
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        holder1.itemView.setLayoutParams(layoutParams);
    }

    /**
     * Types follow fixed positions: rows 0 to 2 are plain photo rows, and with isHaveProcess, row
     * 3 is the process row and later rows shift down by one. With both flags true, rows 0, 1, 2, 4
     * and 5 give 0, row 3 gives 1, row 6 gives 2 and rows from 7 give 3. With both false, rows 0
     * to 4 give 0 and rows from 5 give 3; type 2 appears only with isHaveShort.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 0;
        } else if (position == 1) {
            return 0;
        } else if (position == 2) {
            return 0;
        } else if (position == (isHaveProcess ? 4 : 3)) {
            return 0;
        } else if (position == (isHaveProcess ? 5 : 4)) {
            return 0;
        } else if (isHaveProcess && position == 3) {
            return 1;
        } else if (position == (isHaveProcess ? 6 : 5) && isHaveShort) {
            return 2;
        } else {
            return 3;
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Holder for plain photo rows: title, required label, photo grid and, used on row 0 only, the
     * location line with its refresh button.
     */
    class MyProcessShowViewHolder extends RecyclerView.ViewHolder {
        private RecyclerView rlv_photo;
        private TextView tv_title;
        private LinearLayout ll_location;
        private TextView tv_location;
        private TextView tv_refresh;
        private RoundTextView tv_star;

        public MyProcessShowViewHolder(View view) {
            super(view);

            rlv_photo = (RecyclerView) view.findViewById(R.id.rlv_photo);
            tv_title = (TextView) view.findViewById(R.id.tv_title);
            ll_location = (LinearLayout) view.findViewById(R.id.ll_location);
            tv_location = (TextView) view.findViewById(R.id.tv_location);
            tv_refresh = (TextView) view.findViewById(R.id.tv_refresh);
            tv_star = (RoundTextView) view.findViewById(R.id.tv_star);
        }
    }

    /**
     * Holder for the nested custom-process row, including the add-process button.
     */
    class MyProcessShowMorePhotoViewHolder extends RecyclerView.ViewHolder {
        private RecyclerView rlv_photo;
        private TextView tv_title;
        private RoundTextView tv_star;
        private RoundLinearLayout rll_add_process;

        public MyProcessShowMorePhotoViewHolder(View view) {
            super(view);

            rlv_photo = (RecyclerView) view.findViewById(R.id.rlv_photo);
            tv_title = (TextView) view.findViewById(R.id.tv_title);

            tv_star = view.findViewById(R.id.tv_star);

            rll_add_process = view.findViewById(R.id.rll_add_process);
        }
    }

    /**
     * Holder for the plan-choice row and its non-scrolling inner list.
     */
    class MyProcessShowPlanViewHolder extends RecyclerView.ViewHolder {
        private RecyclerView rlv_choice;
        private TextView tv_title;
        private RoundTextView tv_star;

        public MyProcessShowPlanViewHolder(View view) {
            super(view);

            rlv_choice = (RecyclerView) view.findViewById(R.id.rlv_choice);
            tv_title = (TextView) view.findViewById(R.id.tv_title);
            tv_star = view.findViewById(R.id.tv_star);
        }
    }

    /**
     * Holder for comment rows: text input, voice button, recording bar with its animated view and
     * stop button.
     */
    class MyProcessCommentHolder extends RecyclerView.ViewHolder {
        TextView tv_title;
        EditText et_input;
        TextView tv_sound;
        LinearLayout ll_start;
        X3AloneSoundView as_view;
        TextView tv_end;
        RoundTextView tv_star;
        /**
         * Watcher attached on the last bind, kept so the next bind can detach it before setting
         * text.
         */
        X3EdittextWatcher watcher;

        public MyProcessCommentHolder(View view) {
            super(view);
            tv_title = (TextView) view.findViewById(R.id.tv_title);
            et_input = (EditText) view.findViewById(R.id.et_input);
            tv_sound = (TextView) view.findViewById(R.id.tv_sound);
            ll_start = (LinearLayout) view.findViewById(R.id.ll_start);
            as_view = (X3AloneSoundView) view.findViewById(R.id.as_view);
            tv_end = (TextView) view.findViewById(R.id.tv_end);

            tv_star = view.findViewById(R.id.tv_star);
        }
    }

    /**
     * 语音识别功能
     */
    private SpeechRecognizer mIat;

    /**
     * Destroys the recognizer from the latest startSoundEdit call; does nothing if no recording
     * was ever started.
     */
    public void destoryIat() {
        if (mIat != null) {
            mIat.destroy();
        }
    }

    /**
     * False until the first recording has created a recognizer.
     */
    public boolean isListening() {
        if (mIat == null) {
            return false;
        }
        return mIat.isListening();
    }

    public void setiOnClickPlan(IOnClickPlan iOnClickPlan) {
        this.iOnClickPlan = iOnClickPlan;
    }

    public void setIOnClickCustomProcess(IOnClickCustomProcess iOnClickCustomProcess) {
        this.iOnClickCustomProcess = iOnClickCustomProcess;
    }

    public void setIOnClickTitle(ConstructionProcessAdapter.IOnClickTitle iOnClickTitle) {
        this.iOnClickTitle = iOnClickTitle;
    }

    public void setiOnClickTake(IOnClickTake iOnClickTake) {
        this.iOnClickTake = iOnClickTake;
    }

    /**
     * Starts one speech-recognition session that writes to a new wav file, and wires the stop
     * button; each call creates a new recognizer and file, replacing mIat and evaluaFile.
     */
    final void startSoundEdit(EditText et_input, LinearLayout ll_start, TextView tv_sound, X3AloneSoundView as_view, TextView tv_end) {
        // The millisecond timestamp keeps each recording's name distinct inside the record storage
        // directory.
        evaluaFile = X3FileUtils.getStoragePath(context, X3FileUtils.RECORD_STORAGE_PATH) + System.currentTimeMillis() + "evalua.wav";
        File file = new File(evaluaFile);
        // The file is created up front so it exists before any audio is written; a creation
        // failure is only printed and recording still goes ahead.
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // 初始化识别对象
        mIat = SpeechRecognizer.createRecognizer(context, code -> Log.e("SSSS", "初始化：" + code));
        // 清空参数
        mIat.setParameter("cloud_grammar", null);
        // 设置听写引擎
        mIat.setParameter("subject", null);
        // 设置返回结果格式
        mIat.setParameter("result_type", "json");
        // All parameters must be set before startListening; the language follows the app locale
        // check (Chinese or US English), while the accent is always mandarin.
        mIat.setParameter("engine_type", "cloud");

        String lag = "mandarin";
        if (LanguageUtiles.isZhRCN()) {
            // 设置语言
            mIat.setParameter("language", "zh_cn");
        } else {
            mIat.setParameter("language", "en_us");
        }
        // 设置语言区域
        mIat.setParameter("accent", lag);
        // 设置语音前端点:静音超时时间，即用户多长时间不说话则当做超时处理
        mIat.setParameter("vad_bos", "10000");
        // 设置语音后端点:后端点静音检测时间，即用户停止说话多长时间内即认为不再输入， 自动停止录音
        mIat.setParameter("vad_eos", "10000");
        // 设置标点符号,设置为"0"返回结果无标点,设置为"1"返回结果有标点
        mIat.setParameter("asr_ptt", "1");
        mIat.setParameter("audio_format", "wav");
        // Makes the recognizer save the captured audio to evaluaFile, the file the stop button
        // later hands to the host.
        mIat.setParameter("asr_audio_path", evaluaFile);
        mIat.startListening(new RecognizerListener() {
            @Override
            public void onVolumeChanged(int i, byte[] bytes) {
            }

            @Override
            public void onBeginOfSpeech() {
            }

            @Override
            public void onEndOfSpeech() {
                // When speech ends on its own, the record button comes back; the host's button is
                // restored only by the stop button.
                ll_start.setVisibility(View.GONE);
                tv_sound.setVisibility(View.VISIBLE);

                as_view.stopAnim();
            }

            @Override
            public void onResult(RecognizerResult recognizerResult, boolean b) {
                // Each result is parsed as JSON into SpeechBean, and the first candidate word of
                // every ws entry is joined and appended to the current text, so entries whose
                // first candidates are A and B append AB. Appending goes through setText, so the
                // comment watcher stores the result.
                String result = recognizerResult.getResultString();
                //解析语音数据
                SpeechBean speechBean = new Gson().fromJson(result, SpeechBean.class);
                List<SpeechBean.WsBean> wsList = speechBean.getWs();
                String resout = "";
                for (SpeechBean.WsBean ws : wsList) {
                    List<SpeechBean.WsBean.CwBean> cwList = ws.getCw();
                    SpeechBean.WsBean.CwBean cw = cwList.get(0);
                    resout += cw.getW();
                }
                et_input.setText(et_input.getText().toString() + resout);
            }

            @Override
            public void onError(SpeechError speechError) {
            }

            @Override
            public void onEvent(int i, int i1, int i2, Bundle bundle) {
            }
        });

        // Stopping restores the record button and the host's button before the recognizer is
        // checked, so the UI resets even when there is no recognizer.
        tv_end.setOnClickListener(v -> {
            if (iOnClickPlan != null) {
                iOnClickPlan.iOnShowButton(true);
            }
            tv_sound.setVisibility(View.VISIBLE);
            ll_start.setVisibility(View.GONE);

            if (null == mIat) {
                X3ToastUtils.showMessage(context.getResources().getString(R.string.x3_speech_init_error) + "！");
                return;
            }
            mIat.stopListening();
            if (iOnClickPlan != null) {
                //判断文件是否为空，为空则延迟一秒后再回调
                if (new File(evaluaFile).length() == 0) {
                    new Handler() {
                    }.postDelayed(() -> iOnClickPlan.iOnClickVoice(file), 1000);
                } else {
                    iOnClickPlan.iOnClickVoice(file);
                }
            }
        });
    }

    /**
     * Host callbacks for comment text, the finished recording, plan selection, scrolling to the
     * bottom and toggling the host's button while recording.
     */
    public interface IOnClickPlan {
        void iOnClickComment(String comment);

        void iOnClickVoice(File file);

        void iOnClickSelectPlan(List<ProcessNewBean.ServiceBaseShortBean> list);

        void onScrollBottom();

        void iOnShowButton(boolean isShow);
    }

    /**
     * Fired by the add button on the process row.
     */
    public interface IOnClickCustomProcess {
        void iOnClickAddProcess();
    }

    /**
     * Photo and location callbacks; isProcess is false for plain photo rows and true for entries
     * inside the process row, where processPosition and title1 identify the entry.
     */
    public interface IOnClickTake {
        void iOnClickTakePicture(int position, String title, int processPosition, String title1, int selectTypePosition, List<AloneImageAndRecordBean> imageList, boolean isProcess);

        void iOnClickRemovePicture(int position, String title, int processPosition, String title1, int selectTypePosition, int imagePosition, boolean isProcess);

        void iOnAgainUploadImage(String url, int position, String title, int type, String title1, int total, List<AloneImageAndRecordBean> imageList, boolean isProcess);

        void iOnGetLocation();

        void iOnDeleteImage(int position, List<AloneImageAndRecordBean> imageList, String ossName, boolean isProcess);
    }
}
