/*
 * Shows the user's own cameras for sharing and marks the ones already shared out. onResume
 * rebuilds both lists from AppState.cameraList each time, skipping cameras that others shared with
 * the user. A tap stores the camera as the application's current camera, then opens
 * IvyShareIpcActivity with its MAC and UID.
 */
package com.zendevo.zendevo.module.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.AppState;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.base.BaseDevice;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.ESharedType;
import com.zendevo.zendevo.module.main.adapter.ShareDeviceAdapter;
import com.zendevo.zendevo.module.setting.IvyShareIpcActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The list of the user's own cameras for sharing (cameras shared with the user are left out);
 * the ones already shared are marked. A tap opens the camera's share screen.
 */
public class ShareDeviceListFragment extends Fragment {

    /**
     * Refilled in place on each resume and never replaced, since this same list object was handed
     * to the adapter.
     */
    private final List<BaseDevice> devices = new ArrayList<>();
    /**
     * MACs of cameras this user already shares, passed to the adapter for marking them.
     */
    private final ArrayList<String> sharedMacs = new ArrayList<>();
    private ShareDeviceAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_share_device_list, container, false);
        ListView listView = (ListView) view.findViewById(R.id.lv_share_device);
        listView.setEmptyView(view.findViewById(R.id.ll_share_device_empty));
        adapter = new ShareDeviceAdapter(getActivity(), devices, sharedMacs);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // devices is only filled from AppState.cameraList, so every entry is a Camera and
                // the cast holds.
                openShare((Camera) devices.get(position));
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Cleared on every resume, so cameras added, removed or newly shared since the last visit
        // are reflected.
        devices.clear();
        sharedMacs.clear();
        for (Camera camera : AppState.cameraList) {
            // SHARED cameras were shared with this user by someone else, so they cannot be shared
            // on and are left out.
            if (camera.getShareType() == ESharedType.SHARED) {
                continue;
            }
            devices.add(camera);
            // A SHARE camera is still listed; its MAC just marks it as already shared.
            if (camera.getShareType() == ESharedType.SHARE) {
                sharedMacs.add(camera.getMacAddr());
            }
        }
        adapter.notifyDataSetChanged();
    }

    private void openShare(Camera camera) {
        // The share screen gets the camera through this application attribute as well as the MAC
        // and UID extras.
        ZendevoApplication.getInstance().putAttribute("global_current_camera", camera);
        Intent intent = new Intent(getActivity(), IvyShareIpcActivity.class);
        intent.putExtra("share_camera_mac", camera.getMacAddr());
        intent.putExtra("share_camera_uid", camera.getIpcUid());
        startActivity(intent);
    }
}
