/*
 * Bottom-sheet dialog that lists entries in a vertical RecyclerView through
 * X3MaintenancePlanAdapter by overriding hooks of X3BaseBottomSheetDialog: getLayoutId names the
 * layout, initView fills the list, and getDialogCancel reports false.
 */
package com.belvivia.mechanic_base.widget;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belvivia.mechanic_base.R;
import com.belvivia.mechanic_base.adapter.main.X3MaintenancePlanAdapter;
import com.belvivia.mechanic_base.base.X3BaseBottomSheetDialog;

import java.util.ArrayList;
import java.util.List;

public class X3MaintenancePlanDialog extends X3BaseBottomSheetDialog {

    private RecyclerView recyclerview;


    public X3MaintenancePlanDialog( Context context ) {
        super(context);

    }

    @Override
    protected void initView() {
        // mContext comes from the base class, and the layout returned by getLayoutId must contain
        // a view with id recyclerview or this lookup returns null.
        recyclerview = findViewById(R.id.recyclerview);
        recyclerview.setLayoutManager(new LinearLayoutManager(mContext));
        X3MaintenancePlanAdapter x3MaintenancePlanAdapter = new X3MaintenancePlanAdapter(mContext);
        recyclerview.setAdapter(x3MaintenancePlanAdapter);
        List<String> strings=new ArrayList<>();
        strings.add("1");
        strings.add("2");
        // The adapter receives a fixed two-element list built right here rather than data passed
        // in by the caller.
        x3MaintenancePlanAdapter.setDataList(strings);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.x3_dialog_maintenanceplan;
    }

    @Override
    protected boolean getDialogCancel() {
        return false;
    }
}
