/*
 * Hosts a React Native app named TrainingApp inside a fragment, with its own ReactInstanceManager
 * loading index.android.bundle from assets. getInstance packs the start page and extra params into
 * the arguments. onCreate turns those arguments into initial props and starts the app, and
 * onCreateView hands back that same root view. The lifecycle callbacks pass pause, resume, destroy
 * and activity results on to the manager. The host activity must implement
 * DefaultHardwareBackBtnHandler: onAttach enforces this and onResume casts to it.
 */
package com.obdetix.caijiao.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.RNFetchBlob.RNFetchBlobPackage;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactPackage;
import com.facebook.react.ReactRootView;
import com.facebook.react.common.LifecycleState;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.facebook.react.shell.MainReactPackage;
import com.obdetix.caijiao.utils.CaijiaoNavigatorPackage;
import com.reactlibrary.RNDefaultPreferencePackage;

import java.util.Arrays;

public class ReactFragment extends Fragment {
  public static final String PAGE_NAME_COURSE = "Courses";
  public static final String PAGE_NAME_ORDERS = "Orders";
  /**
   * Request code that onActivityResult checks for the overlay permission screen.
   */
  private static final int OVERLAY_PERMISSION_REQ_CODE = 134;
  private static final String EXTRA_PARAMS = "params";
  private static final String EXTRA_INITIAL_PAGE = "page";

  private ReactInstanceManager reactInstanceManager;
  private ReactRootView reactRootView;

  public ReactFragment() {

  }

  /**
   * A null page or an empty params bundle is left out of the arguments, so onCreate falls back to
   * its defaults. A bundle is always set, even when empty.
   */
  public static ReactFragment getInstance(String launchPage, Bundle params) {
    ReactFragment fragment = new ReactFragment();
    Bundle args = new Bundle();

    if (launchPage != null) {
      args.putString(EXTRA_INITIAL_PAGE, launchPage);
    }

    if (params != null && !params.isEmpty()) {
      args.putBundle(EXTRA_PARAMS, params);
    }
    fragment.setArguments(args);
    return fragment;
  }

  @Override public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The root view is created here so that onCreateView can return the same instance.
    reactRootView = new ReactRootView(getContext());
    ReactPackage[] packageArray = new ReactPackage[] {
        new MainReactPackage(), new RNFetchBlobPackage(), new RNDefaultPreferencePackage(),
        new CaijiaoNavigatorPackage()
    };
    // Developer support is off, so the JS comes from the packaged asset. The manager starts in
    // BEFORE_RESUME until onResume calls onHostResume.
    reactInstanceManager = ReactInstanceManager.builder()
        .setApplication(getActivity().getApplication())
        .setBundleAssetName("index.android.bundle")
        .setJSMainModulePath("index")
        .addPackages(Arrays.asList(packageArray))
        .setUseDeveloperSupport(false)
        .setInitialLifecycleState(LifecycleState.BEFORE_RESUME)
        .build();
    final Bundle initialProps = new Bundle();
    // With no page argument this gives Courses. getArguments must not be null, and getInstance
    // always sets a bundle.
    String page = getArguments().getString(EXTRA_INITIAL_PAGE, PAGE_NAME_COURSE);
    if (page != null) {
      initialProps.putString("defaultScreen", page);
    }
    final Bundle params = getArguments().getBundle(EXTRA_PARAMS);
    if (params != null && !params.isEmpty()) {
      // The params are merged after defaultScreen, so a params entry named defaultScreen would
      // replace the page.
      initialProps.putAll(params);
    }
    reactRootView.startReactApplication(reactInstanceManager, "TrainingApp", initialProps);
  }

  @Nullable @Override public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    return reactRootView;
  }

  @Override public void onAttach(Context context) {
    super.onAttach(context);
    // The check runs at attach, so a wrong host fails here rather than at the cast in onResume.
    if (!(context instanceof DefaultHardwareBackBtnHandler)) {
      throw new RuntimeException("activity must implements DefaultHardwareBackBtnHandler");
    }
  }

  @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (requestCode == OVERLAY_PERMISSION_REQ_CODE) {
      // Settings.canDrawOverlays exists only from API 23 (M) onward.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        if (!Settings.canDrawOverlays(getActivity())) {
          Log.d("Caijiao", " i can not get overlay permission ");
        }
      }
    }
    // Every result, including the overlay one, is still passed to the manager.
    reactInstanceManager.onActivityResult(getActivity(), requestCode, resultCode, data);
  }

  @Override public void onPause() {
    super.onPause();
    reactInstanceManager.onHostPause(getActivity());
  }

  @Override public void onResume() {
    super.onResume();
    reactInstanceManager.onHostResume(getActivity(), (DefaultHardwareBackBtnHandler) getActivity());
  }

  @Override public void onDestroy() {
    super.onDestroy();
    reactInstanceManager.onHostDestroy(getActivity());
    // The instance is this fragment's own, so its root view and JS context go with it.
    reactRootView.unmountReactApplication();
    reactInstanceManager.destroy();
  }

  public void showReactDevOptions() {
    if (reactInstanceManager != null) {
      reactInstanceManager.showDevOptionsDialog();
    }
  }

  /**
   * Hands the press to React and returns true whenever the manager exists; it returns false only
   * before onCreate has built one.
   */
  public boolean onBackPress() {
    if (reactInstanceManager != null) {
      reactInstanceManager.onBackPressed();
      return true;
    } else {
      return false;
    }
  }
}
