/*
 * Shows a list of 78 paired text entries loaded from numbered string resources, and reads the
 * first text of a pair aloud in US English when its row is tapped. onCreateView inflates the
 * layout and splits the 156 strings into two parallel arrays. It hands both arrays to
 * GiaitriAdapter, starts a TextToSpeech engine and wires each row click to that engine. The engine
 * lives in a field shared by the click listener and onDestroyView, so speaking depends on
 * onCreateView having run and stops being possible once onDestroyView has shut the engine down.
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

import english.speaking.adapter.GiaitriAdapter;

import java.util.Locale;

/**
 * Fragment whose three fields are all assigned in onCreateView and are only meaningful between
 * that call and onDestroyView, because the list, its adapter and the speech engine are all rebuilt
 * each time the view is created.
 */
public class GaitriFragment extends Fragment {
    private ListView listView1;
    /**
     * Declared as a raw ArrayAdapter but holds the GiaitriAdapter built in onCreateView, so the
     * list's rows come from that subclass and not from plain ArrayAdapter behaviour.
     */
    private ArrayAdapter arrayAdapter;
    /**
     * Speech engine used by the row click listener; it is created per view and released in
     * onDestroyView, so any code that speaks outside that window would be using a shut-down
     * engine.
     */
    private TextToSpeech tts;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment machinery attaches the returned view to the
        // container itself; attaching here as well would add the view twice.
        final View rootView = inflater.inflate(R.layout.fragment_game, container, false);
        // The resources git1 to git156 are read one by one; adding or removing an entry means
        // changing both the reads and the two array literals below, which take every other number.
        String git1=getResources().getString(R.string.git1);
        String git2=getResources().getString(R.string.git2);
        String git3=getResources().getString(R.string.git3);
        String git4=getResources().getString(R.string.git4);
        String git5=getResources().getString(R.string.git5);
        String git6=getResources().getString(R.string.git6);
        String git7=getResources().getString(R.string.git7);
        String git8=getResources().getString(R.string.git8);
        String git9=getResources().getString(R.string.git9);
        String git10=getResources().getString(R.string.git10);
        String git11=getResources().getString(R.string.git11);
        String git12=getResources().getString(R.string.git12);
        String git13=getResources().getString(R.string.git13);
        String git14=getResources().getString(R.string.git14);
        String git15=getResources().getString(R.string.git15);
        String git16=getResources().getString(R.string.git16);
        String git17=getResources().getString(R.string.git17);
        String git18=getResources().getString(R.string.git18);
        String git19=getResources().getString(R.string.git19);
        String git20=getResources().getString(R.string.git20);
        String git21=getResources().getString(R.string.git21);
        String git22=getResources().getString(R.string.git22);
        String git23=getResources().getString(R.string.git23);
        String git24=getResources().getString(R.string.git24);
        String git25=getResources().getString(R.string.git25);
        String git26=getResources().getString(R.string.git26);
        String git27=getResources().getString(R.string.git27);
        String git28=getResources().getString(R.string.git28);
        String git29=getResources().getString(R.string.git29);
        String git30=getResources().getString(R.string.git30);
        String git31=getResources().getString(R.string.git31);
        String git32=getResources().getString(R.string.git32);
        String git33=getResources().getString(R.string.git33);
        String git34=getResources().getString(R.string.git34);
        String git35=getResources().getString(R.string.git35);
        String git36=getResources().getString(R.string.git36);
        String git37=getResources().getString(R.string.git37);
        String git38=getResources().getString(R.string.git38);
        String git39=getResources().getString(R.string.git39);
        String git40=getResources().getString(R.string.git40);
        String git41=getResources().getString(R.string.git41);
        String git42=getResources().getString(R.string.git42);
        String git43=getResources().getString(R.string.git43);
        String git44=getResources().getString(R.string.git44);
        String git45=getResources().getString(R.string.git45);
        String git46=getResources().getString(R.string.git46);
        String git47=getResources().getString(R.string.git47);
        String git48=getResources().getString(R.string.git48);
        String git49=getResources().getString(R.string.git49);
        String git50=getResources().getString(R.string.git50);
        String git51=getResources().getString(R.string.git51);
        String git52=getResources().getString(R.string.git52);
        String git53=getResources().getString(R.string.git53);
        String git54=getResources().getString(R.string.git54);
        String git55=getResources().getString(R.string.git55);
        String git56=getResources().getString(R.string.git56);
        String git57=getResources().getString(R.string.git57);
        String git58=getResources().getString(R.string.git58);
        String git59=getResources().getString(R.string.git59);
        String git60=getResources().getString(R.string.git60);
        String git61=getResources().getString(R.string.git61);
        String git62=getResources().getString(R.string.git62);
        String git63=getResources().getString(R.string.git63);
        String git64=getResources().getString(R.string.git64);
        String git65=getResources().getString(R.string.git65);
        String git66=getResources().getString(R.string.git66);
        String git67=getResources().getString(R.string.git67);
        String git68=getResources().getString(R.string.git68);
        String git69=getResources().getString(R.string.git69);
        String git70=getResources().getString(R.string.git70);
        String git71=getResources().getString(R.string.git71);
        String git72=getResources().getString(R.string.git72);
        String git73=getResources().getString(R.string.git73);
        String git74=getResources().getString(R.string.git74);
        String git75=getResources().getString(R.string.git75);
        String git76=getResources().getString(R.string.git76);
        String git77=getResources().getString(R.string.git77);
        String git78=getResources().getString(R.string.git78);
        String git79=getResources().getString(R.string.git79);
        String git80=getResources().getString(R.string.git80);
        String git81=getResources().getString(R.string.git81);
        String git82=getResources().getString(R.string.git82);
        String git83=getResources().getString(R.string.git83);
        String git84=getResources().getString(R.string.git84);
        String git85=getResources().getString(R.string.git85);
        String git86=getResources().getString(R.string.git86);
        String git87=getResources().getString(R.string.git87);
        String git88=getResources().getString(R.string.git88);
        String git89=getResources().getString(R.string.git89);
        String git90=getResources().getString(R.string.git90);
        String git91=getResources().getString(R.string.git91);
        String git92=getResources().getString(R.string.git92);
        String git93=getResources().getString(R.string.git93);
        String git94=getResources().getString(R.string.git94);
        String git95=getResources().getString(R.string.git95);
        String git96=getResources().getString(R.string.git96);
        String git97=getResources().getString(R.string.git97);
        String git98=getResources().getString(R.string.git98);
        String git99=getResources().getString(R.string.git99);
        String git100=getResources().getString(R.string.git100);
        String git101=getResources().getString(R.string.git101);
        String git102=getResources().getString(R.string.git102);
        String git103=getResources().getString(R.string.git103);
        String git104=getResources().getString(R.string.git104);
        String git105=getResources().getString(R.string.git105);
        String git106=getResources().getString(R.string.git106);
        String git107=getResources().getString(R.string.git107);
        String git108=getResources().getString(R.string.git108);
        String git109=getResources().getString(R.string.git109);
        String git110=getResources().getString(R.string.git110);
        String git111=getResources().getString(R.string.git111);
        String git112=getResources().getString(R.string.git112);
        String git113=getResources().getString(R.string.git113);
        String git114=getResources().getString(R.string.git114);
        String git115=getResources().getString(R.string.git115);
        String git116=getResources().getString(R.string.git116);
        String git117=getResources().getString(R.string.git117);
        String git118=getResources().getString(R.string.git118);
        String git119=getResources().getString(R.string.git119);
        String git120=getResources().getString(R.string.git120);
        String git121=getResources().getString(R.string.git121);
        String git122=getResources().getString(R.string.git122);
        String git123=getResources().getString(R.string.git123);
        String git124=getResources().getString(R.string.git124);
        String git125=getResources().getString(R.string.git125);
        String git126=getResources().getString(R.string.git126);
        String git127=getResources().getString(R.string.git127);
        String git128=getResources().getString(R.string.git128);
        String git129=getResources().getString(R.string.git129);
        String git130=getResources().getString(R.string.git130);
        String git131=getResources().getString(R.string.git131);
        String git132=getResources().getString(R.string.git132);
        String git133=getResources().getString(R.string.git133);
        String git134=getResources().getString(R.string.git134);
        String git135=getResources().getString(R.string.git135);
        String git136=getResources().getString(R.string.git136);
        String git137=getResources().getString(R.string.git137);
        String git138=getResources().getString(R.string.git138);
        String git139=getResources().getString(R.string.git139);
        String git140=getResources().getString(R.string.git140);
        String git141=getResources().getString(R.string.git141);
        String git142=getResources().getString(R.string.git142);
        String git143=getResources().getString(R.string.git143);
        String git144=getResources().getString(R.string.git144);
        String git145=getResources().getString(R.string.git145);
        String git146=getResources().getString(R.string.git146);
        String git147=getResources().getString(R.string.git147);
        String git148=getResources().getString(R.string.git148);
        String git149=getResources().getString(R.string.git149);
        String git150=getResources().getString(R.string.git150);
        String git151=getResources().getString(R.string.git151);
        String git152=getResources().getString(R.string.git152);
        String git153=getResources().getString(R.string.git153);
        String git154=getResources().getString(R.string.git154);
        String git155=getResources().getString(R.string.git155);
        String git156=getResources().getString(R.string.git156);
        // Odd-numbered strings form the first half of each pair, 78 entries in all, so content[i]
        // is git(2i+1): i = 0 gives git1 and i = 77 gives git155. It is final because the
        // anonymous click listener captures it.
        final String [] content={git1,git3,git5,git7,git9,git11,git13,git15,git17,git19,git21,git23,git25,git27,git29,
                git31,git33,git35,git37,git39,git41,git43,git45,git47,git49,
                git51,git53,git55,git57,git59,git61,git63,git65,git67,git69,
                git71,git73,git75,git77,git79,git81,git83,git85,git87,git89,
                git91,git93,git95,git97,git99,git101,git103,git105,git107,git109,
                git111,git113,git115,git117,git119,git121,git123,git125,git127,git129,
                git131,git133,git135,git137,git139,git141,git143,git145,git147,git149,
                git151,git153,git155};
        // Even-numbered strings form the second half of each pair, so content2[i] is git(2i+2),
        // for example i = 0 gives git2 and i = 77 gives git156. The two arrays must keep the same
        // length and order or pairs shift against each other. It is not final because no listener
        // reads it.
        String [] content2={git2,git4,git6,git8,git10,git12,git14,git16,git18,git20,git22,git24,git26,git28,git30,
                git32,git34,git36,git38,git40,git42,git44,git46,git48,git50,
                git52,git54,git56,git58,git60,git62,git64,git66,git68,git70,
                git72,git74,git76,git78,git80,git82,git84,git86,git88,git90,
                git92,git94,git96,git98,git100,git102,git104,git106,git108,git110,
                git112,git114,git116,git118,git120,git122,git124,git126,git128,git130,
                git132,git134,git136,git138,git140,git142,git144,git146,git148,git150,
                git152,git154,git156};

