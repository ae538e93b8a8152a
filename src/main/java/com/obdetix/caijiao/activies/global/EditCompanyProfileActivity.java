/*
 * Edits the current employer's company page. It fetches the company, copies it into a company
 * form, a manager form and a grid of work-environment pictures, and sends the edits back through a
 * chain of callbacks. Pickers and other screens write their choices into field text, and the
 * chosen object (benefit list, address, industry) is kept in the field's tag for the builders to
 * read. fillEmployer, fillCompany and fillProfile turn the form into an Employer; its text form is
 * snapshotted once loading ends and compared again by isChanged on back press. Saving from the
 * menu uploads a changed logo, then each changed picture in list order, and only then submits the
 * page, closing the screen on success.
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
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.obdetix.caijiao.R;
import com.obdetix.caijiao.databinding.ActivityEditCompanyProfileBinding;
import com.obdetix.caijiao.models.Address;
import com.obdetix.caijiao.models.Company;
import com.obdetix.caijiao.models.Employer;
import com.obdetix.caijiao.models.ImageItem;
import com.obdetix.caijiao.models.Industry;
import com.obdetix.caijiao.models.User;
import com.obdetix.caijiao.utils.ChooseReqUtils;
import com.obdetix.caijiao.utils.Constant;
import com.obdetix.caijiao.utils.EditPageBackPressUtils;
import com.obdetix.caijiao.utils.FileUtils;
import com.obdetix.caijiao.utils.ImageCompressor;
import com.obdetix.caijiao.utils.ProgressUtil;
import com.obdetix.caijiao.utils.StringUtils;
import com.obdetix.caijiao.view.DialogSelectImage;
import com.obdetix.models.HXError;
import com.obdetix.models.OperationCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 编辑公司主页：公司资料、管理者资料和工作环境图片，保存时依次上传 logo、工作环境图片，再提交公司主页。
 */
