/*
 * Loads one job seeker's profile by the id in the "jobSeekerId" extra, shows it in a profile form
 * and a job-seeker form, and sends the edited values back. Once the fetch succeeds, initData fills
 * the views. Many fields keep display text and the structured value to send in the view's tag.
 * Picker dialogs and child screens change that text and tag, and onActivityResult applies avatar,
 * crop, address and job-type results. Saving uploads the avatar first if it changed, then sends a
 * JobSeeker built by fillJobSeeker. The back key compares a fresh fillJobSeeker against the
 * snapshot taken at the end of initData.
 */
package com.obdetix.caijiao.activies.global;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.obdetix.caijiao.R;
import com.obdetix.caijiao.databinding.ActivityEditPersonPageBinding;
import com.obdetix.caijiao.models.Address;
import com.obdetix.caijiao.models.Education;
import com.obdetix.caijiao.models.ImageItem;
import com.obdetix.caijiao.models.Job;
import com.obdetix.caijiao.models.JobSeeker;
import com.obdetix.caijiao.models.JobType;
import com.obdetix.caijiao.models.User;
import com.obdetix.caijiao.models.WorkHistory;
import com.obdetix.caijiao.utils.ChooseReqUtils;
import com.obdetix.caijiao.utils.Constant;
import com.obdetix.caijiao.utils.DateUtils;
import com.obdetix.caijiao.utils.EditPageBackPressUtils;
import com.obdetix.caijiao.utils.FileUtils;
import com.obdetix.caijiao.utils.ImageCompressor;
import com.obdetix.caijiao.utils.ProgressUtil;
import com.obdetix.caijiao.utils.SortUtil;
import com.obdetix.caijiao.utils.StringUtils;
import com.obdetix.caijiao.utils.TransUtils;
import com.obdetix.caijiao.view.DialogSelectImage;
import com.obdetix.models.HXError;
import com.obdetix.models.OperationCallback;
import com.obdetix.recyclerviewInterfaces.DividerItemDecoration;

import java.io.File;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * The activity is its own click listener for the picker fields wired in setListener. The views
 * themselves, through text and tags, hold the edit state that fillJobSeeker reads back.
 */
