// Stand-in for React Native's DefaultHardwareBackBtnHandler: the host's Back action when JS does not handle it.
package com.facebook.react.modules.core;

public interface DefaultHardwareBackBtnHandler {
    void invokeDefaultOnBackPressed();
}
