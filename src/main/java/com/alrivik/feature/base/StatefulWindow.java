package com.alrivik.feature.base;

import android.os.Bundle;

/**
 * A window that can save its state into a Bundle.
 */
public interface StatefulWindow {
    Bundle saveWindowState();
}
