/*
 * Callback a card view invokes when its finish button is clicked.
 */
package com.alrivik.feature.navigation.view;

public interface FinishListener {
    void onFinish();
}
