/*
 * Builds a dialog from a fixed layout, optional inflated content and a generated row of one or two
 * buttons. Callers fill the public fields of a DialogBuilder's DialogParams. create() then
 * constructs the CustomDialog, inflates contentLayoutRes into its stub, and applies the message,
 * title, summary and scroll settings. It picks a vertical, horizontal or single-button row and
 * wraps each button's click so the caller's listener runs before an optional dismiss. The row goes
 * either inside the content layout or at the end of the container, and is stored on the dialog.
 */
package app.wearable.ui;

import app.util.AppContextHolder;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.heytap.wearable.R;
import com.heytap.wearable.support.widget.HeyShapeButton;

/**
 * hey dialog component
 */
public class CustomDialog extends Dialog {
    /**
     * This dialog's own views, found by the constructor.
     */
    public LinearLayout containerLayout;
    /**
     * Filled by create() with params.contentLayoutRes; a ViewStub can be inflated only once.
     */
    public ViewStub contentStub;
    /**
     * Assigned in create(); it holds this dialog's button row.
     */
    public RelativeLayout buttonLayout;

    /**
     * constructor
     *
     * @param context context
     */
    public CustomDialog(Context context) {
        super(context);
        // The layout must be set before the findViewById calls below, which search it.
        setContentView(R.layout.hey_dialog_layout);

        containerLayout = findViewById(R.id.container);
        contentStub = findViewById(R.id.content_viewstub);

        getWindow().setWindowAnimations(R.style.DialogAnimations);

        // Returning true consumes any touch that reaches the content root itself, meaning one no
        // child view handled, so it goes no further.
        getWindow().getDecorView().findViewById(android.R.id.content).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
    }

    /**
     * Builds a layout with the negative button on top and the positive button below it.
     */
    private static RelativeLayout getVerticalButtonLayout(Context context, String positiveText,
            View.OnClickListener positiveListener, String negativeText, View.OnClickListener negativeListener) {
        RelativeLayout layout = new RelativeLayout(context);
        // All three row builders give the row this same id, and every button gets positive_id or
        // negative_id, so create() finds buttons by id whatever the mode.
        layout.setId(R.id.hey_button_layout);

        // The negative button is added first so that the positive button can be placed below its
        // id.
        Button negativeButton = new HeyShapeButton(context, null);
        negativeButton.setTextAppearance(context, R.style.HeySmallShapeButtonStyle);
        negativeButton.setId(R.id.negative_id);
        negativeButton.setText(negativeText);
        negativeButton.setOnClickListener(negativeListener);
        RelativeLayout.LayoutParams negativeParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                context.getResources().getDimensionPixelSize(R.dimen.hey_shape_button_height));
        // A 12 dp top margin separates the row from the content above, while the positive button
        // gets only 4 dp from the negative one.
        negativeParams.setMargins(0, AppContextHolder.dpToPx(context, 12.0F), 0, 0);
        layout.addView(negativeButton, negativeParams);

