/*
 * Creates or edits one work-history entry for the job seeker held by User.getInstance(). The
 * Intent's position extra selects an existing entry, with -1 meaning new, and parentActivity
 * decides where to go after saving. The time field's tag holds a map with beginAt and endAt
 * strings, and when editing, the confirm button's tag holds the entry id; fillWorkHistory turns
 * the form plus these tags into a WorkHistory. A snapshot of the form taken at startup is compared
 * on Back to decide whether to warn about unsaved changes, and a successful save updates the
 * in-memory list before navigating.
 */
package com.obdetix.caijiao.activies.global;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import com.obdetix.caijiao.R;
import com.obdetix.caijiao.databinding.ActivityUpdateWorkHistoryBinding;
import com.obdetix.caijiao.models.Industry;
import com.obdetix.caijiao.models.User;
import com.obdetix.caijiao.models.WorkHistory;
import com.obdetix.caijiao.utils.ChooseReqUtils;
import com.obdetix.caijiao.utils.Constant;
import com.obdetix.caijiao.utils.DateUtils;
import com.obdetix.caijiao.utils.EditPageBackPressUtils;
import com.obdetix.caijiao.utils.ProgressUtil;
import com.obdetix.caijiao.utils.TransUtils;
import com.obdetix.models.HXError;
import com.obdetix.models.OperationCallback;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class UpdateWorkHistoryActivity extends BaseActivity implements TextWatcher {
    private ActivityUpdateWorkHistoryBinding binding;
    /**
     * Replaced in onCreate by a snapshot of the form as first shown, which is the baseline for
     * isChanged.
     */
    WorkHistory mWorkHistory;
    /**
     * position is -1 for a new entry, otherwise an index into jobSeeker.workHistories.
     * parentActivity defaults to UPDATE_JOBSEEKER_ACTIVITY when the extra is missing.
     */
    private Integer position, parentActivity;
    private Context context=this;
    SimpleDateFormat format=new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Keys beginAt and endAt. It is set as the time field's tag even for a new entry, so
     * fillWorkHistory always finds a map; for a new entry both values come out null.
     */
    Map<String,String> workTimeMap=new HashMap<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        parentActivity = intent.getIntExtra("parentActivity", Constant.INT.UPDATE_JOBSEEKER_ACTIVITY);
        position = intent.getIntExtra("position", -1);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_update_work_history);

        if (position != -1) {
            mWorkHistory = User.getInstance().jobSeeker.workHistories.get(position);
            initData(mWorkHistory);

        }else {
            binding.etWorkhistoryTime.setTag(workTimeMap);
        }

        // The snapshot is taken after initData so it matches the prefilled form. Any later
        // difference makes isChanged true.
        mWorkHistory = fillWorkHistory();
        if (parentActivity.equals(Constant.INT.UPDATE_JOBSEEKER_ACTIVITY)) {
            initActionBar(getString(R.string.workExperience), null, null, false);
        } else {
            initActionBar(getString(R.string.workExperience), null, null);
        }
        setListener();
    }

    /**
     * Runs before setListener, so its setText calls do not trigger onTextChanged; that is why the
     * confirm button is enabled here directly. The time shows as begin " 至 " end, while the raw
     * strings go into the map. Work contents are converted from their JSON string form to plain
     * text. The entry id is kept in the confirm button's tag.
     */
    private void initData(WorkHistory workHistory){
        binding.etWorkhistoryTime.setText(DateUtils.DateString2ShowStringWithoutDay(workHistory.beginAt)
                +" 至 "+ DateUtils.DateString2ShowStringWithoutDay(workHistory.endAt));
        workTimeMap.put("beginAt",workHistory.beginAt);
        workTimeMap.put("endAt",workHistory.endAt);
        binding.etWorkhistoryTime.setTag(workTimeMap);
        binding.etWorkhistoryIndustry.setText(workHistory.industry);
        binding.etWorkhistoryJobName.setText(workHistory.jobName);
        binding.etWorkhistoryCompany.setText(workHistory.company);
        binding.etWorkhistoryWorkContent.setText(TransUtils.jsonStringToString(workHistory.workContents));
        binding.btConfirm.setEnabled(true);
        binding.btConfirm.setTag(workHistory.id);

    }
    private void setListener() {
        binding.etWorkhistoryTime.addTextChangedListener(this);
        binding.etWorkhistoryIndustry.addTextChangedListener(this);
        binding.etWorkhistoryJobName.addTextChangedListener(this);
        binding.etWorkhistoryCompany.addTextChangedListener(this);
        binding.etWorkhistoryWorkContent.addTextChangedListener(this);
    }

    /**
     * The current begin/end map seeds the picker. The returned map replaces the tag, and the new
     * text re-runs validation.
     */
    public void selectDate(View view) {
            ChooseReqUtils.chooseDoubleDate(context, "", (Map)binding.etWorkhistoryTime.getTag(), new OperationCallback<Map<String, String>>() {
                @Override
                public void onResultReceived(HXError error, Map<String, String> result) {
                    Log.v("map",result.toString());
                    binding.etWorkhistoryTime.setText(DateUtils.DateString2ShowStringWithoutDay(result.get("beginAt")) + " 至 " + DateUtils.DateString2ShowStringWithoutDay(result.get("endAt")));
                    binding.etWorkhistoryTime.setTag(result);
                }
            });
    }

    /**
     * The chosen industry's name goes into the clicked field, and the error argument is not read.
     */
    public void selectIndustry(final View view) {
        ChooseReqUtils.chooseIndustry(context, new OperationCallback<Industry>() {
            @Override
            public void onResultReceived(HXError error, Industry result) {
                ((EditText) view).setText(result.getName());
            }
        });
    }


    /**
     * On success the server's "_id" is copied onto the saved entry, and the user's list is created
     * if absent. A new entry is appended, while an edited one replaces the entry at its position.
     * Navigation then depends on parentActivity. From the job-seeker flow it goes to education if
     * needed, otherwise to MainActivity. From the person page it only finishes.
     */
    public void editWorkHistory(View view) {
        showProgress("保存中");
        final WorkHistory workHistory = fillWorkHistory();
        workHistory.editWorkHistory(context, new OperationCallback<Map<String, Object>>() {
            @Override
            public void onResultReceived(HXError error, Map<String, Object> result) {

                if (error != null) {
                    dismissProgress();
                    ProgressUtil.show(context, error.getReason(context));
                } else {
                    if (User.getInstance().jobSeeker.workHistories==null){
                        User.getInstance().jobSeeker.workHistories=new ArrayList<WorkHistory>();
                    }
                    workHistory.id = (String) result.get("_id") ;
                    //添加或替换
                    if (position.equals(-1)) {
                        User.getInstance().jobSeeker.workHistories.add(workHistory);
                    } else {
                        // Removing and then inserting at the same index keeps the order. For
                        // example, editing index 2 of a four-item list leaves four items, with the
                        // new entry at index 2.
                        User.getInstance().jobSeeker.workHistories.remove(User.getInstance().jobSeeker.workHistories.get(position));
                        User.getInstance().jobSeeker.workHistories.add(position, workHistory);
                    }
                    //页面跳转
                    if (parentActivity.equals(Constant.INT.UPDATE_JOBSEEKER_ACTIVITY)) {
                        if (User.getInstance().needUpdateEducation(context)){
                            Intent intent = new Intent(UpdateWorkHistoryActivity.this, UpdateEducationActivity.class);
                            intent.putExtra("parentActivity", Constant.INT.UPDATE_WORK_HISTORY_ACTIVITY);
                            startActivity(intent);
                        } else {
                            startActivity(new Intent(UpdateWorkHistoryActivity.this, MainActivity.class));
                        }
                    } else if (parentActivity.equals(Constant.INT.EDIT_PERSON_PAGE_ACTIVITY)) {
                    }
                    dismissProgress();
                    finish();
                }
            }
        });
    }

    /**
     * Work contents are turned into a JSON string, the reverse of initData's conversion. The id is
     * set only when the confirm button carries one, which means only when editing.
     */
    private WorkHistory fillWorkHistory() {
        WorkHistory workHistory = new WorkHistory();
        workHistory.beginAt = (String)((Map)binding.etWorkhistoryTime.getTag()).get("beginAt");
        workHistory.endAt = (String)((Map)binding.etWorkhistoryTime.getTag()).get("endAt");
        workHistory.company = binding.etWorkhistoryCompany.getText().toString();
        workHistory.industry = binding.etWorkhistoryIndustry.getText().toString();
        workHistory.workContents = TransUtils.stringToJsonString(binding.etWorkhistoryWorkContent.getText().toString());
        workHistory.jobName = binding.etWorkhistoryJobName.getText().toString();
        if (binding.btConfirm.getTag() != null) {
            workHistory.id = (String) binding.btConfirm.getTag();
        }
        return workHistory;
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // All five fields must be non-empty to enable saving.
        if (!TextUtils.isEmpty(binding.etWorkhistoryTime.getText())&&!TextUtils.isEmpty(binding.etWorkhistoryIndustry.getText())
                &&!TextUtils.isEmpty(binding.etWorkhistoryCompany.getText())&&!TextUtils.isEmpty(binding.etWorkhistoryWorkContent.getText())
                &&!TextUtils.isEmpty(binding.etWorkhistoryJobName.getText())){
            binding.btConfirm.setEnabled(true);

        }else {
            binding.btConfirm.setEnabled(false);
        }
    }


    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * When the form differs from the startup snapshot, a dialog is shown and its callback finishes
     * the activity whatever value it returns. Otherwise the activity finishes at once.
     */
    @Override
    public void onBackPressed() {
        if (isChanged()){
            EditPageBackPressUtils.showAlertDialog(context, new OperationCallback<Integer>() {
                @Override
                public void onResultReceived(HXError error, Integer result) {
                    UpdateWorkHistoryActivity.this.finish();
                }
            });
        }else {
            finish();
        }
    }

    public boolean isChanged(){
        WorkHistory workHistory=fillWorkHistory();
        // The comparison goes through WorkHistory.toString, so only differences that show up in
        // that string count as changes.
        return !workHistory.toString().equals(mWorkHistory.toString());
    }
}
