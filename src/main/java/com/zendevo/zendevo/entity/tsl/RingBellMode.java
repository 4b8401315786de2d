/*
 * Converts ring bell data into ordered display entries backed by the thing model. parsingTSLMode
 * walks STANDARD_DEFINE in order, localizing each reported property and attaching its model
 * definition. It then adds an empty FUNCTION entry for each listed key the model declares as a
 * function. parsingObjectTSLMode takes an OBJECT entry produced that way and builds one child
 * entry per field of its model object type, filling values from the parent's JSON string.
 * Localized text in both methods comes from AppState.settingsMap and is applied only when
 * non-empty.
 */
package com.zendevo.zendevo.entity.tsl;

import android.text.TextUtils;

import com.zendevo.zendevo.AppState;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class RingBellMode {

	/**
	 * 标准定义
	 */
	public static final String[] STANDARD_DEFINE = new String[]{
			"deviceName",
			"securityConfig",
			"ringSound",
			"nightLight",
			"indicatorLight",
			"ringDuration",
			"wifiStrength",
			"firmwareVersion",
			"soundDetect",
			"apSetting",
			"wap24GSetting",
			"wap5GSetting",
			"deviceIP",
			"autoUpgrade",
			"nlSchedule",
			"deviceReset",
			"volume",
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
		// Returns null only for a null parent; any other parent it cannot expand gives an empty
		// map.
		if(parent == null){
			return null;
		}
		LinkedHashMap<String, PropertyValue> linkedHashMap = new LinkedHashMap<>();
		//处理对象属性
		if (ETSLValueType.OBJECT == parent.getType()) {
			// Relies on the model property attached by parsingTSLMode; it must be non-null here.
			Propertie parentPropertie = parent.getTslProperty();
			if (ETSLValueType.OBJECT == parentPropertie.getValueType().valueType) {
				// 对象类型
				ObjectType objectType = (ObjectType) parentPropertie.getValueType();
				if (objectType.getProperties() != null) {
					// Each field yields a new PropertyValue that carries the parent's device id,
					// in the iteration order of the object type's property map.
					for (String key : objectType.getProperties().keySet()) {
						PropertyValue childPropertyValue = new PropertyValue();
						// 物模型属性
						Propertie childPropertie = objectType.getProperties().get(key);
						childPropertyValue.setDeviceId(parent.getDeviceId());
						childPropertyValue.setId(childPropertie.getId());
						childPropertyValue.setProperty(key);
						//1.多语言
						String stringFromKey = AppState.settingsMap.get(parent.getProperty() + "." + childPropertyValue.getProperty());
						// Looks up "parent.child", e.g. "p.mode", and falls back to the model's
						// child name when nothing usable is found or the flag is off.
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
								// Element labels use "parent.child.value", e.g. "p.mode.1", and
								// are written onto the elements the enum type returns.
								stringFromKeyValue = IsSupportIotTSLLanguageCollection ? stringFromKeyValue : null;
								if (!TextUtils.isEmpty(stringFromKeyValue)) {
									element.setText(stringFromKeyValue);
								}
							}
						}
						childPropertyValue.setType(childPropertie.getValueType().valueType);
						childPropertyValue.setTslProperty(childPropertie);
						// The parent's expand setting is pushed down onto the child's model
						// definition.
						childPropertie.setExpand(parentPropertie.getExpand());
						try {
							// Parsing happens once per child. Given {"mode":"2"}, child mode gets
							// "2" as both value and formatValue; an absent or null field leaves
							// them unset.
							JSONObject jsonObject = new JSONObject(parent.getValue());
							if(!jsonObject.isNull(key)){
								childPropertyValue.setValue(jsonObject.getString(key));
								childPropertyValue.setFormatValue(jsonObject.getString(key));
							}
						} catch (JSONException e) {
							// On bad JSON the stack trace is printed and the child still enters
							// the map without a value.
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
				if (!TextUtils.isEmpty(stringFromKey)) {
					pValue.setPropertyName(stringFromKey);
				}
				pValue.setTslProperty(propertie);
				// The cast below expects an ENUM reported value to have an enum value type in the
				// model.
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
				// Reinserting an existing key swaps in the function entry without moving it in the
				// map.
				linkedHashMap.put(key,pValue);
			}
		}
		return linkedHashMap;
	}

}
