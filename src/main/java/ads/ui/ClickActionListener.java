/*
 * Wraps a Kotlin no-argument callback as a dialog button listener, so each click runs that
 * callback whatever dialog or button fired it.
 */
package ads.ui;

import android.content.DialogInterface;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ClickActionListener implements DialogInterface.OnClickListener {
    public final Function0<Unit> clickAction;

    public ClickActionListener(Function0<Unit> clickAction) {
        this.clickAction = clickAction;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        clickAction.invoke();
    }
}
