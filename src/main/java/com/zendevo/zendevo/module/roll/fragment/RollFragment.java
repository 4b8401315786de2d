/*
 * One album tab: it groups its RollFiles by the calendar day their file was last modified and
 * splits each day into rows of ROW_SIZE for the expandable list. refreshList rebuilds the rolls
 * list in place. The adapter holds that same list, so a notify is enough for it to show the new
 * groups. Select mode, checking and deleting are passed to the adapter. Checked paths are read
 * back from the adapter's check tags. A tap on a file opens .mp4 files in the app's player and
 * anything else in an outside image viewer.
 */
package com.zendevo.zendevo.module.roll.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.entity.Roll;
import com.zendevo.zendevo.entity.RollFile;
import com.zendevo.zendevo.module.roll.RollVideoPlayerActivity;
import com.zendevo.zendevo.module.roll.adapter.RollExpandableListAdapter;
import com.zendevo.zendevo.module.roll.widget.PinnedHeaderExpandableListView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * One tab of the album: the snapshots and recordings of one device (or of all), grouped by the
 * day the file was written, four to a row. Select mode shows check boxes; the checked files can
 * be shared or deleted by the album screen.
 */
public class RollFragment extends Fragment {

    /**
     * Number of files per row, e.g. 10 files in one day make rows of 4, 4 and 2.
     */
    private static final int ROW_SIZE = 4;

    private String deviceKey;
    private ArrayList<RollFile> rollFiles = new ArrayList<>();
    private int imageCount;

    private final ArrayList<Roll> rolls = new ArrayList<>();
    private PinnedHeaderExpandableListView listView;
    private TextView countText;
    private RollExpandableListAdapter adapter;

    public void setDeviceKey(String deviceKey) {
        this.deviceKey = deviceKey;
    }

    public String getDeviceKey() {
        return deviceKey;
    }

    /** The files of this tab; imageCount of them are pictures, the rest recordings. */
    public void setRollFiles(ArrayList<RollFile> files, int imageCount) {
        this.rollFiles = files == null ? new ArrayList<RollFile>() : files;
        this.imageCount = imageCount;
    }

    public void setTabSelected(boolean selected) {
        if (selected && adapter != null) {
            // Only the tab becoming visible resends its adapter's selection broadcast.
            adapter.sendSelectionBroadcast();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_roll, container, false);
        listView = (PinnedHeaderExpandableListView) view.findViewById(R.id.lv_roll);
        countText = (TextView) view.findViewById(R.id.tv_roll_count);
        listView.setEmptyView(view.findViewById(R.id.ll_roll_empty));
        listView.setGroupIndicator(null);
        // The adapter gets the rolls list by reference; refreshList refills that list rather than
        // replacing it.
        adapter = new RollExpandableListAdapter(getActivity(), rolls, listView, this);
        adapter.setFileSelectListener(new RollExpandableListAdapter.FileSelectListener() {
            @Override
            public void onFileClicked(File f) {
                openFile(f);
            }
        });
        listView.setAdapter(adapter);
        // Groups any files set before the view existed.
        refreshList();
        return view;
    }

