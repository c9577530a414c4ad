/*
 * Distinct integer codes naming speech handler events: print, UI selection changes, init success,
 * finish and error.
 */
package com.landeza.simpleerp.plugins.speak;

public interface MainHandlerConstant {
    int PRINT = 0;

    int UI_CHANGE_INPUT_TEXT_SELECTION = 1;

    int UI_CHANGE_SYNTHES_TEXT_SELECTION = 2;

    int INIT_SUCCESS = 5;

    int SPEAK_FINISHED = 3;

    int SPEAK_ERROR = 4;
}
