/*
 * Thin static helpers over Android's Settings.System table and over byte and string conversion,
 * used by BarcodeConfig for every settings read and write. Writes succeed only with the
 * WRITE_SETTINGS permission. Each getter comes in two forms that differ on a missing key: one
 * returns -1 or null, the other returns a default chosen by the caller.
 */
package com.branofen.barcode;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import java.io.UnsupportedEncodingException;

public class BarcodeUtils {

    private static final String TAG = "BarcodeUtils";
    private static final boolean LOGD = false;
    
    public static void setSetting(Context context,String name, int value) {
        Settings.System.putInt(context.getContentResolver(), name, value);
    }
    
    public static void setSetting(Context context,String name, String value) {
        Settings.System.putString(context.getContentResolver(), name, value);
    }
    
    /**
     * Falls back to defultValue when the key is missing or its value is not an integer.
     */
    public static int getSettingInt(Context context, String name,int defultValue) {
        return Settings.System.getInt(context.getContentResolver(), name, defultValue);
    }
    
    public static String getSettingString(Context context, String name, String defultValue){
        String temp ;
        temp = Settings.System.getString(context.getContentResolver(), name);
        if(temp == null){
            return defultValue;
        }
        return temp;
    }
    
    /**
     * Encodes with the platform default charset; null or empty input gives null, not an empty
     * array.
     */
    public static byte[] stringToByte(String mString){
        byte[] midbytes = null;
        if(mString == null || mString.length() == 0){
            return midbytes;
        }
        midbytes = mString.getBytes();
        return midbytes;
    }
    
    /**
     * Returns null for null or empty input, and also when codeType names an unsupported charset,
     * after printing the stack trace.
     */
    public static String byteToString(byte[] mByte, String codeType){
        String isoString = null;
        if(mByte == null || mByte.length ==0){
            return isoString ;
        }
        try {
            isoString = new String(mByte, codeType);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return isoString;
    }
    
    
    public static String byteToString(byte[] mByte){
        String isoString = null;
        if(mByte == null || mByte.length ==0){
            return isoString ;
        }
        isoString = new String(mByte);
        return isoString;
    }
    
    /**
     * -1 stands for a missing or non-integer value, so a stored -1 cannot be told apart from an
     * unset key.
     */
    public static int getSettingInt(Context context,String name){
        int temp = -1;
        try{
            temp = Settings.System.getInt(context.getContentResolver(), name);
        }catch(Settings.SettingNotFoundException e){}
        return temp;
    }
    
    public static String getSettingString(Context context, String name){
        return Settings.System.getString(context.getContentResolver(), name);
    }
    
    /**
     * Sends an intent that carries only the action, with no extras and no target component.
     */
    public static void sendStaticBroadcast(Context context,String boradcast){
        Intent intent = new Intent();
        intent.setAction(boradcast);
        context.sendBroadcast(intent);
    }
    
}
