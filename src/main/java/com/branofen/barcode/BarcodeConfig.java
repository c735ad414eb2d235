/*
 * Wraps a set of named values in Android's system settings that configure a barcode scanner
 * service, and defines the intent actions, extra keys and numeric codes that go with them. Each
 * getter reads one key through BarcodeUtils at call time and each setter writes one, so an
 * instance keeps no copy of the values beyond its Context and a log flag. A few setters also
 * broadcast: enabling the scanner sends an on/off intent, and setScannerParamsChange sends a
 * change notice that carries no values, so writes must come before that call. The stored volume is
 * kept in step with the ring stream's volume.
 */
package com.branofen.barcode;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.util.Log;

public class BarcodeConfig {

    /**
     * this class use read and write some set value from the system
     * */
    
    /* scanner config setting**/
    public static final int SCANNERCONFIG_OFF = 0;
    /**
     * Value stored under SCANNER_POWER_ON; isScannerOn treats only this value as on, so an unset
     * key, which reads back as -1, counts as off.
     */
    public static final int SCANNERCONFIG_ON = 1;
    
    private static final String TAG = "BarcodeConfig";
    
    private Context mContext;
    /**
     * Gates the debug logs in the setters; it belongs to this instance, starts false and is never
     * written to the settings.
     */
    private boolean LOGD = false;
    
    /* scanner tone* */
    public static final int PLAYTONE_MODE_ONLY_SOUND=0;
    /**
     * Modes for setNotify and getNotifyMode, from 0 to 3; setNotify stores whatever number it is
     * given without checking it against this range.
     */
    public static final int PLAYTONE_MODE_ONLY_VIBRATE=1;
    public static final int PLAYTONE_MODE_SOUND_AND_VIBRATE=2;
    public static final int PLAYTONE_MODE_NONE=3;
    
    /* phone state **/
    public static final int PHONE_STATE_IDLE = 0;
    public static final int PHONE_STATE_HOOK = 1;
    
    /* BROADCAST **/
    public static final String ACTION_SCANNER_ENABLE = "android.intent.action.ACTION_SCANNER_ENABLE";
    /**
     * Action sent by setScannerParamsChange, with SCANNER_SUPPORT_BARCODE_SETTING_CHANGER set to
     * 1; the intent carries no setting values, so receivers must read them from the settings.
     */
    public static final String SCANNER_SETTING_CHANGEED = "com.android.server.scannerservice.settingchange";
    
    public static final String SCANNER_DATA = "scannerdata";
    public static final String SCANNER_ACTION_TYPE = "scannertype";
    
    public static final String SCANNER_BUTTON_DOWN = "android.intent.action.SCANNER_BUTTON_DOWN";
    public static final String SCANNER_BUTTON_UP = "android.intent.action.SCANNER_BUTTON_UP";
    public static final String SCANNER_BUTTON_GET_BARCODE = "android.intent.action.SCANNER_BUTTON_GET_BARCODE";
    
    public static final int SCANNER_BUTTON_START = 12;
    public static final int SCANNER_BUTTON_STOP = 13;
    public static final int SCANNER_DISABLE = 10;
    public static final int SCANNER_ENABLE = 11;
    
    public static final int SCANNER_WEAKUP_SERVICE_START = 16;
    
    public static final int SCANNER_SETTING_UPDATE_DONE = 15;
    
    /**
     * Action broadcast by setScanner(true), with SCANNER_ON_OFF as the extra key holding
     * SCANNERCONFIG_ON.
     */
    public final static String SCANNERSERVICE_ON_OFF = "com.android.server.scannerservice.onoff";
    public final static String SCANNERSERVICE_BROADCAST = "com.android.server.scannerservice.broadcast";
    public static final String SCANNER_NOTIFICATION_STATE = "state";
    
    public static final String REQUEST_STOP_SCANNERSERVICE_FROM_CAMERA = "android.intent.server.STOP_FROM_CAMERA";
    
    public static final int SCANNER_STOP_FROM_CAMERA = 14;
    public static final int SCANNER_START_DEVICE_TYPE_ERROR = 17;
    
