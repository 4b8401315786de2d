/*
 * Shows the child properties of one object-typed TSL property received under "iot_tsl_data", lets
 * the user edit them, and sends the merged JSON back to the device. initListView flattens the map
 * from RingBellMode.parsingObjectTSLMode into propertyList, and shows the save button only when
 * some entry is writable. Tapping a row opens a nested activity for objects and basic types, or an
 * in-place picker for enums and dates. Every path writes into selectedValue, the entry last
 * tapped. Saving merges propertyList into the parent JSON, posts it with
 * SetIotDevicePropertyRequest, and on success returns the updated data with result code 2, which
 * onActivityResult in a parent instance of this activity accepts.
 */
package com.zendevo.zendevo.module.iot;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.AppState;
import com.zendevo.zendevo.api.log.Logger;
import com.zendevo.zendevo.api.url.Request;
import com.zendevo.zendevo.api.url.RequestCallback;
import com.zendevo.zendevo.api.url.RequestManager;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.entity.tsl.ETSLValueType;
import com.zendevo.zendevo.entity.tsl.Element;
import com.zendevo.zendevo.entity.tsl.EnumType;
import com.zendevo.zendevo.entity.tsl.PropertyValue;
import com.zendevo.zendevo.entity.tsl.RingBellMode;
import com.zendevo.zendevo.module.iot.adapter.TslListAdapter;
import com.zendevo.zendevo.request.SetIotDevicePropertyRequest;
import com.zendevo.zendevo.util.ActivityNavigator;
import com.zendevo.zendevo.util.CommonUtils;
import com.zendevo.zendevo.util.DateUtil;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class IOTTslDisplayActivity extends BaseActivity implements TslListAdapter.OnTslItemChangeListener{
	@BindView(R.id.navigate_title)
	TextView navigateTitle;
	@BindView(R.id.lv_iot_function_list)
	ListView lv_iot_function_list;
	/**
	 * This is the same object held in propertyList, so picker and child results written here are
	 * picked up by the save loop without copying.
	 */
	PropertyValue selectedValue;
	@BindView(R.id.ly_delete_camera)
	View ly_delete_camera;
	@BindView(R.id.ly_navigate_save)
	View ly_navigate_save;
	@BindView(R.id.ly_reboot_camera)
	View ly_reboot_camera;

	private TslListAdapter adapter;
	private PropertyValue tslData;
	/**
	 * initListView sets this to true when any entry has an expand block that is not read-only; it
	 * decides whether the save button is visible.
	 */
	private boolean hasEditable = false;
	/**
	 * Stays null when the intent carries no data, and the save handler then returns early.
	 */
	private List<PropertyValue> propertyList;
	/**
	 * onActivityResult looks entries up here by result.getProperty() to update NUMBER and STRING
	 * children.
	 */
	HashMap<String, PropertyValue> valueMap;
	/**
	 * showTimePicker resets both bounds on each call before it passes them to the picker.
	 */
	Calendar startDate = Calendar.getInstance();
	Calendar endDate = Calendar.getInstance();

	@Override
	protected void releaseResources() {
	}

	@Override
	public void initLayout() {
		setContentView(R.layout.iot_common_list_view);
		ButterKnife.bind(this);
		initListView();
	}

	private void initListView(){
		lv_iot_function_list.setDividerHeight(0);
		// This is the parent object property; its value is the JSON string that the save handler
		// later rebuilds.
		tslData = (PropertyValue) getIntent().getSerializableExtra("iot_tsl_data");
		if(tslData!=null){
			navigateTitle.setText(tslData.getPropertyName());
			navigateTitle.setSelected(true);
			navigateTitle.setFocusable(true);
			navigateTitle.setFocusableInTouchMode(true);
			valueMap = RingBellMode.parsingObjectTSLMode(tslData);
			propertyList = new ArrayList<>();
			Iterator<String> iter = valueMap.keySet().iterator();
			while (iter.hasNext()) {
				String key = iter.next();
				PropertyValue value = valueMap.get(key);
				if(value != null){
					propertyList.add(value);
					// An entry counts as writable only when tslProperty and expand both exist and
					// isReadOnly is false.
					if(value.getTslProperty()!=null && value.getTslProperty().getExpand()!=null && !value.getTslProperty().getExpand().isReadOnly()) {
						hasEditable = true;
					}
				}
			}
		}

		ly_reboot_camera.setVisibility(View.GONE);
		ly_delete_camera.setVisibility(View.GONE);

		// The adapter is reused if it already exists, and its data is replaced instead.
		if(adapter==null){
			adapter = new TslListAdapter(this,propertyList,true);
		}else{
			adapter.updateData(propertyList);
		}
		adapter.setOnItemChangeListener(this);
		lv_iot_function_list.setAdapter(adapter);
		// The lambda forwards the clicked row view, because the enum and date pickers write their
		// display text straight into that row.
		lv_iot_function_list.setOnItemClickListener((parent, view, position, id) -> onFunctionItemClick(parent, view, position, id));
		ly_navigate_save.setVisibility(hasEditable?View.VISIBLE:View.GONE);
	}

	/**
	 * Dispatches on the tapped entry's type: OBJECT recurses into this activity, ENUM and DATE
	 * open pickers in place, and any other type opens IOTTslBasicTypeActivity.
	 */
	private void onFunctionItemClick(AdapterView<?> parent, View rowView, int position, long id){
		if(propertyList!=null){
			selectedValue = propertyList.get(position);
			if(selectedValue!=null){
				if(ETSLValueType.OBJECT == selectedValue.getType()){
					Intent objectIntent = new Intent(this,IOTTslDisplayActivity.class);
					objectIntent.putExtra("iot_tsl_data",selectedValue);
					// Request code 1 is the only one onActivityResult handles.
					startActivityForResult(objectIntent,1);
				}else if(ETSLValueType.ENUM == selectedValue.getType()){
					TextView view = (TextView) rowView.findViewById(R.id.tv_common_property_value);
					if(selectedValue.getTslProperty()!=null){
						// For ENUM entries the property's value type is cast to EnumType to get
						// the choices.
						EnumType enumType = (EnumType) selectedValue.getTslProperty().getValueType();
						final List elements = enumType.getElementList();
						// The listener gets the element list and the row's value TextView, so a
						// selection updates the row and selectedValue without reloading the
						// adapter.
						OptionsPickerBuilder builder = new OptionsPickerBuilder(this,new EnumOptionSelectListener(this, elements, view));
						builder.setOptionsSelectChangeListener((options1, options2, options3) -> {
							//返回的分别是三个级别的选中位置
							String tx = "options1: " + options1 + "\n"
									+ "options2: " + options2 + "\n"
									+ "options3: " + options3;
						});
						builder.setSubmitText(getString(R.string.s_confirm));//确定按钮文字
						builder.setCancelText(getString(R.string.s_cancel));//取消按钮文字
						builder.setTitleText(selectedValue.getPropertyName());//标题

						builder.setSubCalSize(14);//确定和取消文字大小
						builder.setTitleSize(16);//标题文字大小
						builder.setTitleColor(getResources().getColor(AppState.appSetting.themeStyle == 0? R.color.light_text_style_3 : R.color.dark_text_style_3));//标题文字颜色
						builder.setSubmitColor(getResources().getColor(AppState.appSetting.themeStyle == 0? R.color.light_app_theme_main_color_1 : R.color.dark_app_theme_main_color_1));//确定按钮文字颜色
						builder.setCancelColor(getResources().getColor(AppState.appSetting.themeStyle == 0? R.color.light_text_style_6 : R.color.dark_text_style_6));//取消按钮文字颜色
						builder.setTitleBgColor(getResources().getColor(AppState.appSetting.themeStyle == 0? R.color.light_navigate_bar_bg : R.color.dark_navigate_bar_bg));//滚轮背景颜色
						builder.setBgColor(getResources().getColor(AppState.appSetting.themeStyle == 0? R.color.light_main_bg : R.color.dark_main_bg));// 选项内容背景色
						builder.setTextColorCenter(getResources().getColor(AppState.appSetting.themeStyle == 0? R.color.light_app_theme_main_color_1 : R.color.dark_app_theme_main_color_1));//滚轮文字颜色中心
						builder.setDividerColor(getResources().getColor(AppState.appSetting.themeStyle == 0? R.color.light_reverse_90 : R.color.dark_reverse_90));// 分割线颜色
						builder.setCyclic(false, false, false);
						builder.setSelectOptions(0,0,0);
						builder.setOutSideCancelable(true);
						builder.isDialog(false);
						builder.setItemVisibleCount(4);
						com.bigkoo.pickerview.view.OptionsPickerView pvOptions = builder.build();
						pvOptions.setPicker(elements, null, null);
						pvOptions.show();

						// Finds the element whose value equals the current value, so the wheel
						// opens on it. For example, with element values "0","1","2" and a current
						// value of "2", the index is 2. If nothing matches, the wheel opens on
						// index 0.
						int selectedIndex = 0;
						for(int i=0;i<elements.size();i++){
							Element element = (Element) elements.get(i);
							if(selectedValue.getValue().equals(element.getValue())){
								selectedIndex = i;
								break;
							}
						}

						pvOptions.setSelectOptions(selectedIndex);
					}
				}else if(ETSLValueType.DATE == selectedValue.getType()){
					TextView view = (TextView) rowView.findViewById(R.id.tv_common_property_value);
					showTimePicker(view);
				}else{
					Logger.debug("IOTTslDisplayActivity","item onClick string="+new Gson().toJson(selectedValue));
					// The is_iot_object flag goes to IOTTslBasicTypeActivity along with the tapped
					// entry.
					Intent modeIntent = new Intent(this,IOTTslBasicTypeActivity.class);
					modeIntent.putExtra("iot_tsl_data",selectedValue);
					modeIntent.putExtra("is_iot_object",true);
					startActivityForResult(modeIntent,1);
					overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
				}
			}
		}
	}

	private void showTimePicker(TextView view){
		// Calendar months are zero-based, so 0 is January and 11 is December.
		startDate.set(2000, 0, 1);
		endDate.set(2021, 11, 31);

		com.bigkoo.pickerview.builder.TimePickerBuilder defaultTimePickerBuilder = new com.bigkoo.pickerview.builder.TimePickerBuilder(this, new OnTimeSelectListener() {
			@Override
			public void onTimeSelect(Date date, View v) {
				// The display text and the stored value both use "HH:mm", so 7:05 in the morning
				// becomes "07:05".
				view.setText(DateUtil.format(date,"HH:mm"));

				if(selectedValue!=null){
					selectedValue.setValue(DateUtil.format(date,"HH:mm"));
					selectedValue.setFormatValue(DateUtil.format(date,"HH:mm"));
				}
			}
		});
		defaultTimePickerBuilder.setTitleText("\u9009\u62e9\u65f6\u95f4");
		// In the picker's year, month, day, hour, minute and second order, only the hour and
		// minute wheels are shown.
		defaultTimePickerBuilder.setType(new boolean[]{false, false, false, true, true, false});
		// A themeStyle of 0 picks the light palette, and any other value picks the dark one.
		int dateTimeColor = AppState.appSetting.themeStyle != 0 ? R.color.dark_text_style_3 : R.color.light_text_style_3;
		int submitColor = AppState.appSetting.themeStyle != 0 ? R.color.dark_app_theme_main_color_1 : R.color.light_app_theme_main_color_1;
		int cancelColor = AppState.appSetting.themeStyle != 0 ? R.color.dark_text_style_6 : R.color.light_text_style_6;
		int wheelColor = AppState.appSetting.themeStyle != 0 ? R.color.dark_navigate_bar_bg : R.color.light_navigate_bar_bg;
		int mainBg = AppState.appSetting.themeStyle != 0 ? R.color.dark_main_bg : R.color.light_main_bg;
		int textCenterColor = AppState.appSetting.themeStyle != 0 ? R.color.dark_app_theme_main_color_1 : R.color.light_app_theme_main_color_1;
		defaultTimePickerBuilder.setTitleColor(getResources().getColor(dateTimeColor));//标题文字颜色
		defaultTimePickerBuilder.setSubmitColor(getResources().getColor(submitColor));//确定按钮文字颜色
		defaultTimePickerBuilder.setCancelColor(getResources().getColor(cancelColor));//取消按钮文字颜色
		defaultTimePickerBuilder.setTitleBgColor(getResources().getColor(wheelColor));
		defaultTimePickerBuilder.setBgColor(getResources().getColor(mainBg));
		defaultTimePickerBuilder.setTextColorCenter(getResources().getColor(textCenterColor));
		int themeStyle = AppState.appSetting.themeStyle;
		int dividerColor = themeStyle == 0? R.color.light_reverse_90 : R.color.dark_reverse_90;
		defaultTimePickerBuilder.setDividerColor(getResources().getColor(dividerColor));
		defaultTimePickerBuilder.setItemVisibleCount(3);
		defaultTimePickerBuilder.setRangDate(startDate, endDate);
		defaultTimePickerBuilder.setOutSideCancelable(true);
		defaultTimePickerBuilder.build().show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result code 2 is the one this activity's own save sets on success, so a nested object
		// edit that saved returns here.
		if(1 == requestCode && 2==resultCode){
			PropertyValue result = (PropertyValue) data.getSerializableExtra("iot_tsl_data");
			if(result!=null && selectedValue!=null){
				// Every type copies the child's value onto the tapped entry. For NUMBER and
				// STRING, the valueMap entry keyed by the result's property is also updated.
				selectedValue.setValue(result.getValue());
				switch (selectedValue.getType()) {
					case OBJECT:
						break;
					case NUMBER:
					case STRING:{
						PropertyValue target = valueMap.get(result.getProperty());
						if(target!=null){
							target.setValue(result.getValue());
						}
						break;
					}
					default:
						break;
				}
				if(adapter!=null){
					// The row shows the new value only after this refresh.
					adapter.notifyDataSetChanged();
				}
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@OnClick({R.id.btn_navigate_left, R.id.ly_navigate_save})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.btn_navigate_left:
				finish();
				break;
			case R.id.ly_navigate_save:{
				// With no parent data there is no JSON to merge into, so the save does nothing.
				if(tslData==null || propertyList==null){
					return;
				}
				JSONObject jsonObject = null;
				try {
					// The build starts from the parent's current JSON, so keys not present in
					// propertyList are kept. If the value is not a JSON object string, the
					// JSONException path returns without sending a request.
					jsonObject = new JSONObject(tslData.getValue());
					for(PropertyValue item:propertyList){
						// Valid boolean strings and numeric strings go in as JSON boolean and
						// number, so "true" becomes true and "42" becomes 42. A NUMBER that does
						// not parse as a number is written as a string.
						if(item.getType() == ETSLValueType.BOOLEAN && CommonUtils.isBooleanString(item.getValue())){
							jsonObject.put(item.getProperty(),Boolean.parseBoolean(item.getValue()));
						}else if(item.getType() == ETSLValueType.NUMBER && parseNumber(item.getValue()) != null){
							jsonObject.put(item.getProperty(),parseNumber(item.getValue()));
						}else{
							jsonObject.put(item.getProperty(), item.getValue());
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
					return;
				}
				final String jsonValue = jsonObject.toString();
				showBlockingLoadingDialog();

				// Sends the device id, the parent's property id and the whole merged object as one
				// JSON string.
				final SetIotDevicePropertyRequest request = new SetIotDevicePropertyRequest(tslData.getDeviceId(),tslData.getProperty(),jsonValue);
				RequestCallback requestCallback = new RequestCallback() {
					@Override
					public void onSuccess(Request request, Object result) {
						updateLoadingMessage("");
						Intent intent = new Intent();
						// tslData is updated before it is returned, so the parent's
						// onActivityResult receives the new JSON.
						tslData.setValue(jsonValue);
						intent.putExtra("iot_tsl_data",tslData);
						setResult(2,intent);
						finish();
						overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
					}
					@Override
					public void onFailure(Request request, int code, String errorMsg) {
						// On failure only the loading message is cleared; the activity stays open
						// with the edits kept in memory.
						updateLoadingMessage("");
					}
				};
				RequestManager.getInstance().addToQueue(RequestManager.createExtendedRequestWithMethod(2, requestCallback, request).build());
				break;
			}
		}
	}

	@Override
	public void onValueChanged(PropertyValue value) {
		// The adapter's change callback blocks the screen, and onValueSaved clears the message and
		// refreshes the rows.
		showBlockingLoadingDialog();
	}

	/**
	 * BigDecimal keeps the exact digits: "42" gives 42, "1.50" gives 1.50, and "abc" or null gives
	 * null, which makes the save loop fall back to writing the string.
	 */
	private static Number parseNumber(String text){
		if(text == null){
			return null;
		}
		try {
			return new BigDecimal(text);
		} catch (NumberFormatException e) {
			return null;
		}
	}

	@Override
	public void onValueSaved(PropertyValue value) {
		updateLoadingMessage("");
		if(adapter!=null) {
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * A static nested class, so it reaches selectedValue only through the activity reference it
	 * holds.
	 */
	static class EnumOptionSelectListener implements OnOptionsSelectListener {

		final IOTTslDisplayActivity activity;
		final List elements;
		final TextView valueView;

		EnumOptionSelectListener(IOTTslDisplayActivity activity, List elements,TextView valueView) {
			this.activity = activity;
			this.elements = elements;
			this.valueView = valueView;
		}

		@Override
		public void onOptionsSelect(int options1, int options2, int options3, View v) {
			// The picker has a single column, so only options1 is used, as an index into elements.
			String selectedItemValue = ((Element) elements.get(options1)).getValue();
			String selectedItemName = ((Element) elements.get(options1)).getText();
			valueView.setText(selectedItemName);
			if(activity.selectedValue!=null){
				// The element's value is stored as the raw value, and its text as the display
				// value shown in the row.
				activity.selectedValue.setValue(selectedItemValue);
				activity.selectedValue.setFormatValue(selectedItemName);
			}
		}
	}
}
