/*
 * Checks X3CameraPhotoAdapter's pick badges and its reload behaviour by calling its public methods
 * and binding holders by hand, without a RecyclerView. The callback records each
 * iOnCameraSelectShow as "path:status", so a test can see what the adapter reported.
 */
package com.belvivia.mechanic_base.adapter.camera;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.belvivia.mechanic_base.bean.camera.ImageVideoBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The album grid numbers picked items in the order they were picked, and the first picked item
 * keeps the border when the album is reloaded.
 */
@RunWith(RobolectricTestRunner.class)
public class X3CameraPhotoAdapterTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final List<String> shown = new ArrayList<>();
    private final X3CameraPhotoAdapter adapter = new X3CameraPhotoAdapter(context, new X3CameraPhotoAdapter.ItemCallback() {
        @Override
        public void iOnCameraShow(int position) {
        }

        @Override
        public void iOnCameraSelectShow(String path, boolean status) {
            shown.add(path + ":" + status);
        }
    }, null);

    /**
     * Each bean is built from its path with 0 and 0 for the remaining arguments.
     */
    private List<ImageVideoBean> album(String... paths) {
        List<ImageVideoBean> list = new ArrayList<>();
        for (String path : paths) {
            list.add(new ImageVideoBean(path, 0, 0));
        }
        return list;
    }

    private String badge(int position) {
        // A fresh holder per call, bound in a bare FrameLayout; the badge is tv_check's text,
        // empty when the item is not picked.
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(context), adapter.getItemViewType(position));
        adapter.onBindViewHolder(holder, position);
        return ((X3CameraPhotoAdapter.CameraPhotoHolder) holder).tv_check.getText().toString();
    }

    @Test
    public void badgesFollowPickOrderAndRenumberOnUnpick() {
        adapter.setData(album("/a.jpg", "/b.jpg", "/c.jpg"));
        // Picking c, then a, numbers them 1 and 2: c shows 1 and a shows 2.
        adapter.select(2);
        adapter.select(0);
        assertEquals(Arrays.asList("2", "", "1"), Arrays.asList(badge(0), badge(1), badge(2)));

        // Picking c again unpicks it, and a renumbers from 2 to 1.
        adapter.select(2);
        assertEquals(Arrays.asList("1", "", ""), Arrays.asList(badge(0), badge(1), badge(2)));
        assertEquals(1, adapter.getmSelectedImages().size());
    }

    @Test
    public void reloadKeepsBorderOnFirstPickedItem() {
        adapter.setData(album("/a.jpg", "/b.jpg"));
        adapter.select(1);
        shown.clear();
        // The earlier pick was /b.jpg; the test expects the match to ignore case, so /B.JPG is
        // reported as shown and nothing else is.
        adapter.setData(album("/x.jpg", "/B.JPG", "/a.jpg"));
        assertEquals(Arrays.asList("/B.JPG:true"), shown);

        // An empty album still gives one item, of view type 0.
        adapter.setData(new ArrayList<>());
        assertEquals(1, adapter.getItemCount());
        assertEquals(0, adapter.getItemViewType(0));
    }
}
