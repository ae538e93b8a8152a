/*
 * Shows a list of followed items inside a single fragment container, choosing the fragment by
 * CaijiaoApplication.status. A status of "employer" gets EmployerHomeFragment with the
 * followed-jobseeker title. Any other value gets JobSeekerHomeFragment with the followed-job
 * title.
 */
package com.obdetix.caijiao.activies.global;

import android.os.Bundle;

import com.obdetix.caijiao.CaijiaoApplication;
import com.obdetix.caijiao.R;
import com.obdetix.caijiao.fragment.EmployerHomeFragment;
import com.obdetix.caijiao.fragment.JobSeekerHomeFragment;

public class FollowedActivity extends BaseActivity {
    private EmployerHomeFragment employerHomeFragment;
    private JobSeekerHomeFragment jobSeekerHomeFragment;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ryfragment);
        // status must be non-null, since equals is called on it; only the exact string "employer"
        // picks the first branch.
        if (CaijiaoApplication.status.equals("employer")) {
            employerHomeFragment = new EmployerHomeFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.fragment, employerHomeFragment).commit();
            initActionBar(getString(R.string.follow_jobseeker), null, null);
        } else {
            jobSeekerHomeFragment = new JobSeekerHomeFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.fragment, jobSeekerHomeFragment).commit();
            initActionBar(getString(R.string.follow_job), null, null);
        }
    }
}
