/*
 * Company home page that loads one company by the "companyId" intent extra and shows its logo,
 * size, industry, first listed manager, address, benefits, open jobs and work-environment photos.
 * The fetch runs in every onResume, so edits made in other screens appear on return. The callback
 * fills the view from the Company singleton in initData. Job and image lists are created once and
 * handed to their adapters, and later loads only clear and refill them in place. Tapping a job
 * opens the editor for employers and the job detail page for everyone else.
 */
package com.obdetix.caijiao.activies.global;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;

import com.obdetix.caijiao.CaijiaoApplication;
import com.obdetix.caijiao.R;
import com.obdetix.caijiao.adapter.ManageJobRVAdapter;
import com.obdetix.caijiao.adapter.WorkEnvGridViewAdapter;
import com.obdetix.caijiao.databinding.ActivityCompanyDetailBinding;
import com.obdetix.caijiao.models.Company;
import com.obdetix.caijiao.models.ImageItem;
import com.obdetix.caijiao.models.Job;
import com.obdetix.caijiao.utils.ProgressUtil;
import com.obdetix.caijiao.utils.StringUtils;
import com.obdetix.models.HXError;
import com.obdetix.models.OperationCallback;
import com.obdetix.recyclerviewInterfaces.DividerItemDecoration;
import com.obdetix.recyclerviewInterfaces.OnRecyclerItemClickListerner;

import java.util.ArrayList;
import java.util.List;

public class CompanyDetailActivity extends BaseActivity implements OnRecyclerItemClickListerner {

    private Context context = this;
    private ActivityCompanyDetailBinding binding;
    private List<Company.EnvImg> envImageList;
    private List<Job> jobList;
    private String companyId;
    private ManageJobRVAdapter manageJobRVAdapter;
    private WorkEnvGridViewAdapter workEnvGridViewAdapter;

    /**
     * Lets initData scroll to the top only after the first successful load, so later resumes keep
     * the user's scroll position.
     */
    private boolean isFirstLoad = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initActionBar(getString(R.string.company_main_page), null, null);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_company_detail);
        // The bar in linearLayout stays hidden unless the app-wide status is "employer".
        if (CaijiaoApplication.status.equals("employer")) {
            binding.linearLayout.setVisibility(View.VISIBLE);
        }

        companyId = getIntent().getStringExtra("companyId");

        // The lists are built once because the adapters keep these same references; replacing them
        // later would leave the adapters showing stale lists.
        if (envImageList == null) {
            envImageList = new ArrayList<>();
        }
        if (jobList == null) {
            jobList = new ArrayList<>();
        }
        manageJobRVAdapter = new ManageJobRVAdapter(this, jobList, this, null);
        // Vertical scrolling is turned off so the job list lays out at full height and scrolls
        // with rootScroll instead of by itself.
        binding.rlHiringJob.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        binding.rlHiringJob.setAdapter(manageJobRVAdapter);

        binding.rlHiringJob.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        workEnvGridViewAdapter = new WorkEnvGridViewAdapter(this, envImageList);
        binding.gridviewWorkEnv.setAdapter(workEnvGridViewAdapter);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetches on every resume rather than once in onCreate, which also covers returning from
        // EditCompanyProfileActivity.
        getCompanyProfile(this, companyId);
    }

    public void toEditCompanyMainPage(View view) {
        startActivity(new Intent(this, EditCompanyProfileActivity.class));
    }

    private void initData() {
        // Reads the shared Company singleton, not the company passed to the callback.
        Company company = Company.getInstance();


        binding.ivCompanyLogo.loadImagePath(context, ImageItem.logo(company.logo));
        binding.tvCompanyName.setText(company.companyName);
        binding.tvCompanySize.setText(company.staffNum);
        binding.tvCompanyIndustry.setText(company.companyType);
        // Assumes the company has at least one employer; an empty employers list throws here.
        binding.tvManagerName.setText(company.employers.get(0).user.profile.name);
        binding.tvManagerPosition.setText(company.employers.get(0).user.profile.position);

        binding.tvShopAddress.setText(company.address.toDetailString());
        binding.tvWorkBenefit.setText(StringUtils.displayStringList(company.companyBenifit));

        jobList.clear();
        jobList.addAll(company.publicJobs);
        manageJobRVAdapter.notifyDataSetChanged();
        // The count comes from the refilled list, e.g. three public jobs give the hiring_job text
        // followed by "(3)".
        binding.tvHiringJob.setText(getResources().getString(R.string.hiring_job) + "(" + jobList.size() + ")");

        envImageList.clear();
        for (Company.EnvImg envImg : company.envImgUrls) {
            // Skips images whose id is null or the literal text "null".
            if (envImg.id != null && !"null".equals(envImg.id)) {
                envImageList.add(envImg);
            }
        }
        if (envImageList.size() == 0) {
            binding.llHsvWorkEnv.setVisibility(View.GONE);
        } else {
            binding.llHsvWorkEnv.setVisibility(View.VISIBLE);
            workEnvGridViewAdapter.notifyDataSetChanged();
        }

        if (isFirstLoad) {
            // Posted so the scroll runs after the refreshed lists have been laid out, which could
            // otherwise leave the page scrolled down.
            binding.rootScroll.post(new Runnable() {
                @Override
                public void run() {
                    binding.rootScroll.scrollTo(0, 0);
                }
            });
            isFirstLoad = false;
        }
    }

    private void getCompanyProfile(final Context mContext, String companyId) {
        // The progress dialog shows a Chinese "downloading" message and is dismissed first in the
        // callback, whether the call fails or succeeds.
        showProgress("正在下载");
        Company.getInstance().company(mContext, companyId, new OperationCallback<Company>() {
            @Override
            public void onResultReceived(HXError hxError, Company company) {
                dismissProgress();
                if (hxError != null) {
                    // On failure the error's reason is shown and the view keeps whatever it
                    // already showed.
                    ProgressUtil.show(mContext, hxError.getReason(mContext));
                } else {
                    initData();
                }
            }
        });
    }

    @Override
    public void onItemClick(int i, View view) {
        if(CaijiaoApplication.status.equals("employer")){
            Intent intent = new Intent(this, EditJobActivity.class);
            // Employers get the whole Job object for editing, while others get only its id, so the
            // detail page loads the job itself.
            intent.putExtra("job",jobList.get(i));
            startActivity(intent);
        }else {
            Intent intent = new Intent(this, JobDetailActivity.class);
            intent.putExtra("jobId", jobList.get(i).id);
            intent.setFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            startActivity(intent);
            Log.v("jobId from company", jobList.get(i).id);
        }
    }
}
