/*
 * Fills a grid of face-family members, each cell showing a name and a round face picture. A fixed
 * "add" entry opens face detection, and every other entry opens that member's detail screen.
 * getView never decodes pictures: it only shows what the shared memory cache already holds and
 * tags the image view with "iv_" plus the picture path. Scroll callbacks load the visible range,
 * setting cached bitmaps at once and sending misses to background tasks that read a local file or
 * download the picture, cache it, and draw it only if the view still carries the matching tag.
 * Scrolling cancels pending tasks, and setFaces re-arms the first load through pendingLoad.
 */
package com.zendevo.zendevo.module.message.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Build;
import android.util.LruCache;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.AppState;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.common.userwidget.CircleImageView;
import com.zendevo.zendevo.common.userwidget.MyGridView;
import com.zendevo.zendevo.entity.BaseFaceInfo;
import com.zendevo.zendevo.module.face.FaceDetectionActivity;
import com.zendevo.zendevo.module.face.FaceFamilyMemberActivity;
import com.zendevo.zendevo.util.BitmapUtils;
import com.zendevo.zendevo.util.FileUtil;

import java.io.File;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class FaceFamilyAdapter extends BaseAdapter implements AbsListView.OnScrollListener{

    private Context context;

    private List<BaseFaceInfo> faces;

    /**
     * Keyed by picture path and shared by getView, loadVisibleImages and the background tasks,
     * which write into it from worker threads.
     */
    private LruCache<String,Bitmap> bitmapCache;

    /**
     * Tasks started by loadVisibleImages that have not finished; each removes itself in
     * onPostExecute, and cancelTasks empties whatever is left.
     */
    private Set<LoadFaceBitmapTask> loadingTasks;

    private MyGridView gridView;

    /**
     * Start of the range last reported by onScroll, kept so the idle-state load covers the cells
     * that are on screen when scrolling stops.
     */
    private int firstVisible;

    private int visibleCount;

    /**
     * Stays true until the first onScroll with at least one visible cell triggers a load; setFaces
     * sets it again so new data loads without a scroll gesture.
     */
    public boolean pendingLoad = true;

    public FaceFamilyAdapter(Context context,List<BaseFaceInfo> faces,MyGridView gridView) {
        this.context = context;
        this.faces = faces;

        this.gridView = gridView;
        gridView.setOnScrollListener(this);

        //初始化图片缓存
        int maxMemory = (int) Math.min(Integer.MAX_VALUE, Runtime.getRuntime().maxMemory());
        // One eighth of the heap limit in bytes, because sizeOf measures entries in bytes; a 256
        // MB limit gives a 32 MB cache. maxMemory is clamped to Integer.MAX_VALUE before the cast
        // so a large limit cannot wrap negative.
        int cacheSize = maxMemory / 8;
        bitmapCache = new LruCache<String,Bitmap>(cacheSize) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                // getByteCount exists from API 12; older systems compute the same size as row
                // bytes times height, e.g. 400-byte rows and 100 rows give 40000.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
                    return value.getByteCount();
                }
                return value.getRowBytes() * value.getHeight();
            }
        };


        loadingTasks = new HashSet<>();

    }



    /**
     * 将图片加入缓存
     */
    private void cacheBitmap(String path,Bitmap bitmap){
        // An existing entry for the path is kept, so two tasks finishing for the same picture
        // leave the first bitmap in place.
        if(getCachedBitmap(path) == null){
            bitmapCache.put(path,bitmap);
        }
    }

    /**
     * 获取缓存的图片
     */
    private Bitmap getCachedBitmap(String key){
        return bitmapCache.get(key);
    }



    /**
     * 加载可见范围的图片
     *
     * @param start 起始索引
     * @param count 总数
     */
    private void loadVisibleImages(int start, int count) {


        // Positions come from the grid, so the range is the one onScroll reported; an item whose
        // class is not exactly BaseFaceInfo is skipped.
        for (int i=start;i<start+count;i++){


           try {
               Object item = gridView.getItemAtPosition(i);

               if(item != null && item.getClass().equals(BaseFaceInfo.class)){

                   BaseFaceInfo info = (BaseFaceInfo) item;

                   String path = info.getPicFilePath();

                   Bitmap cachedBitmap = getCachedBitmap(path);

                   // Finds the cell bound to this path through the tag set in getView; the task
                   // keeps this view and checks its tag again before drawing.
                   CircleImageView imageView = (CircleImageView)gridView.findViewWithTag("iv_" + path);

                   if(cachedBitmap==null){
                       LoadFaceBitmapTask task = new LoadFaceBitmapTask(path,imageView,info.getBaseId());
                       loadingTasks.add(task);
                       // The shared thread pool lets several pictures decode in parallel instead
                       // of one after another on AsyncTask's serial default executor.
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
     * Cancels pending tasks as cancelTasks does, then drops every cached bitmap, so later cells
     * load again from disk or network.
     */
    public void clearCache(){
        if (loadingTasks != null) {
            for (LoadFaceBitmapTask task : loadingTasks) {
                task.cancel(false);
            }
            loadingTasks.clear();
        }

        if(bitmapCache !=null){
            bitmapCache.evictAll();
        }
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
    public View getView(int position, View contentView, ViewGroup viewGroup) {

        ViewHolder holder ;

        if(contentView == null){
            contentView = LayoutInflater.from(context).inflate(R.layout.face_family_members_item,null);
            holder = new ViewHolder();
            holder.nameView = (TextView)contentView.findViewById(R.id.name);
            holder.faceView = (CircleImageView)contentView.findViewById(R.id.face_pic);
            // The holder itself is the click listener, so a click acts on whichever entry was last
            // bound through setInfo.
            holder.faceView.setOnClickListener(holder);
            contentView.setTag(holder);
        }else{
            holder = (ViewHolder)contentView.getTag();
        }


        BaseFaceInfo info = faces.get(position);
        holder.setInfo(info);

        if(info!=null){

            holder.nameView.setText(info.getFaceName());

            String path = info.getPicFilePath();


            // The entry whose name equals the localized "add" string is the add button. It gets a
            // built-in picture and name color chosen by themeStyle (0 selects the light variants)
            // instead of a loaded face.
            if((ZendevoApplication.getInstance().getString(R.string.s_add)).equals(info.getFaceName())){

                Bitmap bitmap =BitmapFactory.decodeResource(context.getResources(),
                        AppState.appSetting.themeStyle == 0 ? R.drawable.lm_face_family_add_potrait : R.drawable.dm_face_family_add_potrait);

                holder.faceView.setImageBitmap(bitmap);



                holder.nameView.setTextColor(context.getResources().getColor(AppState.appSetting.themeStyle == 0 ? R.color.light_reverse_70 : R.color.dark_reverse_70));

            }else{

                // Only the cache is read here; on a miss the recycled view keeps its old picture
                // until loadVisibleImages or a task replaces it, and rewriting the tag makes an
                // older task's tag check fail.
                Bitmap bitmap = getCachedBitmap(path);

                holder.faceView.setTag("iv_"+path);// 解决gridview异步加载图片顺序错乱问题

                if(bitmap!=null){

                    holder.faceView.setImageBitmap(bitmap);

                }

                holder.nameView.setTextColor(context.getResources().getColor(AppState.appSetting.themeStyle == 0 ? R.color.light_reverse_10 : R.color.dark_reverse_10));

            }

        }

        return contentView;
    }


    public void setFaces(List<BaseFaceInfo> faces){
        this.faces = faces;

        // pendingLoad is set after the refresh, so the next onScroll loads the new visible range.
        notifyDataSetChanged();

        pendingLoad = true;
    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        this.firstVisible = firstVisibleItem;
        this.visibleCount = visibleItemCount;
        // onScroll fires often; only the first call with visible cells after construction or
        // setFaces loads, and later loads wait for the idle state.
        if(pendingLoad && visibleItemCount >0){
            loadVisibleImages(firstVisibleItem, visibleItemCount);
            pendingLoad = false;
        }

    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
        // Loading only at rest avoids starting tasks for cells that merely scroll past; touch
        // scrolling and flinging cancel the outstanding ones.
        if (scrollState == SCROLL_STATE_IDLE) {
            loadVisibleImages(firstVisible, visibleCount);
        } else {
            cancelTasks();
        }
    }




    /**
     * Decodes one face picture off the main thread and returns it to the view captured when the
     * task was created.
     */
    class LoadFaceBitmapTask extends AsyncTask<String,Void,Bitmap> {

        private CircleImageView faceView;

        private String picPath;

        private String baseId;

        LoadFaceBitmapTask(String picPath,CircleImageView faceView,String baseId){
            this.picPath = picPath;
            this.faceView = faceView;
            this.baseId = baseId;
        }

        private Bitmap decodeFaceBitmap(String facePicPath,String baseId){
            Bitmap bitmap = null;
            String faceDetectPath = FileUtil.getFaceDetectPath(baseId);



            //如果存在人脸图片的缓存，读取本地缓存文件
            if(new File(facePicPath).exists()){

                // A local file at the picture path is decoded with a sample factor of 4; without
                // one, the picture is fetched by baseId.
                bitmap =  BitmapUtils.decodeSampledFile(facePicPath, 4);

            }else{

                bitmap = FileUtil.downloadBaseFacePic(baseId);

            }

            return bitmap;
        }
        @Override
        protected Bitmap doInBackground(String... strings) {

            Bitmap bitmap = decodeFaceBitmap(strings[0],baseId);

            if(bitmap!=null){

                // Cached from the worker thread so later binds find the picture even if this
                // task's view has been recycled.
                cacheBitmap(strings[0],bitmap);

            }

            return bitmap;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {

            super.onPostExecute(bitmap);


            //通过tag判断imageView是不是现在需要显示图片的imageView，如果是才对imageView.setImageBitmap
             if(faceView!=null && bitmap!=null && faceView.getTag() !=null && faceView.getTag().equals("iv_"+ picPath)) {
                 faceView.setImageBitmap(bitmap);
             }
                    
             // Only a task that finishes normally reaches this line; cancelled tasks are removed
             // by cancelTasks.
             loadingTasks.remove(this);

        }
    }

    /**
     * Holds the cell's views and its current entry, and routes picture clicks according to that
     * entry.
     */
    private class ViewHolder implements View.OnClickListener{
        TextView nameView;
        CircleImageView faceView;

        BaseFaceInfo info;

        public void setInfo(BaseFaceInfo info) {
            this.info = info;
        }

        @Override
        public void onClick(View view) {

            if((ZendevoApplication.getInstance().getString(R.string.s_add)).equals(info.getFaceName())){
                Intent intent = new Intent(context, FaceDetectionActivity.class);
                // NEW_TASK is needed because the adapter's context may not be an Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }else{
                Intent intent = new Intent(context, FaceFamilyMemberActivity.class);
                intent.putExtra("base_face_info",info);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        }
    }
}
