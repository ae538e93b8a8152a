/*
 * Shows a paged list of job seekers and opens a job seeker detail screen when a row is tapped.
 * getCollector and getAdapter each build their object on the first call and return the same one
 * afterwards. A refresh sets the collector's itemNum back to zero before the base class refresh
 * runs.
 */
package com.obdetix.caijiao.fragment;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.obdetix.caijiao.activies.global.FollowedActivity;
import com.obdetix.caijiao.activies.global.JobSeekerDetailActivity;
import com.obdetix.caijiao.activies.global.MainActivity;
import com.obdetix.caijiao.adapter.JobSeekerAdapter;
import com.obdetix.caijiao.models.JobSeeker;
import com.obdetix.caijiao.models.collector.JobSeekers;
import com.obdetix.caijiao.utils.Constant;
import com.obdetix.caijiao.view.LoadMoreListFragment;
import com.obdetix.models.BaseCollector;
import com.obdetix.recyclerviewInterfaces.OnRecyclerItemClickListerner;

import java.util.List;

public class EmployerHomeFragment extends LoadMoreListFragment implements OnRecyclerItemClickListerner {

    private JobSeekerAdapter jobSeekerAdapter;
    private JobSeekers mJobseekers;

    @Override
    protected BaseCollector getCollector() {
        // The collector is built only once. If the host is neither MainActivity nor
        // FollowedActivity, the field stays null and null is returned.
        if (mJobseekers == null) {
            // the list kind depends on the hosting activity
            if (getActivity() instanceof MainActivity) {
                mJobseekers = new JobSeekers(Constant.INT.FROM_MAIN_PAGE);
            } else if (getActivity() instanceof FollowedActivity) {
                mJobseekers = new JobSeekers(Constant.INT.FROM_FOLLOWED_PAGE);
            }
        }
        return mJobseekers;
    }

    @Override
    protected RecyclerView.Adapter getAdapter(List list) {
        // The adapter is created on the first call with that call's list. Later calls return it
        // unchanged and ignore the list they are given.
        if (jobSeekerAdapter == null) {
            jobSeekerAdapter = new JobSeekerAdapter(list, getActivity(), this);
        }
        return jobSeekerAdapter;
    }

    @Override
    public void onItemClick(int position, View v) {
        // The tapped row's tag must hold a JobSeeker; its id is sent under the key jobSeekerId.
        JobSeeker jobSeeker = (JobSeeker) v.getTag();
        Intent intent = new Intent(getActivity(), JobSeekerDetailActivity.class);
        intent.putExtra("jobSeekerId", jobSeeker.id);
        startActivity(intent);
    }

    @Override public void onRefresh() {
        // The null check skips the reset when getCollector has not built a collector yet.
        if (mJobseekers != null){
            mJobseekers.itemNum = 0;
        }
        super.onRefresh();
    }
}
