/*
 * Wraps each subclass's page request so every result passes through one list before it reaches the
 * caller. The list object itself never changes, so a holder of getItems() sees later pages and
 * clears.
 */
package com.obdetix.models;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * 分页数据集合基类。子类实现 doLoadRequest 取一页数据，每页的条目追加到 getItems() 返回的同一个列表中。
 * 字段都是 transient，Gson 解析子类时不会碰它们。
 */
public abstract class BaseCollector<T> {

    private transient List<T> items = new ArrayList<>();

    public BaseCollector() {
    }

    protected abstract void doLoadRequest(Context context, LoadFinishCallback callback);

    public List<T> getItems() {
        return items;
    }

    /**
     * 加载下一页：本页条目先追加到 getItems()，再交给 callback。
     */
    public void loadMore(Context context, final LoadFinishCallback callback) {
        doLoadRequest(context, new LoadFinishCallback() {
            @Override
            public void onLoadFinish(HXError error, List pageItems, boolean hasMore) {
                // A failed page may bring null items with its error; nothing is appended then, but
                // the callback still runs so the caller can stop loading.
                if (pageItems != null) {
                    items.addAll(pageItems);
                }
                callback.onLoadFinish(error, pageItems, hasMore);
            }
        });
    }

    public void clear() {
        items.clear();
    }

    public interface LoadFinishCallback {
        void onLoadFinish(HXError error, List items, boolean hasMore);
    }
}
