/*
 * Constant arrays of Android permission names, grouped by kind, so a caller can ask for a whole
 * group at once. An array can be passed as the varargs of ZbPermission.permissions or as
 * needPermission's array. That code requests only the members not yet granted.
 */
package com.welroren.weimademo.permission;

import android.Manifest;

/**
 * The dangerous permission groups, each as the array of its permission names.
 */
public class Permission {

    /**
     * Read and write are both listed, so a request with this group succeeds only if the user
     * grants both.
     */
    public static final String[] CALENDAR = {
            Manifest.permission.READ_CALENDAR,
            Manifest.permission.WRITE_CALENDAR};

    public static final String[] CAMERA = {
            Manifest.permission.CAMERA};

    public static final String[] CONTACTS = {
            Manifest.permission.READ_CONTACTS,
            Manifest.permission.WRITE_CONTACTS,
            Manifest.permission.GET_ACCOUNTS};

    public static final String[] LOCATION = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION};

    public static final String[] MICROPHONE = {
            Manifest.permission.RECORD_AUDIO};

    /**
     * Passing this group asks for all seven phone permissions, and success needs every one of them
     * granted.
     */
    public static final String[] PHONE = {
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.CALL_PHONE,
            Manifest.permission.READ_CALL_LOG,
            Manifest.permission.WRITE_CALL_LOG,
            Manifest.permission.ADD_VOICEMAIL,
            Manifest.permission.USE_SIP,
            Manifest.permission.PROCESS_OUTGOING_CALLS};

    public static final String[] SENSORS = {
            Manifest.permission.BODY_SENSORS};

    public static final String[] SMS = {
            Manifest.permission.SEND_SMS,
            Manifest.permission.RECEIVE_SMS,
            Manifest.permission.READ_SMS,
            Manifest.permission.RECEIVE_WAP_PUSH,
            Manifest.permission.RECEIVE_MMS};

    public static final String[] STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
}
