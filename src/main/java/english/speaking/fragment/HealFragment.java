/*
 * Shows a list built from 148 numbered string resources and reads entries aloud with Android
 * text-to-speech. The strings are split into two parallel arrays: the odd-numbered ones go to
 * content and the even-numbered ones to content2. Both arrays go to HealAdapter with the
 * inter_heal row layout. Each view creation makes its own TextToSpeech engine, which switches to
 * US English once it reports success. A tapped row speaks its entry from content, and
 * onDestroyView shuts the engine down.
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

import english.speaking.adapter.HealAdapter;

import java.util.Locale;

/**
 * Keeps the list, adapter and speech engine in fields so the init callback, the click listener and
 * onDestroyView can reach what onCreateView built.
 */
public class HealFragment extends Fragment{
    private ListView listView1;
    /**
     * Set in onCreateView and read by the onInit callback, the item click listener and
     * onDestroyView, so it must be assigned before any of those can run.
     */
    private TextToSpeech tts;
    /**
     * Raw ArrayAdapter type, but it always holds the HealAdapter made in onCreateView.
     */
    private ArrayAdapter arrayAdapter;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The fragment_game layout must contain a ListView with id listView1, or the lookup below
        // returns null. attachToRoot is false because the fragment manager attaches the returned
        // view itself.
        View rootView = inflater.inflate(R.layout.fragment_game, container, false);
        // Each string is read again on every view creation, so it follows the current resource
        // configuration, such as the locale. The numbers come in pairs, he(2k-1) with he(2k), and
        // the two arrays below keep that pairing.
        String he1 = getResources().getString(R.string.he1);
        String he2 = getResources().getString(R.string.he2);
        String he3 = getResources().getString(R.string.he3);
        String he4 = getResources().getString(R.string.he4);
        String he5 = getResources().getString(R.string.he5);
        String he6 = getResources().getString(R.string.he6);
        String he7 = getResources().getString(R.string.he7);
        String he8 = getResources().getString(R.string.he8);
        String he9 = getResources().getString(R.string.he9);
        String he10 = getResources().getString(R.string.he10);
        String he11 = getResources().getString(R.string.he11);
        String he12 = getResources().getString(R.string.he12);
        String he13 = getResources().getString(R.string.he13);
        String he14 = getResources().getString(R.string.he14);
        String he15 = getResources().getString(R.string.he15);
        String he16 = getResources().getString(R.string.he16);
        String he17 = getResources().getString(R.string.he17);
        String he18 = getResources().getString(R.string.he18);
        String he19 = getResources().getString(R.string.he19);
        String he20 = getResources().getString(R.string.he20);
        String he21 = getResources().getString(R.string.he21);
        String he22 = getResources().getString(R.string.he22);
        String he23 = getResources().getString(R.string.he23);
        String he24 = getResources().getString(R.string.he24);
        String he25 = getResources().getString(R.string.he25);
        String he26 = getResources().getString(R.string.he26);
        String he27 = getResources().getString(R.string.he27);
        String he28 = getResources().getString(R.string.he28);
        String he29 = getResources().getString(R.string.he29);
        String he30 = getResources().getString(R.string.he30);
        String he31 = getResources().getString(R.string.he31);
        String he32 = getResources().getString(R.string.he32);
        String he33 = getResources().getString(R.string.he33);
        String he34 = getResources().getString(R.string.he34);
        String he35 = getResources().getString(R.string.he35);
        String he36 = getResources().getString(R.string.he36);
        String he37 = getResources().getString(R.string.he37);
        String he38 = getResources().getString(R.string.he38);
        String he39 = getResources().getString(R.string.he39);
        String he40 = getResources().getString(R.string.he40);
        String he41 = getResources().getString(R.string.he41);
        String he42 = getResources().getString(R.string.he42);
        String he43 = getResources().getString(R.string.he43);
        String he44 = getResources().getString(R.string.he44);
        String he45 = getResources().getString(R.string.he45);
        String he46 = getResources().getString(R.string.he46);
        String he47 = getResources().getString(R.string.he47);
        String he48 = getResources().getString(R.string.he48);
        String he49 = getResources().getString(R.string.he49);
        String he50 = getResources().getString(R.string.he50);
        String he51 = getResources().getString(R.string.he51);
        String he52 = getResources().getString(R.string.he52);
        String he53 = getResources().getString(R.string.he53);
        String he54 = getResources().getString(R.string.he54);
        String he55 = getResources().getString(R.string.he55);
        String he56 = getResources().getString(R.string.he56);
        String he57 = getResources().getString(R.string.he57);
        String he58 = getResources().getString(R.string.he58);
        String he59 = getResources().getString(R.string.he59);
        String he60 = getResources().getString(R.string.he60);
        String he61 = getResources().getString(R.string.he61);
        String he62 = getResources().getString(R.string.he62);
        String he63 = getResources().getString(R.string.he63);
        String he64 = getResources().getString(R.string.he64);
        String he65 = getResources().getString(R.string.he65);
        String he66 = getResources().getString(R.string.he66);
        String he67 = getResources().getString(R.string.he67);
        String he68 = getResources().getString(R.string.he68);
        String he69 = getResources().getString(R.string.he69);
        String he70 = getResources().getString(R.string.he70);
        String he71 = getResources().getString(R.string.he71);
        String he72 = getResources().getString(R.string.he72);
        String he73 = getResources().getString(R.string.he73);
        String he74 = getResources().getString(R.string.he74);
        String he75 = getResources().getString(R.string.he75);
        String he76 = getResources().getString(R.string.he76);
        String he77 = getResources().getString(R.string.he77);
        String he78 = getResources().getString(R.string.he78);
        String he79 = getResources().getString(R.string.he79);
        String he80 = getResources().getString(R.string.he80);
        String he81 = getResources().getString(R.string.he81);
        String he82 = getResources().getString(R.string.he82);
        String he83 = getResources().getString(R.string.he83);
        String he84 = getResources().getString(R.string.he84);
        String he85 = getResources().getString(R.string.he85);
        String he86 = getResources().getString(R.string.he86);
        String he87 = getResources().getString(R.string.he87);
        String he88 = getResources().getString(R.string.he88);
        String he89 = getResources().getString(R.string.he89);
        String he90 = getResources().getString(R.string.he90);
        String he91 = getResources().getString(R.string.he91);
        String he92 = getResources().getString(R.string.he92);
        String he93 = getResources().getString(R.string.he93);
        String he94 = getResources().getString(R.string.he94);
        String he95 = getResources().getString(R.string.he95);
        String he96 = getResources().getString(R.string.he96);
        String he97 = getResources().getString(R.string.he97);
        String he98 = getResources().getString(R.string.he98);
        String he99 = getResources().getString(R.string.he99);
        String he100 = getResources().getString(R.string.he100);
        String he101 = getResources().getString(R.string.he101);
        String he102 = getResources().getString(R.string.he102);
        String he103 = getResources().getString(R.string.he103);
        String he104 = getResources().getString(R.string.he104);
        String he105 = getResources().getString(R.string.he105);
        String he106 = getResources().getString(R.string.he106);
        String he107 = getResources().getString(R.string.he107);
        String he108 = getResources().getString(R.string.he108);
        String he109 = getResources().getString(R.string.he109);
        String he110 = getResources().getString(R.string.he110);
        String he111 = getResources().getString(R.string.he111);
        String he112 = getResources().getString(R.string.he112);
        String he113 = getResources().getString(R.string.he113);
        String he114 = getResources().getString(R.string.he114);
        String he115 = getResources().getString(R.string.he115);
        String he116 = getResources().getString(R.string.he116);
        String he117 = getResources().getString(R.string.he117);
        String he118 = getResources().getString(R.string.he118);
        String he119 = getResources().getString(R.string.he119);
        String he120 = getResources().getString(R.string.he120);
        String he121 = getResources().getString(R.string.he121);
        String he122 = getResources().getString(R.string.he122);
        String he123 = getResources().getString(R.string.he123);
        String he124 = getResources().getString(R.string.he124);
        String he125 = getResources().getString(R.string.he125);
        String he126 = getResources().getString(R.string.he126);
        String he127 = getResources().getString(R.string.he127);
        String he128 = getResources().getString(R.string.he128);
        String he129 = getResources().getString(R.string.he129);
        String he130 = getResources().getString(R.string.he130);
        String he131 = getResources().getString(R.string.he131);
        String he132 = getResources().getString(R.string.he132);
        String he133 = getResources().getString(R.string.he133);
        String he134= getResources().getString(R.string.he134);
        String he135 = getResources().getString(R.string.he135);
        String he136 = getResources().getString(R.string.he136);
        String he137 = getResources().getString(R.string.he137);
        String he138 = getResources().getString(R.string.he138);
        String he139 = getResources().getString(R.string.he139);
        String he140 = getResources().getString(R.string.he140);
        String he141 = getResources().getString(R.string.he141);
        String he142 = getResources().getString(R.string.he142);
        String he143 = getResources().getString(R.string.he143);
        String he144 = getResources().getString(R.string.he144);
        String he145 = getResources().getString(R.string.he145);
        String he146 = getResources().getString(R.string.he146);
        String he147 = getResources().getString(R.string.he147);
        String he148 = getResources().getString(R.string.he148);
        // Odd-numbered strings only: index i holds he(2i+1), so position 0 is he1, position 2 is
        // he5 and the last index, 73, is he147, which gives 74 entries. The array is final because
        // the anonymous click listener captures it.
        final String[] content = {he1, he3, he5, he7, he9, he11, he13, he15, he17, he19, he21, he23, he25,
                he27, he29, he31, he33, he35, he37, he39, he41, he43, he45, he47, he49, he51, he53, he55
                , he57, he59, he61, he63, he65, he67, he69, he71, he73, he75, he77, he79, he81, he83,
                he85, he87, he89, he91, he93, he95, he97, he99, he101, he103, he105, he107, he109, he111,
                he113, he115, he117, he119, he121, he123, he125, he127, he129, he131, he133, he135, he137,
                he139, he141, he143, he145, he147};
        // Even-numbered strings only: index i holds he(2i+2), so index 0 is he2 and index 73 is
        // he148. Both arrays must stay the same length and in the same order, because the adapter
        // receives them side by side. Adding or removing a string in one array without the other
        // shifts every later pair out of step.
        String content2[] = {he2, he4, he6, he8, he10, he12, he14, he16, he18, he20, he22, he24, he26,
                he28, he30, he32, he34, he36, he38, he40, he42, he44, he46, he48, he50, he52, he54,
                he56, he58, he60, he62, he64, he66, he68, he70, he72, he74, he76, he78, he80, he82, he84,
                he86, he88, he90, he92, he94, he96, he98, he100, he102, he104, he106, he108, he110, he112,
                he114, he116, he118, he120, he122, he124, he126, he128, he130, he132, he134, he136, he138,
                he140, he142, he144, he146, he148};
        // findViewById returns a plain View, so the cast assumes the layout element really is a
        // ListView. Any other type would throw ClassCastException here.
        listView1 = (ListView) rootView.findViewById(R.id.listView1);
        // The adapter gets both arrays and the inter_heal row layout. Row positions are what the
        // click listener below uses as indexes into content.
        arrayAdapter = new HealAdapter(getActivity(), R.layout.inter_heal, content, content2);
        listView1.setAdapter(arrayAdapter);
        // The engine binds to the speech service asynchronously, and onInit arrives later with a
        // status. Until then it uses the device's default language, and a tap that comes in first
        // may not be spoken.
        tts = new TextToSpeech(getActivity(), new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                // On any status other than SUCCESS nothing is configured, and taps call speak on
                // an engine that did not initialise.
                if (status == TextToSpeech.SUCCESS) {
                    // Any result of LANG_AVAILABLE or higher (a language, country or variant match) switches
                    // the engine to US English; a missing or unsupported language leaves its default.
                    int result = tts.isLanguageAvailable(Locale.US);
                    // isLanguageAvailable returns negative codes (LANG_MISSING_DATA,
                    // LANG_NOT_SUPPORTED) for failure and 0 or above for success. That makes this
                    // comparison the split between the two.
                    if (result >= TextToSpeech.LANG_AVAILABLE)
                        tts.setLanguage(Locale.US);
                }
            }
        });
       // The tap position is used directly as an index into content, so rows must map one-to-one
       // onto its 74 entries. For example, tapping the third row (position 2) speaks he5. The
       // paired string in content2 is never spoken.
       listView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
           @Override
           public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
               // QUEUE_FLUSH drops whatever is playing or queued, so quick successive taps play
               // only the latest entry rather than piling up. The null argument passes no extra
               // utterance parameters.
               tts.speak(content[position], TextToSpeech.QUEUE_FLUSH, null);
           }
       });
        // The view is returned fully wired, but speech is ready only after the onInit callback
        // above.
        return rootView;
    }

    /**
     * Runs whenever the fragment's view is torn down, including when the fragment itself survives
     * on the back stack. A later onCreateView then builds a new list and a new engine from
     * scratch.
     */
    @Override
    public void onDestroyView() {
        // Each view gets its own engine in onCreateView, so it is released with the view.
        tts.shutdown();
        // Shutting down first means speech stops before the view hierarchy, including the list
        // whose listener uses tts, is released by the superclass.
        super.onDestroyView();
    }
}
