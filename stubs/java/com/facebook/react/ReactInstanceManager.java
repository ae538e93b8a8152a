// Stand-in for React Native's ReactInstanceManager: creates the packages' native modules and follows the host lifecycle; no JS engine runs.
package com.facebook.react;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.common.LifecycleState;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;

import java.util.ArrayList;
import java.util.List;

public class ReactInstanceManager {
    private final Application application;
    private final List<ReactPackage> packages;
    private final List<NativeModule> nativeModules = new ArrayList<>();
    private ReactApplicationContext reactContext;
    private LifecycleState lifecycleState;
    private DefaultHardwareBackBtnHandler backBtnHandler;

    private ReactInstanceManager(Application application, List<ReactPackage> packages, LifecycleState initialState) {
        this.application = application;
        this.packages = packages;
        this.lifecycleState = initialState;
    }

    public static Builder builder() {
        return new Builder();
    }

    void createReactContext() {
        if (reactContext == null) {
            reactContext = new ReactApplicationContext(application);
            for (ReactPackage reactPackage : packages) {
                nativeModules.addAll(reactPackage.createNativeModules(reactContext));
            }
        }
    }

    public List<NativeModule> getNativeModules() {
        return nativeModules;
    }

    public LifecycleState getLifecycleState() {
        return lifecycleState;
    }

    public void onHostResume(Activity activity, DefaultHardwareBackBtnHandler handler) {
        backBtnHandler = handler;
        if (reactContext != null) {
            reactContext.onHostResume(activity);
        }
        lifecycleState = LifecycleState.RESUMED;
    }

    public void onHostPause(Activity activity) {
        lifecycleState = LifecycleState.BEFORE_RESUME;
    }

    public void onHostDestroy(Activity activity) {
        backBtnHandler = null;
        if (reactContext != null) {
            reactContext.onHostDestroy();
        }
        lifecycleState = LifecycleState.BEFORE_CREATE;
    }

    // Drops the context and its native modules; there is no JS engine to stop.
    public void destroy() {
        reactContext = null;
        nativeModules.clear();
    }

    // No JS runs to take Back, so the host's default Back runs.
    public void onBackPressed() {
        if (backBtnHandler != null) {
            backBtnHandler.invokeDefaultOnBackPressed();
        }
    }

    // No module listens for activity results.
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    // Developer support (JS reload, inspector) needs a JS engine, so there are no options to show.
    public void showDevOptionsDialog() {
    }

    public static class Builder {
        private Application application;
        private final List<ReactPackage> packages = new ArrayList<>();
        private LifecycleState initialState = LifecycleState.BEFORE_CREATE;

        public Builder setApplication(Application application) {
            this.application = application;
            return this;
        }

        // The bundle name, JS module path and developer support only matter to a JS engine.
        public Builder setBundleAssetName(String bundleAssetName) {
            return this;
        }

        public Builder setJSMainModulePath(String jsMainModulePath) {
            return this;
        }

        public Builder setUseDeveloperSupport(boolean useDeveloperSupport) {
            return this;
        }

        public Builder addPackages(List<ReactPackage> reactPackages) {
            packages.addAll(reactPackages);
            return this;
        }

        public Builder setInitialLifecycleState(LifecycleState state) {
            initialState = state;
            return this;
        }

        public ReactInstanceManager build() {
            return new ReactInstanceManager(application, packages, initialState);
        }
    }
}
