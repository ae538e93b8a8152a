/*
 * Drives the employer's shop screens under Robolectric against the server that the app's models
 * reach. It covers first shop setup, the manager profile, the company page, the company editor,
 * the shop poster, the gallery, the address picker and the work-picture screen, plus a few model
 * calls. Each test signs up a fresh account through Accounts, so the User singleton holds that
 * account before any screen starts, and most tests build their data with shop. Screens opened for
 * a result are played by hand: started takes the next started intent, answer runs the started
 * screen and hands its result back, and answerImage replies to the picture chooser and then to the
 * crop. Media serves the pictures that tests add from a static list, which setUp empties.
 */
package com.obdetix.caijiao;

import static com.obdetix.caijiao.AppRun.click;
import static com.obdetix.caijiao.AppRun.text;
import static com.obdetix.caijiao.AppRun.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.obdetix.caijiao.activies.global.CompanyDetailActivity;
import com.obdetix.caijiao.activies.global.EditCompanyProfileActivity;
import com.obdetix.caijiao.activies.global.EditJobActivity;
import com.obdetix.caijiao.activies.global.FirstCompleteComActivity;
import com.obdetix.caijiao.activies.global.FirstCompleteManagerActivity;
import com.obdetix.caijiao.activies.global.GalleryActivity;
import com.obdetix.caijiao.activies.global.MainActivity;
import com.obdetix.caijiao.activies.global.PosterActivity;
import com.obdetix.caijiao.activies.global.PublishJobActivity;
import com.obdetix.caijiao.activies.global.SelectAddressActivity;
import com.obdetix.caijiao.activies.global.ShopDetailActivity;
import com.obdetix.caijiao.activies.global.UserDetailActivity;
import com.obdetix.caijiao.activies.global.WorkEnvImageActivity;
import com.obdetix.caijiao.models.Address;
import com.obdetix.caijiao.models.Company;
import com.obdetix.caijiao.models.Employer;
import com.obdetix.caijiao.models.ImageItem;
import com.obdetix.caijiao.models.Job;
import com.obdetix.caijiao.models.RegionItem;
import com.obdetix.caijiao.models.User;
import com.obdetix.caijiao.models.collector.Cities;
import com.obdetix.caijiao.models.collector.Welfares;
import com.obdetix.caijiao.utils.Constant;
import com.obdetix.caijiao.view.DialogPromptWithImage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;

import javax.imageio.ImageIO;
import javax.imageio.stream.ImageInputStream;

/** The employer's shop (issue 6): setup, manager profile, company page and editor, shop poster. */
@RunWith(RobolectricTestRunner.class)
public class EmployerShopTest {

    /**
     * The Robolectric application, shared by every test; the static helpers fetch the same object
     * themselves.
     */
    private final Context ctx = RuntimeEnvironment.getApplication();

    /**
     * Media's ids are list positions plus one, so clearing the list here makes each test's first
     * added picture id 1 again. The camera permission is granted up front; the camera test below
     * shows that a denied permission makes the logo click request it instead.
     */
    @Before
    public void setUp() {
        Media.pictures.clear();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    }

