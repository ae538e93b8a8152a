/*
 * Maps layout resources to their binding classes and back. getLayoutId turns a view tag such as
 * "layout/activity_main_0" into a layout resource id. getDataBinder takes that id plus the
 * inflated root view and builds the matching binding by calling that binding class's static bind
 * method. convertBrIdToString turns a numeric binding-variable id into its name through a
 * one-entry table. The class keeps no instance state, so every instance gives the same answers,
 * and each lookup returns 0 or null when its input is not recognised.
 */
package android.databinding;

import android.view.View;

/**
 * Package-private, so only code inside android.databinding can create or call it, even though the
 * constructor is public.
 */
class DataBinderMapper {
  final static int TARGET_MIN_SDK = 16;

  /**
   * Takes no arguments and sets nothing, since every method works only from its parameters and
   * from static tables.
   */
  public DataBinderMapper() {
  }

  /**
   * Passes view and bindingComponent unchanged to the chosen class's bind method, so what happens
   * with a mismatched view or a null component is decided there, not here.
   */
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // Case labels must be compile-time constants, which the layout ids are; for example
    // R.layout.activity_main selects ActivityMainBinding.bind(view, bindingComponent), and that
    // binding is returned directly.
    switch(layoutId) {
      case com.obdetix.caijiao.R.layout.activity_company_detail:
        return com.obdetix.caijiao.databinding.ActivityCompanyDetailBinding.bind(view, bindingComponent);
      case com.obdetix.caijiao.R.layout.activity_edit_company_profile:
        return com.obdetix.caijiao.databinding.ActivityEditCompanyProfileBinding.bind(view, bindingComponent);
      case com.obdetix.caijiao.R.layout.activity_edit_job:
        return com.obdetix.caijiao.databinding.ActivityEditJobBinding.bind(view, bindingComponent);
      case com.obdetix.caijiao.R.layout.activity_edit_person_page:
        return com.obdetix.caijiao.databinding.ActivityEditPersonPageBinding.bind(view, bindingComponent);
      case com.obdetix.caijiao.R.layout.activity_first_company_manager:
        return com.obdetix.caijiao.databinding.ActivityFirstCompanyManagerBinding.bind(view, bindingComponent);
      case com.obdetix.caijiao.R.layout.activity_first_complete_company:
        return com.obdetix.caijiao.databinding.ActivityFirstCompleteCompanyBinding.bind(view, bindingComponent);
      case com.obdetix.caijiao.R.layout.activity_forgot_password:
        return com.obdetix.caijiao.databinding.ActivityForgotPasswordBinding.bind(view, bindingComponent);
      case com.obdetix.caijiao.R.layout.activity_guide_page:
        return com.obdetix.caijiao.databinding.ActivityGuidePageBinding.bind(view, bindingComponent);
      case com.obdetix.caijiao.R.layout.activity_job_detail:
        return com.obdetix.caijiao.databinding.ActivityJobDetailBinding.bind(view, bindingComponent);
      case com.obdetix.caijiao.R.layout.activity_jobseeker_detail:
        return com.obdetix.caijiao.databinding.ActivityJobseekerDetailBinding.bind(view, bindingComponent);
      case com.obdetix.caijiao.R.layout.activity_login_for_code:
        return com.obdetix.caijiao.databinding.ActivityLoginForCodeBinding.bind(view, bindingComponent);
      case com.obdetix.caijiao.R.layout.activity_login_for_password:
        return com.obdetix.caijiao.databinding.ActivityLoginForPasswordBinding.bind(view, bindingComponent);
      case com.obdetix.caijiao.R.layout.activity_main:
        return com.obdetix.caijiao.databinding.ActivityMainBinding.bind(view, bindingComponent);
      case com.obdetix.caijiao.R.layout.activity_poster:
        return com.obdetix.caijiao.databinding.ActivityPosterBinding.bind(view, bindingComponent);
      case com.obdetix.caijiao.R.layout.activity_search:
        return com.obdetix.caijiao.databinding.ActivitySearchBinding.bind(view, bindingComponent);
      // activity_select_jobtype and activity_select_jobtypes are separate layouts with separate
      // bindings; a newly added layout needs its own case here and its own tag case in
      // getLayoutId.
      case com.obdetix.caijiao.R.layout.activity_select_jobtype:
        return com.obdetix.caijiao.databinding.ActivitySelectJobtypeBinding.bind(view, bindingComponent);
      case com.obdetix.caijiao.R.layout.activity_select_jobtypes:
        return com.obdetix.caijiao.databinding.ActivitySelectJobtypesBinding.bind(view, bindingComponent);
      case com.obdetix.caijiao.R.layout.activity_select_welfare:
        return com.obdetix.caijiao.databinding.ActivitySelectWelfareBinding.bind(view, bindingComponent);
      case com.obdetix.caijiao.R.layout.activity_set_password:
        return com.obdetix.caijiao.databinding.ActivitySetPasswordBinding.bind(view, bindingComponent);
      case com.obdetix.caijiao.R.layout.activity_set_status:
        return com.obdetix.caijiao.databinding.ActivitySetStatusBinding.bind(view, bindingComponent);
      case com.obdetix.caijiao.R.layout.activity_setting:
        return com.obdetix.caijiao.databinding.ActivitySettingBinding.bind(view, bindingComponent);
      case com.obdetix.caijiao.R.layout.activity_update_education:
        return com.obdetix.caijiao.databinding.ActivityUpdateEducationBinding.bind(view, bindingComponent);
      case com.obdetix.caijiao.R.layout.activity_update_jobseeker:
        return com.obdetix.caijiao.databinding.ActivityUpdateJobseekerBinding.bind(view, bindingComponent);
      case com.obdetix.caijiao.R.layout.activity_update_profile:
        return com.obdetix.caijiao.databinding.ActivityUpdateProfileBinding.bind(view, bindingComponent);
      case com.obdetix.caijiao.R.layout.activity_update_work_history:
        return com.obdetix.caijiao.databinding.ActivityUpdateWorkHistoryBinding.bind(view, bindingComponent);
      case com.obdetix.caijiao.R.layout.activity_user_detail:
        return com.obdetix.caijiao.databinding.ActivityUserDetailBinding.bind(view, bindingComponent);
      case com.obdetix.caijiao.R.layout.activity_web:
        return com.obdetix.caijiao.databinding.ActivityWebBinding.bind(view, bindingComponent);
      case com.obdetix.caijiao.R.layout.fragment_me:
        return com.obdetix.caijiao.databinding.FragmentMeBinding.bind(view, bindingComponent);
      case com.obdetix.caijiao.R.layout.fragment_search_flow:
        return com.obdetix.caijiao.databinding.FragmentSearchFlowBinding.bind(view, bindingComponent);
      case com.obdetix.caijiao.R.layout.fragment_search_result:
        return com.obdetix.caijiao.databinding.FragmentSearchResultBinding.bind(view, bindingComponent);
    }
    // Any id without a case ends here, including 0 from a failed getLayoutId lookup, so callers
    // get null rather than an exception and must check for it.
    return null;
  }

  /**
   * Returns null for every array of views and every layout id, so a caller with several root views
   * gets no binding from this mapper.
   */
  ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    return null;
  }

  /**
   * Resolves a tag by switching on its String.hashCode and then confirming with equals, so only
   * the exact tag text matches; the trailing "_0" is part of each key.
   */
  int getLayoutId(String tag) {
    // A view without a tag gets 0 here, and getDataBinder then turns that 0 into null.
    if (tag == null) {
      return 0;
    }
    // String.hashCode is fixed by the Java specification, so the constant labels below stay valid
    // across runs and devices; renaming a layout changes its tag and needs a new label.
    final int code = tag.hashCode();
    switch(code) {
      // Example: "layout/activity_update_work_history_0" hashes to this label, equals matches, and
      // the method returns R.layout.activity_update_work_history.
      case -1905641438: {
        if(tag.equals("layout/activity_update_work_history_0")) {
          return com.obdetix.caijiao.R.layout.activity_update_work_history;
        }
        // A different tag that happens to share this hash fails equals and breaks out to the final
        // return 0 instead of being taken for this layout.
        break;
      }
      case -1767888128: {
        if(tag.equals("layout/activity_edit_person_page_0")) {
          return com.obdetix.caijiao.R.layout.activity_edit_person_page;
        }
        break;
      }
      case -1676998221: {
        if(tag.equals("layout/fragment_me_0")) {
          return com.obdetix.caijiao.R.layout.fragment_me;
        }
        break;
      }
      case -1639551398: {
        if(tag.equals("layout/activity_web_0")) {
          return com.obdetix.caijiao.R.layout.activity_web;
        }
        break;
      }
      case -1416731614: {
        if(tag.equals("layout/activity_first_company_manager_0")) {
          return com.obdetix.caijiao.R.layout.activity_first_company_manager;
        }
        break;
      }
      case -1398886442: {
        if(tag.equals("layout/activity_setting_0")) {
          return com.obdetix.caijiao.R.layout.activity_setting;
        }
        break;
      }
      case -1212851357: {
        if(tag.equals("layout/activity_login_for_password_0")) {
          return com.obdetix.caijiao.R.layout.activity_login_for_password;
        }
        break;
      }
      case -1090370123: {
        if(tag.equals("layout/activity_login_for_code_0")) {
          return com.obdetix.caijiao.R.layout.activity_login_for_code;
        }
        break;
      }
      case -1073118036: {
        if(tag.equals("layout/fragment_search_flow_0")) {
          return com.obdetix.caijiao.R.layout.fragment_search_flow;
        }
        break;
      }
      case -767121489: {
        if(tag.equals("layout/activity_update_profile_0")) {
          return com.obdetix.caijiao.R.layout.activity_update_profile;
        }
        break;
      }
      case -523892312: {
        if(tag.equals("layout/activity_update_jobseeker_0")) {
          return com.obdetix.caijiao.R.layout.activity_update_jobseeker;
        }
        break;
      }
      // This key differs from "layout/activity_select_jobtypes_0" only by the final s; the two
      // hash differently, and the exact equals check would keep them apart even if they collided.
      case -366854288: {
        if(tag.equals("layout/activity_select_jobtype_0")) {
          return com.obdetix.caijiao.R.layout.activity_select_jobtype;
        }
        break;
      }
      case -29494967: {
        if(tag.equals("layout/activity_poster_0")) {
          return com.obdetix.caijiao.R.layout.activity_poster;
        }
        break;
      }
      case 53339860: {
        if(tag.equals("layout/activity_set_password_0")) {
          return com.obdetix.caijiao.R.layout.activity_set_password;
        }
        break;
      }
      case 101625572: {
        if(tag.equals("layout/activity_search_0")) {
          return com.obdetix.caijiao.R.layout.activity_search;
        }
        break;
      }
      case 115968522: {
        if(tag.equals("layout/activity_jobseeker_detail_0")) {
          return com.obdetix.caijiao.R.layout.activity_jobseeker_detail;
        }
        break;
      }
      case 271594603: {
        if(tag.equals("layout/activity_set_status_0")) {
          return com.obdetix.caijiao.R.layout.activity_set_status;
        }
        break;
      }
      case 384266030: {
        if(tag.equals("layout/activity_edit_company_profile_0")) {
          return com.obdetix.caijiao.R.layout.activity_edit_company_profile;
        }
        break;
      }
      case 423753077: {
        if(tag.equals("layout/activity_main_0")) {
          return com.obdetix.caijiao.R.layout.activity_main;
        }
        break;
      }
      case 761330914: {
        if(tag.equals("layout/activity_first_complete_company_0")) {
          return com.obdetix.caijiao.R.layout.activity_first_complete_company;
        }
        break;
      }
      case 1108357294: {
        if(tag.equals("layout/activity_update_education_0")) {
          return com.obdetix.caijiao.R.layout.activity_update_education;
        }
        break;
      }
      case 1455139995: {
        if(tag.equals("layout/fragment_search_result_0")) {
          return com.obdetix.caijiao.R.layout.fragment_search_result;
        }
        break;
      }
      case 1512439685: {
        if(tag.equals("layout/activity_select_jobtypes_0")) {
          return com.obdetix.caijiao.R.layout.activity_select_jobtypes;
        }
        break;
      }
      case 1519996485: {
        if(tag.equals("layout/activity_select_welfare_0")) {
          return com.obdetix.caijiao.R.layout.activity_select_welfare;
        }
        break;
      }
      case 1583486991: {
        if(tag.equals("layout/activity_job_detail_0")) {
          return com.obdetix.caijiao.R.layout.activity_job_detail;
        }
        break;
      }
      case 1706009867: {
        if(tag.equals("layout/activity_user_detail_0")) {
          return com.obdetix.caijiao.R.layout.activity_user_detail;
        }
        break;
      }
      case 1775435517: {
        if(tag.equals("layout/activity_forgot_password_0")) {
          return com.obdetix.caijiao.R.layout.activity_forgot_password;
        }
        break;
      }
      case 1862049412: {
        if(tag.equals("layout/activity_edit_job_0")) {
          return com.obdetix.caijiao.R.layout.activity_edit_job;
        }
        break;
      }
      case 2074672942: {
        if(tag.equals("layout/activity_guide_page_0")) {
          return com.obdetix.caijiao.R.layout.activity_guide_page;
        }
        break;
      }
      case 2139836879: {
        if(tag.equals("layout/activity_company_detail_0")) {
          return com.obdetix.caijiao.R.layout.activity_company_detail;
        }
        break;
      }
    }
    // Reached for an unknown tag, a hash collision, or a tag not in the exact "layout/..._0" form;
    // Android never assigns 0 as a resource id, so 0 reliably means no match.
    return 0;
  }

  /**
   * Uses the id directly as an index into InnerBrLookup.sKeys, so id 0 gives "_all", which matches
   * BR._all.
   */
  String convertBrIdToString(int id) {
    // Bounds check before indexing: with a single key, id 1 or id -1 returns null instead of
    // throwing ArrayIndexOutOfBoundsException.
    if(id < 0 || id >= InnerBrLookup.sKeys.length) {
      return null;
    }
    return InnerBrLookup.sKeys[id];
  }

  /**
   * Nested holder, so the key array is built only when this class is first touched, on the first
   * convertBrIdToString call.
   */
  private static class InnerBrLookup {
    /**
     * Index i holds the name of binding-variable id i, so entries must stay in the same order as
     * the constants in BR.
     */
    static String[] sKeys = new String[]{
      "_all"};
  }
}