    /** Regroups the files by day and shows them, every day expanded. */
    public void refreshList() {
        rolls.clear();
        // A LinkedHashMap keeps days in the order they are first met in rollFiles, so the file
        // order decides the group order, not the dates.
        Map<String, List<RollFile>> byDay = new LinkedHashMap<>();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        for (RollFile file : rollFiles) {
            // File.lastModified gives 0 for a missing file, so such a file lands under 1970-01-01
            // in the device's time zone.
            String day = format.format(new File(file.get_filePath()).lastModified());
            List<RollFile> dayFiles = byDay.get(day);
            if (dayFiles == null) {
                dayFiles = new ArrayList<>();
                byDay.put(day, dayFiles);
            }
            dayFiles.add(file);
        }
        for (Map.Entry<String, List<RollFile>> entry : byDay.entrySet()) {
            Roll roll = new Roll();
            roll.set_title(entry.getKey());
            List<RollFile> dayFiles = entry.getValue();
            List<RollFile[]> rows = new ArrayList<>();
            for (int i = 0; i < dayFiles.size(); i += ROW_SIZE) {
                // subList's end is clamped, so the last row can be shorter, e.g. indices 8 to 10
                // for 10 files.
                List<RollFile> row = dayFiles.subList(i, Math.min(i + ROW_SIZE, dayFiles.size()));
                rows.add(row.toArray(new RollFile[0]));
            }
            // Gives an Object[] whose elements are RollFile[] rows.
            roll.setRollFiles(rows.toArray());
            rolls.add(roll);
        }
        // Before onCreateView there is no adapter, so only the groups are built; onCreateView
        // calls this again.
        if (adapter == null) {
            return;
        }
        adapter.notifyDataSetChanged();
        // Every group is expanded after each refresh.
        for (int i = 0; i < rolls.size(); i++) {
            listView.expandGroup(i);
        }
        adapter.needsScrollLoad = true;
        if (countText != null) {
            // For example, 7 files with imageCount 3 show 3 pictures and 4 recordings.
            countText.setText(getString(R.string.roll_file_count, imageCount, rollFiles.size() - imageCount));
        }
    }

    public boolean isSelectMode() {
        return adapter != null && adapter.isEditMode();
    }

    public void toggleSelectMode() {
        if (adapter != null) {
            adapter.toggleEditMode();
        }
    }

    /** Checks every file (true) or none (false). */
    public void selectAll(boolean all) {
        if (adapter != null) {
            adapter.setSelectionMode(all);
        }
    }

    public boolean isAllSelected() {
        // An empty tab never counts as all selected.
        return adapter != null && !rollFiles.isEmpty() && adapter.getCheckedCount() == rollFiles.size();
    }

    public int getSelectedCount() {
        return adapter == null ? 0 : adapter.getCheckedCount();
    }

    /** The paths of the checked files; check tags are "cb_" + path. */
    public ArrayList<String> getSelectedPaths() {
        ArrayList<String> paths = new ArrayList<>();
        if (adapter == null || adapter.checkedTags == null) {
            return paths;
        }
        for (String tag : adapter.checkedTags) {
            // Everything after the first underscore is taken, so "cb_/sdcard/a_b.jpg" gives
            // "/sdcard/a_b.jpg" even though the path holds another underscore.
            paths.add(tag.substring(tag.indexOf('_') + 1));
        }
        return paths;
    }

    public void deleteSelectedFiles() {
        if (adapter != null) {
            adapter.deleteSelectedFiles();
        }
    }

    /**
     * The system deleted the checked clips it asked about after the user agreed; the other checked
     * files (pictures, which it did not ask about) are deleted here and the selection is emptied.
     */
    public void onDeletePermissionGranted() {
        if (adapter != null && adapter.checkedTags != null) {
            // The paths are collected before checkedTags is cleared, since getSelectedPaths reads
            // those tags.
            for (String path : getSelectedPaths()) {
                // The result is ignored; a file the system already removed just returns false.
                new File(path).delete();
            }
            adapter.checkedTags.clear();
            adapter.sendSelectionBroadcast();
        }
    }

    private void openFile(File file) {
        if (getActivity() == null) {
            return;
        }
        // Only a lower-case ".mp4" suffix counts as video; every other file is opened as an image.
        if (file.getName().endsWith(".mp4")) {
            Intent intent = new Intent(getActivity(), RollVideoPlayerActivity.class);
            intent.putExtra("current_video", file);
            startActivity(intent);
            return;
        }
        // The file is shared as a content URI under this provider authority, and the read grant
        // lets the viewer open it.
        Uri uri = FileProvider.getUriForFile(getActivity(), "com.acculenz.acculenz.provider", file);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "image/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            startActivity(intent);
        } catch (android.content.ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
