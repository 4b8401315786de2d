/*
 * Lists cloud service products for the station stored under "payment_station" and lets the user
 * pick one and change the displayed currency. initLayout adds the page to AppState.activityStack
 * and builds the list with its header, footer and listeners. It then creates a ProductPresenter
 * and requests either upgrade products, when the Intent carries "upgrade_traorder_no", or the
 * regular list. The presenter answers through the ProductView methods: showProductGroups installs
 * a fresh ProductGroupAdapter, showEmptyView shows a tappable retry layout, and refreshProductList
 * redraws the current adapter. releaseResources removes the page from the stack.
 */
package com.zendevo.zendevo.module.pay;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.AppState;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.entity.CloudProductGroup;
import com.zendevo.zendevo.entity.ECurrencyType;
import com.zendevo.zendevo.entity.basestation.BaseStation;
import com.zendevo.zendevo.module.pay.adapter.ProductGroupAdapter;
import com.zendevo.zendevo.module.pay.presenter.ProductPresenter;
import com.zendevo.zendevo.module.pay.view.ProductView;

import java.util.ArrayList;

public class BaseStationProductActivity extends BaseActivity implements View.OnClickListener, ProductView {

  private ExpandableListView productList;
  private RelativeLayout failedLayout;
  // 商品列表头部View
  private View headerView;
  // 商品列表底部View
  private View footerView;
  // 支持的币种列表
  private RadioGroup currencyGroup;
  // 购买按钮
  private Button purchaseButton;
  // 商品列表底部的More TextView
  private TextView moreTextView;
  // 优惠券入口
  private View couponView;
 
  private BaseStation station;
  private ProductPresenter presenter;
  private ProductGroupAdapter productAdapter;
  private String upgradeOrderNo;
 


/**
 * 获取商品列表
 */
  private void requestProducts(String traOrderNo) {
  // Without a station no request is made, so neither showProductGroups nor showEmptyView is
  // reached from here.
  if(station!=null){
    // A non-empty upgrade order number selects the upgrade products; null or empty falls back to
    // the full list.
    if (traOrderNo!=null && !TextUtils.isEmpty(traOrderNo)) {
      presenter.loadUpgradeProducts(traOrderNo);
    } else {
      presenter.loadProducts();
    }
  }
      
  }

