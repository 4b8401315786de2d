/*
 * Full-screen promotional popup. initLayout inflates the layout, registers the activity in
 * AppState.activityStack, binds views and starts loading the image. loadPopupImage reads the
 * promotion file on AppState.threadPool and posts the decoded bitmap to popImage on the UI thread.
 * It then deletes the promotion pictures and clears the stored popup URL, so that data is used
 * once. Close finishes the activity. "Know more" opens ThirdWebActivity with redirectUrl and then
 * finishes. releaseResources removes the stack entry and sets MainActivity.popupsSuppressed back
 * to false.
 */
package com.zendevo.zendevo.module.main;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.AppState;
import com.zendevo.zendevo.MainActivity;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.entity.Account;
import com.zendevo.zendevo.module.pay.ThirdWebActivity;
import com.zendevo.zendevo.util.FileUtil;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class HomePopupActivity extends BaseActivity {

    /**
     * Written on the pool thread and read on the UI thread in onViewClicked; volatile keeps the
     * click handler from reading a stale value.
     */
    volatile String redirectUrl;


    @BindView(R.id.pop_image)
    ImageView popImage;

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_home_popup);
        AppState.activityStack.add(this);
        ButterKnife.bind(this);
        setupViews();
        loadPopupImage();
    }

    @Override
    protected void releaseResources() {
        MainActivity.popupsSuppressed = false;
        AppState.activityStack.remove(this);
    }

    //加载图片
    public void loadPopupImage() {
        // Read here first so a tap on "know more" before the background load finishes still has
        // the stored URL. It is read again on the pool thread just before the stored value is
        // cleared.
        redirectUrl = Account.getInstance().getHomePopupURL();
        AppState.threadPool.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    FileInputStream inStream = new FileInputStream(FileUtil.getPromotionFile());
                    final Bitmap bitmap;
                    // The stream is closed in finally whether or not decoding throws; an
                    // IOException from close is ignored.
                    try {
                        bitmap = BitmapFactory.decodeStream(inStream);
                    } finally {
                        try {
                            inStream.close();
                        } catch (IOException ignored) {
                        }
                    }
                    // View changes must happen on the UI thread, so the bitmap is handed over with
                    // post. The null check skips the update once the binding has cleared popImage.
                    ImageView iv = popImage;
                    if (iv != null) {
                        iv.post(new Runnable() {
                            @Override
                            public void run() {
                                popImage.setImageBitmap(bitmap);
                            }
                        });
                    }
                    FileUtil.deletePromotionPics();
                    redirectUrl = Account.getInstance().getHomePopupURL();
                    // Clearing the URL and writing preferences records that this popup link has
                    // been consumed.
                    Account.getInstance().setHomePopupURL("");
                    Account.getInstance().writeSharePreference(HomePopupActivity.this);


                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //点击事件
    @OnClick({R.id.full_screen_ad_close, R.id.konw_more})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.full_screen_ad_close:
                finish();
                break;
            case R.id.konw_more:
                Intent intent = new Intent();
                intent.setClass(this, ThirdWebActivity.class);
                intent.putExtra("redirectUrl",redirectUrl);
                startActivity(intent);
                finish();
                break;
            default:
                break;
        }
    }

    private void setupViews() {
    }


}
