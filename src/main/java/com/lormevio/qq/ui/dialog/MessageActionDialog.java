/*
 * Dialog fragment listing up to three actions for one chat message: copy its content, forward it,
 * or delete it. The caller sets the message and an ActionListener, and passes two booleans in the
 * arguments that hide the copy row and show the delete row. A click hands the message to the
 * matching listener method and dismisses the dialog. Dismissing clears the listener.
 */
package com.lormevio.qq.ui.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fy.global.R;
import com.lormevio.qq.bean.WebSendMessage;

public class MessageActionDialog extends DialogFragment implements View.OnClickListener {

    /**
     * Listener and message are plain fields, not saved in the arguments, so they are lost if the
     * fragment is recreated, and clicks then do nothing.
     */
    private ActionListener listener;
    private WebSendMessage message;
    /**
     * Delete-row visibility, read from the "param_bool" argument. getBoolean returns false for a
     * missing key, so the row is hidden by default.
     */
    private boolean item3Visible = false;
    /**
     * The copy row is hidden when "param_bool_show" is true. A missing key reads as false, so the
     * row shows.
     */
    private boolean item1Hidden = false;

    public void setListener(ActionListener listener) {
        this.listener = listener;
    }

    public void setMessage(WebSendMessage message) {
        this.message = message;
    }

    @Override
    public void onClick(View v) {
        // Clicks made before both setters are called, or after dismissal has nulled the listener,
        // do nothing and leave the dialog open.
        if (listener == null || message == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.tv_item_1:
                // Copy passes only the message's content string, while forward and delete receive
                // the whole message.
                listener.onCopy(message.getContent());
                dismiss();
                break;
            case R.id.tv_item_2:
                listener.onForward(message);
                dismiss();
                break;
            case R.id.tv_item_3:
                listener.onDelete(message);
                dismiss();
                break;
        }
    }

    public interface ActionListener {
        void onCopy(String message);

        void onForward(WebSendMessage message);

        void onDelete(WebSendMessage message);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Removes the title bar and lets the Mdialog style supply the look.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.Mdialog);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_message_action, container, false);
        // Arguments are read on each view creation, so the caller must have set them with
        // setArguments before the dialog is shown.
        item3Visible = getArguments().getBoolean("param_bool");
        item1Hidden = getArguments().getBoolean("param_bool_show");
        TextView item1 = view.findViewById(R.id.tv_item_1);
        TextView item2 = view.findViewById(R.id.tv_item_2);
        TextView item3 = view.findViewById(R.id.tv_item_3);
        item1.setOnClickListener(this);
        item2.setOnClickListener(this);
        item3.setOnClickListener(this);

        if (item1Hidden) {
            item1.setVisibility(View.GONE);
        } else {
            item1.setVisibility(View.VISIBLE);
        }

        if (item3Visible) {
            item3.setVisibility(View.VISIBLE);
        } else {
            item3.setVisibility(View.GONE);
        }
        return view;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Dropping the listener on dismiss releases the object it refers to, so a new one must be
        // set before this instance is shown again.
        listener = null;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
}