    /**
     * Fills every field of the first shop setup, picks a logo and confirms, then checks the
     * company the server saved and that the manager profile screen follows.
     */
    @Test
    public void shopSetupSavesTheCompanyUploadsTheLogoAndOpensTheManagerProfile() throws Exception {
        Accounts.signUp(ctx, Accounts.newPhone(), "123456", "employer");
        FirstCompleteComActivity shop = AppRun.start(new Intent(ctx, FirstCompleteComActivity.class));

        // The logo click starts the picture chooser; answerImage answers it with Media's picture
        // 1, a 1200×800 image, and then answers the crop with a 600×600 cut.
        shop.findViewById(R.id.civ_company_logo).performClick();
        answerImage(shop, Media.add(picture(1200, 800)));
        type(shop, R.id.et_company_name, "老王面馆");
        // pick opens the list dialog through the click and taps the entry with exactly this text.
        pick(() -> shop.findViewById(R.id.et_company_type).performClick(), "火锅");
        pick(() -> shop.findViewById(R.id.et_company_staff_num).performClick(), "10-20人");
        shop.findViewById(R.id.et_company_benifit).performClick();
        // Welfares are chosen on a screen started for a result; answer runs it and gives its
        // result back to the setup screen.
        answer(shop, welfare -> {
            click(welfare, "包吃");
            click(welfare, "包住");
            click(welfare, "确定");
        });
        shop.findViewById(R.id.et_company_address).performClick();
        // The address screen lists province, then city, then district; answer checks that the
        // third choice finished it.
        answer(shop, address -> {
            click(address, "四川省");
            click(address, "成都市");
            click(address, "武侯区");
        });
        type(shop, R.id.et_company_street, "科华北路 1 号");
        shop.findViewById(R.id.bt_confirm).performClick();

        assertTrue(AppRun.next(shop) instanceof FirstCompleteManagerActivity);
        // The company is read back from the server by the id the signed-in employer now holds, not
        // from the screen's fields.
        Company saved = company(User.getInstance().employer.company.companyId);
        // As the expected value shows, toDetailString puts a space after the province and after
        // the district but none between city and district.
        assertEquals(Arrays.asList("老王面馆", "火锅", "10-20人", "四川省 成都市武侯区 科华北路 1 号"),
                Arrays.asList(saved.companyName, saved.companyType, saved.staffNum, saved.address.toDetailString()));
        // Both welfares and no others: containsAll alone would also pass with an extra entry, so
        // the size is checked too.
        assertTrue(saved.companyBenifit.containsAll(Arrays.asList("包吃", "包住")) && saved.companyBenifit.size() == 2);
        assertNotNull(saved.logo);
    }

    /**
     * Fills every field except the street and the logo, checks that confirm is disabled, then adds
     * the street and confirms without a logo.
     */
    @Test
    public void shopSetupConfirmWaitsForEveryFieldAndThenForALogo() throws Exception {
        Accounts.signUp(ctx, Accounts.newPhone(), "123456", "employer");
        FirstCompleteComActivity shop = AppRun.start(new Intent(ctx, FirstCompleteComActivity.class));
        type(shop, R.id.et_company_name, "老王面馆");
        pick(() -> shop.findViewById(R.id.et_company_type).performClick(), "中餐");
        pick(() -> shop.findViewById(R.id.et_company_staff_num).performClick(), "5人以下");
        shop.findViewById(R.id.et_company_benifit).performClick();
        answer(shop, welfare -> {
            click(welfare, "包吃");
            click(welfare, "确定");
        });
        shop.findViewById(R.id.et_company_address).performClick();
        answer(shop, address -> {
            click(address, "湖南省");
            click(address, "株洲市");
            click(address, "天元区");
        });
        // Every field but the street is filled at this point, and the button is still disabled.
        assertFalse(shop.findViewById(R.id.bt_confirm).isEnabled());

        type(shop, R.id.et_company_street, "车站路 3 号");
        shop.findViewById(R.id.bt_confirm).performClick();
        // waitFor polls until the latest toast asks for the logo.
        AppRun.waitFor("the logo prompt", () -> "请上传logo".equals(ShadowToast.getTextOfLatestToast()));
        // The screen stays open and starts nothing, yet the server already holds the company name,
        // so the company is saved before the missing logo stops the flow.
        assertFalse(shop.isFinishing());
        assertNull(shadowOf(shop).getNextStartedActivity());
        assertEquals("老王面馆", company(User.getInstance().employer.company.companyId).companyName);
    }

