/*
 * Shows a list of paired texts loaded from string resources and reads a row's first text aloud
 * when it is tapped. onCreateView reads resources di1 through di110 and splits them by odd and
 * even number into two parallel 55-entry arrays. It hands both arrays to SmsAdapter to fill
 * listView1, and it creates a TextToSpeech engine whose init callback picks US English when the
 * device supports it. The init callback, the row click listener and onDestroyView all go through
 * the tts field, so each created view is served by the engine made alongside it.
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
import android.widget.ImageView;
import android.widget.ListView;

import com.solmevan.nguphaptienganh.R;
import com.google.android.gms.ads.InterstitialAd;

import english.speaking.adapter.SmsAdapter;

import java.util.Locale;

/**
 * Each call to onCreateView rebuilds the arrays, adapter and speech engine from resources, so
 * nothing carries over from an earlier view.
 */
public class SmsFragment extends Fragment {
    private ListView listView1;
    private ArrayAdapter arrayAdapter;
    /**
     * Assigned in onCreateView and then used by the init callback, the row click listener and
     * onDestroyView.
     */
    private TextToSpeech tts;
    private InterstitialAd interstitialAd;
    private ImageView imageView1;

    /**
     * Runs each time the fragment needs a view. The data is built first because the adapter and
     * the click listener both capture the finished arrays.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself; attaching it here too would give it a parent before that happens.
        View rootView = inflater.inflate(R.layout.fragment_game, container,
                false);
        getResources().getString(R.string.tn);
        // Resources di1 to di110 are treated as consecutive pairs, di1 with di2, di3 with di4 and
        // so on, so the total must stay even for every question to get an answer. An id absent
        // from R fails to compile, and getString throws Resources.NotFoundException when an id has
        // no value for the current configuration.
        String c1 = getResources().getString(R.string.di1);
        String c2 = getResources().getString(R.string.di2);
        String c3 = getResources().getString(R.string.di3);
        String c4 = getResources().getString(R.string.di4);
        String c5 = getResources().getString(R.string.di5);
        String c6 = getResources().getString(R.string.di6);
        String c7 = getResources().getString(R.string.di7);
        String c8 = getResources().getString(R.string.di8);
        String c9 = getResources().getString(R.string.di9);
        String c10 = getResources().getString(R.string.di10);
        String c11 = getResources().getString(R.string.di11);
        String c12 = getResources().getString(R.string.di12);
        String c13 = getResources().getString(R.string.di13);
        String c14 = getResources().getString(R.string.di14);
        String c15 = getResources().getString(R.string.di15);
        String c16 = getResources().getString(R.string.di16);
        String c17 = getResources().getString(R.string.di17);
        String c18 = getResources().getString(R.string.di18);
        String c19 = getResources().getString(R.string.di19);
        String c20 = getResources().getString(R.string.di20);
        String c21 = getResources().getString(R.string.di21);
        String c22 = getResources().getString(R.string.di22);

        String c23 = getResources().getString(R.string.di23);
        String c24 = getResources().getString(R.string.di24);
        String c25 = getResources().getString(R.string.di25);
        String c26 = getResources().getString(R.string.di26);
        String c27 = getResources().getString(R.string.di27);
        String c28 = getResources().getString(R.string.di28);
        String c29 = getResources().getString(R.string.di29);
        String c30 = getResources().getString(R.string.di30);
        String c31 = getResources().getString(R.string.di31);
        String c32 = getResources().getString(R.string.di32);
        String c33 = getResources().getString(R.string.di33);
        String c34 = getResources().getString(R.string.di34);
        String c35 = getResources().getString(R.string.di35);
        String c36 = getResources().getString(R.string.di36);
        String c37 = getResources().getString(R.string.di37);
        String c38 = getResources().getString(R.string.di38);
        String c39 = getResources().getString(R.string.di39);
        String c40 = getResources().getString(R.string.di40);
        String c41 = getResources().getString(R.string.di41);
        String c42 = getResources().getString(R.string.di42);
        String c43 = getResources().getString(R.string.di43);
        String c44 = getResources().getString(R.string.di44);

        String c45 = getResources().getString(R.string.di45);
        String c46 = getResources().getString(R.string.di46);
        String c47 = getResources().getString(R.string.di47);
        String c48 = getResources().getString(R.string.di48);
        String c49 = getResources().getString(R.string.di49);
        String c50 = getResources().getString(R.string.di50);
        String c51 = getResources().getString(R.string.di51);
        String c52 = getResources().getString(R.string.di52);
        String c53 = getResources().getString(R.string.di53);
        String c54 = getResources().getString(R.string.di54);
        String c55 = getResources().getString(R.string.di55);
        String c56 = getResources().getString(R.string.di56);
        String c57 = getResources().getString(R.string.di57);
        String c58 = getResources().getString(R.string.di58);
        String c59 = getResources().getString(R.string.di59);
        String c60 = getResources().getString(R.string.di60);
        String c61 = getResources().getString(R.string.di61);
        String c62 = getResources().getString(R.string.di62);
        String c63 = getResources().getString(R.string.di63);
        String c64 = getResources().getString(R.string.di64);
        String c65 = getResources().getString(R.string.di65);
        String c66 = getResources().getString(R.string.di66);

        String c67 = getResources().getString(R.string.di67);
        String c68 = getResources().getString(R.string.di68);
        String c69 = getResources().getString(R.string.di69);
        String c70 = getResources().getString(R.string.di70);
        String c71 = getResources().getString(R.string.di71);
        String c72 = getResources().getString(R.string.di72);
        String c73 = getResources().getString(R.string.di73);
        String c74 = getResources().getString(R.string.di74);
        String c75 = getResources().getString(R.string.di75);
        String c76 = getResources().getString(R.string.di76);
        String c77 = getResources().getString(R.string.di77);
        String c78 = getResources().getString(R.string.di78);
        String c79 = getResources().getString(R.string.di79);
        String c80 = getResources().getString(R.string.di80);
        String c81 = getResources().getString(R.string.di81);
        String c82 = getResources().getString(R.string.di82);
        String c83 = getResources().getString(R.string.di83);
        String c84 = getResources().getString(R.string.di84);
        String c85 = getResources().getString(R.string.di85);
        String c86 = getResources().getString(R.string.di86);
        String c87 = getResources().getString(R.string.di87);
        String c88 = getResources().getString(R.string.di88);
        String c89 = getResources().getString(R.string.di89);

        String c90 = getResources().getString(R.string.di90);
        String c91 = getResources().getString(R.string.di91);
        String c92 = getResources().getString(R.string.di92);
        String c93 = getResources().getString(R.string.di93);
        String c94 = getResources().getString(R.string.di94);
        String c95 = getResources().getString(R.string.di95);
        String c96 = getResources().getString(R.string.di96);
        String c97 = getResources().getString(R.string.di97);
        String c98 = getResources().getString(R.string.di98);
        String c99 = getResources().getString(R.string.di99);
        String c100 = getResources().getString(R.string.di100);
        String c101 = getResources().getString(R.string.di101);
        String c102 = getResources().getString(R.string.di102);
        String c103 = getResources().getString(R.string.di103);
        String c104 = getResources().getString(R.string.di104);
        String c105 = getResources().getString(R.string.di105);
        String c106 = getResources().getString(R.string.di106);
        String c107 = getResources().getString(R.string.di107);
        String c108 = getResources().getString(R.string.di108);
        String c109 = getResources().getString(R.string.di109);
        String c110 = getResources().getString(R.string.di110);
        // Odd-numbered strings, 55 entries: list position p maps to di(2p+1), so position 0 is di1
        // and position 54 is di109. The array is final because the anonymous click listener reads
        // it.
        final String[] question = new String[]{c1, c3,c5,c7,c9,c11,c13,c15,c17,c19,c21,c23,c25,c27,c29,c31,c33,c35,c37,c39,
                c41,c43,c45,c47,c49,c51,c53,c55,c57,c59,c61,c63,c65,c67,c69,c71,c73,c75,c77,c79,c81,c83,c85,c87,c89,
                c91,c93,c95,c97,c99,c101,c103,c105,c107,c109
        };
        // Even-numbered strings in the same order, so answers[p] is di(2p+2) and pairs with
        // question[p]. A new pair must go into both arrays at the same index, or every later row
        // pairs the wrong texts.
        final String[] answers = new String[]{c2, c4,c6,c8,c10,c12,c14,c16,c18,c20,c22,c24,c26,c28,c30,c32,c34,c36,c38,c40,
                c42,c44,c46,c48,c50,c52,c54,c56,c58,c60,c62,c64,c66,c68,c70,c72,c74,c76,c78,c80,c82,c84,c86,c88,c90,
                c92,c94,c96,c98,c100,c102,c104,c106,c108,c110
        };

        // The cast relies on fragment_game containing a ListView with id listView1; findViewById
        // returns null otherwise, and setAdapter below would then throw.
        listView1 = (ListView) rootView.findViewById(R.id.listView1);
        // SmsAdapter receives both arrays and the iterview row layout, and the way each row shows
        // its pair is decided there.
        arrayAdapter = new SmsAdapter(getActivity(), R.layout.iterview,
                question, answers);
        listView1.setAdapter(arrayAdapter);
        // Binding to the speech service is asynchronous, and the callback reads tts only on
        // SUCCESS, which arrives after the constructor has returned and the field is set.
        tts = new TextToSpeech(getActivity(), new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status == TextToSpeech.SUCCESS) {
                    // Set preferred language to US english.
                    // Note that a language may not be available, and the result will indicate this.
                    int result = tts.isLanguageAvailable(Locale.US);
                    // Any result of LANG_AVAILABLE or higher (a language, country or variant match) switches
                    // the engine to US English; a missing or unsupported language leaves its default.
                    if (result >= TextToSpeech.LANG_AVAILABLE) {
                        tts.setLanguage(Locale.US);
                    }
                }
            }
        });

        // Tapping a row speaks only its question text; answers reach the screen through the
        // adapter but are never spoken.
        listView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes question directly, so rows must match question one to one and
                // in the same order. QUEUE_FLUSH cuts off any speech still playing, so a new tap
                // replaces the previous text instead of waiting behind it. The null third argument
                // passes no extra speech parameters.
                tts.speak(question[position], TextToSpeech.QUEUE_FLUSH, null);
            }
        });
        return rootView;
    }

    /**
     * After shutdown this engine cannot speak again; a later onCreateView assigns a fresh engine
     * to tts rather than reusing this one.
     */
    @Override
    public void onDestroyView() {
        // Each view gets its own engine in onCreateView, so it is released with the view.
        tts.shutdown();
        super.onDestroyView();
    }
}
