/*
 * Shows a list of paired texts loaded from string resources and reads a row's first text aloud
 * when it is tapped. onCreateView reads resources c1 through c124 and splits them by odd and even
 * number into two parallel 62-entry arrays. It hands both arrays to MyAdapter to fill listView1,
 * and it creates a TextToSpeech engine whose init callback switches to US English when the device
 * supports it. The init callback, the click listener and onDestroyView share the tts field, so
 * each created view is served by the engine made alongside it.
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

import english.speaking.adapter.MyAdapter;

import java.util.Locale;

/**
 * Each call to onCreateView rebuilds the arrays, adapter and speech engine from resources, so
 * nothing carries over from an earlier view.
 */
public class TetFragment extends Fragment {
    private ListView listView1;
    private ArrayAdapter arrayAdapter;
    /**
     * Assigned in onCreateView and then used by the init callback, the row click listener and
     * onDestroyView.
     */
    private TextToSpeech tts;

    /**
     * Runs each time the fragment needs a view. The arrays are filled first because both the
     * adapter and the click listener capture them.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself; attaching it here too would give it a parent before that happens.
        View rootView = inflater.inflate(R.layout.fragment_game, container,
                false);
        // Resources c1 to c124 are treated as consecutive pairs, c1 with c2, c3 with c4 and so on,
        // so the total must stay even for every question to have an answer. An id absent from R
        // fails to compile, and getString throws Resources.NotFoundException when an id has no
        // value for the current configuration.
        String c1 = getResources().getString(R.string.c1);
        String c2 = getResources().getString(R.string.c2);
        String c3 = getResources().getString(R.string.c3);
        String c4 = getResources().getString(R.string.c4);
        String c5 = getResources().getString(R.string.c5);
        String c6 = getResources().getString(R.string.c6);
        String c7 = getResources().getString(R.string.c7);
        String c8 = getResources().getString(R.string.c8);
        String c9 = getResources().getString(R.string.c9);
        String c10 = getResources().getString(R.string.c10);
        String c11 = getResources().getString(R.string.c11);
        String c12 = getResources().getString(R.string.c12);
        String c13 = getResources().getString(R.string.c13);
        String c14 = getResources().getString(R.string.c14);
        String c15 = getResources().getString(R.string.c15);
        String c16 = getResources().getString(R.string.c16);
        String c17 = getResources().getString(R.string.c17);
        String c18 = getResources().getString(R.string.c18);
        String c19 = getResources().getString(R.string.c19);
        String c20 = getResources().getString(R.string.c20);
        String c21 = getResources().getString(R.string.c21);
        String c22 = getResources().getString(R.string.c22);

        String c23 = getResources().getString(R.string.c23);
        String c24 = getResources().getString(R.string.c24);
        String c25 = getResources().getString(R.string.c25);
        String c26 = getResources().getString(R.string.c26);
        String c27 = getResources().getString(R.string.c27);
        String c28 = getResources().getString(R.string.c28);
        String c29 = getResources().getString(R.string.c29);
        String c30 = getResources().getString(R.string.c30);
        String c31 = getResources().getString(R.string.c31);
        String c32 = getResources().getString(R.string.c32);
        String c33 = getResources().getString(R.string.c33);
        String c34 = getResources().getString(R.string.c34);
        String c35 = getResources().getString(R.string.c35);
        String c36 = getResources().getString(R.string.c36);
        String c37 = getResources().getString(R.string.c37);
        String c38 = getResources().getString(R.string.c38);
        String c39 = getResources().getString(R.string.c39);
        String c40 = getResources().getString(R.string.c40);
        String c41 = getResources().getString(R.string.c41);
        String c42 = getResources().getString(R.string.c42);
        String c43 = getResources().getString(R.string.c43);
        String c44 = getResources().getString(R.string.c44);

        String c45 = getResources().getString(R.string.c45);
        String c46 = getResources().getString(R.string.c46);
        String c47 = getResources().getString(R.string.c47);
        String c48 = getResources().getString(R.string.c48);
        String c49 = getResources().getString(R.string.c49);
        String c50 = getResources().getString(R.string.c50);
        String c51 = getResources().getString(R.string.c51);
        String c52 = getResources().getString(R.string.c52);
        String c53 = getResources().getString(R.string.c53);
        String c54 = getResources().getString(R.string.c54);
        String c55 = getResources().getString(R.string.c55);
        String c56 = getResources().getString(R.string.c56);
        String c57 = getResources().getString(R.string.c57);
        String c58 = getResources().getString(R.string.c58);
        String c59 = getResources().getString(R.string.c59);
        String c60 = getResources().getString(R.string.c60);
        String c61 = getResources().getString(R.string.c61);
        String c62 = getResources().getString(R.string.c62);
        String c63 = getResources().getString(R.string.c63);
        String c64 = getResources().getString(R.string.c64);
        String c65 = getResources().getString(R.string.c65);
        String c66 = getResources().getString(R.string.c66);

        String c67 = getResources().getString(R.string.c67);
        String c68 = getResources().getString(R.string.c68);
        String c69 = getResources().getString(R.string.c69);
        String c70 = getResources().getString(R.string.c70);
        String c71 = getResources().getString(R.string.c71);
        String c72 = getResources().getString(R.string.c72);
        String c73 = getResources().getString(R.string.c73);
        String c74 = getResources().getString(R.string.c74);
        String c75 = getResources().getString(R.string.c75);
        String c76 = getResources().getString(R.string.c76);
        String c77 = getResources().getString(R.string.c77);
        String c78 = getResources().getString(R.string.c78);
        String c79 = getResources().getString(R.string.c79);
        String c80 = getResources().getString(R.string.c80);
        String c81 = getResources().getString(R.string.c81);
        String c82 = getResources().getString(R.string.c82);
        String c83 = getResources().getString(R.string.c83);
        String c84 = getResources().getString(R.string.c84);
        String c85 = getResources().getString(R.string.c85);
        String c86 = getResources().getString(R.string.c86);
        String c87 = getResources().getString(R.string.c87);
        String c88 = getResources().getString(R.string.c88);
        String c89 = getResources().getString(R.string.c89);

        String c90 = getResources().getString(R.string.c90);
        String c91 = getResources().getString(R.string.c91);
        String c92 = getResources().getString(R.string.c92);
        String c93 = getResources().getString(R.string.c93);
        String c94 = getResources().getString(R.string.c94);
        String c95 = getResources().getString(R.string.c95);
        String c96 = getResources().getString(R.string.c96);
        String c97 = getResources().getString(R.string.c97);
        String c98 = getResources().getString(R.string.c98);
        String c99 = getResources().getString(R.string.c99);
        String c100 = getResources().getString(R.string.c100);
        String c101 = getResources().getString(R.string.c101);
        String c102 = getResources().getString(R.string.c102);
        String c103 = getResources().getString(R.string.c103);
        String c104 = getResources().getString(R.string.c104);
        String c105 = getResources().getString(R.string.c105);
        String c106 = getResources().getString(R.string.c106);
        String c107 = getResources().getString(R.string.c107);
        String c108 = getResources().getString(R.string.c108);
        String c109 = getResources().getString(R.string.c109);
        String c110 = getResources().getString(R.string.c110);
        String c111 = getResources().getString(R.string.c111);
        String c112 = getResources().getString(R.string.c112);
        String c113 = getResources().getString(R.string.c113);
        String c114 = getResources().getString(R.string.c114);
        String c115 = getResources().getString(R.string.c115);
        String c116 = getResources().getString(R.string.c116);
        String c117 = getResources().getString(R.string.c117);
        String c118 = getResources().getString(R.string.c118);
        String c119 = getResources().getString(R.string.c119);
        String c120 = getResources().getString(R.string.c120);
        String c121 = getResources().getString(R.string.c121);
        String c122 = getResources().getString(R.string.c122);
        String c123 = getResources().getString(R.string.c123);
        String c124 = getResources().getString(R.string.c124);
        // Odd-numbered strings, 62 entries: list position p maps to c(2p+1), so position 0 is c1
        // and the last position, 61, is c123. The array is final because the anonymous click
        // listener reads it.
        final String[] question = new String[]{c1, c3,c5,c7,c9,c11,c13,c15,c17,c19,c21,c23,c25,c27,c29,c31,c33,c35,c37,c39,
                c41,c43,c45,c47,c49,c51,c53,c55,c57,c59,c61,c63,c65,c67,c69,c71,c73,c75,c77,c79,c81,c83,c85,c87,c89,
                c91,c93,c95,c97,c99,c101,c103,c105,c107,c109,c111,c113,c115,c117,c119,c121,c123
        };
        // Even-numbered strings in the same order, so answers[p] is c(2p+2): position 0 pairs c1
        // with c2, and position 61 pairs c123 with c124. A new pair must go into both arrays at
        // the same index, or every later row shows a mismatched pair.
        final String[] answers = new String[]{c2, c4,c6,c8,c10,c12,c14,c16,c18,c20,c22,c24,c26,c28,c30,c32,c34,c36,c38,c40,
                c42,c44,c46,c48,c50,c52,c54,c56,c58,c60,c62,c64,c66,c68,c70,c72,c74,c76,c78,c80,c82,c84,c86,c88,c90,
                c92,c94,c96,c98,c100,c102,c104,c106,c108,c110,c112,c114,c116,c118,c120,c122,c124
        };

        // The cast relies on fragment_game containing a ListView with id listView1; findViewById
        // returns null otherwise, and setAdapter below would then throw.
        listView1 = (ListView) rootView.findViewById(R.id.listView1);
        // MyAdapter receives both arrays and the iterview row layout, and the way each row shows
        // its pair is decided there.
        arrayAdapter = new MyAdapter(getActivity(), R.layout.iterview,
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
                // in the same order; tapping the third row, for example, speaks question[2], which
                // is c5. QUEUE_FLUSH drops speech still playing or queued, so quick taps do not
                // pile up. The null third argument passes no extra speech parameters.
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
