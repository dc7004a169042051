/*
 * Shows the user agreement prompt with agree and refuse buttons and a hint line whose middle part
 * opens the full agreement text. Agreeing stores the agreement_key preference as true, opens
 * LoginActivity and closes this screen; LaunchActivity.navigateToNextPage reads that flag to
 * decide whether this screen is shown at all. Refusing only closes the screen, so the flag stays
 * unset and the prompt appears again on the next launch.
 */
package com.heytap.wearable.expressassistant.activity;

import app.util.AppContextHolder;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import app.base.BaseActivity;

import com.heytap.wearable.expressassistant.R;
import com.heytap.wearable.support.widget.HeyShapeButton;

public class AgreementActivity extends BaseActivity {
    @Override
    public int getLayoutId() {
        return R.layout.activity_agreement;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initViews() {
        HeyShapeButton agreeButton = findViewById(R.id.button_agree);
        agreeButton.setOnClickListener(v -> {
            // AppContextHolder.isFastClick drops repeated taps, so a double tap cannot start
            // LoginActivity twice.
            if (AppContextHolder.isFastClick()) {
                return;
            }
            AppContextHolder.putBoolean(this, "agreement_key",
                    true);
            Intent loginIntent = new Intent(this, LoginActivity.class);
            startActivity(loginIntent);
            // Finishing removes the prompt from the back stack, so pressing back on the login
            // screen does not return here.
            finish();
        });

        HeyShapeButton refuseButton = findViewById(R.id.button_refuse);
        refuseButton.setOnClickListener(v -> {
            finish();
        });

        TextView textView = findViewById(R.id.text_agreement);
        textView.setText(getString(R.string.str_agreement_hint1));

        // Only this middle string is clickable: the span covers the whole of it, from 0 to its
        // length, and hint1 and hint3 on either side stay plain.
        SpannableString spannableString = new SpannableString(getString(R.string.str_agreement_hint2));
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (AppContextHolder.isFastClick()) {
                    return;
                }
                Intent agreementIntent = new Intent(AgreementActivity.this,
                        AgreementDetailActivity.class);
                startActivity(agreementIntent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(getColor(R.color.colorClickableText));
                ds.setUnderlineText(true);
            }
        };
        spannableString.setSpan(clickableSpan, 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.append(spannableString);
        textView.append(getString(R.string.str_agreement_hint3));
        // A transparent highlight stops the span from flashing a background colour when it is
        // pressed.
        textView.setHighlightColor(Color.TRANSPARENT);
        // Without LinkMovementMethod the TextView does not pass touches to the ClickableSpan, and
        // the link would do nothing.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