public class EditPersonPageActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Same object as the activity; the callbacks and the inner adapter use it wherever a Context
     * is needed.
     */
    private Context context = this;
    private ActivityEditPersonPageBinding binding;
    /**
     * Holds the avatar path and a changed flag; the flag decides whether updateAvatar uploads and
     * also counts in isChanged.
     */
    private ImageItem avatarItem = new ImageItem();
    /**
     * First the fetched server object, then replaced by the fillJobSeeker snapshot at the end of
     * initData; it stays null if the fetch fails.
     */
    private JobSeeker mjobSeeker;
    /**
     * Source image handed to the crop intent. It is set from DialogSelectImage.getPicUri when the
     * selector opens, and replaced by the gallery URI when one comes back.
     */
    private Uri logoOutputUri;
    /**
     * Output file of the crop, read again when the CROPED_PIC result arrives.
     */
    private Uri cropedPicUri;

    /**
     * Both adapters are created only in initData, so they are null until the fetch succeeds;
     * onResume checks for that.
     */
    private ExperienceSynobsisAdapter workHistoryAdapter;
    private ExperienceSynobsisAdapter educationAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initActionBar(getString(R.string.edit_my_page), null, null);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_edit_person_page);
        // The Confirm buttons of both included layouts are hidden because saving goes through the
        // menu's save item.
        binding.layoutUpdateJobseeker.btConfirm.setVisibility(View.GONE);
        binding.layoutUpdateProfile.btConfirm.setVisibility(View.GONE);
        String userId = getIntent().getStringExtra("jobSeekerId");
        getJobSeeker(userId);
        setListener();
    }

    private void getJobSeeker(String jobseekerId) {
        // The progress shown here is dismissed on the error branch below or at the end of
        // initData.
        showProgress("正在载入");
        new JobSeeker().getJobSeekerDetail(context, jobseekerId, new OperationCallback<JobSeeker>() {
            @Override
            public void onResultReceived(HXError error, JobSeeker result) {
                // On error initData never runs, so the adapters and the snapshot stay unset.
                if (error != null) {
                    dismissProgress();
                    ProgressUtil.show(context, error.getReason(context));
                } else {
                    // The result is stored in the User singleton as well; both adapters and
                    // onResume work on the lists inside User.getInstance().jobSeeker, not on a
                    // copy.
                    User.getInstance().jobSeeker = result;
                    User.getInstance().profile = result.user.profile;
                    mjobSeeker = result;
                    initData();
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-sorts the shared lists in place and redraws each adapter that exists, so any change
        // made to those lists while another screen was in front shows in sorted order.
        SortUtil.sortWorkHistory(User.getInstance().jobSeeker.workHistories);
        if (workHistoryAdapter != null) {
            workHistoryAdapter.notifyDataSetChanged();
        }
        SortUtil.sortEducation(User.getInstance().jobSeeker.educations);
        if (educationAdapter != null) {
            educationAdapter.notifyDataSetChanged();
        }
    }

    private void initData() {
        // The avatar view and avatarItem both start from the path that ImageItem.avatar derives
        // from the profile picture.
        binding.layoutUpdateProfile.civUserAvatar.loadImagePath(context, ImageItem.avatar(mjobSeeker.user.profile.picture));
        avatarItem.setImagePath(ImageItem.avatar(mjobSeeker.user.profile.picture));
        binding.layoutUpdateProfile.etJobseekerName.setText(mjobSeeker.user.profile.name);
        binding.layoutUpdateProfile.etJobseekerGender.setText(mjobSeeker.user.profile.gender);
        // The field shows yyyy-MM-dd; the tag keeps the epoch milliseconds that are sent.
        binding.layoutUpdateProfile.etJobseekerBirthday.setText(new SimpleDateFormat("yyyy-MM-dd").format(DateUtils.String2Date(mjobSeeker.user.profile.birthday)));
        binding.layoutUpdateProfile.etJobseekerBirthday.setTag(mjobSeeker.user.profile.birthday);
        binding.layoutUpdateProfile.etJobseekerAddress.setText(mjobSeeker.user.profile.address.toDisplayString());
        // The tag keeps the Address object itself; fillJobSeeker works on a JSON copy of it.
        binding.layoutUpdateProfile.etJobseekerAddress.setTag(mjobSeeker.user.profile.address);
        binding.layoutUpdateProfile.etJobseekerHometown.setText(mjobSeeker.user.profile.hometown.toDisplayString());
        binding.layoutUpdateProfile.etJobseekerHometown.setTag(mjobSeeker.user.profile.hometown);
        // Street has its own editable field and is written back into the address copy by
        // fillJobSeeker.
        binding.layoutUpdateProfile.etJobseekerStreet.setText(mjobSeeker.user.profile.address.street);
        binding.layoutUpdateJobseeker.etJobseekerWorkstate.setText(mjobSeeker.workState);
        binding.layoutUpdateJobseeker.etJobseekerEducation.setText(mjobSeeker.highestEdu);
        // Shown as plain digits so fillJobSeeker can parse it back; for example 3 years shows as
        // "3".
        binding.layoutUpdateJobseeker.etJobseekerWorktime.setText(String.valueOf(mjobSeeker.workExperience));
        // A salary of min 3000 and max 5000 shows as "3000 - 5000 元/月"; the MinAndMax object in
        // the tag is what gets sent.
        binding.layoutUpdateJobseeker.etJobseekerSalaryReq.setText(mjobSeeker.salary.min + " - " + mjobSeeker.salary.max + " 元/月");
        binding.layoutUpdateJobseeker.etJobseekerSalaryReq.setTag(mjobSeeker.salary);
        // The text lists the job names, while the tag keeps the JobSeekerJobType list that
        // fillJobSeeker casts back.
        binding.layoutUpdateJobseeker.etJobseekerWantJob.setText(StringUtils.displayStringList(joblist2stringlist(mjobSeeker.wantToDoJobs)));
        binding.layoutUpdateJobseeker.etJobseekerWantJob.setTag(mjobSeeker.wantToDoJobs);
        binding.layoutUpdateJobseeker.etJobseekerWorkedJob.setText(StringUtils.displayStringList(joblist2stringlist(mjobSeeker.workedJobs)));
        binding.layoutUpdateJobseeker.etJobseekerWorkedJob.setTag(mjobSeeker.workedJobs);
        SortUtil.sortWorkHistory(User.getInstance().jobSeeker.workHistories);
        // The two-argument constructor sets workHistoryList, which puts the adapter into
        // work-history mode.
        workHistoryAdapter = new ExperienceSynobsisAdapter(User.getInstance().jobSeeker.workHistories, context);
        binding.ryviewWorkExperience.setAdapter(workHistoryAdapter);
        binding.ryviewWorkExperience.setLayoutManager(new LinearLayoutManager(context));
        binding.ryviewWorkExperience.addItemDecoration(new DividerItemDecoration(context, LinearLayoutManager.VERTICAL));

        SortUtil.sortEducation(User.getInstance().jobSeeker.educations);
        // The one-argument constructor leaves workHistoryList null, which makes the adapter use
        // educationList.
        educationAdapter = new ExperienceSynobsisAdapter(User.getInstance().jobSeeker.educations);
        binding.ryviewEducationBg.setAdapter(educationAdapter);
        binding.ryviewEducationBg.setLayoutManager(new LinearLayoutManager(context));
        binding.ryviewEducationBg.addItemDecoration(new DividerItemDecoration(context, LinearLayoutManager.VERTICAL));

        // snapshot of the loaded state, compared against in isChanged()
        mjobSeeker = fillJobSeeker();

        dismissProgress();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // menu_save supplies the button_save item handled in onOptionsItemSelected.
        getMenuInflater().inflate(R.menu.menu_save, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        switch (item.getItemId()) {
            case R.id.button_save:
                // Returning true marks the item as handled; every other item goes to the base
                // class.
                save();
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    /**
     * Camera permission is checked first; without it the request result decides in
     * onRequestPermissionsResult whether the selector opens.
     */
    public void selectAvatar() {
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {

            // The request is made again when a rationale is due, after an earlier denial. The
            // grant result arrives in onRequestPermissionsResult under code 4002.
            if (!ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.CAMERA)) {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.CAMERA},
                        4002);
            } else {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.CAMERA},
                        4002);
            }
        } else {
            DialogSelectImage dialogSelectImage = new DialogSelectImage(context);
            dialogSelectImage.selectPic(this, Constant.ACTION_SELECTED.SELECTE_AVATAR);
            // The URI is kept now because the avatar result may come back without data, and the
            // crop then falls back to it.
            logoOutputUri = dialogSelectImage.getPicUri();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case 4002:
                // Only the first grant result is read since only CAMERA was requested; on denial
                // or an empty result nothing opens.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    DialogSelectImage dialogSelectImage = new DialogSelectImage(context);
                    dialogSelectImage.selectPic(this, Constant.ACTION_SELECTED.SELECTE_AVATAR);
                    logoOutputUri = dialogSelectImage.getPicUri();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Starts a chain: avatar upload if needed, then the profile update, and the screen finishes
     * only when both succeed.
     */
    private void save() {
        updateAvatar();
    }

    private void updateAvatar() {
        // This progress is dismissed on an avatar upload error or in the updateHomePage callback.
        showProgress("正在上传");
        if (avatarItem.isChanged()) {
            avatarItem.updataAvatar(context, new OperationCallback<String>() {
                @Override
                public void onResultReceived(HXError error, String result) {
                    if (error != null) {
                        dismissProgress();
                        ProgressUtil.show(context, error.getReason(context));
                    } else {
                        // The profile update runs only after the avatar upload succeeds; on upload
                        // failure the screen stays with the message.
                        updateHomePage();
                    }
                }
            });
        } else {
            Log.v("not changed", "yeah");
            updateHomePage();
        }
    }

    public void updateHomePage() {
        // Sends a new JobSeeker read from the views, not mjobSeeker. On success the screen
        // finishes; on error it stays open and shows the reason.
        fillJobSeeker().updateHomePage(context, new OperationCallback<Map<String, Object>>() {
            @Override
            public void onResultReceived(HXError error, Map<String, Object> result) {
                dismissProgress();
                if (error != null) {
                    ProgressUtil.show(context, error.getReason(context));
                } else {
                    finish();
                }
            }
        });
    }

    /**
     * Builds a JobSeeker from the current view texts and tags. The same method produces the
     * snapshot, the object compared in isChanged and the object sent on save. Work histories and
     * educations are not set here.
     */
    private JobSeeker fillJobSeeker() {
        JobSeeker jobSeeker = new JobSeeker();
        jobSeeker.salary = new Job.MinAndMax();
        jobSeeker.user = new User();
        jobSeeker.user.profile = new User.Profile();
        jobSeeker.user.profile.name = binding.layoutUpdateProfile.etJobseekerName.getText().toString();
        jobSeeker.user.profile.gender = binding.layoutUpdateProfile.etJobseekerGender.getText().toString();
        // At load the tag is the profile's birthday string; after a pick it is a Long of epoch
        // milliseconds. String.valueOf turns a null tag into the text "null".
        jobSeeker.user.profile.birthday = String.valueOf(binding.layoutUpdateProfile.etJobseekerBirthday.getTag());
        // The street goes into a copy of the Address held in the tag, so the snapshot keeps the
        // loaded street and isChanged sees a street edit.
        jobSeeker.user.profile.address = new Gson().fromJson(new Gson().toJson(binding.layoutUpdateProfile.etJobseekerAddress.getTag()), Address.class);
        jobSeeker.user.profile.address.street = binding.layoutUpdateProfile.etJobseekerStreet.getText().toString();
        // Unlike the address, the hometown is the tag object itself, not a copy.
        jobSeeker.user.profile.hometown = (Address) binding.layoutUpdateProfile.etJobseekerHometown.getTag();
        jobSeeker.workState = binding.layoutUpdateJobseeker.etJobseekerWorkstate.getText().toString();
        jobSeeker.highestEdu = binding.layoutUpdateJobseeker.etJobseekerEducation.getText().toString();
        // The work-time field takes digits only; an empty field counts as 0 years.
        String workTime = binding.layoutUpdateJobseeker.etJobseekerWorktime.getText().toString();
        // Integer.parseInt throws NumberFormatException for text that is not a valid int,
        // including values above 2147483647.
        jobSeeker.workExperience = TextUtils.isEmpty(workTime) ? 0 : Integer.parseInt(workTime);
        jobSeeker.salary = (Job.MinAndMax) binding.layoutUpdateJobseeker.etJobseekerSalaryReq.getTag();
        // These casts depend on every tag writer storing a List of JobSeekerJobType, which
        // initData and onActivityResult both do.
        jobSeeker.wantToDoJobs = (List<JobSeeker.JobSeekerJobType>) binding.layoutUpdateJobseeker.etJobseekerWantJob.getTag();
        jobSeeker.workedJobs = (List<JobSeeker.JobSeekerJobType>) binding.layoutUpdateJobseeker.etJobseekerWorkedJob.getTag();
        return jobSeeker;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled, so a cancelled picker or crop leaves the fields as they were.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case Constant.ACTION_SELECTED.SELECTE_AVATAR:        //选择系统相册完成回调
                    // The avatar counts as changed as soon as an image is picked, before cropping
                    // or compression finish.
                    avatarItem.setChanged(true);
                    // A gallery pick returns the image URI in data. When data or its URI is null,
                    // logoOutputUri keeps the URI taken from getPicUri when the selector was
                    // opened, which is why that value is stored in selectAvatar.
                    if (data != null && data.getData() != null) {
                        Uri uri = data.getData();
                        String path = FileUtils.getPath(context, uri);
                        logoOutputUri = Uri.parse("file://" + path);
                    }
                    // A fresh output URI is made for each crop; its result comes back under
                    // CROPED_PIC and is read from cropedPicUri.
                    cropedPicUri = DialogSelectImage.getOutputFileUri();
                    Intent intent = DialogSelectImage.getCropIntent(logoOutputUri, cropedPicUri);
                    startActivityForResult(intent, Constant.ACTION_SELECTED.CROPED_PIC);
                    break;
                case Constant.ACTION_SELECTED.CROPED_PIC:
                    // The preview shows the cropped file at once. Compression runs with a
                    // callback, and avatarItem takes the compressed file's path only if a file
                    // comes back.
                    binding.layoutUpdateProfile.civUserAvatar.loadImagePath(this, cropedPicUri);
                    ImageCompressor.doCompressImage(context, cropedPicUri.getEncodedPath(), new OperationCallback<File>() {
                        @Override
                        public void onResultReceived(HXError error, File result) {
                            if (result != null) {
                                Log.v("avatar.path", result.getAbsolutePath());
                                avatarItem.setImagePath(result.getAbsolutePath());
                                avatarItem.setChanged(true);
                            } else if (error != null) {
                                ProgressUtil.show(context, error.getReason(context));
                            }
                        }
                    });
                    break;
                case Constant.ACTION_SELECTED.SELECTE_ADDRESS:
                    // Replacing the tag means fillJobSeeker copies the new Address, while the
                    // street field keeps whatever text it had.
                    Address address = (Address) data.getExtras().getSerializable("address");
                    binding.layoutUpdateProfile.etJobseekerAddress.setTag(address);
                    binding.layoutUpdateProfile.etJobseekerAddress.setText(address.toDisplayString());
                    break;
                case Constant.ACTION_SELECTED.SELECTE_HOMETOWN:
                    // Hometown results use the same "address" extra as the address; only the
                    // request code tells them apart.
                    Address hometown = (Address) data.getExtras().getSerializable("address");
                    binding.layoutUpdateProfile.etJobseekerHometown.setTag(hometown);
                    binding.layoutUpdateProfile.etJobseekerHometown.setText(hometown.toDisplayString());
                    break;
                case Constant.ACTION_SELECTED.SELECTE_WANT_TO_DO_JOBTYPE:
                    // The selector returns JobType objects. The text is built from them, while the
                    // tag stores the converted JobSeekerJobType list that fillJobSeeker expects.
                    List<JobType> wantList = (List<JobType>) data.getExtras().getSerializable("jobTypes");
                    binding.layoutUpdateJobseeker.etJobseekerWantJob.setText(StringUtils.displayJobList(wantList));
                    binding.layoutUpdateJobseeker.etJobseekerWantJob.setTag(TransUtils.jobTpyeList2JobSeekerJobTpyeList(wantList));
                    break;
                case Constant.ACTION_SELECTED.SELECTE_WORKED_JOBTYPE:
                    List<JobType> workedList = (List<JobType>) data.getExtras().getSerializable("jobTypes");
                    binding.layoutUpdateJobseeker.etJobseekerWorkedJob.setText(StringUtils.displayJobList(workedList));
                    binding.layoutUpdateJobseeker.etJobseekerWorkedJob.setTag(TransUtils.jobTpyeList2JobSeekerJobTpyeList(workedList));
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Keeps the input order of names; an empty list gives an empty list, and a null list throws
     * NullPointerException in the for-each.
     */
    private List<String> joblist2stringlist(List<JobSeeker.JobSeekerJobType> jobSeekerJobTypes) {
        List<String> list = new ArrayList<>();
        for (JobSeeker.JobSeekerJobType jobSeekerJobType : jobSeekerJobTypes) {
            list.add(jobSeekerJobType.name);
        }
        return list;
    }

    /**
     * The View parameter fits the signature Android uses for layout onClick handlers. No result is
     * awaited; onResume refreshes the lists on return.
     */
    public void addWorkHistory(View view) {
        Intent intent = new Intent(this, UpdateWorkHistoryActivity.class);
        intent.putExtra("parentActivity", Constant.INT.EDIT_PERSON_PAGE_ACTIVITY);
        startActivity(intent);
    }

    public void addEducation(View view) {
        Intent intent = new Intent(this, UpdateEducationActivity.class);
        intent.putExtra("parentActivity", Constant.INT.EDIT_PERSON_PAGE_ACTIVITY);
        startActivity(intent);
    }

    /**
     * One adapter class serves two lists, and which constructor was used picks the mode. mContext
     * is stored but not read; onCreateViewHolder inflates with the activity's context.
     */
    class ExperienceSynobsisAdapter extends RecyclerView.Adapter<ExperienceSynobsisAdapter.ViewHelpHolder> {

        private List<WorkHistory> workHistoryList;
        private List<Education> educationList;
        private Context mContext;

        public ExperienceSynobsisAdapter(List<Education> educationList) {
            this.educationList = educationList;
        }

        public ExperienceSynobsisAdapter(List<WorkHistory> workHistoryList, Context context) {
            this.workHistoryList = workHistoryList;
            mContext = context;
        }


        @Override
        public ViewHelpHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated with a null parent, so the item root is not measured against the
            // RecyclerView.
            View view = LayoutInflater.from(context).inflate(R.layout.item_exprience_synopsis, null);
            return new ExperienceSynobsisAdapter.ViewHelpHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHelpHolder holder, final int position) {
            // A new Intent per bind is captured by the click listener together with the bound
            // position, so a click opens the item at that position.
            final Intent intent = new Intent();
            if (workHistoryList == null) {
                holder.tv_synopsis.setText(educationList.get(position).school);
                holder.tv_time.setText(DateUtils.DateString2ShowStringWithoutDay(educationList.get(position).beginAt) + " - " + DateUtils.DateString2ShowStringWithoutDay(educationList.get(position).endAt));
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        intent.setClass(context, UpdateEducationActivity.class);
                        intent.putExtra("parentActivity", Constant.INT.EDIT_PERSON_PAGE_ACTIVITY);
                        intent.putExtra("position", position);
                        Bundle bundle = new Bundle();
                        // Both the position and the item itself are passed, so the edit screen
                        // gets the entry and its index in the shared list.
                        bundle.putSerializable("Education", (Serializable) educationList.get(position));
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                });
            } else {
                holder.tv_synopsis.setText(workHistoryList.get(position).jobName);
                holder.tv_time.setText(DateUtils.DateString2ShowStringWithoutDay(workHistoryList.get(position).beginAt) + " - " + DateUtils.DateString2ShowStringWithoutDay(workHistoryList.get(position).endAt));
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        intent.setClass(context, UpdateWorkHistoryActivity.class);
                        intent.putExtra("parentActivity", Constant.INT.EDIT_PERSON_PAGE_ACTIVITY);
                        intent.putExtra("position", position);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("WorkHistory", (Serializable) workHistoryList.get(position));
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            // Counts whichever list the constructor set; in education mode a null educationList
            // would throw here.
            return workHistoryList == null ? educationList.size() : workHistoryList.size();
        }

        class ViewHelpHolder extends RecyclerView.ViewHolder {

            private TextView tv_synopsis;
            private TextView tv_time;

            public ViewHelpHolder(View itemView) {
                super(itemView);
                tv_synopsis = (TextView) itemView.findViewById(R.id.tv_synopsis);
                tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            }
        }
    }

    /**
     * Picker fields are made non-focusable so a tap opens a chooser instead of the keyboard; name,
     * street and work time stay typed fields.
     */
    private void setListener() {
        binding.layoutUpdateProfile.etJobseekerAddress.setOnClickListener(this);
        binding.layoutUpdateProfile.etJobseekerAddress.setFocusable(false);
        binding.layoutUpdateProfile.etJobseekerHometown.setOnClickListener(this);
        binding.layoutUpdateProfile.etJobseekerHometown.setFocusable(false);
        binding.layoutUpdateProfile.civUserAvatar.setOnClickListener(this);
        binding.layoutUpdateProfile.etJobseekerGender.setOnClickListener(this);
        binding.layoutUpdateProfile.etJobseekerGender.setFocusable(false);
        binding.layoutUpdateProfile.etJobseekerBirthday.setOnClickListener(this);
        binding.layoutUpdateProfile.etJobseekerBirthday.setFocusable(false);
        binding.layoutUpdateJobseeker.etJobseekerEducation.setOnClickListener(this);
        binding.layoutUpdateJobseeker.etJobseekerEducation.setFocusable(false);
        binding.layoutUpdateJobseeker.etJobseekerWantJob.setOnClickListener(this);
        binding.layoutUpdateJobseeker.etJobseekerWantJob.setFocusable(false);
        binding.layoutUpdateJobseeker.etJobseekerWorkedJob.setOnClickListener(this);
        binding.layoutUpdateJobseeker.etJobseekerWorkedJob.setFocusable(false);
        binding.layoutUpdateJobseeker.etJobseekerWorkstate.setOnClickListener(this);
        binding.layoutUpdateJobseeker.etJobseekerWorkstate.setFocusable(false);
        binding.layoutUpdateJobseeker.etJobseekerSalaryReq.setOnClickListener(this);
        binding.layoutUpdateJobseeker.etJobseekerSalaryReq.setFocusable(false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.et_jobseeker_workstate:
                selectWorkState();
                break;
            case R.id.et_jobseeker_education:
                selectEducation();
                break;
            case R.id.et_jobseeker_salary_req:
                selectNumber();
                break;
            case R.id.et_jobseeker_want_job:
                selectWantToDo();
                break;
            case R.id.et_jobseeker_worked_job:
                selectWorkedJob();
                break;
            case R.id.civ_user_avatar:
                selectAvatar();
                break;
            case R.id.et_jobseeker_gender:
                selectGender();
                break;
            case R.id.et_jobseeker_birthday:
                // The current birthday text, in yyyy-MM-dd form, is handed to the date chooser as
                // its starting value.
                selectBirthday(binding.layoutUpdateProfile.etJobseekerBirthday.getText().toString());
                break;
            case R.id.et_jobseeker_hometown:
                selectHometown();
                break;
            case R.id.et_jobseeker_address:
                selectAddress();
            default:
                break;
        }
    }

    private void selectNumber() {
        // The current MinAndMax from the tag is passed as the starting value, and the chosen
        // result replaces both text and tag.
        ChooseReqUtils.chooseSalary(context, (Job.MinAndMax) binding.layoutUpdateJobseeker.etJobseekerSalaryReq.getTag(), new OperationCallback<Job.MinAndMax>() {
            @Override
            public void onResultReceived(HXError error, Job.MinAndMax result) {
                binding.layoutUpdateJobseeker.etJobseekerSalaryReq.setText(result.min + " - " + result.max + " 元/月");
                binding.layoutUpdateJobseeker.etJobseekerSalaryReq.setTag(result);
            }
        });
    }

    public void selectEducation() {
        // Only the text is set; fillJobSeeker reads education, work state and gender from the
        // text, so no tag is needed.
        ChooseReqUtils.chooseHighestEducation(context, new OperationCallback<String>() {
            @Override
            public void onResultReceived(HXError error, String result) {
                binding.layoutUpdateJobseeker.etJobseekerEducation.setText(result);
            }
        });
    }

    public void selectWantToDo() {
        Intent intent = new Intent(this, SelectJobtypesActivity.class);
        Bundle bundle = new Bundle();
        // The current tag list is sent to SelectJobtypesActivity under "jobTypes", the same key
        // its result is read from.
        bundle.putSerializable("jobTypes", (Serializable) binding.layoutUpdateJobseeker.etJobseekerWantJob.getTag());
        intent.putExtra("title", getString(R.string.i_want_do));
        intent.putExtras(bundle);
        startActivityForResult(intent, Constant.ACTION_SELECTED.SELECTE_WANT_TO_DO_JOBTYPE);
    }

    public void selectWorkedJob() {
        Intent intent = new Intent(this, SelectJobtypesActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("jobTypes", (Serializable) binding.layoutUpdateJobseeker.etJobseekerWorkedJob.getTag());
        intent.putExtra("title", getString(R.string.i_worked));
        intent.putExtras(bundle);
        startActivityForResult(intent, Constant.ACTION_SELECTED.SELECTE_WORKED_JOBTYPE);
    }

    public void selectWorkState() {
        ChooseReqUtils.chooseWorkState(context, new OperationCallback<String>() {
            @Override
            public void onResultReceived(HXError error, String result) {
                binding.layoutUpdateJobseeker.etJobseekerWorkstate.setText(result);
            }
        });
    }

    public void selectGender() {
        ChooseReqUtils.chooseGenderReq(context, new OperationCallback<String>() {
            @Override
            public void onResultReceived(HXError error, String result) {
                binding.layoutUpdateProfile.etJobseekerGender.setText(result);
            }
        });
    }

    public void selectBirthday(String date) {
        ChooseReqUtils.chooseDate(context, date, new OperationCallback<Date>() {
            @Override
            public void onResultReceived(HXError error, Date result) {
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                binding.layoutUpdateProfile.etJobseekerBirthday.setText(format.format(result));
                // The field shows yyyy-MM-dd; the tag holds the epoch milliseconds that
                // fillJobSeeker sends.
                binding.layoutUpdateProfile.etJobseekerBirthday.setTag(result.getTime());
            }
        });
    }

    private void selectHometown() {
        Intent intent = new Intent(this, SelectAddressActivity.class);
        // Hometown passes its request code as an extra as well; selectAddress sends no extra.
        intent.putExtra("requestCode", Constant.ACTION_SELECTED.SELECTE_HOMETOWN);
        startActivityForResult(intent, Constant.ACTION_SELECTED.SELECTE_HOMETOWN);
    }

    private void selectAddress() {
        Intent intent = new Intent(this, SelectAddressActivity.class);
        startActivityForResult(intent, Constant.ACTION_SELECTED.SELECTE_ADDRESS);

    }

    @Override
    public void onBackPressed() {
        // With changes, the alert's callback finishes the screen whatever value it reports; with
        // none, the screen finishes at once.
        if (isChanged()) {
            EditPageBackPressUtils.showAlertDialog(context, new OperationCallback<Integer>() {
                @Override
                public void onResultReceived(HXError error, Integer result) {
                    EditPersonPageActivity.this.finish();
                }
            });
        } else {
            finish();
        }
    }

    /**
     * Equal toString output between a fresh fillJobSeeker and the snapshot counts as unchanged,
     * unless the avatar flag is set.
     */
    public boolean isChanged() {
        JobSeeker checkJobSeeker = fillJobSeeker();
        return !checkJobSeeker.toString().equals(mjobSeeker.toString()) || avatarItem.isChanged();
    }

}
