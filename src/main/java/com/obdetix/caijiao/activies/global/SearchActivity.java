/*
 * Job search screen with the search box in the action bar and two fragments stacked in one
 * container. One is a flow fragment holding hot companies, hot jobs and history; the other shows
 * results. Submitting from the keyboard or tapping a flow item runs search. search moves the term
 * to the end of the history, queries SearchJobs, and on success hands the data to the result
 * fragment and shows it. Cancel and back first clear a non-empty box and return to the flow view,
 * and only close the screen when it is already empty. History is loaded from SPUtil on creation
 * and saved back in onDestroy.
 */
package com.obdetix.caijiao.activies.global;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.obdetix.caijiao.R;
import com.obdetix.caijiao.databinding.ActivitySearchBinding;
import com.obdetix.caijiao.fragment.SearchFlowFragment;
import com.obdetix.caijiao.fragment.SearchResultFragment;
import com.obdetix.caijiao.models.SearchJobsResult;
import com.obdetix.caijiao.models.collector.SearchJobs;
import com.obdetix.caijiao.utils.ProgressUtil;
import com.obdetix.caijiao.utils.SPUtil;
import com.obdetix.models.HXError;
import com.obdetix.models.OperationCallback;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

public class SearchActivity extends BaseActivity implements TextView.OnEditorActionListener {


    private ActivitySearchBinding binding;
    private MenuItem item;
    private EditText searchInput;
    private SearchResultFragment searchResultFragment;
    private SearchFlowFragment searchFlowFragment;

