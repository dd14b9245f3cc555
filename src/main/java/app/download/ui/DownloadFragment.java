/*
 * Inflates the tab's layout, then wires two buttons in onViewCreated. The download button trims
 * the pasted text and, when something is left, starts DownloadVideoActivity with it under the
 * extra "video_url". The open-app button asks the package manager for the video app's launch
 * intent and shows DownloadTikTokDialog when there is none.
 */
package app.download.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.selravia.videodownload.videodownloaderfortiktok.nowatermark.R;
import com.selravia.videodownload.videodownloaderfortiktok.nowatermark.views.DownloadVideoActivity;

import app.dialogs.DownloadTikTokDialog;

/**
 * MainActivity's first tab: a link field, a button that opens the details screen for the link,
 * and a button that opens the video app, or offers to install it when it is missing.
 */
public final class DownloadFragment extends Fragment {
    /** The video app, the same package DownloadTikTokDialog offers in the store. */
    public static final String VIDEO_APP_PACKAGE = "com.zhiliaoapp.musically";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment machinery adds the returned view to container
        // itself; attaching here as well would give the view a parent twice.
        return inflater.inflate(R.layout.fragment_download, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Final so the listener can capture it. The text is read at click time, so the latest
        // paste is always used.
        final EditText etVideoUrl = view.findViewById(R.id.et_video_url);
        view.findViewById(R.id.btn_download).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View it) {
                // Trimming makes whitespace-only input count as empty, and keeps surrounding
                // spaces out of the extra.
                String url = etVideoUrl.getText().toString().trim();
                // An empty field only shows a message.
                if (url.isEmpty()) {
                    Toast.makeText(requireContext(), "Please paste a video link first", Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent intent = new Intent(requireContext(), DownloadVideoActivity.class);
                intent.putExtra("video_url", url);
                startActivity(intent);
            }
        });
        view.findViewById(R.id.btn_open_app).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View it) {
                // Returns null when the package is not installed or has no launchable activity,
                // which is the case handed to the dialog.
                Intent launch = requireContext().getPackageManager().getLaunchIntentForPackage(VIDEO_APP_PACKAGE);
                if (launch != null) {
                    startActivity(launch);
                } else {
                    new DownloadTikTokDialog(requireContext()).show();
                }
            }
        });
    }
}
