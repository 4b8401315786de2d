package com.zendevo.zendevo.module.iot;

import android.view.View;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

import com.zendevo.zendevo.entity.tsl.Element;

import java.util.List;

/**
 * Applies the chosen enum option to the tapped row and to the activity's selectedValue.
 */
class IOTTslDisplayActivity$EnumOptionSelectListener implements OnOptionsSelectListener {

	final IOTTslDisplayActivity activity;
	final List elements;
	final TextView valueView;

	IOTTslDisplayActivity$EnumOptionSelectListener(IOTTslDisplayActivity activity, List elements,TextView valueView) {
		this.activity = activity;
		this.elements = elements;
		this.valueView = valueView;
	}

	@Override
	public void onOptionsSelect(int options1, int options2, int options3, View v) {
		// Only the first wheel index is used. The element's value is stored, while its text is
		// shown in the row and kept as the formatted value.
		String selectedItemValue = ((Element) elements.get(options1)).getValue();
		String selectedItemName = ((Element) elements.get(options1)).getText();
		valueView.setText(selectedItemName);
		if(activity.selectedValue!=null){
			activity.selectedValue.setValue(selectedItemValue);
			activity.selectedValue.setFormatValue(selectedItemName);
		}
	}
}
