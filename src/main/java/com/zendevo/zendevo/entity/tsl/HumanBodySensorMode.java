/*
 * Maps a human body sensor's reported values onto its thing model for display, limited to the four
 * STANDARD_DEFINE keys and kept in that order. A first pass annotates each reported value with its
 * model property and any localized text from AppState.settingsMap. A second pass adds a FUNCTION
 * entry for each listed key the model declares as a function.
 */
package com.zendevo.zendevo.entity.tsl;

import android.text.TextUtils;

import com.zendevo.zendevo.AppState;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class HumanBodySensorMode {

	/**
	 * 标准定义
	 */
	public static final String[] STANDARD_DEFINE = new String[]{
			"dp_deviceName",
			"dp_parentId",
			"dp_deviceId",
			"dp_sensor_setting"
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
			// Either input being null yields null rather than an empty map.
			return null;
		}
		LinkedHashMap<String, PropertyValue> linkedHashMap = new LinkedHashMap<>();
		for (String key : STANDARD_DEFINE) {
			Propertie propertie = tslMode.getProperties().get(key);
			PropertyValue pValue = objects.get(key);
			if(pValue != null) {
				String stringFromKey = AppState.settingsMap.get(key);
				// When the language flag is off, the lookup is discarded and the reported name is
				// kept.
				stringFromKey = IsSupportIotTSLLanguageCollection ? stringFromKey : null;
				if (!TextUtils.isEmpty(stringFromKey)) {
					pValue.setPropertyName(stringFromKey);
				}
				pValue.setTslProperty(propertie);
				if (ETSLValueType.ENUM == pValue.getType()) {
					EnumType enumType = (EnumType) propertie.getValueType();
					// Each enum element's label comes from the key property + "." + element value;
					// missing or empty text leaves the label unchanged.
					for (Element element : enumType.getElementList()) {
						//2.多语言
						String stringFromKeyValue = AppState.settingsMap.get(pValue.getProperty() + "." + element.getValue());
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
					// Without localized text, the function's own model name is used.
					pValue.setPropertyName(function.getName());
				}
				pValue.setType(ETSLValueType.FUNCTION);
				pValue.setProperty(key);
				pValue.setValue("");
				pValue.setFormatValue("");
				pValue.setId(key);
				linkedHashMap.put(key,pValue);
			}
		}
		return linkedHashMap;
	}

}
