/*
 * Static settings and helpers shared across the app: a base server URL read from a JVM system
 * property, image size and compression limits used by the image utilities, key strings and integer
 * codes, intents that open WebActivity, the choice of a directory for saved pictures, and
 * follow-state checks on the User singleton. Static fields are set in declaration order when the
 * class loads, so AGREEMENT_URL keeps whatever BASE_URL held at that moment.
 */
package com.obdetix.caijiao.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;

import com.obdetix.caijiao.R;
import com.obdetix.caijiao.activies.global.WebActivity;
import com.obdetix.caijiao.models.User;

import java.io.File;

public class Constant {

  /**
   * This field is not final and can be reassigned at run time, but AGREEMENT_URL was already built
   * from the old value when the class loaded.
   */
  public static String BASE_URL = System.getProperty("caijiao.baseUrl", "https://app.example");

  public static final int NULL = -1;
  /**
   * Bounding box for ImageUtil.calculateScale: a 1920x1080 photo gets scale 0.5 and comes out as
   * 960x540.
   */
  public static final int MAX_IMG_WIDTH = 960;
  public static final int MAX_IMG_HEIGHT = 960;
  /**
   * Equals 204800 bytes. ImageCompressor uses COMPRESS_QUALITY for larger sources and quality 100
   * for sources at or below this size.
   */
  public static final int COMPRESS_MIN_LENGTH = 200 * 1024;
  public static final int COMPRESS_QUALITY = 80;

  private static String AGREEMENT_URL = BASE_URL + "/agreement.html";
  private static String PRIVACY_URL = "file:///android_asset/privacy.html";

  /**
   * Returns the intent without starting it. The title comes from string resources, and the URL
   * goes in the pageUrl extra.
   */
  public static Intent agreementIntent(Context context) {
    Intent intent = new Intent(context, WebActivity.class);
    intent.putExtra("pageTitle", context.getString(R.string.agreement));
    intent.putExtra("pageUrl", AGREEMENT_URL);
    return intent;
  }

  public static Intent privacyIntent(Context context) {
    Intent intent = new Intent(context, WebActivity.class);
    intent.putExtra("pageTitle", context.getString(R.string.privacy));
    intent.putExtra("pageUrl", PRIVACY_URL);
    return intent;
  }

  public interface STRING {
    String JOB = "job";
    String EMPLOYERID = "employerId";
    String JOBSEEKERID = "jobSeekerId";
    String COMPANYID = "companyId";
    String TITLE = "title";
    String BEGIN_AT = "beginAt";
    String END_AT = "endAt";
    String JOBNAME = "jobName";
    String DATE_FORMAT = "yyyy-MM-dd";
    String DATE_FORMAT_WITHOUT_DAY = "yyyy.MM";
    String JOBID = "jobId";
    //resend info between activities
    String EMPLOYER = "employer";
    String JOBSEEKER = "jobSeeker";
    String JOBTYPE = "jobType";
    String JOBTYPES = "jobTypes";
    String WELFARES = "welfares";

    String WORK_ENV_ID = "work_env_id";
    String POSTER_URL = "poster_url";
  }

  public interface ACTION_SELECTED {
    int TAKE_PHOTO = 2001;
    int GALLERY = 2002;
    int SELECTE_ADDRESS = 2006;
    int SELECTE_LOGO = 2003;
    int SELECTE_AVATAR = 2004;
    int SELECTE_WORK_ENV = 2005;
    int SELECTE_HOMETOWN = 2007;
    int SELECTE_WANT_TO_DO_JOBTYPE = 2008;
    int SELECTE_WORKED_JOBTYPE = 2009;
    int SELECTE_WELFARE = 2010;
    int CROPED_PIC = 2011;
    int SELECTE_JOBTYPE = 20012;
  }

  public interface INT {
    int FROM_MAIN_PAGE = 3001;
    int FROM_FOLLOWED_PAGE = 3002;
    int EDIT_PERSON_PAGE_ACTIVITY = 3003;
    int UPDATE_JOBSEEKER_ACTIVITY = 3004;
    int UPDATE_WORK_HISTORY_ACTIVITY = 3005;
    int MY_PERMISSION_REQUEST_CAMERA = 4001;
    int MY_PERMISSION_REQUEST_CAMERA_LOGO = 4002;
  }

  /**
   * Tries the app-specific external Pictures directory when storage is mounted. If that lookup
   * returns null, it uses a folder under the external storage root. Without mounted storage it
   * uses internal files storage, then the cache directory.
   */
  public static File getSaveFileRoot(Context context) {
    File file;
    if (hasSDCardMounted()) {
      file = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
      if (file == null) {
        file = new File(Environment.getExternalStorageDirectory() + File.separator
            + "caijiaozhiping" + File.separator);
        file.mkdir();
      }
    } else {
      file = context.getFilesDir();
      if (file == null) {
        file = context.getCacheDir();
      }
    }
    return file;
  }

  /**
   * Only MEDIA_MOUNTED counts, so a read-only mount returns false.
   */
  public static boolean hasSDCardMounted() {
    String state = Environment.getExternalStorageState();
    if (state != null && state.equals(Environment.MEDIA_MOUNTED)) {
      return true;
    }
    return false;
  }

  /**
   * Reads employer and followUserIds without null checks, so call it only after an employer with a
   * follow list has been loaded.
   */
  public static boolean isFollowedJobSeeker(String jobSeekerId) {
    return User.getInstance().employer.followUserIds.contains(jobSeekerId);
  }

  /**
   * Returns false rather than failing when no job seeker or no follow list is loaded.
   */
  public static boolean isFollowedJob(String id) {
    return User.getInstance().jobSeeker != null
        && User.getInstance().jobSeeker.followJobIds != null
        && User.getInstance().jobSeeker.followJobIds.contains(id);
  }
}
