/*
 * Shows a list of 71 string pairs and reads the first string of a pair aloud in US English when
 * its row is tapped. onCreateView reads the string resources ha1 to ha142 and splits them into two
 * index-aligned arrays, odd-numbered into content and even-numbered into content2, then hands both
 * to DoiAdapter for the ListView. It also creates a TextToSpeech engine, whose init callback picks
 * the language, and a click listener that speaks content at the tapped position. The tts field is
 * the state they share: onCreateView builds it, the callback and listener use it, and
 * onDestroyView shuts it down, so each view lifecycle gets and releases one engine.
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

import english.speaking.adapter.DoiAdapter;

import java.util.Locale;

/**
 * Keeps no data beyond what onCreateView rebuilds; every field is reassigned each time a new view
 * is created.
 */
public class CaudoiFragment extends Fragment {
    /**
     * Null until the first onCreateView and replaced on every later call; both anonymous listeners
     * read this field through the fragment rather than capturing a local, so they act on whichever
     * engine is current.
     */
    private TextToSpeech tts;
    /**
     * The list from fragment_game, whose row positions index straight into content.
     */
    private ListView listView1;
    /**
     * Declared as a raw ArrayAdapter, while the object stored is always a DoiAdapter.
     */
    private ArrayAdapter arrayAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing container lets the row's layout params resolve against the parent, while false
        // leaves attaching to the fragment manager, which adds the returned view itself.
        View rootView = inflater.inflate(R.layout.fragment_game, container, false);

