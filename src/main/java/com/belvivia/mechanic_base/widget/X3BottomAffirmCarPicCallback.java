/*
 * Receives the picture and colour chosen in X3BottomHomeCarPicAndColorDialog and applies them to
 * an X3BottomAffirmCarDialog by writing its package-visible fields and calling its helpers. For a
 * non-null bean the colour and template IDs are stored first. A "T_JSON" bean then either shows a
 * placeholder or plays a Lottie animation built from filePath, and any other type goes through
 * setColorCarPic. Both callbacks end with checkStrEmpty so the owning dialog re-evaluates its
 * state.
 */
package com.belvivia.mechanic_base.widget;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.LottieDrawable;
import com.belvivia.mechanic_base.R;
import com.belvivia.mechanic_base.bean.main.CarPicAndColorBean;
import com.belvivia.mechanic_base.utils.X3FileUtils;
import com.belvivia.mechanic_base.utils.X3StringUtils;

import java.io.FileInputStream;
import java.io.IOException;

/**
 * 车辆图片和车辆
 */
class X3BottomAffirmCarPicCallback implements X3BottomHomeCarPicAndColorDialog.IOnNextCarPic{

    final X3BottomAffirmCarDialog  dialog;

    X3BottomAffirmCarPicCallback(X3BottomAffirmCarDialog dialog){
        this.dialog = dialog;
    }

    @Override
    public void iOnNextGetCarPic(final CarPicAndColorBean carPicAndColorBean, String filePath, int time) {
        // A null bean changes nothing, not even the owning dialog's check.
        if(carPicAndColorBean==null){
            return;
        }
        //存储车辆颜色ID
        dialog.colorId = carPicAndColorBean.getColorId();
        //存储车辆图片模板ID
        dialog.carPicTempletId = carPicAndColorBean.getCarPicTempletId();
        if("T_JSON".equals(carPicAndColorBean.getType())){
            // An empty filePath selects view mode 1 with the no-colour icon; otherwise mode 2 is
            // shown and the animation loops without end.
            if(X3StringUtils.isEmpty(filePath)){
                dialog.showCarPicSelect(1);
                dialog.v_pic.setImageResource(R.mipmap.x3_car_no_color_and_pic_icon);
            }else{
                dialog.showCarPicSelect(2);
                dialog.lv_car.setRepeatCount(LottieDrawable.INFINITE);
                // Images named in the animation are read from the car storage directory plus
                // carNum, the RGB colour and "/images/"; any failure while opening or decoding
                // leaves the bitmap null.
                dialog.lv_car.setImageAssetDelegate(asset -> {
                    Bitmap bitmap = null;
                    FileInputStream fins = null;
                    try {
                        fins = new FileInputStream(X3FileUtils.getStoragePath(dialog.getContext(),X3FileUtils.CAR_STORAGE_PATH)+dialog.carNum + carPicAndColorBean.getColourRgb()+ "/images/" + asset.getFileName());
                        bitmap =  BitmapFactory.decodeStream(fins);
                    } catch (Exception e) {
                    }finally {
                        if (fins != null) {
                            try {
                                fins.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    return bitmap;
                });
                // filePath is parsed as JSON text. The cache key joins "move", both colour values
                // and time, so a different time yields a newly built composition, which is played
                // from the start.
                LottieCompositionFactory.fromJsonString(filePath, "move" + carPicAndColorBean.getColourRgbBak() + carPicAndColorBean.getColourRgb()+time).addListener(result -> {
                        dialog.lv_car.setComposition(result);
                        dialog.lv_car.setProgress(0);
                        dialog.lv_car.playAnimation();
                });
            }
        }else{
            dialog.setColorCarPic(carPicAndColorBean);
        }

        dialog.checkStrEmpty();
    }

    @Override
    public void iOnNextSelectPic(CarPicAndColorBean carPicAndColorBean) {
        dialog.setColorCarPic(carPicAndColorBean);
        dialog.checkStrEmpty();
    }
}
