/*
 * Robolectric tests that fill in and publish a recipe through the publish fragment at tab position
 * 1, tagged "tab2". Before each test a session is made and three 320x240 photos named a, b and c
 * are written to a temporary gallery folder registered with MediaStoreFolder. Child screens are
 * never launched by Robolectric: open builds the screen from the last intent started for a result,
 * parcelled as the system would, and back consumes that same entry and hands the finished screen's
 * result to its starter, so each open must be paired with one back. Popup menus are answered by
 * choose after their delayed show.
 */
package com.ixdetia.android.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.Parcel;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ixdetia.android.R;
import com.ixdetia.android.Seed;
import com.ixdetia.android.bean.StepGridItemModel;
import com.ixdetia.android.request.ShareDetailRequest;
import com.ixdetia.android.request.ShareListByTypeRequest;
import com.ixdetia.device.Host;
import com.ixdetia.device.MediaStoreFolder;
import com.ixdetia.photopicker.ImagePickerPlusActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PublishTest {
    /**
     * Checkbox ids of the first three images in an album row, so pickInGallery can check at most
     * three.
     */
    private static final int[] CHECKS = {R.id.checkbox, R.id.checkbox_2, R.id.checkbox_3};
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    File gallery;
    /**
     * Kept as the controller so tests can recreate, stop or destroy the activity.
     */
    ActivityController<MainTabActivity> main;
    /**
     * Must be fetched again by tag after any recreate or restart, since the fragment instance
     * changes.
     */
    CakePublishFragment form;

    @Before
    public void setUp() throws Exception {
        Host.start();
        // Made before the activity starts, so the form works for a logged-in user.
        Seed.logIn("me");
        gallery = tmp.newFolder("DCIM");
        for (String name : new String[]{"a", "b", "c"}) {
            Host.photo(new File(gallery, "cakes/" + name + ".jpg"), 320, 240);
        }
        // Registers the folder so the gallery picker lists these photos.
        MediaStoreFolder.register(gallery);
        start();
    }

    @Test
    public void coverComesFromTheCameraOrTheGallery() throws Exception {
        // The cover row opens a popup where item 0 is the camera and item 1 the gallery.
        form.findView(R.id.coverText).performClick();
        choose(0);
        // Plays the camera for the intent just started and returns that intent; the cover must
        // then point at the fragment's own camera file.
        Intent camera = Host.answerWithPhoto(main.get());
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        assertEquals(form.cameraFilePath, form.coverModel.photoFilePath);
        assertTrue(shown((ImageView) form.findView(R.id.coverImage)));

        form.findView(R.id.coverText).performClick();
        choose(1);
        // The picker is asked for one photo for a cover.
        assertEquals(1, shadowOf(main.get()).peekNextStartedActivityForResult().intent.getIntExtra("extra_pick_photo_count", 0));
        pickInGallery(main.get(), 1);
        // The first image checked in the album is c, and the cover keeps its 320-pixel width.
        assertEquals(photo("c"), form.coverModel.photoFilePath);
        assertEquals(320, form.coverModel.width);
    }

    @Test
    public void typeIsChosenFromTheList() throws Exception {
        form.shareTypeText.performClick();
        choose(1);
        // Popup item 1 sets the type label and shows the type icon.
        assertEquals("烘焙类型：面包", form.shareTypeText.getText().toString());
        assertEquals(View.VISIBLE, form.shareTypeIcon.getVisibility());
    }

    @Test
    public void materialsAreWrittenInRowsWithUnitsClearedAndSaved() throws Exception {
        form.materialText.performClick();
        WriteMaterialActivity screen = open(main.get(), WriteMaterialActivity.class);
        // The clear button empties the row.
        type(screen, 0, "糖", "");
        screen.findViewById(R.id.clear).performClick();
        assertEquals("", text(screen.materialContainer.getChildAt(0), R.id.material_name));
        // typing a name into the last row adds the next row
        type(screen, 0, "面粉", "100");
        ((ViewGroup) screen.materialContainer.getChildAt(0)).getChildAt(2).performClick();
        // The unit popup beside the volume field; item 0 appends its unit, so "100" becomes
        // "100克".
        choose(0);
        assertEquals("100克", text(screen.materialContainer.getChildAt(0), R.id.material_volume));
        type(screen, 1, "鸡蛋", "3个");
        // Two rows are filled and the container now holds four.
        assertEquals(4, screen.materialContainer.getChildCount());
        // The save icon finishes the screen with the rows; back hands them to the form, whose
        // summary counts two materials.
        screen.findViewById(R.id.top_c_manager_right_iv).performClick();
        back(main.get(), screen);
        assertEquals("已添加2项材料", form.materialText.getText().toString());
        assertEquals("100克", form.materialList.get(0).getMaterialVolume());
        assertEquals("鸡蛋", form.materialList.get(1).getMaterialName());
    }

    @Test
    public void detailsAreWrittenAndShownOnTheForm() throws Exception {
        writeDetails("180", "30");
        assertEquals("温度：180,时长：30", form.timeText.getText().toString());
        form.timeText.performClick();
        // Reopening the details screen passes the saved values back into its fields.
        SetSendShareDetailActivity screen = open(main.get(), SetSendShareDetailActivity.class);
        assertEquals("松软", text(screen.getWindow().getDecorView(), R.id.et_short_desc));
        assertEquals("少放糖", text(screen.getWindow().getDecorView(), R.id.et_user_tips));
        assertTrue(((CheckBox) screen.findViewById(R.id.cb_is_water_bath)).isChecked());
    }

    @Test
    public void stepPhotosAreAddedReorderedDeletedAndPreviewedInTheGrid() throws Exception {
        form.findView(R.id.btnGallery).performClick();
        // The step picker allows up to 30 photos.
        assertEquals(30, shadowOf(main.get()).peekNextStartedActivityForResult().intent.getIntExtra("extra_pick_photo_count", 0));
        pickInGallery(main.get(), 3);
        CakeStepGridActivity grid = open(main.get(), CakeStepGridActivity.class);
        GridView cells = grid.gridView;
        assertEquals("第1步", text(cells.getChildAt(0), R.id.tvItemCakeStepTitle));
        assertEquals("增加照片", text(cells.getChildAt(3), R.id.tvItemCakeStepTitle));
        // Cell 0 holds photo c; tapping it opens a preview only, marked by isJustPreview.
        cells.performItemClick(cells.getChildAt(0), 0, 0);
        Intent preview = shadowOf(grid).getNextStartedActivityForResult().intent;
        assertEquals(photo("c"), preview.getStringExtra("filePath"));
        assertTrue(preview.getBooleanExtra("isJustPreview", false));

        // a long press starts the edit mode and drags the first photo onto the second
        cells.getOnItemLongClickListener().onItemLongClick(cells, cells.getChildAt(0), 0, 0);
        assertEquals("调整完毕", grid.doneButton.getText().toString());
        // Moving to the center of cell 1 and lifting drops the first photo there; the final step
        // list shows the drag and the delete below leave b, then c.
        touch(cells, MotionEvent.ACTION_MOVE, 1);
        touch(cells, MotionEvent.ACTION_UP, 1);
        Host.idleFor(50);
        cells.getChildAt(2).findViewById(R.id.tvItemCakeStepDelete).performClick();
        // Leaving edit mode restores the sort label.
        grid.doneButton.performClick();
        assertEquals("调整顺序", grid.doneButton.getText().toString());
        Host.idleFor(50);

        // the trailing add cell takes a photo with the camera
        cells.performItemClick(cells.getChildAt(2), 2, 2);
        choose(0);
        Host.answerWithPhoto(grid);
        // Back on the grid finishes it with the steps, which back then hands to the form.
        pressBack(grid);
        back(main.get(), grid);
        assertEquals("已添加3个步骤，点击返回修改", form.stepText.getText().toString());
        assertEquals(photo("b"), form.stepList.get(0).photoFilePath);
        assertEquals(photo("c"), form.stepList.get(1).photoFilePath);
        // The third step is the photo the grid's camera wrote.
        assertEquals(grid.photoPath, form.stepList.get(2).photoFilePath);
    }

    @Test
    public void stepTextsAreKeptBetweenTheGridTheListAndTheForm() throws Exception {
        form.findView(R.id.btnCamera).performClick();
        Host.answerWithPhoto(main.get());
        CakeStepGridActivity grid = open(main.get(), CakeStepGridActivity.class);
        // The sort button opens the step list, where each step has a text editor.
        grid.sortButton.performClick();
        CakeStepListActivity list = open(grid, CakeStepListActivity.class);
        list.descEditors[0].setText("打发蛋白");
        // A hardware back on the list keeps the typed text on the grid, as reopening the list
        // shows.
        pressBack(list);
        back(grid, list);
        grid.sortButton.performClick();
        list = open(grid, CakeStepListActivity.class);
        assertEquals("打发蛋白", list.descEditors[0].getText().toString());
        // The title bar's right text saves the texts and finishes the list.
        list.findViewById(R.id.top_c_manager_right_text_tv).performClick();
        back(grid, list);
        back(main.get(), grid);
        assertEquals("已添加1个步骤，点击返回修改", form.stepText.getText().toString());

        // The step summary on the form opens the list directly, and edits there reach the form's
        // step list.
        form.stepText.performClick();
        list = open(main.get(), CakeStepListActivity.class);
        assertEquals("打发蛋白", list.descEditors[0].getText().toString());
        list.descEditors[0].setText("打发蛋白至硬性发泡");
        list.findViewById(R.id.top_c_manager_right_text_tv).performClick();
        back(main.get(), list);
        assertEquals("打发蛋白至硬性发泡", form.stepList.get(0).stepDesc);
    }

    @Test
    public void theStepListsTitleBarBackReturnsToTheGridWithItsSteps() throws Exception {
        form.findView(R.id.btnCamera).performClick();
        Host.answerWithPhoto(main.get());
        CakeStepGridActivity grid = open(main.get(), CakeStepGridActivity.class);
        grid.sortButton.performClick();
        CakeStepListActivity list = open(grid, CakeStepListActivity.class);
        // The title bar's back icon returns to the grid with its one step and the trailing add
        // cell.
        list.findViewById(R.id.top_c_manager_back_iv).performClick();
        back(grid, list);
        assertEquals("第1步", text(grid.gridView.getChildAt(0), R.id.tvItemCakeStepTitle));
        assertEquals("增加照片", text(grid.gridView.getChildAt(1), R.id.tvItemCakeStepTitle));
    }

    @Test
    public void cameraPhotosArriveAfterTheFormAndTheGridWereRecreatedWhileTheCameraWasOpen() throws Exception {
        form.findView(R.id.coverText).performClick();
        choose(0);
        // The camera's file is written but its answer is held back until after the recreate.
        Intent camera = shoot(main.get());
        main.recreate();
        Host.idleFor(50);
        // The recreated activity holds a new fragment, so it is looked up again.
        form = (CakePublishFragment) main.get().getSupportFragmentManager().findFragmentByTag("tab2");
        shadowOf(main.get()).receiveResult(camera, Activity.RESULT_OK, new Intent());
        // The delayed answer must land in the new fragment's cover, which matches its camera path.
        assertEquals(form.cameraFilePath, form.coverModel.photoFilePath);

        form.findView(R.id.btnGallery).performClick();
        pickInGallery(main.get(), 1);
        ActivityController<CakeStepGridActivity> grid = Robolectric.buildActivity(CakeStepGridActivity.class,
                parcelled(shadowOf(main.get()).peekNextStartedActivityForResult().intent)).setup();
        Host.idleFor(50);
        // With one picked photo the add cell sits at position 1.
        grid.get().gridView.performItemClick(grid.get().gridView.getChildAt(1), 1, 1);
        choose(0);
        camera = shoot(grid.get());
        grid.recreate();
        shadowOf(grid.get()).receiveResult(camera, Activity.RESULT_OK, new Intent());
        // The recreated grid must place the camera photo in the add cell's position.
        assertEquals(grid.get().photoPath, grid.get().adapter.getItem(1).photoFilePath);
    }

    @Test
    public void theCoverChoiceGridShowsEachPhoto() throws Exception {
        ArrayList<StepGridItemModel> choices = new ArrayList<StepGridItemModel>();
        choices.add(new StepGridItemModel());
        choices.get(0).photoId = "1";
        choices.get(0).photoFilePath = photo("a");
        // One cover choice, passed as a parcelable list in the "data" extra.
        CoverChoiceGridActivity screen = Robolectric.buildActivity(CoverChoiceGridActivity.class,
                new Intent().putParcelableArrayListExtra("data", choices)).setup().get();
        Host.idleFor(50);
        assertTrue(shown((ImageView) ((GridView) screen.findViewById(R.id.cover_choice_grid_grid_view_gv)).getChildAt(0)));
    }

    @Test
    public void publishUploadsEveryPhotoSendsTheRecipeAndClearsTheForm() throws Exception {
        fillForm();
        // The title bar's right icon sends the form.
        publish();
        Host.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
                return dialog != null && "提示，发布作品成功!".equals(String.valueOf(shadowOf(dialog).getTitle()));
            }
        });
        // The newest recipe on the server, fetched in full with no user given.
        JsonObject recipe = Seed.send(new ShareDetailRequest(recipes().get(0).getAsJsonObject().get("shareId").getAsInt()), null);
        assertEquals("戚风蛋糕", recipe.get("shareName").getAsString());
        assertEquals(180, recipe.get("temperature").getAsInt());
        assertEquals("100克", recipe.getAsJsonObject("buyList").getAsJsonArray("materialList").get(0).getAsJsonObject().get("volume").getAsString());
        JsonArray steps = recipe.getAsJsonArray("stepList");
        assertEquals(2, steps.size());
        assertEquals("打发蛋白", steps.get(0).getAsJsonObject().get("stepContent").getAsString());
        // The second step keeps its gallery photo's width of 320, while the camera cover arrives
        // 640 wide.
        assertEquals(320, steps.get(1).getAsJsonObject().getAsJsonObject("stepImg").get("width").getAsInt());
        assertEquals(640, recipe.getAsJsonObject("shareConverImg").get("width").getAsInt());

        // Confirming the success dialog clears the form and moves to the home tab, where the new
        // recipe appears.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.idleFor(50);
        assertEquals("", title());
        assertEquals("请添加材料", form.materialText.getText().toString());
        assertEquals(0, main.get().tabHost.getCurrentTab());
        Host.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return find(main.get().getWindow().getDecorView(), "戚风蛋糕") != null;
            }
        });
        View item = find(main.get().getWindow().getDecorView(), "戚风蛋糕");
        while (!item.hasOnClickListeners()) {
            item = (View) item.getParent();
        }
        // Opens the published recipe from the home list; its detail must show the name and the
        // material volume.
        item.performClick();
        final ShareDetailActivity detail = Robolectric.buildActivity(ShareDetailActivity.class,
                shadowOf(main.get()).getNextStartedActivityForResult().intent).setup().get();
        Host.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return find(detail.getWindow().getDecorView(), "戚风蛋糕") != null && find(detail.getWindow().getDecorView(), "100克") != null;
            }
        });
        // After a full restart the cleared form stays empty, so no draft is left behind.
        restart();
        assertEquals("", title());
        assertFalse(shown((ImageView) form.findView(R.id.coverImage)));
    }

    @Test
    public void publishingWithAFieldMissingShowsItsMessageAndSendsNothing() throws Exception {
        // Each call checks the next missing field's message, in this order: cover, name, type,
        // materials, temperature, time, steps.
        publishFails("请先设置作品封面");
        setCover();
        publishFails("请填写作品名字");
        ((EditText) form.findView(R.id.editText_shareName)).setText("戚风蛋糕");
        publishFails("请选择烘焙类型");
        form.shareTypeText.performClick();
        choose(1);
        publishFails("请填写完整材料信息");
        writeMaterials();
        publishFails("请填写细节-烘焙温度");
        writeDetails("180", "");
        publishFails("请填写细节-烘焙时长");
        writeDetails("180", "30");
        publishFails("请填写制作步骤信息");
        // None of the failed attempts reached the server.
        assertEquals(0, recipes().size());
    }

    @Test
    public void aPhotoWhoseUploadFailsIsReportedAndNotPublished() throws Exception {
        fillForm();
        // Deleting the cover's file makes its upload fail.
        assertTrue(new File(form.coverModel.photoFilePath).delete());
        publish();
        Host.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "图片上传失败，请重试".equals(Host.latestToast());
            }
        });
        // Extra time for any later step to show up before checking that none did.
        Host.idleFor(300);
        // nothing is sent: no "请稍等.." for a publish request, and the server holds no recipe
        assertFalse(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        assertEquals(0, recipes().size());
        // The form still holds its two steps.
        assertEquals(2, form.stepList.size());
    }

    @Test
    public void theDraftIsKeptWhenLeavingTheTabAndAfterARestart() throws Exception {
        fillForm();
        // Switching to home and back must keep the typed title.
        main.get().tabHost.setCurrentTab(0);
        main.get().tabHost.setCurrentTab(1);
        Host.idleFor(50);
        assertEquals("戚风蛋糕", title());
        // a publish cancelled during the upload leaves the cover at the end of the saved steps
        publish();
        // Cancelling the upload dialog ends the publish; the restart below then rebuilds the form
        // from its saved draft.
        ShadowDialog.getLatestDialog().cancel();
        restart();
        assertEquals("戚风蛋糕", title());
        assertTrue(shown((ImageView) form.findView(R.id.coverImage)));
        assertEquals("烘焙类型：面包", form.shareTypeText.getText().toString());
        assertEquals("已添加2项材料", form.materialText.getText().toString());
        assertEquals("温度：180,时长：30", form.timeText.getText().toString());
        // The restored draft's step summary uses a different wording from the one set on return
        // from the grid.
        assertEquals("已经添加2个制作步骤", form.stepText.getText().toString());
    }

    private void start() throws Exception {
        // Position 1 shows the publish fragment, tagged "tab2"; the 50 ms idle lets its views
        // exist before the form is read.
        main = Robolectric.buildActivity(MainTabActivity.class).setup();
        main.get().tabHost.setCurrentTab(1);
        Host.idleFor(50);
        form = (CakePublishFragment) main.get().getSupportFragmentManager().findFragmentByTag("tab2");
    }

    private void restart() throws Exception {
        // A full teardown, so only what the form saved outlives it.
        main.pause().stop().destroy();
        start();
    }

    /** A whole form: title, camera cover, type 面包, two materials, details and two gallery steps with texts. */
    private void fillForm() throws Exception {
        ((EditText) form.findView(R.id.editText_shareName)).setText("戚风蛋糕");
        setCover();
        form.shareTypeText.performClick();
        choose(1);
        writeMaterials();
        writeDetails("180", "30");
        form.findView(R.id.btnGallery).performClick();
        pickInGallery(main.get(), 2);
        CakeStepGridActivity grid = open(main.get(), CakeStepGridActivity.class);
        grid.sortButton.performClick();
        CakeStepListActivity list = open(grid, CakeStepListActivity.class);
        list.descEditors[0].setText("打发蛋白");
        // Two gallery steps get their texts in the step list, then the list and the grid are
        // handed back in turn.
        list.descEditors[1].setText("烤40分钟");
        list.findViewById(R.id.top_c_manager_right_text_tv).performClick();
        back(grid, list);
        back(main.get(), grid);
    }

    private void setCover() throws Exception {
        form.findView(R.id.coverText).performClick();
        choose(0);
        Host.answerWithPhoto(main.get());
    }

    private void writeMaterials() throws Exception {
        form.materialText.performClick();
        WriteMaterialActivity screen = open(main.get(), WriteMaterialActivity.class);
        type(screen, 0, "面粉", "100克");
        type(screen, 1, "鸡蛋", "3个");
        screen.findViewById(R.id.top_c_manager_right_iv).performClick();
        back(main.get(), screen);
    }

    private void writeDetails(String temperature, String minutes) throws Exception {
        form.timeText.performClick();
        SetSendShareDetailActivity screen = open(main.get(), SetSendShareDetailActivity.class);
        ((EditText) screen.findViewById(R.id.et_short_desc)).setText("松软");
        ((EditText) screen.findViewById(R.id.et_temperature)).setText(temperature);
        ((EditText) screen.findViewById(R.id.et_minutes)).setText(minutes);
        ((CheckBox) screen.findViewById(R.id.cb_is_water_bath)).setChecked(true);
        ((EditText) screen.findViewById(R.id.et_user_tips)).setText("少放糖");
        screen.findViewById(R.id.top_c_manager_right_iv).performClick();
        back(main.get(), screen);
    }

    private void publish() throws Exception {
        // The title bar's right icon starts the publish.
        form.findView(R.id.top_c_manager_right_iv).performClick();
    }

    private void publishFails(String message) throws Exception {
        publish();
        Host.idleFor(50);
        assertEquals(message, Host.latestToast());
        // No dialog may be showing, so a failed check never reaches the progress step.
        assertFalse(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
    }

    /** Checks the first n images of the first album in the gallery picker the activity opened, and hands them back. */
    private static void pickInGallery(Activity from, int n) throws Exception {
        ImagePickerPlusActivity picker = open(from, ImagePickerPlusActivity.class);
        ListView rows = (ListView) picker.findViewById(R.id.list_view);
        // Opens the first album, then checks its first n images; n above 3 runs past CHECKS.
        rows.getChildAt(0).findViewById(R.id.all_ct).performClick();
        Host.idleFor(50);
        for (int i = 0; i < n; i++) {
            ((CheckBox) rows.getChildAt(0).findViewById(CHECKS[i])).setChecked(true);
        }
        // The finish menu item hands the checked paths back to the opener.
        shadowOf(picker).clickMenuItem(R.id.action_finish);
        back(from, picker);
    }

    /** Plays the camera the activity started last, and leaves its answer to the test. */
    private static Intent shoot(Activity activity) throws Exception {
        // Takes the camera intent off the started list and writes a 640x480 photo at its
        // EXTRA_OUTPUT path; the result is left for the caller to deliver.
        Intent camera = shadowOf(activity).getNextStartedActivityForResult().intent;
        Host.photo(new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()), 640, 480);
        return camera;
    }

    /** Builds the screen that the activity started last for a result. */
    private static <T extends Activity> T open(Activity from, Class<T> screen) throws Exception {
        // Peeks so the entry stays; back later consumes it. The class check catches a screen other
        // than the one expected.
        Intent intent = shadowOf(from).peekNextStartedActivityForResult().intent;
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(screen, parcelled(intent)).setup().get();
        Host.idleFor(50);
        return activity;
    }

    /** Hands the finished screen's result back to the activity that started it. */
    private static void back(Activity from, Activity screen) throws Exception {
        // The screen must have finished itself; its result code and parcelled data go to the entry
        // open left on the starter.
        assertTrue(screen.isFinishing());
        shadowOf(from).receiveResult(shadowOf(from).getNextStartedActivityForResult().intent,
                shadowOf(screen).getResultCode(), parcelled(shadowOf(screen).getResultIntent()));
        Host.idleFor(50);
    }

    /** A copy of the intent as it arrives through the system, which parcels it between activities. */
    private static Intent parcelled(Intent intent) {
        // A finished screen may set no result intent, so null passes through.
        if (intent == null) {
            return null;
        }
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        // Rewinds to the start so the copy reads what was just written; extras in the copy are
        // rebuilt from the parcel, so the screens share no objects.
        parcel.setDataPosition(0);
        return Intent.CREATOR.createFromParcel(parcel);
    }

    private static void pressBack(Activity screen) {
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    /** Picks the item of the popup last shown, once its delayed show has run. */
    private static void choose(int position) {
        // The popup is shown after a delay, so the main looper is advanced 400 ms before reading
        // the latest popup, whose content is a ListView.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        ListView list = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        list.performItemClick(null, position, position);
    }

    private static void touch(GridView grid, int action, int position) {
        View cell = grid.getChildAt(position);
        // Touches the middle of the cell; for a cell with left 100 and width 80, x is 140.
        grid.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, cell.getLeft() + cell.getWidth() / 2f, cell.getTop() + cell.getHeight() / 2f, 0));
    }

    private static void type(WriteMaterialActivity screen, int row, String name, String volume) {
        // Rows are indexed by their order in the container.
        View view = screen.materialContainer.getChildAt(row);
        ((EditText) view.findViewById(R.id.material_name)).setText(name);
        ((EditText) view.findViewById(R.id.material_volume)).setText(volume);
    }

    private static JsonArray recipes() throws Exception {
        return Seed.send(new ShareListByTypeRequest(0, 0), null).getAsJsonArray("datas");
    }

    private String photo(String name) {
        return new File(gallery, "cakes/" + name + ".jpg").getAbsolutePath();
    }

    private String title() {
        return ((EditText) form.findView(R.id.editText_shareName)).getText().toString();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static boolean shown(ImageView view) {
        // Only a BitmapDrawable with a bitmap counts, so a non-bitmap placeholder reads as not
        // shown.
        return view.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) view.getDrawable()).getBitmap() != null;
    }

    private static View find(View view, String text) {
        // Unlike the text lookups in BrowsingTest, only views shown on screen match, and null
        // comes back when none does, so it can serve as a wait condition.
        if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
