/*
 * Shows a search result as two vertical lists, one of companies and one of jobs. Each company row
 * holds its own nested list of that company's public jobs. The fragment keeps both backing lists
 * and gives them to the adapters in onCreateView. changeData later refills them in place and
 * notifies, so onCreateView must run before any changeData call. Job rows in the nested lists
 * report clicks back to the fragment, which reads the Job from the clicked view's tag and opens
 * the job detail screen with its id.
 */
package com.obdetix.caijiao.fragment;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obdetix.caijiao.R;
import com.obdetix.caijiao.activies.global.JobDetailActivity;
import com.obdetix.caijiao.adapter.JobAdapter;
import com.obdetix.caijiao.databinding.FragmentSearchResultBinding;
import com.obdetix.caijiao.models.Company;
import com.obdetix.caijiao.models.ImageItem;
import com.obdetix.caijiao.models.Job;
import com.obdetix.caijiao.models.SearchJobsResult;
import com.obdetix.caijiao.view.CircleImageView;
import com.obdetix.recyclerviewInterfaces.DividerItemDecoration;
import com.obdetix.recyclerviewInterfaces.OnRecyclerItemClickListerner;

import java.util.ArrayList;
import java.util.List;

public class SearchResultFragment extends Fragment implements OnRecyclerItemClickListerner {

    /**
     * Set from the host activity in onCreateView; the nested job adapters inflate their rows
     * through it.
     */
    private Context context;
    private FragmentSearchResultBinding binding;
    /**
     * Same list object the JobAdapter receives, so changeData edits it in place rather than
     * replacing it.
     */
    private List<com.obdetix.caijiao.models.Job> jobList = new ArrayList<>();
    /**
     * Backs the company adapter, whose setCompanies clears and refills this exact list.
     */
    private List<com.obdetix.caijiao.models.Company> companyList = new ArrayList<>();
    private SearchResultCompanyAdapter searchResultCompanyAdapter;

