/*
 * Receives an activity's returned Intent and result code.
 */
package com.zaldetro.android.livewallpaper.commons.preference;

import android.content.Intent;

public interface ResultTaker {
    public void takeResult(Intent intent, int resultCode);
}