        Button positiveButton = new HeyShapeButton(context, null);
        positiveButton.setTextAppearance(context, R.style.HeySmallShapeButtonStyle);
        positiveButton.setText(positiveText);
        positiveButton.setId(R.id.positive_id);
        positiveButton.setOnClickListener(positiveListener);
        RelativeLayout.LayoutParams positiveParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                context.getResources().getDimensionPixelSize(R.dimen.hey_shape_button_height));
        positiveParams.setMargins(0, AppContextHolder.dpToPx(context, 4.0F), 0, 0);
        // Without this rule both buttons would overlap at the top of the RelativeLayout.
        positiveParams.addRule(RelativeLayout.BELOW, R.id.negative_id);
        layout.addView(positiveButton, positiveParams);

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The side margins match the content's horizontal distance, and the 4 dp bottom margin
        // keeps the lower button off the dialog edge.
        layoutParams.setMargins(
                context.getResources().getDimensionPixelOffset(R.dimen.hey_content_horizontal_distance), 0,
                context.getResources().getDimensionPixelOffset(R.dimen.hey_content_horizontal_distance),
                AppContextHolder.dpToPx(context, 4.0F));
        layout.setLayoutParams(layoutParams);
        return layout;
    }

    /**
     * Builds a layout with the negative button on the left and the positive button on the right.
     */
    private static RelativeLayout getHorizontalButtonLayout(Context context, String positiveText,
            View.OnClickListener positiveListener, String negativeText, View.OnClickListener negativeListener) {
        RelativeLayout layout = new RelativeLayout(context);
        layout.setId(R.id.hey_button_layout);

        Button negativeButton = new HeyShapeButton(context, null);
        negativeButton.setTextAppearance(context, R.style.HeySmallShapeButtonStyle);
        negativeButton.setText(negativeText);
        negativeButton.setId(R.id.negative_id);
        negativeButton.setOnClickListener(negativeListener);
        // Each button has a fixed small width rather than MATCH_PARENT so that two fit side by
        // side, pinned to opposite edges.
        RelativeLayout.LayoutParams negativeParams = new RelativeLayout.LayoutParams(
                context.getResources().getDimensionPixelSize(R.dimen.hey_small_button_width),
                context.getResources().getDimensionPixelSize(R.dimen.hey_shape_button_height));
        negativeParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        layout.addView(negativeButton, negativeParams);

        Button positiveButton = new HeyShapeButton(context, null);
        positiveButton.setTextAppearance(context, R.style.HeySmallShapeButtonStyle);
        positiveButton.setText(positiveText);
        positiveButton.setId(R.id.positive_id);
        positiveButton.setOnClickListener(positiveListener);
        RelativeLayout.LayoutParams positiveParams = new RelativeLayout.LayoutParams(
                context.getResources().getDimensionPixelSize(R.dimen.hey_small_button_width),
                context.getResources().getDimensionPixelSize(R.dimen.hey_shape_button_height));
        positiveParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layout.setLayoutParams(new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        layout.addView(positiveButton, positiveParams);
        // This variant spaces the row with padding instead of margins: content distance on the
        // sides, 12 dp on top and 4 dp at the bottom.
        layout.setPadding(
                context.getResources().getDimensionPixelOffset(R.dimen.hey_content_horizontal_distance),
                AppContextHolder.dpToPx(context, 12.0F),
                context.getResources().getDimensionPixelOffset(R.dimen.hey_content_horizontal_distance),
                AppContextHolder.dpToPx(context, 4.0F));
        return layout;
    }

    /**
     * Builds a layout holding only the positive button.
     */
    private static RelativeLayout getSingleButtonLayout(Context context, String positiveText,
            View.OnClickListener positiveListener) {
        RelativeLayout layout = new RelativeLayout(context);
        layout.setId(R.id.hey_button_layout);

        Button positiveButton = new HeyShapeButton(context, null);
        // The lone button uses the big style, unlike the small style of the two-button rows.
        positiveButton.setTextAppearance(context, R.style.HeyBigShapeButtonStyle);
        positiveButton.setId(R.id.positive_id);
        positiveButton.setText(positiveText);
        positiveButton.setOnClickListener(positiveListener);
        RelativeLayout.LayoutParams positiveParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                context.getResources().getDimensionPixelSize(R.dimen.hey_shape_button_height));
        // The margins sit on the button itself here, giving the same 12 dp top and 4 dp bottom
        // spacing as the two-button rows.
        positiveParams.setMargins(
                context.getResources().getDimensionPixelOffset(R.dimen.hey_content_horizontal_distance),
                AppContextHolder.dpToPx(context, 12.0F),
                context.getResources().getDimensionPixelOffset(R.dimen.hey_content_horizontal_distance),
                AppContextHolder.dpToPx(context, 4.0F));
        layout.addView(positiveButton, positiveParams);
        return layout;
    }

    /**
     * Builder class for creating {@link app.wearable.ui.CustomDialog}.
     */
    public static class DialogBuilder {

        /**
         * Callers set these fields before calling create(), which reads them once and does not
         * keep watching them.
         */
        public DialogParams params;

        public DialogBuilder(Context context) {
            params = new DialogParams(context);
        }

        /**
         * Creates an {@link CustomDialog} with the arguments supplied to this builder.
         *
         * @return the dialog
         */
        public CustomDialog create() {
            // Constructing the dialog finds its containerLayout and contentStub, so this must come
            // before any use of them below.
            CustomDialog dialog = new CustomDialog(params.context);
            LinearLayout containerLayout = dialog.containerLayout;
            ViewStub contentStub = dialog.contentStub;
            RelativeLayout buttonLayout;
            // A contentLayoutRes of 0, the default, skips all content setup: the stub stays
            // uninflated and title, message, summary and scrollMode are ignored.
            if (params.contentLayoutRes > 0) {
                contentStub.setLayoutResource(params.contentLayoutRes);
                contentStub.inflate();

                // Every lookup in the inflated content is null-checked, so a content layout may
                // provide any subset of these ids.
                TextView messageView = containerLayout.findViewById(R.id.hey_message);
                if (messageView != null) {
                    messageView.setMovementMethod(ScrollingMovementMethod.getInstance());
                    // A color of 0 is treated as unset, which keeps the color from the layout.
                    if (params.messageColor != 0) {
                        messageView.setTextColor(params.messageColor);
                    }
                    messageView.setText(params.message);

                    // After layout the line count is known. A message that fits on one line is
                    // centered, while a two-line message keeps the layout's gravity. Link handling
                    // then replaces the scrolling method set above.
                    messageView.post(new Runnable() {
                        @Override
                        public void run() {
                        if (messageView.getLineCount() == 1) {
                            messageView.setGravity(Gravity.CENTER);
                        }
                        messageView.setMovementMethod(LinkMovementMethod.getInstance());
                        }
                    });
                }

                // The title is applied only when non-empty, so a null or "" title leaves the
                // layout's own text in place.
                if (!TextUtils.isEmpty(params.title)) {
                    TextView titleView = containerLayout.findViewById(R.id.hey_title);
                    if (titleView != null) {
                        titleView.setText(params.title);
                        if (params.titleColor != 0) {
                            titleView.setTextColor(params.titleColor);
                        }
                    }
                }

                if (!TextUtils.isEmpty(params.summary)) {
                    TextView summaryView = containerLayout.findViewById(R.id.hey_summary);
                    if (summaryView != null) {
                        summaryView.setText(params.summary);
                    }
                }

                // scrollMode defaults to -1, which skips this; any value of 0 or more enables
                // over-scroll on the content's scroll_view.
                if (params.scrollMode >= 0) {
                    ScrollView scrollView = containerLayout.findViewById(R.id.scroll_view);
                    if (scrollView != null) {
                        try {
                            // The method is looked up by reflection. getDeclaredMethod searches
                            // only methods declared on ScrollView itself, and if the lookup or
                            // call throws, the trace is printed and the dialog is still built.
                            ScrollView.class.getDeclaredMethod("setEnableOverScroll", boolean.class).invoke(scrollView, true);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }
            }

            // Both texts must be non-empty for two buttons. For example, positiveText "OK" with a
            // null or "" negativeText gives the single-button row, and the negative listener is
            // then ignored. Any buttonMode other than 1, including the default 0, gives the
            // horizontal row.
            if (DialogParams.hasBothButtons(params)) {
                // button mode 1 stacks the buttons vertically
                if (params.buttonMode == 1) {
                    buttonLayout = getVerticalButtonLayout(params.context, params.positiveText, params.positiveListener,
                            params.negativeText, params.negativeListener);
                } else {
                    buttonLayout = getHorizontalButtonLayout(params.context, params.positiveText, params.positiveListener,
                            params.negativeText, params.negativeListener);
                }
            } else {
                buttonLayout = getSingleButtonLayout(params.context, params.positiveText, params.positiveListener);
            }

            // Background and text color are applied only when non-zero. The casts rely on every
            // row builder creating its buttons as HeyShapeButton.
            if (!DialogParams.hasBothButtons(params)) {
                if (params.positiveBackground != 0) {
                    ((HeyShapeButton) buttonLayout.findViewById(R.id.positive_id)).setHeytapBg(params.positiveBackground);
                }
                if (params.positiveTextColor != 0) {
                    ((HeyShapeButton) buttonLayout.findViewById(R.id.positive_id)).setTextColor(params.positiveTextColor);
                }
                // This replaces the listener set by the row builder, so the caller's listener
                // still runs first and the dialog closes afterwards only when cancelable is true;
                // with cancelable false, clicking leaves the dialog open.
                buttonLayout.findViewById(R.id.positive_id).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (params.positiveListener != null) {
                            params.positiveListener.onClick(v);
                        }
                        if (params.cancelable) {
                            dialog.dismiss();
                        }
                    }
                });
            } else {
                // In the two-button case each button gets the same wrapping: the caller's listener
                // runs first, then a dismiss if cancelable.
                buttonLayout.findViewById(R.id.positive_id).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (params.positiveListener != null) {
                            params.positiveListener.onClick(v);
                        }
                        if (params.cancelable) {
                            dialog.dismiss();
                        }
                    }
                });
                if (params.positiveBackground != 0) {
                    ((HeyShapeButton) buttonLayout.findViewById(R.id.positive_id)).setHeytapBg(params.positiveBackground);
                }
                if (params.positiveTextColor != 0) {
                    ((HeyShapeButton) buttonLayout.findViewById(R.id.positive_id)).setTextColor(params.positiveTextColor);
                }

                // The negative button exists only on this branch; the single-button row has no
                // negative_id view.
                buttonLayout.findViewById(R.id.negative_id).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (params.negativeListener != null) {
                            params.negativeListener.onClick(v);
                        }
                        if (params.cancelable) {
                            dialog.dismiss();
                        }
                    }
                });
                if (params.negativeBackground != 0) {
                    ((HeyShapeButton) buttonLayout.findViewById(R.id.negative_id)).setHeytapBg(params.negativeBackground);
                }
                if (params.negativeTextColor != 0) {
                    ((HeyShapeButton) buttonLayout.findViewById(R.id.negative_id)).setTextColor(params.negativeTextColor);
                }
            }

            // scroll mode 2 places the buttons inside the content layout
            if (params.scrollMode == 2) {
                LinearLayout contentLayout = containerLayout.findViewById(R.id.content);
                // Index 3 makes the row the fourth child of the content layout, so that layout
                // must already hold at least three children or addView throws
                // IndexOutOfBoundsException.
                contentLayout.addView(buttonLayout, 3);
            } else {
                // Otherwise the row is appended after everything already in the container.
                containerLayout.addView(buttonLayout);
            }
            // The row is kept on the dialog so callers can reach its buttons by id after create().
            dialog.buttonLayout = buttonLayout;
            return dialog;
        }
    }

    /**
     * Plain holder for create()'s inputs. Zero-valued ints mean unset, except scrollMode, whose
     * unset value is -1.
     */
    public static class DialogParams {
        public Context context;
        public int contentLayoutRes;
        public String positiveText;
        public String title;
        public int titleColor;
        public String summary;
        public CharSequence message;
        public int messageColor;
        public int positiveTextColor;
        public int negativeTextColor;
        public int positiveBackground;
        public int negativeBackground;
        public int scrollMode = -1;
        public String negativeText;
        public View.OnClickListener positiveListener;
        public View.OnClickListener negativeListener;
        /**
         * True by default, so either button dismisses the dialog after its listener runs.
         */
        public boolean cancelable = true;
        /**
         * The default 0 selects the horizontal two-button row; only 1 stacks the buttons.
         */
        public int buttonMode;

        public DialogParams(Context context) {
            this.context = context;
        }

        public static boolean hasBothButtons(DialogParams param) {
            // TextUtils.isEmpty is true for both null and "", so either one counts as a missing
            // button.
            return !TextUtils.isEmpty(param.positiveText) && !TextUtils.isEmpty(param.negativeText);
        }
    }


}
