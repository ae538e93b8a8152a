/*
 * Form for adding a new education entry, or editing one, in the current job seeker's list. It
 * saves through Education.editEducation and writes the result back into that list. The time
 * field's tag holds a map with "beginAt" and "endAt" date strings, and the confirm button's tag
 * holds the entry's _id. fillEducation builds an Education from the field texts and these tags; it
 * is used both to snapshot the starting form and to build what is sent. The confirm button is
 * enabled only while all four fields are non-empty, and leaving with unsaved changes goes through
 * a confirmation dialog.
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
import com.obdetix.caijiao.databinding.ActivityUpdateEducationBinding;
import com.obdetix.caijiao.models.Education;
import com.obdetix.caijiao.models.User;
import com.obdetix.caijiao.utils.ChooseReqUtils;
import com.obdetix.caijiao.utils.Constant;
import com.obdetix.caijiao.utils.DateUtils;
import com.obdetix.caijiao.utils.EditPageBackPressUtils;
import com.obdetix.caijiao.utils.ProgressUtil;
import com.obdetix.models.HXError;
import com.obdetix.models.OperationCallback;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class UpdateEducationActivity extends BaseActivity implements TextWatcher {

    private Context context = this;
    /**
     * Which screen opened this one. It defaults to UPDATE_WORK_HISTORY_ACTIVITY when the extra is
     * absent, which selects the four-argument initActionBar call and, after saving, opens
     * MainActivity.
     */
    private Integer parentActivity;
    /**
     * Index into the job seeker's educations list, or -1 for a new entry.
     */
    private Integer position;
    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
    private ActivityUpdateEducationBinding binding;
    Education mEducation;
    /**
     * Starting value of the time field's tag. selectDate replaces the tag with the picker's map,
     * so after a pick this field no longer holds the current dates.
     */
    Map<String, String> educationTimeMap = new HashMap<>();


    /**
     * @param savedInstanceState
     *         <p/>
     *         教育背景中 : position == -1 为新增教育背景
     *         其他 position 为更新该位置的教育背景
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        parentActivity = intent.getIntExtra("parentActivity", Constant.INT.UPDATE_WORK_HISTORY_ACTIVITY);
        position = intent.getIntExtra("position",-1);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_update_education);
        if (position != -1) {
            // Needs the educations list to exist and hold this index; otherwise the lookup fails.
            mEducation = User.getInstance().jobSeeker.educations.get(position);
            initData(mEducation);
        }else{
            // An empty map keeps fillEducation's tag lookups working before a date is picked; they
            // then give null dates.
            binding.etEducationTime.setTag(educationTimeMap);
        }
        // Baseline for isChanged, built from the form rather than taken from the list, so both
        // sides of the later comparison come through fillEducation.
        mEducation = fillEducation();

        if (parentActivity.equals(Constant.INT.UPDATE_WORK_HISTORY_ACTIVITY)) {
            initActionBar(getString(R.string.educationBackground), null, null,false);
        } else {
            initActionBar(getString(R.string.educationBackground), null, null);
        }
        // Listeners are added after initData, so its setText calls do not run onTextChanged; that
        // is why initData enables the confirm button itself.
        setListener();
    }


    private void initData(Education education) {
        binding.etEducationTime.setText(DateUtils.DateString2ShowStringWithoutDay(education.beginAt) + " 至 " + DateUtils.DateString2ShowStringWithoutDay(education.endAt));
        educationTimeMap.put("beginAt",education.beginAt);
        educationTimeMap.put("endAt",education.endAt);
        binding.etEducationTime.setTag(educationTimeMap);
        binding.etEducationSchool.setText(education.school);
        binding.etEducationMajor.setText(education.major);
        binding.etEducationObatainedDegree.setText(education.education);
        binding.btConfirm.setEnabled(true);
        // The _id rides on the button's tag so that every copy fillEducation builds, including the
        // one saved, carries the existing id.
        binding.btConfirm.setTag(education._id);
    }

    private void setListener() {
        binding.etEducationTime.addTextChangedListener(this);
        binding.etEducationSchool.addTextChangedListener(this);
        binding.etEducationMajor.addTextChangedListener(this);
        binding.etEducationObatainedDegree.addTextChangedListener(this);
    }

    public void selectDate(View view) {
        // The current tag map is handed to the picker, and its answer replaces both the shown
        // "begin 至 end" text and the tag.
        ChooseReqUtils.chooseDoubleDate(context, "请选择时间", (Map<String, String>) binding.etEducationTime.getTag(), new OperationCallback<Map<String, String>>() {
            @Override
            public void onResultReceived(HXError hxError, Map<String, String> map) {
                binding.etEducationTime.setText(DateUtils.DateString2ShowStringWithoutDay(map.get("beginAt")) + " 至 " + DateUtils.DateString2ShowStringWithoutDay(map.get("endAt")));
                binding.etEducationTime.setTag(map);
            }
        });
    }

    /**
     * The clicked view must be an EditText, since its text is set to the chosen degree.
     */
    public void selectEducation(final View view) {
        ChooseReqUtils.chooseHighestEducation(context, new OperationCallback<String>() {
            @Override
            public void onResultReceived(HXError hxError, String string) {
                ((EditText) view).setText(string);
            }
        });
    }

    public void editEducation(View view) {
        showProgress("保存中");
        // Built from the form at tap time, so it carries the tag's dates and, when editing, the
        // _id.
        final Education education = fillEducation();
        education.editEducation(context, new OperationCallback<Map<String, Object>>() {
            @Override
            public void onResultReceived(HXError hxError, Map<String, Object> map) {
                if (hxError != null) {
                    dismissProgress();
                    ProgressUtil.show(context, hxError.getReason(context));
                } else {
                    // The id from the server's response map replaces any id the entry had.
                    education._id = (String)map.get("_id");
                    if (User.getInstance().jobSeeker.educations == null) {
                        User.getInstance().jobSeeker.educations = new ArrayList<>();
                    }
                    Log.v("position",String.valueOf(position));
                    // position is an Integer, so equals compares its value with -1. A new entry
                    // goes to the end; an edited one is removed and re-added at the same index, so
                    // the list order stays the same.
                    if (position.equals(-1)){
                        User.getInstance().jobSeeker.educations.add(education);
                    } else {
                        User.getInstance().jobSeeker.educations.remove(User.getInstance().jobSeeker.educations.get(position));
                        User.getInstance().jobSeeker.educations.add(position, education);
                    }
                    // When opened from the work history flow, saving continues to the main screen
                    // before this form finishes.
                    if (parentActivity.equals(Constant.INT.UPDATE_WORK_HISTORY_ACTIVITY)) {
                        startActivity(new Intent(UpdateEducationActivity.this, MainActivity.class));
                    } else if (parentActivity.equals(Constant.INT.EDIT_PERSON_PAGE_ACTIVITY)) {

                    }
                    dismissProgress();
                    finish();
                }
            }
        });
    }

    private Education fillEducation() {
        Education education = new Education();
        education.beginAt = (String)((Map) binding.etEducationTime.getTag()).get("beginAt");
        education.endAt = (String)((Map) binding.etEducationTime.getTag()).get("endAt");
        education.major = binding.etEducationMajor.getText().toString();
        education.school = binding.etEducationSchool.getText().toString();
        education.education = binding.etEducationObatainedDegree.getText().toString();
        if (binding.btConfirm.getTag() != null) {
            education._id = (String) binding.btConfirm.getTag();
        }
        return education;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Confirm is enabled only while time, school, major and degree all hold text; clearing any
        // one disables it again.
        if (!TextUtils.isEmpty(binding.etEducationTime.getText()) && !TextUtils.isEmpty(binding.etEducationSchool.getText()) &&
                !TextUtils.isEmpty(binding.etEducationMajor.getText()) && !TextUtils.isEmpty(binding.etEducationObatainedDegree.getText())) {
            binding.btConfirm.setEnabled(true);
        } else {
            binding.btConfirm.setEnabled(false);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
    @Override
    public void onBackPressed() {
        if (isChanged()) {
            EditPageBackPressUtils.showAlertDialog(context, new OperationCallback<Integer>() {
                @Override
                public void onResultReceived(HXError hxError, Integer integer) {
                    // Finishes whatever Integer the dialog reports, once it calls back.
                    finish();
                }
            });
        } else {
            finish();
        }

    }

    public boolean isChanged() {

        Education education = fillEducation();
        // Compares string forms, so the result depends on Education.toString covering the fields
        // this form edits.
        return !education.toString().equals(mEducation.toString());
    }
}
