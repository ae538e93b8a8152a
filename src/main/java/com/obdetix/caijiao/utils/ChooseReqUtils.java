/*
 * Static helpers that show selection dialogs and return the user's choice through an
 * OperationCallback. Fixed options come from literal string arrays. Job types and industries come
 * from shared collector singletons, which are loaded from the server only while their list is
 * still null and then shown in a list dialog. Dates, date ranges and number ranges are handed to
 * custom picker dialogs. In the list dialogs the callback runs only when an item is tapped or a
 * load fails. Cancelling calls nothing, so callers get no reply in that case.
 */
package com.obdetix.caijiao.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.widget.DatePicker;

import com.obdetix.caijiao.CaijiaoApplication;
import com.obdetix.caijiao.R;
import com.obdetix.caijiao.models.Industry;
import com.obdetix.caijiao.models.Job;
import com.obdetix.caijiao.models.JobSeeker;
import com.obdetix.caijiao.models.JobType;
import com.obdetix.caijiao.models.User;
import com.obdetix.caijiao.models.collector.Industries;
import com.obdetix.caijiao.models.collector.JobTypes;
import com.obdetix.caijiao.view.DialogDatePicker;
import com.obdetix.caijiao.view.DialogDoubleDatePicker;
import com.obdetix.caijiao.view.DialogDoubleNumberPicker;
import com.obdetix.models.HXError;
import com.obdetix.models.OperationCallback;
import com.obdetix.tools.ProgressHUD;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;


