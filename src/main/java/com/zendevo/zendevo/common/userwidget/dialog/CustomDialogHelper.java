/*
 * Holds the settings of a configurable dialog and forwards all view work to a DialogViewController
 * created in the constructor. A Builder records the layout, texts, boolean states and size. apply
 * passes only the values that were set into a helper, through its private setters, which forward
 * them to the controller. The public methods then let callers look up views, read boolean states
 * and set listeners, checked state, visibility and icons by view id.
 */
package com.zendevo.zendevo.common.userwidget.dialog;

import android.content.Context;
import android.view.View;
import android.view.Window;

import com.acculenz.acculenz.R;

import java.util.HashMap;
import java.util.Map;

public class CustomDialogHelper {

	
	public Context context;
	/**
	 * Holds the CustomDialog this helper serves.
	 */
	public CustomDialog listener;
	private DialogViewController controller;
	private Window window;
	
	public CustomDialogHelper(Context context, CustomDialog dialog, Window window) {
	    this.context = context;
	    this.listener = dialog;
	    this.window = window;
	    // Created last, so every field is already assigned when the controller receives this
	    // helper.
	    controller = new DialogViewController(this);
	}
	
	private void setBooleans(Map<Integer, Boolean> booleans) {
        controller.setBooleans(booleans);
    }
	
	/**
	 * The builder's "icon id" is the dialog's layout; it is inflated as the content view.
	 */
	private void setIconId(int id) {
        controller.inflate(id);
    }
	
	/**
	 * The builder's "padding" is the window size, height first: paddingLeft is the height and
	 * paddingTop the width.
	 */
	private void setPadding(int paddingLeft, int paddingTop) {
        controller.setSize(paddingTop, paddingLeft);
    }
	
	private void setTexts(Map<Integer, CharSequence> texts) {
        controller.setTexts(texts);
    }
	
	public View findViewById(int id) {
	    return controller.findViewById(id);
	}
	
	public boolean getBoolean(int viewId) {
        return controller.getBoolean(viewId);
    }
	
	public Window getWindow() {
        return window;
    }
	
	public void setOnClickListener(int id, View.OnClickListener listener) {
	    controller.setOnClickListener(id, listener);
	}

    public void setChecked(int id, boolean booleanProperty){
        controller.setChecked(id, booleanProperty);
    }
    
    public void setVisibility(int id, int visibility){
        controller.setVisibility(id, visibility);
    }

    public void setIcon(int id, int resId){
        controller.setIcon(id, resId);
    }

	/**
	 * Collects settings in fields until apply is called. Unset values keep their zero or null
	 * defaults and are skipped.
	 */
	public static class Builder {
		
		public Context context;
		private int iconId;
		public boolean cancelable = true;
		private Map<Integer, CharSequence> texts;
		private Map<Integer, Boolean> booleans;
		private int paddingLeft, paddingTop;
		/**
		 * Defaults to R.style.myDialog. apply copies neither this nor cancelable into the helper.
		 */
		public int themeRes;
		
		public Builder(Context context){
			this.context = context;
			themeRes = R.style.myDialog;
		}
		
		public void apply(CustomDialogHelper dialog) {
		    // An iconId of 0 means no layout is inflated.
		    if(iconId != 0)
	            dialog.setIconId(iconId);
		    // Null or empty maps are skipped, so texts and states apply only after at least one
		    // setText or setBooleanProperty call.
		    if(texts != null && texts.size() > 0)
		        dialog.setTexts(texts);
		    if(booleans != null && booleans.size() > 0)
	            dialog.setBooleans(booleans);
		    // The size is applied when either value is nonzero, and the other is passed on as 0.
		    // For example, setPadding(0, 300) calls setSize(300, 0).
		    if(paddingLeft != 0 || paddingTop != 0)
	            dialog.setPadding(paddingLeft, paddingTop);
		}
		
		public void setCancelable(boolean val){
			 cancelable = val;
		}
		
		/**
		 * The map is created on first use, and a repeated id overwrites the earlier value.
		 */
		public void setBooleanProperty(int id, boolean val) {
	        if(booleans == null)
	            booleans = new HashMap<Integer, Boolean>();
	        booleans.put(id, val);
	    }
		
		public void setIconId(int val) {
		    this.iconId = val;
		}
		
		public void setPadding(int paddingLeft, int padddingTop) {
		    this.paddingLeft = paddingLeft;
		    this.paddingTop = padddingTop;
		}
		
		/**
		 * Works like setBooleanProperty: the map is created on first use, and the last text set
		 * for an id wins.
		 */
		public void setText(int id, String text) {
            if(texts == null)
                texts = new HashMap<Integer, CharSequence>();
            texts.put(id, text);
        }
    }
}
