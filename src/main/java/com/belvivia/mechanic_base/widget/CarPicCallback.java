/*
 * Reacts to car-picture choices from X3BottomHomeCarPicAndColorDialog by writing the chosen colour
 * and template ids into the owning X3BottomHomeCarDialog and updating its car view. Entries of
 * type "T_JSON" play as looping Lottie animations; their JSON arrives in path and their images are
 * read from the car storage folder. Other entries, and direct selections, go through the dialog's
 * setColorCarPic.
 */
package com.belvivia.mechanic_base.widget;

import android.graphics.BitmapFactory;

import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.LottieDrawable;
import com.belvivia.mechanic_base.R;
import com.belvivia.mechanic_base.bean.main.CarPicAndColorBean;
import com.belvivia.mechanic_base.utils.X3FileUtils;
import com.belvivia.mechanic_base.utils.X3StringUtils;

import java.io.FileInputStream;
import java.io.IOException;

class CarPicCallback implements X3BottomHomeCarPicAndColorDialog.IOnNextCarPic {

    final X3BottomHomeCarDialog dialog;

    CarPicCallback(X3BottomHomeCarDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void iOnNextGetCarPic(CarPicAndColorBean c, String path, int orientation) {
        // A null bean is ignored, which leaves the dialog's colorId and carPicTempletId unchanged.
        if (c == null) return;
        dialog.colorId = c.getColorId();
        dialog.carPicTempletId = c.getCarPicTempletId();
        if ("T_JSON".equals(c.getType())) {
            // An empty path means there is no animation JSON, so the placeholder icon is shown in
            // v_pic instead.
            if (X3StringUtils.isEmpty(path)) {
                dialog.showCarPicSelect(1);
                dialog.v_pic.setImageResource(R.mipmap.x3_car_no_color_and_pic_icon);
            } else {
                dialog.showCarPicSelect(2);
                dialog.lv_car.setRepeatCount(LottieDrawable.INFINITE);
                // Lottie asks this delegate for each image asset. The bitmap file is the storage
                // path plus carNum, the colour RGB and "/images/" plus the asset's file name. Any
                // failure returns null for that asset, and the stream is closed in finally either
                // way.
                dialog.lv_car.setImageAssetDelegate(asset -> {
                    FileInputStream fis = null;
                    try {
                        fis = new FileInputStream(X3FileUtils.getStoragePath(dialog.getContext(),
                                X3FileUtils.CAR_STORAGE_PATH) + dialog.carNum + c.getColourRgb() + "/images/" + asset.getFileName());
                        return BitmapFactory.decodeStream(fis);
                    } catch (Exception e) {
                        return null;
                    } finally {
                        if (fis != null) {
                            try {
                                fis.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
                // The cache key joins the backup colour, the current colour and the orientation,
                // so each combination gets its own cached composition. The listener runs once
                // parsing succeeds and restarts playback from progress 0.
                LottieCompositionFactory.fromJsonString(path, "move" + c.getColourRgbBak() + c.getColourRgb() + orientation).addListener(composition -> {
                    dialog.lv_car.setComposition(composition);
                    dialog.lv_car.setProgress(0);
                    dialog.lv_car.playAnimation();
                });
            }
        } else {
            dialog.setColorCarPic(c);
        }
    }

    @Override
    public void iOnNextSelectPic(CarPicAndColorBean carPicAndColorBean) {
        dialog.setColorCarPic(carPicAndColorBean);
    }

}
