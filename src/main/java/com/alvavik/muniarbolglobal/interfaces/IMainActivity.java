package com.alvavik.muniarbolglobal.interfaces;

/**
 * What the main screen's fragments may ask of their host activity.
 */
public interface IMainActivity {
    /**
     * Rebuilds the screen, e.g. after the language changed.
     */
    void resetUI();
}
