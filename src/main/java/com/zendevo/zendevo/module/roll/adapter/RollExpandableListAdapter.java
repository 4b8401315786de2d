/*
 * Backs a PinnedHeaderExpandableListView in which each group is a Roll shown by its title and each
 * child is a RollFile[] row laid out in four thumbnail cells. Thumbnails come from an in-memory
 * LRU cache. When scrolling starts or stops, the adapter launches BitmapLoadTask jobs for visible
 * rows that miss the cache; each job decodes on a background thread, fills the cache and sets the
 * image on the view found by its "iv_" tag. Selection lives in checkedTags as "cb_" plus path,
 * kept in step with each RollFile's checked flag and broadcast after every change.
 * deleteSelectedFiles turns those tags back into paths and deletes the files either directly or
 * through MediaStore, depending on the API level.
 */
package com.zendevo.zendevo.module.roll.adapter;

import android.app.Activity;
import android.app.PendingIntent;
import android.app.RecoverableSecurityException;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.collection.LruCache;
import androidx.core.content.FileProvider;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.AppState;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.api.log.Logger;
import com.zendevo.zendevo.entity.Roll;
import com.zendevo.zendevo.entity.RollFile;
import com.zendevo.zendevo.module.roll.RollActivity;
import com.zendevo.zendevo.module.roll.fragment.RollFragment;
import com.zendevo.zendevo.module.roll.widget.PinnedHeaderExpandableListView;
import com.zendevo.zendevo.util.BitmapUtils;
import com.zendevo.zendevo.util.FileUtil;
import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Roll Adapter
 */
public class RollExpandableListAdapter extends BaseExpandableListAdapter implements AbsListView.OnScrollListener {

    /**
     * Receives the tapped file when a thumbnail is clicked outside edit mode; when it is null,
     * such taps do nothing.
     */
    private FileSelectListener fileSelectListener;

    private PinnedHeaderExpandableListView listView;

    private Context context;

    private ArrayList<Roll> rolls = new ArrayList<>();

    /**
     * Last values reported by onScroll, reused by onScrollStateChanged, which receives no
     * positions of its own.
     */
    private int firstVisible, visibleCount;

    /**
     * While true, the next onScroll with visible items loads thumbnails once and then clears the
     * flag. It is public, so other code can set it again to force a load without any scrolling.
     */
    public boolean needsScrollLoad = true;

    /**
     * Side length of a square cell in px. For a 1080 px screen it is (1080 - 8 - 16) / 4 = 264.
     */
    int itemWidth = 0;

    /**
     * Tasks still in flight. onPostExecute removes each task when it finishes, and cancelLoadTasks
     * cancels and clears them all.
     */
    private Set<BitmapLoadTask> loadTasks;

    /**
     * Keyed by file path, with sizes measured in bytes by the sizeOf override below.
     */
    private LruCache<String, Bitmap> bitmapCache;

    /**
     * Holds "cb_" + file path for every selected file. Callers recover the path as what follows the
     * first underscore, so a path with underscores stays whole.
     */
    public ArrayList<String> checkedTags = null;

    /**
     * When true, tapping a thumbnail toggles its check box instead of opening the file. Only
     * toggleEditMode changes it.
     */
    private boolean editMode = false;

    /**
     * Read by resetCheckBoxes to show or remove every check box. setSelectionMode also selects or
     * unselects every file along with it.
     */
    public boolean selectionMode = false;

    /**
     *  删除授权的请求码
     */
    private int recoverableRequestCode=16;
    /**
     * Request code for the MediaStore delete-request dialog. It differs from the 16 used for the
     * recoverable-security prompt, so the activity's results can be told apart.
     */
    private int deleteRequestCode=17;