        // Strings are read in numeric order from ha1 to ha142, and 142 values make 71 pairs, one
        // per list row. Adding a row needs a new odd and even resource here plus an entry in each
        // array below, in the same slot.
        String c1 = getResources().getString(R.string.ha1);
        String c2 = getResources().getString(R.string.ha2);
        String c3 = getResources().getString(R.string.ha3);
        String c4 = getResources().getString(R.string.ha4);
        String c5 = getResources().getString(R.string.ha5);
        String c6 = getResources().getString(R.string.ha6);
        String c7 = getResources().getString(R.string.ha7);
        String c8 = getResources().getString(R.string.ha8);
        String c9 = getResources().getString(R.string.ha9);
        String c10 = getResources().getString(R.string.ha10);
        String c11 = getResources().getString(R.string.ha11);
        String c12 = getResources().getString(R.string.ha12);
        String c13 = getResources().getString(R.string.ha13);
        String c14 = getResources().getString(R.string.ha14);
        String c15 = getResources().getString(R.string.ha15);
        String c16 = getResources().getString(R.string.ha16);
        String c17 = getResources().getString(R.string.ha17);
        String c18 = getResources().getString(R.string.ha18);
        String c19 = getResources().getString(R.string.ha19);
        String c20 = getResources().getString(R.string.ha20);
        String c21 = getResources().getString(R.string.ha21);
        String c22 = getResources().getString(R.string.ha22);
        String c23 = getResources().getString(R.string.ha23);
        String c24 = getResources().getString(R.string.ha24);
        String c25 = getResources().getString(R.string.ha25);
        String c26 = getResources().getString(R.string.ha26);
        String c27 = getResources().getString(R.string.ha27);
        String c28 = getResources().getString(R.string.ha28);
        String c29 = getResources().getString(R.string.ha29);
        String c30 = getResources().getString(R.string.ha30);
        String c31 = getResources().getString(R.string.ha31);
        String c32 = getResources().getString(R.string.ha32);
        String c33 = getResources().getString(R.string.ha33);
        String c34 = getResources().getString(R.string.ha34);
        String c35 = getResources().getString(R.string.ha35);
        String c36 = getResources().getString(R.string.ha36);
        String c37 = getResources().getString(R.string.ha37);
        String c38 = getResources().getString(R.string.ha38);
        String c39 = getResources().getString(R.string.ha39);
        String c40 = getResources().getString(R.string.ha40);
        String c41 = getResources().getString(R.string.ha41);
        String c42 = getResources().getString(R.string.ha42);
        String c43 = getResources().getString(R.string.ha43);
        String c44 = getResources().getString(R.string.ha44);
        String c45 = getResources().getString(R.string.ha45);
        String c46 = getResources().getString(R.string.ha46);
        String c47 = getResources().getString(R.string.ha47);
        String c48 = getResources().getString(R.string.ha48);
        String c49 = getResources().getString(R.string.ha49);
        String c50 = getResources().getString(R.string.ha50);
        String c51 = getResources().getString(R.string.ha51);
        String c52 = getResources().getString(R.string.ha52);
        String c53 = getResources().getString(R.string.ha53);
        String c54 = getResources().getString(R.string.ha54);
        String c55 = getResources().getString(R.string.ha55);
        String c56 = getResources().getString(R.string.ha56);
        String c57 = getResources().getString(R.string.ha57);
        String c58 = getResources().getString(R.string.ha58);
        String c59 = getResources().getString(R.string.ha59);
        String c60 = getResources().getString(R.string.ha60);
        String c61 = getResources().getString(R.string.ha61);
        String c62 = getResources().getString(R.string.ha62);
        String c63 = getResources().getString(R.string.ha63);
        String c64 = getResources().getString(R.string.ha64);
        String c65 = getResources().getString(R.string.ha65);
        String c66 = getResources().getString(R.string.ha66);
        String c67 = getResources().getString(R.string.ha67);
        String c68 = getResources().getString(R.string.ha68);
        String c69 = getResources().getString(R.string.ha69);
        String c70 = getResources().getString(R.string.ha70);
        String c71 = getResources().getString(R.string.ha71);
        String c72 = getResources().getString(R.string.ha72);
        String c73 = getResources().getString(R.string.ha73);
        String c74 = getResources().getString(R.string.ha74);
        String c75 = getResources().getString(R.string.ha75);
        String c76 = getResources().getString(R.string.ha76);
        String c77 = getResources().getString(R.string.ha77);
        String c78 = getResources().getString(R.string.ha78);
        String c79 = getResources().getString(R.string.ha79);
        String c80 = getResources().getString(R.string.ha80);
        String c81 = getResources().getString(R.string.ha81);
        String c82 = getResources().getString(R.string.ha82);
        String c83 = getResources().getString(R.string.ha83);
        String c84 = getResources().getString(R.string.ha84);
        String c85 = getResources().getString(R.string.ha85);
        String c86 = getResources().getString(R.string.ha86);
        String c87 = getResources().getString(R.string.ha87);
        String c88 = getResources().getString(R.string.ha88);
        String c89 = getResources().getString(R.string.ha89);
        String c90 = getResources().getString(R.string.ha90);
        String c91 = getResources().getString(R.string.ha91);
        String c92 = getResources().getString(R.string.ha92);
        String c93 = getResources().getString(R.string.ha93);
        String c94 = getResources().getString(R.string.ha94);
        String c95 = getResources().getString(R.string.ha95);
        String c96 = getResources().getString(R.string.ha96);
        String c97 = getResources().getString(R.string.ha97);
        String c98 = getResources().getString(R.string.ha98);
        String c99 = getResources().getString(R.string.ha99);
        String c100 = getResources().getString(R.string.ha100);
        String c101 = getResources().getString(R.string.ha101);
        String c102 = getResources().getString(R.string.ha102);
        String c103 = getResources().getString(R.string.ha103);
        String c104 = getResources().getString(R.string.ha104);
        String c105 = getResources().getString(R.string.ha105);
        String c106 = getResources().getString(R.string.ha106);
        String c107 = getResources().getString(R.string.ha107);
        String c108 = getResources().getString(R.string.ha108);
        String c109 = getResources().getString(R.string.ha109);
        String c110 = getResources().getString(R.string.ha110);
        String c111 = getResources().getString(R.string.ha111);
        String c112 = getResources().getString(R.string.ha112);
        String c113 = getResources().getString(R.string.ha113);
        String c114 = getResources().getString(R.string.ha114);
        String c115 = getResources().getString(R.string.ha115);
        String c116 = getResources().getString(R.string.ha116);
        String c117 = getResources().getString(R.string.ha117);
        String c118 = getResources().getString(R.string.ha118);
        String c119 = getResources().getString(R.string.ha119);
        String c120 = getResources().getString(R.string.ha120);
        String c121 = getResources().getString(R.string.ha121);
        String c122 = getResources().getString(R.string.ha122);
        String c123 = getResources().getString(R.string.ha123);
        String c124 = getResources().getString(R.string.ha124);
        String c125 = getResources().getString(R.string.ha125);
        String c126 = getResources().getString(R.string.ha126);
        String c127 = getResources().getString(R.string.ha127);
        String c128 = getResources().getString(R.string.ha128);
        String c129 = getResources().getString(R.string.ha129);
        String c130 = getResources().getString(R.string.ha130);
        String c131 = getResources().getString(R.string.ha131);
        String c132 = getResources().getString(R.string.ha132);
        String c133 = getResources().getString(R.string.ha133);
        String c134 = getResources().getString(R.string.ha134);
        String c135 = getResources().getString(R.string.ha135);
        String c136 = getResources().getString(R.string.ha136);
        String c137 = getResources().getString(R.string.ha137);
        String c138 = getResources().getString(R.string.ha138);
        String c139 = getResources().getString(R.string.ha139);
        String c140 = getResources().getString(R.string.ha140);
        String c141 = getResources().getString(R.string.ha141);
        String c142 = getResources().getString(R.string.ha142);



