/*
 * Loads the game's interface text for one language and publishes it through public static String
 * fields that other code reads directly. The constructor reads the saved choice from the
 * "prefsLanguage" preferences (key "lang", default "DEFAULT"). setLanguage() then maps the Locale
 * to a file code in path, passes that code to the platform resolver, and has setStrings() parse
 * json/<path>.json and refill every static string. With DEFAULT, the device language is detected
 * again on each start, because only the word DEFAULT stays stored. Calling setLanguage(Locale)
 * later saves the new choice and reloads all strings, so readers must fetch the fields again after
 * a switch.
 */
package com.jalnoza.seabattle.tools;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.jalnoza.seabattle.Data;
import com.jalnoza.seabattle.interfaces.IPlatformResolver;

public class Language {

    /**
     * Supported languages; DEFAULT is not a language but a request to follow the device setting,
     * and its name is what gets saved when the device setting is followed.
     */
    public static enum Locale
    {
        EN, RU, DE, IT, FR, ES, PT, JA, KO, ZH_TW, ZH_CN, DEFAULT
    }
    /**
     * Current locale, static so any code can read it; once a constructor or setLanguage call has
     * run, it holds the resolved locale and never DEFAULT.
     */
    public static Locale language = Locale.EN;

    private IPlatformResolver actionResolver;
    private Preferences prefsLanguage;

    public Language(IPlatformResolver actionResolver){
        this.actionResolver = actionResolver;
        // Same preferences file and key that setLanguage(Locale) writes to.
        prefsLanguage = Gdx.app.getPreferences("prefsLanguage");
        // The assignment inside the call also records the raw saved text in langSaveValue; a
        // stored value that is not exactly an enum constant name makes valueOf throw
        // IllegalArgumentException.
        language = Locale.valueOf(langSaveValue = prefsLanguage.getString(keyLangSave,"DEFAULT"));
        setLanguage();
    }

    /**
     * Resolves language to a file code in path, pushes it to the platform resolver and reloads the
     * strings; path must be set first because setStrings() builds the file name from it.
     */
    private void setLanguage() {
        switch (language){
            case EN:
                path = "en";
                break;
            case RU:
                path = "ru";
                break;
            case DE:
                path = "de";
                break;
            case IT:
                path = "it";
                break;
            case FR:
                path = "fr";
                break;
            case ES:
                path = "es";
                break;
            case PT:
                path = "pt";
                break;
            case JA:
                // When Data.IS_INSTANT is true, the ja, ko, zh_tw and zh_cn codes are replaced by
                // en; setDefaultLanguage() repeats the same substitution.
                if(Data.IS_INSTANT)
                    path = "en";
                else
                    path = "ja";

                break;
            case KO:
                if(Data.IS_INSTANT)
                    path = "en";
                else
                    path = "ko";
                break;
            case ZH_TW:
                if(Data.IS_INSTANT)
                    path = "en";
                else
                    path = "zh_tw";
                break;
            case ZH_CN:
                if(Data.IS_INSTANT)
                    path = "en";
                else
                    path = "zh_cn";
                break;
            // Leaves path to setDefaultLanguage(), which also overwrites language with the
            // detected locale.
            case DEFAULT:
                setDefaultLanguage();
                break;
            default://en
                path = "en";
                break;
        }
        // The second argument is always an empty string here.
        actionResolver.setLanguage(path, "");
        setStrings();
    }

    /**
     * Matches substrings of the device language string in a fixed order, and the first hit wins.
     * So "pt_BR" gives PT and "fr_CA" gives FR. Chinese is split on "TW": "zh_TW" gives ZH_TW and
     * any other "zh" value gives ZH_CN. Anything unmatched falls back to EN.
     */
    private void setDefaultLanguage() {
        String phoneLanguage = actionResolver.getLanguage();

        if(phoneLanguage.indexOf("ru")!=-1
                || phoneLanguage.indexOf("RU")!=-1){
            language = Locale.RU;
            path     = "ru";
        }else if(phoneLanguage.indexOf("de")!=-1
                || phoneLanguage.indexOf("DE")!=-1){
            language = Locale.DE;
            path     = "de";
        }else if(phoneLanguage.indexOf("it")!=-1
                || phoneLanguage.indexOf("IT")!=-1){
            language = Locale.IT;
            path     = "it";
        }else if(phoneLanguage.indexOf("fr")!=-1
                || phoneLanguage.indexOf("FR")!=-1){
            language = Locale.FR;
            path     = "fr";
        }else if(phoneLanguage.indexOf("es")!=-1
                || phoneLanguage.indexOf("ES")!=-1){
            language = Locale.ES;
            path     = "es";
        }else if(phoneLanguage.indexOf("pt")!=-1 //PORTUGUES
                || phoneLanguage.indexOf("PT")!=-1){
            language = Locale.PT;
            path     = "pt";
        }else if(phoneLanguage.indexOf("ja")!=-1 //JAPAN
                ||   phoneLanguage.indexOf("JP")!=-1){
            if(Data.IS_INSTANT){
                language = Locale.EN;
                path     = "en";
            }else{
                language = Locale.JA;
                path     = "ja";
            }
        }else if(phoneLanguage.indexOf("ko")!=-1 //KOREA
                ||   phoneLanguage.indexOf("KR")!=-1){
            if(Data.IS_INSTANT){
                language = Locale.EN;
                path     = "en";
            }else {
                language = Locale.KO;
                path     = "ko";
            }
        }else if(phoneLanguage.indexOf("zh")!=-1){

            if(phoneLanguage.indexOf("TW")!=-1){ //TWN
               if(Data.IS_INSTANT){
                   language = Locale.EN;
                   path     = "en";
               }else{
                   language = Locale.ZH_TW;
                   path     = "zh_tw";
               }
            }else{    //CHN
               if(Data.IS_INSTANT){
                   language = Locale.EN;
                   path     = "en";
               }else {
                   language = Locale.ZH_CN;
                   path     = "zh_cn";
               }
            }
        }else
        {
            language = Locale.EN;
            path     = "en";
        }

    }