public class EditCompanyProfileActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Upper bound on work-environment pictures. The grid drops its add cell once this many are
     * shown, and a replacement opens the gallery with one below it counted as taken.
     */
    private static final int MAX_WORK_ENV = 9;

    /**
     * The activity itself, used as the Context for dialogs and network calls made inside anonymous
     * callbacks.
     */
    private Context context = this;
    /**
     * Set in onCreate; the included company and manager layouts are reached through llCompany and
     * llManager.
     */
    private ActivityEditCompanyProfileBinding binding;
    /**
     * Null until the fetch succeeds. save and the builders read companyId and logo from it, and
     * save writes the new logo back after an upload.
     */
    private Company mCompany;
    /**
     * Holds the logo path and a changed flag. The flag is set once a cropped image is compressed
     * and cleared after upload, and save uploads only while it is set.
     */
    private ImageItem logoItem = new ImageItem();
    /**
     * Source image for the crop step: set from the picker dialog, or replaced with a file Uri of
     * the gallery pick in onActivityResult.
     */
    private Uri logoOutputUri;
    /**
     * Where the crop writes its output; read back when the crop result arrives, so it must be set
     * before the crop intent starts.
     */
    private Uri cropedPicUri;
    /**
     * Backing list of the picture grid. Items with an id are already on the server, and items
     * flagged changed are uploaded on save.
     */
    private List<ImageItem> workEnvItems = new ArrayList<>();
    private WorkEnvEditAdapter workEnvAdapter;
    /**
     * Grid index to overwrite when the replace request returns, kept here because the gallery
     * result carries no position.
     */
    private int replacePosition;
    // snapshot of the loaded form, compared against in isChanged()
    private String loadedEmployer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initActionBar("编辑公司主页", null, null);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_edit_company_profile);
        // Saving goes through the menu button, so the confirm buttons of both included layouts are
        // hidden.
        binding.llCompany.btConfirm.setVisibility(View.GONE);
        binding.llManager.btSaveManagerData.setVisibility(View.GONE);
        workEnvAdapter = new WorkEnvEditAdapter();
        // The adapter reads workEnvItems directly, so every change to that list must be followed
        // by notifyDataSetChanged.
        binding.photoGridview.setAdapter(workEnvAdapter);
        // Assumes the current user is an employer with a company. initData runs only after this
        // fetch succeeds.
        getCompany(User.getInstance().employer.company.companyId);
        setListener();
    }

    private void getCompany(String companyId) {
        showProgress("正在载入");
        Company.getInstance().company(context, companyId, new OperationCallback<Company>() {
            @Override
            public void onResultReceived(HXError error, Company result) {
                // On failure mCompany and loadedEmployer stay null, so isChanged reports no change
                // and back simply closes; on success initData dismisses the progress.
                if (error != null) {
                    dismissProgress();
                    ProgressUtil.show(context, error.getReason(context));
                } else {
                    mCompany = result;
                    initData();
                }
            }
        });
    }

    private void initData() {
        // Starts from the user's own profile and switches to a company employer entry only when
        // its id matches the current employer; if several match, the last one wins.
        User.Profile profile = User.getInstance().profile;
        // The manager's stored values come from the company's own employer entry, since the
        // user's profile query holds no gender.
        for (Employer manager : mCompany.employers) {
            if (User.getInstance().employer.id.equals(manager.id)) {
                profile = manager.user.profile;
            }
        }
        // The stored path goes into logoItem without the changed flag, so a save without a new
        // logo skips the upload.
        binding.llCompany.civCompanyLogo.loadImagePath(context, ImageItem.logo(mCompany.logo));
        logoItem.setImagePath(ImageItem.logo(mCompany.logo));
        binding.llCompany.etCompanyName.setText(mCompany.companyName);
        binding.llCompany.etCompanyType.setText(mCompany.companyType);
        binding.llCompany.etCompanyStaffNum.setText(mCompany.staffNum);
        binding.llCompany.etCompanyBenifit.setText(StringUtils.displayStringList(mCompany.companyBenifit));
        // The tag keeps the raw list, which selectBenifit and fillCompany read back; the text is
        // only its display form.
        binding.llCompany.etCompanyBenifit.setTag(mCompany.companyBenifit);
        binding.llCompany.etCompanyAddress.setText(mCompany.address.toDisplayString());
        // The Address object rides in the tag; fillCompany takes it from there and writes the
        // street field into it.
        binding.llCompany.etCompanyAddress.setTag(mCompany.address);
        binding.llCompany.etCompanyStreet.setText(mCompany.address.street);
        binding.llManager.etManagerName.setText(profile.name);
        binding.llManager.etManagerGender.setText(profile.gender);
        binding.llManager.etManagerPosition.setText(profile.position);

        // Cleared before refilling so that the grid holds only the pictures of the company just
        // loaded.
        workEnvItems.clear();
        for (Company.EnvImg envImg : mCompany.envImgUrls) {
            // Same skip rule as the company page: ids that are null or the text "null" are left out.
            if (envImg.id != null && !"null".equals(envImg.id)) {
                ImageItem item = new ImageItem();
                item.setId(envImg.id);
                // The display path is derived from the id. The item keeps that id and no changed
                // flag, marking it as already on the server.
                item.setImagePath(ImageItem.workEnv(envImg.id));
                workEnvItems.add(item);
            }
        }
        workEnvAdapter.notifyDataSetChanged();

        // The snapshot is taken after every field is filled, using the same builder as isChanged,
        // so both sides are built the same way.
        loadedEmployer = fillEmployer().toString();
        dismissProgress();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_save, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        switch (item.getItemId()) {
            // The save item starts the upload chain and consumes the event; any other item goes to
            // the base class.
            case R.id.button_save:
                save();
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    /**
     * Fields open their pickers on tap instead of the keyboard.
     */
    private void setListener() {
        binding.llCompany.civCompanyLogo.setOnClickListener(this);
        binding.llCompany.etCompanyType.setOnClickListener(this);
        binding.llCompany.etCompanyType.setFocusable(false);
        binding.llCompany.etCompanyStaffNum.setOnClickListener(this);
        binding.llCompany.etCompanyStaffNum.setFocusable(false);
        binding.llCompany.etCompanyBenifit.setOnClickListener(this);
        binding.llCompany.etCompanyBenifit.setFocusable(false);
        binding.llCompany.etCompanyAddress.setOnClickListener(this);
        binding.llCompany.etCompanyAddress.setFocusable(false);
        binding.llManager.etManagerGender.setOnClickListener(this);
        binding.llManager.etManagerGender.setFocusable(false);
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id to the matching picker; ids not listed are ignored.
        switch (v.getId()) {
            case R.id.civ_company_logo:
                selectLogo(v);
                break;
            case R.id.et_company_type:
                selectIndustry(v);
                break;
            case R.id.et_company_staff_num:
                selectStaffNum(v);
                break;
            case R.id.et_company_benifit:
                selectBenifit(v);
                break;
            case R.id.et_company_address:
                selectAddress(v);
                break;
            case R.id.et_manager_gender:
                selectGender(v);
                break;
            default:
                break;
        }
    }

    public void selectLogo(View view) {
        // Without camera permission this only asks for it, and the picker opens from
        // onRequestPermissionsResult; with it, the picker opens at once under request code 2004.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, Constant.INT.MY_PERMISSION_REQUEST_CAMERA_LOGO);
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, Constant.INT.MY_PERMISSION_REQUEST_CAMERA_LOGO);
            }
        } else {
            DialogSelectImage dialogSelectImage = new DialogSelectImage(context);
            dialogSelectImage.selectPic(this, 2004);
            // The dialog's output Uri is kept as the crop source; a gallery pick that returns data
            // replaces it in onActivityResult.
            logoOutputUri = dialogSelectImage.getPicUri();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case Constant.INT.MY_PERMISSION_REQUEST_CAMERA_LOGO:
                // Opens the picker only when the first result is a grant; a denial or an empty
                // result does nothing.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    DialogSelectImage dialogSelectImage = new DialogSelectImage(context);
                    dialogSelectImage.selectPic(this, 2004);
                    logoOutputUri = dialogSelectImage.getPicUri();
                }
                break;
            default:
                break;
        }
    }

    public void selectIndustry(View view) {
        ChooseReqUtils.chooseIndustry(context, new OperationCallback<Industry>() {
            @Override
            public void onResultReceived(HXError error, Industry result) {
                if (error != null) {
                    ProgressUtil.show(context, error.getReason(context));
                } else {
                    // The Industry object is kept in the tag, but only its name is shown, and the
                    // shown text is what fillCompany sends as companyType.
                    binding.llCompany.etCompanyType.setTag(result);
                    binding.llCompany.etCompanyType.setText(result.getName());
                }
            }
        });
    }

    public void selectStaffNum(View view) {
        ChooseReqUtils.chooseStaffNum(context, new OperationCallback<String>() {
            @Override
            public void onResultReceived(HXError error, String result) {
                binding.llCompany.etCompanyStaffNum.setText(result);
            }
        });
    }

    public void selectBenifit(View view) {
        Intent intent = new Intent(this, SelectWelfareActivity.class);
        ArrayList<String> welfares = new ArrayList<>();
        // The current selection is passed so the welfare screen starts from it; with no tag, an
        // empty list is sent.
        if (binding.llCompany.etCompanyBenifit.getTag() != null) {
            welfares.addAll((List<String>) binding.llCompany.etCompanyBenifit.getTag());
        }
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("welfares", welfares);
        intent.putExtras(bundle);
        startActivityForResult(intent, Constant.ACTION_SELECTED.SELECTE_WELFARE);
    }

    public void selectAddress(View view) {
        // The picked address comes back under the "address" extra in onActivityResult.
        startActivityForResult(new Intent(this, SelectAddressActivity.class), Constant.ACTION_SELECTED.SELECTE_ADDRESS);
    }

    public void selectGender(View view) {
        ChooseReqUtils.chooseGenderReq(context, new OperationCallback<String>() {
            @Override
            public void onResultReceived(HXError error, String result) {
                binding.llManager.etManagerGender.setText(result);
            }
        });
    }

    /**
     * Adds pictures through the gallery; the pictures already shown count against its limit of 9.
     */
    private void addWorkEnv() {
        Intent intent = new Intent(this, GalleryActivity.class);
        // selectedNum is the number of slots already taken. For example, with 4 pictures shown, 4
        // is passed.
        intent.putExtra("selectedNum", workEnvItems.size());
        startActivityForResult(intent, 2012);
    }

    /**
     * Replaces one picture: the gallery is opened with 8 counted as chosen, so one can be picked.
     */
    private void replaceWorkEnv(int position) {
        // Stored before launching so that the 2013 result knows which item to overwrite.
        replacePosition = position;
        Intent intent = new Intent(this, GalleryActivity.class);
        intent.putExtra("selectedNum", MAX_WORK_ENV - 1);
        startActivityForResult(intent, 2013);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored for every request code.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 2004:        //选择系统相册完成回调
                    // When the result carries a Uri, its file path becomes the crop source;
                    // without one, the Uri saved when the dialog opened stays in use.
                    if (data != null && data.getData() != null) {
                        Uri uri = data.getData();
                        String path = FileUtils.getPath(context, uri);
                        logoOutputUri = Uri.parse("file://" + path);
                    }
                    // A new output Uri for each crop; the CROPED_PIC branch reads this field back.
                    cropedPicUri = DialogSelectImage.getOutputFileUri();
                    startActivityForResult(DialogSelectImage.getCropIntent(logoOutputUri, cropedPicUri), Constant.ACTION_SELECTED.CROPED_PIC);
                    break;
                case Constant.ACTION_SELECTED.CROPED_PIC:
                    // The crop output is shown at once, while the compressed copy becomes the path
                    // to upload. Until compression calls back, the logo stays unflagged and save
                    // would not upload it.
                    binding.llCompany.civCompanyLogo.loadImagePath(this, cropedPicUri);
                    ImageCompressor.doCompressImage(context, cropedPicUri.getEncodedPath(), new OperationCallback<File>() {
                        @Override
                        public void onResultReceived(HXError error, File result) {
                            if (result != null) {
                                Log.v("logo.path", result.getAbsolutePath());
                                logoItem.setImagePath(result.getAbsolutePath());
                                logoItem.setChanged(true);
                            } else if (error != null) {
                                ProgressUtil.show(context, error.getReason(context));
                            }
                        }
                    });
                    break;
                case Constant.ACTION_SELECTED.SELECTE_ADDRESS:
                    // Expects the address screen to return extras holding a serializable Address.
                    Address address = (Address) data.getExtras().getSerializable("address");
                    binding.llCompany.etCompanyAddress.setTag(address);
                    binding.llCompany.etCompanyAddress.setText(address.toDisplayString());
                    break;
                case Constant.ACTION_SELECTED.SELECTE_WELFARE:
                    ArrayList<String> welfares = data.getExtras().getStringArrayList("welfares");
                    binding.llCompany.etCompanyBenifit.setText(StringUtils.displayStringList(welfares));
                    binding.llCompany.etCompanyBenifit.setTag(welfares);
                    break;
                case 2012:
                    // Each returned path becomes a new item with no id, flagged changed, so save
                    // uploads it as a new picture.
                    for (String path : data.getExtras().getStringArrayList("addItem")) {
                        ImageItem item = new ImageItem();
                        item.setImagePath(path);
                        item.setChanged(true);
                        workEnvItems.add(item);
                    }
                    workEnvAdapter.notifyDataSetChanged();
                    break;
                case 2013:
                    ArrayList<String> paths = data.getExtras().getStringArrayList("addItem");
                    // An empty selection leaves the item as it was; only the first path is used.
                    if (paths.size() > 0) {
                        ImageItem item = workEnvItems.get(replacePosition);
                        // An uploaded picture is replaced on the server under its id; one not yet
                        // uploaded is still sent as new.
                        if (item.getId() != null) {
                            item.setWorkEnvId(item.getId());
                        }
                        item.setImagePath(paths.get(0));
                        item.setChanged(true);
                        workEnvAdapter.notifyDataSetChanged();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Logo first, then the changed work-environment pictures one by one, then the page itself. Any
     * error stops the save with the progress dismissed.
     */
    private void save() {
        showProgress("正在上传");
        if (logoItem.isChanged()) {
            logoItem.updataLogo(context, mCompany.companyId, new OperationCallback<String>() {
                @Override
                public void onResultReceived(HXError error, String result) {
                    if (error != null) {
                        dismissProgress();
                        ProgressUtil.show(context, error.getReason(context));
                    } else {
                        // Clearing the flag and storing the returned logo in mCompany means
                        // fillCompany sends the new value, and a retry after a later failure does
                        // not upload the logo again.
                        logoItem.setChanged(false);
                        mCompany.logo = result;
                        updateWorkEnv(0);
                    }
                }
            });
        } else {
            updateWorkEnv(0);
        }
    }

    private void updateWorkEnv(final int index) {
        // Walks the list by index. Unchanged items skip ahead at once, while a changed item moves
        // on only from its success callback, so uploads run one at a time in list order. Example:
        // with [unchanged, changed], index 0 skips to 1, 1 uploads, and its success calls index 2,
        // which reaches updateCompanyPage. An error stops the walk, leaving the rest unsent.
        if (index >= workEnvItems.size()) {
            updateCompanyPage();
            return;
        }
        final ImageItem item = workEnvItems.get(index);
        if (!item.isChanged()) {
            updateWorkEnv(index + 1);
            return;
        }
        item.updataWorkEnv(context, mCompany.companyId, new OperationCallback<String>() {
            @Override
            public void onResultReceived(HXError error, String result) {
                if (error != null) {
                    dismissProgress();
                    ProgressUtil.show(context, error.getReason(context));
                } else {
                    // The returned id marks the item as uploaded, so fillCompany lists it in
                    // envImgs; clearing workEnvId and the flag keeps a later retry from sending it
                    // again.
                    item.setId(result);
                    item.setWorkEnvId(null);
                    item.setChanged(false);
                    updateWorkEnv(index + 1);
                }
            }
        }, new OperationCallback<File>() {
            @Override
            public void onResultReceived(HXError error, File result) {
                // Used only to relabel the progress with a 1-based count, so index 0 shows picture
                // 1.
                showProgress("正在上传第" + (index + 1) + "张图片");
            }
        });
    }

    public void updateCompanyPage() {
        // The employer is built from the form at this moment, so the logo and picture ids set by
        // the earlier steps are included.
        fillEmployer().updateCompanyPage(context, new OperationCallback<Map>() {
            @Override
            public void onResultReceived(HXError error, Map result) {
                // The progress is dismissed on either outcome, and the screen closes only on
                // success.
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
     * Builds the employer to send from the form. The account fields are taken from the current
     * employer, since a successful save puts this object in its place.
     */
    private Employer fillEmployer() {
        Employer current = User.getInstance().employer;
        Employer employer = new Employer();
        employer.id = current.id;
        employer.companyId = current.companyId;
        employer.followUserIds = current.followUserIds;
        employer.chattedJobSeekerIds = current.chattedJobSeekerIds;
        // The company and profile are rebuilt from the form on every call, so each caller gets
        // fresh objects apart from the shared address tag.
        employer.company = fillCompany();
        employer.user = new User();
        employer.user.profile = fillProfile();
        return employer;
    }

    private Company fillCompany() {
        Company company = new Company();
        company.companyId = mCompany.companyId;
        // Taken from mCompany, which save updates after a logo upload; a new logo that has not
        // been uploaded yet is not reflected here.
        company.logo = mCompany.logo;
        company.companyName = binding.llCompany.etCompanyName.getText().toString().trim();
        // The shown text is sent, not the Industry object kept in the tag.
        company.companyType = binding.llCompany.etCompanyType.getText().toString();
        company.staffNum = binding.llCompany.etCompanyStaffNum.getText().toString();
        // The tag holds whichever list was loaded or chosen last.
        company.companyBenifit = (ArrayList<String>) binding.llCompany.etCompanyBenifit.getTag();
        // The Address in the tag is changed in place with the street text, so each call, including
        // those from isChanged, edits the same object.
        Address address = (Address) binding.llCompany.etCompanyAddress.getTag();
        address.street = binding.llCompany.etCompanyStreet.getText().toString().trim();
        company.address = address;
        company.envImgs = new ArrayList<>();
        // Only items with a server id are listed. New pictures not yet uploaded are left out, so
        // they do not alter the snapshot text.
        for (ImageItem item : workEnvItems) {
            if (item.getId() != null) {
                company.envImgs.add(item.getId());
            }
        }
        return company;
    }

    /**
     * The form gives name, gender and position; the rest is kept from the current profile.
     */
    private User.Profile fillProfile() {
        // The kept fields come from the user's own profile, even when initData showed values from
        // the company's manager entry.
        User.Profile current = User.getInstance().profile;
        User.Profile profile = new User.Profile();
        profile.name = binding.llManager.etManagerName.getText().toString().trim();
        profile.gender = binding.llManager.etManagerGender.getText().toString().trim();
        profile.position = binding.llManager.etManagerPosition.getText().toString().trim();
        profile.picture = current.picture;
        profile.birthday = current.birthday;
        profile.age = current.age;
        profile.hometown = current.hometown;
        profile.address = current.address;
        return profile;
    }

    @Override
    public void onBackPressed() {
        // With edits pending, the dialog callback finishes the activity whatever value it reports.
        if (isChanged()) {
            EditPageBackPressUtils.showAlertDialog(context, new OperationCallback<Integer>() {
                @Override
                public void onResultReceived(HXError error, Integer result) {
                    EditCompanyProfileActivity.this.finish();
                }
            });
        } else {
            finish();
        }
    }

    /**
     * Nothing loaded yet counts as unchanged.
     */
    public boolean isChanged() {
        if (loadedEmployer == null) {
            return false;
        }
        // Picture flags are checked separately because pictures without an id are absent from the
        // snapshot text, and the logo path there comes from mCompany, not logoItem.
        boolean workEnvChanged = false;
        for (ImageItem item : workEnvItems) {
            workEnvChanged |= item.isChanged();
        }
        // Any difference in the rebuilt employer text, or any pending logo or picture upload,
        // counts as a change.
        return !fillEmployer().toString().equals(loadedEmployer) || logoItem.isChanged() || workEnvChanged;
    }

    /**
     * The work-environment pictures, then an add cell while fewer than 9 are shown. Tapping a
     * picture replaces it.
     */
    class WorkEnvEditAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // One extra cell for adding while under the limit. For example, 3 pictures give 4
            // cells, while 9 give 9 with no add cell.
            return workEnvItems.size() < MAX_WORK_ENV ? workEnvItems.size() + 1 : workEnvItems.size();
        }

        @Override
        public Object getItem(int position) {
            // The add cell has no item, so it returns null.
            return position < workEnvItems.size() ? workEnvItems.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Views are reused, so each branch below resets the scale type, the image and the
            // click listener.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_select_photo_imageview, parent, false);
            }
            ImageView imageView = (ImageView) convertView.findViewById(R.id.iv_photo);
            if (position < workEnvItems.size()) {
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                Glide.with(context).load(workEnvItems.get(position).getImagePath()).into(imageView);
                // The final position is captured, so each cell replaces its own index.
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        replaceWorkEnv(position);
                    }
                });
            } else {
                // Cancels any Glide load still pending on a reused view, so an old picture does
                // not land on the add cell.
                Glide.clear(imageView);
                imageView.setScaleType(ImageView.ScaleType.CENTER);
                imageView.setImageResource(android.R.drawable.ic_input_add);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        addWorkEnv();
                    }
                });
            }
            return convertView;
        }
    }
}
