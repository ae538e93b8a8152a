/*
 * Lets the user pick up to five job types and returns them as a list. The caller's "jobTypes"
 * extra seeds initList, which initData converts into selectedFlow once the shared JobTypes cache
 * is filled. initData then fills the catalog-grouped adapter and draws a removable chip for each
 * selected type. Taps on adapter items go through listener, which enforces the limit and rejects
 * duplicates by id before adding a chip, and tapping a chip removes it again. The confirm button
 * returns selectedFlow as the result.
 */
package com.obdetix.caijiao.activies.global;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.Toast;

import com.obdetix.caijiao.R;
import com.obdetix.caijiao.adapter.FlowLayoutRecyclerViewAdapter;
import com.obdetix.caijiao.databinding.ActivitySelectJobtypesBinding;
import com.obdetix.caijiao.models.JobSeeker;
import com.obdetix.caijiao.models.JobType;
import com.obdetix.caijiao.models.collector.JobTypes;
import com.obdetix.caijiao.utils.ProgressUtil;
import com.obdetix.caijiao.utils.TransUtils;
import com.obdetix.caijiao.view.FlowItemView;
import com.obdetix.models.HXError;
import com.obdetix.models.OperationCallback;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectJobtypesActivity extends BaseActivity {
    private Context context = this;
    private ActivitySelectJobtypesBinding binding;
    private FlowLayoutRecyclerViewAdapter flowLayoutRecyclerViewAdapter;
    /**
     * initData replaces this list wholesale with the converted initList; every listener reads the
     * field, so each one sees the replacement.
     */
    private List<JobType> selectedFlow = new ArrayList<>();
    private View.OnClickListener listener;
    private List<JobSeeker.JobSeekerJobType> initList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        String title = intent.getStringExtra("title");
        initActionBar(title,null, null);
        Bundle bundle = intent.getExtras();
        // getExtras is used without a null check, so the caller has to start this activity with
        // extras. A missing "jobTypes" entry leaves initList empty.
        if (bundle.getSerializable("jobTypes") != null) {
            initList = (List<JobSeeker.JobSeekerJobType>) bundle.getSerializable("jobTypes");
        }
        binding = DataBindingUtil.setContentView(this, R.layout.activity_select_jobtypes);
        listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The size check runs first, so with five chosen any tap warns, even on a type
                // that is already selected. For example, four are selected and a new tap makes
                // five; the next tap only shows the limit warning.
                if(selectedFlow.size() >= 5) {
                    Toast.makeText(context, R.string.tx_warn_selecte_num, Toast.LENGTH_SHORT).show();
                }else if(checkSelected((JobType) v.getTag())) {
                    Toast.makeText(context, R.string.tx_warn_select_re, Toast.LENGTH_SHORT).show();
                } else {
                    selectedFlow.add((JobType) v.getTag());
                    addSelectedFlow((JobType) v.getTag());
                }

            }
        };
        if(JobTypes.getInstance().jobTypes == null) {
            getJobTypes(context);
        } else {
            initData();
        }
        // While the types are still being fetched this shows zero; addSelectedFlow updates the
        // count as initData draws each chip.
        setSelectedNum();
        binding.editCompanyMainPage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                // The current selection goes back, in the order chosen, under the same "jobTypes"
                // key it arrived under.
                bundle.putSerializable("jobTypes", (Serializable) selectedFlow);
                intent.putExtras(bundle);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    private void setSelectedNum() {
        binding.tvSelectNum.setText(String.format(getString(R.string.tx_select_jobtype), selectedFlow.size()));
    }

    private void addSelectedFlow(JobType jobType) {
        // The chip's tag is its JobType, so its remove listener can find the entry again. The
        // count is refreshed here because the caller has already added the type to selectedFlow.
        FlowItemView textView = new FlowItemView(context, true);
        textView.setText(jobType.name);
        textView.setTag(jobType);
        setSelectedNum();
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // List.remove(Object) drops the first entry equal to the tagged JobType, so
                // removal depends on JobType's equals.
                selectedFlow.remove(v.getTag());
                binding.flSelectedFlow.removeView(v);
                setSelectedNum();
            }
        });

        binding.flSelectedFlow.addView(textView);
    }

    private void getJobTypes(Context context) {
        JobTypes.getInstance().jobTypes(context, new OperationCallback<List<JobType>>() {
            @Override
            public void onResultReceived(HXError error, List<JobType> result) {
                if(error != null) {
                    ProgressUtil.show(context, error.getReason(context));
                } else {
                    initData();
                }
            }
        });
    }

    private void initData() {
        List<JobType> mJobtypes = JobTypes.getInstance().jobTypes;
        // Converts the caller's list into JobType entries; these seed the chips drawn at the end
        // of this method.
        selectedFlow = TransUtils.jobSeekerJobTpyeList2jobTpyeList(initList);
        Map<String,Object> map =  new HashMap<String, Object>();
        for(JobType j:mJobtypes) {
            List<JobType> mCatalogList = null;
            if(!map.keySet().contains(j.catalog)) {
                mCatalogList = new ArrayList<>();
            } else {
                mCatalogList = (List<JobType>) map.get(j.catalog);
            }
            mCatalogList.add(j);
            map.put(j.catalog, mCatalogList);
        }
        flowLayoutRecyclerViewAdapter = new FlowLayoutRecyclerViewAdapter(context, map, listener);
        binding.rvFlowChildLayout.setAdapter(flowLayoutRecyclerViewAdapter);
        binding.rvFlowChildLayout.setLayoutManager(new LinearLayoutManager(context));

        for(JobType jobType: selectedFlow) {
            addSelectedFlow(jobType);
        }

    }

    /**
     * Scans the current selection and matches on id.
     */
    private boolean checkSelected(JobType jobType) {
        for(JobType mJobType:selectedFlow) {
            if(mJobType.id.equals(jobType.id)) {
                return true;
            }
        }

        return false;
    }
}
