/*
 * Shows every welfare name as a toggleable chip and returns the names the user left selected.
 * Names passed in under "welfares" seed selectedList. getWelfare loads the shared Welfares list if
 * it is missing or empty, then initData draws one chip per name, styled as checked when its name
 * is in the set. The shared click listener flips a chip's welfareChecked flag, its background and
 * its presence in the set, and confirmWelfare returns the set as a list.
 */
package com.obdetix.caijiao.activies.global;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;

import com.obdetix.caijiao.R;
import com.obdetix.caijiao.databinding.ActivitySelectWelfareBinding;
import com.obdetix.caijiao.models.collector.Welfares;
import com.obdetix.caijiao.utils.ProgressUtil;
import com.obdetix.caijiao.view.FlowItemView;
import com.obdetix.models.HXError;
import com.obdetix.models.OperationCallback;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SelectWelfareActivity extends BaseActivity {

    private Context context = this;
    private View.OnClickListener onClickListener;
    private ActivitySelectWelfareBinding binding;
    /**
     * Being a set, it holds each name once, so the returned list has no duplicates; its order is
     * not the display order.
     */
    private Set<String> selectedList = new HashSet<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initActionBar(getString(R.string.selectCompanyWelfare), null, null);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_select_welfare);
        Bundle bundle = getIntent().getExtras();
        // getExtras has no null check here, so the caller has to pass extras.
        if(bundle.getStringArrayList("welfares") != null) {
            selectedList.addAll(bundle.getStringArrayList("welfares"));
        }
        onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The chip's own flag decides whether the tap adds or removes, so the flag must
                // match set membership; initData sets both from isSelected.
                if(!((FlowItemView)v).welfareChecked) {
                    selectedList.add(((FlowItemView)v).getText().toString());
                    ((FlowItemView)v).welfareChecked = true;
                    ((FlowItemView)v).isWelfareChecked(context);
                } else {
                    selectedList.remove(((FlowItemView)v).getText().toString());
                    ((FlowItemView)v).welfareChecked = false;
                    ((FlowItemView)v).isNotWelfareChecked(context);
                }
            }
        };
        getWelfare();
    }

    private void getWelfare() {
        // A null list and an empty list both trigger a fetch behind a loading dialog. The dialog
        // is dismissed before the result is handled.
        if(Welfares.getInstance().welfareNameList == null || Welfares.getInstance().welfareNameList.size() == 0) {
            showProgress(getString(R.string.loading));
            Welfares.getInstance().welfares(context, new OperationCallback<List<String>>() {
                @Override
                public void onResultReceived(HXError error, List<String> result) {
                    dismissProgress();
                    if (error != null) {
                        ProgressUtil.show(context, error.getReason(context));
                    } else {
                        initData();
                    }
                }
            });
        } else {
                initData();
            }
        }

    private void initData() {
        for(String s:Welfares.getInstance().welfareNameList) {
            FlowItemView flowItemView = new FlowItemView(context, false);
            // Background and flag come from the same lookup, so the first tap on a preselected
            // chip turns it off.
            flowItemView.setWelfareCheckedBG(context, isSelected(s));
            flowItemView.welfareChecked = isSelected(s);
            flowItemView.setText(s);
            flowItemView.setOnClickListener(onClickListener);
            binding.flWelfareFlow.addView(flowItemView);

        }

    }

    private boolean isSelected(String s) {
        return selectedList.contains(s);
    }


    public void confirmWelfare(View v) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // The set is copied into an ArrayList because putStringArrayList takes that type; the
        // order follows HashSet iteration.
        List<String> data = new ArrayList<>();
        data.addAll(selectedList);
        bundle.putStringArrayList("welfares", (ArrayList<String>) data);
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        finish();
    }
}
