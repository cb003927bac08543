/*
 * Wraps Android TextToSpeech. The constructor starts the engine asynchronously with this object as
 * its init listener. onInit picks a voice language from a code string and marks the speaker ready.
 * speak, tofile, rate and ChangeTTSLocale do nothing until ready is set, while pause, stop and
 * destroy call the engine directly. destroy shuts the engine down, after which the instance should
 * not be used.
 */
package polyglot.plus;

import android.content.Context;
import android.os.Environment;
import android.speech.tts.TextToSpeech;
import android.util.Log;

import java.util.HashMap;
import java.util.Locale;

public class Speaker implements TextToSpeech.OnInitListener {

    private TextToSpeech tts;
    /**
     * Stays false until onInit reports SUCCESS, so calls made before initialisation completes are
     * dropped rather than queued.
     */
    private boolean ready = false;
    private String loc="en";

    public Speaker(Context context, String lang){
        loc = lang;
        tts = new TextToSpeech(context, this);
    }

    @Override
    public void onInit(int status) {
        if (status == TextToSpeech.SUCCESS) {
            Log.i("polyglot", "!!! TextToSpeech SUCCESS");

            // Every check runs, so the last match in the order ru, en, es, it, fr, de, pl, cz
            // wins. For example, "ru-en" ends in English. If nothing matches, the engine keeps its
            // default language. The return value of setLanguage is not checked, so ready becomes
            // true either way.
            if (loc.contains("ru")) {
                tts.setLanguage(new Locale("ru"));
            }
            if (loc.contains("en")) {
                tts.setLanguage(new Locale("en"));
            }
            if (loc.contains("es")) {
                tts.setLanguage(new Locale("es"));
            }
            if (loc.contains("it")) {
                tts.setLanguage(new Locale("it"));
            }
            if (loc.contains("fr")) {
                tts.setLanguage(new Locale("fr"));
            }
            if (loc.contains("de")) {
                tts.setLanguage(new Locale("de"));
            }
            if (loc.contains("pl")) {
                tts.setLanguage(new Locale("pl"));
            }
            if (loc.contains("cz")) {
                tts.setLanguage(new Locale("cs", "CZ"));
            }

            ready = true;
            Log.i("polyglot", "!!! TextToSpeech Ready");
        }
        else
            ready = false;
    }

    public void speak(String text){
        // Speak only if the TTS is ready

        if (ready) {

            // QUEUE_ADD appends to anything already speaking instead of interrupting it.
            tts.speak(text,TextToSpeech.QUEUE_ADD,null);

        }

    }
    public void pause(int duration){

        // Queues silence of the given number of milliseconds after pending speech.
        tts.playSilence(duration, TextToSpeech.QUEUE_ADD, null);
    }

    public void tofile(String text){

        // записывать только если TTS готов
        if (ready) {

            HashMap<String, String> params = new HashMap<>();
            // The utterance id is the text itself.
            params.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, text);
            // Every call targets the same file name in the external Download folder, so each
            // synthesis replaces the previous file.
            String destFileName = Environment.getExternalStorageDirectory().getAbsolutePath()+"/Download/tts_file.wav";
            tts.synthesizeToFile(text, params, destFileName);

        }

    }

    public void rate(float rate){
        if (ready) {
            tts.setSpeechRate(rate);
        }
    }

    // Выбор локали для голоса
    public void ChangeTTSLocale(String ttsloc){

        // The same codes as in onInit.
        if (ready) {

            // Uses the same order and last-match rule as onInit, but only once the engine is
            // ready.
            if (ttsloc.contains("ru")) {
                tts.setLanguage(new Locale("ru"));
            }
            if (ttsloc.contains("en")) {
                tts.setLanguage(new Locale("en"));
            }
            if (ttsloc.contains("es")) {
                tts.setLanguage(new Locale("es"));
            }
            if (ttsloc.contains("it")) {
                tts.setLanguage(new Locale("it"));
            }
            if (ttsloc.contains("fr")) {
                tts.setLanguage(new Locale("fr"));
            }
            if (ttsloc.contains("de")) {
                tts.setLanguage(new Locale("de"));
            }
            if (ttsloc.contains("pl")) {
                tts.setLanguage(new Locale("pl"));
            }
            if (ttsloc.contains("cz")) {
                tts.setLanguage(new Locale("cs", "CZ"));
            }
        }
    }

    // Остановка
    public void stop(){
        // Stops current speech and discards everything queued with QUEUE_ADD.
        tts.stop();
    }

    public void destroy() {
        // Releases the engine, after which speak and the other methods no longer produce output.
        tts.shutdown();
    }

}