        // Odd-numbered strings are the spoken lines; each is paired with the next even-numbered one.
        final String[] content = {
                c1,c3,c5, c7, c9,
                c11,c13, c15,
                c17,c19,c21,c23,c25,c27,c29,c31,c33,c35,c37,c39,c41,
                c43,c45,c47,c49,c51,c53,c55,c57,c59,
                c61,c63,c65,c67,c69,c71,c73,c75,c77,c79,
                c81,c83,c85,c87,c89,c91,c93,c95,c97,c99,
                c101,c103,c105,c107,c109,c111,c113,c115,c117,c119,
                c121,c123,c125,c127,c129,c131,c133,c135,c137,c139, c141
        };

         // Must match content in length (71 each) and in order, because the adapter receives both
         // and index p of one belongs with index p of the other; for example row 3 holds c7 with
         // c8. This array goes to the adapter but is never spoken.
         String []content2 = {
               c2,c4,c6,c8, c10,
               c12,c14, c16,
               c18,c20,c22,c24,c26,c28,c30,c32,c34,c36,c38,c40,c42,
                c44,c46,c48,c50,c52,c54,c56,c58,c60,
                c62,c64,c66,c68,c70,c72,c74,c76,c78,c80,
                c82,c84,c86,c88,c90,c92,c94,c96,c98,c100,
                c102,c104,c106,c108,c110,c112,c114,c116,c118,c120,
               c122,c124,c126,c128,c130,c132,c134,c136,c138,c140,c142


        };
        // The lookup runs on rootView rather than getView(), because the fragment's own view is
        // not set until this method returns; the cast relies on listView1 in fragment_game being a
        // ListView.
        listView1=(ListView)rootView.findViewById(R.id.listView1);
        // The adapter gets the activity as context, iterview as the row layout and both arrays;
        // getActivity() is non-null here because a fragment is attached while its view is being
        // created.
        arrayAdapter = new DoiAdapter(getActivity(),R.layout.iterview,content,content2);
        listView1.setAdapter(arrayAdapter);
        // The engine binds to the system speech service and reports the outcome later through
        // onInit, so the language choice below happens after this constructor returns, not in line
        // with it.
        tts=new TextToSpeech(getActivity(), new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                // Only SUCCESS leads on to the language check; any other status returns without
                // touching the engine.
                if(status==TextToSpeech.SUCCESS){
                    // Any result of LANG_AVAILABLE or higher (a language, country or variant match) switches
                    // the engine to US English; a missing or unsupported language leaves its default.
                    int result=tts.isLanguageAvailable(Locale.US);
                    if(result>=TextToSpeech.LANG_AVAILABLE){
                        tts.setLanguage(Locale.US);
                    }
                }

            }
        });

        // Rows and content share indexes, so the click position picks the sentence directly, with
        // no lookup through the adapter or the row id.
        listView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position,
                                    long id) {
                // Row p speaks content[p], which is resource ha(2p+1): row 0 says ha1, row 3 says
                // ha7 and row 70 says ha141. QUEUE_FLUSH drops whatever is still playing or
                // queued, so tapping another row cuts off the previous sentence; the null argument
                // passes no extra speech parameters.
                tts.speak(content[position],TextToSpeech.QUEUE_FLUSH,null);

            }
        });

        // The returned view becomes the fragment's view, and the list, adapter and click listener
        // set above stay bound to it until onDestroyView.
        return rootView;
    }

    /**
     * Leaving the screen also cuts off any sentence still being read, since shutdown stops the
     * engine before freeing it.
     */
    @Override
    public void onDestroyView() {
        // Each view gets its own engine in onCreateView, so it is released with the view.
        tts.shutdown();
        super.onDestroyView();
    }
}
