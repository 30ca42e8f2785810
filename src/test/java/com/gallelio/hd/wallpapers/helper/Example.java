/*
 * Drives the helpers end to end under Robolectric, printing results instead of asserting them. It
 * sizes the screen and points the feed base at the local stubs folder. It then builds an adapter
 * over two groups, expands both and idles the main looper so that the rows are laid out. Next it
 * walks the visible rows, telling group rows from child rows by their image view, and waits on
 * each thumbnail until the loader drawable is replaced. Last, it shows an alert and reads it back.
 */
package com.gallelio.hd.wallpapers.helper;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.b15sexymalluwalpaper.R;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The caller's part, as an app screen does it: measures the screen, lists two categories of two
 * sub-categories with thumbnails from stubs/feeds, shows an alert, and prints what each shows.
 * Run it with: mvn -q test -Dtest=Example
 */
@RunWith(RobolectricTestRunner.class)
public class Example {
	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void run() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		AppConstantHelper appConstants = new AppConstantHelper();
		appConstants.getScreenDimentions(activity);
		System.out.println("Screen: " + appConstants.screenWidth + " x " + appConstants.screenHeight);

		// The image paths below, such as img/beach.png, are resolved against this base, so the
		// thumbnails are read from files under stubs/feeds.
		AppConstantHelper.feedURL = new File("stubs/feeds").toURI().toString();
		HashMap<String, List<String>> titles = new HashMap<>(), images = new HashMap<>(), categoryIDs = new HashMap<>();
		titles.put("Sea", Arrays.asList("Beach", "Night"));
		images.put("Sea", Arrays.asList("img/beach.png", "img/night.png"));
		categoryIDs.put("Sea", Arrays.asList("1", "1"));
		titles.put("Land", Arrays.asList("Forest", "City"));
		images.put("Land", Arrays.asList("img/forest.png", "img/city.png"));
		categoryIDs.put("Land", Arrays.asList("2", "2"));
		ExpandableListView list = new ExpandableListView(activity);
		activity.setContentView(list);
		list.setAdapter(new ExpandableListAdapter(activity, Arrays.asList("Sea", "Land"), Arrays.asList("1", "2"),
				titles, images, categoryIDs));
		list.expandGroup(0);
		list.expandGroup(1);
		// Running the pending layout work makes the expanded rows exist as children of the list
		// before they are walked.
		shadowOf(Looper.getMainLooper()).idle();

		// States are compared because each getDrawable lookup can return a new Drawable object
		// that shares one constant state.
		Drawable.ConstantState loading = activity.getDrawable(R.drawable.loading).getConstantState();
		for (int i = 0; i < list.getChildCount(); i++) {
			View row = list.getChildAt(i);
			ImageView image = row.findViewById(R.id.lblListImage);
			// Group rows have no thumbnail view, so a missing image view marks a header row.
			if (image == null) {
				System.out.println("Group: " + text(row, R.id.lblListHeader) + ", ID " + text(row, R.id.lblListHeaderID));
				continue;
			}
			// Waits while the row still shows the loader drawable.
			for (int wait = 0; wait < 500 && image.getDrawable().getConstantState() == loading; wait++) {
				// Sleeping lets a pool thread finish its fetch, and idling runs the posted result;
				// 500 rounds of 10 ms cap the wait at about five seconds.
				Thread.sleep(10);
				shadowOf(Looper.getMainLooper()).idle();
			}
			Bitmap bitmap = ((BitmapDrawable) image.getDrawable()).getBitmap();
			System.out.println("  Child: " + text(row, R.id.lblListItem) + ", ID "
					+ (row.findViewById(R.id.lblListItemID).getVisibility() == View.INVISIBLE ? "invisible" : "visible")
					+ ", image " + bitmap.getWidth() + " x " + bitmap.getHeight());
		}

		// A null title here keeps the one given to the constructor, as HelperTest expects.
		new ShowAlertDialog(activity, "Wallpapers", null, true).displayDialog(null, "Thumbnails loaded", true);
		ShadowAlertDialog dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
		System.out.println("Dialog: " + dialog.getTitle() + " / " + dialog.getMessage());
	}
}
