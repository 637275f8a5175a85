/*
 * Checks the brand picker dialog's row order by opening it on a live activity, feeding it brands
 * through changeData, then binding every row of its RecyclerView adapter by hand. Each row is
 * recorded as its group heading plus ":" when it starts a group, followed by the name on the row.
 * The whole list is then compared with the expected order in one assertion. The activity has to be
 * registered with AppManager before the dialog is built, and it is removed again afterwards.
 */
package com.belvivia.mechanic_base.adapter.common;

import static org.junit.Assert.assertEquals;

import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.belvivia.mechanic_base.R;
import com.belvivia.mechanic_base.bean.main.CarBrandBean;
import com.belvivia.mechanic_base.navigation.AppManager;
import com.belvivia.mechanic_base.widget.X3HomeBrandSelectDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * The brand picker lists hot brands first, under the common-brands header, then every other brand
 * under the first letter of its pinyin (Chinese names) or of its name, A to Z.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class X3BrandPinyinOrderTest {

    /**
     * Both constructor arguments take the same name, so whatever label a row shows reads back as
     * the name passed in here.
     */
    private static List<CarBrandBean> brands(String... names) {
        List<CarBrandBean> list = new ArrayList<>();
        for (String name : names) {
            list.add(new CarBrandBean(name, name));
        }
        return list;
    }

    @Test
    public void brandPickerGroupsByPinyinInitial() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // as X3BaseActivity does for every screen; the dialog hooks the keyboard of the top one
        AppManager.getInstance().addActivity(activity);
        // The finally block unregisters the activity even when the assertion fails; otherwise it
        // would stay in AppManager's shared stack for later tests.
        try {
            check(activity);
        } finally {
            AppManager.getInstance().removeActivity(activity);
        }
    }

    private void check(AppCompatActivity activity) {
        X3HomeBrandSelectDialog dialog = new X3HomeBrandSelectDialog(activity);
        dialog.show();
        // Five other brands in mixed scripts and one hot brand. Expected rows: the hot brand under
        // the common-brands header, then A: Audi, 奥迪, B: 奔驰, 宝马, D: 大众. The third list is empty.
        dialog.changeData("Brand", brands("大众", "奔驰", "Audi", "宝马", "奥迪"), brands("丰田"), new ArrayList<>());

        X3SelectBrandNewAdapter adapter = (X3SelectBrandNewAdapter) ((RecyclerView) dialog.findViewById(R.id.rlv_brand)).getAdapter();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // A fresh holder is made for every position with view type 0, and the parent is a bare
            // FrameLayout, because rows are only bound and never laid out.
            X3SelectBrandNewAdapter.SelectStyleHolder holder = adapter.onCreateViewHolder(new FrameLayout(activity), 0);
            adapter.onBindViewHolder(holder, i);
            // Only the first row of a group carries its heading, so the strings also pin down
            // where each group starts.
            rows.add((adapter.isGroupHead(i) ? adapter.getGroupName(i) + ":" : "") + holder.tv_name.getText());
        }
        assertEquals(java.util.Arrays.asList(activity.getString(R.string.x3_common_brand) + ":丰田",
                "A:Audi", "奥迪", "B:奔驰", "宝马", "D:大众"), rows);
    }
}
