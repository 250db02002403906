/*
 * Builds a list of 86 rows from 172 numbered string resources and speaks a row's text aloud when
 * it is tapped. onCreateView reads the strings, splits them into two parallel arrays (odd-numbered
 * and even-numbered), and hands both to an InterAdapter bound to the list. It then starts a
 * TextToSpeech engine, whose asynchronous init callback switches it to US English when that
 * language is available, and installs a click listener that speaks the odd-numbered string of the
 * tapped row. The tts field is shared by the init callback, the click listener and onDestroyView,
 * so onCreateView must run before either of the latter two can use it.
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

import english.speaking.adapter.InterAdapter;

import java.util.Locale;

/**
 * Fragment showing a list of text pairs; it owns a text-to-speech engine whose lifetime matches
 * the fragment's view, not the fragment itself.
 */
public class InterFragment extends Fragment {
    /**
     * The framework re-creates fragments through a public no-argument constructor, so this
     * constructor must stay public and empty; all setup happens in onCreateView.
     */
    public InterFragment() {
    }

    /**
     * The list declared in fragment_game; it is looked up and given its adapter on every
     * onCreateView.
     */
    private ListView listView1;
    private InterstitialAd interstitialAd;
    /**
     * Holds the InterAdapter built in onCreateView; it is declared with the raw ArrayAdapter type
     * and has no generic element type.
     */
    private ArrayAdapter arrayAdapter;
    /**
     * Assigned a new engine in each onCreateView and shut down in onDestroyView; until the first
     * onCreateView it is null.
     */
    private TextToSpeech tts;