    /**
     * Saves the manager's name, gender and position, then follows the prompt that the save shows.
     */
    @Test
    public void managerProfileIsSavedAndItsPromptOpensPublishJob() throws Exception {
        // A signed-up employer with a company and a logo but no work pictures or jobs, which the
        // manager screen then updates.
        Company shop = shop(0);
        FirstCompleteManagerActivity manager = AppRun.start(new Intent(ctx, FirstCompleteManagerActivity.class));
        type(manager, R.id.et_manager_name, "李梅");
        pick(() -> manager.findViewById(R.id.et_manager_gender).performClick(), "女");
        type(manager, R.id.et_manager_position, "店长");
        manager.findViewById(R.id.bt_save_manager_data).performClick();

        // The save shows a DialogPromptWithImage; its bt_to_next button leads to
        // PublishJobActivity.
        AppRun.waitFor("the prompt", () -> ShadowDialog.getLatestDialog() instanceof DialogPromptWithImage);
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_to_next).performClick();
        assertTrue(AppRun.next(manager) instanceof PublishJobActivity);
        // The saved profile is read through the company's first employer, as the server returns
        // it.
        User.Profile saved = company(shop.companyId).employers.get(0).user.profile;
        assertEquals(Arrays.asList("李梅", "女", "店长"), Arrays.asList(saved.name, saved.gender, saved.position));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // where a plain scroll view cut the job list short
    public void companyPageShowsTheShopItsJobsAndPicturesAndOpensJobsAndTheEditor() throws Exception {
        // A shop with two work pictures and three jobs. The list shows the newest first, so child
        // 0 is 洗碗工, the last one published; the editor check below relies on this.
        Company shop = shop(2, "面点师傅", "切配小工", "洗碗工");
        CompanyDetailActivity page = AppRun.start(new Intent(ctx, CompanyDetailActivity.class).putExtra("companyId", shop.companyId));
        RecyclerView jobs = page.findViewById(R.id.rl_hiring_job);
        GridView pictures = page.findViewById(R.id.gridview_work_env);
        // The page counts as ready only when all three job rows, both picture cells and a logo
        // loaded by Glide are present.
        AppRun.waitFor("the company", () -> jobs.getChildCount() == 3 && pictures.getChildCount() == 2
                && drawn(page.findViewById(R.id.iv_company_logo)));
        // The welfare text keeps a space after each entry ("包吃 包住 "), and the job heading counts
        // the jobs, three here.
        assertTrue(AppRun.texts(page).containsAll(Arrays.asList(shop.companyName, "10-20人", "火锅", "王老板", "店长",
                "四川省 成都市武侯区 科华北路 1 号", "包吃 包住 ", "在招职位(3)", "洗碗工", "切配小工", "面点师傅")));
        AppRun.fillsWidth(jobs.getChildAt(2));
        // Scrolling far past the end brings the page to its bottom. The last job row's lower edge
        // (its top in the window plus its height) must then lie at or above the top of
        // linearLayout, so the row is neither cut short nor covered.
        page.findViewById(R.id.rootScroll).scrollTo(0, 100000);
        AppRun.pass(20);
        int[] lastRow = new int[2];
        int[] bar = new int[2];
        jobs.getChildAt(2).getLocationInWindow(lastRow);
        page.findViewById(R.id.linearLayout).getLocationInWindow(bar);
        assertTrue(lastRow[1] + jobs.getChildAt(2).getHeight() <= bar[1]);

        // The second work picture opens its full view, which counts as shown once Glide has drawn
        // it.
        pictures.getChildAt(1).findViewById(R.id.iv_photo).performClick();
        Activity full = AppRun.next(page);
        assertTrue(full instanceof WorkEnvImageActivity);
        AppRun.waitFor("the full picture", () -> drawn(full.findViewById(R.id.imageView)));
        // Child 0 is the newest job, so the job editor must open with that job's name.
        jobs.getChildAt(0).performClick();
        Activity edit = AppRun.next(page);
        assertTrue(edit instanceof EditJobActivity);
        assertEquals("洗碗工", ((EditText) edit.findViewById(R.id.et_job_name)).getText().toString());
        page.findViewById(R.id.edit_company_main_page).performClick();
        assertTrue(AppRun.next(page) instanceof EditCompanyProfileActivity);
    }

