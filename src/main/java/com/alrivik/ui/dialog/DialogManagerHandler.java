/*
 * Main-looper handler for DialogManager: message 4096 takes the oldest pending dialog out of the
 * queue and shows it through showDirectly, skipping the busy check in BaseDialog.show.
 */
package com.alrivik.ui.dialog;

import android.os.Looper;
import android.os.Message;

final class DialogManagerHandler extends com.ucweb.common.util.OwnerHandler {
    public DialogManagerHandler(DialogManager manager, String name) {
        super(name, Looper.getMainLooper(), manager);
    }


    public final void onHandleMessage(Message message, Object owner) {
        DialogManager manager = (DialogManager) owner;
        switch (message.what) {
            case 4096:
                // Show the next queued dialog
                if (!manager.pendingEntries.isEmpty()) {
                    // An empty queue makes the message do nothing; otherwise each message shows
                    // exactly one dialog.
                    DialogLifecycle dialog = manager.pendingEntries
                            .remove(0).dialog;
                    dialog.showDirectly();
                }
                break;
            default:
                break;
        }
    }
}
