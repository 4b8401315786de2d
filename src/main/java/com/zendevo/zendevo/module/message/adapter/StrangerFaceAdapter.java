/*
 * Shows detected stranger faces in a grid. Cells at position 7 and later carry a count badge and a
 * mask that opens the device's full stranger list, and tapping a face opens a picture detail
 * dialog. getView binds only cached bitmaps and tags each face view with "iv_" plus the picture
 * path. Scroll callbacks load the visible range through background tasks that look up the alarm by
 * message id, load its picture, cache it under the path and draw it only if the tag still matches.
 * Scrolling cancels pending tasks, and setFaces re-arms the first load.
 */
package com.zendevo.zendevo.module.message.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.collection.LruCache;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.common.userwidget.CircleImageView;
import com.zendevo.zendevo.common.userwidget.MyGridView;
import com.zendevo.zendevo.common.userwidget.dialog.AlarmMessagePICDetailDialog;
import com.zendevo.zendevo.api.db.CameraStore;
import com.zendevo.zendevo.entity.FaceDetectMessage;
import com.zendevo.zendevo.entity.MessageAlarm;
import com.zendevo.zendevo.module.face.StrangersActivity;
import com.zendevo.zendevo.util.CommonUtils;
import com.zendevo.zendevo.util.FileUtil;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class StrangerFaceAdapter extends BaseAdapter implements AbsListView.OnScrollListener{

    private Context context;

    private List<FaceDetectMessage> faces;


    //陌生人人脸的总数量
    private int totalCount ;

    /**
     * androidx LruCache keyed by picture path, filled from worker threads by the load tasks and
     * read by getView and loadVisibleImages.
     */
    private LruCache<String,Bitmap> bitmapCache;

    /**
     * Tasks not yet finished; each removes itself in onPostExecute, and cancelTasks clears
     * whatever is left.
     */
    private Set<LoadFaceBitmapTask> loadingTasks;

    private MyGridView gridView;

    private int firstVisible;

    private int visibleCount;

    /**
     * Stays true until the first onScroll with visible cells loads pictures; setFaces sets it
     * again.
     */
    public boolean pendingLoad = true;

    public StrangerFaceAdapter(Context context,List<FaceDetectMessage> faces,int totalCount,MyGridView gridView){
        new Handler();
        this.context = context;
        this.faces = faces;
        this.totalCount = totalCount;

        loadingTasks = new HashSet<>();

        //初始化图片缓存
        int maxMemory = (int) Math.min(Integer.MAX_VALUE, Runtime.getRuntime().maxMemory());
        // One eighth of the heap limit in bytes, matching sizeOf; the clamp before the cast keeps
        // a large limit from wrapping negative.
        int cacheSize = maxMemory / 8;
        bitmapCache = new LruCache<String,Bitmap>(cacheSize) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
                    return value.getByteCount();
                }
                return value.getRowBytes() * value.getHeight();
            }
        };

        this.gridView =gridView;
        gridView.setOnScrollListener(this);



    }

    /**
     * 将图片加入缓存
     */
    public void cacheBitmap(String path,Bitmap bitmap){
        // The first bitmap cached for a path wins; a later one for the same path is dropped.
        if(getCachedBitmap(path) == null){
            bitmapCache.put(path,bitmap);
        }
    }

    /**
     * 取消所有执行中的任务
     */
    public void cancelTasks(){
        if (loadingTasks != null) {
            for (LoadFaceBitmapTask task : loadingTasks) {
                task.cancel(false);
            }
            loadingTasks.clear();
        }
    }

    /**
     * Cancels pending tasks, then empties the cache so every picture loads again on the next pass.
     */
    public void clearCache(){
        if (loadingTasks != null) {
            for (LoadFaceBitmapTask task : loadingTasks) {
                task.cancel(false);
            }
            loadingTasks.clear();
        }

        if(bitmapCache!=null){
            bitmapCache.evictAll();
        }
    }

    /**
     * 获取缓存的图片
     */
    public Bitmap getCachedBitmap(String key){
        return bitmapCache.get(key);
    }



    @Override
    public int getCount() {
        return faces != null ? faces.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return faces.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View contentView, ViewGroup parent) {

        ViewHolder holder;
        if(contentView == null){

            contentView = LayoutInflater.from(context).inflate(R.layout.face_strangers_item,null);
            holder = new ViewHolder();

            holder.countView = (TextView)contentView.findViewById(R.id.tv_cuont);
            holder.faceView = (CircleImageView)contentView.findViewById(R.id.face_pic);
            holder.maskView = (CircleImageView)contentView.findViewById(R.id.face_pic_mask);

            holder.faceView.setOnClickListener(holder);
            holder.maskView.setOnClickListener(holder);

            contentView.setTag(holder);
        }else{
            holder = (ViewHolder)contentView.getTag();
        }

        // Positions 7 and up show the badge and mask; the badge shows the total, or 99+ from 99
        // upward, e.g. 42 shows 42 and 150 shows 99+.
        if(position >=7){
            holder.countView.setVisibility(View.VISIBLE);
            if(totalCount >= 99){
                holder.countView.setText("99+");
            }else{
                holder.countView.setText(""+totalCount);
            }

            holder.maskView.setVisibility(View.VISIBLE);
        }else{
            holder.countView.setVisibility(View.GONE);
            holder.maskView.setVisibility(View.GONE);
        }


        FaceDetectMessage info = faces.get(position);
        if(info!=null){
            holder.setMessage(info);
            String path = info.getPicFilePath();
            // Only the cache is read; a miss leaves the recycled picture in place until a load
            // replaces it.
            Bitmap bitmap = getCachedBitmap(path);

            holder.faceView.setTag("iv_"+path);

            if(bitmap!=null){


                holder.faceView.setImageBitmap(bitmap);
            }
        }

        return contentView;
    }


    /**
     * Replaces the list and the badge total, then re-arms the first load for the next onScroll.
     */
    public void setFaces(List<FaceDetectMessage> faces, int totalCount){
        this.faces = faces;
        this.totalCount = totalCount;
        notifyDataSetChanged();

        pendingLoad = true;
    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        this.firstVisible = firstVisibleItem;
        this.visibleCount = visibleItemCount;
        // Only the first onScroll with visible cells after construction or setFaces loads; later
        // loads wait for the idle state.
        if(pendingLoad && visibleItemCount >0){
            loadVisibleImages(firstVisibleItem, visibleItemCount);
            pendingLoad = false;
        }

    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {

        // Loading only at rest avoids tasks for cells that scroll past; touch scrolling and
        // flinging cancel the outstanding ones.
        if (scrollState == SCROLL_STATE_IDLE) {
            loadVisibleImages(firstVisible, visibleCount);
        } else {
            cancelTasks();
        }

    }

    /**
     * 加载可见范围的图片
     *
     * @param start 起始索引
     * @param count 总数
     */
    private void loadVisibleImages(int start, int count) {

        // Walks the range onScroll reported and handles only items whose class is exactly
        // FaceDetectMessage; any exception ends the pass for the rest of the range.
        for (int i=start;i<start+count;i++){

            try {
                Object item = gridView.getItemAtPosition(i);
                if(item != null && item.getClass().equals(FaceDetectMessage.class)){

                    FaceDetectMessage info = (FaceDetectMessage) item;
                    String path = info.getPicFilePath();

                    Bitmap cachedBitmap = getCachedBitmap(path);

                    // Finds the cell bound to this path through its tag; the task keeps the view
                    // and checks the tag again before drawing.
                    CircleImageView imageView = (CircleImageView)gridView.findViewWithTag("iv_" + path);

                    if(cachedBitmap==null){
                        LoadFaceBitmapTask task = new LoadFaceBitmapTask(imageView,info.getMessageId());
                        loadingTasks.add(task);
                        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, path);
                    }else{
                        imageView.setImageBitmap(cachedBitmap);
                    }
                }

            }catch (Exception ex){
                ex.printStackTrace();
                break;
            }

        }
    }
    
     /**
      * Loads one stranger picture by message id; the execute argument is the picture path, used as
      * the cache key and for the tag check.
      */
     class LoadFaceBitmapTask extends AsyncTask<String,Void,Bitmap>{

         private CircleImageView faceView;
         private String messageId;
         private String path;


        LoadFaceBitmapTask(CircleImageView faceView,String messageId){

            this.faceView = faceView;
            this.messageId = messageId;

        }

        private Bitmap decodeAlarmBitmap(String messageId){
            Bitmap bitmap =null;
            MessageAlarm alarm = CameraStore.getMessageAlarm(messageId);

            if(alarm!=null){
                // Loads from the alarm's rich media picture path first and falls back to the
                // alarm's own loader; when no alarm is stored for the id, the result is null.
                bitmap =CommonUtils.loadBitmap(FileUtil.getRichMediaPicPath(alarm), 3);

                if (bitmap == null) {
                    bitmap = CommonUtils.loadAlarmBitmap(alarm);
                }
            }

            return bitmap;
        }

        @Override
        protected Bitmap doInBackground(String... strings) {

            // Kept for onPostExecute, which compares it against the view's tag.
            path = strings[0];
            Bitmap bitmap = decodeAlarmBitmap(messageId);

            if(bitmap!=null){
                cacheBitmap(strings[0],bitmap);
            }

            return bitmap;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);

            // Calling equals on the built string works when the tag is null, and a view rebound to
            // another path is left alone.
            if(faceView!=null && bitmap!=null && ("iv_" + path).equals(faceView.getTag())) {
                faceView.setImageBitmap(bitmap);
            }

            // Only a normal finish reaches this line; cancelled tasks are removed by cancelTasks.
            loadingTasks.remove(this);

        }


    }




    private class ViewHolder  implements View.OnClickListener{

        TextView countView;

        CircleImageView faceView;

        CircleImageView maskView;


        private FaceDetectMessage message;

        public void setMessage(FaceDetectMessage message) {
            this.message = message;
        }


        @Override
        public void onClick(View view) {

            // The face opens a detail dialog for the bound message, and the mask opens the
            // stranger list for that message's device MAC.
            switch (view.getId()){
                case R.id.face_pic:

                    AlarmMessagePICDetailDialog dialog = new AlarmMessagePICDetailDialog(context,R.style.wifi_dialog,null,message);

                    dialog.show();

                    break;
                    
                case R.id.face_pic_mask:

                    Intent intent = new Intent(context, StrangersActivity.class);
                    intent.putExtra("device_mac", message.getDeviceMac());
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);

                    break;

            }

        }
    }
}
