package com.obdetix.caijiao.activies.global;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.obdetix.caijiao.R;
import com.obdetix.caijiao.adapter.HiringRVAdapter;
import com.obdetix.caijiao.models.Company;
import com.obdetix.caijiao.utils.ProgressUtil;
import com.obdetix.caijiao.view.CircleImageView;
import com.obdetix.models.HXError;
import com.obdetix.models.OperationCallback;
import com.obdetix.recyclerviewInterfaces.OnRecyclerItemClickListerner;

/**
 * Screen for one shop. It looks up its views, fills the hiring list and loads the shop's Company
 * through the callback in loadCompany.
 */
public class ShopDetailActivity extends BaseActivity implements View.OnClickListener, OnRecyclerItemClickListerner {
    private CircleImageView avatar;
    private TextView name;
    private TextView staffNumber;
    private TextView shopType;
    private TextView managerName;
    private TextView managerPosition;
    private TextView shopArea;
    private TextView shopDistance;
    private TextView shopAddress;
    private TextView shopBenefit;
    private TextView jobCondition;
    private RecyclerView hiringList;

    private String shopId;
    private Company company = new Company();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initActionBar(getString(R.string.shop_detail), null, null);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setContentView(R.layout.activity_shop_detail);
        // The load starts before any view is looked up. Its callback stores the result in a field
        // and hands it to the hiring list, which is set up by the time the answer arrives.
        shopId = getIntent().getStringExtra("companyId");
        loadCompany(this,shopId);
        avatar = (CircleImageView) findViewById(R.id.iv_detail_avatar);
        name = (TextView) findViewById(R.id.tv_detail_name);
        staffNumber = (TextView) findViewById(R.id.tv_staff_number);
        shopType = (TextView) findViewById(R.id.tv_shop_type);
        managerName = (TextView) findViewById(R.id.tv_manager_name);
        managerPosition = (TextView) findViewById(R.id.tv_manager_position);
        shopArea = (TextView) findViewById(R.id.tv_shop_area);
        shopDistance = (TextView) findViewById(R.id.tv_shop_distance);
        shopAddress = (TextView) findViewById(R.id.tv_shop_address);
        shopBenefit = (TextView) findViewById(R.id.tv_shop_benefit);
        jobCondition = (TextView) findViewById(R.id.tv_job_condition);
        hiringList = (RecyclerView) findViewById(R.id.ryview_hiring);
        setAvatarClickListener();
        // The adapter gets whatever company holds at this moment; the callback gives the list a new
        // adapter for the loaded company.
        hiringList.setAdapter(new HiringRVAdapter(this,company,this));
    }


    public void setAvatarClickListener() {
        avatar.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                return;
        }
    }

    @Override
    public void onItemClick(int position, View v) {

    }

    /**
     * On failure the error text is shown and company keeps its old value. On success the field is
     * replaced and the hiring list shows the loaded company.
     */
    private void loadCompany(final Context context, String shopId) {
        Company.getInstance().company(context, shopId, new OperationCallback() {
            @Override
            public void onResultReceived(HXError error, Object o) {
                // A result of any other type than Company throws ClassCastException here.
                onCompanyLoaded(error, (Company) o);
            }

            public void onCompanyLoaded(HXError error, Company company) {
                if (error != null) {
                    ProgressUtil.show(context, error.getReason(context));
                } else {
                    Log.d("获取数据", "Success");
                    // The qualified name is needed because the parameter company shadows the
                    // field.
                    ShopDetailActivity.this.company=company;
                    hiringList.setAdapter(new HiringRVAdapter(ShopDetailActivity.this,company,ShopDetailActivity.this));
                }
            }
        });
    }
}
