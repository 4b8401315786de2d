/*
 * Refreshes the cloud video screen after records load by reaching straight into the owning
 * fragment's fields. It hides the reload and failure indicators and builds a new list adapter from
 * the fragment's video list. When a record map was supplied, it also feeds the timeline, shows the
 * timeline and list, and starts playback. The start point is a saved play time, the last video or
 * the first video. Without a map, only the list and the latest end time are refreshed.
 */
package com.zendevo.zendevo.module.cloudvideo;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.entity.FosVideo;
import com.zendevo.zendevo.module.cloudvideo.adaper.CloudVideoEditAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Refreshes the cloud video list and timeline once the records have been loaded.
 */
class ListUpdater implements Runnable {
    /**
     * Fragment whose views, flags and video list this runnable reads and overwrites; nothing is
     * copied.
     */
    final CloudVideoPlayFragment owner;
    /**
     * Records handed to the timeline; null skips the whole show-and-play branch below.
     */
    final HashMap initialMap;

    ListUpdater(CloudVideoPlayFragment owner, HashMap initialMap) {
        this.owner = owner;
        this.initialMap = initialMap;
    }

    @Override
    public void run() {
        ImageView iv_reload_recodelist = owner.iv_reload_recodelist;
        // A null reload icon aborts the run before any other view is touched.
        if (iv_reload_recodelist == null) {
            return;
        }
        iv_reload_recodelist.setVisibility(View.GONE);
        owner.view_loadfail_bg.setVisibility(View.GONE);
        owner.iv_reload_recodelist.clearAnimation();
        owner.currentVideo = null;
        List<FosVideo> videos = owner.videoList;
        // Guard needed because get(size - 1) on an empty list throws IndexOutOfBoundsException;
        // the last entry's end time becomes the timeline's latest end.
        if (videos.size() > 0) {
            owner.timeline.setLastestVideoEndTime(videos.get(videos.size() - 1).getEndTime());
        }

        // The cast requires videoList to be an ArrayList at runtime, otherwise ClassCastException
        // is thrown here.
        owner.recordAdapter = new CloudVideoEditAdapter(owner.getActivity(), (ArrayList<FosVideo>) videos, owner.lv_cloud_video_list);
        owner.lv_cloud_video_list.setAdapter(owner.recordAdapter);
        owner.recordAdapter.replaceVideos(owner.videoList);
        HashMap map = this.initialMap;
        if (map != null) {
            owner.timeline.setVideoRecords(map, owner.selectedDate.getStartTime());
            owner.ly_play_error.setVisibility(View.GONE);
            owner.isScrubbing = false;
            owner.fl_timeline.setVisibility(View.VISIBLE);
            owner.ll_cloud_video_list.setVisibility(View.VISIBLE);
            // Delete controls and auto-play apply only when at least one video exists; an empty
            // list hides the delete frame instead.
            if (videos.size() > 0) {
                FrameLayout  fl_delete_cloudVideo = owner.fl_delete_cloudVideo;
                if (fl_delete_cloudVideo != null) {
                    fl_delete_cloudVideo.setVisibility(View.VISIBLE);
                    // The activity can be null and the tip view absent, so both are checked before
                    // the lookup is repeated.
                    if (owner.getActivity() != null && owner.getActivity().findViewById(R.id.iv_delete_cloudVideo_tip)!=null) {
                        owner.getActivity().findViewById(R.id.iv_delete_cloudVideo_tip).setVisibility(View.VISIBLE);
                    }
                }
                owner.isVideoReady = true;
                // One-shot flag, cleared before seeking so later refreshes fall back to sort
                // order; playTime is in milliseconds, so 90000 ms becomes 90.
                if (owner.fromPlayTimePage) {
                    owner.fromPlayTimePage = false;
                    owner.seekPlay(this.owner.playTime.getTimeInMillis() / 1000);
                } else if (owner.sortOrder == CloudVideoPlayFragment.SortOrder.DescendingOrder) {
                    owner.seekPlay(videos.get(videos.size() - 1).getStartTime());
                } else {
                    owner.seekPlay(videos.get(0).getStartTime());
                }
            } else {
                FrameLayout  fl_delete_cloudVideo = owner.fl_delete_cloudVideo;
                if (fl_delete_cloudVideo != null) {
                    fl_delete_cloudVideo.setVisibility(View.GONE);
                }
            }

        }
    }
}
