package ads.ui;

import android.content.DialogInterface;

import com.appodeal.ads.utils.e_2;

import callbacks.ClickAction;

/**
 * Ignores which dialog and which button fired; every click on any button runs the same stored
 * action.
 */
public final class ClickActionListener implements DialogInterface.OnClickListener {
    public final ClickAction clickAction;

    public ClickActionListener(ClickAction clickAction2) {
        this.clickAction = clickAction2;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        ClickAction clickAction2 = this.clickAction;
        e_2.g(clickAction2, "$clickListener");
        clickAction2.invoke();
    }
}
