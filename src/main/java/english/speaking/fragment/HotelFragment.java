/*
 * Shows a list of paired strings loaded from string resources and reads the first string of a
 * tapped pair aloud with Android's text-to-speech engine. onCreateView loads 132 strings and
 * splits them by index parity into two parallel 66-entry arrays. It hands both arrays to
 * HotelAdapter to build the list rows. The tts field is created there, switched to US English in
 * its asynchronous init callback, used by the row click listener, and released in onDestroyView.
 * Each view lifetime therefore owns exactly one engine.
 */
package english.speaking.fragment;

import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.solmevan.nguphaptienganh.R;
import com.google.android.gms.ads.InterstitialAd;

import english.speaking.adapter.HotelAdapter;

import java.util.Locale;

/**
 * Fragment whose whole state is built in onCreateView and torn down in onDestroyView, so a
 * recreated view starts with a fresh adapter and speech engine.
 */
public class HotelFragment extends Fragment {
	private ArrayAdapter arrayAdapter;
	private ListView listView1;
	/**
	 * Declared but never assigned or read in this class.
	 */
	private InterstitialAd interstitialAd;
	/**
	 * Shared by onCreateView, its two anonymous listeners and onDestroyView; it is non-null only
	 * between creating and destroying the view.
	 */
	private TextToSpeech tts;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself; attaching it here as well would add it twice.
		View rootView = inflater.inflate(R.layout.fragment_game, container,
				false);