    public static final String SCANNER_SUPPORT_BARCODE_SETTING_CHANGER = "SCANNER_SUPPORT_BARCODE_SETTING_CHANGER";
    
    /* Params setting**/
    public static final String SCANNER_ON_OFF = "scanneronoff";
    /**
     * From here the strings are keys in Settings.System, each paired with a getter and setter
     * below; a key's text can differ from its constant name, as with SCANNER_CODE_TYPE and
     * SCANNER_CODE_ID.
     */
    public static final String SCANNER_POWER_ON = "SCANNER_POWER_ON";
    public static final String SCANNER_POWER_ON_CAMERA = "SCANNER_POWER_ON_CAMERA";
    public static final String SCANNER_POWER_ON_FROM_CAMER_STATE = "SCANNER_POWER_ON_FROM_CAMER_STATE";
    public static final String SCANNER_DEVICE_PHONE_STATE = "SCANNER_DEVICE_PHONE_STATE";
    public static final String SCANNER_HARDWARE_TPYE = "SCANNER_HARDWARE_TPYE";
    public static final String SCANNER_SERVICE_LOGD = "SCANNER_SERVICE_LOGD";
    public static final String SCANNER_VIBRATE = "SCANNER_VIBRATE";
    public static final String SCANNER_VOLUME = "SCANNER_VOLUME";
    public static final String SCANNER_TONE = "SCANNER_TONE";
    public static final String SCANNER_OUTPUT_MODE = "SCANNER_OUTPUT_MODE";
    public static final String SCANNER_ENTER_MODE = "SCANNER_ENTER_MODE";
    public static final String SCANNER_TERMINAL_CHAR = "SCANNER_TERMINAL_CHAR";
    public static final String SCANNER_PREFIX = "SCANNER_PREFIX";
    public static final String SCANNER_SUFFIX = "SCANNER_SUFFIX";
    public static final String SCANNER_PREFIX_REMOVE_NUMBER = "SCANNER_PREFIX_REMOVE_NUMBER";
    public static final String SCANNER_SUFFIX_REMOVE_NUMBER = "SCANNER_SUFFIX_REMOVE_NUMBER";
    public static final String SCANNER_PLAYTONE_MODE = "SCANNER_PLAYTONE_MODE";
    public static final String SCANNER_SUPPORT_CODE_TYPE = "SCANNER_CODE_TYPE";
    public static final String SCANNER_TRANSMIT_CODE_ID = "SCANNER_CODE_ID";
    public static final String SCANNER_DECODEING_ILLUMINIATION = "SCANNER_DECODEING_ILLUMINIATION";
    public static final String SCANNER_DECODE_AIMING_PATTERN = "SCANNER_DECODE_AIMING_PATTERN";
    public static final String PARAMS_I25_LENGTH_ONE = "PARAMS_I25_LENGTH_ONE";
    public static final String PARAMS_I25_LENGTH_TWO = "PARAMS_I25_LENGTH_TWO";
    public static final String SCANNER_CELL_DISPLAY_MODE = "SCANNER_CELL_DISPLAY_MODE";
    public static final String SCANNER_RESULT_DISPLAY_ALL_FOCUS = "SCANNER_RESULT_DISPLAY_ALL_FOCUS";
    public static final String SCANNER_ENGINE_LOGD = "SCANNER_ENGINE_LOGD";
    public static final String SCANNER_RECEIVE_LOGD = "SCANNER_RECEIVE_LOGD";
    public static final String SCANNER_DEVICE_SERVICE_LOGD = "SCANNER_DEVICE_SERVICE_LOGD";
    /* Scanner HW value****/    
    public static final String SCANNER_HARDWARE_UNKNOWN = "SCANNER_HARDWARE_UNKNOWN";
    public static final String SCANNER_HARDWARE_NONE = "SCANNER_HARDWARE_NONE";
    public static final String SCANNER_HARDWARE_SE4500_72E = "SCANNER_HARDWARE_SE4500_72E";
    public static final String SCANNER_HARDWARE_SE955_72E = "SCANNER_HARDWARE_SE955_72E";
    public static final String SCANNER_HARDWARE_HSM_N4300 = "SCANNER_HARDWARE_HSM_N4300";
    public static final String SCANNER_HARDWARE_HSM_N5600 = "SCANNER_HARDWARE_HSM_N5600";
    public static final String SCANNER_HARDWARE_SUPPERMAX_Z5112 = "SCANNER_HARDWARE_SUPMAX_Z5112";
    public static final String SCANNER_HARDWARE_AS3993 = "SCANNER_HARDWARE_AS3993";
    public static final String SCANNER_HARDWARE_I2D_EM1395 = "SCANNER_HARDWARE_I2D_EM1395";
    public static final String SCANNER_HARDWARE_I2D_EM4100 = "SCANNER_HARDWARE_I2D_EM4100";
    
