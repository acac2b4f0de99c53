/*
 * Confirmation dialog with a title, a message, a positive button and an optional negative button,
 * configured through the nested Builder. build() hands the Builder itself to the dialog rather
 * than copying its values. onCreate reads those values when the dialog is first shown, so Builder
 * changes made between build() and show() still take effect. Each button click runs the matching
 * listener, if one was set, and then dismisses the dialog.
 */
package com.calvetec.quickfastcharging.view.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import com.calvetec.quickfastcharging.R;

public class ConfirmDialog extends BaseDialog implements View.OnClickListener {

    /**
     * Shared with the Builder that created this dialog. Every setting is read from it in onCreate.
     */
    private final Builder builder;

    public ConfirmDialog(Context context, Builder builder) {
        super(context);
        this.builder = builder;
    }


    /**
     * Both buttons are wired to this method. The listener runs before dismiss(), so it sees the
     * dialog still showing. Clicks from any other view are ignored.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_negative:
                if (builder.negativeListener != null) {
                    builder.negativeListener.onClick(v);
                }
                dismiss();
                break;
            case R.id.btn_positive:
                if (builder.positiveListener != null) {
                    builder.positiveListener.onClick(v);
                }
                dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before setupWindow and the findViewById calls below, which look
        // up views inside it.
        setContentView(R.layout.dialog_base_layout);
        setupWindow();
        setCancelable(builder.cancelable);
        setCanceledOnTouchOutside(builder.canceledOnTouchOutside);
        AppCompatTextView txtTitle = findViewById(R.id.tv_title);
        AppCompatTextView txtDescription = findViewById(R.id.tv_message);
        AppCompatButton btnPositive = findViewById(R.id.btn_positive);
        AppCompatButton btnNegative = findViewById(R.id.btn_negative);
        View viewDivider = findViewById(R.id.view_btn_divider);
        // A null title or message hides its view with GONE, so the layout collapses around it. An
        // empty string still shows the view.
        if (builder.title == null) {
            txtTitle.setVisibility(View.GONE);
        } else {
            txtTitle.setVisibility(View.VISIBLE);
            txtTitle.setText(builder.title);
        }
        if (builder.message == null) {
            txtDescription.setVisibility(View.GONE);
        } else {
            txtDescription.setVisibility(View.VISIBLE);
            txtDescription.setText(builder.message);
        }
        // The positive button is always visible. Without text it falls back to the platform's OK
        // string.
        btnPositive.setText(builder.positiveText == null ? getContext().getString(android.R.string.ok) : builder.positiveText);
        // Without negative text, the negative button and the divider between the buttons are both
        // hidden, leaving a single button.
        if (builder.negativeText == null) {
            btnNegative.setVisibility(View.GONE);
            viewDivider.setVisibility(View.GONE);
        } else {
            viewDivider.setVisibility(View.VISIBLE);
            btnNegative.setVisibility(View.VISIBLE);
            btnNegative.setText(builder.negativeText);
        }
        btnPositive.setOnClickListener(this);
        btnNegative.setOnClickListener(this);
        // This replaces any dismiss listener set on the dialog before it was first shown. The
        // builder's listener is looked up at dismiss time, so a null one is skipped.
        this.setOnDismissListener(dialog -> {
            if (builder.dismissListener != null) {
                builder.dismissListener.onDismiss();
            }
        });
    }

    /**
     * Collects dialog settings through chained setters. By default the dialog can be cancelled
     * with Back but not by touching outside it.
     */
    public static class Builder {
        private final Context context;
        private boolean cancelable = true;
        private boolean canceledOnTouchOutside = false;
        private String title;
        private String message;
        private String positiveText;
        private String negativeText;
        private ButtonListener positiveListener;
        private ButtonListener negativeListener;

        private DismissListener dismissListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setPositiveButton(String positiveText, ButtonListener listener) {
            this.positiveText = positiveText;
            this.positiveListener = listener;
            return this;
        }

        /**
         * The string resource is resolved with the builder's Context right away, so an unknown id
         * fails here rather than when the dialog is shown.
         */
        public Builder setPositiveButton(int resourceId, ButtonListener listener) {
            return setPositiveButton(context.getString(resourceId), listener);
        }

        public Builder setNegativeButton(String negativeText, ButtonListener listener) {
            this.negativeText = negativeText;
            this.negativeListener = listener;
            return this;
        }


        public Builder setNegativeButton(int resourceId, ButtonListener listener) {
            this.setNegativeButton(context.getString(resourceId), listener);
            return this;
        }

        /**
         * Each call creates a new dialog that shares this builder. Settings changed afterwards
         * affect every dialog built from it that has not yet been shown.
         */
        public ConfirmDialog build() {
            return new ConfirmDialog(context, this);
        }
    }

    public interface ButtonListener {
        void onClick(View v);
    }

    public interface DismissListener {
        void onDismiss();
    }
}
