/*
 * Popup menu built on DialogMenu that holds a RecorderView for recording voice messages. The
 * constructor creates the PopupWindow, inflates and binds the layout, and sizes the recorder as a
 * square relative to the screen width. show places the window to the left of and above the given
 * view, at that view's width. Callers attach start and finish callbacks through the setters, which
 * pass them on to the recorder view.
 */
package belrotec.com;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import butterknife.ButterKnife;

import com.talroren.Interfaces.OnDialogTouchOutsideListener;
import com.talroren.custom_dialog.DialogMenu;
import com.talroren.extras.ICallback;

import belrotec.com.app.App;
import belrotec.com.utils.RecorderView;
import belrotec.com.utils.ScreenUtils;

public class MessageVoiceRecorderDialogMenu extends DialogMenu implements android.view.View.OnClickListener {

    RecorderView recorderView;

    /**
     * Does nothing if the recorder view is not bound; the constructor binds it, so it is normally
     * present.
     */
    public void setStartedRecordCallback(ICallback startedRecordCallback) {
        if (recorderView != null) {
            recorderView.setOnStartedRecordCallback(startedRecordCallback);
        }
    }

    public void setFinishedRecordCallback(ICallback finishedRecordCallback) {
        if (recorderView != null) {
            recorderView.setOnFinishedRecordCallback(finishedRecordCallback);
        }
    }

    public void setMaxDuration(int duration) {
        recorderView.setMaxDuration(duration);
    }

    public MessageVoiceRecorderDialogMenu() {
        menuWindow = new PopupWindow(LinphoneActivity.getInstance());
        // An outside touch goes to the outside-touch listener when one is set, otherwise the
        // window is dismissed directly; returning true consumes it. Every other touch returns
        // false and passes through.
        menuWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    if (onDialogTouchOutsideListener != null) {
                        onDialogTouchOutsideListener.onDialogTouchOutside();
                    } else {
                        menuWindow.dismiss();
                    }
                    return true;
                }

                return false;
            }
        });
        // Needed for the window to receive ACTION_OUTSIDE events, which the interceptor above
        // depends on.
        menuWindow.setOutsideTouchable(true);
        menuWindow.setBackgroundDrawable(new ColorDrawable(
                App.getAppContext().getResources().getColor(R.color.note_pad_blue)));

        inflater = (LayoutInflater) App.getAppContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rootView = inflater.inflate(R.layout.dialog_voice_recorder, null);
        ButterKnife.inject(this, rootView);

        rootView.measure(WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT);

        // Installs a default listener, so an outside touch calls this menu's dismiss rather than
        // the window's own.
        setOnDialogTouchOutsideListener(new OnDialogTouchOutsideListener() {
            @Override
            public void onDialogTouchOutside() {
                dismiss();
            }
        });

        updateRecorderSize(rootView);
    }

    /**
     * Square size is a sixth of the screen width on tablets and a third on phones. For example, a
     * 1080 px wide phone gives 360x360, and a 1600 px wide tablet gives 266x266.
     */
    public void updateRecorderSize(View view){
        if (ScreenUtils.isTablet()) {
            recorderView.setNotifyRecorderSize((int) (ScreenUtils.screenWidth * (0.5f / 3f)), (int) (ScreenUtils.screenWidth * (0.5f / 3f)));
        } else {
            recorderView.setNotifyRecorderSize((int) (ScreenUtils.screenWidth * (1f / 3f)), (int) (ScreenUtils.screenWidth * (1f / 3f)));
        }
    }

    @Override
    public void show(View view) {
        // These flags and the width are set before super.show, so the base class places the window
        // using them.
        setLeftToParrent(true);
        setAboveOfParrent(true);
        setWindowWidth(view.getWidth());
        super.show(view);
    }

    @Override
    public void onClick(View view) {
        view.getId();
    }
}
