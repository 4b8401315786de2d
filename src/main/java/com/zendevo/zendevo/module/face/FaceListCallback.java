/*
 * Rebuilds the family-member grid of a FaceManageActivity after a family-list request, starting
 * from the members already read from the local store. On success it reconciles the server list
 * with that cache. Entries are matched by base id so local path, time and id are kept, every
 * server entry is saved, and cached entries the server no longer returns are deleted. On failure
 * it shows the cached list instead. Both paths then set the delete icon, append an add tile when
 * there is room, and either create the activity's adapter or hand it the new list.
 */
package com.zendevo.zendevo.module.face;

import android.view.View;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.api.db.CameraStore;
import com.zendevo.zendevo.api.url.Request;
import com.zendevo.zendevo.api.url.RequestCallback;
import com.zendevo.zendevo.entity.BaseFaceInfo;
import com.zendevo.zendevo.module.message.adapter.FaceFamilyAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

class FaceListCallback
    implements RequestCallback
{

    /**
     * Members read from the local store before the request was sent; shown as they are on failure,
     * and used as the match source on success.
     */
    final ArrayList cachedMembers;
    /**
     * Activity whose delete icon, grid and adapter field this callback writes.
     */
    final FaceManageActivity owner;

    FaceListCallback(FaceManageActivity activity, ArrayList members)
    {
        owner = activity;
        cachedMembers = members;
    }

    @Override
    public void onFailure(Request request, int errorCode, String errorMsg)
    {
        // The delete icon shows only when at least one member exists.
        if (cachedMembers.size() > 0)
        {
            owner.iv_family_member_delete.setVisibility(View.VISIBLE);
        } else
        {
            owner.iv_family_member_delete.setVisibility(View.GONE);
        }
        // The count is checked before the tile is appended, so the delete icon above reflects real
        // members only. With 7 members the add tile makes 8 entries; with 8 or more no tile is
        // added.
        if (cachedMembers.size() <= 7)
        {
            BaseFaceInfo addItem = new BaseFaceInfo();
            addItem.setFaceName(owner.getString(R.string.s_add));
            cachedMembers.add(addItem);
        }
        // The adapter is created once and stored on the activity; later calls only swap its list.
        if (owner.familyMembersAdapter == null)
        {
            owner.familyMembersAdapter = new FaceFamilyAdapter(owner, cachedMembers, owner.gridViewFamilyMembers);
            owner.gridViewFamilyMembers.setAdapter(owner.familyMembersAdapter);
            return;
        } else
        {
            owner.familyMembersAdapter.setFaces(cachedMembers);
            return;
        }
    }

    @Override
    public void onSuccess(Request request, Object result)
    {
        List list = (List)result;
        if (list != null)
        {
            // Cached faces by base id; entries left over afterwards no longer exist on the server
            HashMap cachedByBaseId = new HashMap();
            // If two cached entries share a base id, the later one replaces the earlier in the
            // map, so only that one can be matched or deleted below.
            Iterator cachedIterator = cachedMembers.iterator();
            do
            {
                if (!cachedIterator.hasNext())
                {
                    break;
                }
                BaseFaceInfo cachedFace = (BaseFaceInfo)cachedIterator.next();
                cachedByBaseId.put(cachedFace.getBaseId(), cachedFace);
            } while (true);
            for (Iterator faceIterator = list.iterator(); faceIterator.hasNext();)
            {
                BaseFaceInfo face = (BaseFaceInfo)faceIterator.next();
                BaseFaceInfo cachedMatch = (BaseFaceInfo)cachedByBaseId.get(face.getBaseId());
                if (cachedMatch != null)
                {
                    // A match keeps the cached picture path, creation time and id on the server
                    // entry. It is then removed from the map so the clean-up loop below does not
                    // delete it.
                    face.setPicFilePath(cachedMatch.getPicFilePath());
                    face.setCreateTime(cachedMatch.getCreateTime());
                    face.setId(cachedMatch.getId());
                    cachedByBaseId.remove(face.getBaseId());
                }
                // Every server entry is saved, whether or not it matched a cached one.
                CameraStore.saveFaceInfo(face);
            }

            // Each leftover is removed from the store twice: once as a record and once by its base
            // id.
            Iterator keyIterator = cachedByBaseId.keySet().iterator();
            do
            {
                if (!keyIterator.hasNext())
                {
                    break;
                }
                BaseFaceInfo removed = (BaseFaceInfo)cachedByBaseId.get(keyIterator.next());
                CameraStore.deleteFaceInfo(removed);
                CameraStore.deleteByBaseId(removed.getBaseId());
            } while (true);
            // Same display steps as onFailure, applied to the server list; the add tile is
            // appended to that list itself.
            if (list.size() > 0)
            {
                owner.iv_family_member_delete.setVisibility(View.VISIBLE);
            } else
            {
                owner.iv_family_member_delete.setVisibility(View.GONE);
            }
            if (list.size() <= 7)
            {
                BaseFaceInfo addItem = new BaseFaceInfo();
                addItem.setFaceName(owner.getString(R.string.s_add));
                list.add(addItem);
            }
            if (owner.familyMembersAdapter == null)
            {
                owner.familyMembersAdapter = new FaceFamilyAdapter(owner, list, owner.gridViewFamilyMembers);
                owner.gridViewFamilyMembers.setAdapter(owner.familyMembersAdapter);
                return;
            } else
            {
                owner.familyMembersAdapter.setFaces(list);
                return;
            }
        } else
        {
            // A null result leaves the grid, the adapter and the store untouched.
            return;
        }
    }
}