    public RollExpandableListAdapter(Context context, ArrayList<Roll> rolls,
                                     PinnedHeaderExpandableListView listView, RollFragment fragment) {
        this.context = context;
        this.rolls = rolls;
        this.listView = listView;
        //  屏幕宽度 - 边框宽度(8) - item间隔宽度(16)，四列均分
        this.itemWidth = (AppState.screenWidth - 8 - 16) / 4;
        this.loadTasks = new HashSet<>();
        checkedTags = new ArrayList<String>();
        // 定义一个缓存键值对（key-value储存方式方便查找），用于缓存读取后的图片
        int maxMemory = (int) Math.min(Integer.MAX_VALUE, Runtime.getRuntime().maxMemory());
        // The limit is a quarter of the heap ceiling in bytes, clamped to int range by the
        // Math.min above: a 256 MiB heap allows 64 MiB of thumbnails.
        int cacheSize = maxMemory / 4;
        bitmapCache = new LruCache<String, Bitmap>(cacheSize) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                // Both branches return bytes, so each entry is measured in the same unit as the
                // cache limit.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
                    return value.getByteCount();
                } else {
                    return value.getRowBytes() * value.getHeight();
                }
            }
        };
        // Registering here is what lets scroll events drive thumbnail loading and task cancelling.
        if (listView != null) {
            listView.setOnScrollListener(this);
        }
    }

    /**
     * Reached from deleteSelectedFiles only above API 29. It finds the files in the MediaStore
     * video collection by display name and keeps the rows whose relative path occurs in one of the
     * given paths. If every kept row reports an owner package, the files are deleted with
     * File.delete; otherwise the user is asked through a system delete request. The context must
     * be a RollActivity for the refresh call, and an Activity for the prompts.
     */
    @RequiresApi(api = Build.VERSION_CODES.Q)
    private void deleteSelfPublicFiles(String[]  filePath){
     Logger.log("RollAdapter","deleteSelfPublicFile disPlayName="+new Gson().toJson(filePath));
        try{
            //  取出文件名用于查询
            String[]  filename = new String[filePath.length];
            // Keeps the last path segment, for example a.mp4 from
            // /storage/emulated/0/Movies/CamViewer/a.mp4.
            for (int i=0;i<filePath.length;i++){
                String[] name=filePath[i].split("/");
                filename[i] =name[name.length-1];
            }
             String selection = "";
             // Writes one placeholder per name joined by "or", so the placeholders line up with
             // filename used as selection arguments. Two files give "DISPLAY_NAME=? or
             // DISPLAY_NAME=?".
             for(int i =0;i<filename.length;i++){
                if(i==0){
                    selection += MediaStore.Images.Media.DISPLAY_NAME+"=?";
                }else{
                    selection += " or "+MediaStore.Images.Media.DISPLAY_NAME+"=?";
                }
             }
            Logger.log("RollAdapter","deleteSelfPublicFile selection="+selection);
             ArrayList<Uri> videoUri =new ArrayList<>();
             ArrayList<String> ownerPackageName=new ArrayList<>();
            // The Images column constants resolve to the shared MediaColumns names, so they also
            // address rows in the Video collection.
            Cursor cursor = context.getContentResolver().query(
                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.Media._ID, MediaStore.MediaColumns.OWNER_PACKAGE_NAME, MediaStore.MediaColumns.RELATIVE_PATH},
                    selection, filename, null);

            try {
            while(cursor.moveToNext()){
                int id = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media._ID));
                String packageName = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.OWNER_PACKAGE_NAME));
                String path = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.RELATIVE_PATH));
                Logger.log("RollAdapter","deleteSelfPublicFile relative_path="+ path+" path="
                        +Environment.DIRECTORY_MOVIES+"/"+"CamViewer/");
                    //  只处理相对路径与待删除文件匹配的记录
                    boolean  pathMatches=false;
                    // A substring test: a relative path such as Movies/CamViewer/ matches any
                    // given absolute path that contains it. Rows with the same name in a folder
                    // that no given path contains are dropped.
                    for (int i=0;i<filePath.length;i++){
                       if(filePath[i].contains(path)){
                          pathMatches=true;
                       }
                     }
                if(pathMatches){
                    Uri deleteUri = Uri.parse(MediaStore.Video.Media.EXTERNAL_CONTENT_URI.toString() + File.separator + id);
                    videoUri.add(deleteUri);
                    ownerPackageName.add(packageName);
                }
            }
            } finally {
                cursor.close();
            }
            Logger.log("RollAdapter","deleteSelfPublicFile ownerPackageNames="+ownerPackageName.toString());
            Logger.log("RollAdapter","deleteSelfPublicFile videoUris="+videoUri.toString());

          // Tests the list's printed text: a row with no owner package prints as null and sends
          // the flow to the permission request. With no matching rows the list prints as [], so
          // plain deletion is used.
          if(!ownerPackageName.toString().contains("null")){
              Logger.log("RollAdapter","待删除文件集合普通删除");
                  //  遍历删除
                  for(int i = 0;i<filePath.length;i++) {
                      File deleteFile = new File(filePath[i]);
                      boolean result = deleteFile.delete();
                  }
              // Empties the selection and broadcasts it, so the share and delete buttons turn off
              // before the activity refreshes the list.
              if(this.checkedTags!=null){
                  this.checkedTags.clear();
              }
              sendSelectionBroadcast();
               ((RollActivity)context).refreshAfterDelete();
           }else{
              Logger.log("RollAdapter","待删除文件集合包含null,准备申请系统删除权限");
             // With no matching MediaStore rows there is nothing to ask about, so nothing more
             // happens.
             if(videoUri.size()>0) {
              requestDeletePermission(videoUri);
             }
         }
        }catch (RecoverableSecurityException e) {
            // The exception carries a user action; its intent is launched with request code 16,
            // and the context must be an Activity.
            Logger.log("RollAdapter","deleteSelfPublicFile RecoverableSecurityException");
                try {
                    ((Activity)context).startIntentSenderForResult(e.getUserAction().getActionIntent().getIntentSender(), recoverableRequestCode, null, 0, 0, 0);
                } catch (IntentSender.SendIntentException ex) {
                    ex.printStackTrace();
                }
        }catch (Exception e){
            // Any other failure is only printed, and the selection stays as it was.
            e.printStackTrace();
        }
    }

    /**
     * 加载当前相应位置上的图片资源，加入缓存队列
     */
    private void loadVisibleBitmaps(int first, int count) {
        // Walks flat list positions from first to first+count-1. Items that are not RollFile[]
        // rows, such as group Roll objects, are skipped by the class check.
        try {
            for (int i = first; i < first + count; i++) {
                Object item = listView.getItemAtPosition(i);
                if (item != null && item.getClass().equals(RollFile[].class)) {
                    RollFile[] rollFiles = (RollFile[]) item;
                    for (int j = 0; j < rollFiles.length; j++) {
                        String filePath = rollFiles[j].get_filePath();
                        // 从内存缓存中读取图片
                        Bitmap bitmap = getCachedBitmap(filePath);
                        // 缓存中没有则启动异步加载，否则直接显示
                        if (bitmap == null) {
                            // Each cache miss gets its own task, registered so that scrolling can
                            // cancel it. A path that is still loading gets another task if this
                            // pass runs again before the first one finishes.
                            BitmapLoadTask task = new BitmapLoadTask();
                            loadTasks.add(task);
                            task.execute(filePath);
                        } else {
                            // 加载显示
                            ImageView imageView = (ImageView) listView.findViewWithTag("iv_" + filePath);
                            // No view carries the tag when the row has been recycled for other
                            // files, and then nothing is set.
                            if (imageView != null && bitmap != null) {
                                imageView.setImageBitmap(bitmap);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            // An exception ends the rest of this pass and is only printed.
            e.printStackTrace();
        }
    }

    /**
     * 更新截图选中状态 展示选择框、存入列表、修改选中状态
     */
    private void toggleChecked(View view, RollFile rollFile) {
        // The view is a check box tagged "cb_" plus path, and its visibility is the checked state.
        // The contains tests keep checkedTags free of duplicates. The RollFile flag keeps the
        // state across view recycling, because bindFileRow reads it.
        ImageView imageView = (ImageView) view;
        if (imageView.isShown()) {
            imageView.setVisibility(View.GONE);
            if (checkedTags.contains(imageView.getTag().toString())) {
                checkedTags.remove(imageView.getTag().toString());
                rollFile.set_isChecked(false);
            }
        } else {
            imageView.setVisibility(View.VISIBLE);
            if (!checkedTags.contains(imageView.getTag().toString())) {
                checkedTags.add(imageView.getTag().toString());
                rollFile.set_isChecked(true);
            }
        }
        sendSelectionBroadcast();
    }

    /**
     * 点击事件逻辑——打开文件或者勾选
     */
    private void onImageClicked(View view, RollFile rollFile) {
        // bindFileRow sets the tag, so a null tag means the view was never bound and the tap is
        // ignored.
        if (view.getTag() == null) {
            return;
        }
        if (editMode) {
            // 勾选展示，标识符列表添加，发送编辑状态，同步
            String checkTag = view.getTag().toString().replaceFirst("iv", "cb");
            ImageView checkBox = (ImageView) listView.findViewWithTag(checkTag);
            // Same toggle as toggleChecked, applied to the check box found by its tag.
            if (checkBox.isShown()) {
                checkBox.setVisibility(View.GONE);
                if (checkedTags.contains(checkBox.getTag().toString())) {
                    checkedTags.remove(checkBox.getTag().toString());
                    rollFile.set_isChecked(false);
                }
            } else {
                checkBox.setVisibility(View.VISIBLE);
                if (!checkedTags.contains(checkBox.getTag().toString())) {
                    checkedTags.add(checkBox.getTag().toString());
                    rollFile.set_isChecked(true);
                }
            }
            sendSelectionBroadcast();
        } else {
            // 交给监听器打开文件浏览
            String filePath = view.getTag().toString().substring(view.getTag().toString().indexOf('_') + 1);
            // Path taken from the "iv_<path>" tag, under the same rule as checkedTags.
            File file = new File(filePath);
            // For example, the tag iv_/dcim/a_1.jpg yields /dcim/a_1.jpg.
            if (fileSelectListener != null) {
                fileSelectListener.onFileClicked(file);
            }
        }
    }

    /**
     * On API 30 and above, builds a system delete request for the given content URIs and launches
     * it with request code 17. Below API 30 it does nothing. The context must be an Activity.
     */
    private void requestDeletePermission(List<Uri> uriList){
        Logger.log("RollAdapter","requestDeletePermission uriList="+uriList.toString());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            PendingIntent pi =null;
            try{
                pi =  MediaStore.createDeleteRequest(context.getContentResolver(), uriList);
                ((Activity)context).startIntentSenderForResult(pi.getIntentSender(), deleteRequestCode, null, 0, 0, 0);
            }catch (IntentSender.SendIntentException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * 重置每行缩略图的选择框和显示状态
     */
    private void resetCheckBoxes(ChildViewHolder childHolder) {
        // Hides all four cells; INVISIBLE keeps their space, so a short row leaves blank gaps.
        // bindFileRow makes visible only the cells it fills, so a recycled row shows no stale
        // thumbnails. Check boxes are then shown or removed by mode, and bindFileRow overrides
        // each bound box from its file's flag.
        childHolder.cell1.setVisibility(View.INVISIBLE);
        childHolder.cell2.setVisibility(View.INVISIBLE);
        childHolder.cell3.setVisibility(View.INVISIBLE);
        childHolder.cell4.setVisibility(View.INVISIBLE);

        if (selectionMode) {
            childHolder.checkBox1.setVisibility(View.VISIBLE);
            childHolder.checkBox2.setVisibility(View.VISIBLE);
            childHolder.checkBox3.setVisibility(View.VISIBLE);
            childHolder.checkBox4.setVisibility(View.VISIBLE);
        } else {
            childHolder.checkBox1.setVisibility(View.GONE);
            childHolder.checkBox2.setVisibility(View.GONE);
            childHolder.checkBox3.setVisibility(View.GONE);
            childHolder.checkBox4.setVisibility(View.GONE);
        }
    }

    /**
     * 绑定行文件（缩略图）
     */
    private void bindFileRow(LinearLayout rowLayout, RollFile[] rollFiles) {
        // File i goes into cell i of the row layout, so a row's order sets the order on screen.
        for (int i = 0; i < rollFiles.length; i++) {
            boolean isVideo;
            String filePath;
            Bitmap bitmap;
            final RollFile file = rollFiles[i];
            filePath = file.get_filePath();
            isVideo = file.is_isVideo();
            bitmap = getCachedBitmap(filePath);
            FrameLayout frameLayout = (FrameLayout) rowLayout.getChildAt(i);
            frameLayout.setVisibility(View.VISIBLE);
            // Every tag is a prefix plus the full path, which lets loaders and click handlers find
            // these views with findViewWithTag.
            frameLayout.setTag("fl_" + filePath);
            // 缩略图
            final ImageView imageView = (ImageView) frameLayout.getChildAt(0);
            // 用于图片加载
            imageView.setTag("iv_" + filePath);
            // The listeners capture this row's file, replacing whatever a recycled view held
            // before.
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onImageClicked(v, file);
                }
            });
            //  勾选框
            final ImageView checkBox = (ImageView) frameLayout.getChildAt(1);
            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggleChecked(v, file);
                }
            });
            checkBox.setTag("cb_" + filePath);
            //  视频标识
            ImageView videoIcon = (ImageView) frameLayout.getChildAt(2);
            videoIcon.setTag("iv_video_icon_" + filePath);
            if (isVideo) {
                videoIcon.setVisibility(View.VISIBLE);
            } else {
                videoIcon.setVisibility(View.GONE);
            }
            // The file's flag decides whether the box shows, overriding the mode-wide setting from
            // resetCheckBoxes.
            if (file.is_isChecked()) {
                checkBox.setVisibility(View.VISIBLE);
            } else {
                checkBox.setVisibility(View.GONE);
            }
            // On a cache miss the cell shows a plain colour until a load task sets the decoded
            // image.
            if (bitmap != null) {
                imageView.setImageBitmap(bitmap);
            } else {
                imageView.setImageResource(R.color.tint_bg_text);
            }
        }
    }

    /**
     * 添加图片到缓存
     */
    public void cacheBitmap(String path, Bitmap bitmap) {
        // The first bitmap stored for a path is kept. Background tasks call this, and androidx
        // LruCache synchronizes its own get and put.
        if (getCachedBitmap(path) == null) {
            bitmapCache.put(path, bitmap);
        }
    }

    /**
     * 取消所有缓存加载任务
     */
    public void cancelLoadTasks() {
        // cancel(false) does not interrupt a decode already running, which may still fill the
        // cache. AsyncTask then skips onPostExecute, so the task is never removed there; clearing
        // the set drops it instead.
        if (loadTasks != null) {
            for (BitmapLoadTask task : loadTasks) {
                task.cancel(false);
            }
            loadTasks.clear();
        }
    }

    /**
     * 删除已选的文件
     */
    public void deleteSelectedFiles() {
        // Paths are taken from checkedTags, so only files that were ticked are deleted.
        Logger.log("RollAdapter","deleteSelectRollFile checkedFile="+checkedTags);
        if (checkedTags==null) {
            return;
        }
        // Above API 29, shared files go through MediaStore. At API 29 and below, each file is
        // deleted with File.delete and the selection is cleared right away.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            //  如果是API>29 通过媒体库删除
            String[]  path = new String[checkedTags.size()];
            for (int i=0;i< checkedTags.size();i++){
                // Strips "cb_" at the first underscore, for example cb_/dcim/a_1.mp4 becomes
                // /dcim/a_1.mp4.
                String filePath = checkedTags.get(i).substring(checkedTags.get(i).indexOf('_') + 1);
                Logger.log("RollAdapter","deleteSelectRollFile filePath="+filePath);
                path[i] = filePath;
            }
            // On this branch, clearing the selection and broadcasting happen only inside
            // deleteSelfPublicFiles, on its direct-delete path.
            deleteSelfPublicFiles(path);
        }else{
            // 顺序删除
            for (String tag : checkedTags) {
                String filePath = tag.substring(tag.indexOf('_') + 1);
                File deleteFile = new File(filePath);
                deleteFile.delete();
            }
            if (checkedTags != null) {
                checkedTags.clear();
            }
            // Announces the empty selection, so the share and delete buttons turn off.
            sendSelectionBroadcast();
        }
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        Roll roll = rolls.get(groupPosition);
        ArrayList<Object> rollFiles = roll.getRollFiles();
        return rollFiles.get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are unique only within a group, which is acceptable because hasStableIds returns
        // false.
        return childPosition;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder childHolder = null;
        // View-holder pattern: views are looked up once when a row is inflated and reused from the
        // tag afterwards.
        if (convertView == null) {
            //  使用convertView(该convertView为空)为listView设置的行布局
            childHolder = new ChildViewHolder();
            //  获取行布局
            convertView = LayoutInflater.from(context).inflate(R.layout.roll_item_view, null);
            //  行文件列表
            childHolder.rowLayout = (LinearLayout) convertView.findViewById(R.id.ll_roll_file);
            //  缩略图展示卡
            childHolder.cell1 = (FrameLayout) convertView.findViewById(R.id.fl1);
            childHolder.cell2 = (FrameLayout) convertView.findViewById(R.id.fl2);
            childHolder.cell3 = (FrameLayout) convertView.findViewById(R.id.fl3);
            childHolder.cell4 = (FrameLayout) convertView.findViewById(R.id.fl4);
            //  勾选框
            childHolder.checkBox1 = (ImageView) convertView.findViewById(R.id.chk1);
            childHolder.checkBox2 = (ImageView) convertView.findViewById(R.id.chk2);
            childHolder.checkBox3 = (ImageView) convertView.findViewById(R.id.chk3);
            childHolder.checkBox4 = (ImageView) convertView.findViewById(R.id.chk4);
            //调整缩略图大小
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(itemWidth, itemWidth);
            layoutParams.setMargins(2, 0, 2, 0);
            childHolder.cell1.setLayoutParams(layoutParams);
            childHolder.cell2.setLayoutParams(layoutParams);
            childHolder.cell3.setLayoutParams(layoutParams);
            childHolder.cell4.setLayoutParams(layoutParams);
            convertView.setTag(childHolder);
        } else {
            childHolder = (ChildViewHolder) convertView.getTag();
        }
        // The reset must run before binding, so that cells and boxes left from an earlier row are
        // overwritten.
        Roll roll = rolls.get(groupPosition);
        ArrayList<Object> rollFiles = roll.getRollFiles();
        Object row = rollFiles.get(childPosition);
        // 重置勾选状态、显示状态
        resetCheckBoxes(childHolder);
        // 加入所有行文件
        RollFile[] files = (RollFile[]) row;
        // The cast assumes every child entry in getRollFiles is a RollFile[], even though the list
        // holds plain Objects.
        bindFileRow(childHolder.rowLayout, files);
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return rolls.get(groupPosition).getRollFiles().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return rolls.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return rolls.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public int getGroupType(int groupPosition) {
        return super.getGroupType(groupPosition);
    }

    @Override
    public View getGroupView(final int groupPosition, final boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder groupHolder = null;
        if (convertView == null) {
            groupHolder = new GroupViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.roll_item_title, null);
            groupHolder.titleView = (TextView) convertView.findViewById(R.id.tv_roll_title);
            convertView.setTag(groupHolder);
        } else {
            groupHolder = (GroupViewHolder) convertView.getTag();
        }
        // 获取组列表
        Roll roll = rolls.get(groupPosition);
        // 显示组标题（时间）
        groupHolder.titleView.setText(roll.get_title());
        groupHolder.bindRoll(roll);
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        // false tells the list not to match items by id across data changes.
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Rows themselves are not selectable; taps are handled by the per-cell listeners set in
        // bindFileRow.
        return false;
    }

    /**
     * 根据缓存键获取缓存图片
     */
    public Bitmap getCachedBitmap(String key) {
        return bitmapCache.get(key);
    }

    /**
     * 是否为选择模式
     */
    public boolean isSelectionMode() {
        return selectionMode;
    }

    /**
     * 获取已选择个数
     */
    public int getCheckedCount() {
        if (checkedTags == null) {
            return 0;
        }

        return checkedTags.size();
    }

    /**
     * 是否为编辑模式（默认为非编辑模式）
     */
    public boolean isEditMode() {
        return editMode;
    }
    /**
     * 获取已选择的Uri
     */
    public ArrayList<Uri> getCheckedUris() {
        ArrayList<Uri> uris = null ;
        int sdkVersion=Build.VERSION.SDK_INT;
        if (checkedTags!=null){
            uris  = new ArrayList<>();
            if (checkedTags.size() == 1) {
                if (sdkVersion >= Build.VERSION_CODES.N) {
                    uris.add(FileProvider.getUriForFile(
                    ZendevoApplication.getInstance(),
                    "com.acculenz.acculenz.provider",
                            new File(checkedTags.get(0).substring(checkedTags.get(0).indexOf('_') + 1))));
                } else {
                    uris.add(Uri.fromFile(new File(checkedTags.get(0).substring(checkedTags.get(0).indexOf('_') + 1))));
                }
            } else {
                for (String tag : checkedTags) {
                    String filePath = tag.substring(tag.indexOf('_') + 1);
                    if (sdkVersion >= Build.VERSION_CODES.N) {
                        uris.add(FileProvider.getUriForFile(
                                ZendevoApplication.getInstance(),
                                "com.acculenz.acculenz.provider",
                                new File(filePath)));
                        continue;
                    }
                    uris.add(Uri.fromFile(new File(filePath)));
                }
            }
        }
        return uris;
    }

    /**
     * 选择和编辑状态发生变化时，通知分享和删除按钮以及文件
     */
    public void sendSelectionBroadcast() {
        // Computes the flags from checkedTags. One video gives share true; a video plus a photo
        // gives false; three photos give true; an empty selection turns both flags off.
        if (checkedTags == null) {
            return;
        }
        Intent intent = new Intent("com.acculenz.acculenz.action_roll_share_del_enable_received");
        boolean videoChecked = false;
        // 遍历列表，判断是否有视频文件
        for (String s : checkedTags) {
            // endsWith on "cb_<path>" gives the same result as on the bare path.
            if (s.endsWith(".mp4")) {
                videoChecked = true;
            }
        }
        if (videoChecked) {
            // 包含视频时，仅在只选中一个文件时允许分享
            intent.putExtra("ROLL_SHARE_ENABLE", 2 > checkedTags.size());
        } else {
            // 仅图片，使能设置为大于零的图片
            intent.putExtra("ROLL_SHARE_ENABLE", checkedTags.size() > 0);
        }
        // 任意文件都允许删除
        intent.putExtra("ROLL_DELETE_ENABLE", checkedTags.size() > 0);
        context.sendBroadcast(intent);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Stores the positions for onScrollStateChanged, which is given none.
        firstVisible = firstVisibleItem;
        visibleCount = visibleItemCount;

        // Loads once when the first visible items appear, so the first screen fills without any
        // scrolling.
        if (needsScrollLoad && visibleItemCount > 0) {
            loadVisibleBitmaps(firstVisibleItem, visibleItemCount);
            needsScrollLoad = false;
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // When scrolling stops, the visible rows are loaded. During a touch scroll or a fling,
        // pending tasks are cancelled so rows already passed are not decoded.
        if (scrollState == SCROLL_STATE_IDLE) {
            loadVisibleBitmaps(firstVisible, visibleCount);
        } else {
            cancelLoadTasks();
        }
    }

    /**
     * 设置选择模式，并更新勾选标识符，发出选择模式改变广播
     */
    public void setSelectionMode(boolean selectionMode) {
        // Clears the selection, then when entering selection mode adds every file's tag in list
        // order and marks each file checked. When leaving, it marks every file unchecked. The
        // broadcast reflects the new count, and notifyDataSetChanged rebinds the visible rows so
        // the boxes match.
        this.selectionMode = selectionMode;
        checkedTags.clear();
        for (int i = 0; i < rolls.size(); i++) {
            Roll roll = rolls.get(i);
            ArrayList<Object> files = roll.getRollFiles();
            for (Object row : files) {
                if (row.getClass().equals(RollFile[].class)) {
                    RollFile[] rollFiles = (RollFile[]) row;
                    for (int j = 0; j < rollFiles.length; j++) {
                        String checkTag = "cb_" + rollFiles[j].get_filePath();
                        if (this.selectionMode) {
                            checkedTags.add(checkTag);
                            rollFiles[j].set_isChecked(true);
                         }
                        if (!this.selectionMode) {
                            rollFiles[j].set_isChecked(false);
                        }
                    }
                }
            }
        }
        sendSelectionBroadcast();
        this.notifyDataSetChanged();
    }
    /**
     * 反转编辑状态
     */
    public void toggleEditMode() {
        // Only flips the mode; existing checks stay in checkedTags.
        editMode = !editMode;
        this.notifyDataSetChanged();
    }

    public void setFileSelectListener(FileSelectListener listener) {
        this.fileSelectListener = listener;
    }


    public interface FileSelectListener {
        void onFileClicked(File f);
    }

    /**
     * Group ViewHolder，包含组标题（时间）
     */
    private class GroupViewHolder implements View.OnClickListener {

        TextView titleView;

        public void bindRoll(Roll roll) {
        }

        @Override
        public void onClick(View v) {
        }
    }

    /**
     * Child ViewHolder，包含整行的缩略图展示卡和勾选框
     */
    private class ChildViewHolder {
        //  行文件列表
        LinearLayout rowLayout;
        //  缩略图展示卡
        FrameLayout cell1;
        FrameLayout cell2;
        FrameLayout cell3;
        FrameLayout cell4;
        //  勾选框
        ImageView checkBox1;
        ImageView checkBox2;
        ImageView checkBox3;
        ImageView checkBox4;
    }

    /**
     * 加载图片资源的异步任务
     */
    class BitmapLoadTask extends AsyncTask<String, Void, Bitmap> {

        /**
         * Set in doInBackground and read in onPostExecute. AsyncTask makes writes from the
         * background step visible to the main-thread callback.
         */
        private String path;

        @Override
        protected Bitmap doInBackground(String... params) {
            this.path = params[0];
            //  解码图片并加入缓存
            Bitmap bitmap = decodeBitmap(params[0]);
            if (bitmap != null) {
                // The cache is filled on the background thread, so a later bind finds the bitmap
                // even if its view is gone by then.
                cacheBitmap(params[0], bitmap);
            }
            return bitmap;
        }

        /**
         * 根据类型选择不同的加载方法（对应图片和视频的加载解码方式）
         */
        private Bitmap decodeBitmap(String path) {
            Bitmap bitmap;
            if (path.endsWith(".mp4")) {
                bitmap = FileUtil.getVideoFrame(path);
            } else {
                // Images are decoded with argument 2, where the full-page pager passes 1.
                bitmap = BitmapUtils.decodeScaledBitmap(path, 2);
            }
            return bitmap;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);
            // If the view was recycled for another file, its tag no longer matches and the bitmap
            // is not put on the wrong cell. The finished task removes itself from loadTasks
            // afterwards.
            ImageView imageView = (ImageView) listView.findViewWithTag("iv_" + path);
            if (imageView != null && bitmap != null) {
                // 显示图片
                imageView.setImageBitmap(bitmap);
            }
            //  移除已完成的任务
            loadTasks.remove(this);
        }
    }
}
