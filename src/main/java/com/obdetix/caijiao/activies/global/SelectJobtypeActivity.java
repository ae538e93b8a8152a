/*
 * Lets the user pick a single job type and returns it to the calling screen. onCreate uses the
 * shared JobTypes cache when it is already filled and otherwise fetches it first. Either way,
 * initData groups the types by catalog and hands them to a FlowLayoutRecyclerViewAdapter, with
 * this activity as the click listener. A tap lands in onClick, which reads the JobType from the
 * tapped view's tag and finishes the activity with it as the result.
 */
package com.obdetix.caijiao.activies.global;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.obdetix.caijiao.R;
import com.obdetix.caijiao.adapter.FlowLayoutRecyclerViewAdapter;
import com.obdetix.caijiao.databinding.ActivitySelectJobtypeBinding;
import com.obdetix.caijiao.models.JobType;
import com.obdetix.caijiao.models.collector.JobTypes;
import com.obdetix.caijiao.utils.ProgressUtil;
import com.obdetix.models.HXError;
import com.obdetix.models.OperationCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectJobtypeActivity extends BaseActivity implements View.OnClickListener {

    private Context context = this;
    private ActivitySelectJobtypeBinding binding;
    private FlowLayoutRecyclerViewAdapter flowLayoutRecyclerViewAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initActionBar("选择职位类型", null, null);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_select_jobtype);
        // The fetch only runs when the cache field is null; an empty but non-null list skips it
        // and shows no types.
        if(JobTypes.getInstance().jobTypes == null) {
            getJobTypes(context);
        } else {
            initData();
        }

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
        Map<String,Object> map =  new HashMap<String, Object>();
        // Builds a map from catalog to list and keeps the cached order within each catalog. For
        // example, A (catalog X), B (Y), C (X) yields X: [A, C] and Y: [B].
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
        String jobtypeName = getIntent().getStringExtra("jobType");
        // When the caller passed a "jobType" name, the four-argument adapter constructor receives
        // it; otherwise the three-argument one is used.
        if(jobtypeName != null) {
            flowLayoutRecyclerViewAdapter = new FlowLayoutRecyclerViewAdapter(context, map, jobtypeName, this);
        } else {
            flowLayoutRecyclerViewAdapter = new FlowLayoutRecyclerViewAdapter(context, map, this);
        }
        binding.rvFlowChildLayout.setAdapter(flowLayoutRecyclerViewAdapter);
        binding.rvFlowChildLayout.setLayoutManager(new LinearLayoutManager(context));
    }
    @Override
    public void onClick(View v) {
        // The tag must hold a JobType set on the item view. The result goes back under the same
        // "jobType" key the request used, but as a Serializable JobType rather than a name.
        JobType jobType = (JobType) v.getTag();
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("jobType", jobType);
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        finish();
    }
}