public class ChooseReqUtils {
    /**
     * Builds one map per entry and hands the tapped map to the callback. Each map holds
     * HomeSearchName as the shown text and HomeSearchId as the job type id; employer jobs also get
     * HomeSearchedJobId. The global CaijiaoApplication.status picks the source: "jobSeeker" reads
     * the seeker's wanted job types, and any other value reads the employer company's public jobs.
     * If the list ends up empty, no dialog is shown and the callback is never called.
     */
    public static void mainActivityChooseCondition(final Context context, final OperationCallback<Map<String, Object>> callback){
        List<Map<String, Object>> findConditionList = new ArrayList<Map<String, Object>>();
        if (null != User.getInstance()) {

            // equals is called on the status field itself, so status must be non-null when this
            // runs.
            if (CaijiaoApplication.status.equals("jobSeeker")) {

                // A missing or empty wanted-jobs list skips this whole branch, including the
                // trailing entry added below.
                if (null != User.getInstance().jobSeeker && User.getInstance().jobSeeker.wantToDoJobs != null && User.getInstance().jobSeeker.wantToDoJobs.size() != 0) {
                    Map<String, Object> map;

                    for (JobSeeker.JobSeekerJobType jobSeekerJobType : User.getInstance().jobSeeker.wantToDoJobs) {

                        map = new HashMap<>();
                        map.put("HomeSearchName", jobSeekerJobType.name);
                        map.put("HomeSearchId", jobSeekerJobType.jobTypeId);

                        findConditionList.add(map);
                    }
                    // A final entry with an empty HomeSearchId is appended after the wanted jobs;
                    // for example, two wanted job types give three items, with this entry at index
                    // 2.
                    map = new HashMap<>();
                    map.put("HomeSearchName", "所有职位");
                    map.put("HomeSearchId", "");
                    findConditionList.add(findConditionList.size(), map);
                }
            } else {

                // Each public job must carry a non-null jobType, because its id is read below.
                if (null != User.getInstance().employer && null != User.getInstance().employer.company && null != User.getInstance().employer.company.publicJobs) {
                    Map<String, Object> map;

                    for (Job job : User.getInstance().employer.company.publicJobs) {
                        map = new HashMap<>();
                        map.put("HomeSearchName", job.name);
                        map.put("HomeSearchId", job.jobType.id);
                        map.put("HomeSearchedJobId", job.id);

                        findConditionList.add(map);
                    }
                }
            }
            if(findConditionList == null) {
                findConditionList = new ArrayList<Map<String, Object>>();
            }
            if(findConditionList.size() > 0) {
                // items[i] is the label of finalList.get(i), so the tapped index which selects the
                // matching map.
                final String[] items = new String[findConditionList.size()];
                // The anonymous click listener needs an effectively final list, and
                // findConditionList is reassigned above, so a final copy is captured instead.
                final List<Map<String, Object>> finalList = new ArrayList<Map<String, Object>>();
                finalList.addAll(findConditionList);
                for(int i = 0; i < finalList.size(); i++){
                    items[i] = (String) finalList.get(i).get("HomeSearchName");
                }
                new AlertDialog.Builder(context)
                        .setTitle(R.string.chooseJobType)
                        .setNegativeButton(context.getString(R.string.cancel), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .setItems(items, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                callback.onResultReceived(null, finalList.get(which));
                            }
                        })
                        .show();
            }
        }
    }

    public static void chooseSingleJobType(final Context context, final OperationCallback<JobType> callback) {
        // The HUD is created up front; it stays up only while JobTypes loads, and it is dismissed
        // at once when the list is already cached.
        final Dialog hud = ProgressHUD.show(context, "", false);
        // A null list means JobTypes has not loaded yet; an empty but non-null list skips the load
        // and shows an empty dialog.
        if (JobTypes.getInstance().jobTypes == null) {
            hud.show();
            JobTypes.getInstance().jobTypes(context, new OperationCallback<List<JobType>>() {
                @Override
                public void onResultReceived(HXError error, List<JobType> jobTypes) {
                    hud.dismiss();
                    // On a load error the callback gets the error and no dialog appears. On
                    // success the dialog reads JobTypes.getInstance().jobTypes rather than the
                    // jobTypes argument, so it relies on the loader having stored the list there.
                    if (error != null) {
                        callback.onResultReceived(error, null);
                    } else {
                        showSingleJobTypeDialog(context, callback);
                    }
                }
            });
        } else {
            hud.dismiss();
            showSingleJobTypeDialog(context, callback);
        }

    }

    /**
     * The labels and the returned object come from the same JobTypes list, so index which maps the
     * tapped label to its JobType; that list must stay unchanged while the dialog is open.
     */
    private static void showSingleJobTypeDialog(final Context context, final OperationCallback<JobType> callback){

        String[] items = new String[JobTypes.getInstance().jobTypes.size()];
        for (int i = 0; i < JobTypes.getInstance().jobTypes.size(); i++) {
            items[i] = JobTypes.getInstance().jobTypes.get(i).name;
        }

        new AlertDialog.Builder(context)
                .setTitle(R.string.chooseJobType)
                .setNegativeButton(context.getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onResultReceived(null, JobTypes.getInstance().jobTypes.get(which));
                    }
                })
                .show();
    }

    /**
     * Follows the same load-then-show flow as chooseSingleJobType, using the Industries singleton
     * and its industries list.
     */
    public static void chooseIndustry(final Context context, final OperationCallback<Industry> callback) {
        final Dialog hud = ProgressHUD.show(context, "", false);
        if (Industries.getInstance().industries == null) {
            hud.show();
            Industries.getInstance().industries(context, new OperationCallback<List<Industry>>() {
                @Override
                public void onResultReceived(HXError error, List<Industry> industries) {
                    hud.dismiss();
                    if (error != null) {
                        callback.onResultReceived(error, null);
                    } else {
                        showIndustryDialog(context, callback);
                    }
                }
            });
        } else {
            hud.dismiss();
            showIndustryDialog(context, callback);
        }
    }

    /**
     * Builds labels with getName() from Industries.getInstance().industries and returns the
     * element at the tapped index, so that list must be non-null when this runs.
     */
    private static void showIndustryDialog(final Context context, final OperationCallback<Industry> callback) {
        String[] items = new String[Industries.getInstance().industries.size()];
        for (int i = 0; i < Industries.getInstance().industries.size(); i++) {
            items[i] = Industries.getInstance().industries.get(i).getName();
        }

        new AlertDialog.Builder(context)
                .setTitle(R.string.chooseJobType)
                .setNegativeButton(context.getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onResultReceived(null, Industries.getInstance().industries.get(which));
                    }
                })
                .show();
    }

    public static void chooseExperienceReq(Context context, final OperationCallback<String> callback) {
        // The tapped label string itself is returned, not its index, so receivers must compare
        // against these exact literals.
        final String[] items = { "不限", "1-3年", "3-5年", "5-10年", "10年以上" };
        new AlertDialog.Builder(context)
                .setTitle(R.string.chooseExReq)
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onResultReceived(null, items[which]);
                    }
                })
                .show();
    }

    public static void chooseEducationReq(Context context, final OperationCallback<String> callback) {
        // As in chooseExperienceReq, the callback receives the exact literal at the tapped index.
        final String[] items = { "不限学历", "初中", "高中/中专", "大专", "本科", "硕士及以上" };
        new AlertDialog.Builder(context)
                .setTitle(R.string.chooseEduReq)
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onResultReceived(null, items[which]);
                    }
                })
                .show();
    }

    public static void chooseHighestEducation(Context context, final OperationCallback<String> callback) {
        // These five options differ from the six in chooseEducationReq, in count and in first
        // entry, so values from the two pickers are not interchangeable.
        final String[] items = { "初中及以下", "高中/中专", "大专", "本科", "硕士及以上" };
        new AlertDialog.Builder(context)
                .setTitle(R.string.chooseEducation)
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onResultReceived(null, items[which]);
                    }
                })
                .show();
    }

    public static void chooseGenderReq(Context context, final OperationCallback<String> callback) {
        // Returns one of two literal strings, chosen by the tapped index.
        final String[] items = { "男", "女" };
        new AlertDialog.Builder(context)
                .setTitle(R.string.chooseSex)
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onResultReceived(null, items[which]);
                    }
                })
                .show();
    }


    public static void chooseWorkState(Context context, final OperationCallback<String> callback) {
        // Returns one of three literal strings, chosen by the tapped index.
        final String[] items = { "离职-随时到岗", "在职-考虑机会", "在职-暂不考虑" };
        new AlertDialog.Builder(context)
                .setTitle(R.string.chooseWorkState)
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onResultReceived(null, items[which]);
                    }
                })
                .show();
    }

    public static void chooseStaffNum(Context context, final OperationCallback<String> callback) {
        // Returns one of six literal strings, chosen by the tapped index.
        final String[] items = { "5人以下", "5-10人", "10-20人", "20-50人", "50-100人", "100人以上" };
        new AlertDialog.Builder(context)
                .setTitle(R.string.chooseStaffNum)
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onResultReceived(null, items[which]);
                    }
                })
                .show();
    }

    /**
     * Opens a DialogDatePicker on currentdate when it parses as yyyy-MM-dd, and otherwise on
     * today. Only year, month and day are set on the Calendar when a date is picked, so the
     * returned Date keeps the Calendar's time of day. That is midnight when currentdate parsed,
     * and otherwise the moment chooseDate was called.
     */
    public static void chooseDate(Context context, @Nullable String currentdate, final OperationCallback<Date> callback){
        Calendar calendar = Calendar.getInstance();

        Date date = null;
        DialogDatePicker.MyDateSetListner listener = new DialogDatePicker.MyDateSetListner() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                // The listener shares the Calendar prepared below; monthOfYear is zero-based like
                // Calendar.MONTH, which is what the picker was given, so it is passed straight
                // through.
                calendar.set(year, monthOfYear, dayOfMonth);
                Date date = calendar.getTime();
                callback.onResultReceived(null, date);
            }
        };

        if (null != currentdate) {

            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            try {
                // An unparseable string is only logged, so date stays null and the picker falls
                // back to the current day.
                date = simpleDateFormat.parse(currentdate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            if (null != date) {
                calendar.setTime(date);
            }
        }
        final DialogDatePicker dialogDatePicker = new DialogDatePicker(context, listener, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        dialogDatePicker.setMyTitle(calendar.get(Calendar.YEAR),calendar.get(Calendar.MONTH),calendar.get(Calendar.DAY_OF_MONTH));
        dialogDatePicker.show();

    }


    /**
     * The dialog does all the work: title and defaultDate may be null and are passed through as
     * given, and the callback is handed to DialogDoubleDatePicker, which decides when to call it.
     */
    public static void chooseDoubleDate(Context context, @Nullable String title, @Nullable Map<String, String> defaultDate, final OperationCallback<Map<String, String>> callback){
        DialogDoubleDatePicker dialogDoubleDatePicker = new DialogDoubleDatePicker(context, title, defaultDate, callback);
        dialogDoubleDatePicker.setCancelable(true);
        dialogDoubleDatePicker.show();
    }

    /**
     * Produces 59 ascending values from 1000 to 30000 in steps of 500, since (30000 - 1000) / 500
     * + 1 = 59.
     */
    private static List<Integer> salaryNumbers() {//薪资范围
        List listSalary = new ArrayList<Integer>();
        for (int i = 1000; i <= 30000 ; i = i + 500) {
            listSalary.add(i);
        }
        Collections.sort(listSalary);
        return listSalary;
    }

    /**
     * The picker gets the full candidate list and an optional starting range; the callback goes to
     * DialogDoubleNumberPicker, which delivers the chosen range as a Job.MinAndMax.
     */
    public static void chooseSalary(Context context, @Nullable Job.MinAndMax defaultSalary, OperationCallback<Job.MinAndMax> operationCallback){
        DialogDoubleNumberPicker dialogDoubleNumberPicker = new DialogDoubleNumberPicker(context, salaryNumbers(), defaultSalary, operationCallback);
        dialogDoubleNumberPicker.setCancelable(true);
        dialogDoubleNumberPicker.setTitle("请选择期望薪资");
        dialogDoubleNumberPicker.show();
    }

    //年龄范围
    private static List<Integer> ageNumbers() {
        // Covers 18 through 50 inclusive, which gives 50 - 18 + 1 = 33 entries, already in
        // ascending order.
        List listAge = new ArrayList<Integer>();
        for (int i = 18; i <= 50 ; i++) {
            listAge.add(i);
        }
        Collections.sort(listAge);
        return listAge;
    }

    /**
     * Uses the same picker as chooseSalary, fed the age list instead of salary values.
     */
    public static void chooseAge(Context context, @Nullable Job.MinAndMax defaultAge, OperationCallback<Job.MinAndMax> callback){
        DialogDoubleNumberPicker dialogDoubleNumberPicker = new DialogDoubleNumberPicker(context, ageNumbers(), defaultAge, callback);
        dialogDoubleNumberPicker.setCancelable(true);
        dialogDoubleNumberPicker.setTitle("请选择年龄段");
        dialogDoubleNumberPicker.show();
    }
}
