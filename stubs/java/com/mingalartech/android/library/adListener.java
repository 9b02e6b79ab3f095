// Stand-in for the outside ad library's listener (no registry serves that library).
package com.mingalartech.android.library;

public interface adListener {
    void adShown(Object ad, Object what);

    void otherEvent(Object ad, Object what);
}