        // Looks up the list in the just-inflated rootView rather than the activity, since the view
        // is not attached to any window yet.
        listView1 = (ListView) rootView.findViewById(R.id.listView1);
        // Both arrays go to the adapter with the row layout inter_giaitri; a list position i
        // therefore lines up with index i of both arrays, which the click listener relies on when
        // it reads content[i].
        arrayAdapter = new GiaitriAdapter(getActivity(),R.layout.inter_giaitri, content, content2);

        listView1.setAdapter(arrayAdapter);
        // The engine starts asynchronously: the constructor returns at once and onInit is called
        // later, so the language is only chosen after initialisation and a tap that comes earlier
        // meets an engine that is not ready.
        tts = new TextToSpeech(getActivity(), new TextToSpeech.OnInitListener(){
            @Override
            public void onInit(int status) {
                // If initialisation fails nothing is configured, and the engine is left without a
                // chosen language.
                if(status==TextToSpeech.SUCCESS){
                    // Availability is checked before setLanguage so that an unsupported or not yet
                    // installed US locale is never applied; those cases return negative codes and
                    // leave the language untouched.
                    int result = tts.isLanguageAvailable(Locale.US);
                    // country and variant matches are also usable
                    if(result>=TextToSpeech.LANG_AVAILABLE){
                        tts.setLanguage(Locale.US);
                    }
                }
            }
        });
        // One listener serves every row; it uses only the position argument and ignores the row
        // view and id.
        listView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Speaks only the first text of the tapped pair, for example position 2 speaks
                // git5. QUEUE_FLUSH drops whatever is still being spoken or queued, so quick taps
                // cut each other off instead of piling up.
                tts.speak(content[i],TextToSpeech.QUEUE_FLUSH,null);
            }
        });
        // The view is returned with adapter, engine and listener already wired, so no later
        // lifecycle step needs to set them up.
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Each view gets its own engine in onCreateView, so it is released with the view.
        tts.shutdown();
        // The engine is shut down before the superclass tears the view down, so that it is
        // released whenever this view is destroyed; the next onCreateView then builds a fresh
        // engine.
        super.onDestroyView();
    }
}
