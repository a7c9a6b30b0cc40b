/*
 * Runs one permission prompt and then finishes. Callers build the launch intent with one of the
 * two static factories, which tag it with a permission type. onCreate reads that tag and either
 * starts the system screen-capture consent flow or requests a single runtime permission. The
 * capture result is packed into a RecordingState and handed to the ScreenRecorder from
 * ServiceLocator, with in-app or auto recording chosen by recordingType. A permission answer is
 * recorded through PermissionUtils. Both result callbacks finish the activity, and transitions are
 * disabled on entry and exit.
 */
package com.syvinor.shake.ui.permissions;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.projection.MediaProjectionManager;
import android.os.Bundle;

import com.syvinor.shake.internal.ServiceLocator;
import com.syvinor.shake.internal.shake.recording.RecordingState;
import com.syvinor.shake.internal.shake.recording.ScreenRecorder;
import com.syvinor.shake.internal.utils.PermissionUtils;

public class RequestPermissionActivity extends Activity {

    private static final String PERMISSION_TYPE = "PERMISSION_TYPE";
    private static final String PERMISSION_TYPE_SCREEN_RECORDING = "PERMISSION_TYPE_SCREEN_RECORDING";
    private static final String PERMISSION_TYPE_OTHER = "PERMISSION_TYPE_OTHER";

    private static final String RECORDING_TYPE = "RECORDING_TYPE";

    private static final String PERMISSION_NAME = "PERMISSION_NAME";
    /**
     * Set in onCreate and read again in onRequestPermissionsResult, which arrives on a later
     * callback, so it must live in a field.
     */
    private String permissionName = "";

    /**
     * 0 selects in-app recording in onActivityResult, and any other value selects auto recording.
     */
    private int recordingType;

    /**
     * The two request codes let each result callback recognize its own reply.
     */
    private static final int SCREEN_RECORD_REQUEST_CODE = 300;
    private static final int PERMISSION_REQUEST_CODE = 301;

    public static Intent createScreenRecordingIntent(Context context, int recordingType) {
        Intent intent = new Intent(context, RequestPermissionActivity.class);
        intent.putExtra(PERMISSION_TYPE, PERMISSION_TYPE_SCREEN_RECORDING);
        intent.putExtra(RECORDING_TYPE, recordingType);
        return intent;
    }

    public static Intent createPermissionIntent(Context context, String permissionName) {
        Intent intent = new Intent(context, RequestPermissionActivity.class);
        intent.putExtra(PERMISSION_TYPE, PERMISSION_TYPE_OTHER);
        intent.putExtra(PERMISSION_NAME, permissionName);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Called before super.onCreate so that opening shows no animation; finish does the same on
        // exit.
        overridePendingTransition(0, 0);
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        if (intent == null) {
            return;
        }

        // Skip when the activity is re-created
        if (savedInstanceState != null) {
            return;
        }

        String permissionType = intent.getStringExtra(PERMISSION_TYPE);

        // The two checks are separate ifs, but because the two type strings differ, at most one
        // branch runs for a given intent.
        if (permissionType != null && permissionType.equals(PERMISSION_TYPE_SCREEN_RECORDING)) {
            // An absent extra defaults to 0, which means in-app recording.
            recordingType = intent.getIntExtra(RECORDING_TYPE, 0);
            requestScreenCapture();
        }

        if (permissionType != null && permissionType.equals(PERMISSION_TYPE_OTHER)) {
            permissionName = intent.getStringExtra(PERMISSION_NAME);
            // A null name skips the request, so no permission result arrives.
            if (permissionName != null) {
                requestPermission(permissionName);
            }
        }
    }

    private void requestScreenCapture() {
        MediaProjectionManager mediaProjectionManager =
                (MediaProjectionManager) getSystemService(Context.MEDIA_PROJECTION_SERVICE);

        // The system consent screen replies through onActivityResult with
        // SCREEN_RECORD_REQUEST_CODE.
        Intent captureIntent = mediaProjectionManager.createScreenCaptureIntent();
        startActivityForResult(captureIntent, SCREEN_RECORD_REQUEST_CODE);
    }

    private void requestPermission(String permissionName) {
        // A permission already granted is not requested again, and then onRequestPermissionsResult
        // is never called for it.
        if (!PermissionUtils.isPermissionGranted(permissionName)) {
            String[] permissions = new String[] {permissionName};
            requestPermissions(permissions, PERMISSION_REQUEST_CODE);
        }
    }

    @Override
    public void finish() {
        // Runs after super.finish so that the no-animation override applies to this close.
        super.finish();
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes skip recording but still reach the finish call below.
        if (requestCode == SCREEN_RECORD_REQUEST_CODE) {
            ScreenRecorder screenRecorder = ServiceLocator.getScreenRecorder();
            if (screenRecorder == null) {
                return;
            }

            // RESULT_OK marks the state granted and active and keeps the returned data and code.
            // RESULT_CANCELED marks it granted but inactive, with no data. Any other result code
            // leaves the RecordingState as constructed.
            RecordingState recordingResult = new RecordingState();
            switch (resultCode) {
                case Activity.RESULT_OK:
                    recordingResult.setGranted(true);
                    recordingResult.setActive(true);
                    recordingResult.setResultData(data);
                    recordingResult.setResultCode(resultCode);
                    break;
                case Activity.RESULT_CANCELED:
                    recordingResult.setGranted(true);
                    recordingResult.setActive(false);
                    recordingResult.setResultData(null);
                    recordingResult.setResultCode(Activity.RESULT_CANCELED);
                    break;
            }

            // For example, createScreenRecordingIntent(ctx, 0) leads to startInAppRecording, and
            // passing 1 leads to startAutoRecording.
            if (recordingType == 0) {
                screenRecorder.startInAppRecording(recordingResult);
            } else {
                screenRecorder.startAutoRecording(recordingResult);
            }
        }
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == PERMISSION_REQUEST_CODE) {
            // Records that the prompt was answered whether grantResults shows a grant or a denial.
            PermissionUtils.setRequestState(permissionName, "PERMISSION_REQUESTED_ANSWERED");
        }

        finish();
    }
}