    /** SCANNER HW type **/
    public static final int SCANNER_HARDWARE_TYPE_MOTO_SE955 = 1000;
    public static final int SCANNER_HARDWARE_TYPE_MOTO_SE4500 = 1001;
    public static final int SCANNER_HARDWARE_TYPE_SUPPERMAX_Z5112 = 1002;
    public static final int SCANNER_HARDWARE_TYPE_I2D_EM1395 = 1003;
    public static final int SCANNER_HARDWARE_TYPE_HSM_N5600 = 1004;
    public static final int SCANNER_HARDWARE_TYPE_AS3993 = 1005;
    public static final int SCANNER_HARDWARE_TYPE_I2D_EM4100 = 1006;
    public static final int SCANNER_HARDWARE_TYPE_HSM_N4300 = 1007;
    
    /**
     * Codes for no scanner and an unknown scanner sit apart from the device codes in the 1000
     * range; setHardwareTpye stores the string names above, and nothing in this class converts
     * between the two.
     */
    public static final int SCANNER_HARDWARE_TYPE_NONE = 2001;
    public static final int SCANNER_HARDWARE_TYPE_UNKNOWN = 2000;
    
    /**
     * Values for setTransmitCodeId; getTransmitCodeId returns -1 when the key is unset, which
     * matches neither of them.
     */
    public static final int TRANSMIT_CODE_ID_NONE = 0;
    public static final int TRANSMIT_CODE_ID_SYMBOLCODE_ID = 1;
    
    /**
     * The context is held for the object's whole life and is used for every settings read and
     * write, for the audio service and for broadcasts.
     */
    public BarcodeConfig(Context context){
        mContext = context;
    }
    
    public boolean isScannerOn(){
        boolean tag = false;
        // getSettingInt returns -1 for a missing or non-integer value, so such a key reads as off.
        int result = BarcodeUtils.getSettingInt(mContext, SCANNER_POWER_ON);
        if(result == SCANNERCONFIG_ON){
            tag = true;
        }
        return tag;
    }
    
    public boolean getSDKLogState(){
        return LOGD;
    }
    
    public int getScanner(){
        // Returns the raw stored value, -1 when unset, whereas isScannerOn folds it into a
        // boolean.
        return BarcodeUtils.getSettingInt(mContext, SCANNER_POWER_ON);
    }
    
    public int getOutPutMode(){
        return BarcodeUtils.getSettingInt(mContext, SCANNER_OUTPUT_MODE);
    }
    
    public int getEnterMode(){
        return BarcodeUtils.getSettingInt(mContext, SCANNER_ENTER_MODE);
    }
    
    public int getTerminalChar(){
        return BarcodeUtils.getSettingInt(mContext, SCANNER_TERMINAL_CHAR);
    }
    
    public String getPrefix(){
        // Returns null when no prefix has been stored, so callers must handle that case.
        return BarcodeUtils.getSettingString(mContext, SCANNER_PREFIX);
    }
    
    public String getSuffix(){
        return BarcodeUtils.getSettingString(mContext, SCANNER_SUFFIX);
    }
    
    public int getPrefixRemoveNumber(){
        return BarcodeUtils.getSettingInt(mContext, SCANNER_PREFIX_REMOVE_NUMBER);
    }
    
    public int getSuffixRemoveNumber(){
        return BarcodeUtils.getSettingInt(mContext, SCANNER_SUFFIX_REMOVE_NUMBER);
    }
    
