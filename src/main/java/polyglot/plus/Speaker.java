package polyglot.plus;

import android.content.Context;
import android.os.Environment;
import android.speech.tts.TextToSpeech;
import android.util.Log;

import java.util.HashMap;
import java.util.Locale;

/**
 * Wraps TextToSpeech. The engine starts asynchronously, so speak, tofile, rate and ChangeTTSLocale
 * do nothing until onInit has reported success.
 */
public class Speaker implements TextToSpeech.OnInitListener {

    private TextToSpeech tts;
    private boolean ready = false;
    private String loc="en";

    /**
     * lang is held until onInit, since a language can only be set once the engine is ready.
     */
    public Speaker(Context context, String lang){
        loc = lang;
        tts = new TextToSpeech(context, this);
    }

    @Override
    public void onInit(int status) {
        if (status == TextToSpeech.SUCCESS) {
            Log.i("polyglot", "!!! TextToSpeech SUCCESS");

            // Every test is made in turn, so when lang contains several codes the last match in
            // this order wins; "cz" maps to the Czech locale cs_CZ.
            if (loc.contains("ru")) {
                Locale loc1 = new Locale("ru");
                tts.setLanguage(loc1);
            }
            if (loc.contains("en")) {
                Locale loc1 = new Locale("en");
                tts.setLanguage(loc1);
            }
            if (loc.contains("es")) {
                Locale loc1 = new Locale("es");
                tts.setLanguage(loc1);
            }
            if (loc.contains("it")) {
                Locale loc1 = new Locale("it");
                tts.setLanguage(loc1);
            }
            if (loc.contains("fr")) {
                Locale loc1 = new Locale("fr");
                tts.setLanguage(loc1);
            }
            if (loc.contains("de")) {
                Locale loc1 = new Locale("de");
                tts.setLanguage(loc1);
            }
            if (loc.contains("pl")) {
                Locale loc1 = new Locale("pl");
                tts.setLanguage(loc1);
            }
            if (loc.contains("cz")) {
                Locale c1 = new Locale("cs", "CZ");
                tts.setLanguage(c1);
            }

            // ready is set even when setLanguage fails, so the engine may speak in its default
            // voice.
            ready = true;
            Log.i("polyglot", "!!! TextToSpeech Ready");
        }
        else
            ready = false;
    }

    public void speak(String text){
        // Speak only if the TTS is ready

        if (ready) {

            // QUEUE_ADD appends to the queue without cutting off speech already playing.
            tts.speak(text,TextToSpeech.QUEUE_ADD,null);

        }

    }
    public void pause(int duration){

        // Unlike speak, this call does not check ready.
        tts.playSilence(duration, TextToSpeech.QUEUE_ADD, null);
    }

    public void tofile(String a1){

        // записывать только если TTS готов
        if (ready) {

            HashMap<String, String> myHashAlarm = new HashMap<>();
            // The text itself is the utterance id, so identical texts share an id.
            myHashAlarm.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, a1);
            // Every call writes to the same file in external Download, replacing the last one.
            String destFileName = Environment.getExternalStorageDirectory().getAbsolutePath()+"/Download/tts_file.wav";
            tts.synthesizeToFile(a1, myHashAlarm, destFileName);

        }

    }

    public void rate(float a){
        if (ready) {
            tts.setSpeechRate(a);
        }
    }

    // Выбор локали для голоса
    public void ChangeTTSLocale(String ttsloc){

        // The same codes as in onInit.
        if (ready) {

            if (ttsloc.contains("ru")) {
                Locale loc = new Locale("ru");
                tts.setLanguage(loc);
            }
            if (ttsloc.contains("en")) {
                Locale loc = new Locale("en");
                tts.setLanguage(loc);
            }
            if (ttsloc.contains("es")) {
                Locale loc = new Locale("es");
                tts.setLanguage(loc);
            }
            if (ttsloc.contains("it")) {
                Locale loc = new Locale("it");
                tts.setLanguage(loc);
            }
            if (ttsloc.contains("fr")) {
                Locale loc = new Locale("fr");
                tts.setLanguage(loc);
            }
            if (ttsloc.contains("de")) {
                Locale loc = new Locale("de");
                tts.setLanguage(loc);
            }
            if (ttsloc.contains("pl")) {
                Locale loc = new Locale("pl");
                tts.setLanguage(loc);
            }
            if (ttsloc.contains("cz")) {
                Locale loc = new Locale("cs", "CZ");
                tts.setLanguage(loc);
            }
        }
    }

    // Остановка
    public void stop(){
        tts.stop();
    }

    /**
     * After shutdown the engine cannot be used again; a new Speaker is needed.
     */
    public void destroy() {
        tts.shutdown();
    }

}
