/*
 * Opens each phrase book in turn and checks that its list pairs consecutive string resources. It
 * then checks that tapping a row speaks that row's first phrase with TextToSpeech set to US
 * English, and that destroying the screen shuts the engine down. Book b is opened through the
 * "topic" extra, so prefixes and strings follow PhraseBookActivity's topic order.
 */
package english.speaking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.res.Resources;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.solmevan.nguphaptienganh.PhraseBookActivity;
import com.solmevan.nguphaptienganh.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowTextToSpeech;

@RunWith(RobolectricTestRunner.class)
public class PhraseBookTest {

	/**
	 * Collects the text of every TextView under a view, depth first, so a row's texts come out in
	 * layout order.
	 */
	private static void texts(View view, List<String> out) {
		if (view instanceof TextView) {
			out.add(((TextView) view).getText().toString());
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				texts(((ViewGroup) view).getChildAt(i), out);
			}
		}
	}

	@Test
	public void everyBookPairsPhrasesAndSpeaksTheEnglishInUsEnglish() {
		// Registers US English as an available language in Robolectric's speech shadow before any
		// book starts its engine.
		ShadowTextToSpeech.addLanguageAvailability(Locale.US);
		Resources res = RuntimeEnvironment.getApplication().getResources();
		String[] prefixes = { "c", "inter", "cong", "git", "he", "ho", "di", "ha" };
		int[] strings = { 124, 172, 122, 156, 148, 132, 110, 142 };
		for (int book = 0; book < prefixes.length; book++) {
			Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhraseBookActivity.class)
					.putExtra(PhraseBookActivity.EXTRA_TOPIC, book);
			ActivityController<PhraseBookActivity> controller = Robolectric.buildActivity(PhraseBookActivity.class,
					intent).setup();
			PhraseBookActivity activity = controller.get();
			ListView list = (ListView) activity.findViewById(R.id.listView1);
			ListAdapter adapter = list.getAdapter();
			// A book's row count is half its number in strings: 124 gives 62 rows.
			assertEquals(strings[book] / 2, adapter.getCount());
			String[] pair = new String[2];
			for (int row = 0; row < adapter.getCount(); row++) {
				for (int half = 0; half < 2; half++) {
					// Row r pairs resources prefix + (2r + 1) and prefix + (2r + 2), so row 0 of
					// the first book uses "c1" and "c2".
					pair[half] = res.getString(res.getIdentifier(prefixes[book] + (2 * row + 1 + half),
							"string", "com.solmevan.nguphaptienganh"));
				}
				List<String> shown = new ArrayList<String>();
				texts(adapter.getView(row, null, list), shown);
				assertEquals(prefixes[book] + row, pair[0] + "|" + pair[1], shown.get(0) + "|" + shown.get(1));
			}

			TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
			// onInit is fired by hand with SUCCESS, so the language chosen on initialisation can
			// be read next.
			shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
			assertEquals(Locale.US, shadowOf(tts).getCurrentLanguage());
			int last = adapter.getCount() - 1;
			list.performItemClick(null, last, last);
			// After the loop, pair still holds the last row's phrases, so its first phrase is the
			// expected speech.
			assertEquals(pair[0], shadowOf(tts).getLastSpokenText());
			controller.pause().stop().destroy();
			// Destroying the screen must shut the engine down.
			assertTrue(shadowOf(tts).isShutdown());
		}
	}
}
