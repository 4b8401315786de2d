/*
 * Handles taps on the free-service card in the home list. Delete collapses open swiped rows, sets
 * the list free-service preference to true for the current user, and posts message 1014 with the
 * bound device to the handler. The go button opens a web activity with the unused-free-service URL
 * as its redirect. setOpenLayouts must be called before a delete tap, because closeOpenLayouts
 * reads that set, which is shared with the caller.
 */
package com.zendevo.zendevo.module.main.home;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.base.BaseDevice;
import com.zendevo.zendevo.common.userwidget.SwipeListLayout;
import com.zendevo.zendevo.entity.Account;
import com.zendevo.zendevo.api.url.ApiUrlBuilder;
import com.zendevo.zendevo.settings.AppPrefs;
import com.zendevo.zendevo.module.pay.ThirdWebActivity;
import com.zendevo.zendevo.util.CommonUtils;

import java.util.Iterator;
import java.util.Set;

public class ServiceCardClickListener implements View.OnClickListener {

    public Button goButton;
    public TextView deleteText;
    public SwipeListLayout swipeLayout;
    private Set<SwipeListLayout> openLayouts;
    private Handler handler;
    private Context context;
    private BaseDevice item;

    public ServiceCardClickListener(Context context, Handler handler) {
        this.handler = handler;
        this.context = context;
        getDensity(context);
    }

    /**
     * Closes each layout whose status reports open and removes it through the iterator, which
     * avoids a ConcurrentModificationException; layouts that report closed stay in the set.
     */
    public void closeOpenLayouts() {
        if (openLayouts.size() > 0) {
            Iterator<SwipeListLayout> iterator = openLayouts.iterator();
            while (iterator.hasNext()) {
                SwipeListLayout openLayout = iterator.next();
                if (openLayout.getStatus()) {
                    openLayout.setStatus(SwipeListLayout.SwipeStatus.Close, true);
                    iterator.remove();
                }
            }
        }
    }

    /**
     * Returns the display density scale from the context's display metrics.
     */
    protected float getDensity(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.density;
    }

    public void setDevice(BaseDevice item) {
        this.item = item;
    }

    public void setOpenLayouts(Set<SwipeListLayout> openLayouts) {
        this.openLayouts = openLayouts;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_delete:
                closeOpenLayouts();
                AppPrefs prefs = new AppPrefs(context);
                // The flag is keyed by the account user name, so it applies per signed-in user.
                prefs.setEnableListFreeService(Account.getInstance().getUserName(), true);
                if (null != handler) {
                    // Message.obtain takes a message from the global pool instead of allocating
                    // one.
                    Message message = Message.obtain();
                    message.obj = item;
                    message.what = 1014;
                    handler.sendMessage(message);
                }
                break;
            case R.id.btn_go_free_service:
                Intent intent = new Intent(context, ThirdWebActivity.class);
                // The URL depends on CommonUtils.isComZone() and reaches ThirdWebActivity as the
                // "redirectUrl" extra.
                intent.putExtra("redirectUrl", ApiUrlBuilder.getUnusedFreeServiceUrl(CommonUtils.isComZone()));
                context.startActivity(intent);
                break;
            default:
                break;

        }
    }
}
