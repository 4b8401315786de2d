/*
 * Binds DropboxConfig's progress bar and web view fields from required views in the source. unbind
 * clears them once and throws IllegalStateException if called again; there are no click listeners
 * to detach.
 */
package com.zendevo.zendevo.module.setting;

import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.acculenz.acculenz.R;

public class DropboxConfig$$ViewBinder<T extends DropboxConfig> implements ViewBinder<T> {
	
	@Override
	public Unbinder bind(Finder finder, T target, Object source) {
	return new DropboxConfigBinding<>(target, finder, source);
	}
	
	protected static class DropboxConfigBinding<T extends DropboxConfig> implements Unbinder {
	
  		protected T target;
  	
  		protected DropboxConfigBinding(final T target, Finder finder, Object source) {
  		this.target = target;
		
  		target.pb_web_view = finder.findRequiredViewAsType(source, R.id.pb_web_view, "field 'pb_web_view'", ProgressBar.class);
		target.webview = finder.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
		}

		@Override
		public void unbind() {
		T target = this.target;
		if (target == null) {
		  throw new IllegalStateException("Bindings already cleared.");
	    }

		target.pb_web_view = null;
		target.webview = null;

		// Clearing target marks this binding as released, which the null check above relies on.
		this.target = null;
	    }
      }
}