    private String langSaveValue = "";
    /**
     * Preference key under which the chosen locale name is stored.
     */
    private String keyLangSave   = "lang";
    /**
     * Switches to an explicit locale. The name is saved and flushed before the strings are
     * reloaded, so the choice is on disk first. Passing DEFAULT stores "DEFAULT" and goes back to
     * following the device.
     */
    public void setLanguage(Locale localeLanguage){
        language = localeLanguage;
        langSaveValue = localeLanguage.toString();
        prefsLanguage.putString(keyLangSave, langSaveValue);
        prefsLanguage.flush();
        setLanguage();
    }




    /**
     * File code such as "en" or "zh_tw", turned into json/<path>.json by setStrings().
     */
    private String path = "";
    /**
     * Parsed root object of the current language file; null until a parse succeeds.
     */
    private JsonValue mapJson = null;

    /**
     * Any read or parse error is swallowed and mapJson is left as it was. That is either the
     * previous language's data or null, and with null every lookup returns an empty string.
     */
    private void setStrings(){
        try{
            mapJson = (new JsonReader()).parse(Gdx.files.internal("json/" + path + ".json").readString("UTF-8"));
        }
        catch (Exception ex) { }

        // Each key name matches the field it fills; a key missing from the file leaves that field
        // as an empty string.
        MODE_ERROR               = readTranslate("MODE_ERROR");
        INTERNET_CONNECTION      = readTranslate("INTERNET_CONNECTION");
        YOUR_NICKNAME            = readTranslate("YOUR_NICKNAME");
        OPPONENT_HAS_LEFT_THE_GAME = readTranslate("OPPONENT_HAS_LEFT_THE_GAME");
        STR_WAIT                  = readTranslate("STR_WAIT");

        HAS_INVITED              = readTranslate("HAS_INVITED");

        EASY                     = readTranslate("EASY");
        NORMAL                     = readTranslate("NORMAL");
        HARD                     = readTranslate("HARD");

        VS_ANDROID               = readTranslate("VS_ANDROID");
        TWO_PLAYERS              = readTranslate("TWO_PLAYERS");
        ONLINE_BATTLE            = readTranslate("ONLINE_BATTLE");
        BLUETOOTH_BATTLE         = readTranslate("BLUETOOTH_BATTLE");

        YES                      = readTranslate("YES");
        NO                       = readTranslate("NO");
        SIGN_POPUP               = readTranslate("SIGN_POPUP");

        CLASSIC_MODE  = readTranslate("CLASSIC_MODE");
        ADVANCED_MODE = readTranslate("ADVANCED_MODE");
        AUTO          = readTranslate("AUTO");
        NEXT          = readTranslate("NEXT");
        PLAYER_1      = readTranslate("PLAYER_1");
        PLAYER_2      = readTranslate("PLAYER_2");
        RESET         = readTranslate("RESET");
        IN_BATTLE     = readTranslate("IN_BATTLE");
        BUY_POPUP     = readTranslate("BUY_POPUP");
        PVO_POPUP     = readTranslate("PVO_POPUP");
        BOMBER_INFO   = readTranslate("BOMBER_INFO");
        TORPEDON_INFO = readTranslate("TORPEDON_INFO");
        LOCATOR_INFO  = readTranslate("LOCATOR_INFO");
        MINE_INFO     = readTranslate("MINE_INFO");
        PVO_INFO      = readTranslate("PVO_INFO");
        A_BOMBER_INFO = readTranslate("A_BOMBER_INFO");

        VS_IOS             = readTranslate("VS_IOS");
        QUICK_GAME         = readTranslate("QUICK_GAME");
        INVITE_PLAYERS     = readTranslate("INVITE_PLAYERS");
        INVITATIONS        = readTranslate("INVITATIONS");

        CANCEL   = readTranslate("CANCEL");
        SAVE     = readTranslate("SAVE");
        DOWNLOAD = readTranslate("DOWNLOAD");
        SEA_BATTLE_2 = readTranslate("SEA_BATTLE_2");

        EXIT_GAME = readTranslate("EXIT_GAME");
        EXIT_GAME_SCENE = readTranslate("EXIT_GAME_SCENE");

        WINNER  = readTranslate("WINNER");
        LOSE    = readTranslate("LOSE");
        I       = readTranslate("I");
        BATTLES = readTranslate("BATTLES");
        TOTAL   = readTranslate("TOTAL");

        OPPONENT = readTranslate("OPPONENT");

        RATE_INFO        = readTranslate("RATE_INFO");
        RATE  = readTranslate("RATE");


        PLAYER_1_WON = readTranslate("PLAYER_1_WON");
        PLAYER_2_WON = readTranslate("PLAYER_2_WON");

        WAIT         = readTranslate("WAIT");
        WAIT_INFO    = readTranslate("WAIT_INFO");
        CREATE_GAME  = readTranslate("CREATE_GAME");
        JOIN_GAME    = readTranslate("JOIN_GAME");
        SIGN_IN      = readTranslate("SIGN_IN");
        SIGN_OUT     = readTranslate("SIGN_OUT");
        SEARCHING    = readTranslate("SEARCHING");

        ONLINE_CONNECTION_ERROR    = readTranslate("ONLINE_CONNECTION_ERROR");
        ONLINE_LETS_PLAY           = readTranslate("ONLINE_LETS_PLAY");
        ONLINE_SEND                = readTranslate("ONLINE_SEND");
        ONLINE_INVITE_MESSAGE      = readTranslate("ONLINE_INVITE_MESSAGE");
        ONLINE_INVITE_VERSION_GAME = readTranslate("ONLINE_INVITE_VERSION_GAME");

        BLUETOOTH_CONNECTION_LOST = readTranslate("BLUETOOTH_CONNECTION_LOST");

        BLUETOOTH_YOUR_DEVICE_NAME = readTranslate("BLUETOOTH_YOUR_DEVICE_NAME");
    }

