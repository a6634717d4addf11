/*
 * Process-wide registry behind BaseDialog's queueing. dialogs lists the dialogs that have started
 * and not yet stopped. pendingEntries holds waiting dialogs in the order they arrived, since
 * BaseDialog appends and the handler removes from the front. handler empties the queue on the main
 * thread. BaseDialog reads and changes these fields directly.
 */
package com.alrivik.ui.dialog;

import com.uc.base.net.util.IField;
import com.alrivik.base.env.AppEnvironment;
import com.alrivik.base.config.FeatureSwitch;
import com.ucweb.common.util.OwnerHandler;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public final class DialogManager {
    @IField
    final ArrayList<Object> dialogs;
    final List<DialogEntry> pendingEntries;
    /**
     * When false, BaseDialog.show never shows a dialog at once and onStop posts no message.
     */
    boolean enabled;
    final OwnerHandler<DialogManager> handler;

    public static DialogManager getInstance() {
        return DialogManagerHolder.instance;
    }

    private DialogManager() {
        dialogs = new ArrayList<Object>();
        pendingEntries = new LinkedList<DialogEntry>();
        enabled = true;
        if (FeatureSwitch.isEnabled()) {
            AppEnvironment.ensureInitialized();
        }
        handler = new DialogManagerHandler(this, DialogManager.class.getName());
    }

    DialogManager(byte ignored) {
        this();
    }


    /**
     * Linear scan that compares by identity, so only the same dialog object counts as pending.
     */
    final boolean isPending(DialogLifecycle dialog) {
        if (!pendingEntries.isEmpty()) {
            Iterator<DialogEntry> iterator = pendingEntries.iterator();
            do {
                if (!iterator.hasNext())
                    break;
                if (iterator.next().dialog == dialog)
                    return true;
            } while (true);
        }
        return false;
    }
}
