/*
 * Shows three flow layouts of tappable words: hot companies, hot jobs and search history. The
 * lists and a callback come in through setArguments, which must be called before the view is
 * created, because onCreateView builds the items from them at once. Tapping any item reports its
 * text to the callback with a null error, then rebuilds the history row from the current history
 * set.
 */
package com.obdetix.caijiao.fragment;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obdetix.caijiao.R;
import com.obdetix.caijiao.databinding.FragmentSearchFlowBinding;
import com.obdetix.caijiao.view.FlowItemView;
import com.obdetix.models.OperationCallback;

import java.util.LinkedHashSet;
import java.util.List;

public class SearchFlowFragment extends Fragment {
  private FragmentSearchFlowBinding binding;
  private List<String> hotCompanies;
  private List<String> hotJobs;
  private LinkedHashSet<String> searchHistory;
  private OperationCallback callBack;
  private View.OnClickListener listener;

  private Context context;

  public SearchFlowFragment() {
  }

  /**
   * This overloads rather than overrides Fragment.setArguments. Nothing goes into a Bundle, so
   * only these fields hold the data.
   */
  public void setArguments(List<String> hotCompanies, List<String> hotJobs,
      LinkedHashSet<String> searchHistory, OperationCallback callBack) {
    this.hotCompanies = hotCompanies;
    this.hotJobs = hotJobs;
    this.searchHistory = searchHistory;
    this.callBack = callBack;
  }

  @Nullable @Override public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    binding = DataBindingUtil.inflate(inflater, R.layout.fragment_search_flow, container, false);
    context = getActivity();
    initData();
    return binding.getRoot();
  }

  private void initData() {
    // One shared listener serves all three rows. History is redrawn after the callback returns, so
    // changes made during it to the same set are shown.
    listener = new View.OnClickListener() {
      @Override public void onClick(View v) {
        callBack.onResultReceived(null, ((FlowItemView) v).getText().toString());
        fillFlSearchHistory(searchHistory);
      }
    };
    for (String company : hotCompanies) {
      FlowItemView flowItemView = new FlowItemView(context);
      flowItemView.setText(company);
      flowItemView.setOnClickListener(listener);
      binding.flHotCompanies.addView(flowItemView);
    }
    for (String job : hotJobs) {
      FlowItemView flowItemView = new FlowItemView(context);
      flowItemView.setText(job);
      flowItemView.setOnClickListener(listener);
      binding.flHotJobs.addView(flowItemView);
    }

    fillFlSearchHistory(searchHistory);
  }

  public void fillFlSearchHistory(LinkedHashSet<String> mSearchHistory) {

    // Clearing first keeps repeated calls from duplicating items.
    binding.flSearchHistory.removeAllViews();
    for (String history : mSearchHistory) {
      FlowItemView flowItemView = new FlowItemView(context);
      flowItemView.setText(history);
      flowItemView.setOnClickListener(listener);
      // insert at the front so the latest entry is shown first
      binding.flSearchHistory.addView(flowItemView,0);
    }
    // The set passed in is kept, so later taps redraw from it. For example, history [a, b, c] is
    // shown as c b a.
    searchHistory = mSearchHistory;
  }


}
