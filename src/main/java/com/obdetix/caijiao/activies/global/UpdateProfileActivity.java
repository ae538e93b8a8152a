/*
 * Lets the user fill in a personal profile: name, gender, birthday, current address with street,
 * hometown, and an optional avatar photo. Picker screens and dialogs supply the address, hometown,
 * gender and birthday; the address, hometown and birthday fields keep the chosen value object in
 * their view tag, and fillProfile reads those tags to build the upload. The avatar goes through a
 * camera-permission check, then a chooser, an optional gallery-path conversion, a crop and a
 * compression step before its file path is stored. Confirming saves the profile first and uploads
 * the avatar only after that succeeds, then moves on to UpdateJobSeekerActivity.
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
import android.support.v7.app.ActionBar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import com.obdetix.caijiao.R;
import com.obdetix.caijiao.databinding.ActivityUpdateProfileBinding;
import com.obdetix.caijiao.models.Address;
import com.obdetix.caijiao.models.ImageItem;
import com.obdetix.caijiao.models.User;
import com.obdetix.caijiao.utils.ChooseReqUtils;
import com.obdetix.caijiao.utils.Constant;
import com.obdetix.caijiao.utils.FileUtils;
import com.obdetix.caijiao.utils.ImageCompressor;
import com.obdetix.caijiao.utils.ProgressUtil;
import com.obdetix.caijiao.view.DialogSelectImage;
import com.obdetix.models.HXError;
import com.obdetix.models.OperationCallback;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class UpdateProfileActivity extends BaseActivity implements TextWatcher {
    private ActivityUpdateProfileBinding binding;
    private DialogSelectImage dialogSelectImage;
    /**
     * Source image for cropping. selectAvatar sets it to the camera output target, and a gallery
     * pick overwrites it with a file Uri built from the picked image's path.
     */
    private Uri logoOutputUri;
    /**
     * Crop output target. It is set when the SELECTE_AVATAR result arrives and read when the
     * CROPED_PIC result arrives, so the compression step relies on the crop having been started
     * from this instance.
     */
    private Uri cropedPicUri;
    /**
     * Its image path stays null until a compressed avatar is ready, and updateAvatar uses that
     * null to skip the upload.
     */
    private ImageItem avatarItem = new ImageItem();
    private Context context = this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initActionBar(getString(R.string.profile1), null,null);
        ActionBar actionBar = getSupportActionBar();
        // Both the up arrow and the home icon are hidden, so the action bar offers no way back out
        // of this step.
        actionBar.setDisplayHomeAsUpEnabled(false);
        actionBar.setDisplayShowHomeEnabled(false);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_update_profile);
        setListener();
    }
    /**
     * The four picker-backed fields are made non-focusable, so their text comes from the pickers
     * rather than the keyboard. The confirm button starts disabled and only onTextChanged turns it
     * on.
     */
    private void setListener(){
        binding.etJobseekerAddress.setFocusable(false);
        binding.etJobseekerGender.setFocusable(false);
        binding.etJobseekerHometown.setFocusable(false);
        binding.etJobseekerBirthday.setFocusable(false);

        binding.btConfirm.setEnabled(false);
        binding.civUserAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectAvatar(v);
            }
        });

        // All six fields report to this activity, so text set in code by a picker also re-runs the
        // completeness check.
        binding.etJobseekerAddress.addTextChangedListener(this);
        binding.etJobseekerGender.addTextChangedListener(this);
        binding.etJobseekerHometown.addTextChangedListener(this);
        binding.etJobseekerBirthday.addTextChangedListener(this);
        binding.etJobseekerName.addTextChangedListener(this);
        binding.etJobseekerStreet.addTextChangedListener(this);
    }

    /**
     * With camera permission already granted the chooser opens at once; otherwise only a
     * permission request is made, and the chooser opens later from onRequestPermissionsResult. The
     * dialog created here must exist before the SELECTE_AVATAR result, because that case asks it
     * for the crop target.
     */
    public void selectAvatar(View view) {
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {

            // Should we show an explanation? After an earlier denial the request is made again.
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.CAMERA)) {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.CAMERA},
                        Constant.INT.MY_PERMISSION_REQUEST_CAMERA);
            } else {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.CAMERA},
                        Constant.INT.MY_PERMISSION_REQUEST_CAMERA);
            }
        } else {
            // The output Uri is captured before launching so that a camera capture can be located
            // when the result comes back.
            dialogSelectImage = new DialogSelectImage(context);
            logoOutputUri = dialogSelectImage.getOutputFileUri();
            Intent chooserIntent = dialogSelectImage.createChooseIntent(UpdateProfileActivity.this, logoOutputUri);
            startActivityForResult(chooserIntent, Constant.ACTION_SELECTED.SELECTE_AVATAR);
        }
    }

    /**
     * grantResults can be empty if the request is interrupted, hence the length check. On denial a
     * message is shown and no chooser is opened.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case Constant.INT.MY_PERMISSION_REQUEST_CAMERA: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    dialogSelectImage = new DialogSelectImage(context);
                    logoOutputUri = dialogSelectImage.getOutputFileUri();
                    Intent chooserIntent = dialogSelectImage.createChooseIntent(UpdateProfileActivity.this, logoOutputUri);
                    startActivityForResult(chooserIntent, Constant.ACTION_SELECTED.SELECTE_AVATAR);
                } else {
                    ProgressUtil.show(UpdateProfileActivity.this, "不给看就不看咯");
                }
                return;
            }
        }
    }

    /**
     * The hometown request passes its own request code as an extra, while the address request
     * passes none; onActivityResult tells the two apart by request code.
     */
    public void selectHometown(View view){
        Intent intent = new Intent(context, SelectAddressActivity.class);
        intent.putExtra("requestCode", Constant.ACTION_SELECTED.SELECTE_HOMETOWN);
        startActivityForResult(intent, Constant.ACTION_SELECTED.SELECTE_HOMETOWN);
    }
    public void selectAddress(View view){
        Intent intent= new Intent(context,SelectAddressActivity.class);
        startActivityForResult(intent,Constant.ACTION_SELECTED.SELECTE_ADDRESS);
        // The street is the hand-typed part of the address. fillProfile copies it into the Address
        // picked here.
        binding.etJobseekerStreet.requestFocus();

    }

    /**
     * The chosen gender text is written straight into the field, and the error argument is not
     * read.
     */
    public void selectGender(View view){
        ChooseReqUtils.chooseGenderReq(context, new OperationCallback<String>() {
            @Override
            public void onResultReceived(HXError error, String result) {
                binding.etJobseekerGender.setText(result);
            }
        });
    }

    /**
     * The clicked field's current text is passed as the picker's starting date. The field shows
     * the date as yyyy-MM-dd, for example "1990-01-01", while its tag keeps the Date's epoch
     * milliseconds, which fillProfile sends.
     */
    public void selectBirthday(View view){
        ChooseReqUtils.chooseDate(context, ((EditText) view).getText().toString(), new OperationCallback<Date>() {
            @Override
            public void onResultReceived(HXError error, Date result) {
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                binding.etJobseekerBirthday.setText(format.format(result));
                binding.etJobseekerBirthday.setTag(result.getTime());
            }
        });
    }

    /**
     * Only RESULT_OK results are handled, so a cancelled picker leaves the form unchanged. Both
     * address cases read the "address" extra, keep the Address object in the field's tag and show
     * its display string.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK){
            switch (requestCode){
                case Constant.ACTION_SELECTED.SELECTE_ADDRESS:
                    Address address = (Address) data.getExtras().getSerializable("address");
                    binding.etJobseekerAddress.setTag(address);
                    binding.etJobseekerAddress.setText(address.toDisplayString());
                    break;
                case Constant.ACTION_SELECTED.SELECTE_HOMETOWN:
                    Address hometown = (Address) data.getExtras().getSerializable("address");
                    binding.etJobseekerHometown.setTag(hometown);
                    binding.etJobseekerHometown.setText(hometown.toDisplayString());
                    break;
                case Constant.ACTION_SELECTED.SELECTE_AVATAR:
                    // A data Uri means a gallery pick, whose content Uri is turned into a file
                    // Uri. With a camera capture, logoOutputUri from selectAvatar is cropped as
                    // is.
                    if (data != null && data.getData() != null) {//1.选择图片返回
                        Uri imageUri = data.getData();
                        String path = FileUtils.getPath(context, imageUri);
                        logoOutputUri = Uri.parse("file://" + path);
                    }
                    // 裁剪图片
                    cropedPicUri = dialogSelectImage.getOutputFileUri();
                    Intent intent = DialogSelectImage.getCropIntent(logoOutputUri, cropedPicUri);
                    startActivityForResult(intent, Constant.ACTION_SELECTED.CROPED_PIC);
                    break;
                case Constant.ACTION_SELECTED.CROPED_PIC:
                    // The crop output's path is compressed. On success the compressed file's path
                    // is stored and shown in the avatar view; if the result is null and an error
                    // is given, its reason is shown and avatarItem keeps its previous path.
                    ImageCompressor.doCompressImage(context, cropedPicUri.getEncodedPath(), new OperationCallback<File>() {
                        @Override
                        public void onResultReceived(HXError error, File resultFile) {

                            if (resultFile != null) {
                                Log.v("avatar.path",resultFile.getAbsolutePath());
                                avatarItem.setImagePath(resultFile.getAbsolutePath());
                                binding.civUserAvatar.loadImagePath(context,avatarItem.getImagePath());
                            } else if (error != null) {
                                ProgressUtil.show(context, error.getReason(context));


                            }
                        }
                    });
                    break;
            }
        }
    }

    /**
     * Saving is a two-step chain. The progress dialog stays up through both steps and is dismissed
     * by whichever step ends the chain, whether with an error or on success.
     */
    public void updateProfile(View view) {
        showProgress("正在上传");
        User.getInstance().updateProfile(context, fillProfile(), new OperationCallback<User>() {
            @Override
            public void onResultReceived(HXError error, User result) {
                if (error != null) {
                    dismissProgress();
                    ProgressUtil.show(context, error.getReason(context));
                } else {
                    updateAvatar();
                }
            }
        });
    }
    /**
     * With no avatar chosen the upload is skipped. Either way, success opens
     * UpdateJobSeekerActivity and finishes this screen, so Back does not return here.
     */
    public void updateAvatar(){
        if (avatarItem.getImagePath() != null){
            avatarItem.updataAvatar(context, new OperationCallback<String>() {
                @Override
                public void onResultReceived(HXError error, String result) {

                    dismissProgress();
                    if (error != null) {
                        ProgressUtil.show(context, error.getReason(context));
                    } else {
                        startActivity(new Intent(UpdateProfileActivity.this, UpdateJobSeekerActivity.class));
                        finish();
                    }
                }
            });
        }else {
            dismissProgress();
            startActivity(new Intent(this,UpdateJobSeekerActivity.class));
            finish();
        }
    }
    /**
     * Birthday is sent as String.valueOf of the milliseconds tag. Address and hometown are the
     * Address objects held in the field tags, and the street is written onto that same address
     * object.
     */
    private User.Profile fillProfile() {
        User.Profile profile = new User.Profile();
        profile.name = binding.etJobseekerName.getText().toString();
        profile.gender = binding.etJobseekerGender.getText().toString();
        profile.birthday = String.valueOf(binding.etJobseekerBirthday.getTag());
        profile.address=new Address();
        profile.address=(Address)binding.etJobseekerAddress.getTag();
        profile.address.street=binding.etJobseekerStreet.getText().toString();
        profile.hometown=new Address();
        profile.hometown=(Address)binding.etJobseekerHometown.getTag();
        return profile;
    }



    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * All six fields are rechecked on every change, not only the one that changed, so the button
     * state does not depend on the order they are filled in.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (!TextUtils.isEmpty(binding.etJobseekerBirthday.getText())&&!TextUtils.isEmpty(binding.etJobseekerHometown.getText())
                &&!TextUtils.isEmpty(binding.etJobseekerAddress.getText())&&!TextUtils.isEmpty(binding.etJobseekerGender.getText())
                &&!TextUtils.isEmpty(binding.etJobseekerStreet.getText())&&!TextUtils.isEmpty(binding.etJobseekerName.getText())){
            binding.btConfirm.setEnabled(true);
        }else {
            binding.btConfirm.setEnabled(false);
        }

    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
