/*
 * A row of three TextViews inflated from a layout: a content view plus a left and a right view.
 * Content text is converted to half-width characters before display, while the other two are shown
 * as given. Both constructors end in the three-argument one, which inflates the layout and clears
 * the content and right texts.
 */
package com.heytap.wearable.support.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.heytap.wearable.R;

public class HeyMessageView extends LinearLayout {
    public TextView contentView;
    public TextView leftView;
    public TextView rightView;
    public HeyMessageView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    // Maps the ideographic space and full-width ASCII forms to their half-width equivalents.
    public String toHalfWidth(String str){
        char[] arr = str.toCharArray();
        for(int i=0;i<arr.length;i++){
            if(arr[i]=='\u3000'){
                arr[i]=' ';
            }else if(arr[i]>'\uFF00'&&arr[i]<'\uFF5F'){
                arr[i]=(char) (arr[i]-65248);
            }
        }
        return new String(arr);
    }

    public TextView getContentView() {
        return contentView;
    }

    public TextView getLeftView() {
        return leftView;
    }

    public TextView getRightView() {
        return rightView;
    }

    public void setContentText(CharSequence text) {
        // text must not be null, because toString is called on it.
        contentView.setText(toHalfWidth(text.toString()));
    }

    public void setLeftText(CharSequence text) {
        leftView.setText(text);
    }

    public void setRightText(CharSequence text) {
        rightView.setText(text);
    }


    public HeyMessageView(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        View view = LayoutInflater.from(context).inflate(
                R.layout.color_message_layout, this, true);
        contentView = view.findViewById(R.id.message_content);
        leftView = view.findViewById(R.id.message_time);
        rightView = view.findViewById(R.id.message_count);
        rightView.setText("");
        contentView.setText("");
    }
}
