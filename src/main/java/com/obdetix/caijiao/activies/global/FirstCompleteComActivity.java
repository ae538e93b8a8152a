/*
 * First step of employer onboarding: it collects company name, type, staff size, benefits, address
 * with street, and a logo, then saves them. Picked values are stored in view tags (the benefit
 * list and the Address) and read back by fillCompany. The logo goes through a camera permission
 * check, a chooser intent, a crop, and compression, and ends as logoItem's image path.
 * updateCompany saves the company first and then calls updataLogo; only when both succeed does it
 * open FirstCompleteManagerActivity. The confirm button is enabled only while all six watched
 * fields are non-empty.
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
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import com.obdetix.caijiao.R;
import com.obdetix.caijiao.databinding.ActivityFirstCompleteCompanyBinding;
import com.obdetix.caijiao.models.Address;
import com.obdetix.caijiao.models.Company;
import com.obdetix.caijiao.models.ImageItem;
import com.obdetix.caijiao.models.Industry;
import com.obdetix.caijiao.models.User;
import com.obdetix.caijiao.utils.ChooseReqUtils;
import com.obdetix.caijiao.utils.Constant;
import com.obdetix.caijiao.utils.FileUtils;
import com.obdetix.caijiao.utils.ImageCompressor;
import com.obdetix.caijiao.utils.ProgressUtil;
import com.obdetix.caijiao.utils.StringUtils;
import com.obdetix.caijiao.view.DialogSelectImage;
import com.obdetix.models.HXError;
import com.obdetix.models.OperationCallback;

import java.io.File;
import java.util.ArrayList;

public class FirstCompleteComActivity extends BaseActivity implements TextWatcher {

  private ActivityFirstCompleteCompanyBinding binding;
  private Context context = this;
  private Company mCompany;
  /**
   * Holds the compressed logo path and a changed flag; updataLogo uploads from it.
   */
  private ImageItem logoItem=new ImageItem();
  /**
   * Where the camera writes its photo, or the gallery file once resolved; it is kept across
   * onActivityResult calls so the crop can read it.
   */
  private Uri logoOutputUri;
  /**
   * Output of the crop step, read later by the compression under CROPED_PIC.
   */
  private Uri cropedPicUri;
  private DialogSelectImage mDialogSelectImage;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    initActionBar(getString(R.string.employer_profile), null, null);
    binding = DataBindingUtil.setContentView(this, R.layout.activity_first_complete_company);
    // Up navigation is turned off for this onboarding step.
    getSupportActionBar().setDisplayHomeAsUpEnabled(false);
    setListener();
  }

  private void setListener(){
    binding.etCompanyName.addTextChangedListener(this);
    binding.etCompanyType.addTextChangedListener(this);
    binding.etCompanyStaffNum.addTextChangedListener(this);
    binding.etCompanyBenifit.addTextChangedListener(this);
    binding.etCompanyAddress.addTextChangedListener(this);
    binding.etCompanyStreet.addTextChangedListener(this);

    binding.civCompanyLogo.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Tapping the logo runs the same permission and chooser path as selectLogo.
        selectLogo(binding.civCompanyLogo);
      }
    });
  }

  @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

  }

  @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
    if(TextUtils.isEmpty(binding.etCompanyName.getText())||TextUtils.isEmpty(binding.etCompanyType.getText())
            ||TextUtils.isEmpty(binding.etCompanyStaffNum.getText())||TextUtils.isEmpty(binding.etCompanyBenifit.getText())
            ||TextUtils.isEmpty(binding.etCompanyAddress.getText())||TextUtils.isEmpty(binding.etCompanyStreet.getText())){
      binding.btConfirm.setEnabled(false);
    }else {
      binding.btConfirm.setEnabled(true);
    }
  }

  @Override public void afterTextChanged(Editable s) {

  }

  public void selectLogo(View view){
    // Without camera permission, the request is made, and made again when a rationale is due
    // after an earlier denial. The grant is handled under 4001 in onRequestPermissionsResult.
    if(ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)!= PackageManager.PERMISSION_GRANTED){
      if (!ActivityCompat.shouldShowRequestPermissionRationale(this,
              Manifest.permission.CAMERA)) {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, Constant.INT.MY_PERMISSION_REQUEST_CAMERA);
      } else {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, Constant.INT.MY_PERMISSION_REQUEST_CAMERA);
      }
    }else{
      // Each pick gets a fresh output file URI for the camera to write into.
      mDialogSelectImage = new DialogSelectImage(this);
      logoOutputUri = DialogSelectImage.getOutputFileUri();
      Intent intent = mDialogSelectImage.createChooseIntent(this,logoOutputUri);
      startActivityForResult(intent, Constant.ACTION_SELECTED.SELECTE_LOGO);
    }

  }

  @Override public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
    switch (requestCode){
      case Constant.INT.MY_PERMISSION_REQUEST_CAMERA:
        // An empty result array counts as a denial.
        if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
          // Same steps as the granted branch of selectLogo.
          mDialogSelectImage = new DialogSelectImage(this);
          logoOutputUri = DialogSelectImage.getOutputFileUri();
          Intent intent = mDialogSelectImage.createChooseIntent(this,logoOutputUri);
          startActivityForResult(intent, Constant.ACTION_SELECTED.SELECTE_LOGO);
        }else{
          ProgressUtil.show(this,"不给看就不看咯");
        }
        break;

    }
  }

  /**
   * 选择所属行业
   */
  public void selectIndustry(final View view) {
    ChooseReqUtils.chooseIndustry(context, new OperationCallback<Industry>() {
      @Override
      public void onResultReceived(HXError error, Industry result) {
        // The tag keeps the Industry object; the field shows only its name.
        view.setTag(result);
        ((EditText)view).setText(result.getName());
      }
    });
  }

  /**
   * 选择公司规模
   */
  public void selectStaffNum(View view) {
    ChooseReqUtils.chooseStaffNum(context, new OperationCallback<String>() {
      @Override
      public void onResultReceived(HXError error, String result) {
        binding.etCompanyStaffNum.setText(result);
      }
    });
  }


  /**
   * 选择企业福利
   */
  public void selectBenifit(View view) {
    Intent intent = new Intent(this, SelectWelfareActivity.class);
    ArrayList<String> welfares = new ArrayList<>();
    // The current selection is passed so the selector can start from it; with no tag, an empty
    // list is sent.
    if(binding.etCompanyBenifit.getTag()!=null) {
      welfares.addAll((ArrayList<String>) binding.etCompanyBenifit.getTag());
    }
    Bundle bundle = new Bundle();
    bundle.putStringArrayList("welfares", welfares);
    intent.putExtras(bundle);
    startActivityForResult(intent, Constant.ACTION_SELECTED.SELECTE_WELFARE);
  }


  public void selectAddress(View view) {
    Intent areaIntent = new Intent(this, SelectAddressActivity.class);
    startActivityForResult(areaIntent,Constant.ACTION_SELECTED.SELECTE_ADDRESS);
  }


  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (resultCode == RESULT_OK) {
      switch (requestCode) {
        case Constant.ACTION_SELECTED.SELECTE_ADDRESS:
          Address address = (Address) data.getExtras().getSerializable("address");
          // fillCompany later reads this Address from the tag and sets its street.
          binding.etCompanyAddress.setTag(address);
          binding.etCompanyAddress.setText(address.toDisplayString());
          break;

        case Constant.ACTION_SELECTED.SELECTE_WELFARE:
          ArrayList<String> welfares = data.getExtras().getStringArrayList("welfares");
          // The field shows the joined text, while the tag keeps the list that fillCompany sends
          // as companyBenifit.
          binding.etCompanyBenifit.setText(StringUtils.displayStringList(welfares));
          binding.etCompanyBenifit.setTag(welfares);
          break;
        case Constant.ACTION_SELECTED.SELECTE_LOGO:
          // The logo is marked as changed as soon as a source image comes back, before cropping.
          logoItem.setChanged(true);
          // A camera capture returns no data URI and leaves its photo at logoOutputUri. A gallery
          // pick returns a content URI, which is turned into a file path. Either way the crop then
          // reads logoOutputUri and writes to a new cropedPicUri under 2011.
          if (data != null && data.getData() != null) {
            Uri uri = data.getData();
            String path= FileUtils.getPath(this,uri);
            logoOutputUri=Uri.parse("file://" + path);
          }
          cropedPicUri = DialogSelectImage.getOutputFileUri();
          startActivityForResult(DialogSelectImage.getCropIntent(logoOutputUri, cropedPicUri), Constant.ACTION_SELECTED.CROPED_PIC);
          break;
        case Constant.ACTION_SELECTED.CROPED_PIC:
          // The compressed file is shown in the logo view and its path is stored for upload. A
          // null result with an error shows the reason; a null result with no error does nothing.
          ImageCompressor.doCompressImage(context, cropedPicUri.getEncodedPath(), new OperationCallback<File>() {
                    @Override
                    public void onResultReceived(HXError error, File result) {
                      if(result != null){
                        Log.v("avatar.path", result.getAbsolutePath());
                        binding.civCompanyLogo.loadImagePath(context,result.getAbsolutePath());
                        logoItem.setImagePath(result.getAbsolutePath());
                      }else if(error!=null){
                        ProgressUtil.show(context,error.getReason(context));
                      }
                    }
                  }
          );
      }
    }
  }

  private Company fillCompany(){
    Company company = new Company();
    company.companyName = binding.etCompanyName.getText().toString();
    company.companyBenifit = (ArrayList<String>) binding.etCompanyBenifit.getTag();
    company.staffNum = binding.etCompanyStaffNum.getText().toString();
    company.companyType=binding.etCompanyType.getText().toString();
    // The address tag must have been set through SelectAddressActivity. Otherwise address is null
    // here.
    Address address = (Address) binding.etCompanyAddress.getTag();
    // The street is written into the tagged Address object itself, so repeated saves reuse and
    // overwrite the same object.
    address.street = binding.etCompanyStreet.getText().toString().trim();
    company.address = address;
    return company;
  }

  private void updataLogo(final Context context){
    // With no logo chosen, the progress is dismissed and a prompt is shown; by then the company
    // data has already been saved.
    if(logoItem.getImagePath()==null){
      dismissProgress();
      ProgressUtil.show(this,"请上传logo");
    }else {
      Log.v("companyId",User.getInstance().employer.company.companyId);
      // The upload is keyed by the cached company's id.
      logoItem.updataLogo(context, User.getInstance().employer.company.companyId, new OperationCallback() {
        @Override
        public void onResultReceived(HXError error, Object result) {
          dismissProgress();
          if (error != null) {
            ProgressUtil.show(context, error.getReason(context));
          } else {
            Intent intent = new Intent(FirstCompleteComActivity.this, FirstCompleteManagerActivity.class);
            startActivity(intent);
            finish();
          }
        }
      });
    }
  }

  public void updateCompany(View view) {
    // The order is progress, company save, then logo upload; every exit point dismisses the
    // progress.
    showProgress("正在上传");
    mCompany = fillCompany();
    if (mCompany == null) {
      dismissProgress();
      ProgressUtil.show(context,"上传失败");
    } else {
      mCompany.updateCompany(context, new OperationCallback<Boolean>() {
        @Override
        public void onResultReceived(HXError error, Boolean result) {
          if (error != null) {
            dismissProgress();
            ProgressUtil.show(context, error.getReason(context));
          } else {
            // The progress stays visible here; updataLogo dismisses it on each of its outcomes.
            updataLogo(context);
          }
        }
      });
    }
  }

}
