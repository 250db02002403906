/*
 * Checks that every title of each lesson book opens a lesson page whose HTML title matches it. For
 * each title the book's menu row is clicked again, the chosen item's intent is checked for its
 * activity and "index", and the page the lesson's WebView loaded is read back from the assets.
 */
package english.grammar;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;

import com.solmevan.nguphaptienganh.MainActivity;
import com.solmevan.nguphaptienganh.R;

import java.io.InputStream;
import java.util.Scanner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class LessonsTest {

	@SuppressWarnings("unchecked")
	private static void everyTitleOpensItsPage(int row, int titlesId, Class<?> detail) throws Exception {
		MainActivity start = Robolectric.setupActivity(MainActivity.class);
		ListView menu = (ListView) start.findViewById(R.id.lvPractice);
		String[] titles = start.getResources().getStringArray(titlesId);
		for (int i = 0; i < titles.length; i++) {
			// Choosing an item closes the dialog, so the row is clicked again for each title to
			// reopen it.
			menu.performItemClick(null, row, row);
			AlertDialog list = ShadowAlertDialog.getLatestAlertDialog();
			assertEquals(titles.length, list.getListView().getAdapter().getCount());
			shadowOf(list).clickOnItem(i);
			Intent intent = shadowOf(start).getNextStartedActivity();
			assertEquals(detail.getName(), intent.getComponent().getClassName());
			assertEquals(i, intent.getIntExtra("index", -1));

			Activity lesson = Robolectric.buildActivity((Class<Activity>) detail, intent).setup().get();
			String url = shadowOf((WebView) lesson.findViewById(R.id.webView1)).getLastLoadedUrl();
			InputStream page = lesson.getAssets().open(url.replace("file:///android_asset/", ""));
			// The \A delimiter matches only at the start of the input, so next() returns the whole
			// page.
			String html = new Scanner(page, "UTF-8").useDelimiter("\\A").next();
			// The + 8 keeps "</title>", which is eight characters long, in the compared text.
			assertEquals(url, "<title>" + titles[i] + "</title>",
					html.substring(html.indexOf("<title>"), html.indexOf("</title>") + 8));
		}
	}

	@Test
	public void basicBookTitlesOpenTheirPages() throws Exception {
		everyTitleOpensItsPage(1, R.array.basic_array, DetailPast.class);
	}

	@Test
	public void tensesBookTitlesOpenTheirPages() throws Exception {
		everyTitleOpensItsPage(2, R.array.tenses_array, DetailPresent.class);
	}

	@Test
	public void cobanBookTitlesOpenTheirPages() throws Exception {
		everyTitleOpensItsPage(3, R.array.coban_array, DetailFuture.class);
	}
}
