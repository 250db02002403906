/*
 * Shows a list of paired text resources, cong1 to cong122, and reads the first item of a pair
 * aloud in US English when its row is tapped. onCreateView inflates the layout and loads every
 * string. It splits them into two parallel arrays of 61 entries each and hands both to
 * CongsoAdapter. It then creates a TextToSpeech engine and a click listener that reads from the
 * first array. The tts field is shared by the init callback, the click listener and onDestroyView,
 * so it is set once per view in onCreateView and shut down when that view is torn down.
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

import english.speaking.adapter.CongsoAdapter;

import java.util.Locale;

public class CongsoFragment extends Fragment{
	/**
	 * Set again on every onCreateView, since the fragment may outlive several of its views.
	 */
	private ListView listView1;
	/**
	 * Declared with the raw ArrayAdapter type but always holds a CongsoAdapter built over the two
	 * text arrays.
	 */
	private ArrayAdapter arrayAdapter;
	/**
	 * Used from the onInit callback, the item click listener and onDestroyView; it is null until
	 * onCreateView first runs.
	 */
	private TextToSpeech tts;

	public CongsoFragment() {
		// Empty constructor required for fragment subclasses
	}

	/**
	 * Inflates with attachToRoot false because the framework adds the returned view to container
	 * itself; passing true would try to attach it twice.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_game, container,
				false);
		// getResources works here because the fragment is attached to its activity during
		// onCreateView, and each string is resolved for the device's current locale.
		String c1=getResources().getString(R.string.cong1);
		String c2=getResources().getString(R.string.cong2);
		String c3=getResources().getString(R.string.cong3);
		String c4=getResources().getString(R.string.cong4);
		String c5=getResources().getString(R.string.cong5);
		String c6=getResources().getString(R.string.cong6);
		String c7=getResources().getString(R.string.cong7);
		String c8=getResources().getString(R.string.cong8);
		String c9=getResources().getString(R.string.cong9);
		String c10=getResources().getString(R.string.cong10);
		String c11=getResources().getString(R.string.cong11);
		String c12=getResources().getString(R.string.cong12);
		String c13=getResources().getString(R.string.cong13);
		String c14=getResources().getString(R.string.cong14);
		String c15=getResources().getString(R.string.cong15);
		String c16=getResources().getString(R.string.cong16);
		String c17=getResources().getString(R.string.cong17);
		String c18=getResources().getString(R.string.cong18);
		String c19=getResources().getString(R.string.cong19);
		String c20=getResources().getString(R.string.cong20);
		String c21=getResources().getString(R.string.cong21);
		String c22=getResources().getString(R.string.cong22);
		String c23=getResources().getString(R.string.cong23);
		String c24=getResources().getString(R.string.cong24);
		String c25=getResources().getString(R.string.cong25);
		String c26=getResources().getString(R.string.cong26);
		String c27=getResources().getString(R.string.cong27);
		String c28=getResources().getString(R.string.cong28);
		String c29=getResources().getString(R.string.cong29);
		String c30=getResources().getString(R.string.cong30);
		String c31=getResources().getString(R.string.cong31);
		String c32=getResources().getString(R.string.cong32);
		String c33=getResources().getString(R.string.cong33);
		String c34=getResources().getString(R.string.cong34);
		String c35=getResources().getString(R.string.cong35);
		String c36=getResources().getString(R.string.cong36);
		String c37=getResources().getString(R.string.cong37);
		String c38=getResources().getString(R.string.cong38);
		String c39=getResources().getString(R.string.cong39);
		String c40=getResources().getString(R.string.cong40);
		String c41=getResources().getString(R.string.cong41);
		String c42=getResources().getString(R.string.cong42);
		String c43=getResources().getString(R.string.cong43);
		String c44=getResources().getString(R.string.cong44);
		String c45=getResources().getString(R.string.cong45);
		String c46=getResources().getString(R.string.cong46);
		String c47=getResources().getString(R.string.cong47);
		String c48=getResources().getString(R.string.cong48);
		String c49=getResources().getString(R.string.cong49);
		String c50=getResources().getString(R.string.cong50);
		String c51=getResources().getString(R.string.cong51);
		String c52=getResources().getString(R.string.cong52);
		String c53=getResources().getString(R.string.cong53);
		String c54=getResources().getString(R.string.cong54);
		String c55=getResources().getString(R.string.cong55);
		String c56=getResources().getString(R.string.cong56);
		String c57=getResources().getString(R.string.cong57);
		String c58=getResources().getString(R.string.cong58);
		String c59=getResources().getString(R.string.cong59);
		String c60=getResources().getString(R.string.cong60);
		String c61=getResources().getString(R.string.cong61);
		String c62=getResources().getString(R.string.cong62);
		String c63=getResources().getString(R.string.cong63);
		String c64=getResources().getString(R.string.cong64);
		String c65=getResources().getString(R.string.cong65);
		String c66=getResources().getString(R.string.cong66);
		String c67=getResources().getString(R.string.cong67);
		String c68=getResources().getString(R.string.cong68);
		String c69=getResources().getString(R.string.cong69);
		String c70=getResources().getString(R.string.cong70);
		String c71=getResources().getString(R.string.cong71);
		String c72=getResources().getString(R.string.cong72);
		String c73=getResources().getString(R.string.cong73);
		String c74=getResources().getString(R.string.cong74);
		String c75=getResources().getString(R.string.cong75);
		String c76=getResources().getString(R.string.cong76);
		String c77=getResources().getString(R.string.cong77);
		String c78=getResources().getString(R.string.cong78);
		String c79=getResources().getString(R.string.cong79);
		String c80=getResources().getString(R.string.cong80);
		String c81=getResources().getString(R.string.cong81);
		String c82=getResources().getString(R.string.cong82);
		String c83=getResources().getString(R.string.cong83);
		String c84=getResources().getString(R.string.cong84);
		String c85=getResources().getString(R.string.cong85);
		String c86=getResources().getString(R.string.cong86);
		String c87=getResources().getString(R.string.cong87);
		String c88=getResources().getString(R.string.cong88);
		String c89=getResources().getString(R.string.cong89);
		String c90=getResources().getString(R.string.cong90);
		String c91=getResources().getString(R.string.cong91);
		String c92=getResources().getString(R.string.cong92);
		String c93=getResources().getString(R.string.cong93);
		String c94=getResources().getString(R.string.cong94);
		String c95=getResources().getString(R.string.cong95);
		String c96=getResources().getString(R.string.cong96);
		String c97=getResources().getString(R.string.cong97);
		String c98=getResources().getString(R.string.cong98);
		String c99=getResources().getString(R.string.cong99);
		String c100=getResources().getString(R.string.cong100);
		String c101=getResources().getString(R.string.cong101);
		String c102=getResources().getString(R.string.cong102);
		String c103=getResources().getString(R.string.cong103);
		String c104=getResources().getString(R.string.cong104);
		String c105=getResources().getString(R.string.cong105);
		String c106=getResources().getString(R.string.cong106);
		String c107=getResources().getString(R.string.cong107);
		String c108=getResources().getString(R.string.cong108);
		String c109=getResources().getString(R.string.cong109);
		String c110=getResources().getString(R.string.cong110);
		String c111=getResources().getString(R.string.cong111);
		String c112=getResources().getString(R.string.cong112);
		String c113=getResources().getString(R.string.cong113);
		String c114=getResources().getString(R.string.cong114);
		String c115=getResources().getString(R.string.cong115);
		String c116=getResources().getString(R.string.cong116);
		String c117=getResources().getString(R.string.cong117);
		String c118=getResources().getString(R.string.cong118);
		String c119=getResources().getString(R.string.cong119);
		String c120=getResources().getString(R.string.cong120);
		String c121=getResources().getString(R.string.cong121);
		String c122=getResources().getString(R.string.cong122);
		
		
		// Odd-numbered strings go to content (spoken on click), even-numbered ones to content2
		final String[] content = { c1, c3, c5, c7, c9, c11, c13,
				c15, c17, c19, c21, c23, c25, c27, c29, c31, c33, c35, c37,
				c39, c41, c43, c45, c47, c49, c51, c53, c55, c57, c59,c61,c63,
				c65,c67,c69,c71,c73,c75,c77,c79,c81,c83,c85,
				c87,c89,c91,c93,c95,c97,c99,c101,c103,c105,
				c107,c109,c111,c113,c115,c117,c119,c121};
		// Unlike content, this array is not captured by the anonymous listener, so it need not be
		// final. Index i in both arrays pairs c(2i+1) with c(2i+2): position 0 gives c1 and c2,
		// and position 60 gives c121 and c122. A new pair must be appended to both arrays so their
		// lengths and indices stay matched.
		String[] content2 = { c2, c4, c6, c8, c10, c12, c14,
				c16, c18, c20, c22, c24, c26, c28, c30, c32, c34, c36, c38,
				c40, c42, c44, c46, c48, c50, c52, c54, c56, c58, c60,c62,c64,
				c66,c68,c70,c72,c74,c76,c78,c80,c82,c84,c86,
				c88,c90,c92,c94,c96,c98,c100,c102,c104,c106,
				c108,c110,c112,c114,c116,c118,c120,c122 };
		// The id must exist in fragment_game, or findViewById returns null and setAdapter below
		// throws.
		listView1 = (ListView) rootView.findViewById(R.id.listView1);
		// The adapter gets both arrays and the inter_congso row layout, so row position and array
		// index refer to the same pair.
		arrayAdapter = new CongsoAdapter(getActivity(),
				R.layout.inter_congso, content,content2);

		listView1.setAdapter(arrayAdapter);
		// The constructor returns at once and the engine reports readiness later through onInit.
		// The callback refers to the tts field rather than a local, because an anonymous class
		// cannot read a local variable that is still being initialized by this expression.
		tts = new TextToSpeech(getActivity(),
				new TextToSpeech.OnInitListener() {
					@Override
					public void onInit(int status) {
						// On any status other than SUCCESS nothing is configured, and the engine
						// keeps whatever state it has.
						if (status == TextToSpeech.SUCCESS) {
							int result = tts.isLanguageAvailable(Locale.US);
							// Any result of LANG_AVAILABLE or higher (a language, country or variant match) switches
							// the engine to US English; a missing or unsupported language leaves its default.
							if (result >= TextToSpeech.LANG_AVAILABLE) {
								tts.setLanguage(Locale.US);
							}
						}
					}
				});
		// The listener captures the final content array, so it keeps using the strings loaded for
		// this view even after the resources change.
		listView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// position indexes content directly, so tapping the third row (position 2) speaks
				// c5. QUEUE_FLUSH drops any speech still playing or queued, so a quick second tap
				// cuts off the first. The null third argument passes no extra parameters to the
				// engine.
				tts.speak(content[position], TextToSpeech.QUEUE_FLUSH, null);
			}
		});
		// The returned view is what the framework destroys later, which triggers onDestroyView and
		// releases this view's engine.
		return rootView;
	}

	@Override
	public void onDestroyView() {
		// Each view gets its own engine in onCreateView, so it is released with the view.
		tts.shutdown();
		// The engine is shut down before the superclass tears down the view, so no speech outlives
		// the list that started it.
		super.onDestroyView();
	}
}
