/*
 * Builds and immediately shows a separate AlertDialog whose window content is replaced by the
 * given layout resource. The other methods all work on that inner dialog and its window, not on
 * this object, so they are only usable after the constructor has run.
 */
package com.fenvitix.employee.customView;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

public class MyDialog extends AlertDialog {
	private  Context context;
	private  Window window;
	private  AlertDialog dialog;
	public MyDialog(Context context, int id) {
		super(context);
		this.context = context;
		if(dialog==null){
			dialog = new AlertDialog.Builder(context).create();
		}
		// The dialog is shown before its content is set, so the layout given by id replaces
		// whatever content the AlertDialog installs while it is being shown.
		dialog.show();
		window = dialog.getWindow();
		window.setContentView(id);
	}
	public void setCancelOnTouchOutside(boolean b){
		dialog.setCanceledOnTouchOutside(b);
	};
	// 提供findViewById()
	@SuppressWarnings("unchecked")
	public <T extends View> T getView(int id) {
		View view = window.findViewById(id);
		return (T) view;
	}
	public void setText(String str,int id){
		TextView tv = getView(id);
		tv.setText(str);
	}
	public void setImage(int imageId,int id){
		ImageView iv = getView(id);
		iv.setImageResource(imageId);
	}
	/**
	 * Closes the inner dialog, which is the one actually on screen.
	 */
	public void dismiss(){
		if (dialog!= null) {
			dialog.dismiss();
		}
	}
}
