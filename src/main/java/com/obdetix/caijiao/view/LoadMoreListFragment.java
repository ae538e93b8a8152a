/*
 * Builds a pull-to-refresh RecyclerView in code and pages data into it from the subclass's
 * collector. The adapter is given the collector's own item list, so each page the collector
 * appends shows up after notifyDataSetChanged. A load starts on first view creation when the list
 * is empty, on scrolling down to the last item, and on pull to refresh, which clears the list
 * first; isLoading and hasMore gate the scroll trigger.
 */
package com.obdetix.caijiao.view;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obdetix.caijiao.utils.ProgressUtil;
import com.obdetix.models.BaseCollector;
import com.obdetix.models.HXError;

import java.util.ArrayList;
import java.util.List;

/**
 * 下拉刷新、滑到底部加载下一页的列表。数据来自子类的 BaseCollector，列表由子类的 Adapter 显示。
 */
public abstract class LoadMoreListFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private RecyclerView.Adapter adapter;
    private BaseCollector collector;
    /**
     * Set while a page request is out, so further scrolling does not start a second request.
     */
    private boolean isLoading = false;
    /**
     * Taken from the last page's callback; once false, scrolling stops asking for pages until a
     * refresh sets it back.
     */
    private boolean hasMore = true;

    protected abstract BaseCollector getCollector();

    protected abstract RecyclerView.Adapter getAdapter(List liveList);

    @Nullable @Override public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
        @Nullable Bundle savedInstanceState) {
        collector = getCollector();
        // 宿主既不是首页也不是关注页时没有 collector，显示空列表
        adapter = getAdapter(collector != null ? collector.getItems() : new ArrayList());

        refreshLayout = new SwipeRefreshLayout(getActivity());
        refreshLayout.setOnRefreshListener(this);
        recyclerView = new RecyclerView(getActivity());
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                // Only downward scrolls that reach the last item load, e.g. with 20 items a last
                // visible position of 19 triggers the next page.
                if (dy > 0 && hasMore && !isLoading
                        && layoutManager.findLastVisibleItemPosition() >= adapter.getItemCount() - 1) {
                    loadNextPage();
                }
            }
        });
        refreshLayout.addView(recyclerView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // 视图重建时已有数据就直接显示，没有才加载第一页
        if (collector != null && collector.getItems().isEmpty() && !isLoading) {
            loadNextPage();
        }
        return refreshLayout;
    }

    private void loadNextPage() {
        if (collector == null) {
            return;
        }
        isLoading = true;
        // The spinner shows only for the first page; later pages load without it.
        if (collector.getItems().isEmpty()) {
            refreshLayout.setRefreshing(true);
        }
        // Captured now so the error toast uses the activity the request was started from.
        final Context context = getActivity();
        collector.loadMore(context, new BaseCollector.LoadFinishCallback() {
            @Override
            public void onLoadFinish(HXError error, List items, boolean more) {
                isLoading = false;
                hasMore = more;
                refreshLayout.setRefreshing(false);
                // The adapter holds the same list loadMore has already appended to, so a full
                // refresh is enough to show the new rows.
                adapter.notifyDataSetChanged();
                if (error != null) {
                    ProgressUtil.show(context, error.getReason(context));
                }
            }
        });
    }

    /**
     * 清空数据，从第一页重新加载。视图还没建好时只清空，建好视图时会加载第一页。
     */
    @Override
    public void onRefresh() {
        // With no collector there is nothing to reload, so only the pull spinner is stopped.
        if (collector == null) {
            if (refreshLayout != null) {
                refreshLayout.setRefreshing(false);
            }
            return;
        }
        collector.clear();
        // Reset so paging can start again even if the old list had reached its end.
        hasMore = true;
        // Emptying the rows at once keeps the adapter from showing positions the cleared list no
        // longer has.
        adapter.notifyDataSetChanged();
        if (getActivity() != null && refreshLayout != null) {
            loadNextPage();
        }
    }

    public void scrollToTop() {
        if (recyclerView != null) {
            recyclerView.scrollToPosition(0);
        }
    }
}
