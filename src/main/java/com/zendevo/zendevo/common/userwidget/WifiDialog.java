/*
 * Shows a fixed-width dialog that displays one network's SSID and collects a password for it. The
 * constructor inflates the layout, fills in the SSID and sends clicks on the add button, the
 * cancel button and the password icon to onClick. On add, the typed password is written into the
 * host activity's wifiPassword field before the listener given to setClickListener runs, and then
 * the dialog closes. Cancel only closes the dialog.
 */
package com.zendevo.zendevo.common.userwidget;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.module.setting.NetworkActivity;
import com.ellara.sdk.ipc.WifiDetail;

public class WifiDialog extends Dialog implements View.OnClickListener{

    /**
     * Kept because onClick casts it to NetworkActivity, so this dialog must be created with that
     * activity as its context.
     */
    private Context context;
    private View contentView;
    private ImageView passwordToggle;
    private EditText passwordInput;
    private Button cancelButton, addButton;
    private TextView ssidText;
    public View.OnClickListener clickListener;

    public WifiDialog(Context context, int theme, WifiDetail wifiDetail) {
        super(context, theme);
        this.context = context;
        contentView = View.inflate(getContext(), R.layout.wifi_dialog, null);
        passwordInput = (EditText) contentView.findViewById(R.id.et_wifi_dialog);

        cancelButton = (Button) contentView.findViewById(R.id.bn_wifi_cancle);
        cancelButton.setOnClickListener(this);
        addButton= (Button) contentView.findViewById(R.id.bn_wifi_add);
        ssidText = (TextView) contentView.findViewById(R.id.tv_wifi_dialog);
        // wifiDetail must not be null; its ssid is shown exactly as given.
        ssidText.setText(wifiDetail.ssid);
        addButton.setOnClickListener(this);
        passwordToggle = (ImageView) contentView.findViewById(R.id.iv_view_password);
        passwordToggle.setOnClickListener(this);
        setContentView(contentView);

        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // The width is 320 dp converted to pixels, so on a screen with density 2.0 it is 640 px.
        // The height follows the content.
        lp.width = (int) (320 * getDensity(getContext()));
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
    }

    private float getDensity(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.density;
    }

    public void setClickListener(View.OnClickListener listener) {
        this.clickListener = listener;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.bn_wifi_add:
                Log.i("WifiDialog","bn_wifi_add");
                ((NetworkActivity)context).wifiPassword = passwordInput.getText().toString();
                // setClickListener must have been called before add is tapped; if clickListener is
                // null this throws NullPointerException and the dialog is not dismissed.
                clickListener.onClick(v);
                dismiss();
                break;
            case R.id.bn_wifi_cancle:
                Log.i("WifiDialog","wifi cancle");
                dismiss();
            default:
                break;
        }
    }
}