    /**
     * Runs each time the view is built, so the strings are re-read, the arrays rebuilt and a fresh
     * speech engine is started on every pass.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the framework adds the returned view to container itself;
        // container is still passed so the root gets the right layout params.
        View rootView = inflater.inflate(R.layout.fragment_game, container, false);

        // getResources() needs the fragment to be attached to an activity, which holds during
        // onCreateView. The 172 strings form pairs in order: (c1, c2), (c3, c4), and so on up to
        // (c171, c172). Each pair becomes one row.
        final String c1 = getResources().getString(R.string.inter1);
        final String c2 = getResources().getString(R.string.inter2);
        final String c3 = getResources().getString(R.string.inter3);
        final String c4 = getResources().getString(R.string.inter4);
        final String c5 = getResources().getString(R.string.inter5);
        final String c6 = getResources().getString(R.string.inter6);
        final String c7 = getResources().getString(R.string.inter7);
        final String c8 = getResources().getString(R.string.inter8);
        final String c9 = getResources().getString(R.string.inter9);
        final String c10 = getResources().getString(R.string.inter10);
        final String c11 = getResources().getString(R.string.inter11);
        final String c12 = getResources().getString(R.string.inter12);
        final String c13 = getResources().getString(R.string.inter13);
        final String c14 = getResources().getString(R.string.inter14);
        final String c15 = getResources().getString(R.string.inter15);
        final String c16 = getResources().getString(R.string.inter16);
        final String c17 = getResources().getString(R.string.inter17);
        final String c18 = getResources().getString(R.string.inter18);
        final String c19 = getResources().getString(R.string.inter19);
        final String c20 = getResources().getString(R.string.inter20);
        final String c21 = getResources().getString(R.string.inter21);
        final String c22 = getResources().getString(R.string.inter22);
        final String c23 = getResources().getString(R.string.inter23);
        final String c24 = getResources().getString(R.string.inter24);
        final String c25 = getResources().getString(R.string.inter25);
        final String c26 = getResources().getString(R.string.inter26);
        final String c27 = getResources().getString(R.string.inter27);
        final String c28 = getResources().getString(R.string.inter28);
        final String c29 = getResources().getString(R.string.inter29);
        final String c30 = getResources().getString(R.string.inter30);
        final String c31 = getResources().getString(R.string.inter31);
        final String c32 = getResources().getString(R.string.inter32);
        final String c33 = getResources().getString(R.string.inter33);
        final String c34 = getResources().getString(R.string.inter34);
        final String c35 = getResources().getString(R.string.inter35);
        final String c36 = getResources().getString(R.string.inter36);
        final String c37 = getResources().getString(R.string.inter37);
        final String c38 = getResources().getString(R.string.inter38);
        final String c39 = getResources().getString(R.string.inter39);
        final String c40 = getResources().getString(R.string.inter40);
        final String c41 = getResources().getString(R.string.inter41);
        final String c42 = getResources().getString(R.string.inter42);
        final String c43 = getResources().getString(R.string.inter43);
        final String c44 = getResources().getString(R.string.inter44);
        final String c45 = getResources().getString(R.string.inter45);
        final String c46 = getResources().getString(R.string.inter46);
        final String c47 = getResources().getString(R.string.inter47);
        final String c48 = getResources().getString(R.string.inter48);
        final String c49 = getResources().getString(R.string.inter49);
        final String c50 = getResources().getString(R.string.inter50);
        final String c51 = getResources().getString(R.string.inter51);
        final String c52 = getResources().getString(R.string.inter52);
        final String c53 = getResources().getString(R.string.inter53);
        final String c54 = getResources().getString(R.string.inter54);
        final String c55 = getResources().getString(R.string.inter55);
        final String c56 = getResources().getString(R.string.inter56);
        final String c57 = getResources().getString(R.string.inter57);
        final String c58 = getResources().getString(R.string.inter58);
        final String c59 = getResources().getString(R.string.inter59);
        final String c60 = getResources().getString(R.string.inter60);
        final String c61 = getResources().getString(R.string.inter61);
        final String c62 = getResources().getString(R.string.inter62);
        final String c63 = getResources().getString(R.string.inter63);
        final String c64 = getResources().getString(R.string.inter64);
        final String c65 = getResources().getString(R.string.inter65);
        final String c66 = getResources().getString(R.string.inter66);
        final String c67 = getResources().getString(R.string.inter67);
        final String c68 = getResources().getString(R.string.inter68);
        final String c69 = getResources().getString(R.string.inter69);
        final String c70 = getResources().getString(R.string.inter70);
        final String c71 = getResources().getString(R.string.inter71);
        final String c72 = getResources().getString(R.string.inter72);
        final String c73 = getResources().getString(R.string.inter73);
        final String c74 = getResources().getString(R.string.inter74);
        final String c75 = getResources().getString(R.string.inter75);
        final String c76 = getResources().getString(R.string.inter76);
        final String c77 = getResources().getString(R.string.inter77);
        final String c78 = getResources().getString(R.string.inter78);
        final String c79 = getResources().getString(R.string.inter79);
        final String c80 = getResources().getString(R.string.inter80);
        final String c81 = getResources().getString(R.string.inter81);
        final String c82 = getResources().getString(R.string.inter82);
        final String c83 = getResources().getString(R.string.inter83);
        final String c84 = getResources().getString(R.string.inter84);
        final String c85 = getResources().getString(R.string.inter85);
        final String c86 = getResources().getString(R.string.inter86);
        final String c87 = getResources().getString(R.string.inter87);
        final String c88 = getResources().getString(R.string.inter88);
        final String c89 = getResources().getString(R.string.inter89);
        final String c90 = getResources().getString(R.string.inter90);
        final String c91 = getResources().getString(R.string.inter91);
        final String c92 = getResources().getString(R.string.inter92);
        final String c93 = getResources().getString(R.string.inter93);
        final String c94 = getResources().getString(R.string.inter94);
        final String c95 = getResources().getString(R.string.inter95);
        final String c96 = getResources().getString(R.string.inter96);
        final String c97 = getResources().getString(R.string.inter97);
        final String c98 = getResources().getString(R.string.inter98);
        final String c99 = getResources().getString(R.string.inter99);
        final String c100 = getResources().getString(R.string.inter100);
        final String c101 = getResources().getString(R.string.inter101);
        final String c102 = getResources().getString(R.string.inter102);
        final String c103 = getResources().getString(R.string.inter103);
        final String c104 = getResources().getString(R.string.inter104);
        final String c105 = getResources().getString(R.string.inter105);
        final String c106 = getResources().getString(R.string.inter106);
        final String c107 = getResources().getString(R.string.inter107);
        final String c108 = getResources().getString(R.string.inter108);
        final String c109 = getResources().getString(R.string.inter109);
        final String c110 = getResources().getString(R.string.inter110);
        final String c111 = getResources().getString(R.string.inter111);
        final String c112 = getResources().getString(R.string.inter112);
        final String c113 = getResources().getString(R.string.inter113);
        final String c114 = getResources().getString(R.string.inter114);
        final String c115 = getResources().getString(R.string.inter115);
        final String c116 = getResources().getString(R.string.inter116);
        final String c117 = getResources().getString(R.string.inter117);
        final String c118 = getResources().getString(R.string.inter118);
        final String c119 = getResources().getString(R.string.inter119);
        final String c120 = getResources().getString(R.string.inter120);
        final String c121 = getResources().getString(R.string.inter121);
        final String c122 = getResources().getString(R.string.inter122);
        final String c123 = getResources().getString(R.string.inter123);
        final String c124 = getResources().getString(R.string.inter124);
        final String c125 = getResources().getString(R.string.inter125);
        final String c126 = getResources().getString(R.string.inter126);
        final String c127 = getResources().getString(R.string.inter127);
        final String c128 = getResources().getString(R.string.inter128);
        final String c129 = getResources().getString(R.string.inter129);
        final String c130 = getResources().getString(R.string.inter130);
        final String c131 = getResources().getString(R.string.inter131);
        final String c132 = getResources().getString(R.string.inter132);
        final String c133 = getResources().getString(R.string.inter133);
        final String c134 = getResources().getString(R.string.inter134);
        final String c135 = getResources().getString(R.string.inter135);
        final String c136 = getResources().getString(R.string.inter136);
        final String c137 = getResources().getString(R.string.inter137);
        final String c138 = getResources().getString(R.string.inter138);
        final String c139 = getResources().getString(R.string.inter139);
        final String c140 = getResources().getString(R.string.inter140);
        final String c141 = getResources().getString(R.string.inter141);
        final String c142 = getResources().getString(R.string.inter142);
        final String c143 = getResources().getString(R.string.inter143);
        final String c144 = getResources().getString(R.string.inter144);
        final String c145 = getResources().getString(R.string.inter145);
        final String c146 = getResources().getString(R.string.inter146);
        final String c147 = getResources().getString(R.string.inter147);
        final String c148 = getResources().getString(R.string.inter148);
        final String c149 = getResources().getString(R.string.inter149);
        final String c150 = getResources().getString(R.string.inter150);
        final String c151 = getResources().getString(R.string.inter151);
        final String c152 = getResources().getString(R.string.inter152);
        final String c153 = getResources().getString(R.string.inter153);
        final String c154 = getResources().getString(R.string.inter154);
        final String c155 = getResources().getString(R.string.inter155);
        final String c156 = getResources().getString(R.string.inter156);
        final String c157 = getResources().getString(R.string.inter157);
        final String c158 = getResources().getString(R.string.inter158);
        final String c159 = getResources().getString(R.string.inter159);
        final String c160 = getResources().getString(R.string.inter160);
        final String c161 = getResources().getString(R.string.inter161);
        final String c162 = getResources().getString(R.string.inter162);
        final String c163 = getResources().getString(R.string.inter163);
        final String c164 = getResources().getString(R.string.inter164);
        final String c165 = getResources().getString(R.string.inter165);
        final String c166 = getResources().getString(R.string.inter166);
        final String c167 = getResources().getString(R.string.inter167);
        final String c168 = getResources().getString(R.string.inter168);
        final String c169 = getResources().getString(R.string.inter169);
        final String c170 = getResources().getString(R.string.inter170);
        final String c171 = getResources().getString(R.string.inter171);
        // The last string read; the total must stay even so that every odd-numbered string has an
        // even-numbered partner at the same array position.
        final String c172 = getResources().getString(R.string.inter172);

        // Odd-numbered strings are the spoken entries, even-numbered ones their companions
        final String[] content = new String[]{
                c1, c3, c5, c7, c9,
                c11, c13, c15, c17, c19,
                c21, c23, c25, c27, c29,
                c31, c33, c35, c37, c39,
                c41, c43, c45, c47, c49,
                c51, c53, c55, c57, c59,
                c61, c63, c65, c67, c69,
                c71, c73, c75, c77, c79,
                c81, c83, c85, c87, c89,
                c91, c93, c95, c97, c99,
                c101, c103, c105, c107, c109,
                c111, c113, c115, c117, c119,
                c121, c123, c125, c127, c129,
                c131, c133, c135, c137, c139,
                c141, c143, c145, c147, c149,
                c151, c153, c155, c157, c159,
                c161, c163, c165, c167, c169,
                c171};
        // Position i here holds string 2i+2, while position i of content holds string 2i+1. For
        // example, position 0 pairs c1 with c2, and position 85 pairs c171 with c172. Both arrays
        // have 86 entries; a new pair must be added to both arrays at the same position, or every
        // later row would be misaligned.
        final String[] content2 = new String[]{
                c2, c4, c6, c8, c10,
                c12, c14, c16, c18, c20,
                c22, c24, c26, c28, c30,
                c32, c34, c36, c38, c40,
                c42, c44, c46, c48, c50,
                c52, c54, c56, c58, c60,
                c62, c64, c66, c68, c70,
                c72, c74, c76, c78, c80,
                c82, c84, c86, c88, c90,
                c92, c94, c96, c98, c100,
                c102, c104, c106, c108, c110,
                c112, c114, c116, c118, c120,
                c122, c124, c126, c128, c130,
                c132, c134, c136, c138, c140,
                c142, c144, c146, c148, c150,
                c152, c154, c156, c158, c160,
                c162, c164, c166, c168, c170,
                c172};
        // The lookup runs on rootView rather than the activity, because the inflated view is not
        // yet attached to the window at this point.
        listView1 = (ListView) rootView.findViewById(R.id.listView1);
        // Each row is rendered with the inter_pv layout. The adapter receives both arrays, so the
        // spoken text and its companion travel together by position.
        arrayAdapter = new InterAdapter(getActivity(), R.layout.inter_pv, content, content2);
        // Setting the adapter here means the rows exist before the click listener below is
        // registered.
        listView1.setAdapter(arrayAdapter);

        // The constructor returns at once and the engine binds in the background. onInit is
        // delivered later, so a tap that comes before a SUCCESS status reaches an engine that is
        // not ready to speak.
        tts = new TextToSpeech(getActivity(), new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                // Any status other than SUCCESS skips the language check entirely; the engine
                // object stays in the field and clicks still call speak on it.
                if (status == TextToSpeech.SUCCESS) {
                    // isLanguageAvailable only queries the engine; nothing changes until
                    // setLanguage is called below.
                    int result = tts.isLanguageAvailable(Locale.US);
                    // Any result of LANG_AVAILABLE or higher (a language, country or variant match) switches
                    // the engine to US English; a missing or unsupported language leaves its default.
                    if (result >= TextToSpeech.LANG_AVAILABLE) {
                        // Sets US English as the language for all later speak calls on this
                        // engine.
                        tts.setLanguage(Locale.US);
                    }
                }
            }
        });
        // The listener is registered on the list, so position is the index of the tapped row in
        // the adapter's data.
        listView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Speaks only the odd-numbered string of the row; the companion in content2 is
                // never spoken. For example, a tap on the third row gives position 2, which speaks
                // content[2], that is c5. QUEUE_FLUSH drops whatever is still speaking or queued,
                // so a quick second tap cuts off the first. The null argument passes no extra
                // speech parameters.
                tts.speak(content[position], TextToSpeech.QUEUE_FLUSH, null);
            }
        });
        // The returned view becomes the fragment's view, and its destruction later triggers
        // onDestroyView.
        return rootView;
    }

    /**
     * Relies on onCreateView having assigned tts. After the shutdown the field still refers to the
     * stopped engine until the next onCreateView replaces it.
     */
    @Override
    public void onDestroyView() {
        // Each view gets its own engine in onCreateView, so it is released with the view.
        tts.shutdown();
        // Framework teardown of the view runs only after the engine has been released.
        super.onDestroyView();
    }
}
