/*
 * Checks the helpers under Robolectric with one activity, a spare ImageView and an adapter over a
 * group with children and a group without. The image tests copy stub files into a temporary
 * folder, so each URL is new to the static cache that all loaders share. They then sleep and idle
 * the main looper until the pool thread's posted result lands, and tell images apart by bitmap
 * width. Other tests inspect rendered rows, the latest alert dialog and the screen size under a
 * fixed display qualifier.
 */
package com.gallelio.hd.wallpapers.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.b15sexymalluwalpaper.R;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class HelperTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	/**
	 * Field initialisers run again for each test, so each test gets a new activity, view and
	 * adapter; the tests fill the maps after building the adapter and expect it to see those
	 * entries.
	 */
	private Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
	private ImageView view = new ImageView(activity);
	private HashMap<String, List<String>> titles = new HashMap<>(), images = new HashMap<>(), categoryIDs = new HashMap<>();
	private ExpandableListAdapter adapter = new ExpandableListAdapter(activity, Arrays.asList("Nature", "Empty"),
			Arrays.asList("7", "8"), titles, images, categoryIDs);

	private static int width(ImageView view) {
		return ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth();
	}

	// Idles the main looper until the view shows a bitmap of that width (the loader's is 32).
	private static void awaitWidth(ImageView view, int width) throws InterruptedException {
		for (int i = 0; i < 500 && width(view) != width; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// Asserting after the loop turns a timeout of about five seconds into a failure that
		// reports the last width seen.
		assertEquals(width, width(view));
	}

	// The URL of a copy of a stubs/feeds image, which no loader has kept yet.
	private String copy(String name) throws Exception {
		File file = new File(folder.getRoot(), name);
		// Files.copy without a replace option fails when the target exists, so each name is copied
		// at most once per test.
		Files.copy(Paths.get("stubs/feeds/img", name), file.toPath());
		return file.toURI().toString();
	}

	private String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	private void assertDialog(String titleAndMessage, int icon) {
		ShadowAlertDialog shown = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals(titleAndMessage, shown.getTitle() + " / " + shown.getMessage());
		assertEquals(icon, shown.getIconId());
	}

	@Test
	public void listShowsCategoriesAndThumbnails() throws Exception {
		AppConstantHelper.feedURL = new File("stubs/feeds").toURI().toString();
		titles.put("Nature", Arrays.asList("Beach", "Forest"));
		images.put("Nature", Arrays.asList("img/beach.png", "img/forest.png"));
		categoryIDs.put("Nature", Arrays.asList("7", "7"));
		ExpandableListView list = new ExpandableListView(activity);
		activity.setContentView(list);
		list.setAdapter(adapter);
		list.expandGroup(0);
		shadowOf(Looper.getMainLooper()).idle();

		// With only group 0 expanded, the list children are the Nature header, Beach and Forest,
		// so index 2 is the Forest row.
		View group = list.getChildAt(0), child = list.getChildAt(2);
		TextView header = group.findViewById(R.id.lblListHeader);
		assertEquals(Color.BLACK, header.getCurrentTextColor());
		assertEquals(Typeface.BOLD, header.getTypeface().getStyle());
		assertEquals("Nature 7", header.getText() + " " + text(group, R.id.lblListHeaderID));
		assertEquals("Forest 7", text(child, R.id.lblListItem) + " " + text(child, R.id.lblListItemID));
		assertEquals(View.INVISIBLE, child.findViewById(R.id.lblListItemID).getVisibility());
		awaitWidth(child.findViewById(R.id.lblListImage), 50);
	}

	@Test
	public void missingChildDataShowsErrorOrCountsNoChildren() {
		titles.put("Nature", Arrays.asList("Beach"));
		// Nature now has one title but no images or category IDs, and the test expects null plus
		// an Error dialog rather than an exception.
		assertNull(adapter.getChildView(0, 0, false, null, new ExpandableListView(activity)));
		assertEquals("Error", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
		// The Empty group has no entry in any map, and the test expects zero children for it.
		assertEquals(0, adapter.getChildrenCount(1));
	}

	@Test
	public void badUrlKeepsLoader() throws Exception {
		ImageView good = new ImageView(activity);
		ImageLoader imageLoader = new ImageLoader(activity, false);
		// This URL fails to open, so getBitmap returns null and nothing is ever posted for view.
		imageLoader.DisplayImage("file:/missing.png", R.drawable.loading, view);
		imageLoader.DisplayImage(copy("forest.png"), R.drawable.loading, good);
		awaitWidth(good, 50);
		// A width of 32 means view still shows the loader drawable.
		assertEquals(32, width(view));
	}

	@Test
	public void viewHandedSecondUrlEndsWithSecondImage() throws Exception {
		String first = copy("city.png"), second = copy("night.png");
		ImageLoader imageLoader = new ImageLoader(activity, true);
		imageLoader.DisplayImage(second, R.drawable.loading, view);
		// With keepImages true, the second image, 70 wide, is now in the shared cache.
		awaitWidth(view, 70);
		imageLoader.DisplayImage(first, R.drawable.loading, view);
		// Waits till the first image is posted to the paused main looper, then shows the kept second.
		for (int i = 0; i < 500 && shadowOf(Looper.getMainLooper()).isIdle(); i++) {
			Thread.sleep(10);
		}
		// Because second is cached, this call sets it at once and makes it the view's URL again;
		// the pending post for first then sees a mismatch and is dropped when the looper idles.
		imageLoader.DisplayImage(second, R.drawable.loading, view);
		shadowOf(Looper.getMainLooper()).idle();
		// Without the URL check in the post, the stale first image, 60 wide, would replace the
		// 70-wide one.
		assertEquals(70, width(view));
	}

	@Test
	public void keptImageShowsAgainWithoutFetch() throws Exception {
		String url = copy("city.png");
		ImageView kept = new ImageView(activity), notKept = new ImageView(activity);
		new ImageLoader(activity, true).DisplayImage(url, R.drawable.loading, view);
		awaitWidth(view, 60);
		// After this deletion every fetch of the URL fails, so only the static cache can still
		// supply the 60-wide image.
		new File(folder.getRoot(), "city.png").delete();
		// A new loader that keeps images reads the cache shared by all loaders and sets the bitmap
		// synchronously, with no looper idle needed.
		new ImageLoader(activity, true).DisplayImage(url, R.drawable.loading, kept);
		new ImageLoader(activity, false).DisplayImage(url, R.drawable.loading, notKept);
		assertEquals(60, width(kept));
		// With keepImages false the cache is skipped; the fetch of the deleted file fails and the
		// loader drawable remains.
		assertEquals(32, width(notKept));
	}

	@Test
	public void dialogKeepsNullTextAndStatusPicksIcon() {
		ShowAlertDialog dialog = new ShowAlertDialog(activity, "Wallpaper", "Saving", false);
		// The null title keeps Wallpaper from the constructor, and status true picks the success
		// icon.
		dialog.displayDialog(null, "Saved", true);
		assertDialog("Wallpaper / Saved", R.drawable.success);
		dialog.displayDialog("Not saved", null, false);
		// The expected text shows that a null message leaves the previous message, Saved, not the
		// constructor's Saving.
		assertDialog("Not saved / Saved", R.drawable.failed);
	}

	@Test
	@Config(qualifiers = "w360dp-h640dp")
	public void screenDimentionsAreTheDisplays() {
		AppConstantHelper appConstants = new AppConstantHelper();
		appConstants.getScreenDimentions(activity);
		assertEquals(360, appConstants.screenWidth);
		assertEquals(640, appConstants.screenHeight);
	}
}