		// Flat list of ho1 to ho132, read in order, which the two arrays below rely on: index 2i
		// is the spoken text of row i and index 2i+1 is its partner. Adding a row means adding two
		// resources here and one entry to each of the two split arrays, keeping all three in step.
		String strHotel[] = {getResources().getString(R.string.ho1),
				getResources().getString(R.string.ho2),
				getResources().getString(R.string.ho3),
				getResources().getString(R.string.ho4),
				getResources().getString(R.string.ho5),
				getResources().getString(R.string.ho6),
				getResources().getString(R.string.ho7),
				getResources().getString(R.string.ho8),
				getResources().getString(R.string.ho9),
				getResources().getString(R.string.ho10),
				getResources().getString(R.string.ho11),
				getResources().getString(R.string.ho12),
				getResources().getString(R.string.ho13),
				getResources().getString(R.string.ho14),
				getResources().getString(R.string.ho15),
				getResources().getString(R.string.ho16),
				getResources().getString(R.string.ho17),
				getResources().getString(R.string.ho18),
				getResources().getString(R.string.ho19),
				getResources().getString(R.string.ho20),
				getResources().getString(R.string.ho21),
				getResources().getString(R.string.ho22),
				getResources().getString(R.string.ho23),
				getResources().getString(R.string.ho24),
				getResources().getString(R.string.ho25),
				getResources().getString(R.string.ho26),
				getResources().getString(R.string.ho27),
				getResources().getString(R.string.ho28),
				getResources().getString(R.string.ho29),
				getResources().getString(R.string.ho30),
				getResources().getString(R.string.ho31),
				getResources().getString(R.string.ho32),
				getResources().getString(R.string.ho33),
				getResources().getString(R.string.ho34),
				getResources().getString(R.string.ho35),
				getResources().getString(R.string.ho36),
				getResources().getString(R.string.ho37),
				getResources().getString(R.string.ho38),
				getResources().getString(R.string.ho39),
				getResources().getString(R.string.ho40),
				getResources().getString(R.string.ho41),
				getResources().getString(R.string.ho42),
				getResources().getString(R.string.ho43),
				getResources().getString(R.string.ho44),
				getResources().getString(R.string.ho45),
				getResources().getString(R.string.ho46),
				getResources().getString(R.string.ho47),
				getResources().getString(R.string.ho48),
				getResources().getString(R.string.ho49),
				getResources().getString(R.string.ho50),
				getResources().getString(R.string.ho51),
				getResources().getString(R.string.ho52),
				getResources().getString(R.string.ho53),
				getResources().getString(R.string.ho54),
				getResources().getString(R.string.ho55),
				getResources().getString(R.string.ho56),
				getResources().getString(R.string.ho57),
				getResources().getString(R.string.ho58),
				getResources().getString(R.string.ho59),
				getResources().getString(R.string.ho60),
				getResources().getString(R.string.ho61),
				getResources().getString(R.string.ho62),
				getResources().getString(R.string.ho63),
				getResources().getString(R.string.ho64),
				getResources().getString(R.string.ho65),
				getResources().getString(R.string.ho66),
				getResources().getString(R.string.ho67),
				getResources().getString(R.string.ho68),
				getResources().getString(R.string.ho69),
				getResources().getString(R.string.ho70),
				getResources().getString(R.string.ho71),
				getResources().getString(R.string.ho72),
				getResources().getString(R.string.ho73),
				getResources().getString(R.string.ho74),
				getResources().getString(R.string.ho75),
				getResources().getString(R.string.ho76),
				getResources().getString(R.string.ho77),
				getResources().getString(R.string.ho78),
				getResources().getString(R.string.ho79),
				getResources().getString(R.string.ho80),
				getResources().getString(R.string.ho81),
				getResources().getString(R.string.ho82),
				getResources().getString(R.string.ho83),
				getResources().getString(R.string.ho84),
				getResources().getString(R.string.ho85),
				getResources().getString(R.string.ho86),
				getResources().getString(R.string.ho87),
				getResources().getString(R.string.ho88),
				getResources().getString(R.string.ho89),
				getResources().getString(R.string.ho90),
				getResources().getString(R.string.ho91),
				getResources().getString(R.string.ho92),
				getResources().getString(R.string.ho93),
				getResources().getString(R.string.ho94),
				getResources().getString(R.string.ho95),
				getResources().getString(R.string.ho96),
				getResources().getString(R.string.ho97),
				getResources().getString(R.string.ho98),
				getResources().getString(R.string.ho99),
				getResources().getString(R.string.ho100),
				getResources().getString(R.string.ho101),
				getResources().getString(R.string.ho102),
				getResources().getString(R.string.ho103),
				getResources().getString(R.string.ho104),
				getResources().getString(R.string.ho105),
				getResources().getString(R.string.ho106),
				getResources().getString(R.string.ho107),
				getResources().getString(R.string.ho108),
				getResources().getString(R.string.ho109),
				getResources().getString(R.string.ho110),
				getResources().getString(R.string.ho111),
				getResources().getString(R.string.ho112),
				getResources().getString(R.string.ho113),
				getResources().getString(R.string.ho114),
				getResources().getString(R.string.ho115),
				getResources().getString(R.string.ho116),
				getResources().getString(R.string.ho117),
				getResources().getString(R.string.ho118),
				getResources().getString(R.string.ho119),
				getResources().getString(R.string.ho120),
				getResources().getString(R.string.ho121),
				getResources().getString(R.string.ho122),
				getResources().getString(R.string.ho123),
				getResources().getString(R.string.ho124),
				getResources().getString(R.string.ho125),
				getResources().getString(R.string.ho126),
				getResources().getString(R.string.ho127),
				getResources().getString(R.string.ho128),
				getResources().getString(R.string.ho129),
				getResources().getString(R.string.ho130),
				getResources().getString(R.string.ho131),
				getResources().getString(R.string.ho132)

		};
		// Even entries are the English phrases, odd entries their translations
		String strHotelNew[] = { strHotel[0], strHotel[2], strHotel[4],
				strHotel[6], strHotel[8], strHotel[10], strHotel[12],
				strHotel[14], strHotel[16], strHotel[18], strHotel[20],
				strHotel[22], strHotel[24], strHotel[26], strHotel[28],
				strHotel[30], strHotel[32], strHotel[34], strHotel[36],
				strHotel[38], strHotel[40], strHotel[42], strHotel[44],
				strHotel[46], strHotel[48], strHotel[50], strHotel[52],
				strHotel[54], strHotel[56], strHotel[58], strHotel[60],
				strHotel[62], strHotel[64], strHotel[66], strHotel[68],
				strHotel[70], strHotel[72], strHotel[74], strHotel[76],
				strHotel[78], strHotel[80], strHotel[82], strHotel[84],
				strHotel[86], strHotel[88], strHotel[90], strHotel[92],
				strHotel[94], strHotel[96], strHotel[98], strHotel[100],
				strHotel[102], strHotel[104], strHotel[106], strHotel[108],
				strHotel[110], strHotel[112], strHotel[114], strHotel[116],
				strHotel[118], strHotel[120], strHotel[122], strHotel[124],
				strHotel[126], strHotel[128], strHotel[130]

		};
		// Odd indices, one per row, so strHotelVi[i] is strHotel[2i+1]. For example, row 3 pairs
		// strHotel[6] (ho7) in strHotelNew with strHotel[7] (ho8) here, and both arrays have 66
		// entries.
		String strHotelVi[] = { strHotel[1], strHotel[3], strHotel[5],
				strHotel[7], strHotel[9], strHotel[11], strHotel[13],
				strHotel[15], strHotel[17], strHotel[19], strHotel[21],
				strHotel[23], strHotel[25], strHotel[27], strHotel[29],
				strHotel[31], strHotel[33], strHotel[35], strHotel[37],
				strHotel[39], strHotel[41], strHotel[43], strHotel[45],
				strHotel[47], strHotel[49], strHotel[51], strHotel[53],
				strHotel[55], strHotel[57], strHotel[59], strHotel[61],
				strHotel[63], strHotel[65], strHotel[67], strHotel[69],
				strHotel[71], strHotel[73], strHotel[75], strHotel[77],
				strHotel[79], strHotel[81], strHotel[83], strHotel[85],
				strHotel[87], strHotel[89], strHotel[91], strHotel[93],
				strHotel[95], strHotel[97], strHotel[99], strHotel[101],
				strHotel[103], strHotel[105], strHotel[107], strHotel[109],
				strHotel[111], strHotel[113], strHotel[115], strHotel[117],
				strHotel[119], strHotel[121], strHotel[123], strHotel[125],
				strHotel[127], strHotel[129], strHotel[131]

		};

