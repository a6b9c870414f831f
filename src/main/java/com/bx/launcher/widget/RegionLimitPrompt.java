/*
 * Inflates a prompt layout into this LinearLayout, fills its MAC line once at construction, and
 * lets callers replace the prompt text.
 */
package com.bx.launcher.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bx.launcher.R;

import app.device.DeviceId;

public class RegionLimitPrompt extends LinearLayout {

    public TextView promptText;
    public TextView macText;

    public RegionLimitPrompt(Context context) {
        super(context);
        initViews(context);
    }

    public RegionLimitPrompt(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public final void initViews(Context context) {
        // With this as root the inflated children attach to this layout, and the returned view is
        // this layout, so the lookups search it.
        View view = LayoutInflater.from(context).inflate(R.layout.widget_region_limit_prompt, this);
        promptText = view.findViewById(R.id.txt_prompt);
        macText = view.findViewById(R.id.txt_mac);
        String macAddress = DeviceId.getMacAddress();
        // With no MAC address available, the MAC text keeps whatever the layout gives it.
        if (macAddress != null) {
            macText.setText("MAC:" + macAddress);
        }
    }


    /**
     * 设置提示文本
     */
    public void setPromptText(String text) {
        this.promptText.setText(text);
    }

    /**
     * 设置提示文本
     */
    public void setPromptText(int resId) {
        // An int is taken as a string resource id, not as a number to show.
        this.promptText.setText(resId);
    }
}
