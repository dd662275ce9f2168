// Stand-in for a Youzan shop SDK page event (not served by any registry); see Event.
package com.youzan.androidsdk.event;

import android.content.Context;
import android.content.ActivityNotFoundException;
import android.content.Intent;

public abstract class AbsChooserEvent extends Event {
    public String subscribe() { return "chooser"; }

    public void handle(Context c, String data) { /* reached through the file chooser (YouzanBrowser.onFileChooser), not the bridge */ }

    public abstract void call(Context context, Intent intent, int requestCode) throws ActivityNotFoundException;
}
