/*
 * Builds the alarm host's display list by matching its reported values against the thing model,
 * keeping only keys named in STANDARD_DEFINE and ordering them by that array. Reported properties
 * get their model definition attached, plus a localized name and enum labels from
 * AppState.settingsMap wherever that map holds non-empty text. Model functions under the same keys
 * then get new FUNCTION entries with empty values.
 */
package com.zendevo.zendevo.entity.tsl;

import android.text.TextUtils;

import com.zendevo.zendevo.AppState;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class AlarmHostMode {

	/**
	 * 标准定义
	 */
	public static final String[] STANDARD_DEFINE = new String[]{
			"dp_deviceName",
			"dp_deviceId",
			"dp_mac",
			"dp_firmware",
			"dp_language",
			"dp_timing_arming",
			"dp_exit_delay",
			"dp_entry_delay",
			"dp_delay_ticking",
			"dp_siren_duration",
			"dp_call_number",
			"dp_sms_number",
			"dp_backlight",
	};

	/**
	 * 是否支持物联网多语言采集
	 */
	private static boolean IsSupportIotTSLLanguageCollection = true;

	/**
	 * 解析IVY协议返回的对象属性列表
	 * @param tslMode 物模型
	 * @param objects 实例数据
	 * @return 返回物模型格式的实例数据
	 */
	public static LinkedHashMap<String, PropertyValue> parsingTSLMode(IvyTSLMode tslMode, HashMap<String, PropertyValue> objects) {
		if(tslMode == null || objects == null){
			return null;
		}
		LinkedHashMap<String, PropertyValue> linkedHashMap = new LinkedHashMap<>();
		for (String key : STANDARD_DEFINE) {
			Propertie propertie = tslMode.getProperties().get(key);
			PropertyValue pValue = objects.get(key);
			// Only keys present in objects enter the result; a listed key the device did not
			// report is skipped.
			if(pValue != null) {
				String stringFromKey = AppState.settingsMap.get(key);
				stringFromKey = IsSupportIotTSLLanguageCollection ? stringFromKey : null;
				if (!TextUtils.isEmpty(stringFromKey)) {
					pValue.setPropertyName(stringFromKey);
				}
				pValue.setTslProperty(propertie);
				if (ETSLValueType.ENUM == pValue.getType()) {
					// Assumes the model defines this key with an enum value type whenever the
					// reported value is ENUM.
					EnumType enumType = (EnumType) propertie.getValueType();
					for (Element element : enumType.getElementList()) {
						//2.多语言
						String stringFromKeyValue = AppState.settingsMap.get(pValue.getProperty() + "." + element.getValue());
						// Labels are looked up as property name, dot, element value, e.g. property
						// p with element value 1 looks up "p.1", and are set on the elements the
						// enum type returns.
						stringFromKeyValue = IsSupportIotTSLLanguageCollection ? stringFromKeyValue : null;
						if (!TextUtils.isEmpty(stringFromKeyValue)) {
							element.setText(stringFromKeyValue);
						}
					}
				}
				linkedHashMap.put(key,pValue);
			}
		}
		for (String key : STANDARD_DEFINE) {
			Function function = tslMode.getFunctions().get(key);
			if (function != null) {
				PropertyValue pValue = new PropertyValue();
				String stringFromKey = AppState.settingsMap.get(key);
				stringFromKey = IsSupportIotTSLLanguageCollection ? stringFromKey : null;
				if (!TextUtils.isEmpty(stringFromKey)) {
					pValue.setPropertyName(stringFromKey);
				} else {
					pValue.setPropertyName(function.getName());
				}
				pValue.setType(ETSLValueType.FUNCTION);
				pValue.setProperty(key);
				pValue.setValue("");
				pValue.setFormatValue("");
				pValue.setId(key);
				// If a key is both reported and a function, this entry replaces the property one
				// but keeps its earlier position, as LinkedHashMap does on reinsertion.
				linkedHashMap.put(key,pValue);
			}
		}
		return linkedHashMap;
	}

}