    /**
     * Treats the ring stream volume as the source of truth: if the stored value differs, the ring
     * volume is returned and written back through setVolume. For example, a stored 5 with a ring
     * volume of 3 returns 3 and stores 3, and an unset key (-1) with a ring volume of 4 stores 4.
     */
    public int getVolume(){
        int volumeLevel = BarcodeUtils.getSettingInt(mContext, SCANNER_VOLUME);
        AudioManager mAudioManager = (AudioManager)mContext.getSystemService(Context.AUDIO_SERVICE);
        if(volumeLevel != mAudioManager.getStreamVolume(AudioManager.STREAM_RING)){
            // When the ring volume is 0, setVolume ignores it, so 0 is returned but the stored
            // value stays as it was.
            volumeLevel = mAudioManager.getStreamVolume(AudioManager.STREAM_RING);
            // keep the stored setting in sync with the ring stream volume
            setVolume(volumeLevel);
        }
      
        return volumeLevel;
    }
    
    public int getToneState(){
        return BarcodeUtils.getSettingInt(mContext, SCANNER_TONE);
    }
    
    public boolean isToneEnable(){
        boolean toneTag = false;
        int result = BarcodeUtils.getSettingInt(mContext, SCANNER_TONE);
        // Only exactly 1 enables the tone; 0, -1 for an unset key, or any other number counts as
        // off.
        if(result == 1){
            toneTag = true;
        }
        return toneTag;
    }
    
    public int getVibrateState(){
        return BarcodeUtils.getSettingInt(mContext, SCANNER_VIBRATE);
    }
   
    public boolean isVibrateEnable(){
        boolean vibrateTag = false;
        int result= BarcodeUtils.getSettingInt(mContext, SCANNER_VIBRATE);
        // Same rule as the tone: only a stored 1 counts as enabled.
        if(result ==1){
            vibrateTag = true;
        }
        return vibrateTag;
    }
    
    public int getNotifyMode(){
        return BarcodeUtils.getSettingInt(mContext, SCANNER_PLAYTONE_MODE);
    }
    
    public String getSupportCodeTpye(){
        return BarcodeUtils.getSettingString(mContext, SCANNER_SUPPORT_CODE_TYPE);
    }
    
    public int getTransmitCodeId(){
        return BarcodeUtils.getSettingInt(mContext, SCANNER_TRANSMIT_CODE_ID);
    }
    
    public int getDecodeingIlluminiation(){
        return BarcodeUtils.getSettingInt(mContext, SCANNER_DECODEING_ILLUMINIATION);
    }
    
    public boolean isDecodeingIlluminiation(){
        // True only for a stored 1, which is what setDecodeingIlluminiation(true) writes.
        return (getDecodeingIlluminiation() == 1);
    }
    
    public int getDecodeAimIlluminiation(){
        return BarcodeUtils.getSettingInt(mContext, SCANNER_DECODE_AIMING_PATTERN);
    }
    
    public boolean isDecodeAimIlluminiation(){
        return (getDecodeAimIlluminiation() == 1);
    }
    
    public int getI25CodeParamsOne(){
        return BarcodeUtils.getSettingInt(mContext, PARAMS_I25_LENGTH_ONE);
    }
    
    public int getI25CodeParamsTwo(){
        return BarcodeUtils.getSettingInt(mContext, PARAMS_I25_LENGTH_TWO);
    }
    
    public String getHardwareTpye(){
        return BarcodeUtils.getSettingString(mContext, SCANNER_HARDWARE_TPYE);
    }
    
    public int getCellDisplayMode(){
        return BarcodeUtils.getSettingInt(mContext, SCANNER_CELL_DISPLAY_MODE);
    }
    
    public boolean isCellDisplayMode(){
        return (getCellDisplayMode() == 1);
    }
    
    
    /**
     * Changes only this instance's flag; other instances and the settings are unaffected.
     */
    public void setSDKLogState(boolean state){
        if(state){
            LOGD = state;
        }else{
            LOGD = false;
        }
    }
    
