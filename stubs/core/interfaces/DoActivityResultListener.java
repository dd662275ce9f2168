// Stand-in for the script engine (a host program, not served by any registry): a page activity hands its results to these.
package core.interfaces;

import android.content.Intent;

public interface DoActivityResultListener extends DoActivityListener {
	void onActivityResult(int requestCode, int resultCode, Intent data);
}
