package com.landeza.simpleerp.scan;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.landeza.simpleerp.R;

/**
 * 确认对话框: a title, a text field when withInput, and the cancel and OK buttons. OK hands the
 * typed text to onOk, cancel calls onCancel; either closes the dialog.
 */
public abstract class PConfirmDialog extends Dialog {

    public PConfirmDialog(Context context, String cancelText, String okText, boolean withInput) {
        super(context);
        setContentView(R.layout.dialog_confirm);
        final EditText editTextInput = findViewById(R.id.editTextInput);
        editTextInput.setVisibility(withInput ? View.VISIBLE : View.GONE);
        Button buttonCancel = findViewById(R.id.buttonCancel);
        buttonCancel.setText(cancelText);
        buttonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                onCancel();
            }
        });
        Button buttonOk = findViewById(R.id.buttonOk);
        buttonOk.setText(okText);
        buttonOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                onOk(editTextInput.getText().toString());
            }
        });
    }

    public abstract void onOk(String inputValue);

    public abstract void onCancel();
}
