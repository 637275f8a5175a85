/*
 * Dialog for typing a live-room message. The confirm button, the IME send or done action, and the
 * code 66 case all lead to sendText. sendText trims the text and passes it to TextSendListener
 * along with useCdn, which always stays false here. The dialog closes on a tap on the outside or
 * input area, after a successful send, and when its global layout listener sees the visible frame
 * come within 200px of the full window height. That listener is added in onStart and removed in
 * onStop, next to the analytics page calls. The constructor's context is cast to Activity, so it
 * must be an Activity.
 */
package com.belvivia.mechanic_main.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.belvivia.mechanic_base.utils.X3StringUtils;
import com.belvivia.mechanic_main.R;
import com.umeng.analytics.MobclickAgent;

public class LiveTextInputDialog extends Dialog implements TextWatcher {
        private static final String TAG = "a";
       private InputMethodManager inputMethodManager;
       private Context context;
       private TextView confirmButton;
       private EditText inputEditText;
       private RelativeLayout outsideView;
       private TextSendListener textSendListener;
       private boolean useCdn = false;
       /**
        * Kept in a field so that onStop removes the same instance that onStart added.
        */
       private ViewTreeObserver.OnGlobalLayoutListener layoutListener;

       public LiveTextInputDialog(Context context, int themeResId) {
           super(context, themeResId);
           this.context = context;

           this.setContentView(R.layout.live_new_dialog_input_text);
           this.setCanceledOnTouchOutside(true);

           this.inputEditText = this.findViewById(R.id.et_input_message);
           this.confirmButton = this.findViewById(R.id.confirm_btn);
           this.outsideView = this.findViewById(R.id.rl_outside_view);
           RelativeLayout inputView = this.findViewById(R.id.rl_inputdlg_view);
           this.inputEditText.addTextChangedListener(this);
           this.inputMethodManager = (InputMethodManager)this.context.getSystemService(Context.INPUT_METHOD_SERVICE);
           this.confirmButton.setOnClickListener(this::onConfirmClicked);
           this.inputEditText.setOnEditorActionListener(this::onEditorAction);
           this.inputEditText.setOnKeyListener(LiveTextInputDialog::onKeyEvent);
           this.outsideView.setOnClickListener(this::onOutsideClicked);
           this.layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
               public void onGlobalLayout() {
                   Rect r = new Rect();
                   ((Activity)context).getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
                   int screenHeight = ((Activity)context).getWindow().getDecorView().getRootView().getHeight();
                   // This is the height the keyboard covers. With a screen height of 2000 and
                   // r.bottom at 1900 the difference is 100, which is below 200, so the dialog
                   // closes because the keyboard is taken to be hidden.
                   int heightDifference = screenHeight - (r.bottom);
                   if (heightDifference < 200) {
                       dismiss();
                   }

               }
           };
           inputView.setOnClickListener(this::onInputAreaClicked);

       }

       public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

       }

       public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

       }

       /**
        * Only fully empty text disables the button. Text made only of spaces enables it, and
        * sendText then trims it to nothing and shows the warning toast.
        */
       public void afterTextChanged(Editable editable) {
           if (X3StringUtils.isEmpty(editable.toString())) {
               this.confirmButton.setClickable(false);
               this.confirmButton.setTextColor(Color.WHITE);
               this.confirmButton.setBackground(ContextCompat.getDrawable(this.context, R.drawable.x3_live_common_send));
           } else {
               this.confirmButton.setClickable(true);
               this.confirmButton.setTextColor(Color.parseColor("#0C0D0C"));
               this.confirmButton.setBackground(ContextCompat.getDrawable(this.context, R.drawable.x3_live_common_send_click));
           }

       }

       private void onConfirmClicked(View view) {
           this.sendText();
       }

       /**
        * Other action ids return false, so the editor still handles them in its default way.
        */
       private boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
           switch(actionId) {
               case EditorInfo.IME_ACTION_SEND:
                   this.sendText();
                   return true;
               // Returning true marks the action as handled.
               case EditorInfo.IME_ACTION_DONE:
               case 66:
                   this.sendText();
                   return true;
               default:
                   return false;
           }
       }

       /**
        * Always returns false, so every key still reaches the EditText as usual.
        */
       private static boolean onKeyEvent(View view, int actionId, KeyEvent event) {
           Log.d("My test", "onKey " + event.getCharacters());
           return false;
       }

       private void onOutsideClicked(View view) {
           // This listener is set only on outsideView, so the id check passes for every click it
           // gets and the dialog closes.
           if (view.getId() != R.id.rl_inputdlg_view) {
               this.dismiss();
           }

       }

       private void onInputAreaClicked(View view) {
           // The keyboard is hidden before dismissing, so it does not stay open after the dialog
           // is gone.
           this.inputMethodManager.hideSoftInputFromWindow(this.inputEditText.getWindowToken(), 0);
           this.dismiss();
       }

       private void sendText() {
           String message = this.inputEditText.getText().toString().trim();
           if (!TextUtils.isEmpty(message)) {
               // textSendListener is not checked for null, so setTextSendListener must be called
               // before any non-empty message is sent.
               this.textSendListener.onTextSend(message, this.useCdn);
               this.inputMethodManager.showSoftInput(this.inputEditText, InputMethodManager.SHOW_FORCED);
               //强制隐藏键盘
               this.inputMethodManager.hideSoftInputFromWindow(this.inputEditText.getWindowToken(), 0);
               this.inputEditText.setText("");
               this.dismiss();
           } else {
               Toast.makeText(this.context, R.string.live_warning_not_empty, Toast.LENGTH_LONG).show();
           }

           // This runs in both branches, so the field is also cleared after an empty attempt, and
           // afterTextChanged then disables the button.
           inputEditText.setText(null);
       }

       public void setTextSendListener(TextSendListener listener) {
           this.textSendListener = listener;
       }

       public void dismiss() {
           super.dismiss();
       }

       public void show() {
           super.show();
           // Focus is requested after super.show(), once the dialog window exists, so the EditText
           // can take the keyboard that the soft input mode opens.
           this.inputEditText.setFocusable(true);
           this.inputEditText.setFocusableInTouchMode(true);
           this.inputEditText.requestFocus();
       }

       /**
        * Each start adds the layout listener and each stop removes it, so keyboard changes are
        * watched only while the dialog is showing.
        */
       protected void onStart() {
           super.onStart();
           MobclickAgent.onPageStart("直播间文本输入弹窗");
           ((Activity)this.context).getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(this.layoutListener);
       }

       protected void onStop() {
           super.onStop();
           MobclickAgent.onPageEnd("直播间文本输入弹窗");
           ((Activity)this.context).getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(this.layoutListener);
       }

        public interface TextSendListener {
            void onTextSend(String msg , boolean useCdn);
        }
}
