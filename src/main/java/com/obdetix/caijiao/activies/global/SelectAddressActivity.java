/*
 * Lets the user pick an address level by level from the region tree cached in Cities, then returns
 * it to the caller. The list starts at the top-level regions. Each tap fills the first empty slot
 * of province, city and area and appends the name to the label at the top. It then either moves
 * into the item's sub list or finishes. The result is an Address, passed back under "address" with
 * RESULT_OK. When the caller's requestCode is SELECTE_HOMETOWN, picking stops once a city is set;
 * otherwise it stops at an item with no next level.
 */
package com.obdetix.caijiao.activies.global;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obdetix.caijiao.R;
import com.obdetix.caijiao.models.Address;
import com.obdetix.caijiao.models.RegionItem;
import com.obdetix.caijiao.models.collector.Cities;
import com.obdetix.caijiao.utils.Constant;
import com.obdetix.caijiao.utils.ProgressUtil;
import com.obdetix.models.HXError;
import com.obdetix.models.OperationCallback;
import com.obdetix.recyclerviewInterfaces.DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class SelectAddressActivity extends BaseActivity {
    private int requestCode;
    private RecyclerView rv_address_list;
    private TextView tv_selected;
    private AddressAdapter addressAdapter;
    private LinearLayoutManager linearLayoutManager;
    private ArrayList<RegionItem> regionItems = new ArrayList<>();
    private String currentAddress;
    private Address address = new Address();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initActionBar(getString(R.string.select_address), null, null);
        setContentView(R.layout.activity_select_address);
        tv_selected = (TextView) findViewById(R.id.tv_selected);
        tv_selected.setVisibility(View.INVISIBLE);
        rv_address_list = (RecyclerView) findViewById(R.id.rv_address_list);
        linearLayoutManager = new LinearLayoutManager(this);
        // This is -1 when the caller passed no requestCode, so the hometown check never matches
        // and picking runs down to the last level.
        requestCode = getIntent().getIntExtra("requestCode", -1);
        Log.v("requestCode", String.valueOf(requestCode));

        // Region data is fetched only when the singleton has none; otherwise the cached tree is
        // shown at once.
        if (Cities.getInstance().cities == null) {
            getCities(this);
        } else {
            initData();
        }

    }

    private void showSelectedAddress(String s) {
        tv_selected.setText(s);
        tv_selected.setVisibility(View.VISIBLE);
    }

    private void initData() {
        // The adapter starts on the top-level list from Cities, and swapData later points it at
        // deeper levels.
        addressAdapter = new AddressAdapter(Cities.getInstance().cities);
        rv_address_list.setAdapter(addressAdapter);
        rv_address_list.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        rv_address_list.setLayoutManager(linearLayoutManager);
    }

    private void getCities(final Context context) {
        Cities.getInstance().getCities(context, new OperationCallback() {
            @Override
            public void onResultReceived(HXError err, Object result) {
                if (err != null) {
                    // On error the adapter is never built, so the list stays empty.
                    ProgressUtil.show(context, err.getReason(context));
                } else {
                    initData();
                }
            }
        });
    }


    /**
     * Shows one level of the region tree at a time. The view holder's click listener moves down
     * the levels and records each choice in the activity's address and currentAddress.
     */
    class AddressAdapter extends RecyclerView.Adapter<AddressAdapter.AddressViewHolder> {
        private ArrayList<RegionItem> currentData;

        public AddressAdapter(ArrayList<RegionItem> regionItems) {
            this.currentData = regionItems;
        }

        @Override
        public AddressViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_address_text, parent, false);
            return new AddressViewHolder(view);
        }

        @Override
        public void onBindViewHolder(AddressViewHolder holder, int position) {
            holder.textView.setText(currentData.get(position).name);
            // Items named "请选择" are placeholders and are made not clickable; a reused row showing a
            // region is made clickable again.
            if (currentData.get(position).name.equals("请选择")) {
                holder.textView.setClickable(false);
            } else {
                holder.textView.setClickable(true);
            }
            holder.textView.setTag(currentData.get(position).sub);
        }

        @Override
        public int getItemCount() {
            return currentData.size();
        }

        /**
         * A null list keeps the current level but still refreshes it. A non-null list must be an
         * ArrayList, since it is cast to one.
         */
        public void swapData(List<RegionItem> newData) {
            if (newData != null) {
                this.currentData = (ArrayList<RegionItem>) newData;
            }
            notifyDataSetChanged();
        }

        /**
         * Packs the activity's address into the result intent and closes the activity with
         * RESULT_OK.
         */
        public void updateData() {
            Intent result = new Intent();
            Bundle b = new Bundle();
            b.putSerializable("address", address);
            result.putExtras(b);//然后打包放入intent
            setResult(RESULT_OK, result);//data是intent
            finish();
        }

        class AddressViewHolder extends RecyclerView.ViewHolder {
            TextView textView;

            public AddressViewHolder(View itemView) {
                super(itemView);
                textView = (TextView) itemView.findViewById(R.id.text);
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is taken from the adapter at click time, so it indexes the
                        // level currently shown even after swapData.
                        int position = AddressViewHolder.this.getAdapterPosition(); //获取ViewHolder的position
                        RegionItem pickedItem = currentData.get(position);
                        // Fills the first empty slot in the order province, city, area. A fourth
                        // tap changes none of them but is still appended to the label.
                        if (address.province == null || TextUtils.isEmpty(address.province)) {
                            address.province = pickedItem.name;
                        } else if (address.city == null || TextUtils.isEmpty(address.city)) {
                            address.city = pickedItem.name;
                        } else if (address.area == null || TextUtils.isEmpty(address.area)) {
                            address.area = pickedItem.name;
                        }
                        // currentAddress starts null, so the first name stands alone and later
                        // ones are joined with a space. For example, picks A, B and C give "A",
                        // then "A B", then "A B C".
                        if (currentAddress == null) {
                            currentAddress = pickedItem.name;
                        } else {
                            currentAddress += " " + pickedItem.name;
                        }
                        showSelectedAddress(currentAddress);
                        // Each new level is shown from its first row.
                        linearLayoutManager.scrollToPosition(0);
                        // For a hometown pick, the second tap sets the city and returns at once.
                        // Other picks return at an item with no next level, and anything else
                        // moves into the picked item's sub list.
                        if (requestCode == Constant.ACTION_SELECTED.SELECTE_HOMETOWN && address.city != null && !TextUtils.isEmpty(address.city)) {
                            Log.v("city", address.city);
                            updateData();
                        } else if (pickedItem.hasNoNextLevel()) {
                            updateData();
                        } else {
                            swapData(pickedItem.sub);
                        }

                    }
                });

            }
        }
    }

}