    @Test
    public void companyEditorSavesLogoPicturesAndFormsAndThePageShowsThem() throws Exception {
        // Starts from one saved work picture and adds three gallery pictures, 700×600, 800×600 and
        // 900×600, as Media ids 1 to 3.
        Company shop = shop(1);
        for (int i = 0; i < 3; i++) {
            Media.add(picture(700 + 100 * i, 600));
        }
        EditCompanyProfileActivity editor = AppRun.start(new Intent(ctx, EditCompanyProfileActivity.class));
        // The forms are filled from the server, so the test waits for the company name before
        // reading the other fields.
        AppRun.waitFor("the forms", () -> shop.companyName.equals(text(editor, R.id.et_company_name)));
        // Unlike the company page, the editor puts a space between all three parts of the region.
        assertEquals(Arrays.asList("火锅", "10-20人", "包吃 包住 ", "四川省 成都市 武侯区", "科华北路 1 号", "王老板", "女", "店长"),
                Arrays.asList(text(editor, R.id.et_company_type), text(editor, R.id.et_company_staff_num),
                        text(editor, R.id.et_company_benifit), text(editor, R.id.et_company_address),
                        text(editor, R.id.et_company_street), text(editor, R.id.et_manager_name), text(editor, R.id.et_manager_gender),
                        text(editor, R.id.et_manager_position)));

        type(editor, R.id.et_company_name, shop.companyName + "二店");
        type(editor, R.id.et_manager_position, "老板");
        // The new logo becomes Media id 4 (1000×1000) and is then cut to 600×600 by answerImage.
        editor.findViewById(R.id.civ_company_logo).performClick();
        answerImage(editor, Media.add(picture(1000, 1000)));
        // Waits until the compressed logo appears in the app's save folder, so that file exists
        // before the save.
        AppRun.waitFor("the logo's compression", () -> Constant.getSaveFileRoot(ctx).listFiles().length > 0);
        GridView grid = editor.findViewById(R.id.photo_gridview);
        // With one saved picture the grid shows two cells. Cell 1 is answered with two gallery
        // picks and cell 0 with one; the checks below show the count going from 1 to 3 and the
        // first saved picture no longer among them.
        AppRun.waitFor("the pictures", () -> grid.getChildCount() == 2);
        grid.getChildAt(1).findViewById(R.id.iv_photo).performClick();
        answer(editor, picker -> choose(picker, 2));
        grid.getChildAt(0).findViewById(R.id.iv_photo).performClick();
        answer(editor, picker -> choose(picker, 1));
        // The save is a menu item, and the editor finishing marks the save as done.
        shadowOf(editor).clickMenuItem(R.id.button_save);
        AppRun.waitFor("the save", editor::isFinishing);

        Company saved = company(shop.companyId);
        assertEquals(shop.companyName + "二店", saved.companyName);
        assertEquals("老板", saved.employers.get(0).user.profile.position);
        assertEquals("女", saved.employers.get(0).user.profile.gender);
        // One saved picture replaced by one pick, plus two added, gives 3.
        assertEquals(3, saved.envImgs.size());
        assertFalse(saved.envImgs.contains(shop.envImgs.get(0)));
        assertNotEquals(shop.logo, saved.logo);
        // A fresh company page must show the three pictures and the new name.
        CompanyDetailActivity page = AppRun.start(new Intent(ctx, CompanyDetailActivity.class).putExtra("companyId", shop.companyId));
        GridView pictures = page.findViewById(R.id.gridview_work_env);
        AppRun.waitFor("the new page", () -> pictures.getChildCount() == 3 && AppRun.texts(page).contains(saved.companyName));
    }

    /**
     * Opens the poster from the employer's me tab and waits for the poster image, whose URL points
     * into the shop poster files.
     */
    @Test
    public void shopPosterFromTheMeTabIsMadeAndShown() throws Exception {
        shop(0, "面点师傅");
        MainActivity main = AppRun.start(new Intent(ctx, MainActivity.class));
        main.findViewById(R.id.rl_me).performClick();
        // The me tab's views exist only after its page is built, so the test waits for tv_poster
        // to appear.
        AppRun.waitFor("the me tab", () -> main.findViewById(R.id.tv_poster) != null);
        main.findViewById(R.id.tv_poster).performClick();

        Activity poster = AppRun.next(main);
        assertTrue(poster instanceof PosterActivity);
        assertTrue(poster.getIntent().getStringExtra("poster_url").contains("/assets/files/ShopPoster/"));
        AppRun.waitFor("the poster", () -> drawn(poster.findViewById(R.id.iv_poster)));
    }

