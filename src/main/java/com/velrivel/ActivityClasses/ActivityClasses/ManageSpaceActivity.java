package com.velrivel.ActivityClasses.ActivityClasses;

import android.app.Activity;
import android.os.Bundle;

import com.velrivel.ActivityClasses.CollectionFunctions;

import java.io.File;

/**
 * No UI. Creates the "Data" folder under internal storage if it is missing, grants its permissions
 * to the owner only, then finishes at once.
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
					pfile.setReadable(true, true);
					pfile.setWritable(true, true);
					pfile.setExecutable(true, true);
				} catch (Exception ex) {
				}
			}
		}
		finish();
	}
}
