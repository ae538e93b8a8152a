/*
 * Single-method callback that hands back an HXError together with a typed result.
 */
package com.obdetix.models;

/**操作回调方法,具体model需要自己定义*/
public interface OperationCallback<T> {
    void onResultReceived(HXError error, T result);
}
