/*
 * Prepares doorbell data for display in two steps. parsingTSLMode matches reported values to the
 * thing model for the STANDARD_DEFINE keys, in that order, and adds localized names and enum
 * labels from AppState.settingsMap. It also adds an empty FUNCTION entry for each of those keys
 * the model declares as a function. parsingObjectTSLMode then expands one resulting OBJECT entry
 * into child entries, taking each child's definition from the model's object type and its value
 * from the parent's JSON value string.
 */
package com.zendevo.zendevo.entity.tsl;

import android.text.TextUtils;

import com.zendevo.zendevo.AppState;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class PhotoDoorBellMode {

	/**
	 * 标准定义
	 */
	public static final String[] STANDARD_DEFINE = new String[]{
			"deviceInfo",
			"alarmSetting",
			"shareDevice",
			"InfraredNightVision",
			"firmwareUpgrade",
	};

	/**
	 * 是否支持物联网多语言采集
	 */
	private static boolean IsSupportIotTSLLanguageCollection = true;

	/**
	 * 处理对象类型的属性父属性
	 * @param parent 父属性
	 * @return 子属性列表
	 */
	public static LinkedHashMap<String, PropertyValue> parsingObjectTSLMode(PropertyValue parent) {
		// A null parent yields null; a parent whose instance or model type is not OBJECT, or whose
		// object type has no child map, yields an empty map.
		if(parent == null){
			return null;
		}
		LinkedHashMap<String, PropertyValue> linkedHashMap = new LinkedHashMap<>();
		//处理对象属性
		if (ETSLValueType.OBJECT == parent.getType()) {
			// parent must hold a non-null model property, which parsingTSLMode attaches to each
			// reported entry.
			Propertie parentPropertie = parent.getTslProperty();
			if (ETSLValueType.OBJECT == parentPropertie.getValueType().valueType) {
				// 对象类型
				ObjectType objectType = (ObjectType) parentPropertie.getValueType();
				if (objectType.getProperties() != null) {
					for (String key : objectType.getProperties().keySet()) {
						PropertyValue childPropertyValue = new PropertyValue();
						// 物模型属性
						Propertie childPropertie = objectType.getProperties().get(key);
						childPropertyValue.setDeviceId(parent.getDeviceId());
						childPropertyValue.setId(childPropertie.getId());
						childPropertyValue.setProperty(key);
						//1.多语言
						String stringFromKey = AppState.settingsMap.get(parent.getProperty() + "." + childPropertyValue.getProperty());
						// Child names use the parent and child keys joined by a dot, e.g.
						// "p.mode"; with no text there, or with the flag off, the model's child
						// name is used.
						stringFromKey = IsSupportIotTSLLanguageCollection ? stringFromKey : null;
						if (!TextUtils.isEmpty(stringFromKey)) {
							childPropertyValue.setPropertyName(stringFromKey);
						} else {
							childPropertyValue.setPropertyName(childPropertie.getName());
						}
						//枚举类型
						if (ETSLValueType.ENUM == childPropertie.getValueType().valueType) {
							EnumType enumType = (EnumType) childPropertie.getValueType();
							for (Element element : enumType.getElementList()) {
								//2.多语言
								String stringFromKeyValue = AppState.settingsMap.get(parent.getProperty() + "." + childPropertyValue.getProperty() + "." + element.getValue());
								// Enum labels go one level deeper, e.g. "p.mode.1" for element
								// value 1.
								stringFromKeyValue = IsSupportIotTSLLanguageCollection ? stringFromKeyValue : null;
								if (!TextUtils.isEmpty(stringFromKeyValue)) {
									element.setText(stringFromKeyValue);
								}
							}
						}
						childPropertyValue.setType(childPropertie.getValueType().valueType);
						childPropertyValue.setTslProperty(childPropertie);
						// Copies the parent's expand setting onto the model's child definition
						// itself.
						childPropertie.setExpand(parentPropertie.getExpand());
						try {
							// The parent value is parsed again for each child. From {"mode":2} the
							// child mode gets value and formatValue "2", because getString returns
							// the text form; a missing or JSON-null key leaves both unset.
							JSONObject jsonObject = new JSONObject(parent.getValue());
							if(!jsonObject.isNull(key)){
								childPropertyValue.setValue(jsonObject.getString(key));
								childPropertyValue.setFormatValue(jsonObject.getString(key));
							}
						} catch (JSONException e) {
							// A parent value that cannot be parsed is only logged; the child is
							// still added without a value.
							e.printStackTrace();
						}
						linkedHashMap.put(key,childPropertyValue);
					}
				}
			}
		}
		return linkedHashMap;
	}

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
			if(pValue != null) {
				String stringFromKey = AppState.settingsMap.get(key);
				stringFromKey = IsSupportIotTSLLanguageCollection ? stringFromKey : null;
				// Reported entries keep their incoming name unless localized text exists.
				if (!TextUtils.isEmpty(stringFromKey)) {
					pValue.setPropertyName(stringFromKey);
				}
				pValue.setTslProperty(propertie);
				if (ETSLValueType.ENUM == pValue.getType()) {
					EnumType enumType = (EnumType) propertie.getValueType();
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
					pValue.setPropertyName(function.getName());
				}
				pValue.setType(ETSLValueType.FUNCTION);
				pValue.setProperty(key);
				pValue.setValue("");
				pValue.setFormatValue("");
				pValue.setId(key);
				// A key that is both reported and declared as a function ends up as the function
				// entry, at the property's earlier position.
				linkedHashMap.put(key,pValue);
			}
		}
		return linkedHashMap;
	}

}
