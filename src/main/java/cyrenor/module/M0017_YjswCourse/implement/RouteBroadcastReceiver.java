/*
 * Turns a broadcast with action com.garmelix.route into a script event: it finds the course
 * module's singleton model by its type ID and fires a route event whose result holds the
 * broadcast's type extra. Other actions are ignored, and any exception during the lookup or firing
 * is only printed.
 */
package cyrenor.module.M0017_YjswCourse.implement;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import core.DoServiceContainer;
import core.object.DoInvokeResult;
import core.object.DoModule;

import cyrenor.module.M0017_YjswCourse.app.M0017_YjswCourse_App;

import org.json.JSONObject;

public class RouteBroadcastReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();

		if (action.equals("com.garmelix.route")) {
			try {
				String typeID = M0017_YjswCourse_App.getInstance().getTypeID();
				DoModule _sender = DoServiceContainer.getSingletonModuleFactory().getSingletonModuleByID(null,
						typeID);
				DoInvokeResult eventInvokeResult = new DoInvokeResult(_sender.getUniqueKey());
				
				JSONObject result = new JSONObject();
				// If the intent has no type extra, putting a null value leaves the route key out
				// of the result.
				result.put("route", intent.getStringExtra("type"));
				eventInvokeResult.setResultNode(result);
				
				_sender.getEventCenter().fireEvent("route", eventInvokeResult);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