    /**
     * Opens the shop detail and terms screens with no extras, then checks their titles and the
     * opening clause of the terms.
     */
    @Test
    public void screensFromTheOtherVersionOpen() {
        Activity shop = AppRun.start(new Intent(ctx, ShopDetailActivity.class));
        assertEquals("店铺详情", AppRun.title(shop));
        Activity terms = AppRun.start(new Intent(ctx, UserDetailActivity.class));
        assertEquals("用户协议", AppRun.title(terms));
        assertTrue(AppRun.texts(terms).stream().anyMatch(t -> t.startsWith("一、协议的接受")));
    }

    /**
     * Loads the welfare list twice through the collector; the second list must equal the first, so
     * a reload neither doubles nor drops entries.
     */
    @Test
    public void welfaresLoadedAgainListEachWelfareOnce() {
        // The first list is copied so that the comparison does not depend on whether the second
        // load returns the same list object.
        List<String> first = new ArrayList<>(Accounts.<List<String>>call(cb -> Welfares.getInstance().welfares(ctx, cb)));
        assertEquals(first, Accounts.<List<String>>call(cb -> Welfares.getInstance().welfares(ctx, cb)));
    }

    /**
     * Uploads two pictures with one file name, one in DCIM and one in Download, and checks what
     * each upload handed to its callback.
     */
    @Test
    public void workPicturesOfOneNameFromTwoFoldersAreEachCompressedAsJpeg() throws Exception {
        Company shop = shop(0);
        File first = picture(900, 600);
        // first's parent is DCIM and its grandparent is the external files folder, so this is a
        // file of the same name in Download, beside DCIM.
        File second = new File(new File(first.getParentFile().getParentFile(), "Download"), first.getName());
        second.getParentFile().mkdirs();
        ImageIO.write(new BufferedImage(700, 600, BufferedImage.TYPE_INT_RGB), "jpg", second);
        List<File> sent = new ArrayList<>();
        for (File picture : Arrays.asList(first, second)) {
            ImageItem env = new ImageItem();
            env.setImagePath(picture.getAbsolutePath());
            // The last callback receives each compressed file, and they are collected in upload
            // order.
            Accounts.<String>call(cb -> env.updataWorkEnv(ctx, shop.companyId, cb, (e, f) -> sent.add(f)));
        }
        // Only the Download picture is 700 wide (the DCIM one is 900), so the second upload
        // compressed its own file rather than the first file of that name.
        assertEquals(700, ImageIO.read(sent.get(1)).getWidth());
        try (ImageInputStream in = ImageIO.createImageInputStream(sent.get(0))) {
            // The first compressed file must be read as JPEG by its content, whatever its name
            // says.
            assertEquals("JPEG", ImageIO.getImageReaders(in).next().getFormatName());
        }
    }

    @Test
    public void galleryWithNoPicturesOrAGoneFolderSavesAnEmptyChoice() {
        // No Media.add runs here, so the provider is registered by hand; its list is empty in the
        // first round.
        Robolectric.setupContentProvider(Media.class, "media");
        for (int round = 0; round < 2; round++) {
            ShadowToast.reset();
            GalleryActivity gallery = AppRun.start(new Intent(ctx, GalleryActivity.class));
            // The gallery reports through a toast that it has no pictures; ShadowToast.reset makes
            // each round wait for its own toast.
            AppRun.waitFor("the gallery", () -> "一张都没有".equals(ShadowToast.getTextOfLatestToast()));
            gallery.findViewById(R.id.button_save_picture).performClick();
            // Saving with nothing ticked still returns an addItem list, and it is empty.
            assertTrue(shadowOf(gallery).getResultIntent().getStringArrayListExtra("addItem").isEmpty());
            // A picture whose folder was removed since the media store listed it.
            Media.pictures.add(new File(ctx.getExternalFilesDir(null), "gone/IMG_1.jpg"));
        }
    }

