/*
 * Lists the app's manifest permissions that fall in a fixed set of runtime-granted permissions,
 * with each one's grant state, and opens a request screen for a single permission. A static map
 * shared by all callers records a state for each requested permission. requestPermission stores a
 * state, setRequestState lets other code overwrite it, and wasRequested and isRequestAnswered read
 * it back. Grant checks use the application held by SessionState, not the context that was passed
 * in.
 */
package com.syvinor.shake.internal.utils;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.syvinor.shake.internal.SessionState;
import com.syvinor.shake.internal.domain.models.Permission;
import com.syvinor.shake.ui.permissions.RequestPermissionActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class PermissionUtils {

    /**
     * Keyed by permission string; a later state for the same permission replaces the earlier one.
     */
    private static final Map<String, String> requestedPermissions = new HashMap<>();

    public static ArrayList<Permission> getDangerousPermissions(Context context) {
        ArrayList<Permission> permissions = new ArrayList<>();

        try {
            PackageManager pm = context.getPackageManager();
            // GET_PERMISSIONS fills requestedPermissions and the parallel
            // requestedPermissionsFlags array used below; any exception, including one from a
            // missing array, is caught and leaves the list as built so far.
            PackageInfo info = pm.getPackageInfo(context.getApplicationInfo().packageName, PackageManager.GET_PERMISSIONS);

            for (int i = 0; i < info.requestedPermissions.length; i++) {
                String permission = info.requestedPermissions[i];
                if (isDangerousPermission(permission)) {
                    Permission perm = new Permission(permission);
                    // Uses the same index in the flags array as in the names array; a set GRANTED
                    // bit means the permission is currently granted.
                    perm.setGranted((info.requestedPermissionsFlags[i] & PackageInfo.REQUESTED_PERMISSION_GRANTED) != 0);
                    permissions.add(perm);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return permissions;
    }

    public static void requestPermission(Context context, String permission) {
        // The state is recorded before the grant check, so wasRequested becomes true even when the
        // permission is already granted and no screen opens.
        setRequestState(permission, "PERMISSION_REQUESTED");

        if (!isPermissionGranted(permission)) {
            Intent intent = RequestPermissionActivity.createPermissionIntent(context, permission);
            context.startActivity(intent);
        }
    }

    public static void setRequestState(String permission, String state) {
        requestedPermissions.put(permission, state);
    }

    public static boolean isPermissionGranted(String permString) {
        return SessionState.getApplication().checkCallingOrSelfPermission(permString)
                == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Checks membership in a fixed list of permission constants; any permission not listed,
     * including custom ones, returns false.
     */
    private static boolean isDangerousPermission(String permissionString) {
        switch (permissionString) {
            case Manifest.permission.BODY_SENSORS:
            case Manifest.permission.READ_CALENDAR:
            case Manifest.permission.WRITE_CALENDAR:
            case Manifest.permission.CAMERA:
            case Manifest.permission.READ_CONTACTS:
            case Manifest.permission.WRITE_CONTACTS:
            case Manifest.permission.GET_ACCOUNTS:
            case Manifest.permission.ACCESS_FINE_LOCATION:
            case Manifest.permission.ACCESS_COARSE_LOCATION:
            case Manifest.permission.RECORD_AUDIO:
            case Manifest.permission.READ_PHONE_STATE:
            case Manifest.permission.READ_PHONE_NUMBERS:
            case Manifest.permission.CALL_PHONE:
            case Manifest.permission.ANSWER_PHONE_CALLS:
            case Manifest.permission.READ_CALL_LOG:
            case Manifest.permission.WRITE_CALL_LOG:
            case Manifest.permission.ADD_VOICEMAIL:
            case Manifest.permission.USE_SIP:
            case Manifest.permission.PROCESS_OUTGOING_CALLS:
            case Manifest.permission.SEND_SMS:
            case Manifest.permission.RECEIVE_SMS:
            case Manifest.permission.RECEIVE_WAP_PUSH:
            case Manifest.permission.RECEIVE_MMS:
            case Manifest.permission.READ_SMS:
            case Manifest.permission.READ_EXTERNAL_STORAGE:
            case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                return true;
            default:
                return false;
        }
    }

    public static boolean isRequestAnswered(String permission) {
        if (requestedPermissions.containsKey(permission)) {
            // True only after some caller has stored exactly this answered state; a plain request
            // leaves it false.
            return "PERMISSION_REQUESTED_ANSWERED".equals(requestedPermissions.get(permission));
        }

        return false;
    }

    public static boolean wasRequested(String permission) {
        return requestedPermissions.containsKey(permission);
    }

    public static String getPermissionLabel(String androidPermissionString) {
        // Keeps the text after the last dot, so android.permission.READ_CONTACTS becomes
        // READ_CONTACTS and then read contacts.
        String labelRaw = androidPermissionString.split("\\.")[androidPermissionString.split("\\.").length - 1];
        return labelRaw.replace("_", " ").toLowerCase(Locale.ENGLISH);
    }

}