    /**
     * Enabling writes ON and then broadcasts SCANNERSERVICE_ON_OFF; disabling only writes OFF and
     * sends no intent.
     */
    public void setScanner(boolean enable){
        if(enable){
            // The setting is written first so it is already stored when the broadcast goes out.
            BarcodeUtils.setSetting(mContext, SCANNER_POWER_ON,SCANNERCONFIG_ON);
            Intent scannerIntent = new Intent(BarcodeConfig.SCANNERSERVICE_ON_OFF);
            scannerIntent.putExtra(BarcodeConfig.SCANNER_ON_OFF, SCANNERCONFIG_ON);
            mContext.sendBroadcast(scannerIntent);
        }else{
            BarcodeUtils.setSetting(mContext, SCANNER_POWER_ON,SCANNERCONFIG_OFF);
        }
    }
    
    public void setOutputMode(int mode){
        BarcodeUtils.setSetting(mContext, SCANNER_OUTPUT_MODE, mode);
    }
    
    public void setEnterMode(int mode){
        BarcodeUtils.setSetting(mContext, SCANNER_ENTER_MODE, mode);
    }
    
    public void setTerminalChar(int mChar){
        BarcodeUtils.setSetting(mContext, SCANNER_TERMINAL_CHAR, mChar);
    }
    
    public void setPrefix(String prefix){
        BarcodeUtils.setSetting(mContext, SCANNER_PREFIX, prefix);
    }
    
    public void setSuffix(String suffix){
        BarcodeUtils.setSetting(mContext, SCANNER_SUFFIX, suffix);
    }
    
    public void setPrefixRemoveNumber(int prefix){
        BarcodeUtils.setSetting(mContext, SCANNER_PREFIX_REMOVE_NUMBER, prefix);
    }
    
    public void setSuffixRemoveNumber(int suffix){
        BarcodeUtils.setSetting(mContext, SCANNER_SUFFIX_REMOVE_NUMBER, suffix);
    }
    
