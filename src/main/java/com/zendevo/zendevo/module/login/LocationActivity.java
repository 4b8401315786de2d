/*
 * Lets the user pick a registration region, then opens the next registration screen with it.
 * initLayout sets the content view, binds the views and calls initCountryViews, which picks one of
 * two displays by language code. For "ENU" it builds an expandable list grouped by the first
 * letter of each country name, with a pinned group header and a letter sidebar kept in step
 * through updatePinnedHeader and setupSidebar. Other codes get a flat ListView that shows a check
 * mark on the tapped row. Both paths store the choice in selectedCountry and enable the next
 * button, and onViewClicked reads that choice.
 */
package com.zendevo.zendevo.module.login;

import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.AppState;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.common.userwidget.SideBar.SideBarLayout;
import com.zendevo.zendevo.common.userwidget.ToastUtil;
import com.zendevo.zendevo.api.log.Logger;
import com.zendevo.zendevo.entity.RegisterCountry;
import com.zendevo.zendevo.entity.RegisterCountrys;
import com.zendevo.zendevo.module.login.adapter.CountryGroupAdapter;
import com.zendevo.zendevo.module.roll.widget.PinnedHeaderExpandableListView;
import com.zendevo.zendevo.util.ActivityNavigator;
import com.zendevo.zendevo.util.CommonUtils;
import com.zendevo.zendevo.util.EventTracker;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LocationActivity extends BaseActivity implements PinnedHeaderExpandableListView.OnHeaderUpdateListener, ExpandableListView.OnGroupClickListener {


    @BindView(R.id.country_list)
    ListView countryList;

    @BindView(R.id.navigate_title)
    TextView navigateTitle;

    @BindView(R.id.ly_navigate_righ_next)
    View ly_navigate_righ_next;
    @BindView(R.id.tv_navigate_righ_next)
    TextView tv_navigate_righ;

    @BindView(R.id.fl_list)
    View fl_list;
    @BindView(R.id.country_phe_list)
    PinnedHeaderExpandableListView country_phe_list;

    @BindView(R.id.sidebar)
    SideBarLayout sidebar;

    /**
     * Group index the pinned header last showed, or -1 while no group is visible.
     * updatePinnedHeader compares it with the new position to decide whether the adapter needs a
     * refresh. It starts at 0.
     */
    int firstVisibleGroup;

    /**
     * Row of the flat list that shows the check icon. -1 means no row is chosen yet, so no row
     * shows the icon.
     */
    int selectedIndex = -1;
    private CountryAdapter countryAdapter;
    private List<RegisterCountry> countries = null;
    CountryGroupAdapter expandAdapter;

    /**
     * Built only on the ENU path. The pinned header and sidebar callbacks read it, and they are
     * wired up only after it is filled.
     */
    private ArrayList<RegisterCountrys> groups = null;

    {
        new Handler();
    }

    /**
     * Null until a country is tapped. The next button refuses to continue while it is null.
     */
    RegisterCountry selectedCountry = null;

    /**
     * Sets the order of the groups, A to Z. A letter that starts no country name gets no group.
     */
    public String[] letters = new String[]{
            "A", "B", "C",
            "D", "E", "F", "G", "H", "I", "J", "K", "L",
            "M", "N", "O", "P", "Q", "R", "S", "T", "U",
            "V", "W", "X", "Y", "Z"
    };


    @Override
    public View createPinnedHeader() {
        // The header is inflated without a parent, so its layout params are set explicitly to make
        // it full width.
        View headerView = LayoutInflater.from(this).inflate(R.layout.location_adapter_head_suspension, null);
        headerView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        return headerView;
    }

    @Override
    public void updatePinnedHeader(View headerView, int firstVisibleGroupPos) {
        TextView tv_alarm_day_title = (TextView) headerView.findViewById(R.id.tv_alarm_day);
        Logger.debug("", "updatePinnedHeader firstVisibleGroupPos=" + firstVisibleGroupPos + "  this.firstVisibleGroupPos=" + firstVisibleGroup);
        // -1 means no group is on screen. The header is hidden, and the adapter is refreshed only
        // when this is a change from the previous position.
        if (-1 == firstVisibleGroupPos) {
            tv_alarm_day_title.setText("-1");
            headerView.setVisibility(View.GONE);
            tv_alarm_day_title.setVisibility(View.GONE);
            headerView.findViewById(R.id.ll_alarm_pinned_header).setVisibility(View.GONE);
            if (firstVisibleGroupPos != firstVisibleGroup && null != expandAdapter) {
                Logger.debug("", "updatePinnedHeader notifyDataSetChanged firstVisibleGroupPos=" + firstVisibleGroupPos + "  this.firstVisibleGroupPos=" + firstVisibleGroup);
                expandAdapter.notifyDataSetChanged();
            }
            firstVisibleGroup = firstVisibleGroupPos;
            return;
        }

        if (groups.size() == 0) {
            tv_alarm_day_title.setText("0");
        } else {
            if (null != expandAdapter) {
                RegisterCountrys borderItem = (RegisterCountrys) expandAdapter.getGroup(firstVisibleGroupPos);
                tv_alarm_day_title.setText(borderItem.getTitle());
                // The sidebar highlight follows the letter of the group at the top of the list.
                sidebar.selectTitle(borderItem.getTitle());
                // This branch is only reached with a position other than -1, so the test reduces
                // to firstVisibleGroup being -1. The header is made visible again only on the
                // change from hidden to shown, for example old -1 and new 0.
                if (firstVisibleGroupPos != firstVisibleGroup && (-1 == firstVisibleGroupPos || -1 == firstVisibleGroup)) {

                    Logger.debug("TAG", "updatePinnedHeader notifyDataSetChanged firstVisibleGroupPos=" + firstVisibleGroupPos + "  this.firstVisibleGroupPos=" + firstVisibleGroup);
                    headerView.setVisibility(View.VISIBLE);
                    tv_alarm_day_title.setVisibility(View.VISIBLE);
                    headerView.findViewById(R.id.ll_alarm_pinned_header).setVisibility(View.VISIBLE);
                    if (null != expandAdapter) {
                        expandAdapter.notifyDataSetChanged();
                    }
                }
                firstVisibleGroup = firstVisibleGroupPos;
            }

        }

    }

    /**
     * Scrolling by letter needs a flat row position, which the listener counts. With group A
     * holding 3 countries and group B holding 2, tapping B skips 1+3 rows and selects position 4.
     * A letter with no group leaves the list where it is. The count holds only because
     * initCountryViews expands every group.
     */
    private void setupSidebar() {

        sidebar.setSideBarLayout(new SideBarLayout.SideBarListener() {
            @Override
            public void onLetterSelected(String letter) {
                int groupPos = 0;
                for (int i = 0; i < groups.size(); i++) {
                    RegisterCountrys groupData = groups.get(i);
                    if (groupData.getTitle().equals(letter)) {
                        country_phe_list.setSelection(groupPos);
                        break;
                    } else {
                        // each group takes one header row plus its children
                        groupPos += groupData.getList().size() + 1;
                    }
                }
            }
        });
    }


    @Override
    public void onHeaderChanged(int i) {

    }


    /**
     * Returning true reports the group click as handled, so ExpandableListView does not collapse
     * or expand the group itself.
     */
    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {

        return true;
    }


    private void initCountryViews() {
        // Only the "ENU" language code gets the grouped, lettered list. Every other code gets the
        // flat localized list.
        if ("ENU".equals(CommonUtils.getLanguageCode())) {
            countryList.setVisibility(View.GONE);
            fl_list.setVisibility(View.VISIBLE);

            groups = new ArrayList<>();

            countries = CommonUtils.getRegisterCountries();
            // Letters form the outer loop, so groups come out in A-to-Z order and a group is
            // created only on its first match. Each country name must be non-empty for
            // substring(0, 1). A name starting with anything other than A-Z matches no letter and
            // lands in no group.
            for (int x = 0; x < letters.length; x++) {
                String letter = letters[x];
                RegisterCountrys sub = null;
                for (int i = 0; i < countries.size(); i++) {
                    RegisterCountry country = countries.get(i);
                    if (letter.equalsIgnoreCase(country.getCountryName().substring(0, 1))) {
                        if (sub == null) {
                            sub = new RegisterCountrys(letter);
                            groups.add(sub);
                        }
                        sub.getList().add(country);
                    }

                }

            }

            // A "#" group holding a single "Other" entry is always appended last, so the grouped
            // list is never empty and a region outside the known list can still be picked.
            RegisterCountrys sub = new RegisterCountrys("#");
            groups.add(sub);
            sub.getList().add(new RegisterCountry("OTH", "Other", "com"));

            expandAdapter = new CountryGroupAdapter(this, groups);
            country_phe_list.setAdapter(expandAdapter);
            expandAdapter.setOnGroupClickListener(new CountryGroupAdapter.GroupClickListener() {
                @Override
                public void onCountrySelected(RegisterCountry country) {
                    tv_navigate_righ.setEnabled(true);
                    selectedCountry = country;
                }
            });
            country_phe_list.initPinnedHeader(this, false);

            country_phe_list.setOnHeaderUpdateListener(this);
            // Every group is expanded so that all countries show and the sidebar's flat row count
            // matches the list.
            for (int i = 0; i < groups.size(); i++) {
                if (null != country_phe_list) {
                    country_phe_list.expandGroup(i);
                }

            }

            setupSidebar();

        } else {
            countries = CommonUtils.getLocalizedRegisterCountries();
            countryList.setVisibility(View.VISIBLE);
            fl_list.setVisibility(View.GONE);

            countryAdapter = new CountryAdapter();
            countryList.setAdapter(countryAdapter);
            // A tap moves the check mark by updating selectedIndex and redrawing the list. It
            // picks the country at the same index, since the adapter shows countries in list
            // order.
            countryList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    selectedIndex = position;
                    countryAdapter.notifyDataSetChanged();

                    tv_navigate_righ.setEnabled(true);
                    selectedCountry = countries.get(position);
                }
            });
        }
        // Shared by both paths. The next button is shown and titled here, and the pick handlers
        // above enable it.
        ly_navigate_righ_next.setVisibility(View.VISIBLE);
        tv_navigate_righ.setText(LocationActivity.this.getText(R.string.next));
        navigateTitle.setText(LocationActivity.this.getText(R.string.choose_your_region));

    }

    @Override
    public void initLayout() {
        // The activity is added to AppState.activityList here and removed in releaseResources.
        AppState.activityList.add(this);

        setContentView(R.layout.locating);
        // Views must be bound before initCountryViews, which reads the bound fields.
        ButterKnife.bind(this);

        initCountryViews();
    }

    @Override
    protected void releaseResources() {

        AppState.activityList.remove(this);

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @OnClick({R.id.btn_navigate_left, R.id.tv_navigate_righ_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_navigate_left:
                LocationActivity.this.onBackPressed();

                break;

            case R.id.tv_navigate_righ_next:

                // Pressing next without a pick shows a prompt and stays on this screen.
                if (null == selectedCountry) {
                    ToastUtil.show(R.string.choose_your_region);
                    return;
                }
                // The chosen country is passed to RegisterActivity_1 under the key
                // "RegisterCountry". The map's value type requires RegisterCountry to be
                // Serializable.
                Map<String, Serializable> param = new HashMap<String, Serializable>();
                param.put("RegisterCountry", selectedCountry);

                ActivityNavigator.navigate(LocationActivity.this, RegisterActivity_1.class, false, param, true);
                EventTracker.getInstance().trackEvent("Login_Location", null, null);
                break;
        }
    }


    /**
     * Backs the flat list and reads countries directly, so it can only be used after
     * initCountryViews has loaded countries.
     */
    private class CountryAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return countries.size();
        }

        @Override
        public Object getItem(int position) {
            return countries.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            // Each row is inflated once and then reused. The ViewHolder stored in the tag spares
            // recycled rows the findViewById calls.
            if (null == convertView) {
                viewHolder = new ViewHolder();
                LayoutInflater inflater = LayoutInflater.from(LocationActivity.this);
                convertView = inflater.inflate(R.layout.register_drop_down_item, null);
                viewHolder.nameText = (TextView) convertView.findViewById(R.id.drop_down_text);
                viewHolder.checkedIcon = (ImageView) convertView.findViewById(R.id.drop_down_checked_image);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            viewHolder.nameText.setText(countries.get(position).getCountryName());
            // Both branches set the icon's visibility because a recycled row may still show the
            // icon from its previous position.
            if (selectedIndex == position) {

                viewHolder.checkedIcon.setVisibility(View.VISIBLE);
            } else {

                viewHolder.checkedIcon.setVisibility(View.GONE);
            }
            return convertView;
        }

        class ViewHolder {
            TextView nameText;
            ImageView checkedIcon;
        }
    }

}
