/*
 * Drives the ways a photo reaches a work step or a detection item, against the signed-in backend.
 * openStep starts work order 51 through the SDK and opens its service-process step. addPhoto taps
 * the step's add tile, and shootOne hands the camera screen's shooting page one JPEG through
 * deliverPicture, which reaches CameraView's internal callbacks by reflection. uploadedInto and
 * photoOf wait until the upload shows both on the server and in the step. photoShotOnItem opens a
 * detection item and shoots through its camera tile, and DeviceMediaStore answers the album's
 * media queries.
 */
package com.belvivia.mechanic_base.mvp.view.camera;

import static com.belvivia.Jobs.click;
import static com.belvivia.Jobs.opened;
import static com.belvivia.Jobs.texts;
import static com.belvivia.Jobs.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.belvivia.Jobs;
import com.belvivia.mechanic_base.R;
import com.belvivia.mechanic_alone.mvp.view.alone.X3AloneActivity;
import com.belvivia.mechanic_alone.mvp.view.maintain.X3MainNewTainActivity;
import com.belvivia.mechanic_base.adapter.maintain.X3AloneAdapter;
import com.belvivia.mechanic_base.bean.alone.AloneCarBean;
import com.belvivia.mechanic_base.init.AutoX3SDK;
import com.belvivia.mechanic_base.widget.X3BottomSelectTagDialog;
import com.belvivia.mechanic_base.mvp.view.processnew.X3NewProcessShowNewActivity;
import com.belvivia.mechanic_base.mvp.view.sivetain.X3MainNewSiveTainActivity;
import com.belvivia.mechanic_main.mvp.view.set.X3SetContainerActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.otaliastudios.cameraview.CameraView;
import com.otaliastudios.cameraview.PictureResult;
import com.otaliastudios.cameraview.controls.PictureFormat;
import com.otaliastudios.cameraview.size.Size;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * A photo for a work step: the step's camera tile opens the camera screen. Taken: the camera hands
 * over a picture (the device is the host's: the picture arrives through the camera callback the
 * screen listens on), the crop screen crops and confirms it, and the cropped photo is uploaded to
 * the stand-in, shown in the step and saved with it. Picked from the album (the device's media
 * store stands in below): it goes to the step without the crop screen and is uploaded. With the
 * quick camera chosen in the settings, the camera opens over the step and each shot goes to it at
 * once; a mode chosen from a work order's menu holds for that work order alone. A step may also
 * take a photo from one of the car's detection reports. A photo of a detection item goes the same
 * way, its crop screen offering the item's check points as tags, and is kept with the item.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class StepPhotoJobTest {

    /**
     * Gives each test a signed-in session; its server().state() is used to add data and to check
     * what was uploaded and saved.
     */
    @Rule
    public final Jobs.SignedIn signedIn = Jobs.signedIn();
    /** Screens left open; their event subscriptions end with the test as with the screen. */
    private final List<Object> open = new ArrayList<>();
    /** The work order whose step openStep opened. */
    private X3MainNewSiveTainActivity work;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        // Camera and storage permissions are granted before any screen opens. RECORD_AUDIO is
        // granted later, only for the detection item.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void stop() {
        // Only screens still registered with EventBus are unregistered.
        for (Object screen : open) {
            if (EventBus.getDefault().isRegistered(screen)) {
                EventBus.getDefault().unregister(screen);
            }
        }
    }

    @Test
    public void takenPhotoIsCroppedUploadedAndSavedWithTheStep() throws Exception {
        X3NewProcessShowNewActivity step = openStep();
        // before counts the tiles shown before the new photo, including the add tile.
        int before = addPhoto(step);

        X3CameraTakeFragment shooting = shootOne();
        // The path of the raw shot is kept to show later that a different, cropped file was
        // uploaded.
        String shot = shooting.cameraList.get(0);
        shooting.tv_finish.performClick();

        X3CameraCropActivity crop = opened(X3CameraCropActivity.class);
        // Crop: the photo opens in the crop screen (a shared-element transition), whose OK hands
        // the cropped photo back in place of the shot
        crop.findViewById(R.id.tv_tailor).performClick();
        X3CropActivity cropping = opened(X3CropActivity.class);
        waitFor(() -> cropping.cv_view.getCroppedImage() != null);
        cropping.findViewById(R.id.tv_ok).performClick();
        assertTrue(cropping.isFinishing());
        Jobs.idle();
        Jobs.clickGuardOpen();
        crop.btn_ok.performClick();
        waitFor(() -> crop.isFinishing());

        uploadedInto(step, before);
        // The uploaded file name differs from the shot's, so the cropped file went up in place of
        // the raw shot.
        assertNotEquals(new File(shot).getName(), photoOf(51).get("fileName").getAsString());

        Jobs.clickGuardOpen();
        // The submit button is found by its visible text.
        click(step.getWindow().getDecorView(), step.getString(R.string.x3_btn_submit));
        waitFor(step::isFinishing);
        // The saved SERVICE_PROCESS procedure lists the upload's id in carConfirmResourceIdList.
        JsonObject saved = signedIn.server().state().byId("workOrders", 51).getAsJsonObject("procedures").getAsJsonObject("SERVICE_PROCESS");
        assertTrue(saved.getAsJsonObject("workProcedureResourceEntity").getAsJsonArray("carConfirmResourceIdList")
                .contains(photoOf(51).get("id")));
    }

    @Test
    public void photoShownAfterAnEarlierOneIsDeletedIsTheOneCropped() throws Exception {
        X3NewProcessShowNewActivity step = openStep();
        addPhoto(step);
        X3CameraTakeFragment shooting = shootOne();
        // A second shot is delivered to the same page, so cameraList then holds two paths.
        deliverPicture(shooting.cv_view);
        waitFor(() -> shooting.cameraList.size() == 2);
        String second = shooting.cameraList.get(1);
        shooting.tv_finish.performClick();

        // the second photo shown, the first deleted: the crop screen crops the one still shown
        X3CameraCropActivity crop = opened(X3CameraCropActivity.class);
        open.add(crop);
        RecyclerView previews = crop.rlv_camera;
        // The wait lasts until both previews are laid out before they are tapped.
        waitFor(() -> previews.getChildCount() == 2);
        // The second preview is shown first, then the first one is deleted, which leaves the
        // second shot as the only one shown.
        previews.getChildAt(1).performClick();
        Jobs.idle();
        previews.getChildAt(0).findViewById(R.id.iv_delete).performClick();
        Jobs.idle();
        crop.findViewById(R.id.tv_tailor).performClick();
        // The crop screen gets the path to crop through its "cropPath" extra, which must be the
        // second shot.
        assertEquals(second, opened(X3CropActivity.class).getIntent().getStringExtra("cropPath"));
    }

    @Test
    public void photoOfADetectionItemIsTaggedWithItsCheckPointsAndKept() throws Exception {
        Jobs.detectionUnderWay(signedIn.server());
        // Item 0, named Brakes with id 901, is opened and one photo is taken for it, ending on the
        // crop screen.
        RecyclerView tiles = tiles(photoShotOnItem(0, "Brakes", 901L));

        // the crop screen offers the item's check points and their options as tags
        X3CameraCropActivity crop = opened(X3CameraCropActivity.class);
        Jobs.clickGuardOpen();
        crop.findViewById(R.id.tv_tag).performClick();
        X3BottomSelectTagDialog tags = ReflectionHelpers.getField(crop, "tagDialog");
        // The tag dialog lists the check points, numbered, together with their option texts; the
        // wait is for all four to appear.
        waitFor(() -> texts(tags.getContentView()).containsAll(List.of("01.Front pad thickness (mm)", "0~3", "02.Brake fluid", "Dark")));
        tags.dismiss();
        Jobs.clickGuardOpen();
        crop.btn_ok.performClick();
        waitFor(() -> crop.isFinishing());

        // uploaded and kept with the item: shown before the camera tile
        waitFor(() -> tiles.getChildCount() == 2 && tiles.getChildAt(0).findViewById(R.id.image_delete).isShown());
        synchronized (signedIn.server().state()) {
            // The item's photos are kept on the work order under detectionPhotos key "911".
            // Exactly one upload id is expected, and its file name ends in .jpg.
            com.google.gson.JsonArray kept = signedIn.server().state().byId("workOrders", 51).getAsJsonObject("detectionPhotos").getAsJsonArray("911");
            assertEquals(1, kept.size());
            assertTrue(signedIn.server().state().byId("uploads", kept.get(0).getAsLong()).get("fileName").getAsString().endsWith(".jpg"));
        }
    }

    @Test
    public void detectionItemWithAnUploadedPhotoIsSubmitted() throws Exception {
        Jobs.detectionUnderWay(signedIn.server());
        synchronized (signedIn.server().state()) {
            // The change is made under the state lock, as every other access to the server's state
            // is.
            signedIn.server().state().byId("cars", 41).addProperty("milesConfirmed", true);
        }
        X3AloneActivity lights = photoShotOnItem(2, "Lights", 903L);
        RecyclerView tiles = tiles(lights);
        X3CameraCropActivity crop = opened(X3CameraCropActivity.class);
        Jobs.clickGuardOpen();
        crop.btn_ok.performClick();
        waitFor(() -> crop.isFinishing());
        waitFor(() -> tiles.getChildCount() == 2 && tiles.getChildAt(0).findViewById(R.id.image_delete).isShown());

        // the photo has uploaded; the item answered and submitted: its answers go and it closes
        click(lights.getWindow().getDecorView(), "Working");
        Jobs.clickGuardOpen();
        lights.findViewById(R.id.btn_submit).performClick();
        waitFor(lights::isFinishing);
    }

    /** Opens the detection sheet's item and shoots one photo through its camera tile, on to the crop screen. */
    private X3AloneActivity photoShotOnItem(int index, String name, long id) throws Exception {
        // The detection sheet is opened, then the test waits for its titles before touching the
        // adapter.
        Jobs.openDetectionSheet();
        X3MainNewTainActivity sheet = opened(X3MainNewTainActivity.class);
        open.add(sheet);
        Jobs.waitFor(() -> ReflectionHelpers.getField(sheet, "aloneTitles") != null);
        // The sheet adapter's iOnClickItem listener is called directly with the index, the name
        // and the id passed twice, rather than tapping the row.
        X3AloneAdapter.IOnItemClick row = ReflectionHelpers.getField(ReflectionHelpers.getField(sheet, "aloneAdapter"), "iOnClickItem");
        row.iOnItemClickListener(index, name, id, id, "");
        X3AloneActivity item = opened(X3AloneActivity.class);
        open.add(item);
        waitFor(() -> ReflectionHelpers.getField(item, "questionItems") != null);

        // the item's camera tile
        shadowOf(item.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        RecyclerView tiles = tiles(item);
        Jobs.clickGuardOpen();
        // The camera tile is the last child; its iv_image takes the tap.
        tiles.getChildAt(tiles.getChildCount() - 1).findViewById(R.id.iv_image).performClick();
        // One shot is taken and finished, so the crop screen opens.
        shootOne().tv_finish.performClick();
        return item;
    }

    private static RecyclerView tiles(X3AloneActivity item) {
        // The item's cameraBeans map holds the photo tiles' RecyclerView under key 0L.
        return ReflectionHelpers.<java.util.Map<Long, AloneCarBean>>getField(item, "cameraBeans").get(0L).getRecyclerView();
    }

    @Test
    public void photoPickedFromTheAlbumIsUploadedForTheStep() throws Exception {
        // A 64x48 JPEG is written under the app's files directory; DeviceMediaStore returns this
        // path as the album's only image.
        File photo = new File(RuntimeEnvironment.getApplication().getFilesDir(), "DCIM/IMG_20261214_0930.jpg");
        photo.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(0xFF33CC66);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The static path is set before the provider is registered, since query reads it on every
        // call.
        DeviceMediaStore.image = photo.getPath();
        // Registering under MediaStore.AUTHORITY routes the album's media store queries to
        // DeviceMediaStore.
        Robolectric.setupContentProvider(DeviceMediaStore.class, MediaStore.AUTHORITY);

        X3NewProcessShowNewActivity step = openStep();
        int before = addPhoto(step);
        X3CameraPhotoActivity camera = opened(X3CameraPhotoActivity.class);
        // Tab 0 is the album page.
        camera.tb_bottom.getTabAt(0).select();
        X3PhotoFragment album = null;
        for (Fragment f : camera.getSupportFragmentManager().getFragments()) {
            if (f instanceof X3PhotoFragment) {
                album = (X3PhotoFragment) f;
            }
        }
        assertNotNull(album);
        RecyclerView grid = album.rlv_photo;
        // The grid shows one row, the single photo DeviceMediaStore returns.
        waitFor(() -> grid.getChildCount() == 1);
        grid.getChildAt(0).findViewById(R.id.tv_check).performClick();
        album.tv_next.performClick();
        Jobs.idle();

        uploadedInto(step, before);
        // A photo from the album goes up under its own file name, unlike a cropped shot.
        assertEquals(photo.getName(), photoOf(51).get("fileName").getAsString());
    }

    @Test
    public void photoFromTheCarsDetectionReportGoesToTheStep() throws Exception {
        // An upload for order 51 is added with its JPEG bytes and linked under detectionPhotos key
        // "911", all under the state lock so the server sees it complete.
        synchronized (signedIn.server().state()) {
            // a photo of the brakes taken during the car's detection (work order 51)
            ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
            Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
            // nextId gives the one id used for the upload entry, its file and the detectionPhotos
            // link.
            long id = signedIn.server().state().nextId();
            JsonObject upload = new JsonObject();
            upload.addProperty("id", id);
            upload.addProperty("fileName", "pads.jpg");
            upload.addProperty("workBaseId", 51);
            upload.addProperty("video", false);
            signedIn.server().state().list("uploads").add(upload);
            signedIn.server().state().putFile(id, "pads.jpg", jpeg.toByteArray());
            signedIn.server().state().byId("workOrders", 51).add("detectionPhotos", com.google.gson.JsonParser.parseString("{\"911\":[" + id + "]}"));
        }
        X3NewProcessShowNewActivity step = openStep();
        // the optional sections shown; the work before it (the third section) takes photos from a report
        step.findViewById(R.id.sb_set).performClick();
        RecyclerView sections = (RecyclerView) step.findViewById(R.id.rlv_work);
        // The wait lasts until section 2 is laid out and its photo list holds just its camera
        // tile.
        waitFor(() -> sections.getLayoutManager().findViewByPosition(2) != null
                && ((RecyclerView) sections.getLayoutManager().findViewByPosition(2).findViewById(R.id.rlv_photo)).getChildCount() == 1);
        RecyclerView stepPhotos = sections.getLayoutManager().findViewByPosition(2).findViewById(R.id.rlv_photo);
        int before = stepPhotos.getChildCount();
        Jobs.clickGuardOpen();
        // The last child is the camera tile.
        stepPhotos.getChildAt(before - 1).findViewById(R.id.iv_image).performClick();
        Jobs.idle();
        Jobs.clickGuardOpen();
        // The option to pick from a report is found by its text in the dialog that opens.
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), step.getString(R.string.bs_select_from_report));

        // the car's detections, then the photos of the one picked
        android.app.Dialog reports = ShadowDialog.getLatestDialog();
        ViewGroup detections = reports.findViewById(R.id.rlv_alone);
        // The list of the car's detections loads asynchronously; the wait is for the "Service"
        // row.
        waitFor(() -> texts(detections).contains("Service"));
        click(detections, "Service");
        waitFor(() -> ShadowDialog.getLatestDialog() != reports);
        android.app.Dialog photos = ShadowDialog.getLatestDialog();
        RecyclerView grid = photos.findViewById(R.id.rlv_alone);
        // the grid holds one empty placeholder row until the report's photos answer: wait for the photo's own row
        waitFor(() -> grid.getChildCount() == 1 && grid.getChildAt(0).findViewById(R.id.tv_check) != null);
        grid.getChildAt(0).findViewById(R.id.tv_check).performClick();
        photos.findViewById(R.id.btn_create).performClick();
        Jobs.idle();
        // the section is drawn again with the photo before its camera tile
        waitFor(() -> ((RecyclerView) sections.getLayoutManager().findViewByPosition(2).findViewById(R.id.rlv_photo)).getChildCount() == before + 1);
    }

    @Test
    public void quickCameraHandsEachShotToTheStepAtOnce() throws Exception {
        // the mechanic picks the quick photo mode in the settings
        X3SetContainerActivity settings = Robolectric.buildActivity(X3SetContainerActivity.class).setup().get();
        open.add(settings);
        settings.findViewById(R.id.ll_change_camera_mode).performClick();
        X3QuickCameraActivity mode = opened(X3QuickCameraActivity.class);
        // Picking rl_high_most chooses the quick camera, and the mode screen closes at once.
        mode.findViewById(R.id.rl_high_most).performClick();
        assertTrue(mode.isFinishing());

        X3NewProcessShowNewActivity step = openStep();
        int before = addPhoto(step);
        // the quick camera opens over the step itself
        CameraView quick = step.findViewById(R.id.rl_header).findViewById(R.id.cv_view);
        assertNotNull(quick);
        // The shot goes straight to that view; no crop screen follows.
        deliverPicture(quick);

        // shown in the step under the camera
        uploadedInto(step, before);

        // the camera leaves the step: closed, or by itself once the shot fills the step's three
        // photos (those of the tests before stay in the device's store)
        if (step.findViewById(R.id.rl_camera) != null) {
            step.findViewById(R.id.rl_camera).performClick();
        }
        // Tasks queued for the next 500 ms are run, so a delayed close has finished before the
        // camera view is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertNull(step.findViewById(R.id.cv_view));

        // the full camera chosen from the work order's menu holds for that work order alone
        X3QuickCameraActivity orderMode = modeFromTheMenu();
        // tv_set shows only on the mode screen opened from a work order's menu.
        assertTrue(orderMode.findViewById(R.id.tv_set).isShown());
        orderMode.findViewById(R.id.rl_middle).performClick();
        // After rl_middle is chosen from the order's menu, that menu's mode screen shows icon two
        // checked. The settings' mode screen still shows icon one checked for the quick mode
        // picked earlier.
        assertTrue(checked(modeFromTheMenu(), R.id.iv_icon_two));
        settings.findViewById(R.id.ll_change_camera_mode).performClick();
        assertTrue(checked(opened(X3QuickCameraActivity.class), R.id.iv_icon_one));
    }

    /** The work order's menu (its cancel icon) -> camera mode. */
    private X3QuickCameraActivity modeFromTheMenu() {
        Jobs.clickGuardOpen();
        // The cancel icon opens a popup, and its tv_camera entry leads to the mode screen.
        work.findViewById(R.id.iv_cancel).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_camera).performClick();
        return opened(X3QuickCameraActivity.class);
    }

    /** Whether the mode screen shows this mode's icon checked. */
    private static boolean checked(X3QuickCameraActivity mode, int icon) {
        // An icon counts as checked when its drawable was created from x3_car_select.
        return shadowOf(((ImageView) mode.findViewById(icon)).getDrawable()).getCreatedFromResId() == R.mipmap.x3_car_select;
    }

    /** Taps the step's add tile and picks "photo or camera"; the photos shown before. */
    private int addPhoto(X3NewProcessShowNewActivity step) {
        // The add tile is the last child, so before includes it.
        int before = photos(step).getChildCount();
        Jobs.clickGuardOpen();
        photos(step).getChildAt(before - 1).findViewById(R.id.iv_image).performClick();
        Jobs.idle();
        Jobs.clickGuardOpen();
        // The choice is found by its text in the dialog the add tile opened.
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), step.getString(R.string.bs_select_photo_or_camera));
        return before;
    }

    /** The photo is uploaded for the work order and shown in the step as uploaded. */
    private void uploadedInto(X3NewProcessShowNewActivity step, int before) {
        waitFor(() -> photoOf(51) != null);
        // The new photo takes position before - 1, where the add tile was, and shows its delete
        // icon once uploaded; the count grows by one.
        waitFor(() -> photos(step).getChildCount() == before + 1 && photos(step).getChildAt(before - 1).findViewById(R.id.image_delete).isShown());
    }

    /** The device's media store: one photo, no videos. */
    public static class DeviceMediaStore extends ContentProvider {
        /**
         * The field is static because Robolectric creates the provider itself, so the test sets
         * the path here beforehand.
         */
        static String image;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // The cursor takes whatever columns the caller asked for.
            MatrixCursor cursor = new MatrixCursor(projection);
            // Only image URIs get a row; video queries get an empty cursor, so the album shows one
            // photo and no videos.
            if (uri.getPath().contains("/images/")) {
                Object[] row = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) {
                    // The DATA column gets the file path and DATE_ADDED a fixed value, and every
                    // other requested column gets 1L.
                    row[i] = MediaStore.MediaColumns.DATA.equals(projection[i]) ? image
                            : MediaStore.MediaColumns.DATE_ADDED.equals(projection[i]) ? 1765704600L : 1L;
                }
                cursor.addRow(row);
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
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

    /** The work order's first step, opened from its template list. */
    private X3NewProcessShowNewActivity openStep() {
        // Work order 51 is the one photoOf and the saved-procedure checks read from.
        AutoX3SDK.startWorkOrder(51, 61, null);
        work = opened(X3MainNewSiveTainActivity.class);
        // The row text joins the procedure's name with the localized standard-procedure label.
        String row = "Service process " + work.getString(R.string.x3_standard_chemical_procedure);
        waitFor(() -> texts(work.getWindow().getDecorView()).contains(row));
        Jobs.clickGuardOpen();
        click(work.getWindow().getDecorView(), row);
        // The wait lasts until the tap has started an activity, so opened finds the step screen.
        waitFor(() -> shadowOf(work.getApplication()).peekNextStartedActivity() != null);
        X3NewProcessShowNewActivity step = opened(X3NewProcessShowNewActivity.class);
        open.add(work);
        open.add(step);
        // The take-photo text appearing shows the step has loaded its sections.
        waitFor(() -> texts(step.getWindow().getDecorView()).contains(step.getString(R.string.x3_car_take_photo)));
        return step;
    }

    /** The vehicle-photo section's photos, the camera tile last. */
    private static RecyclerView photos(X3NewProcessShowNewActivity step) {
        // Only the first section is read; it holds the vehicle photos and must be laid out for
        // findViewByPosition to return it.
        return ((RecyclerView) step.findViewById(R.id.rlv_work)).getLayoutManager().findViewByPosition(0).findViewById(R.id.rlv_photo);
    }

    private JsonObject photoOf(long workBaseId) {
        // Uploads are read under the state lock.
        synchronized (signedIn.server().state()) {
            for (JsonElement e : signedIn.server().state().list("uploads")) {
                JsonObject u = e.getAsJsonObject();
                // The first non-video upload for the work order is returned; video uploads are
                // skipped.
                if (u.get("workBaseId").getAsLong() == workBaseId && !u.get("video").getAsBoolean()) {
                    return u;
                }
            }
        }
        // Null means no photo has been uploaded yet, which callers poll on through waitFor.
        return null;
    }

    /** The camera screen the app just opened takes one shot; answers its shooting page, its finish not yet tapped. */
    public static X3CameraTakeFragment shootOne() throws Exception {
        // The last shooting fragment found in the camera screen is used.
        X3CameraPhotoActivity camera = opened(X3CameraPhotoActivity.class);
        X3CameraTakeFragment take = null;
        for (Fragment f : camera.getSupportFragmentManager().getFragments()) {
            if (f instanceof X3CameraTakeFragment) {
                take = (X3CameraTakeFragment) f;
            }
        }
        assertNotNull(take);
        X3CameraTakeFragment shooting = take;
        deliverPicture(shooting.cv_view);
        // The wait lasts until the shot has been saved into cameraList.
        waitFor(() -> shooting.cameraList.size() == 1);
        return shooting;
    }

    /** What the camera engine does with a shot: a JPEG handed to the view's listeners. */
    public static void deliverPicture(CameraView view) throws Exception {
        // A 64x48 bitmap is compressed to JPEG at quality 90; the size passed below matches it.
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF3366CC);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        // The constructor of PictureResult.Stub is not public, so it is made accessible and called
        // by reflection.
        Constructor<PictureResult.Stub> make = PictureResult.Stub.class.getDeclaredConstructor();
        make.setAccessible(true);
        PictureResult.Stub stub = make.newInstance();
        stub.data = jpeg.toByteArray();
        stub.format = PictureFormat.JPEG;
        stub.size = new Size(64, 48);
        // CameraView's private mCameraCallbacks is read and its dispatchOnPictureTaken is invoked,
        // so the view's picture listeners run as after a capture.
        Field callbacks = CameraView.class.getDeclaredField("mCameraCallbacks");
        callbacks.setAccessible(true);
        Object engineCallbacks = callbacks.get(view);
        Method dispatch = engineCallbacks.getClass().getDeclaredMethod("dispatchOnPictureTaken", PictureResult.Stub.class);
        dispatch.setAccessible(true);
        dispatch.invoke(engineCallbacks, stub);
    }
}
