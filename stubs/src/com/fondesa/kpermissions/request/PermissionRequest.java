/*
 * Stand-in for the permissions library com.github.fondesa:kpermissions (see
 * extension/ActivityExtensionsKt). send() checks the permissions; when all are granted it calls
 * the accepted listener at once, otherwise it asks for them through a headless Fragment and calls
 * the accepted or the denied listener with the answer.
 */
package com.fondesa.kpermissions.request;

import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;

public final class PermissionRequest {
    public interface AcceptedListener {
        void onPermissionsAccepted(String[] permissions);
    }

    public interface DeniedListener {
        void onPermissionsDenied(String[] permissions);
    }

    private static final int REQUEST_CODE = 86;
    private static final String FRAGMENT_TAG = "KPermissionsFragment";

    private final FragmentActivity activity;
    private final String[] permissions;
    private AcceptedListener acceptedListener;
    private DeniedListener deniedListener;

    public PermissionRequest(FragmentActivity activity, String[] permissions) {
        this.activity = activity;
        this.permissions = permissions;
    }

    public void acceptedListener(AcceptedListener listener) {
        this.acceptedListener = listener;
    }

    public void deniedListener(DeniedListener listener) {
        this.deniedListener = listener;
    }

    public void send() {
        boolean allGranted = true;
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                allGranted = false;
            }
        }
        if (allGranted) {
            onResult(permissions, new int[0], true);
            return;
        }
        RequestFragment fragment = new RequestFragment();
        fragment.request = this;
        activity.getSupportFragmentManager().beginTransaction().add(fragment, FRAGMENT_TAG).commitNow();
        fragment.requestPermissions(permissions, REQUEST_CODE);
    }

    void onResult(String[] asked, int[] grantResults, boolean allGranted) {
        ArrayList<String> denied = new ArrayList<>();
        if (!allGranted) {
            for (int i = 0; i < asked.length; i++) {
                if (i >= grantResults.length || grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    denied.add(asked[i]);
                }
            }
        }
        if (denied.isEmpty()) {
            if (acceptedListener != null) acceptedListener.onPermissionsAccepted(asked);
        } else if (deniedListener != null) {
            // Every refusal lands here; the library itself also tells permanently denied
            // permissions and rationale cases apart through their own listeners.
            deniedListener.onPermissionsDenied(denied.toArray(new String[0]));
        }
    }

    /** Headless fragment that asks for the permissions and hands the answer back. */
    public static final class RequestFragment extends Fragment {
        PermissionRequest request;

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            requireFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (request != null && requestCode == REQUEST_CODE) {
                request.onResult(request.permissions, grantResults, false);
            }
        }
    }
}
