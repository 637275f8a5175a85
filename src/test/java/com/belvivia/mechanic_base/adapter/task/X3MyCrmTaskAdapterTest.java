/*
 * Checks how the CRM task adapter flattens a MapToDoList handed to changeTask. Open tasks come
 * first as view type 0, then one header of view type 1, then the finished tasks as type 0. Rows
 * are created and bound by hand against a RecyclerView parent. Tapping the header's tv_finish
 * flips whether finished rows are visible, and tapping a row's tv_right takes rows out of the
 * count.
 */
package com.belvivia.mechanic_base.adapter.task;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belvivia.mechanic_base.bean.task.MapToDoList;
import com.belvivia.mechanic_base.bean.task.SaveTodoBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The CRM task list shows open tasks, then one header row, then the finished tasks, which stay
 * collapsed until the header is tapped; the header goes with the last finished task.
 */
@RunWith(RobolectricTestRunner.class)
public class X3MyCrmTaskAdapterTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * A real RecyclerView serves as the parent for inflating holders; the test gives it a
     * LinearLayoutManager before any row is bound.
     */
    private final RecyclerView parent = new RecyclerView(context);
    private final X3MyCrmTaskAdapter adapter = new X3MyCrmTaskAdapter(context);

    private static List<SaveTodoBean> tasks(String... contents) {
        List<SaveTodoBean> list = new ArrayList<>();
        for (String content : contents) {
            SaveTodoBean bean = new SaveTodoBean();
            bean.content = content;
            list.add(bean);
        }
        return list;
    }

    private RecyclerView.ViewHolder bind(int position) {
        // Asks the adapter for the view type at the position, so the holder class matches the row;
        // the casts in the test rely on this.
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(parent, adapter.getItemViewType(position));
        adapter.onBindViewHolder(holder, position);
        return holder;
    }

    @Test
    public void finishedSectionCollapsesUnderItsHeader() {
        parent.setLayoutManager(new LinearLayoutManager(context));
        MapToDoList list = new MapToDoList();
        list.setUnDoList(tasks("call owner", "order parts"));
        list.setCompleteList(tasks("oil change"));
        adapter.changeTask(list);

        // Two open tasks, one header and one finished task make 4 rows, and the header sits at
        // position 2.
        assertEquals(4, adapter.getItemCount());
        assertEquals(Arrays.asList(0, 0, 1, 0), Arrays.asList(adapter.getItemViewType(0),
                adapter.getItemViewType(1), adapter.getItemViewType(2), adapter.getItemViewType(3)));
        X3MyCrmTaskAdapter.MyTaskViewHolder finished = (X3MyCrmTaskAdapter.MyTaskViewHolder) bind(3);
        // While the section is collapsed, the finished row is still bound but its itemView is
        // GONE.
        assertEquals(View.GONE, finished.itemView.getVisibility());

        ((X3MyCrmTaskAdapter.MyFinishTaskHolder) bind(2)).tv_finish.performClick();
        // The row is bound again after the header tap so that the visibility set for the new state
        // can be read.
        finished = (X3MyCrmTaskAdapter.MyTaskViewHolder) bind(3);
        assertEquals(View.VISIBLE, finished.itemView.getVisibility());
        assertEquals("oil change", finished.tv_title.getText().toString());

        finished.tv_right.performClick();
        // Tapping tv_right on the only finished task drops the count from 4 to 2, so the header
        // row leaves along with that task.
        assertEquals(2, adapter.getItemCount());
    }
}
