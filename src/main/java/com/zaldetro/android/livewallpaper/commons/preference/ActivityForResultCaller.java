/*
 * Starts an activity and routes its result to the given ResultTaker.
 */
package com.zaldetro.android.livewallpaper.commons.preference;

import android.content.Intent;

public interface ActivityForResultCaller {

    public void startActivityForResult(Intent intent, ResultTaker taker);
}