		listView1 = (ListView) rootView.findViewById(R.id.listView1);

		// The adapter receives both parallel arrays and the inter_hotel row layout. The click
		// handler below indexes strHotelNew by list position, so rows must keep the order of that
		// array.
		arrayAdapter = new HotelAdapter(getActivity(),
				R.layout.inter_hotel, strHotelNew, strHotelVi);
		listView1.setAdapter(arrayAdapter);

		// The engine starts asynchronously: the constructor returns at once and onInit runs later.
		// Until the callback has switched the language, speech uses the engine's default language.
		tts = new TextToSpeech(getActivity(),
				new TextToSpeech.OnInitListener() {
					// Reads the tts field rather than a local variable, so it uses the engine
					// stored just after construction.
					@Override
					public void onInit(int status) {
						// On any status other than SUCCESS the language is left untouched and no
						// retry is made.
						if (status == TextToSpeech.SUCCESS) {
							// Any result of LANG_AVAILABLE or higher (a language, country or variant match) switches
							// the engine to US English; a missing or unsupported language leaves its default.
							int result = tts.isLanguageAvailable(Locale.US);
							if (result >= TextToSpeech.LANG_AVAILABLE) {
								tts.setLanguage(Locale.US);
							}
						}
					}
				});

		// A tap only speaks; it does not change the list or any stored state.
		listView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// QUEUE_FLUSH drops any phrase still playing or queued, so tapping a second row
				// cuts off the first instead of waiting for it. Only the strHotelNew entry is
				// spoken; its partner from strHotelVi is never passed to the engine.
				tts.speak(strHotelNew[position], TextToSpeech.QUEUE_FLUSH, null);
			}
		});
		// The same view is later torn down through onDestroyView, which pairs with the engine
		// created above.
		return rootView;
	}

	/**
	 * Counterpart to onCreateView: the engine created there is shut down here before the view goes
	 * away.
	 */
	@Override
	public void onDestroyView() {
		// Each view gets its own engine in onCreateView, so it is released with the view.
		tts.shutdown();
		// The engine is shut down before the superclass call, while the fragment still holds it.
		super.onDestroyView();
	}
}
