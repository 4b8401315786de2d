/*
 * Shows a spinner while it confirms a payment with the server, then reveals the order details.
 * initViews fills the order fields from the launching Intent and queues an
 * UpdatePurchaseOrderRequest whose reply becomes paymentStatus. It then starts pollRunnable, which
 * sends a PaymentOrderRequest every 5 seconds. The first poll success, or 15 seconds without one,
 * sends RECEIVE_NEWS to ResultHandler. The handler switches to the result layout once, stops
 * polling and, if the station stored under "payment_station" passes checkHandle, syncs its info
 * and state. releaseResources stops the loop and blocks any later result.
 */
package com.zendevo.zendevo.module.pay;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.AppState;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.api.log.Logger;
import com.zendevo.zendevo.api.url.Request;
import com.zendevo.zendevo.api.url.RequestCallback;
import com.zendevo.zendevo.api.url.RequestManager;
import com.zendevo.zendevo.api.url.StationCommand;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.entity.basestation.BaseStation;
import com.zendevo.zendevo.request.PaymentOrderRequest;
import com.zendevo.zendevo.request.UpdatePurchaseOrderRequest;
import com.zendevo.zendevo.util.CommonUtils;

import java.lang.ref.WeakReference;

public class BaseStationPaymentResultActivity extends BaseActivity implements View.OnClickListener{
  
  private LinearLayout loadingLayout;
  private LinearLayout resultLayout;
  /**
   * Holds only a weak reference to this activity, so messages still queued do not keep a finished
   * activity reachable.
   */
  private ResultHandler handler = new ResultHandler(this);
  /**
   * 当前加载框IMAGE
   */
  private ImageView progressImage;
  //轮询的开始时间
  private long startTime = 0;
  
  private String tradeOrderNo; 
  
  /**
   * Starts as "0" and is reset to "0" if the purchase update fails; polls can run before that
   * request replies, so early polls may carry "0".
   */
  private String paymentStatus = "0";
  
  private BaseStation station;

  /**
   * Ensures the result switch happens once, since a timeout and one or more poll replies may all
   * send RECEIVE_NEWS.
   */
  private boolean resultHandled = false;

  @Override
  public void initLayout() {
    setContentView(R.layout.pament_result_handle);
    initViews();
  }

  private void initViews(){
    ((TextView) findViewById(R.id.navigate_title)).setText(R.string.payment_result_title);
    findViewById(R.id.btn_navigate_right).setVisibility(View.GONE);
    findViewById(R.id.btn_navigate_left).setOnClickListener(this);
    station = (BaseStation) ZendevoApplication.getInstance().getAttribute("payment_station", false);
    //等待loading
    loadingLayout = (LinearLayout) findViewById(R.id.pament_loading_layout);
    //结果布局
    resultLayout = (LinearLayout) findViewById(R.id.payment_result_layout);
    //完成
    ((Button) findViewById(R.id.btn_complete_order)).setOnClickListener(this);
    
    //订单金额
    TextView product_amoutTxt = (TextView) findViewById(R.id.product_amount);
    //支付方式
    TextView product_methodTxt = (TextView) findViewById(R.id.product_method);
    //支付时间
    TextView product_paydateTxt = (TextView) findViewById(R.id.product_paydate);
    TextView product_ordernoTxt = (TextView) findViewById(R.id.product_orderno);                                   
    //正在加载的IMAGE
    progressImage = (ImageView) findViewById(R.id.active_progressbar);
    startLoadingAnimation();
    loadingLayout.setVisibility(View.VISIBLE);
    resultLayout.setVisibility(View.GONE);
    Intent intent = getIntent();
    String capitalOrderNo = intent.getStringExtra("capitalOrderNo");
    String paymentId = intent.getStringExtra("payment_id");
    String paymentAmount = intent.getStringExtra("payment_amount");
    String payDate = intent.getStringExtra("pay_date");
    tradeOrderNo = intent.getStringExtra("tradeOrderNo");
    
    product_ordernoTxt.setText(tradeOrderNo);
    product_methodTxt.setText("paypal");
    product_amoutTxt.setText(paymentAmount);
    product_paydateTxt.setText(payDate);
    // Both the update request and the first poll go out together; nothing makes the update reply
    // arrive before the first poll.
    queryOrderResult(capitalOrderNo,paymentId);
    //开始轮询
    startTime = System.currentTimeMillis();
    // post runs the first poll on the next pass of the main loop rather than after a delay.
    handler.post(pollRunnable);
  }
  
