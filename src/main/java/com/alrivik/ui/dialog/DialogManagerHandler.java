package com.alrivik.ui.dialog;

import android.os.Looper;
import android.os.Message;

final class DialogManagerHandler extends com.ucweb.common.util.OwnerHandler {
    public DialogManagerHandler(DialogManager dialogmanager, String s) {
        super(s, Looper.getMainLooper(), dialogmanager);
    }


    public final void onHandleMessage(Message message, Object obj) {
        DialogManager dialogmanager = (DialogManager) obj;
        switch (message.what) {
            case 4096:
                // Show the next queued dialog
                if (!dialogmanager.pendingEntries.isEmpty()) {
                    DialogLifecycle dialog = dialogmanager.pendingEntries
                            .remove(0).dialog;
                    dialog.showDirectly();
                }
                break;
            default:
                break;
        }
    }
}
