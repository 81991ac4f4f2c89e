package com.velrivel.ActivityClasses.ActivityClasses;

import android.app.Activity;
import android.os.Bundle;

import com.velrivel.ActivityClasses.CollectionFunctions;

import java.io.File;

/**
 * No UI. Creates the "Data" folder under internal storage if it is missing, opens its permissions
 * to all users, then finishes at once.
 */
public class ManageSpaceActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String FolderPath = CollectionFunctions.getIntenalSDCardPath()
				+ File.separator + "Data";
		File pfile = new File(FolderPath);
		if (pfile != null) {
			if (!pfile.exists()) {
				pfile.mkdir();
				try {
					pfile.setReadable(true, false);
					pfile.setWritable(true, false);
					pfile.setExecutable(true, false);
				} catch (Exception ex) {
				}
			}
		}
		finish();
	}
}