  /**
   * 定时从服务器端获取订单状态，超时后显示结果
   */
  private Runnable pollRunnable = new Runnable() {
    @Override
    public void run() {
      long currentTime = System.currentTimeMillis();
      // The timeout check comes before polling. With 5-second gaps, runs fall near 0, 5, 10 and 15
      // s, and the first run past 15000 ms ends the wait instead of polling.
      if (currentTime - startTime > 15 * 1000) {
        handler.sendEmptyMessage(RECEIVE_NEWS);
        return;
      }
      pollPaymentStatus();
      // Reschedules itself right after queuing the request, so polling continues whether or not
      // earlier replies have come back; only removeCallbacks in the handler or releaseResources
      // stops it.
      handler.postDelayed(pollRunnable, 5 * 1000);
    }
  };
  
  /**
   * 更新订单支付状态
   */
  private void pollPaymentStatus(){
    // With no trade order number nothing is sent, and only the 15-second timeout can show the
    // result.
    if(TextUtils.isEmpty(tradeOrderNo)){
      return;
    }
    PaymentOrderRequest request = new PaymentOrderRequest(tradeOrderNo, paymentStatus);
    RequestManager.getInstance().addToQueue(RequestManager.createExtendedRequest(new RequestCallback(){

      @Override
      public void onSuccess(Request request, Object result) {
        // Any success ends the wait without examining the result; failures are ignored and the
        // next scheduled poll tries again.
        handler.sendEmptyMessage(RECEIVE_NEWS);
      }

      @Override
      public void onFailure(Request request, int errorCode, String message) {
      }
    },request).build());
  }
  
  /**
   * 开启loading动画
   */
  private void startLoadingAnimation() {
    if (progressImage != null) {
      Animation rotate = AnimationUtils.loadAnimation(this, R.anim.dialog_rotate);
      LinearInterpolator interpolator = new LinearInterpolator();  //设置匀速旋转
      rotate.setInterpolator(interpolator);
      progressImage.startAnimation(rotate);
    }
  }
  
  
  private void queryOrderResult(String capitalOrderNo,String paymentId){
    // Both ids are required; if either is missing, paymentStatus stays "0".
    if(TextUtils.isEmpty(capitalOrderNo) || TextUtils.isEmpty(paymentId)){
      return;
    }
    UpdatePurchaseOrderRequest request = new UpdatePurchaseOrderRequest(capitalOrderNo, paymentId);
    RequestManager.getInstance().addToQueue(RequestManager.createExtendedRequest(new RequestCallback(){

      @Override
      public void onSuccess(Request request, Object result) {
        // The result is cast to String, and this value is what later polls send.
        paymentStatus = (String) result;
      }
      

      @Override
      public void onFailure(Request request, int errorCode, String message) {
        paymentStatus = "0";       
      }
    },request).build());
    
  }
  
  
  /**
   * 是否已经配对
   */
  private boolean isStationHandled() {
    // A missing station counts as not handled, so no sync commands are sent.
    return station != null ? station.checkHandle() : false;
  }

  
  private static final int RECEIVE_NEWS = 1855;
  private static class ResultHandler extends Handler {
    private WeakReference<BaseStationPaymentResultActivity> wActivity;

    ResultHandler(BaseStationPaymentResultActivity activity) {
      wActivity = new WeakReference<BaseStationPaymentResultActivity>(activity);
    }
    
    @Override
    public void handleMessage(Message msg) {
      BaseStationPaymentResultActivity activity = wActivity.get();
      // Messages queued before the activity was collected are dropped here.
      if(activity == null) {
        return;
      }      
      try {
        switch (msg.what) {
        case RECEIVE_NEWS:
          if (activity.resultHandled) {
            break;
          }
          activity.resultHandled = true;
          // Removing the runnable stops the 5-second loop even when this message came from a poll
          // reply rather than the timeout.
          activity.handler.removeCallbacks(activity.pollRunnable);                  
          activity.resultLayout.setVisibility(View.VISIBLE);
          activity.loadingLayout.setVisibility(View.GONE);
          
          if (null != activity.station) {
            if (activity.isStationHandled()) {
              StationCommand stationCmd = new StationCommand();
              stationCmd.syncInfo(activity.station, null);
              stationCmd.syncState(activity.station, false, null);
            }

          }
          
          break;
        default:
          break;
        }
        super.handleMessage(msg);
      } catch (Exception e) {
        Logger.error("BaseStationPaymentResultActivity", "handle message exception");
      }
    }
  }
  
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }
  
  @Override
  protected void releaseResources() {
    // Setting resultHandled as well as clearing the queue matters because a poll request still in
    // flight can send RECEIVE_NEWS after this point; the handler then ignores it.
    resultHandled = true;
    handler.removeCallbacksAndMessages(null);
  }

  @Override
  public void onClick(View v) {
    int id = v.getId();
    switch (id) {
    case R.id.btn_complete_order:
      // Unlike the back button, completing also sets AppState.orderCompleted and calls
      // CommonUtils.finishActivities before finishing this page.
      AppState.orderCompleted=true;
      CommonUtils.finishActivities();
      finish();
      break;
    case R.id.btn_navigate_left:
      finish();
      break;
    default:
      break;
    }
  }
  
}
