/*
 * Dialog click listener that does nothing on click; it holds no state, so the single shared
 * instance can serve any number of buttons.
 */
package ads.ui;

import android.content.DialogInterface;

public final class NoOpClickListener implements DialogInterface.OnClickListener {
    public static final NoOpClickListener instance = new NoOpClickListener();

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
    }
}
