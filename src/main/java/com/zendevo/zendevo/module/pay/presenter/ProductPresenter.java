/*
 * Loads cloud product groups through RequestManager. ProductListRequest wraps a RequestSpec from
 * ApiUrlBuilder for either the normal product list or an order's upgrade list. Each successful
 * reply replaces the groups field and shows either the groups or the empty view. selectProduct
 * then changes the selected flags on those same group objects, which were handed to the view, and
 * asks the view to refresh.
 */
package com.zendevo.zendevo.module.pay.presenter;

import com.google.gson.Gson;
import com.zendevo.zendevo.api.url.ApiUrlBuilder;
import com.zendevo.zendevo.api.url.Request;
import com.zendevo.zendevo.api.url.RequestCallback;
import com.zendevo.zendevo.api.url.RequestManager;
import com.zendevo.zendevo.api.url.RequestSpec;
import com.zendevo.zendevo.entity.CloudProductGroup;
import com.zendevo.zendevo.entity.CloudProductInfo;
import com.zendevo.zendevo.module.pay.view.ProductView;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

/**
 * Loads the cloud products a base station can buy (or, for an upgrade order, the upgrades of that
 * order) and keeps the one product the user picked. Buying itself happens on the cloud's payment
 * page.
 */
public class ProductPresenter {

    private final ProductView view;
    /**
     * Starts empty, so selectProduct before any load only refreshes the view. Each successful
     * reply replaces it wholesale.
     */
    private ArrayList<CloudProductGroup> groups = new ArrayList<>();

    public ProductPresenter(ProductView view) {
        this.view = view;
    }

    public void loadProducts() {
        load(ApiUrlBuilder.apiRequest("product.station_products"));
    }

    public void loadUpgradeProducts(String traOrderNo) {
        // Same flow as loadProducts, but the request also carries the order number as traOrderNo.
        load(ApiUrlBuilder.apiRequest("product.station_upgrade_products", "traOrderNo", traOrderNo));
    }

    /** Marks the chosen product as the only selected one. */
    public void selectProduct(int groupPosition, int childPosition) {
        // For example, selecting (1, 0) sets every product's flag false except group 1's first
        // product. Positions that match nothing clear all flags.
        for (int g = 0; g < groups.size(); g++) {
            CloudProductGroup group = groups.get(g);
            // Groups with a null product list are skipped, not treated as an error.
            if (group.getProducts() == null) {
                continue;
            }
            for (int c = 0; c < group.getProducts().size(); c++) {
                group.getProducts().get(c).setSelected(g == groupPosition && c == childPosition);
            }
        }
        view.refreshProductList();
    }

    private void load(RequestSpec spec) {
        view.showLoading();
        RequestManager.getInstance().addToQueue(RequestManager.createExtendedRequest(new RequestCallback() {
            @Override
            public void onSuccess(Request request, Object result) {
                // parseResponse returns null on a failed or unparsable reply, so that case lands
                // here as an empty list and shows the empty view.
                groups = result == null ? new ArrayList<CloudProductGroup>() : (ArrayList<CloudProductGroup>) result;
                if (groups.isEmpty()) {
                    view.showEmptyView();
                } else {
                    view.showProductGroups(groups);
                }
            }

            @Override
            public void onFailure(Request request, int errorCode, String errorMsg) {
                // A request failure shows the same empty view, but groups keeps its previous
                // contents.
                view.showEmptyView();
            }
        }, new ProductListRequest(spec)).buildRequest());
    }

    /** The product groups of the reply's "data" array. */
    private static class ProductListRequest extends Request {

        private final RequestSpec spec;

        ProductListRequest(RequestSpec spec) {
            // Both product kinds use the same request name; only spec differs.
            super("GetStationProducts", 0, 0);
            this.spec = spec;
        }

        @Override
        public Object parseResponse(JSONObject result) {
            // A reply that isSuccess rejects, or one with missing or null data, parses to null.
            if (!isSuccess(result) || result.isNull("data")) {
                return null;
            }
            try {
                JSONArray data = result.getJSONArray("data");
                // Gson maps each element of the data array to one CloudProductGroup. Any exception
                // here yields null.
                CloudProductGroup[] parsed = new Gson().fromJson(data.toString(), CloudProductGroup[].class);
                // Arrays.asList is fixed-size, so it is copied into an ArrayList to match the cast
                // in onSuccess.
                return new ArrayList<>(Arrays.asList(parsed));
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        public String getUrl() {
            // The URL and parameters come unchanged from the spec built in loadProducts or
            // loadUpgradeProducts.
            return spec.url;
        }

        @Override
        public Map<String, String> getParams() {
            return spec.params;
        }
    }
}
