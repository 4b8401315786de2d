/*
 * Connects the repeat-time screen to a DoorbellRepeatTimeActivity. The binding's constructor looks
 * up the title and list views as required views, stores them in the activity and routes the
 * left-navigation button to onViewClicked through a debouncing listener.
 */
package com.zendevo.zendevo.module.setting;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.acculenz.acculenz.R;

public class DoorbellRepeatTimeActivity$$ViewBinder<T extends 
	DoorbellRepeatTimeActivity> implements ViewBinder<T> {
	
		@Override
		public Unbinder bind(Finder finder, T target, Object source) {
		return new DoorbellRepeatTimeBinding<>(target, finder, source);
		}
	
		protected static class DoorbellRepeatTimeBinding<T extends DoorbellRepeatTimeActivity> implements Unbinder{
		
		protected T target;	
		private View leftButton;

		protected DoorbellRepeatTimeBinding (final T target, Finder finder, Object source){
		this.target =target;
		target.navigateTitle= finder.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigateTitle'", 
			TextView.class);
		target.listview = finder.findRequiredViewAsType(source, R.id.listview, "field 'listview'", 
			ListView.class);
		View view;
		view = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onViewClicked'");
		leftButton = view;
		view.setOnClickListener(new DebouncingOnClickListener(){
			@Override
			public void doClick(View view){
			target.onViewClicked();
	}
});
}

@Override
public void unbind() {
	T target =this.target;
	if (target == null){
		throw new IllegalStateException("Bindings already cleared.");
		}
	
	target.navigateTitle = null;
	target.listview = null;
	
	leftButton.setOnClickListener(null);
	leftButton = null;
	
	this. target =null;
	}
	}

}
