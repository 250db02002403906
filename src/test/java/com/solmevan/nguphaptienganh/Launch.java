/*
 * Finds the app's launcher activity through the package manager, starts it under Robolectric, and
 * prints its title and the tvTest text of each menu row.
 */
package com.solmevan.nguphaptienganh;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as a launcher does, under Robolectric, and prints the rows of its first screen:
 * mvn -q test -Dtest=Launch
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

	@Test
	public void start() throws Exception {
		// Limiting the intent to the app's package makes resolveActivity return this app's
		// launcher entry.
		Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager()
				.resolveActivity(intent, 0);
		// asSubclass throws at once if the launcher entry names a class that is not an Activity.
		Class<? extends Activity> start = Class.forName(launcher.activityInfo.name)
				.asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(start, intent).setup().get();
		System.out.println(activity.getTitle());
		ListView menu = (ListView) activity.findViewById(R.id.lvPractice);
		ListAdapter rows = menu.getAdapter();
		for (int i = 0; i < rows.getCount(); i++) {
			// Each row view is built fresh from the adapter, so every row prints and not only
			// those on screen.
			TextView row = (TextView) rows.getView(i, null, menu).findViewById(R.id.tvTest);
			System.out.println("  " + row.getText());
		}
	}
}
