/*
 * Shows the tracking details of one parcel, passed in as the "item" extra, and turns phone numbers
 * in the text into tap-to-dial links. onCreate asks ItemDetailPresenter to load details by the
 * item's id and kuaidiNum. The presenter then answers through the ExpressDetailView callbacks:
 * showDetail with a JSON record, showNoDetail, showError or showNetError. Every callback posts its
 * UI work to sHandler. The loading view set up by initViews stays visible until showDetail or
 * showNoDetail swaps it for the scroll view; the two error callbacks close the screen with a toast
 * instead.
 */
package com.heytap.wearable.expressassistant.activity;

import app.util.AppContextHolder;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import app.util.StringBuilderUtil;
import app.activity.AuthRequiredActivity;
import app.log.Logger;
import app.presenter.ItemDetailPresenter;
import app.view.ExpressDetailView;
import app.wearable.ui.ColorToast;
import app.wearable.ui.CustomDialog;

import app.express.data.ExpressItem;

import com.heytap.wearable.expressassistant.R;
import com.heytap.wearable.support.widget.HeyBackTitleBar;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class ItemDetailActivity extends AuthRequiredActivity<ItemDetailPresenter> implements ExpressDetailView {
    private static final String TAG = "ItemDetailActivity";

    public ScrollView detailScroll;
    public TextView contentText;
    public TextView timeText;
    public TextView nameText;
    public TextView infoText;
    /**
     * Set in onCreate from the intent; showDetail and showNoDetail read its title, comName,
     * kuaidiNum and lastModify, so both rely on onCreate having found it.
     */
    public ExpressItem item;
    public View loadingView;
    public TextView loadingText;
    public HeyBackTitleBar titleBar;

    @Override
    public int getLayoutId() {
        return R.layout.activity_item_detail;
    }

    @Override
    public void initViews() {
        titleBar = findViewById(R.id.item_title_bar);
        loadingView = findViewById(R.id.layout_loading);
        detailScroll = findViewById(R.id.scroll_detail);
        loadingText = findViewById(R.id.text_loading);
        timeText = findViewById(R.id.text_time);
        nameText = findViewById(R.id.text_name);
        infoText = findViewById(R.id.text_info);
        contentText = findViewById(R.id.text_content);
        titleBar.setBackClickListener(view -> {
            finish();
        }, this);
        // The screen opens in the loading state; only the presenter callbacks replace it.
        showLoading();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent == null) {
            finish();
            return;
        }
        // If the extra is missing or not an ExpressItem, the screen closes before any load starts.
        item = (ExpressItem) intent.getSerializableExtra("item");
        if (item == null) {
            finish();
            return;
        }
        presenter.loadDetail(item.id, item.kuaidiNum);
    }

    /***
     * 自动填充文本中的手机超链接
     */
    public void fillMobileLinks() {
        // Works on whatever contentText already shows, so it must run after the content has been
        // set, as showDetail does.
        String content = contentText.getText().toString();
        if (TextUtils.isEmpty(content)) {
            Logger.debug(TAG, "text is empty");
            return;
        }
        List<String> mobileList = new ArrayList<>();
        // Mobile numbers: a 1 or 861 prefix, then one of 3, 4, 5, 7 or 8, then nine digits. For
        // example, 13812345678 matches as 1, 3 and 812345678.
        Matcher mobileMatcher = Pattern.compile("(1|861)(3|4|5|7|8)\\d{9}$*").matcher(content);
        while (mobileMatcher.find()) {
            mobileList.add(mobileMatcher.group());
        }
        // Fixed-line forms: 3 or 4 digits, a dash, then 8 digits (as in 010-12345678); 4 digits, a
        // dash and 7 digits; or 4000 followed by 6 digits.
        Matcher phoneMatcher = Pattern.compile("\\d{3}-\\d{8}|\\d{4}-\\d{8}|\\d{4}-\\d{7}|(4000)\\d{6}")
                .matcher(content);
        while (phoneMatcher.find()) {
            mobileList.add(phoneMatcher.group());
        }
        if (mobileList.isEmpty()) {
            Logger.debug(TAG, "mobileList is empty");
            return;
        }

        SpannableString spannableString = new SpannableString(content);
        // Each number found is compiled back into a pattern and searched again, so every place it
        // occurs in the text gets its own clickable span.
        for (String number : mobileList) {
            Matcher matcher = Pattern.compile(number).matcher(content);
            while (matcher.find()) {
                spannableString.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        if (AppContextHolder.isFastClick()) {
                            return;
                        }
                        // The number captured by this span is the one passed on, so the dialog
                        // shows exactly the digits that were tapped.
                        ItemDetailActivity.openCallDialog(ItemDetailActivity.this, number);
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(getColor(R.color.colorClickableText));
                        ds.setUnderlineText(true);
                    }
                }, matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        // Replaces the plain text with the spanned copy; the characters are the same, only the
        // links are added.
        contentText.setText(spannableString);
        contentText.setHighlightColor(Color.TRANSPARENT);
        // LinkMovementMethod is what routes touches to the spans; without it the numbers look like
        // links but do nothing.
        contentText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
        detailScroll.setVisibility(View.GONE);
        loadingText.setText(getString(R.string.str_loading_express_info));
    }

    /**
     * A static helper that forwards to showCallDialog on the given activity; the spans above call
     * it.
     */
    public static void openCallDialog(ItemDetailActivity activity, String number) {
        activity.showCallDialog(number);
    }

    public final void showCallDialog(String number) {
        CustomDialog.DialogBuilder builder = new CustomDialog.DialogBuilder(ItemDetailActivity.this);
        // 自定义内容布局
        builder.params.contentLayoutRes = R.layout.dialog_call_share;
        builder.params.buttonMode = 0;
        builder.params.negativeText = getString(R.string.str_cancel);
        builder.params.negativeListener = null;

        // The positive button only opens the dialer with the number filled in through ACTION_DIAL;
        // the user still has to place the call there.
        builder.params.positiveText = getString(R.string.str_call_make);
        builder.params.positiveListener = view -> {
            Intent dialIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number));
            startActivity(dialIntent);
        };
        CustomDialog dialog = builder.create();
        // The number is written into the custom content layout after create() and before show().
        TextView mobileView = dialog.containerLayout.findViewById(R.id.text_mobile);
        mobileView.setText(number);
        dialog.show();
    }

    @Override
    public void showNetError() {
        // Closes the screen and shows the no-permission message rather than a network message.
        sHandler.post(() -> {
            finish();
            ColorToast.showColorToast(this,
                    getString(R.string.str_error_text_no_permission), Toast.LENGTH_SHORT);
        });
    }

    @Override
    public ItemDetailPresenter createPresenter() {
        return new ItemDetailPresenter();
    }

    @Override
    public void showDetail(JSONObject info) {
        Logger.debug(TAG, "showDetailInfo");

        // With no detail, falls back to showNoDetail, which shows only the fields already in item.
        if (info == null) {
            // A null record is handled exactly as the presenter's no-detail case.
            Logger.debug(TAG, "info is null");
            showNoDetail();
            return;
        }

        sHandler.post(() -> {

            loadingView.setVisibility(View.GONE);
            detailScroll.setVisibility(View.VISIBLE);
            try {
                // A title that is empty or the literal text "null" hides the name row instead of
                // showing it.
                if (TextUtils.isEmpty(item.title) || TextUtils.equals(item.title, "null")) {
                    nameText.setVisibility(View.GONE);
                } else {
                    nameText.setText(item.title);
                }
                // Shows the courier name and tracking number on two lines, for example "SF" then
                // "123456".
                infoText.setText(item.comName + System.lineSeparator() + item.kuaidiNum);
                // getString throws if "time" or "context" is absent; the catch below then shows the
                // parcel's own fields instead.
                timeText.setText(getString(R.string.label_time) + AppContextHolder.formatTime(info.getString("time")));
                String context = info.getString("context");
                if (TextUtils.isEmpty(context)) {
                    contentText.setText(getString(R.string.str_no_express));
                } else {
                    contentText.setText(context);
                }
                // Called last, after contentText has its final text, so links are found in the
                // tracking text; the placeholder string usually yields none.
                fillMobileLinks();
            } catch (JSONException jsonException) {
                Logger.debug(TAG,
                        StringBuilderUtil.newBuilder("showDetailInfo json parse json err:")
                                .append(jsonException.getMessage())
                                .toString());
                // This runs from inside the posted block, and showNoDetail posts again, so the
                // fallback view appears one message later.
                showNoDetail();
            }
        });
    }

    /**
     * Shows the no-detail state from item's own fields.
     */
    @Override
    public void showNoDetail() {
        Logger.debug(TAG, "noMoreInfo");
        sHandler.post(() -> {
            loadingView.setVisibility(View.GONE);
            detailScroll.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(item.title) || TextUtils.equals(item.title, "null")) {
                nameText.setVisibility(View.GONE);
            } else {
                nameText.setText(item.title);
            }
            infoText.setText(item.comName + System.lineSeparator() + item.kuaidiNum);
            // Without a detail record, the time comes from the item's own lastModify instead of
            // the record's "time".
            timeText.setText(getString(R.string.label_time) + AppContextHolder.formatTime(item.lastModify));
            contentText.setText(getString(R.string.str_no_express));
            contentText.setGravity(Gravity.CENTER);
            // The cast assumes contentText sits in a LinearLayout; if no params are set yet, the
            // margin change is skipped but the text above is already shown.
            LinearLayout.LayoutParams layoutParams =
                    (LinearLayout.LayoutParams) contentText.getLayoutParams();
            if (layoutParams == null) {
                return;
            }
            layoutParams.topMargin = getResources().getDimensionPixelSize(R.dimen.content_top_margin);
            contentText.setLayoutParams(layoutParams);
        });
    }

    @Override
    public void showError() {
        sHandler.post(() -> {
            // Closes the screen first, then shows a network error toast through the activity.
            finish();
            ColorToast.showColorToast(this, getString(R.string.str_error_text_net),
                    Toast.LENGTH_SHORT);
        });
    }
}
