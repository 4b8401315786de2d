/*
 * Shows a bottom-anchored dialog listing speeds from 8x down to 1x and marks the row matching the
 * given speed string. A tap sends that choice to the camera and closes the dialog. The constructor
 * stores the camera and current speed and sizes the window before initViews builds the list.
 * setSpeed is public and sends a zero-based value with a callback that ignores every result.
 */
package com.zendevo.zendevo.common.userwidget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.ButterKnife;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.AppState;
import com.zendevo.zendevo.api.CommandCallback;
import com.zendevo.zendevo.api.EllaRaMethodImpl;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.CommentInfo;
import com.zendevo.zendevo.util.CommonUtils;

import java.util.ArrayList;

public class VideoSpeedDialog extends Dialog {

    private View contentView ;
    public TextView cancelView;
    public ListView listView;
    private ArrayList<CommentInfo> speedList=new ArrayList<>();
    CommentSpeedAdapter adapter;
    Camera camera;
    String currentSpeed;

    public VideoSpeedDialog(@NonNull Context context, int themeResId,Camera camera,String speed) {
        super(context, themeResId);
        this.camera=camera;
        this.currentSpeed=speed;

        contentView= View.inflate(getContext(), R.layout.video_double_speed_dialog, null);
        float densityDpi = CommonUtils.getDensity(getContext());

        setContentView(contentView);
        // ButterKnife binding runs against the inflated content; the views used here are still
        // looked up by id in initViews.
        ButterKnife.bind(this, contentView);
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Width is the screen width minus 30 dp, e.g. 1080 - 30 * 3.0 = 990 px.
        int globalWidth=(int)(AppState.screenWidth-30*densityDpi);
        layoutParams.width=globalWidth;
        window.setGravity(Gravity.BOTTOM); //设置对话框的显示位置
        window.setAttributes(layoutParams);
        initViews();
    }

    private void initViews() {
        cancelView= (TextView) contentView.findViewById(R.id.tv_cancel);
        listView= (ListView) contentView.findViewById(R.id.listview);
        // Filled in descending order, so position 0 is 8x and position 7 is 1x.
        for (int i=8;i>=1;i--){
            CommentInfo commentInfo=new CommentInfo();
            commentInfo.setName(i+"x");
            speedList.add(commentInfo);
        }
        adapter=new CommentSpeedAdapter(getContext(),speedList);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Converts the row name to the value sent: "3x" loses its x, parses to 3 and
                // becomes 2, so 1x through 8x map to 0 through 7.
                String speedNumber=speedList.get(position).getName().replace("x","");
                Integer speed=Integer.parseInt(speedNumber)-1;
                setSpeed(camera,speed);
                dismiss();
            }
        });
        listView.setAdapter(adapter);
        // currentSpeed must be non-null and in the same "Nx" form for a row to be marked; any
        // other string leaves every row unchecked.
        adapter.setSelectedSpeed(currentSpeed);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void setSpeed(Camera camera,int speed) {
        // With no camera nothing is sent, but the dialog still closes, since onItemClick dismisses
        // regardless.
        if(camera==null){
            return;
        }
        new EllaRaMethodImpl().setAudioSource(camera.getHandlerNO(), speed, new CommandCallback() {
            @Override
            public void onSuccess(Object result) {
            }

            @Override
            public void onFailure() {
            }

            @Override
            public void onProgress(Object datas, int size) {

            }
        });
    }
}