  private void initViews() {
    ((TextView) findViewById(R.id.navigate_title)).setText(R.string.cloud_product_group_list);
    findViewById(R.id.btn_navigate_right).setVisibility(View.GONE);
    findViewById(R.id.btn_navigate_left).setOnClickListener(this);

    productList = (ExpandableListView) findViewById(R.id.product_group_list_bpi);

    failedLayout = (RelativeLayout) findViewById(R.id.rl_requst_faild_bpi);

    LayoutInflater inflater = LayoutInflater.from(this);
    headerView = inflater.inflate(R.layout.cloud_service_product_header_bpi, null);
    footerView = inflater.inflate(R.layout.cloud_service_product_footer_bpi, null);

    // Header and footer are added here, before showProductGroups calls setAdapter.
    productList.addHeaderView(headerView);
    productList.addFooterView(footerView);

    currencyGroup = (RadioGroup) findViewById(R.id.rg_product_currency_bpi);
    purchaseButton = (Button) findViewById(R.id.btn_confirm_purchase_bpi);
    moreTextView = (TextView) findViewById(R.id.cloud_product_more_bpi);
    couponView = findViewById(R.id.rl_coupon_codes_bpi);

    purchaseButton.setOnClickListener(this);
    moreTextView.setOnClickListener(this);
    failedLayout.setOnClickListener(this);
    couponView.setOnClickListener(this);

    productList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
      @Override
      public boolean onGroupClick(ExpandableListView parent, View view, int groupPosition, long id) {
        // Returning true consumes group taps, so groups opened by expandAll cannot be collapsed by
        // the user.
        return true;
      }
    });
    productList.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

      @Override
      public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // Only the group and child positions are handed to the presenter; returning true marks the
        // tap as handled.
        presenter.selectProduct(groupPosition, childPosition);
        return true;
      }
    });

    // 为currency RadioGroup设置监听事件
    currencyGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

      @Override
      public void onCheckedChanged(RadioGroup group, int checkId) {
        // Until the first showProductGroups there is no adapter, so currency changes are ignored;
        // ids other than the three buttons change nothing.
        if (productAdapter != null) {
          switch (checkId) {
          case R.id.rb_currency_usd_bpi:
            productAdapter.setCurrency(ECurrencyType.USD.toString());
            productAdapter.notifyDataSetChanged();
            break;
          case R.id.rb_currency_gbp_bpi:
            productAdapter.setCurrency(ECurrencyType.GBP.toString());
            productAdapter.notifyDataSetChanged();
            break;
          case R.id.rb_currency_eur_bpi:
            productAdapter.setCurrency(ECurrencyType.EUR.toString());
            productAdapter.notifyDataSetChanged();
            break;
          }
        }
      }
    });
  }

  private void initData() {
    station = (BaseStation) ZendevoApplication.getInstance().getAttribute(
            "payment_station");
    // Read as a Serializable extra and cast to String; when absent it is null, which
    // requestProducts treats as a regular product request.
    upgradeOrderNo = (String)this.getIntent().getSerializableExtra("upgrade_traorder_no");
    presenter = new ProductPresenter(this);
    requestProducts(upgradeOrderNo);
  }

  @Override
  public void refreshProductList() {
    // Requires showProductGroups to have created productAdapter first.
    productAdapter.notifyDataSetChanged();
  }

  @Override
  public void initLayout() {
    setContentView(R.layout.activity_station_cloud_product_list);
    // Pushed before the list is built; releaseResources removes it again.
    AppState.activityStack.add(this);
    initViews();
    // initViews must come first, because requestProducts leads to callbacks that use productList,
    // moreTextView and failedLayout.
    initData();
  }

  @Override
  protected void releaseResources() {
    AppState.activityStack.remove(this);// 释放掉现有集合中本页面。
  }



  @Override
  public void showProductGroups(ArrayList<CloudProductGroup> productGroups) {
    updateLoadingMessage("");
    // With more than one group, the last group's description becomes the More label; with 3
    // groups, for example, that is the text of index 2.
    if (productGroups != null && productGroups.size() > 1 && moreTextView != null) {
      int lastPosition = productGroups.size() - 1;
      moreTextView.setVisibility(View.VISIBLE);
      moreTextView.setText(productGroups.get(lastPosition).getDesc());
    }

    // A new adapter is made on every call and starts in show mode 1; tapping More switches it to
    // mode 0.
    productAdapter = new ProductGroupAdapter(this, productGroups, productList);
    productAdapter.setShowMode(1);
    productList.setAdapter(productAdapter);
    productAdapter.expandAll();
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
    case R.id.btn_navigate_left:
      finish();
      overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
      break;
    case R.id.rl_requst_faild_bpi:
      // The failure layout doubles as a retry button, reissuing the same request that initData
      // made.
      requestProducts(upgradeOrderNo);
      break;
    case R.id.cloud_product_more_bpi:
      // 加载其他活动商品
      if (moreTextView != null) {
        moreTextView.setVisibility(View.GONE);
      }
      if (productAdapter != null) {
        // Switches to show mode 0 and re-expands every group before redrawing; the More label is
        // hidden, so this runs only until showProductGroups shows the label again.
        productAdapter.setShowMode(0);
        productAdapter.expandAll();
        productAdapter.notifyDataSetChanged();
      }
      break;
    default:

      break;
    }
  }


  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  public void showLoading() {
    showBlockingLoadingDialog();
  }


  @Override
  protected void onDestroy() {
    super.onDestroy();
  }

  @Override
  protected void onStop() {
    super.onStop();
  }

  @Override
  public void showEmptyView() {
    updateLoadingMessage("");
    if (productList != null) {
      // The list shows failedLayout only while its adapter is missing or empty; tapping it retries
      // through onClick.
      productList.setEmptyView(failedLayout);
    }
    if (moreTextView != null) {
      moreTextView.setVisibility(View.GONE);
    }
  }

 
}
