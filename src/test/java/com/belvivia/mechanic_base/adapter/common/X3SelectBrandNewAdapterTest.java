/*
 * Checks the badge that the brand list adapter draws on each brand row. The adapter is built with
 * the list of picked models, receives its brand rows through changeData, and every position is
 * bound by hand so that its tv_num can be read. Picks are matched to rows by brand name, and a
 * model value of "ALL" stands for the whole brand.
 */
package com.belvivia.mechanic_base.adapter.common;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.belvivia.mechanic_base.R;
import com.belvivia.mechanic_base.bean.main.CarBrandBean;
import com.belvivia.mechanic_base.bean.main.CarModelSelectBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The brand list badges each brand with how many of its models are picked ("All" for the whole
 * brand, "99+" past 99).
 */
@RunWith(RobolectricTestRunner.class)
public class X3SelectBrandNewAdapterTest {
    /**
     * The application context is enough to inflate rows and read string resources; no activity is
     * needed.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Only brandName and modelValue are set, which is all the badge count reads from a pick.
     */
    private static CarModelSelectBean picked(String brand, String model) {
        CarModelSelectBean bean = new CarModelSelectBean();
        bean.brandName = brand;
        bean.modelValue = model;
        return bean;
    }

    private static CarBrandBean brand(String label) {
        return new CarBrandBean(label, label);
    }

    /**
     * Creates and binds a holder outside any RecyclerView, always with view type 0, and returns it
     * so its views can be inspected.
     */
    private X3SelectBrandNewAdapter.SelectStyleHolder bind(X3SelectBrandNewAdapter adapter, int position) {
        X3SelectBrandNewAdapter.SelectStyleHolder holder = adapter.onCreateViewHolder(new FrameLayout(context), 0);
        adapter.onBindViewHolder(holder, position);
        return holder;
    }

    @Test
    public void badgeCountsPickedModelsPerBrand() {
        // Honda has two models, so its badge reads "2". Toyota has "ALL" and shows the all string.
        // Audi gets 100 models below, one past 99, so it shows "99+". BMW has no pick.
        List<CarModelSelectBean> picks = new ArrayList<>(Arrays.asList(
                picked("Honda", "Civic"), picked("Honda", "Accord"), picked("Toyota", "ALL")));
        for (int i = 0; i < 100; i++) {
            picks.add(picked("Audi", "A" + i));
        }
        X3SelectBrandNewAdapter adapter = new X3SelectBrandNewAdapter(context, picks);
        adapter.changeData(Arrays.asList(brand("Honda"), brand("Toyota"), brand("Audi"), brand("BMW")), true);

        assertEquals("2", bind(adapter, 0).tv_num.getText().toString());
        assertEquals(context.getString(R.string.all), bind(adapter, 1).tv_num.getText().toString());
        assertEquals("99+", bind(adapter, 2).tv_num.getText().toString());
        // A brand with no picks hides its badge rather than showing "0".
        assertEquals(View.GONE, bind(adapter, 3).tv_num.getVisibility());
    }

    @Test
    public void brandPickedWholeOrPastNinetyNineTakesMoreModels() {
        // Toyota has both "ALL" and one model, and the badge still shows the all string rather
        // than a count of 2. Audi gets 101 picks and stays at "99+".
        List<CarModelSelectBean> picks = new ArrayList<>(Arrays.asList(
                picked("Toyota", "ALL"), picked("Toyota", "Corolla")));
        for (int i = 0; i < 101; i++) {
            picks.add(picked("Audi", "A" + i));
        }
        X3SelectBrandNewAdapter adapter = new X3SelectBrandNewAdapter(context, picks);
        adapter.changeData(Arrays.asList(brand("Toyota"), brand("Audi")), true);

        assertEquals(context.getString(R.string.all), bind(adapter, 0).tv_num.getText().toString());
        assertEquals("99+", bind(adapter, 1).tv_num.getText().toString());
    }
}