    /**
     * Opens the shop detail with a company id and checks that it loads that shop rather than
     * showing an error.
     */
    @Test
    public void shopDetailLoadsTheShopItWasOpenedFor() throws Exception {
        Company shop = shop(0);
        ActivityController<ShopDetailActivity> detail = Robolectric.buildActivity(ShopDetailActivity.class,
                new Intent(ctx, ShopDetailActivity.class).putExtra("companyId", shop.companyId)).create();
        RecyclerView hiring = detail.get().findViewById(R.id.ryview_hiring);
        // Only create has run at this point, so the list's first adapter is kept; the wait can
        // then tell when the loaded shop replaces it.
        RecyclerView.Adapter<?> before = hiring.getAdapter();
        detail.start().resume().visible();
        // The list gets the loaded shop; a wrong id shows the server's error instead.
        AppRun.waitFor("the shop", () -> hiring.getAdapter() != before || ShadowToast.getLatestToast() != null);
        // No toast may have appeared, so the change came from a loaded shop and not from the
        // server's error.
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    /**
     * Feeds the address screen a region tree where a province holds a placeholder row beside a
     * city with two districts, then checks that both districts can be clicked.
     */
    @Test
    public void addressRowsThatShowedAPlaceholderCanBePickedAgain() {
        // The root's name is unused; only its sub list is kept, and that list becomes the
        // provinces.
        Cities.getInstance().cities = region("", region("四川省", region("请选择"), region("成都市", region("武侯区"), region("锦江区")))).sub;
        try {
            Activity picker = AppRun.start(new Intent(ctx, SelectAddressActivity.class));
            click(picker, "四川省");
            click(picker, "成都市");
            RecyclerView list = picker.findViewById(R.id.rv_address_list);
            // Two rows: the districts of the chosen city.
            assertEquals(2, list.getChildCount());
            for (int i = 0; i < list.getChildCount(); i++) {
                assertTrue(list.getChildAt(i).isClickable());
            }
        } finally {
            // The singleton is cleared afterwards so that later tests do not see this tree.
            Cities.getInstance().cities = null;
        }
    }

    /**
     * Opens the full work picture with an id the server has no picture for, and waits for the
     * loading dialog to close.
     */
    @Test
    public void workPictureThatCannotLoadDropsItsSpinner() {
        AppRun.start(new Intent(ctx, WorkEnvImageActivity.class).putExtra("work_env_id", "no-such-picture"));
        AppRun.waitFor("the spinner to go", () -> !ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * A region with no children gets a null sub list, which makes it a leaf; otherwise the
     * children are copied into a new ArrayList.
     */
    private static RegionItem region(String name, RegionItem... sub) {
        RegionItem item = new RegionItem();
        item.name = name;
        item.sub = sub.length == 0 ? null : new ArrayList<>(Arrays.asList(sub));
        return item;
    }

    /**
     * On both logo screens, a denied camera makes the logo click request the permission. Once the
     * permission is granted, answering the next started screen with a plain OK leads to a crop of
     * a file named like a camera photo.
     */
    @Test
    public void theLogoAsksForTheCameraAgainAfterADenialAndCropsACameraPhoto() throws Exception {
        // Both screens need a signed-up employer with a company.
        shop(0);
        // shouldShowRequestPermissionRationale answers true for the camera, as it does after an
        // earlier denial.
        shadowOf(ctx.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);
        for (Class<?> cls : Arrays.asList(FirstCompleteComActivity.class, EditCompanyProfileActivity.class)) {
            Activity screen = AppRun.start(new Intent(ctx, cls));
            // The camera is denied after the screen starts, so the click meets the denial.
            shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
            screen.findViewById(R.id.civ_company_logo).performClick();
            assertNotNull(cls.getSimpleName(), shadowOf(screen).getLastRequestedPermission());
            // Takes the permission request's own intent off the queue, so started below sees only
            // later intents.
            shadowOf(screen).getNextStartedActivity(); // the system's permission dialog

            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
            screen.findViewById(R.id.civ_company_logo).performClick();
            // started waits for the intent the granted click starts, and an OK result with an
            // empty intent answers it. The intent started next must carry a file whose name begins
            // with IMG_.
            shadowOf(screen).receiveResult(started(screen), Activity.RESULT_OK, new Intent());
            assertTrue(started(screen).getData().getLastPathSegment().startsWith("IMG_"));
        }
    }

    // ---- helpers ----

    /**
     * A logged-in employer whose shop has a logo, this many work-environment pictures and these
     * public jobs, made through the app's models; the shop as the server holds it.
     */
    static Company shop(int pictures, String... jobs) throws IOException {
        Context ctx = RuntimeEnvironment.getApplication();
        Accounts.signUp(ctx, Accounts.newPhone(), "123456", "employer");
        User.Profile profile = new User.Profile();
        profile.name = "王老板";
        profile.position = "店长";
        profile.gender = "女";
        // The manager profile that the page and editor tests expect: this name, 店长 and 女.
        Accounts.<User>call(cb -> User.getInstance().updateProfile(ctx, profile, cb));
        Company c = new Company();
        // A fresh phone number makes each company name unique.
        c.companyName = "店" + Accounts.newPhone();
        c.companyType = "火锅";
        c.staffNum = "10-20人";
        c.companyBenifit = new ArrayList<>(Arrays.asList("包吃", "包住"));
        c.address = new Address();
        c.address.province = "四川省";
        c.address.city = "成都市";
        c.address.area = "武侯区";
        c.address.street = "科华北路 1 号";
        // c.companyId is read right after this call, for the logo, the pictures and the returned
        // company.
        Accounts.<Boolean>call(cb -> c.updateCompany(ctx, cb));
        ImageItem logo = new ImageItem();
        logo.setImagePath(picture(300, 300).getAbsolutePath());
        Accounts.<String>call(cb -> logo.updataLogo(ctx, c.companyId, cb));
        for (int i = 0; i < pictures; i++) {
            ImageItem env = new ImageItem();
            // Widths run 400, 401 and so on, so no two pictures are the same image.
            env.setImagePath(picture(400 + i, 300).getAbsolutePath());
            Accounts.<String>call(cb -> env.updataWorkEnv(ctx, c.companyId, cb, (e, f) -> { }));
        }
        for (String name : jobs) {
            // The jobs are of type jt3 with fixed requirements, published by the signed-in
            // employer.
            Job job = Accounts.job(name, "jt3", "1-3年", "高中/中专", "和面，擀面");
            Accounts.<Job>call(cb -> new Employer().publicJob(ctx, job, cb));
        }
        // Refreshes the User singleton so its employer and company match the server before any
        // screen reads them.
        Accounts.<User>call(cb -> User.getInstance().getInfo(ctx, cb));
        return company(c.companyId);
    }

    /** The company as the server holds it, read through the app's call. */
    static Company company(String id) {
        return Accounts.call(cb -> new Company().company(RuntimeEnvironment.getApplication(), id, cb));
    }

    /** Ticks the first `count` pictures in the gallery screen and confirms. */
    static void choose(Activity gallery, int count) {
        // Waits for at least count cells, then ticks cells 0 to count-1; the gallery's order
        // decides which pictures those are.
        GridView grid = gallery.findViewById(R.id.gallery_gridview);
        AppRun.waitFor("the gallery", () -> grid.getChildCount() >= count);
        for (int i = 0; i < count; i++) {
            grid.getChildAt(i).findViewById(R.id.ib_gallery_select).performClick();
        }
        gallery.findViewById(R.id.button_save_picture).performClick();
    }

    /** Whether the image view shows a picture loaded by Glide (not its placeholder). */
    static boolean drawn(ImageView view) {
        return view.getDrawable() instanceof GlideDrawable;
    }

    /** A picture in the app's gallery folder, as a camera would have left it. */
    static File picture(int width, int height) throws IOException {
        // Pictures go into DCIM under the app's external files folder; the nanoTime in the name
        // keeps each file apart.
        File dir = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "DCIM");
        dir.mkdirs();
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics g = image.getGraphics();
        // A red top half over a black bottom half, so the file is not one flat colour.
        g.setColor(new Color(200, 60, 40));
        g.fillRect(0, 0, width, height / 2);
        File file = new File(dir, "IMG_" + System.nanoTime() + ".jpg");
        ImageIO.write(image, "jpg", file);
        return file;
    }

    /** Answers the picture chooser with a gallery pick, then the crop with a square cut of it. */
    static void answerImage(Activity from, Uri picked) throws IOException {
        // The first started intent is the picture chooser, which is answered with the picked
        // content URI.
        Intent chooser = started(from);
        shadowOf(from).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(picked));
        // The crop intent that follows names its output file in EXTRA_OUTPUT. A fresh 600×600
        // picture is moved there before the crop is answered, and a failed move fails the test.
        Intent crop = started(from);
        Uri out = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        File cut = picture(600, 600);
        assertTrue(cut.renameTo(new File(out.getPath())));
        shadowOf(from).receiveResult(crop, Activity.RESULT_OK, new Intent());
    }

    /** The next intent the activity started. */
    static Intent started(Activity from) {
        // The lambda fills this one-slot array. Each getNextStartedActivity call takes an intent
        // off the queue, so repeated calls return the intents in the order they were started.
        Intent[] next = new Intent[1];
        AppRun.waitFor("a started intent", () -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Starts the screen that `from` started for a result, uses it, and hands its result back. */
    static void answer(Activity from, Consumer<Activity> use) {
        // AppRun.next starts the screen that from last started. use must finish it, and the result
        // goes back under that same intent so that Robolectric matches it to the request.
        Activity screen = AppRun.next(from);
        use.accept(screen);
        assertTrue(screen.isFinishing());
        shadowOf(from).receiveResult(screen.getIntent(), shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    /** Opens a list dialog and picks the item with this text. */
    static void pick(Runnable open, String item) {
        // The dialog shown before the click is remembered, so an old dialog still on screen is not
        // taken for the new one.
        Object before = ShadowDialog.getLatestDialog();
        open.run();
        AppRun.waitFor("a list dialog", () -> ShadowDialog.getLatestDialog() != before
                && ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Entries are compared as text through String.valueOf; the first match is clicked, and
            // the test fails if nothing matches.
            if (item.equals(String.valueOf(list.getAdapter().getItem(i)))) {
                list.performItemClick(null, i, i);
                // pass(10) lets the click's handlers run before the caller goes on.
                AppRun.pass(10);
                return;
            }
        }
        throw new AssertionError("no " + item + " in the dialog");
    }

    /** The device's media store: the pictures in the gallery, with their file paths. */
    public static class Media extends ContentProvider {
        /**
         * Static because Robolectric creates provider instances itself; a picture's id is its
         * position plus one.
         */
        static final List<File> pictures = new ArrayList<>();

        static Uri add(File picture) {
            // The provider is registered on each add, so a test needs no separate setup call. The
            // returned URI carries the new list size, so the third picture added ends in /3.
            Robolectric.setupContentProvider(Media.class, "media");
            pictures.add(picture);
            return ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pictures.size());
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Only the DATA column, holding the file path, is offered.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            for (int i = 0; i < pictures.size(); i++) {
                // The collection URI lists every picture; any other URI is an item URI whose id
                // picks one picture, so id 2 gives pictures.get(1). The collection check comes
                // first, so parseId is never tried on the collection URI.
                if (uri.equals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI) || ContentUris.parseId(uri) == i + 1) {
                    cursor.addRow(new Object[]{pictures.get(i).getAbsolutePath()});
                }
            }
            return cursor;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            // Every URI reports JPEG, whatever it names.
            return "image/jpeg";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
