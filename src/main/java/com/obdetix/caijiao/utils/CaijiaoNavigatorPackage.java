/*
 * Registers the navigator module with React Native. The bridge calls createNativeModules to get
 * one CaijiaoNavigator for the given ReactApplicationContext. createViewManagers returns an empty
 * list because the package adds no native views.
 */
package com.obdetix.caijiao.utils;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class CaijiaoNavigatorPackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(
            ReactApplicationContext reactContext) {
        return Arrays.<NativeModule>asList(
                new CaijiaoNavigator(reactContext)
        );
    }

    @Override
    public List<ViewManager> createViewManagers(
            ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }
}