    public void setVolume(int vol){
        // Zero and negative values are ignored entirely: neither the ring stream nor the stored
        // setting changes.
        if(vol <= 0){
            return;
        }
        AudioManager mAudioManager = (AudioManager)mContext.getSystemService(Context.AUDIO_SERVICE);
        // Clamps to the ring stream's maximum, so 20 on a stream whose maximum is 7 sets and
        // stores 7, and the stored value never exceeds what the stream accepts.
        if(vol > mAudioManager.getStreamMaxVolume(AudioManager.STREAM_RING)){
            vol = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_RING) ;
        }
        // Flags of 0 change the volume without showing the volume UI or playing a sound; the
        // setting is stored after the stream so both hold the same clamped value.
        mAudioManager.setStreamVolume(AudioManager.STREAM_RING,vol, 0);
        BarcodeUtils.setSetting(mContext, SCANNER_VOLUME, vol);
    }
    
    public void setVibrateOn(boolean vibrateOn){
        if(vibrateOn){
            BarcodeUtils.setSetting(mContext, SCANNER_VIBRATE, 1);
        }else{
            BarcodeUtils.setSetting(mContext, SCANNER_VIBRATE, 0);
        }
    }
    
    public void setToneOn(boolean toneOn){
        if(toneOn){
            BarcodeUtils.setSetting(mContext, SCANNER_TONE, 1);
        }else{
            BarcodeUtils.setSetting(mContext, SCANNER_TONE, 0);
        }
    }
    
    /**
     * set the  Scanner play tone ,vibrate modes
     * */
    public void setNotify(int mode){
        BarcodeUtils.setSetting(mContext, SCANNER_PLAYTONE_MODE, mode);
    }
    
    public void setSupportCodeType(String type){
        if(LOGD){
            // Reports the length as 0 for null so the debug line itself cannot throw.
            Log.d(TAG,"---->>jdoe setSupportCodeType() type = " + type + ",type.length = " + (type == null ? 0 : type.length()));
        }
        // A null type is stored as a null value, so getSupportCodeTpye then returns null and
        // setScannerParamsChange sends nothing.
        BarcodeUtils.setSetting(mContext, SCANNER_SUPPORT_CODE_TYPE, type);
    }
    
    public void setTransmitCodeId(int id){
        BarcodeUtils.setSetting(mContext, SCANNER_TRANSMIT_CODE_ID, id);
    }
    
    public void setDecodeingIlluminiation(boolean state){
        if(state){
            BarcodeUtils.setSetting(mContext, SCANNER_DECODEING_ILLUMINIATION,1);
        }else{
            BarcodeUtils.setSetting(mContext, SCANNER_DECODEING_ILLUMINIATION,0);
        }
    }
    
    public void setDecodeAimIlluminiation(boolean state){
        if(state){
            BarcodeUtils.setSetting(mContext, SCANNER_DECODE_AIMING_PATTERN,1);
        }else{
            BarcodeUtils.setSetting(mContext, SCANNER_DECODE_AIMING_PATTERN,0);
        }
    }
    
    public void setI25ParamsOne(int length){
        BarcodeUtils.setSetting(mContext, PARAMS_I25_LENGTH_ONE, length);
    }
    
    public void setI25ParamsTwo(int length){
        BarcodeUtils.setSetting(mContext, PARAMS_I25_LENGTH_TWO, length);
    }
    
    public void setHardwareTpye(String type){
        if(LOGD){
            Log.d(TAG,"---->>jdoe setHardwareTpye() type = "+ type );
        }
        BarcodeUtils.setSetting(mContext, SCANNER_HARDWARE_TPYE, type);
    }
    
    public void setCellDisplayMode(int mode){
        if(LOGD){
            Log.d(TAG,"---->>jdoe setCellDisplayMode() mode = "+mode);
        }
        BarcodeUtils.setSetting(mContext, SCANNER_CELL_DISPLAY_MODE, mode);
    }
    
    /**
     * Maps true to 1 and false to 0 through the int overload, so isCellDisplayMode reads true back
     * only after true was set.
     */
    public void setCellDisplayMode(boolean state){
        if(LOGD){
            Log.d(TAG,"---->>jdoe setCellDisplayMode() state = " + state);
        }
        if(state){
            setCellDisplayMode(1);
        }else{
            setCellDisplayMode(0);
        }
    }
    
    /**
     * The bytes are not decoded as text: each byte's signed decimal value is appended, so {1, 0,
     * 1} stores "101" and {-1, 2} stores "-12". A null or empty array stores null.
     */
    public void setBarcodeAll(byte[] param){
        String paramString = bytesToString(param);
        if(LOGD){
            Log.d(TAG,"---->>jdoe setBarcodeAll() param = " + paramString + 
                    ",param.length = "+(paramString == null ? 0 : paramString.length()));
        }
        setSupportCodeType(paramString);
    }
    
    /**
     * Stores the string as given; unlike the byte overload, it does no conversion.
     */
    public void setBarcodeAll(String param){
        if(LOGD){
            Log.d(TAG,"---->>jdoe setBarcodeAll() param = " + param + 
                    ",param.length = "+param.length());
        }
        setSupportCodeType(param);
    }
    
    /**
     * Returns null, not an empty string, for null or empty input; otherwise it joins the decimal
     * values with no separator, so {1, 23} and {12, 3} both give "123".
     */
    private String bytesToString(final byte[] param){
        String bytesString = null;
        if(param == null || param.length == 0){
           return bytesString; 
        }
        bytesString = "";
        for(int i = 0; i < param.length; i++){
            bytesString = bytesString + param[i];
        }
        return bytesString;
    }
    
    /**
     * Sends only a notice that the code-type setting changed, while the values themselves travel
     * through the settings, so call this after setBarcodeAll or setSupportCodeType. If no code
     * type is stored, nothing is sent.
     */
    public void setScannerParamsChange(){
        if(LOGD){
            Log.d(TAG,"---->>jdoe setScannerParamsChange()");
        }
        
        String types = getSupportCodeTpye();
        if(types != null){
            Intent intent = new Intent(BarcodeConfig.SCANNER_SETTING_CHANGEED);
            intent.putExtra(BarcodeConfig.SCANNER_SUPPORT_BARCODE_SETTING_CHANGER, 1);
            mContext.sendBroadcast(intent);
        }
    }
}
