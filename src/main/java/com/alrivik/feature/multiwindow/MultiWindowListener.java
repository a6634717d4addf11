package com.alrivik.feature.multiwindow;

/**
 * Told how the overview's animations go: the cards' enter, the animated card's show, a dismiss.
 */
public interface MultiWindowListener {
    void onEnterAnimationEnd();

    void onShowStart();

    void onShowEnd();

    void onDismissed();
}