    public SearchResultFragment() {
        super();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_search_result, container, false);
        context = getActivity();
        // The company list is still empty here, so the company adapter builds no nested job
        // adapters until changeData supplies companies.
        searchResultCompanyAdapter = new SearchResultCompanyAdapter(companyList, context, this);
        jobAdapter = new JobAdapter(jobList, getActivity(), this);
        binding.ryviewResultCompany.setAdapter(searchResultCompanyAdapter);
        binding.ryviewResultCompany.setLayoutManager(new LinearLayoutManager(context));
        binding.ryviewResultCompany.addItemDecoration(new DividerItemDecoration(context, LinearLayoutManager.VERTICAL));
        binding.ryviewResultJob.setAdapter(jobAdapter);
        binding.ryviewResultJob.setLayoutManager(new LinearLayoutManager(context));
        // Only the job list passes its own divider drawable; the company list's decoration gets
        // none.
        binding.ryviewResultJob.addItemDecoration(new DividerItemDecoration(context, LinearLayoutManager.VERTICAL, R.drawable.divider_job));
        return binding.getRoot();
    }

    /**
     * Needs onCreateView to have run, since both adapters are created there. Companies go through
     * setCompanies, so the nested adapters are rebuilt to match the new company count before the
     * notify triggers binding. Jobs are cleared and refilled in the list shared with JobAdapter.
     */
    public void changeData(SearchJobsResult searchJobsResult) {
        searchResultCompanyAdapter.setCompanies(searchJobsResult.companies);
        searchResultCompanyAdapter.notifyDataSetChanged();
        jobList.clear();
        jobList.addAll(searchJobsResult.jobs);
        jobAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(int position, View view) {
        // The Job comes from the tag set on the row during binding, not from the position, so the
        // id matches the row that was actually tapped.
        Intent intent = new Intent(getActivity(), JobDetailActivity.class);
        intent.putExtra("jobId", ((Job) view.getTag()).id);
        startActivity(intent);
    }

    /**
     * Created in onCreateView over jobList.
     */
    JobAdapter jobAdapter;

    /**
     * Adapter for the jobs nested in one company row. Each instance owns the list it was built
     * with, and setJobList copies into that list instead of swapping it.
     */
    class PublicJobsAdapter extends RecyclerView.Adapter<PublicJobsAdapter.ViewHoldHelper> {
        OnRecyclerItemClickListerner listerner;

        public void setJobList(List<com.obdetix.caijiao.models.Job> mJobList) {
            jobList.clear();
            jobList.addAll(mJobList);
        }

        private List<com.obdetix.caijiao.models.Job> jobList;

        public PublicJobsAdapter(List<com.obdetix.caijiao.models.Job> jobList, OnRecyclerItemClickListerner listerner) {
            this.jobList = jobList;
            this.listerner = listerner;
        }

        @Override
        public ViewHoldHelper onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = View.inflate(context, R.layout.item_job_synopsis, null);
            return new ViewHoldHelper(view);
        }

        @Override
        public void onBindViewHolder(final ViewHoldHelper helper, final int position) {
            helper.item_job_name.setText(jobList.get(position).name);
            helper.item_job_salary.setText(jobList.get(position).salary.toDisplaySalary());
            helper.itemView.setTag(jobList.get(position));
            // The position handed on is the one from bind time; the fragment's handler reads the
            // tag instead.
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listerner.onItemClick(position, v);
                }
            });


        }

        @Override
        public int getItemCount() {
            // Logs the current size at verbose level each time the count is asked for.
            Log.v("joblist.size", String.valueOf(jobList.size()));
            return jobList.size();
        }

        class ViewHoldHelper extends RecyclerView.ViewHolder {
            TextView item_job_name;
            TextView item_job_salary;

            public ViewHoldHelper(View itemView) {
                super(itemView);
                item_job_name = (TextView) itemView.findViewById(R.id.item_job_name);
                item_job_salary = (TextView) itemView.findViewById(R.id.item_job_salary);

            }
        }
    }

    /**
     * Adapter for company rows. adapters holds one nested job adapter per company at the same
     * index, so companies and adapters must keep the same length.
     */
    class SearchResultCompanyAdapter extends RecyclerView.Adapter<SearchResultCompanyAdapter.CompanyViewHolder> {

        private List<Company> companies;
        private List<PublicJobsAdapter> adapters;
        private Context context;
        private OnRecyclerItemClickListerner onRecyclerItemClickListerner;

        public SearchResultCompanyAdapter(List<Company> companies, Context context, OnRecyclerItemClickListerner listerner) {
            this.companies = companies;
            this.context = context;
            this.onRecyclerItemClickListerner = listerner;
            adapters = new ArrayList<>();
            // One empty nested adapter is made per company already present; from the fragment the
            // list is empty at this point.
            for (int i = 0; i < this.companies.size(); i++) {
                adapters.add(i, new PublicJobsAdapter(new ArrayList<Job>(), onRecyclerItemClickListerner));
            }
        }

        /**
         * Replaces the contents of the shared company list and swaps all nested adapters for fresh
         * empty ones; for example, three companies in give new adapters at indexes 0 to 2. The
         * caller must notify afterwards.
         */
        public void setCompanies(List<Company> mCompanies) {
            companies.clear();
            companies.addAll(mCompanies);
            adapters.clear();
            for (int i = 0; i < companies.size(); i++) {
                adapters.add(i, new PublicJobsAdapter(new ArrayList<Job>(), onRecyclerItemClickListerner));
            }
        }


        @Override
        public CompanyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = View.inflate(context, R.layout.item_search_result_company, null);
            Log.v("onCreateViewHoloder", "runing");
            return new CompanyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(CompanyViewHolder helper, int position) {
            // A holder can be reused for another row, so each bind points the inner list at this
            // position's adapter and gives it a new layout manager.
            helper.item_reycler_public_job.setAdapter(adapters.get(position));
            helper.item_reycler_public_job.setLayoutManager(new LinearLayoutManager(context));
            // The divider stays on the holder's inner list, so a holder bound again keeps its one.
            if (helper.item_reycler_public_job.getItemDecorationCount() == 0) {
                helper.item_reycler_public_job.addItemDecoration(new DividerItemDecoration(context, LinearLayoutManager.VERTICAL));
            }
            // Copies the company's publicJobs into the nested adapter's own list and notifies it,
            // so the inner list shows them.
            adapters.get(position).setJobList(companies.get(position).publicJobs);
            adapters.get(position).notifyDataSetChanged();
            helper.item_company_name.setText(companies.get(position).companyName);
            helper.civ_item_company_logo.loadImagePath(context, ImageItem.logo(companies.get(position).logo));
            // Joins the first employer's profile name and position with a space, so name A and
            // position B show as "A B"; each company needs at least one employer here.
            helper.item_company_manager.setText(companies.get(position).employers.get(0).user.profile.name + " " + companies.get(position).employers.get(0).user.profile.position);
            // The Company is kept as the row tag; no click listener is attached to company rows
            // here.
            helper.itemView.setTag(companies.get(position));
        }

        @Override
        public int getItemCount() {
            return companies.size();
        }


        class CompanyViewHolder extends RecyclerView.ViewHolder {
            CircleImageView civ_item_company_logo;
            TextView item_company_name;
            TextView item_company_manager;
            TextView item_company_distance;
            RecyclerView item_reycler_public_job;

            public CompanyViewHolder(View itemView) {
                super(itemView);
                civ_item_company_logo = (CircleImageView) itemView.findViewById(R.id.civ_item_company_logo);
                item_company_name = (TextView) itemView.findViewById(R.id.item_company_name);
                item_company_manager = (TextView) itemView.findViewById(R.id.item_company_manager);
                item_company_distance = (TextView) itemView.findViewById(R.id.item_company_distance);
                item_reycler_public_job = (RecyclerView) itemView.findViewById(R.id.item_reycler_public_job);
            }
        }
    }
}
