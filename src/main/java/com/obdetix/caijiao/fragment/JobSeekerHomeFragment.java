/*
 * Shows a paged list of jobs for job seekers and opens a job detail screen on tap. The collector
 * and the adapter are each built once, on the first request. onResume redraws the existing
 * adapter's rows before the base resume runs. A refresh sets the collector's itemNum to zero
 * first.
 */
package com.obdetix.caijiao.fragment;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.obdetix.caijiao.activies.global.FollowedActivity;
import com.obdetix.caijiao.activies.global.JobDetailActivity;
import com.obdetix.caijiao.activies.global.MainActivity;
import com.obdetix.caijiao.adapter.JobAdapter;
import com.obdetix.caijiao.models.Job;
import com.obdetix.caijiao.models.collector.Jobs;
import com.obdetix.caijiao.utils.Constant;
import com.obdetix.caijiao.view.LoadMoreListFragment;
import com.obdetix.models.BaseCollector;
import com.obdetix.recyclerviewInterfaces.OnRecyclerItemClickListerner;

import java.util.List;

public class JobSeekerHomeFragment extends LoadMoreListFragment implements OnRecyclerItemClickListerner {
    private JobAdapter jobAdapter;
    private Jobs jobs;

    @Override
    protected BaseCollector getCollector() {
        // This stays null when the host is any activity other than MainActivity or
        // FollowedActivity.
        if (jobs == null) {
            // the list kind depends on the hosting activity
            if (getActivity() instanceof MainActivity) {
                jobs = new Jobs(Constant.INT.FROM_MAIN_PAGE);
            } else if (getActivity() instanceof FollowedActivity) {
                jobs = new Jobs(Constant.INT.FROM_FOLLOWED_PAGE);
            }
        }
        return jobs;
    }

    @Override
    public void onResume() {
        // No adapter exists before the first getAdapter call, so the redraw is skipped until then.
        if (jobAdapter != null) {
            jobAdapter.notifyDataSetChanged();
        }
        super.onResume();
    }

    @Override
    protected RecyclerView.Adapter getAdapter(List list) {
        if (jobAdapter == null) {
            jobAdapter = new JobAdapter(list, getActivity(), this);
        }
        return jobAdapter;
    }

    @Override
    public void onItemClick(int position, View v) {
        // The tapped row's tag must hold a Job; its id goes out under the key jobId.
        Job job = (Job) v.getTag();
        Intent intent = new Intent(getActivity(), JobDetailActivity.class);
        intent.putExtra("jobId", job.id);
        startActivity(intent);
    }

    @Override public void onRefresh() {
        // itemNum is zeroed before super.onRefresh, so the base reload sees the reset count.
        jobs.itemNum = 0;
        super.onRefresh();
    }
}