    /**
     * Public so callers can look up keys that have no static field; returns "" instead of throwing
     * when mapJson is null or lacks the key.
     */
    public String readTranslate(String keyTranslate) {
        String translate = "";
        try {
            translate = mapJson.getString(keyTranslate);
        }
        catch (Exception ex) { }
        return translate;
    }


    /**
     * All text fields start empty and are replaced together by setStrings(); being static, they
     * hold the text of whichever Language instance loaded last.
     */
    public static String  MODE_ERROR    = "";
    public static String  INTERNET_CONNECTION = "";
    public static String  STR_WAIT = "";
    public static String  HAS_INVITED = "";
    public static String  YOUR_NICKNAME = "";
    public static String  OPPONENT_HAS_LEFT_THE_GAME = "";
    public static String  EASY = "";
    public static String  NORMAL = "";
    public static String  HARD = "";
    public static String  ONLINE_BATTLE = "";
    public static String  BLUETOOTH_BATTLE = "";

    public static String  VS_ANDROID = "";
    public static String  TWO_PLAYERS = "";


    public static String  YES    = "";
    public static String  NO     = "";
    public static String  SIGN_POPUP = "";
    public static String  CLASSIC_MODE = "";
    public static String  ADVANCED_MODE = "";
    public static String  AUTO = "";
    public static String  NEXT = "";
    public static String  PLAYER_1 = "";
    public static String  PLAYER_2 = "";
    public static String  RESET = "";
    public static String  IN_BATTLE = "";
    public static String  BUY_POPUP = "";
    public static String  PVO_POPUP = "";

    public static String  BOMBER_INFO = "";
    public static String  TORPEDON_INFO = "";
    public static String  PVO_INFO = "";
    public static String  LOCATOR_INFO = "";
    public static String  A_BOMBER_INFO = "";
    public static String  MINE_INFO = "";
    public static String  VS_IOS = "";
    public static String  QUICK_GAME = "";
    public static String  INVITE_PLAYERS = "";
    public static String  INVITATIONS = "";
    public static String  SAVE    = "";
    public static String  CANCEL     = "";
    public static String  DOWNLOAD     = "";
    public static String  SEA_BATTLE_2 = "";

    public static String  EXIT_GAME = "";
    public static String  EXIT_GAME_SCENE = "";
    public static String  WINNER = "";
    public static String  LOSE = "";
    public static String  I = "";
    public static String  BATTLES = "";
    public static String  TOTAL = "";
    public static String  OPPONENT = "";
    public static String  RATE = "";
    public static String  RATE_INFO = "";
    public static String  PLAYER_1_WON = "";
    public static String  PLAYER_2_WON = "";
    public static String  WAIT = "";
    public static String  WAIT_INFO = "";
    public static String  CREATE_GAME = "";
    public static String  JOIN_GAME = "";
    public static String  SIGN_IN = "";
    public static String  SIGN_OUT = "";
    public static String  SEARCHING = "";
    public static String  ONLINE_CONNECTION_ERROR = "";

    public static String  ONLINE_LETS_PLAY = "";
    public static String  ONLINE_SEND = "";
    public static String  ONLINE_INVITE_MESSAGE = "";
    public static String  ONLINE_INVITE_VERSION_GAME = "";

    public static String  BLUETOOTH_CONNECTION_LOST = "";
    public static String  BLUETOOTH_YOUR_DEVICE_NAME = "";
}
