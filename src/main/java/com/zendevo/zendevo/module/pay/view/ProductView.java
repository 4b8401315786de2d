package com.zendevo.zendevo.module.pay.view;

import com.zendevo.zendevo.entity.CloudProductGroup;

import java.util.ArrayList;

/**
 * The base-station cloud product list as its presenter sees it.
 */
public interface ProductView {

    void showLoading();

    void showProductGroups(ArrayList<CloudProductGroup> productGroups);

    void showEmptyView();

    void refreshProductList();
}