    private List<String> hotCompanies = new ArrayList<>();
    private List<String> hotJobs = new ArrayList<>();
    private FragmentManager fragmentManager;
    private LinkedHashSet<String> searchHistory;
    private Context context = this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The title area is replaced by a custom view holding the search EditText, and this
        // activity handles its editor actions.
        ActionBar actionBar = getSupportActionBar();
        ActionBar.LayoutParams layoutParams =
                new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT,
                        ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        View v = LayoutInflater.from(this).inflate(R.layout.actionbar_search, null);
        this.searchInput = (EditText) v.findViewById(R.id.actionbar_search);
        this.searchInput.setOnEditorActionListener(this);
        actionBar.setCustomView(v, layoutParams);
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(false);
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayShowTitleEnabled(false);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_search);
        // This runs after the layout is set because initData adds both fragments into
        // R.id.search_fragment, which the layout provides.
        fillList();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_cancel, menu);

        return super.onCreateOptionsMenu(menu);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        switch (item.getItemId()) {
            case R.id.cancel:
                // Cancel closes the screen only when the box is already empty; otherwise it clears
                // the text and brings the flow fragment back.
                if (!TextUtils.isEmpty(this.searchInput.getText().toString())) {
                    this.searchInput.setText("");
                    showFlowFragment();
                } else {
                    finish();
                }
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }


    private void search(String content) {
        showProgress("");

        //把本次搜索内容移到搜索历史末尾
        if (this.searchHistory.contains(content)) {
            this.searchHistory.remove(content);
        }
        this.searchHistory.add(content);
        // Moves the cursor to the end of the input, which a flow-item tap has just filled through
        // setText.
        this.searchInput.setSelection(this.searchInput.getText().length());
        // The result fragment receives the data before it is shown; on error the flow fragment is
        // shown instead.
        new SearchJobs().searchJobs(context, content, new OperationCallback<SearchJobsResult>() {
            @Override
            public void onResultReceived(HXError err, SearchJobsResult searchJobsResult) {
                dismissProgress();

                if (err != null) {
                    ProgressUtil.show(context, err.getReason(context));
                    SearchActivity.this.showFlowFragment();
                } else {

                    searchResultFragment.changeData(searchJobsResult);
                    SearchActivity.this.showResultFragment();

                }
            }
        });
        // The history view is redrawn right away, without waiting for the search callback.
        searchFlowFragment.fillFlSearchHistory(this.searchHistory);
    }

    @Override
    public void onBackPressed() {
        // Back behaves like cancel: a non-empty box is cleared first, and only an empty one lets
        // the activity close.
        if (!TextUtils.isEmpty(this.searchInput.getText().toString())) {
            this.searchInput.setText("");
            showFlowFragment();
        } else {
            super.onBackPressed();
        }

    }


    private void showFlowFragment() {
        // Both fragments stay added, and switching only toggles their visibility in one
        // transaction.
        FragmentTransaction ft = this.fragmentManager.beginTransaction();
        ft.show(this.searchFlowFragment);
        ft.hide(this.searchResultFragment);
        ft.commit();
    }

    private void showResultFragment() {
        FragmentTransaction ft = this.fragmentManager.beginTransaction();
        ft.show(this.searchResultFragment);
        ft.hide(this.searchFlowFragment);
        ft.commit();
    }

    private void fillList() {
        // Fixed lists of hot company names and job titles that are handed to the flow fragment.
        String[] companies = {"八十五度", "表叔茶餐厅", "老班长", "绿叶居", "多乐之日", "海记", "米立坊"};
        for (String company : companies) {
            hotCompanies.add(company);
        }

        String[] jobs = {"店长/经理", "服务员", "厨师长", "收银员", "楼面领班", "面包主厨", "西点主厨", "水吧主管"};
        for (String job : jobs) {
            hotJobs.add(job);
        }

        // LinkedHashSet keeps insertion order and drops duplicates, which search relies on to move
        // a repeated term to the end. Saved history, if any, is added to it.
        this.searchHistory = new LinkedHashSet<>();
        if (SPUtil.getSearchHistory(context) != null) {
            this.searchHistory.addAll(SPUtil.getSearchHistory(context));
        }


        initData();
    }

    private void initData() {
        this.searchResultFragment = new SearchResultFragment();
        searchFlowFragment = new SearchFlowFragment();
        // The flow fragment gets this same history set, and tapping any of its items puts that
        // text in the box and searches it.
        searchFlowFragment.setArguments(hotCompanies, hotJobs, searchHistory, new OperationCallback<String>() {
            @Override
            public void onResultReceived(HXError err, String item) {
                SearchActivity.this.searchInput.setText(item);
                SearchActivity.this.search(item);
            }
        });
        fragmentManager = this.getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // Both fragments go into the same container, and the result fragment is hidden so the flow
        // fragment shows first.
        fragmentTransaction.add(R.id.search_fragment, SearchActivity.this.searchResultFragment);
        fragmentTransaction.add(R.id.search_fragment, SearchActivity.this.searchFlowFragment);
        fragmentTransaction.show(searchFlowFragment);
        fragmentTransaction.hide(searchResultFragment);
        fragmentTransaction.commit();
    }


    /**
     * The single View parameter gives this method the signature a layout onClick handler needs. It
     * starts a new empty history and redraws the flow fragment's history view, and onDestroy then
     * saves this empty set.
     */
    public void clearSearchHistory(View v) {

        this.searchHistory = new LinkedHashSet<>();
        searchFlowFragment.fillFlSearchHistory(this.searchHistory);

    }

    @Override
    protected void onDestroy() {
        // History is written only here, before super.onDestroy, so searches made during the
        // session persist only when the activity is destroyed.
        SPUtil.saveSearchHistory(context, searchHistory);
        super.onDestroy();
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean handled = false;
        // The editor reports IME_NULL when the Enter key is pressed, so only that key triggers a
        // search. An empty box is consumed without searching.
        if (actionId == EditorInfo.IME_NULL) {
            if (!TextUtils.isEmpty(SearchActivity.this.searchInput.getText().toString())) {
                search(SearchActivity.this.searchInput.getText().toString());
            }
            handled = true;
        }
        return handled;
    }

}
